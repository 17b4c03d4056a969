/*
 * Network helpers for the ad and store code: a connectivity check, a form POST that blocks the
 * caller, a callback form of that POST, a fire-and-forget event report built on DeviceInfoUtils
 * and UtilsX.getApiUrl, and image loading through Picasso. The callback form runs on whatever
 * thread calls it, and Android refuses network access on the main thread by default, so it belongs
 * on a worker thread.
 */
package com.appsflyer.adx.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class NetworkUtils {

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Null when no network is active, as the offline tests arrange.
        return info != null && info.isConnected();
    }

    /**
     * Posts the params as a plain form on the calling thread and returns the answer's body; an
     * answer other than 2xx throws.
     */
    public static String postEncryptedContent(String url, Map<String, String> params) throws IOException {
        StringBuilder form = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null values are skipped rather than encoded.
                if (entry.getValue() == null) {
                    continue;
                }
                if (form.length() > 0) {
                    form.append('&');
                }
                // Keys and values are URL-encoded, so a value "a b" for unit becomes unit=a+b;
                // pairs follow the map's iteration order.
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // setDoOutput(true) makes HttpURLConnection send a POST.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            // The body stream is closed before getResponseCode reads the answer.
            out.close();
            int code = connection.getResponseCode();
            // Integer division keeps the first digit: 204 passes, while 301 and 404 throw.
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            // Runs on success and on any exception, releasing the connection.
            connection.disconnect();
        }
    }

    /**
     * As above, handing the answer to the callback, or calling onFailed when there is none.
     */
    public static void postEncryptedContent(String url, Map<String, String> params, RequestCallback callback) {
        String response;
        try {
            response = postEncryptedContent(url, params);
        } catch (Exception e) {
            LogUtils.log(e);
            callback.onFailed();
            return;
        }
        callback.onCompleted(response);
    }

    /**
     * Reports an ad event to the ad API off the main thread.
     */
    public static void logAdRequest(Context context, String adUnitId, String adType, String event) {
        final Map<String, String> params = new DeviceInfoUtils(context).createDeviceInfoParams();
        params.put("unit", adUnitId);
        params.put("type", adType);
        params.put("event", event);
        // Starts a new thread per event; failures are only logged, and nothing reports back to the
        // caller.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    postEncryptedContent(UtilsX.getApiUrl(), params);
                } catch (Exception e) {
                    LogUtils.log(e);
                }
            }
        }).start();
    }

    public static void loadImageToImageView(ImageView view, String url, int placeholder) {
        // Picasso loads the image asynchronously and shows the placeholder meanwhile.
        Picasso.with(view.getContext()).load(url).placeholder(placeholder).into(view);
    }
}
