/*
 * Sends the library's log lines to android.util.Log under the tag adx: messages at debug level,
 * and exceptions as warnings or, with their message, as errors.
 */
package com.appsflyer.adx.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "adx";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void log(Exception e) {
        Log.w(TAG, e);
    }

    public static void logError(Exception e) {
        Log.e(TAG, e.getMessage(), e);
    }
}
