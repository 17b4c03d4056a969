package com.appsflyer.adx;

import android.app.Activity;

import com.appsflyer.adx.utils.LogUtils;
import com.appsflyer.adx.utils.NetworkUtils;
import com.appsflyer.adx.utils.UtilsX;

import java.util.Map;

import org.json.JSONObject;

class Default$1 implements Runnable {
    private static final String[] strings;
    final Default ad;

    // String constants are stored XOR-encoded in two length-prefixed pools and decoded once at class load.
    static {
        String[] decoded = new String[11];
        int count = decodePool("\u0059\u0073\u003c\u0037\u0070\u0059\u0009\u0062\u0077\u003e\u0009\u0077\u0050\u000c\u0048\u0073\u0029\"\u0002\\\u0072\u0008\\\u0072\u0005\u0025\u0071\u004c\u0011\u0058\u0007\u0048\u0078\u0033\"\u005a\\\u0019\u0006\u005b\u007f\u0036\u003a\u0060\u0051\u0007\u0053\u0079\u0005\u0030\u006c\u0059\u0011", '\u0012', decoded, 0);
        decodePool("\\\u0075\u002e\u003f\u006a\u005b\u000c\u004d\u007a\u003b\u0035\u0060\u0058\u0018\u0053\u0062\u0005\u003f\u0061\u0006\u005b\u007f\u0036\u003a\u0060\u0051\u0008\u005f\u007f\u003d\u0009\u006d\u0050\u001c\u0059\u0007\u004f\u0073\u002b\u0023\u0060\u0046\u0009", '\u0006', decoded, count);
        strings = decoded;
    }

    Default$1(Default ad) {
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
            Map<String, String> params = Default.getDeviceInfo(this.ad).createDeviceInfoParams();

            params.put(strings[6], strings[0]);
            params.put(strings[3], this.ad.adUnitId);
            params.put(strings[7], this.ad.placementId);

            params.put(strings[2], strings[9]);
            NetworkUtils.logAdRequest(this.ad.context, this.ad.adUnitId, Default.getAdType(this.ad), strings[10]);

            JSONObject response = new JSONObject(NetworkUtils.postEncryptedContent(UtilsX.getApiUrl(), params));
            String key = strings[4];
            if (!flag) {
                if (response.has(key)) {
                    if (response.getInt(strings[8]) == 0) {
                        NetworkUtils.logAdRequest(this.ad.context, this.ad.adUnitId, Default.getAdType(this.ad), strings[5]);
                        if (this.ad.viewListener != null)
                            this.ad.viewListener.onError(new Ad(Default.getAdType(this.ad), this.ad.placementId));
                        if (this.ad.internalListener != null)
                            this.ad.internalListener.onFalse();
                        return;
                    }
                }
                key = strings[1];
            }

            JSONObject adJson = response.getJSONObject(key);
            ((Activity) this.ad.context).runOnUiThread(new Default$1$1(this, adJson));
        } catch (Exception e) {
            if (!flag) {
                if (this.ad.viewListener != null)
                    this.ad.viewListener.onError(new Ad(Default.getAdType(this.ad), this.ad.placementId));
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
