package com.appsflyer.adx;

import android.app.Activity;

import com.appsflyer.adx.utils.UtilsX;

/**
 * Base of the screens that show ads: keeps UtilsX.APP_IN_BACKGROUND current, so that no ad is
 * asked for while the app is in the background.
 */
public class BaseAdActivity extends Activity {

    @Override
    protected void onResume() {
        super.onResume();
        // This is cleared only after super.onResume has run.
        UtilsX.APP_IN_BACKGROUND = false;
    }

    @Override
    protected void onPause() {
        // This is set before super.onPause, so the flag is already true while the pause runs.
        UtilsX.APP_IN_BACKGROUND = true;
        super.onPause();
    }
}
