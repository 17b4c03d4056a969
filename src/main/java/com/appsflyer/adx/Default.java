package com.appsflyer.adx;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.sdk.res.R;

import com.appsflyer.adx.utils.DeviceInfoUtils;
import com.appsflyer.adx.utils.InternalAdListener;

import java.util.HashMap;

public class Default extends BaseAd {

    private static final String defaultAdType;
    private String adType = defaultAdType;
    private HashMap<String, String> adInfo;
    private DeviceInfoUtils deviceInfo;

    // The ad type is stored XOR-encoded and decoded once when the class is loaded.
    static {
        defaultAdType = decode("\u0053\u001d\u0029\u0028\u001f");
    }

    public Default(Context context, String placementId, String adUnitId, HashMap<String, String> adInfo, LinearLayout adContainer, OnAdViewListener listener) {
        super(context, placementId, adUnitId, adInfo, adContainer, listener);
        this.adInfo = adInfo;
        this.deviceInfo = new DeviceInfoUtils(context);
    }

    protected ImageView bigImage;
    protected TextView downloadText;
    protected TextView bladeText;
    protected ImageView iconImage;
    protected TextView titleText;
    protected TextView descText;
    protected TextView installButton;
    protected FrameLayout adFrame;
    private FrameLayout bigHeadView;

    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 7) {
                case 0:
                    key = 59;
                    break;
                case 1:
                    key = 114;
                    break;
                case 2:
                    key = 92;
                    break;
                case 3:
                    key = 91;
                    break;
                case 4:
                    key = 122;
                    break;
                case 5:
                    key = 16;
                    break;
                default:
                    key = 55;
                    break;
            }
            chars[i] = (char) (key ^ chars[i]);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

    public void getBanner() {

        boolean flag = AdMobNative.controlFlag;
        if (!flag) {
            if (this.adContainer == null) {

                return;
            }
        }
        this.adContainer.removeAllViews();
        Thread adThread = new Thread(new Default$1(this));
        adThread.start();
    }


    public void setAdContainer(LinearLayout adContainer) {
        this.adContainer = adContainer;
    }

    public void setAdSize(String adSize) {
        this.adSize = adSize;
    }

    public void setListener(InternalAdListener listener) {
        this.internalListener = listener;
    }

    @Override
    public void showAd() {
        getBanner();
    }

    private void bindViews(View view) {
        bigImage = (ImageView) view.findViewById(R.id.xyz_ad_adBigImage);
        iconImage = (ImageView) view.findViewById(R.id.xyz_ad_adIcon);
        titleText = (TextView) view.findViewById(R.id.xyz_ad_adTitle);
        descText = (TextView) view.findViewById(R.id.xyz_ad_adDesc);
        installButton = (TextView) view.findViewById(R.id.xyz_ad_btnInstall);
        downloadText = (TextView) view.findViewById(R.id.xyz_ad_txtDown);
        bladeText = (TextView) view.findViewById(R.id.xyz_ad_adBlade);
        adFrame = (FrameLayout) view.findViewById(R.id.adContainer);
    }

    static FrameLayout setBigHeadView(Default ad, FrameLayout bigHeadView) {
        ad.bigHeadView = bigHeadView;
        return bigHeadView;
    }

    static DeviceInfoUtils getDeviceInfo(Default ad) {
        return ad.deviceInfo;
    }

    static void bindViews(Default ad, View view) {
        ad.bindViews(view);
    }

    static String getAdType(Default ad) {
        return ad.adType;
    }

    static FrameLayout getBigHeadView(Default ad) {
        return ad.bigHeadView;
    }

    static HashMap getAdInfo(Default ad) {
        return ad.adInfo;
    }
}
