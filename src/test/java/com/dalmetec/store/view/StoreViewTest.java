package com.dalmetec.store.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Until.until;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalmetec.store.R;
import com.dalmetec.store.config.ApiConfig;
import com.dalmetec.store.model.AppItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class StoreViewTest {
    private StandIn standIn;
    private Activity activity;
    private StoreView storeView;

    @Before
    public void setUp() throws Exception {
        standIn = new StandIn(0);
        ApiConfig.apiHost = standIn.url();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.app03";
        shadowOf(activity.getPackageManager()).installPackage(installed);
        storeView = new StoreView(activity, Robolectric.buildAttributeSet().build());
        activity.setContentView(storeView);
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    @Test
    public void showsUninstalledAppsPagesOnScrollReloadsOnSwipeAndOpensAnAppsLink() throws Exception {
        storeView.onLoadUrl(activity);
        final RecyclerView grid = (RecyclerView) storeView.findViewById(R.id.rcData);
        until("page 1", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 20);
        for (AppItem item : storeView.items) {
            assertTrue(!item.getPackagename().equals("com.example.app03"));
        }

        until("the first tile", () -> grid.findViewHolderForAdapterPosition(0) != null);
        View tile = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Photo Editor", ((TextView) tile.findViewById(R.id.tvTitle)).getText().toString());
        tile.findViewById(R.id.layout_install).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/apps/app01", intent.getDataString());
        assertEquals(com.android.widget.R.layout.toast, ShadowToast.getLatestToast().getView().getSourceLayoutResId());
        // app02 has no link: its install area opens nothing
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.layout_install).performClick();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        grid.scrollBy(0, 100000);
        until("page 2", () -> grid.getAdapter().getItemCount() == 23);
        assertTrue(standIn.requests.contains("page 2"));

        storeView.onRefresh();
        until("the reload", () -> standIn.requests.lastIndexOf("page 1") > 0 && grid.getAdapter().getItemCount() == 20);
    }

    @Test
    public void failedRequestShowsTheErrorPanel() throws Exception {
        standIn.stop();
        storeView.onLoadUrl(activity);
        final View error = storeView.findViewById(R.id.layoutError);
        until("the error panel", () -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, storeView.findViewById(R.id.rcData).getVisibility());
    }
}
