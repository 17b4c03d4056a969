package com.appsflyer.adx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ads.sdk.res.R;

import com.appsflyer.adx.utils.DeviceInfoUtils;
import com.appsflyer.adx.utils.InternalAdListener;
import com.appsflyer.adx.utils.LogUtils;
import com.appsflyer.adx.utils.NetworkUtils;
import com.appsflyer.adx.utils.ResourceUtils;
import com.appsflyer.adx.utils.UtilsX;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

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
        Thread adThread = new Thread(new AdRequest(this));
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

    static class AdRequest implements Runnable {
        private static final String[] strings;
        final Default ad;

        // String constants are stored XOR-encoded in two length-prefixed pools and decoded once at class load.
        static {
            String[] decoded = new String[11];
            int count = decodePool("\u0059\u0073\u003c\u0037\u0070\u0059\u0009\u0062\u0077\u003e\u0009\u0077\u0050\u000c\u0048\u0073\u0029\"\u0002\\\u0072\u0008\\\u0072\u0005\u0025\u0071\u004c\u0011\u0058\u0007\u0048\u0078\u0033\"\u005a\\\u0019\u0006\u005b\u007f\u0036\u003a\u0060\u0051\u0007\u0053\u0079\u0005\u0030\u006c\u0059\u0011", '\u0012', decoded, 0);
            decodePool("\\\u0075\u002e\u003f\u006a\u005b\u000c\u004d\u007a\u003b\u0035\u0060\u0058\u0018\u0053\u0062\u0005\u003f\u0061\u0006\u005b\u007f\u0036\u003a\u0060\u0051\u0008\u005f\u007f\u003d\u0009\u006d\u0050\u001c\u0059\u0007\u004f\u0073\u002b\u0023\u0060\u0046\u0009", '\u0006', decoded, count);
            strings = decoded;
        }

        AdRequest(Default ad) {
            this.ad = ad;
        }

        private static String decode(String encoded) {
            char[] chars = encoded.toCharArray();
            int i = 0;
            do {
                int key;
                switch (i % 7) {
                    case 0:
                        key = 61;
                        break;
                    case 1:
                        key = 22;
                        break;
                    case 2:
                        key = 90;
                        break;
                    case 3:
                        key = 86;
                        break;
                    case 4:
                        key = 5;
                        break;
                    case 5:
                        key = 53;
                        break;
                    default:
                        key = 125;
                        break;
                }
                chars[i] = (char) (key ^ chars[i]);
                i++;
            } while (i < chars.length);
            return new String(chars).intern();
        }

        // Each segment is followed by a char holding the length of the next segment.
        private static int decodePool(String pool, int firstLength, String[] out, int index) {
            int start = 0;
            int length = firstLength;
            while (true) {
                out[index++] = decode(pool.substring(start, start + length));
                int end = start + length;
                if (end >= pool.length()) {
                    return index;
                }
                length = pool.charAt(end);
                start = end + 1;
            }
        }

        @Override
        public void run() {
            boolean flag = AdMobNative.controlFlag;
            try {
                Map<String, String> params = this.ad.deviceInfo.createDeviceInfoParams();

                params.put(strings[6], strings[0]);
                params.put(strings[3], this.ad.adUnitId);
                params.put(strings[7], this.ad.placementId);

                params.put(strings[2], strings[9]);
                NetworkUtils.logAdRequest(this.ad.context, this.ad.adUnitId, this.ad.adType, strings[10]);

                JSONObject response = new JSONObject(NetworkUtils.postEncryptedContent(UtilsX.getApiUrl(), params));
                String key = strings[4];
                if (!flag) {
                    if (response.has(key)) {
                        if (response.getInt(strings[8]) == 0) {
                            NetworkUtils.logAdRequest(this.ad.context, this.ad.adUnitId, this.ad.adType, strings[5]);
                            if (this.ad.viewListener != null)
                                this.ad.viewListener.onError(new Ad(this.ad.adType, this.ad.placementId));
                            if (this.ad.internalListener != null)
                                this.ad.internalListener.onFalse();
                            return;
                        }
                    }
                    key = strings[1];
                }

                JSONObject adJson = response.getJSONObject(key);
                ((Activity) this.ad.context).runOnUiThread(new AdRenderer(this, adJson));
            } catch (Exception e) {
                if (!flag) {
                    if (this.ad.viewListener != null)
                        this.ad.viewListener.onError(new Ad(this.ad.adType, this.ad.placementId));
                }
                if (!flag) {
                    if (this.ad.internalListener != null) {
                        this.ad.internalListener.onFalse();
                    }
                } else {
                    this.ad.internalListener.onFalse();
                }
                LogUtils.log(e);
            }
        }
    }

    static class AdRenderer implements Runnable {
        private static final String[] strings;
        final JSONObject adJson;
        final AdRequest parent;

        // String constants are stored XOR-encoded in two length-prefixed pools and decoded once at class load.
        static {
            String[] decoded = new String[29];
            int count = decodePool("\u0023\u0018\u0070\u007a\u003c\u005d\u005f\u0027\u0023\u004c\u0061\u0039\u0046\u0041\u0004\u002b\u001f\u0040\u0060\u000f\u0023\u0018\u0070\u0063\u0034\u005b\u0054\u002b\u0012\u0070\u007c\u003c\u004e\u005b\u0036\u0005\u0036\u0015\u005b\u0062\u0030\r\u0023\u0018\u0070\u0063\u0034\u005b\u0054\u002b\u0012\u0070\u007a\u003a\u0059\u0013\u0023\u0018\u0070\u006c\u0034\u004a\u0058\u0025\u000e\u0040\u007b\u003b\u004d\u006c\u0021\u0013\u0043\u0061\u0027\u000e\u0023\u0018\u0070\u0063\u0034\u005b\u0054\u002b\u0012\u0070\u0062\u0030\u004f\u0047\u0004\u002c\u0013\u0041\u006b\u000f\u0023\u0018\u0070\u006c\u003a\u005b\u0057\u0027\u000e\u0070\u006d\u003a\u0045\\\u0030\u0014\u0023\u0018\u0070\u006c\u0020\u005d\u0047\u002d\u0012\u0070\u007a\u0030\u0051\u0047\u001d\u001f\u0040\u0062\u003a\u005b\u0010\u0023\u0018\u0070\u0063\u0034\u005b\u0054\u002b\u0012\u0070\u006c\u003a\u005d\u0047\u002d\u0011\u000f\u0023\u0018\u0070\u006c\u0020\u005d\u0047\u002d\u0012\u0070\u006d\u003a\u0045\\\u0030\u0010\u0023\u0018\u0070\u0063\u0034\u005b\u0054\u002b\u0012\u0070\u006c\u003a\u005d\u0047\u002d\u0011\u000e\u0023\u0018\u0070\u007a\u003c\u005d\u005f\u0027\u0023\u004c\u0061\u0039\u0046\u0041\u0016\u0023\u0018\u0070\u006c\u0020\u005d\u0047\u002d\u0012\u0070\u006c\u003a\u005b\u0057\u0027\u000e\u0070\u006d\u003a\u0045\\\u0030\n\u002b\u0011\u005f\u007c\u0030\u005a\u0040\u002b\u0013\u0041\u0014\u0023\u0018\u0070\u006c\u0020\u005d\u0047\u002d\u0012\u0070\u007a\u0030\u0051\u0047\u001d\u001f\u0040\u0062\u003a\u005b\u000e\u0023\u0018\u0070\u0063\u0034\u005b\u0054\u002b\u0012\u0070\u0062\u0030\u004f\u0047\u000f\u0023\u0018\u0070\u006c\u003a\u005b\u0057\u0027\u000e\u0070\u006d\u003a\u0045\\\u0030\r\u0023\u0018\u0070\u006a\u0030\u005a\u0050\u001d\u001f\u0040\u0062\u003a\u005b\u0013\u0023\u0018\u0070\u006c\u0034\u004a\u0058\u0025\u000e\u0040\u007b\u003b\u004d\u006c\u0021\u0013\u0043\u0061\u0027\u000f\u0023\u0018\u0070\u006c\u0020\u005d\u0047\u002d\u0012\u0070\u006d\u003a\u0045\\\u0030\u0016\u0023\u0018\u0070\u006c\u0020\u005d\u0047\u002d\u0012\u0070\u006c\u003a\u005b\u0057\u0027\u000e\u0070\u006d\u003a\u0045\\\u0030\u0004\u002e\u0015\u0041\u0065\r\u0023\u0018\u0070\u006a\u0030\u005a\u0050\u001d\u001f\u0040\u0062\u003a\u005b\u0005\u002b\u0011\u004e\u0069\u0030\r\u0023\u0018\u0070\u0063\u0034\u005b\u0054\u002b\u0012\u0070\u007a\u003a\u0059", '\u000e', decoded, 0);
            decodePool("\u0026\u0019\\\u006d\u0027\u0040\u0043\u0036\u0015\u0040\u0060\u000f\u0023\u0018\u0070\u0063\u0034\u005b\u0054\u002b\u0012\u0070\u007c\u003c\u004e\u005b\u0036", '\u000b', decoded, count);
            strings = decoded;
        }

        AdRenderer(AdRequest parent, JSONObject adJson) {
            this.parent = parent;
            this.adJson = adJson;
        }

        private static String decode(String encoded) {
            char[] chars = encoded.toCharArray();
            int i = 0;
            do {
                int key;
                switch (i % 7) {
                    case 0:
                        key = 66;
                        break;
                    case 1:
                        key = 124;
                        break;
                    case 2:
                        key = 47;
                        break;
                    case 3:
                        key = 14;
                        break;
                    case 4:
                        key = 85;
                        break;
                    case 5:
                        key = 41;
                        break;
                    default:
                        key = 51;
                        break;
                }
                chars[i] = (char) (key ^ chars[i]);
                i++;
            } while (i < chars.length);
            return new String(chars).intern();
        }

        // Each segment is followed by a char holding the length of the next segment.
        private static int decodePool(String pool, int firstLength, String[] out, int index) {
            int start = 0;
            int length = firstLength;
            while (true) {
                out[index++] = decode(pool.substring(start, start + length));
                int end = start + length;
                if (end >= pool.length()) {
                    return index;
                }
                length = pool.charAt(end);
                start = end + 1;
            }
        }

        @Override
        public void run() {
            boolean flag = AdMobNative.controlFlag;
            try {
                LayoutInflater inflater = LayoutInflater.from(parent.ad.context);
                if (!flag) {
                    if (strings[7].equals(parent.ad.adSize)) {
                        parent.ad.bigHeadView = (FrameLayout) inflater.inflate(R.layout.xyz_ad_style_big_head,
                                parent.ad.adContainer, false);
                    }
                    parent.ad.bigHeadView = (FrameLayout) inflater.inflate(R.layout.xyz_ad_style_big_head, parent.ad.adContainer, false);
                }

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);

                params.addRule(RelativeLayout.CENTER_VERTICAL);
                parent.ad.bindViews(parent.ad.bigHeadView);

                if (!flag) {
                    if (parent.ad.adInfo != null) {
                        if (parent.ad.adInfo.get(strings[0]) != null)
                            parent.ad.titleText.setTextColor(Color.parseColor(parent.ad.adInfo.get(strings[13])));
                        if (parent.ad.adInfo.get(strings[19]) != null)
                            parent.ad.descText.setTextColor(Color.parseColor(parent.ad.adInfo.get(strings[24])));
                        if (parent.ad.adInfo.get(strings[21]) != null)
                            parent.ad.installButton.setBackgroundColor(Color.parseColor(parent.ad.adInfo.get(strings[11])));
                        if (parent.ad.adInfo.get(strings[22]) != null) {
                            GradientDrawable gd = new GradientDrawable();
                            gd.setCornerRadius(2.0F);
                            gd.setStroke(1, Color.parseColor(parent.ad.adInfo.get(strings[14])));
                            parent.ad.installButton.setBackgroundDrawable(gd);
                        }
                        if (parent.ad.adInfo.get(strings[16]) != null)
                            parent.ad.installButton.setTextColor(Color.parseColor(parent.ad.adInfo.get(strings[9])));
                        if (parent.ad.adInfo.get(strings[20]) != null)
                            parent.ad.adFrame.setBackgroundColor(Color.parseColor(parent.ad.adInfo.get(strings[5])));
                        if (parent.ad.adInfo.get(strings[18]) != null) {
                            GradientDrawable gd = new GradientDrawable();
                            gd.setCornerRadius(2.0F);
                            gd.setStroke(1, Color.parseColor(parent.ad.adInfo.get(strings[8])));
                            parent.ad.adFrame.setBackgroundDrawable(gd);
                        }

                        int leftMargin = parent.ad.adInfo.get(strings[17]) != null
                                ? Integer.parseInt(parent.ad.adInfo.get(strings[6])) : 0;
                        int rightMargin = parent.ad.adInfo.get(strings[2]) != null
                                ? Integer.parseInt(parent.ad.adInfo.get(strings[28])) : 0;
                        int bottomMargin = parent.ad.adInfo.get(strings[12]) != null
                                ? Integer.parseInt(parent.ad.adInfo.get(strings[10])) : 0;
                        int topMargin = parent.ad.adInfo.get(strings[26]) != null
                                ? Integer.parseInt(parent.ad.adInfo.get(strings[4])) : 0;
                        params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
                    }

                    parent.ad.titleText.setText(this.adJson.getString(strings[3]));
                    parent.ad.descText.setText(this.adJson.getString(strings[27]));
                    NetworkUtils.loadImageToImageView(parent.ad.iconImage,
                            this.adJson.getString(strings[1]), ResourceUtils.DEFAULT_BLANK_ICON);
                }
                NetworkUtils.loadImageToImageView(parent.ad.bigImage,
                        this.adJson.getString(strings[25]), ResourceUtils.DEFAULT_BACKGROUND);
                String clickUrl = adJson.getString(strings[23]);

                parent.ad.adFrame.setOnClickListener(new AdClickListener(this, clickUrl));
                parent.ad.adContainer.addView(parent.ad.bigHeadView, params);
                if (!flag) {
                    if (parent.ad.internalListener != null) {
                        parent.ad.internalListener.onShow();
                    }
                    if (parent.ad.viewListener != null) {
                        parent.ad.viewListener.onDisplayed(new Ad(parent.ad.adType, parent.ad.placementId));
                    }
                }

                NetworkUtils.logAdRequest(parent.ad.context, parent.ad.adUnitId, parent.ad.adType, strings[15]);
            } catch (Exception e) {
                LogUtils.logError(e);
                if (!flag) {
                    if (parent.ad.viewListener != null)
                        parent.ad.viewListener.onError(new Ad(parent.ad.adType, parent.ad.placementId));
                }
                if (!flag) {
                    if (parent.ad.internalListener == null)
                        return;
                }
                parent.ad.internalListener.onFalse();
            }
        }
    }

    static class AdClickListener implements View.OnClickListener {
        private static final String[] strings;
        final String url;
        final AdRenderer parent;

        // String constants are stored XOR-encoded in a length-prefixed pool and decoded once at class load.
        static {
            String[] decoded = new String[2];
            decodePool("\u0012\u0062\u0043\u004c\u0043\u0023\u001a\u005d\u0065\u0049\u004a\u0049\u0024\n\u005d\u006d\u0044\u004a\u0045\u0025\u0010\u005d\u005a\u006e\u007b\u007b\u0005\u0010\u0060\u004e\u005d\u0047", '\u001a', decoded, 0);
            strings = decoded;
        }

        AdClickListener(AdRenderer parent, String url) {
            this.parent = parent;
            this.url = url;
        }

        private static String decode(String encoded) {
            char[] chars = encoded.toCharArray();
            int i = 0;
            do {
                int key;
                switch (i % 7) {
                    case 0:
                        key = 115;
                        break;
                    case 1:
                        key = 12;
                        break;
                    case 2:
                        key = 39;
                        break;
                    case 3:
                        key = 62;
                        break;
                    case 4:
                        key = 44;
                        break;
                    case 5:
                        key = 74;
                        break;
                    default:
                        key = 126;
                        break;
                }
                chars[i] = (char) (key ^ chars[i]);
                i++;
            } while (i < chars.length);
            return new String(chars).intern();
        }

        // Each segment is followed by a char holding the length of the next segment.
        private static int decodePool(String pool, int firstLength, String[] out, int index) {
            int start = 0;
            int length = firstLength;
            while (true) {
                out[index++] = decode(pool.substring(start, start + length));
                int end = start + length;
                if (end >= pool.length()) {
                    return index;
                }
                length = pool.charAt(end);
                start = end + 1;
            }
        }

        @Override
        public void onClick(View view) {
            boolean flag = AdMobNative.controlFlag;
            Intent intent = new Intent(strings[0]);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(url));
            parent.parent.ad.context.startActivity(intent);
            if (!flag)
                if (parent.parent.ad.internalListener != null)
                    parent.parent.ad.internalListener.onClick();
            NetworkUtils.logAdRequest(parent.parent.ad.context, parent.parent.ad.adUnitId, parent.parent.ad.adType, strings[1]);
            if (!BaseAd.adShownFlag)
                return;
            AdMobNative.controlFlag = !flag;
        }
    }
}
