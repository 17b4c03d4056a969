package com.android.toast;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

public class CustomToast {
    /**
     * Uses the default layout, five seconds and no listener.
     */
    public static void Custom(Context context) {
        Custom(context, 0, 5, null);
    }

    /**
     * A seconds value below 3 gives a zero or negative timer length.
     */
    public static void Custom(Context context, int layoutId, int seconds, ToastViewListener toastViewListener) {
        final boolean[] showing = new boolean[]{false};
        final Handler handler = new Handler();
        final View inflate = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(layoutId == 0 ? ToastRes.Layout.toast : layoutId, null);
        final Toast toast = new Toast(context);
        // Gravity 16 centers the toast vertically, and duration 1 is the long toast length.
        toast.setGravity(16, 0, 0);
        toast.setDuration(1);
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
