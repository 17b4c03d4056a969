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
import com.appsflyer.adx.utils.LogUtils;
import com.appsflyer.adx.utils.RequestCallback;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

public class AdView extends RelativeLayout {
    private String placementId = "";
    private Context context;
    private LayoutInflater inflater;
    private View contentView;
    private LinearLayout adContainer;
    private DeviceInfoUtils deviceInfoUtils;
    private RequestCallback callback;
    private Handler handler;
    private AdView$4 refresher;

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

        deviceInfoUtils = new com.appsflyer.adx.utils.DeviceInfoUtils(context);
        callback = new AdView$3(this);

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

                handler.postDelayed(refresher = new AdView$4(this), 0);
            }
            else {
                // not refreshing

                showAd();
            }
        }
    }

    static BaseAd createAdFor(AdView view, String className, String id) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException, ClassNotFoundException {
        return view.createAdFor(className, id);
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

    static DeviceInfoUtils getDeviceInfoUtils(AdView view) {
        return view.deviceInfoUtils;
    }

    static String getPlacementId(AdView view) {
        return view.placementId;
    }

    static RequestCallback getCallback(AdView view) {
        return view.callback;
    }

    static HashMap getParams(AdView view) {
        return view.params;
    }

    static Handler getHandler(AdView view) {
        return view.handler;
    }

    public void showAd() {
        Thread thread = new Thread(new AdView$1(this));

        thread.start();
    }

    static void handleResponse(AdView view, String response) {
        view.handleResponse(response);
    }

    private void handleResponse(String response) {
        handler.post(new AdView$2(this, response));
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
}
