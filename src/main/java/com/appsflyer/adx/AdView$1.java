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
            Map<String, String> map = AdView.getDeviceInfoUtils(adView).creatDeviceInfoParams();
            map.put(lookupKeys[3], lookupKeys[1]);
            map.put(lookupKeys[0], AdView.getPlacementId(adView));
            String s = UtilsX.getApiUrl();
            NetworkUtils.postEncryptedContent(s, map, AdView.getCallback(adView));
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
        String data = "";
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
                data = "";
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
