package com.appsflyer.adx;

class AdView$4 implements Runnable {

    final AdView adView;
    private static final String key;

    AdView$4(AdView adview)
    {
        super();
        adView = adview;
    }

    @Override
    public void run()
    {
        adView.showAd();
        AdView.getHandler(adView).postDelayed(this, Long.parseLong((String)AdView.getParams(adView).get(key)));
    }

    static 
    {
        // decodes the refresh key
        char[] chars = "\u0050\n\u004a\u000e\u0013\u0069\u0032\u0054\u001d\u007d".toCharArray();
        int pos = 0;
        do
        {
            int mask;
            switch (pos % 7)
            {
                case 0:
                    mask = 49;
                    break;
                case 1:
                    mask = 110;
                    break;
                case 2:
                    mask = 21;
                    break;
                case 3:
                    mask = 124;
                    break;
                case 4:
                    mask = 118;
                    break;
                case 5:
                    mask = 15;
                    break;
                default:
                    mask = 64;
                    break;
            }
            chars[pos] = (char) (mask ^ chars[pos]);
            pos++;
        } while (pos < chars.length);

        key = new String(chars).intern();
    }

}
