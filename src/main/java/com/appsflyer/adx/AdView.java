package com.appsflyer.adx;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ads.sdk.res.generated.R;

import com.appsflyer.adx.utils.DeviceInfoUtils;
import com.appsflyer.adx.utils.InternalAdListener;
import com.appsflyer.adx.utils.JSONUtils;
import com.appsflyer.adx.utils.LogUtils;
import com.appsflyer.adx.utils.NetworkUtils;
import com.appsflyer.adx.utils.RequestCallback;
import com.appsflyer.adx.utils.UtilsX;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdView extends RelativeLayout {
    private String placementId = "";
    private Context context;
    private LayoutInflater inflater;
    private View contentView;
    private LinearLayout adContainer;
    private DeviceInfoUtils deviceInfoUtils;
    private RequestCallback callback;
    private Handler handler;
    private Refresher refresher;

    private HashMap<String, String> params = new HashMap<>();

    protected OnAdViewListener adListener;

    public AdView(Context context, String placementId) {
        super(context);
        this.placementId = placementId;
        this.context = context;
        init();
    }

    public AdView(Context context, String placementId, HashMap<String, String> params) {
        super(context);
        this.placementId = placementId;
        this.params = params;
        this.context = context;
        init();
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (this.isInEditMode()) {
            TextView tv = new TextView(context);
            tv.setText(lookupKeys[26]);
            this.addView(tv);
        }
        else {
            this.context = context;
            readAttributes(attrs);
            init();
        }
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Ad);

        params.put(lookupKeys[1], a.getString(R.styleable.Ad_xyz_adSize));
        if (a.hasValue(R.styleable.Ad_xyz_adRefresh))
            params.put(lookupKeys[12], Integer.toString(a.getInteger(R.styleable.Ad_xyz_adRefresh, 0)));
        params.put(lookupKeys[6], Integer.toString(a.getInteger(R.styleable.Ad_xyz_adMarginLeft, 0)));
        params.put(lookupKeys[14], Integer.toString(a.getInteger(R.styleable.Ad_xyz_adMarginRight, 0)));
        params.put(lookupKeys[19], Integer.toString(a.getInteger(R.styleable.Ad_xyz_adMarginTop, 0)));
        params.put(lookupKeys[11], Integer.toString(a.getInteger(R.styleable.Ad_xyz_adMarginBottom, 0)));

        params.put(lookupKeys[22], a.getString(R.styleable.Ad_xyz_adTitleColor));
        params.put(lookupKeys[15], a.getString(R.styleable.Ad_xyz_adDescColor));
        params.put(lookupKeys[4], a.getString(R.styleable.Ad_xyz_adBorderColor));
        params.put(lookupKeys[13], a.getString(R.styleable.Ad_xyz_adBackgroundColor));

        params.put(lookupKeys[28], a.getString(R.styleable.Ad_xyz_adButtonColor));
        params.put(lookupKeys[10], a.getString(R.styleable.Ad_xyz_adButtonTextColor));
        params.put(lookupKeys[0], a.getString(R.styleable.Ad_xyz_adButtonBorderColor));

        adContainer = new LinearLayout(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        adContainer.setOrientation(LinearLayout.VERTICAL);
        this.addView(adContainer, params);

        placementId = a.getString(R.styleable.Ad_xyz_placementId);
        a.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // a refresh stopped when the view left its window starts again
        if (refresher != null) {
            handler.removeCallbacks(refresher);
            handler.post(refresher);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (refresher != null)
            handler.removeCallbacks(refresher);
        super.onDetachedFromWindow();
    }

    public void setAdContainer(LinearLayout container) {
        adContainer = container;
    }

    public void setAdListener(OnAdViewListener listener) {
        adListener = listener;
    }


    public void init() {
        handler = new Handler(context.getMainLooper());

        deviceInfoUtils = new DeviceInfoUtils(context);
        callback = new NetworkListCallback(this);

        if (placementId == null) {
            // try to get place id from meta-data

            try {
                ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle bundle = ai.metaData;

                if (bundle != null) {
                    placementId = bundle.get(lookupKeys[24]).toString();
                }

            } catch (Exception e) {
                LogUtils.log(e);
            }
        }


        if (placementId == null || placementId.equals("")) {
            LogUtils.log(new Exception(lookupKeys[8]));
        }
        else {
            if (params.containsKey(lookupKeys[25]) && !params.get(AdView.AD_REFRESH).equals("")) {
                // need to refresh ad

                handler.postDelayed(refresher = new Refresher(this), 0);
            }
            else {
                // not refreshing

                showAd();
            }
        }
    }

    private BaseAd createAdFor(String className, String id) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException, ClassNotFoundException {
        BaseAd baseAd = null;
        Class<?> adClass = null;

        try {
            adClass = Class.forName(className);
        } catch (ClassNotFoundException e) {
            // could not find class
            return baseAd;
        }

        Class paramsTypes[] = { Context.class, String.class, String.class, HashMap.class, LinearLayout.class, OnAdViewListener.class };
        Constructor<?> ct = adClass.getConstructor(paramsTypes);

        Object argList[] = { context, id, placementId, params, adContainer, adListener };
        baseAd = (BaseAd) ct.newInstance(argList);

        return baseAd;
    }

    public void showAd() {
        Thread thread = new Thread(new NetworkListRequest(this));

        thread.start();
    }

    private void handleResponse(String response) {
        handler.post(new NetworkListHandler(this, response));
    }

    private static final String[] lookupKeys;
    static {
        // decodes the lookup keys
        String[] keys = new String[29];
        int count = 0;
        String data = "\u003a\u0072\u001e\u0027\u0018\u0046\u0038\u0034\u0078\u001e\u0027\u0002\u0040\u0028\u003e\u0064\u001e\u0026\u0002\u005e\u0023\u0029\u0007\u003a\u0072\u001e\u0036\u0004\u0048\u0029\r\u003a\u0072\u001e\u0028\u000c\u0040\u002b\u0032\u0078\u001e\u0031\u0002\u0042\u0007\u003a\u0072\u001e\u0036\u0004\u0048\u0029\u000f\u003a\u0072\u001e\u0027\u0002\u0040\u0028\u003e\u0064\u001e\u0026\u0002\u005e\u0023\u0029\u000f\u003a\u0072\u001e\u0027\u0002\u0040\u0028\u003e\u0064\u001e\u0026\u0002\u005e\u0023\u0029\u000e\u003a\u0072\u001e\u0028\u000c\u0040\u002b\u0032\u0078\u001e\u0029\u0008\u0054\u0038\u000e\u003a\u0072\u001e\u0028\u000c\u0040\u002b\u0032\u0078\u001e\u0029\u0008\u0054\u0038\u001b\u001a\u0072\u0017\u002c\u0008\u0045\u006c\u0035\u0073\u0024\u0021\u001e\u0012\u002d\u007b\u0066\u002d\u0024\u000e\u0057\u0021\u003e\u0078\u0035\u0065\u0004\u0056\u000e\u003a\u0072\u001e\u0031\u0004\u0046\u0020\u003e\u0049\"\u002a\u0001\u005d\u003e\u0014\u003a\u0072\u001e\u0027\u0018\u0046\u0038\u0034\u0078\u001e\u0031\u0008\u004a\u0038\u0004\u0075\u002e\u0029\u0002\u0040\u0010\u003a\u0072\u001e\u0028\u000c\u0040\u002b\u0032\u0078\u001e\u0027\u0002\u0046\u0038\u0034\u007b\n\u003a\u0072\u001e\u0037\u0008\u0054\u003e\u003e\u0065\u0029\u0013\u003a\u0072\u001e\u0027\u000c\u0051\u0027\u003c\u0064\u002e\u0030\u0003\u0056\u0013\u0038\u0079\u002d\u002a\u001f";
        char chunkLength = '\u0016';
        int start = 0;
        boolean lastPart = false;

        while (true) {
            char[] chars = data.substring(start, start + chunkLength).toCharArray();
            int pos = 0;
            do {
                int mask;
                switch (pos % 7) {
                    case 0:
                        mask = 91;
                        break;
                    case 1:
                        mask = 22;
                        break;
                    case 2:
                        mask = 65;
                        break;
                    case 3:
                        mask = 69;
                        break;
                    case 4:
                        mask = 109;
                        break;
                    case 5:
                        mask = 50;
                        break;
                    default:
                        mask = 76;
                        break;
                }
                chars[pos] = (char) (mask ^ chars[pos]);
                pos++;
            } while (pos < chars.length);

            keys[count++] = new String(chars).intern();

            int next = start + chunkLength;
            if (next < data.length()) {
                chunkLength = data.charAt(next);
                start = next + 1;
            }
            else if (!lastPart) {
                data = "\u003a\u0072\u001e\u0028\u000c\u0040\u002b\u0032\u0078\u001e\u0037\u0004\u0055\u0024\u002f\r\u003a\u0072\u001e\u0021\u0008\u0041\u002f\u0004\u0075\u002e\u0029\u0002\u0040\u000f\u003a\u0072\u001e\u0027\u0018\u0046\u0038\u0034\u0078\u001e\u0026\u0002\u005e\u0023\u0029\u0016\u003a\u0072\u001e\u0027\u0018\u0046\u0038\u0034\u0078\u001e\u0027\u0002\u0040\u0028\u003e\u0064\u001e\u0026\u0002\u005e\u0023\u0029\u0010\u003a\u0072\u001e\u0028\u000c\u0040\u002b\u0032\u0078\u001e\u0027\u0002\u0046\u0038\u0034\u007b\r\u003a\u0072\u001e\u0028\u000c\u0040\u002b\u0032\u0078\u001e\u0031\u0002\u0042\u0014\u003a\u0072\u001e\u0027\u0018\u0046\u0038\u0034\u0078\u001e\u0031\u0008\u004a\u0038\u0004\u0075\u002e\u0029\u0002\u0040\u0013\u003a\u0072\u001e\u0027\u000c\u0051\u0027\u003c\u0064\u002e\u0030\u0003\u0056\u0013\u0038\u0079\u002d\u002a\u001f\u000e\u003a\u0072\u001e\u0031\u0004\u0046\u0020\u003e\u0049\"\u002a\u0001\u005d\u003e\r\u003a\u0072\u001e\u0021\u0008\u0041\u002f\u0004\u0075\u002e\u0029\u0002\u0040\u0010\u003a\u0072\u0039\u006b\u001d\u005e\u002d\u0038\u0073\u002c\u0020\u0003\u0046\u0013\u0032\u0072\n\u003a\u0072\u001e\u0037\u0008\u0054\u003e\u003e\u0065\u0029\u0006\u001a\u0072\u0017\u002c\u0008\u0045\u000f\u003a\u0072\u001e\u0028\u000c\u0040\u002b\u0032\u0078\u001e\u0037\u0004\u0055\u0024\u002f\u000f\u003a\u0072\u001e\u0027\u0018\u0046\u0038\u0034\u0078\u001e\u0026\u0002\u005e\u0023\u0029";
                chunkLength = '\u000f';
                start = 0;
                lastPart = true;
            }
            else {
                break;
            }
        }

        lookupKeys = keys;
    }

    // ad params
    public static final String AD_MARGIN_BOTTOM = lookupKeys[18];
    public static final String AD_MARGIN_LEFT = lookupKeys[7];
    public static final String AD_MARGIN_RIGHT = lookupKeys[27];
    public static final String AD_MARGIN_TOP = lookupKeys[2];
    public static final String AD_REFRESH = lookupKeys[12];
    public static final String AD_SIZE = lookupKeys[3];
    public static final String AD_BORDER_COLOR = lookupKeys[5];
    public static final String AD_TITLE_COLOR = lookupKeys[9];
    public static final String AD_DESC_COLOR = lookupKeys[23];
    public static final String AD_BACKGROUND_COLOR = lookupKeys[21];
    public static final String AD_BUTTON_BORDER_COLOR = lookupKeys[17];
    public static final String AD_BUTTON_TEXT_COLOR = lookupKeys[20];
    public static final String AD_BUTTON_COLOR = lookupKeys[16];

    static class NetworkListRequest implements Runnable {

        final AdView adView;

        NetworkListRequest(AdView adview)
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
                Map<String, String> map = adView.deviceInfoUtils.createDeviceInfoParams();
                map.put(lookupKeys[3], lookupKeys[1]);
                map.put(lookupKeys[0], adView.placementId);
                NetworkUtils.postEncryptedContent(UtilsX.getApiUrl(), map, adView.callback);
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

    static class NetworkListHandler implements Runnable {

        final AdView adView;
        final String response;

        NetworkListHandler(AdView adView, String response)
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

                JSONArray adsArr = JSONUtils.sort(data.getJSONArray(lookupKeys[4]), new PriorityComparator(this));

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
                            firstAd = adView.createAdFor(network, id);
                        }
                        else if (lastAd == null)
                        {
                            // the second ad backs up the first one
                            lastAd = adView.createAdFor(network, id);
                            firstAd.setAdListener(new FallbackListener(this, lastAd));
                        }
                        else
                        {
                            // every further ad backs up the one before it
                            ad = adView.createAdFor(network, id);
                            lastAd.setAdListener(new FallbackListener(this, ad));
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

    static class PriorityComparator implements Comparator {

        final NetworkListHandler parent;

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

        PriorityComparator(NetworkListHandler parent)
        {
            super();
            this.parent = parent;
        }
    }

    /**
     * Watches one network's ad: when it fails, the next ad is shown on the AdView's thread.
     */
    static class FallbackListener implements InternalAdListener, Runnable {

        final NetworkListHandler parent;
        final BaseAd nextAd;

        FallbackListener(NetworkListHandler parent, BaseAd nextAd)
        {
            this.parent = parent;
            this.nextAd = nextAd;
        }

        @Override
        public void onFalse()
        {
            parent.adView.handler.post(this);
        }

        @Override
        public void onShow()
        {
        }

        @Override
        public void onClick()
        {
        }

        @Override
        public void run()
        {
            // null when the app lacks the next network's class
            if (nextAd != null)
                nextAd.showAd();
        }
    }

    static class NetworkListCallback implements RequestCallback {

        private static final String[] lookupKeys;
        final AdView adView;

        NetworkListCallback(AdView adView)
        {
            super();
            this.adView = adView;
        }

        @Override
        public void onCompleted(String response)
        {
            LogUtils.log(lookupKeys[0] + response);
            adView.handleResponse(response);
        }

        @Override
        public void onFailed()
        {
            String response = lookupKeys[2];
            LogUtils.log(lookupKeys[1] + response);
            adView.handleResponse(response);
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

    static class Refresher implements Runnable {

        final AdView adView;
        private static final String key;

        Refresher(AdView adview)
        {
            super();
            adView = adview;
        }

        @Override
        public void run()
        {
            adView.showAd();
            adView.handler.postDelayed(this, Long.parseLong(adView.params.get(key)));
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
}
