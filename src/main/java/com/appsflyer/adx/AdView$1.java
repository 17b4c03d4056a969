package com.appsflyer.adx;

import com.appsflyer.adx.utils.LogUtils;
import com.appsflyer.adx.utils.NetworkUtils;
import com.appsflyer.adx.utils.UtilsX;

import java.util.Map;

class AdView$1 implements Runnable {

    final AdView adView;

    AdView$1(AdView adview)
    {
        super();
        adView = adview;
    }

    @Override
    public void run()
    {
        if (UtilsX.APP_IN_BACKGROUND)
        {
            LogUtils.log(lookupKeys[2]);
            return;
        }
        try
        {
            Map<String, String> map = AdView.getDeviceInfoUtils(adView).createDeviceInfoParams();
            map.put(lookupKeys[3], lookupKeys[1]);
            map.put(lookupKeys[0], AdView.getPlacementId(adView));
            NetworkUtils.postEncryptedContent(UtilsX.getApiUrl(), map, AdView.getCallback(adView));
        }
        catch (Exception exception)
        {
            LogUtils.log(exception);
        }
    }

    private static final String[] lookupKeys;
    static
    {
        // decodes the lookup keys
        String[] keys = new String[4];
        int count = 0;
        String data = "\u004c\u0064\u0047\u003e\r\\\u0058\u0052\u007c\u0079\u0034\u000c\u000c\u0052\u006d\u0052\u002a\u0007\u0043\u0056\u0063\u0064\u004f\u002e\u001c";
        char chunkLength = '\f';
        int start = 0;
        boolean lastPart = false;

        while (true)
        {
            char[] chars = data.substring(start, start + chunkLength).toCharArray();
            int pos = 0;
            do
            {
                int mask;
                switch (pos % 7)
                {
                    case 0:
                        mask = 60;
                        break;
                    case 1:
                        mask = 8;
                        break;
                    case 2:
                        mask = 38;
                        break;
                    case 3:
                        mask = 93;
                        break;
                    case 4:
                        mask = 104;
                        break;
                    case 5:
                        mask = 49;
                        break;
                    default:
                        mask = 61;
                        break;
                }
                chars[pos] = (char) (mask ^ chars[pos]);
                pos++;
            } while (pos < chars.length);

            keys[count++] = new String(chars).intern();

            int next = start + chunkLength;
            if (next < data.length())
            {
                chunkLength = data.charAt(next);
                start = next + 1;
            }
            else if (!lastPart)
            {
                data = "\u005d\u0078\u0056\u007d\u0001\u0042\u001d\u0055\u0066\u0006\u0029\u0000\u0054\u001d\u005e\u0069\u0045\u0036\u000f\u0043\u0052\u0049\u0066\u0042\u0067\u0048\u005f\u0052\u001c\u0069\u0042\u007d\u0001\u0042\u001d\u005d\u007b\u004d\u0038\u000c\u0006\u005d\u006b\u0052\u0034\u0007\u005f";
                chunkLength = '(';
                start = 0;
                lastPart = true;
            }
            else
            {
                break;
            }
        }

        lookupKeys = keys;
    }
}
