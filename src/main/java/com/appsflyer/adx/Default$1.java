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
        int count = decodePool("", '\u0012', decoded, 0);
        decodePool("", '\u0006', decoded, count);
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
            Map<String, String> params = Default.getDeviceInfo(this.ad).creatDeviceInfoParams();

            params.put(strings[6], strings[0]);
            params.put(strings[3], this.ad.adUnitId);
            params.put(strings[7], this.ad.placementId);

            params.put(strings[2], strings[9]);
            NetworkUtils.logAdRequest(this.ad.context, this.ad.adUnitId, Default.getAdType(this.ad), strings[10]);

            String str = NetworkUtils.postEncryptedContent(UtilsX.getApiUrl(), params);

            JSONObject response = new JSONObject(str);
            String key = strings[4];
            if (!flag) {
                if (response.has(key)) {
                    if (response.getInt(strings[8]) == 0) {
                        NetworkUtils.logAdRequest(this.ad.context, this.ad.adUnitId, Default.getAdType(this.ad), strings[5]);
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
