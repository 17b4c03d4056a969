package com.appsflyer.adx;

import android.content.Context;
import android.widget.LinearLayout;

import com.appsflyer.adx.utils.InternalAdListener;

import java.util.HashMap;

/**
 * One ad network's ad. AdView builds each network's subclass by reflection and chains them
 * through setAdListener, so that the next one shows when one fails.
 */
public abstract class BaseAd {
    /**
     * This flag is static and shared by every BaseAd in the process.
     */
    public static boolean adShownFlag;

    protected Context context;
    protected String adUnitId;
    protected String placementId;
    protected String adSize;
    protected LinearLayout adContainer;
    protected InternalAdListener internalListener;
    protected OnAdViewListener viewListener;

    public BaseAd(Context context, String adUnitId, String placementId, HashMap<String, String> params, LinearLayout adContainer, OnAdViewListener listener) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.placementId = placementId;
        // params must not be null. adSize is null when the AD_SIZE key is absent.
        this.adSize = params.get(AdView.AD_SIZE);
        this.adContainer = adContainer;
        this.viewListener = listener;
    }

    public abstract void showAd();

    public void setAdListener(InternalAdListener listener) {
        // internalListener stays null until this is called.
        this.internalListener = listener;
    }
}
