package com.appsflyer.adx.utils;

import app.ads.sdk.res.R;

/**
 * Placeholders shown while an ad's images load.
 */
public class ResourceUtils {
    /**
     * These ids come from the ads SDK's own resource package.
     */
    public static final int DEFAULT_BLANK_ICON = R.drawable.xyz_ad_blank_icon;
    public static final int DEFAULT_BACKGROUND = R.drawable.xyz_ad_background;
}
