/*
 * Holds one static flag shared by all code in the process.
 */
package com.appsflyer.adx;

public class AdMobNative {
    public static boolean controlFlag;
}
