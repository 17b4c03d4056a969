/*
 * Checks CustomToast.Custom. Layout 0 falls back to R.layout.toast, and the listener receives that
 * very view together with the toast. Over the seconds given, the toast keeps being shown. Any
 * other layout id is used as given.
 */
package com.android.toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.android.widget.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomToastTest {

    @Test
    public void showsTheDefaultLayoutHandsItOnAndKeepsShowingForTheSeconds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous listener hand the view out.
        final View[] handed = new View[1];
        CustomToast.Custom(activity, 0, 5, new ToastViewListener() {
            @Override
            public void setView(View view, Toast toast) {
                handed[0] = view;
            }
        });
        Toast toast = ShadowToast.getLatestToast();
        // getSourceLayoutResId is Robolectric's record of which layout inflated the view.
        assertEquals(R.layout.toast, toast.getView().getSourceLayoutResId());
        assertSame(toast.getView(), handed[0]);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three seconds of looper time must bring at least four shows in all: the first and three
        // more.
        assertTrue(ShadowToast.shownToastCount() >= 4);
    }

    @Test
    public void usesTheGivenLayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A null listener is accepted.
        CustomToast.Custom(activity, R.layout.layout_app, 3, null);
        assertEquals(R.layout.layout_app, ShadowToast.getLatestToast().getView().getSourceLayoutResId());
    }
}
