package com.appsflyer.adx.utils;

/**
 * The hidden store host is not revealed: decrypt always refuses, so ApiConfig.apiHost stays null
 * until the embedding app sets it.
 */
public class EncryptionUtils {
    /**
     * This never returns normally: every call throws, whatever hex holds.
     */
    public byte[] decrypt(String hex) throws Exception {
        throw new UnsupportedOperationException("no key to decrypt the store host; set ApiConfig.apiHost");
    }
}
