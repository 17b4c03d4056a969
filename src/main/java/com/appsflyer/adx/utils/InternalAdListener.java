package com.appsflyer.adx.utils;

/**
 * What one network's ad tells the AdView that chains it: it failed, showed or was clicked.
 */
public interface InternalAdListener {
    /**
     * This is the failure call. The chain then moves on to the next network.
     */
    void onFalse();

    void onShow();

    void onClick();
}
