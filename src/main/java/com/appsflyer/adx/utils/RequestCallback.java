/*
 * Gets the body from postEncryptedContent's callback form on success, or onFailed on any
 * exception.
 */
package com.appsflyer.adx.utils;

public interface RequestCallback {
    void onCompleted(String response);

    void onFailed();
}
