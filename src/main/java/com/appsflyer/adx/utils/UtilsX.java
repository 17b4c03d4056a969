package com.appsflyer.adx.utils;

public class UtilsX {
    /**
     * Kept current by BaseAdActivity; no ad is asked for while it is true.
     */
    public static boolean APP_IN_BACKGROUND = false;

    /**
     * The ad API's address, from the system property adx.api.url.
     */
    public static String getApiUrl() {
        // The property is read on each call, so a change applies to the next request. When unset,
        // a local default is used.
        return System.getProperty("adx.api.url", "http://localhost:8089/ads");
    }
}
