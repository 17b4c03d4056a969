package com.appsflyer.adx;

import com.appsflyer.adx.utils.JSONUtils;
import com.appsflyer.adx.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class AdView$2 implements Runnable {

    final AdView adView;
    final String response;

    AdView$2(AdView adView, String response)
    {
        super();
        this.adView = adView;
        this.response = response;
    }

    @Override
    public void run()
    {
        BaseAd ad = null;
        try
        {
            LogUtils.log(lookupKeys[2] + response);

            JSONObject data = new JSONObject(response);
            if (data.has(lookupKeys[1]) && data.getInt(lookupKeys[0]) == 0)
            {
                // no fill
                return;
            }

            JSONArray adsArr = JSONUtils.sort(data.getJSONArray(lookupKeys[4]), new AdView$2$1(this));

            BaseAd firstAd = null;
            BaseAd lastAd = null;

            for (int i = 0; i < adsArr.length(); i++)
            {
                try
                {
                    JSONObject adObj = (JSONObject)adsArr.get(i);
                    String network = adObj.getString(lookupKeys[3]);
                    String id = adObj.getString(lookupKeys[5]);

                    if (firstAd == null)
                    {
                        firstAd = AdView.createAdFor(adView, network, id);
                    }
                    else if (lastAd == null)
                    {
                        // the second ad backs up the first one
                        lastAd = AdView.createAdFor(adView, network, id);
                        firstAd.setAdListener(new AdView$2$2(this, lastAd));
                    }
                    else
                    {
                        // every further ad backs up the one before it
                        ad = AdView.createAdFor(adView, network, id);
                        lastAd.setAdListener(new AdView$2$3(this, ad));
                        lastAd = ad;
                    }
                }
                catch (Exception exception)
                {
                    LogUtils.log(exception);
                }
            }

            firstAd.showAd();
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
        String[] keys = new String[6];
        int count = 0;
        String data = "\u006b\u0028\u003f\u0053\u0045\u0078\u0006\u006b\u0028\u003f\u0053\u0045\u0078\u000e\u0063\u0024\u0027\u0048\u004f\u006e\u003f\u002d\u002d\u003a\u004c\u0054\u0026\u0074";
        char chunkLength = '\u0006';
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
                        mask = 13;
                        break;
                    case 1:
                        mask = 65;
                        break;
                    case 2:
                        mask = 83;
                        break;
                    case 3:
                        mask = 63;
                        break;
                    case 4:
                        mask = 32;
                        break;
                    case 5:
                        mask = 28;
                        break;
                    default:
                        mask = 84;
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
                data = "\u0063\u0024\u0027\u0048\u004f\u006e\u003f\u0008\u0063\u0024\u0027\u0048\u004f\u006e\u003f\u007e\u0007\u0078\u002f\u003a\u004b\u007f\u0075\u0030";
                chunkLength = '\u0007';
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
