/*
 * Sets up a simulated device, points the ad API at StandIn, then builds RamCleanActivity and
 * drives its main looper until the back button shows, printing what the screen holds before it
 * presses back. All device state (processes, free memory, network) is set before buildActivity, so
 * it is in place when the activity is created. Each wait round sleeps in real time, which lets
 * background threads run, and then advances Robolectric's main looper by 50 ms.
 */
package com.android.widget;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIn;

/**
 * The app's start: runs RamCleanActivity in Robolectric, its host, against the stand-in in stubs/
 * and prints what the screen shows. Robolectric plays the device: its memory, its running
 * processes and, unless -Doffline=true, a connected network (offline, the stand-in is down).
 */
@RunWith(RobolectricTestRunner.class)
public class RamCleanStart {

    @Test
    public void start() throws Exception {
        StandIn standIn = new StandIn(0);
        // UtilsX.getApiUrl reads this property, so ad requests go to StandIn instead of the
        // localhost:8089 default.
        System.setProperty("adx.api.url", standIn.url() + "/ads");
        Context context = RuntimeEnvironment.getApplication();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo music = new ActivityManager.RunningAppProcessInfo();
        music.pkgList = new String[] {"com.example.music"};
        ActivityManager.RunningAppProcessInfo maps = new ActivityManager.RunningAppProcessInfo();
        maps.pkgList = new String[] {"com.example.maps"};
        shadowOf(activityManager).setProcesses(Arrays.asList(music, maps));
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 2147483648 bytes is 2 × 1024³, which StorageUtils.convertStorage formats as "2.0 GB".
        memory.availMem = 2147483648L;
        shadowOf(activityManager).setMemoryInfo(memory);
        // Boolean.getBoolean is true only when the system property offline equals "true", ignoring
        // case.
        boolean offline = Boolean.getBoolean("offline");
        if (offline) {
            standIn.stop();
            // With no active network, NetworkUtils.isConnected returns false.
            shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        }

        long start = SystemClock.uptimeMillis();
        RamCleanActivity activity = Robolectric.buildActivity(RamCleanActivity.class).setup().get();
        View back = activity.findViewById(R.id.xyz_ram_clean_btnBack);
        // Under Robolectric, uptimeMillis follows the looper clock that idleFor advances, so the
        // 10000 ms cap comes to about 200 rounds of 50 ms.
        while (back.getVisibility() != View.VISIBLE && SystemClock.uptimeMillis() - start < 10000) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        long waited = SystemClock.uptimeMillis() - start;
        // give the banner's images a moment
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }

        System.out.println("== RamCleanActivity" + (offline ? " (offline)" : "") + " after " + waited + " ms");
        // getBackgroundPackage gives the last package passed to killBackgroundProcesses, or null
        // if there was none.
        System.out.println("killed (last): " + shadowOf(activityManager).getBackgroundPackage());
        System.out.println("free memory text: " + ((TextView) activity.findViewById(R.id.tvFree)).getText());
        System.out.println("success panel: " + shown(activity.findViewById(R.id.xyz_ram_clean_layout_success)));
        System.out.println("back button: " + shown(back));
        View adView = activity.findViewById(R.id.xyz_ram_clean_Ads);
        // The title view comes from the ads library's resources and is null until an ad layout has
        // been inflated.
        TextView adTitle = (TextView) activity.findViewById(app.ads.sdk.res.R.id.xyz_ad_adTitle);
        System.out.println("ad banner: " + shown(adView) + (adTitle == null ? ", no ad" : ", ad title: " + adTitle.getText()));
        back.performClick();
        System.out.println("after the back button, finishing: " + activity.isFinishing());
        // Offline, the StandIn was already stopped before the activity was built.
        if (!offline) {
            standIn.stop();
        }
    }

    private static String shown(View view) {
        // Anything not VISIBLE, INVISIBLE included, prints as "gone".
        return view.getVisibility() == View.VISIBLE ? "visible" : "gone";
    }
}
