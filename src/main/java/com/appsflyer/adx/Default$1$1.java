package com.appsflyer.adx;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.ads.sdk.res.R;

import com.appsflyer.adx.utils.LogUtils;
import com.appsflyer.adx.utils.NetworkUtils;
import com.appsflyer.adx.utils.ResourceUtils;

import org.json.JSONObject;

class Default$1$1 implements Runnable {
    private static final String[] strings;
    final JSONObject adJson;
    final Default$1 parent;

    // String constants are stored XOR-encoded in two length-prefixed pools and decoded once at class load.
    static {
        String[] decoded = new String[29];
        int count = decodePool("\u0023\u0018\u0070\u007a\u003c\u005d\u005f\u0027\u0023\u004c\u0061\u0039\u0046\u0041\u0004\u002b\u001f\u0040\u0060\u000f\u0023\u0018\u0070\u0063\u0034\u005b\u0054\u002b\u0012\u0070\u007c\u003c\u004e\u005b\u0036\u0005\u0036\u0015\u005b\u0062\u0030\r\u0023\u0018\u0070\u0063\u0034\u005b\u0054\u002b\u0012\u0070\u007a\u003a\u0059\u0013\u0023\u0018\u0070\u006c\u0034\u004a\u0058\u0025\u000e\u0040\u007b\u003b\u004d\u006c\u0021\u0013\u0043\u0061\u0027\u000e\u0023\u0018\u0070\u0063\u0034\u005b\u0054\u002b\u0012\u0070\u0062\u0030\u004f\u0047\u0004\u002c\u0013\u0041\u006b\u000f\u0023\u0018\u0070\u006c\u003a\u005b\u0057\u0027\u000e\u0070\u006d\u003a\u0045\\\u0030\u0014\u0023\u0018\u0070\u006c\u0020\u005d\u0047\u002d\u0012\u0070\u007a\u0030\u0051\u0047\u001d\u001f\u0040\u0062\u003a\u005b\u0010\u0023\u0018\u0070\u0063\u0034\u005b\u0054\u002b\u0012\u0070\u006c\u003a\u005d\u0047\u002d\u0011\u000f\u0023\u0018\u0070\u006c\u0020\u005d\u0047\u002d\u0012\u0070\u006d\u003a\u0045\\\u0030\u0010\u0023\u0018\u0070\u0063\u0034\u005b\u0054\u002b\u0012\u0070\u006c\u003a\u005d\u0047\u002d\u0011\u000e\u0023\u0018\u0070\u007a\u003c\u005d\u005f\u0027\u0023\u004c\u0061\u0039\u0046\u0041\u0016\u0023\u0018\u0070\u006c\u0020\u005d\u0047\u002d\u0012\u0070\u006c\u003a\u005b\u0057\u0027\u000e\u0070\u006d\u003a\u0045\\\u0030\n\u002b\u0011\u005f\u007c\u0030\u005a\u0040\u002b\u0013\u0041\u0014\u0023\u0018\u0070\u006c\u0020\u005d\u0047\u002d\u0012\u0070\u007a\u0030\u0051\u0047\u001d\u001f\u0040\u0062\u003a\u005b\u000e\u0023\u0018\u0070\u0063\u0034\u005b\u0054\u002b\u0012\u0070\u0062\u0030\u004f\u0047\u000f\u0023\u0018\u0070\u006c\u003a\u005b\u0057\u0027\u000e\u0070\u006d\u003a\u0045\\\u0030\r\u0023\u0018\u0070\u006a\u0030\u005a\u0050\u001d\u001f\u0040\u0062\u003a\u005b\u0013\u0023\u0018\u0070\u006c\u0034\u004a\u0058\u0025\u000e\u0040\u007b\u003b\u004d\u006c\u0021\u0013\u0043\u0061\u0027\u000f\u0023\u0018\u0070\u006c\u0020\u005d\u0047\u002d\u0012\u0070\u006d\u003a\u0045\\\u0030\u0016\u0023\u0018\u0070\u006c\u0020\u005d\u0047\u002d\u0012\u0070\u006c\u003a\u005b\u0057\u0027\u000e\u0070\u006d\u003a\u0045\\\u0030\u0004\u002e\u0015\u0041\u0065\r\u0023\u0018\u0070\u006a\u0030\u005a\u0050\u001d\u001f\u0040\u0062\u003a\u005b\u0005\u002b\u0011\u004e\u0069\u0030\r\u0023\u0018\u0070\u0063\u0034\u005b\u0054\u002b\u0012\u0070\u007a\u003a\u0059", '\u000e', decoded, 0);
        decodePool("\u0026\u0019\\\u006d\u0027\u0040\u0043\u0036\u0015\u0040\u0060\u000f\u0023\u0018\u0070\u0063\u0034\u005b\u0054\u002b\u0012\u0070\u007c\u003c\u004e\u005b\u0036", '\u000b', decoded, count);
        strings = decoded;
    }

    Default$1$1(Default$1 parent, JSONObject adJson) {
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
                    Default.setBigHeadView(parent.ad,
                            (FrameLayout) inflater.inflate(R.layout.xyz_ad_style_big_head,
                                    parent.ad.adContainer, false));
                }
                Default.setBigHeadView(parent.ad,
                        (FrameLayout) inflater.inflate(R.layout.xyz_ad_style_big_head, parent.ad.adContainer, false));
            }

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

            params.addRule(RelativeLayout.CENTER_VERTICAL);
            Default.bindViews(parent.ad, Default.getBigHeadView(parent.ad));

            if (!flag) {
                if (Default.getAdInfo(parent.ad) != null) {
                    if (Default.getAdInfo(parent.ad).get(strings[0]) != null)
                        parent.ad.titleText.setTextColor(Color.parseColor((String) Default.getAdInfo(parent.ad).get(strings[13])));
                    if (Default.getAdInfo(parent.ad).get(strings[19]) != null)
                        parent.ad.descText.setTextColor(Color.parseColor((String) Default.getAdInfo(parent.ad).get(strings[24])));
                    if (Default.getAdInfo(parent.ad).get(strings[21]) != null)
                        parent.ad.installButton.setBackgroundColor(Color.parseColor((String) Default.getAdInfo(parent.ad).get(strings[11])));
                    if (Default.getAdInfo(parent.ad).get(strings[22]) != null) {
                        GradientDrawable gd = new GradientDrawable();
                        gd.setCornerRadius(2.0F);
                        gd.setStroke(1, Color.parseColor((String) Default.getAdInfo(parent.ad).get(strings[14])));
                        parent.ad.installButton.setBackgroundDrawable(gd);
                    }
                    if (Default.getAdInfo(parent.ad).get(strings[16]) != null)
                        parent.ad.installButton.setTextColor(Color.parseColor((String) Default.getAdInfo(parent.ad).get(strings[9])));
                    if (Default.getAdInfo(parent.ad).get(strings[20]) != null)
                        parent.ad.adFrame.setBackgroundColor(Color.parseColor((String) Default.getAdInfo(parent.ad).get(strings[5])));
                    if (Default.getAdInfo(parent.ad).get(strings[18]) != null) {
                        GradientDrawable gd = new GradientDrawable();
                        gd.setCornerRadius(2.0F);
                        gd.setStroke(1, Color.parseColor((String) Default.getAdInfo(parent.ad).get(strings[8])));
                        parent.ad.adFrame.setBackgroundDrawable(gd);
                    }

                    int leftMargin = Default.getAdInfo(parent.ad).get(strings[17]) != null
                            ? Integer.parseInt((String) Default.getAdInfo(parent.ad).get(strings[6])) : 0;
                    int rightMargin = Default.getAdInfo(parent.ad).get(strings[2]) != null
                            ? Integer.parseInt((String) Default.getAdInfo(parent.ad).get(strings[28])) : 0;
                    int bottomMargin = Default.getAdInfo(parent.ad).get(strings[12]) != null
                            ? Integer.parseInt((String) Default.getAdInfo(parent.ad).get(strings[10])) : 0;
                    int topMargin = Default.getAdInfo(parent.ad).get(strings[26]) != null
                            ? Integer.parseInt((String) Default.getAdInfo(parent.ad).get(strings[4])) : 0;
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

            parent.ad.adFrame.setOnClickListener(new Default$1$1$1(this, clickUrl));
            parent.ad.adContainer.addView(Default.getBigHeadView(parent.ad), params);
            if (!flag) {
                if (parent.ad.internalListener != null) {
                    parent.ad.internalListener.onShow();
                }
                if (parent.ad.viewListener != null) {
                    parent.ad.viewListener.onDisplayed(new Ad(Default.getAdType(parent.ad), parent.ad.placementId));
                }
            }

            NetworkUtils.logAdRequest(parent.ad.context, parent.ad.adUnitId, Default.getAdType(parent.ad), strings[15]);
        } catch (Exception e) {
            LogUtils.logError(e);
            if (!flag) {
                if (parent.ad.viewListener != null)
                    parent.ad.viewListener.onError(new Ad(Default.getAdType(parent.ad), parent.ad.placementId));
            }
            if (!flag) {
                if (parent.ad.internalListener == null)
                    return;
            }
            parent.ad.internalListener.onFalse();
        }
    }
}
