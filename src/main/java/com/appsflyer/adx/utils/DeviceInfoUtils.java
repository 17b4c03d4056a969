/*
 * Builds a new map on each call with the package name, the SDK level as a decimal string, the
 * device model and the default locale's language code. logAdRequest adds its own keys to the map
 * it gets. postEncryptedContent drops any entry whose value is null when sending.
 */
package com.appsflyer.adx.utils;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Locale;

/**
 * The device facts that every ad or store request carries.
 */
public class DeviceInfoUtils {
    private final Context context;

    public DeviceInfoUtils(Context context) {
        this.context = context;
    }

    public HashMap<String, String> createDeviceInfoParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("package_name", context.getPackageName());
        params.put("os_version", Integer.toString(Build.VERSION.SDK_INT));
        params.put("device_model", Build.MODEL);
        params.put("language", Locale.getDefault().getLanguage());
        return params;
    }
}
