package com.dalmetec.store.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.dalmetec.store.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {
    private Activity activity;
    private RateDialog rateDialog;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        rateDialog = new RateDialog(activity);
        // a started activity must resolve, as on a device
        shadowOf(activity.getApplication()).checkActivities(true);
        handles("https://play.google.com/store/apps/details?id=" + activity.getPackageName());
    }

    private void handles(String uri) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.viewer";
        info.activityInfo.name = "Viewer";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
    }

    private Dialog showAndClick(int button) {
        rateDialog.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void countsDownThenShowsAndLaterStopsItForGood() {
        rateDialog.setShowAfter(3);
        rateDialog.show();
        rateDialog.show();
        assertNull(ShadowDialog.getLatestDialog());

        Dialog dialog = showAndClick(R.id.btnCancel);
        assertTrue(!dialog.isShowing());
        rateDialog.show();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void rateOpensTheWebPageWithoutAStoreAppAndStopsItForGood() {
        showAndClick(R.id.btnGorate);
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        rateDialog.show();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void rateOpensTheStoreAppWhenThereIsOne() {
        handles("market://details?id=" + activity.getPackageName());
        showAndClick(R.id.btnGorate);
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
