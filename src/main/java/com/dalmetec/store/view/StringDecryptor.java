/*
 * Decodes a stored string with EncryptionUtils and returns it as text, or null after logging when
 * decoding throws.
 */
package com.dalmetec.store.view;

import com.appsflyer.adx.utils.EncryptionUtils;

public class StringDecryptor {

    public static String decrypt(String str) {
        EncryptionUtils encryptionUtils = new EncryptionUtils();
        String res = null;
        try {
            res = new String(encryptionUtils.decrypt(str));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }
}
