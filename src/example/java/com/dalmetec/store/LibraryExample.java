/*
 * Runs the store library's views in a plain Robolectric activity against StandIn and prints what
 * each one shows. ApiConfig.apiHost and the installed package are set first, before any StoreView
 * loads. The StandIn is stopped only after the grid's steps, so the second StoreView meets it
 * already stopped. settle gives background requests real time and the main looper matching time
 * between steps. The dialog and toast checks come last and do not depend on the network.
 */
package com.dalmetec.store;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.toast.CustomToast;
import com.dalmetec.store.config.ApiConfig;
import com.dalmetec.store.dialog.RateDialog;
import com.dalmetec.store.view.StoreView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

/**
 * The library parts in Robolectric against the stand-in in stubs/: StoreView's grid (one app
 * installed), a tap on a tile's install area, page 2, the error panel with the stand-in down,
 * then RateDialog and CustomToast. It prints what each shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {

    @Test
    public void run() throws Exception {
        StandIn standIn = new StandIn(0);
        ApiConfig.apiHost = standIn.url();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.app02";
        // The shadow package manager now reports com.example.app02 as installed.
        shadowOf(activity.getPackageManager()).installPackage(installed);

        StoreView storeView = new StoreView(activity, Robolectric.buildAttributeSet().build());
        activity.setContentView(storeView);
        storeView.onLoadUrl(activity);
        RecyclerView grid = (RecyclerView) storeView.findViewById(R.id.rcData);
        settle();
        System.out.println("== StoreView, page 1 (com.example.app02 installed): " + grid.getAdapter().getItemCount() + " apps");
        // Stops after six tiles or at the first position with no bound view holder, since
        // off-screen positions have none.
        for (int i = 0; i < 6 && grid.findViewHolderForAdapterPosition(i) != null; i++) {
            System.out.println("  tile " + i + ": " + ((TextView) grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvTitle)).getText());
        }
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_install).performClick();
        // getNextStartedActivity removes and returns the oldest intent started since the last
        // call, or null.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        System.out.println("install area of tile 0 opens: " + opened.getAction() + " " + opened.getDataString());
        System.out.println("custom toast: " + ((TextView) ShadowToast.getLatestToast().getView()).getText());

        // Scrolling 100000 px runs past any content and takes the grid to its end; requests lists
        // every request StandIn has taken so far.
        grid.scrollBy(0, 100000);
        settle();
        System.out.println("after scrolling to the end: " + grid.getAdapter().getItemCount() + " apps; asked: " + standIn.requests);

        standIn.stop();
        StoreView offline = new StoreView(activity, Robolectric.buildAttributeSet().build());
        activity.setContentView(offline);
        offline.onLoadUrl(activity);
        settle();
        System.out.println("with the stand-in down, error panel: " + (offline.findViewById(R.id.layoutError).getVisibility() == View.VISIBLE ? "visible" : "gone"));

        RateDialog rateDialog = new RateDialog(activity);
        // ShadowDialog.getLatestDialog stays null until some dialog is shown, so the first print
        // tells whether the first show() call displayed one.
        rateDialog.setShowAfter(2);
        rateDialog.show();
        System.out.println("== RateDialog, show after 2: first call shows " + (ShadowDialog.getLatestDialog() == null ? "nothing" : "the dialog"));
        rateDialog.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("second call shows: \"" + ((TextView) dialog.findViewById(R.id.message)).getText() + "\" ["
                + ((TextView) dialog.findViewById(R.id.btnCancel)).getText() + "] [" + ((TextView) dialog.findViewById(R.id.btnGorate)).getText() + "]");
        dialog.findViewById(R.id.btnGorate).performClick();
        System.out.println("Rate opens: " + shadowOf(activity).getNextStartedActivity().getDataString());

        // Passes a layout from the widget module, 4 as the seconds the printout names, and no view
        // listener.
        CustomToast.Custom(activity, com.android.widget.R.layout.toast, 4, null);
        settle();
        // shownToastCount counts every toast since the test began, including the one read after
        // the install click.
        System.out.println("== CustomToast for 4 s: \"" + ((TextView) ShadowToast.getLatestToast().getView()).getText()
                + "\", shown " + ShadowToast.shownToastCount() + " times in all");
    }

    /**
     * 60 rounds of 50 ms: three seconds of both real time and looper time.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
