package com.appsflyer.adx;

import com.appsflyer.adx.utils.LogUtils;
import com.appsflyer.adx.utils.RequestCallback;

class AdView$3 implements RequestCallback {

    private static final String[] lookupKeys;
    final AdView adView;

    AdView$3(AdView adView)
    {
        super();
        this.adView = adView;
    }

    @Override
    public void onCompleted(String response)
    {
        LogUtils.log(lookupKeys[0] + response);
        AdView.handleResponse(adView, response);
    }

    @Override
    public void onFailed()
    {
        String response = lookupKeys[2];
        LogUtils.log(lookupKeys[1] + response);
        AdView.handleResponse(adView, response);
    }

    static 
    {
        // decodes the lookup keys
        String[] keys = new String[3];
        int count = 0;
        String data = "\u0068\u007f\\\u0068\u004a\u004f\u005f\u0075\u003a\u0049\u0071\u0056\u004a\u0051\u0074\u0020\u0008\u0011\u0068\u007f\\\u0068\u004a\u004f\u005f\u0075\u003a\u004e\u007e\u004c\u0051\u0051\u0062\u0020\u0008\u000c\u007d\u0038\u004e\u0076\u0049\u0051\u0051\u0062\u0038\u0012\u002f\u0058";
        char chunkLength = '\u0011';
        int start = 0;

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
                        mask = 6;
                        break;
                    case 1:
                        mask = 26;
                        break;
                    case 2:
                        mask = 40;
                        break;
                    case 3:
                        mask = 31;
                        break;
                    case 4:
                        mask = 37;
                        break;
                    case 5:
                        mask = 61;
                        break;
                    default:
                        mask = 52;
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
            else
            {
                break;
            }
        }

        lookupKeys = keys;
    }
}
