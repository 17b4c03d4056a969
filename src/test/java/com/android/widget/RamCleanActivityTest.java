/*
 * Drives RamCleanActivity on a simulated device. setUp gives each test a fresh StandIn as the ad
 * API, two running processes and 1.5 GB of free memory. The online test expects the free memory
 * and the killed package first, then the success panel and back button after 4.3 s, then a banner
 * ad, and finally a back press that finishes the activity. Offline, the ad area is gone at once,
 * the result shows after 3.3 s and the text panel closes the screen. tearDown stops the StandIn
 * after each test.
 */
package com.android.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Until.until;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class RamCleanActivityTest {
    private StandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = new StandIn(0);
        System.setProperty("adx.api.url", standIn.url() + "/ads");
        Context context = RuntimeEnvironment.getApplication();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo game = new ActivityManager.RunningAppProcessInfo();
        game.pkgList = new String[] {"com.example.game"};
        ActivityManager.RunningAppProcessInfo chat = new ActivityManager.RunningAppProcessInfo();
        // One process holds two packages; the first test expects com.example.chat, not
        // com.example.chat.sync, as the last package killed.
        chat.pkgList = new String[] {"com.example.chat", "com.example.chat.sync"};
        shadowOf(activityManager).setProcesses(Arrays.asList(game, chat));
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 3 × 512 × 1024 × 1024 = 1610612736 bytes, which StorageUtils.convertStorage formats as
        // "1.5 GB".
        memory.availMem = 3L * 512 * 1024 * 1024;
        shadowOf(activityManager).setMemoryInfo(memory);
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    private static boolean visible(RamCleanActivity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void cleansShowsFreeMemoryThenResultAndBackButtonCloses() throws Exception {
        final RamCleanActivity activity = Robolectric.buildActivity(RamCleanActivity.class).setup().get();
        final TextView free = (TextView) activity.findViewById(R.id.tvFree);
        // The text may still be empty right after setup, so the test waits for it before reading.
        until("the free memory", () -> free.getText().length() > 0);
        assertEquals("Free memory: 1.5 GB", free.getText().toString());
        // getBackgroundPackage returns the last package passed to killBackgroundProcesses.
        assertEquals("com.example.chat", shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());

        // This is looper time only; the offline test needs 3300 ms for the same two views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4300));
        assertTrue(visible(activity, R.id.xyz_ram_clean_layout_success));
        assertTrue(visible(activity, R.id.xyz_ram_clean_btnBack));
        // The ads library's title view exists only once an ad has been inflated.
        until("the banner ad", () -> activity.findViewById(app.ads.sdk.res.R.id.xyz_ad_adTitle) != null);

        activity.findViewById(R.id.xyz_ram_clean_btnBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineHidesTheAdShowsBackAtOnceAndTextPanelCloses() {
        // With no active network, NetworkUtils.isConnected is false from the start.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        RamCleanActivity activity = Robolectric.buildActivity(RamCleanActivity.class).setup().get();
        // Checked straight after setup, before any looper time passes.
        assertEquals(View.GONE, activity.findViewById(R.id.xyz_ram_clean_Ads).getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3300));
        assertTrue(visible(activity, R.id.xyz_ram_clean_layout_success));
        assertTrue(visible(activity, R.id.xyz_ram_clean_btnBack));

        activity.findViewById(R.id.xyz_ram_clean_layout_text).performClick();
        assertTrue(activity.isFinishing());
    }
}
