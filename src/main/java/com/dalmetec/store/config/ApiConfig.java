/*
 * Holds the list endpoint as a host, decoded once at class load, plus a path that StoreView
 * appends.
 */
package com.dalmetec.store.config;

import com.dalmetec.store.view.StringDecryptor;

public class ApiConfig {
    public static String apiHost = StringDecryptor.decrypt("173eda0b11fed6da722e60278d181f8d5ab58faa0000515800d61d2da448a13a");
    public static String listPath = "/apps/list.php?api_key=YOUR_API_KEY";
}
