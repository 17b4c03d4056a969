/*
 * Shows a toast with a custom view, centered vertically, and keeps it on screen by calling show
 * again once per second for a chosen number of seconds. An optional listener receives the inflated
 * view and the toast right after the first show.
 */
package com.android.toast;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

public class CustomToast {
    public static void Custom(Context context) {
        // Defaults: the built-in layout, five seconds, no listener.
        Custom(context, 0, 5, null);
    }

    public static void Custom(Context context, int layoutId, int seconds, ToastViewListener toastViewListener) {
        final boolean[] showing = new boolean[]{false};
        final Handler handler = new Handler();
        // A layoutId of 0 selects the default layout from ToastRes.
        final View inflate = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutId == 0 ? ToastRes.Layout.toast : layoutId, null);
        final Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(inflate);
        toast.show();
        if (toastViewListener != null) {
            toastViewListener.setView(inflate, toast);
        }
        showing[0] = true;
        // re-show the toast every second so it stays visible longer than the system duration
        new CountDownTimer((seconds - 2) * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                toast.show();
            }

            public void onFinish() {
                toast.show();
                showing[0] = false;
            }
        }.start();

    }

}
