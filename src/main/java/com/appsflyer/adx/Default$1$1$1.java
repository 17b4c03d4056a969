package com.appsflyer.adx;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.appsflyer.adx.utils.NetworkUtils;

class Default$1$1$1 implements View.OnClickListener {
    private static final String[] strings;
    final String url;
    final Default$1$1 parent;

    // String constants are stored XOR-encoded in a length-prefixed pool and decoded once at class load.
    static {
        String[] decoded = new String[2];
        decodePool("\u0012\u0062\u0043\u004c\u0043\u0023\u001a\u005d\u0065\u0049\u004a\u0049\u0024\n\u005d\u006d\u0044\u004a\u0045\u0025\u0010\u005d\u005a\u006e\u007b\u007b\u0005\u0010\u0060\u004e\u005d\u0047", '\u001a', decoded, 0);
        strings = decoded;
    }

    Default$1$1$1(Default$1$1 parent, String url) {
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
        NetworkUtils.logAdRequest(parent.parent.ad.context, parent.parent.ad.adUnitId, Default.getAdType(parent.parent.ad), strings[1]);
        if (!BaseAd.adShownFlag)
            return;
        AdMobNative.controlFlag = !flag;
    }
}
