/*
 * Receives, with the Ad concerned, word that an ad was displayed or failed.
 */
package com.appsflyer.adx;

public interface OnAdViewListener {
    void onDisplayed(Ad ad);

    void onError(Ad ad);
}
