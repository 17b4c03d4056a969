package com.appsflyer.adx;

/**
 * Watches a backup ad: when it fails too, the ad after it is shown.
 */
class AdView$2$3 extends AdView$2$2 {

    AdView$2$3(AdView$2 parent, BaseAd nextAd)
    {
        super(parent, nextAd);
    }
}
