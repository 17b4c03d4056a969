/*
 * Default resource constants for the toast helper.
 */
package com.android.toast;

/**
 * Holds the layout id that CustomToast inflates when the caller passes 0.
 */
public final class ToastRes {
    public static final class Layout {
        public static final int toast = 2131361861;
    }
}
