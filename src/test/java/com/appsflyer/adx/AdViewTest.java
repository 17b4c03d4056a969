/*
 * Tests AdView against StandIn, whose requests list holds one string per request, such as
 * "network_list ram_clean_banner" or "event impression house-cleaner". Each test gets a fresh
 * StandIn as the ad API and a plain activity. Ads are built through adContainer, and tests wait
 * with until because requests run on other threads. The cases cover binding and colours, the click
 * link and events, sizes without a style of their own, handing over to a backup network, and a
 * refresh interval that stops off the window.
 */
package com.appsflyer.adx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Until.until;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ads.sdk.res.generated.R;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class AdViewTest {
    private StandIn standIn;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        standIn = new StandIn(0);
        System.setProperty("adx.api.url", standIn.url() + "/ads");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    /**
     * Builds an AdView from attributes, as a layout would, with a red title and a green
     * background; refresh is added only when given. It returns the AdView's first child, the
     * LinearLayout the ad goes into.
     */
    private LinearLayout adContainer(String placementId, String size, String refresh) {
        Robolectric.AttributeSetBuilder attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.xyz_placementId, placementId)
                .addAttribute(R.attr.xyz_adSize, size)
                .addAttribute(R.attr.xyz_adTitleColor, "#FF0000")
                .addAttribute(R.attr.xyz_adBackgroundColor, "#00FF00");
        if (refresh != null) {
            attrs.addAttribute(R.attr.xyz_adRefresh, refresh);
        }
        AdView adView = new AdView(activity, attrs.build());
        return (LinearLayout) adView.getChildAt(0);
    }

    private int count(String request) {
        // Collections.frequency compares with equals, so only identical request strings count.
        return Collections.frequency(standIn.requests, request);
    }

    @Test
    public void houseAdBindsAppliesColoursAndOpensItsLink() throws Exception {
        final LinearLayout container = adContainer("ram_clean_banner", "banner", null);
        // One child means an ad layout was inflated into the container.
        until("the ad", () -> container.getChildCount() == 1);

        TextView title = (TextView) container.findViewById(app.ads.sdk.res.R.id.xyz_ad_adTitle);
        assertEquals("Battery Saver", title.getText().toString());
        // Color.RED is #FF0000, the xyz_adTitleColor set in adContainer.
        assertEquals(Color.RED, title.getCurrentTextColor());
        assertEquals("Make your battery last all day",
                ((TextView) container.findViewById(app.ads.sdk.res.R.id.xyz_ad_adDesc)).getText().toString());
        final ImageView icon = (ImageView) container.findViewById(app.ads.sdk.res.R.id.xyz_ad_adIcon);
        final ImageView image = (ImageView) container.findViewById(app.ads.sdk.res.R.id.xyz_ad_adBigImage);
        // The views hold a BitmapDrawable only once Picasso has loaded the image; until then they
        // show the placeholder.
        until("the images", () -> icon.getDrawable() instanceof BitmapDrawable && image.getDrawable() instanceof BitmapDrawable);

        container.findViewById(app.ads.sdk.res.R.id.adContainer).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/apps/battery-saver", intent.getDataString());

        // logAdRequest posts each event on its own thread, so their order is not fixed, and
        // containsAll ignores order.
        until("the events", () -> standIn.requests.containsAll(java.util.Arrays.asList(
                "event request house-cleaner", "event impression house-cleaner", "event click house-cleaner")));
        // with no refresh set, the ad is asked for once
        assertEquals(1, count("network_list ram_clean_banner"));
    }

    @Test
    public void sizeThatHasNoStyleOfItsOwnOrNoSizeStillShowsTheAd() throws Exception {
        // Default.AdRenderer's strings array is private, so reflection reads it; its eighth entry
        // is passed as the size.
        Field strings = Default.AdRenderer.class.getDeclaredField("strings");
        strings.setAccessible(true);
        final LinearLayout container = adContainer("ram_clean_banner", ((String[]) strings.get(null))[7], null);
        until("the ad", () -> container.getChildCount() == 1
                && standIn.requests.contains("event impression house-cleaner"));
        assertEquals("Battery Saver", ((TextView) container.findViewById(app.ads.sdk.res.R.id.xyz_ad_adTitle)).getText().toString());

        final LinearLayout unsized = new LinearLayout(activity);
        // An AdView built in code with only a placement gets its container through setAdContainer
        // instead of through attributes.
        new AdView(activity, "ram_clean_banner").setAdContainer(unsized);
        until("the ad of an AdView built in code", () -> unsized.getChildCount() == 1);
    }

    @Test
    public void firstNetworkWithoutAnAdHandsOverToTheNext() throws Exception {
        // the first network fails (backup_banner) or has no ad (no_fill_banner)
        String[][] cases = { { "backup_banner", "default_ad_request retired-unit" },
                { "no_fill_banner", "event no_fill empty-unit" } };
        for (String[] c : cases) {
            final LinearLayout container = adContainer(c[0], "banner", null);
            until("the backup ad", () -> container.getChildCount() == 1);

            assertEquals("Game Booster", ((TextView) container.findViewById(app.ads.sdk.res.R.id.xyz_ad_adTitle)).getText().toString());
            // lastIndexOf is needed because the loop runs twice and the house-booster request
            // appears once in each round.
            assertTrue(standIn.requests.indexOf(c[1]) < standIn.requests.lastIndexOf("default_ad_request house-booster"));
        }

        // a backup network that the app lacks leaves the banner empty
        final LinearLayout empty = adContainer("missing_backup_banner", "banner", null);
        // backup_banner already sent one retired-unit request, so a count of 2 means this
        // placement's first network has failed too.
        until("the failed ad", () -> count("default_ad_request retired-unit") == 2);
        // Allows real time for any late work, then runs the queued main-looper tasks, before
        // checking that nothing was added.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, empty.getChildCount());
    }

    @Test
    public void refreshIntervalAsksAgain() throws Exception {
        final LinearLayout container = adContainer("ram_clean_banner", "banner", "1000");
        AdView adView = (AdView) container.getParent();
        // The refresh runs while the AdView is attached, so it goes into the activity's content.
        activity.setContentView(adView);
        until("the ad", () -> container.getChildCount() == 1);
        assertEquals(1, count("network_list ram_clean_banner"));

        // One refresh interval of looper time passes; the request itself runs on another thread,
        // hence the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        until("the second request", () -> count("network_list ram_clean_banner") == 2);
        until("the ad again", () -> count("default_ad_request house-cleaner") == 2 && container.getChildCount() == 1);
        assertTrue(container.getChildCount() == 1);

        // off the window it stops asking, back on it it asks again
        activity.setContentView(new LinearLayout(activity));
        // 3000 ms would be three refreshes had the AdView stayed attached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        Thread.sleep(300);
        assertEquals(2, count("network_list ram_clean_banner"));
        activity.setContentView(adView);
        until("the third request", () -> count("network_list ram_clean_banner") == 3);
    }
}
