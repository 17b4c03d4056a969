package com.appsflyer.adx;

import com.appsflyer.adx.utils.InternalAdListener;

/**
 * Watches one network's ad: when it fails, the next ad is shown on the AdView's thread.
 */
class AdView$2$2 implements InternalAdListener, Runnable {

    final AdView$2 parent;
    final BaseAd nextAd;

    AdView$2$2(AdView$2 parent, BaseAd nextAd)
    {
        this.parent = parent;
        this.nextAd = nextAd;
    }

    @Override
    public void onFalse()
    {
        AdView.getHandler(parent.adView).post(this);
    }

    @Override
    public void onShow()
    {
    }

    @Override
    public void onClick()
    {
    }

    @Override
    public void run()
    {
        // null when the app lacks the next network's class
        if (nextAd != null)
            nextAd.showAd();
    }
}
