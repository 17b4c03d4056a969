package com.appsflyer.adx;

import java.util.Comparator;

import org.json.JSONObject;

class AdView$2$1 implements Comparator {

    final AdView$2 parent;

    @Override
    public int compare(Object lhs, Object rhs)
    {
        JSONObject leftAdObj = (JSONObject)lhs;
        JSONObject rightAdObj = (JSONObject)rhs;
        return rightAdObj.optInt(lookupKeys[0], 0) - leftAdObj.optInt(lookupKeys[1], 0);
    }

    private static final String lookupKeys[];
    static 
    {
        // decodes the lookup keys
        String[] keys = new String[2];
        int count = 0;
        String data = "\u002b\u0045\u0053\u0061\u006e\u0006\u0066\"\u0008\u002b\u0045\u0053\u0061\u006e\u0006\u0066\"";
        char chunkLength = '\b';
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
                        mask = 91;
                        break;
                    case 1:
                        mask = 55;
                        break;
                    case 2:
                        mask = 58;
                        break;
                    case 3:
                        mask = 14;
                        break;
                    case 4:
                        mask = 28;
                        break;
                    case 5:
                        mask = 111;
                        break;
                    default:
                        mask = 18;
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

    AdView$2$1(AdView$2 parent)
    {
        super();
        this.parent = parent;
    }
}
