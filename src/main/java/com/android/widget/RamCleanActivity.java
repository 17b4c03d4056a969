/*
 * Screen that runs a memory-clean sequence. On create it asks the system to kill background
 * processes and shows the free memory afterwards, while a fan image spins faster and a light image
 * brightens step by step. When the speed-up ends, ShowAds leads into LoadAds, which animates the
 * result panel, plays confetti and reveals the back button. State shared between these steps lives
 * in fields: delayMs and alpha drive the speed-up, handler schedules every delayed step on the
 * main thread, and adsLoaded gates LoadAds. Tapping the text panel or the back button finishes the
 * screen and fades the root layout.
 */
package com.android.widget;

import android.app.ActivityManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appsflyer.adx.AdView;
import com.appsflyer.adx.BaseAdActivity;
import com.appsflyer.adx.utils.NetworkUtils;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.List;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

public class RamCleanActivity extends BaseAdActivity {

    private ImageView lightImage, fanImage;
    private RelativeLayout rootLayout;
    private FrameLayout cleanLayout;
    private KonfettiView konfettiView;
    private ImageView successImage;
    private LinearLayout textLayout, successLayout, adsLayout;
    private ImageView backButton;
    private TextView freeText;

    /**
     * Spins the fan around its own center without end. Its duration is shortened at each speed-up
     * step.
     */
    RotateAnimation fanAnimation;
    Animation zoomInAnimation, slideInAnimation, cleanAnimation;
    Handler handler = new Handler();
    /**
     * Current fan rotation period in ms. It starts at 1800 and drops by 100 per step while above
     * 100.
     */
    int delayMs = 1800;
    /**
     * Alpha of the light image, rising by 0.07 per speed-up step.
     */
    double alpha = 0.1;
    private AdView adView;
    /**
     * LoadAds plays its result sequence only while this is false.
     */
    private boolean adsLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xyz_activity_ram_clean);

        // Must run before the animations and CleanRam, which use the view fields it fills.
        initViews();

        //boost animation
        fanAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Linear interpolation plus infinite repeat gives a steady spin with no easing between
        // turns.
        fanAnimation.setInterpolator(new LinearInterpolator());
        fanAnimation.setRepeatCount(RotateAnimation.INFINITE);

        zoomInAnimation = AnimationUtils.loadAnimation(this, R.anim.xyz_zoomin);
        slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.xyz_slide_in_bot);
        cleanAnimation = AnimationUtils.loadAnimation(this, R.anim.xyz_zoomin_0);


        lightImage.startAnimation(zoomInAnimation);

        // Starts at the slowest speed, 1800 ms per turn.
        fanAnimation.setDuration(delayMs);
        fanImage.startAnimation(fanAnimation);

        //Boost Ram
        CleanRam();

        //speed up the fan and brighten the light, then show the result
        handler.postDelayed(new Runnable() {
            public void run() {

                // Each pass takes 100 ms off the period and restarts the animation so the new
                // duration takes effect. From 1800 this takes 17 passes, 150 ms apart (about 2.5
                // s), before the else branch runs.
                if (delayMs > 100) {
                    alpha = alpha + 0.07;
                    delayMs = delayMs - 100;
                    fanAnimation.setDuration(delayMs);
                    fanImage.startAnimation(fanAnimation);
                    lightImage.setAlpha((float) alpha);
                    handler.postDelayed(this, 150);
                } else {
                    // Offline, the ad view is hidden first. Both paths then go on to ShowAds.
                    if (!NetworkUtils.isConnected(RamCleanActivity.this)) {
                        adView.setVisibility(View.GONE);
                        ShowAds();
                    } else {
                        ShowAds();
                    }
                }

            }
        }, 0);

    }

    public void ShowAds() {

        // LoadAds runs in onPreExecute, on the main thread, before the empty background step.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                LoadAds();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {

            }
        }.execute();

    }

    public void LoadAds() {
        // Order of steps: the clean panel animates at once and the success panel appears 600 ms
        // later. Online, the success image zooms out 700 ms after that and the back button fades
        // in 400 ms later; offline, the back button shows right away with the success panel.
        if (!adsLoaded) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    cleanLayout.startAnimation(cleanAnimation);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            successLayout.setVisibility(View.VISIBLE);
                            YoYo.with(Techniques.DropOut).duration(700).playOn(successImage);
                            YoYo.with(Techniques.SlideInDown).duration(700).playOn(textLayout);
                            // Confetti starts at y = -50, across a strip reaching 50 px past each
                            // side of the view, in any direction, and fades over its 2 s lifetime.
                            konfettiView.build()
                                    .addColors(Color.YELLOW, Color.GREEN, Color.MAGENTA)
                                    .setDirection(0.0, 359.0)
                                    .setSpeed(1f, 5f)
                                    .setFadeOutEnabled(true)
                                    .setTimeToLive(2000L)
                                    .addShapes(Shape.RECT, Shape.CIRCLE)
                                    .addSizes(new Size(8, 5f))
                                    .setPosition(-50f, konfettiView.getWidth() + 50f, -50f, -50f)
                                    .stream(300, 2000L);

                            if (NetworkUtils.isConnected(RamCleanActivity.this)) {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        YoYo.with(Techniques.ZoomOut).duration(500).playOn(successImage);
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                backButton.setVisibility(View.VISIBLE);
                                                YoYo.with(Techniques.FadeIn).duration(500).playOn(backButton);

                                            }
                                        }, 400);

                                    }

                                }, 700);
                            } else {
                                backButton.setVisibility(View.VISIBLE);
                            }

                        }

                    }, 600);

                }
            }, 0);
        }
    }


    public void CleanRam() {

        final ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        final ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(memoryInfo);

        new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {

            }

            @Override
            protected Void doInBackground(Void... voids) {
                // Runs off the main thread and kills each running process by the first package in
                // its package list.
                List<ActivityManager.RunningAppProcessInfo> runningProcesses = activityManager.getRunningAppProcesses();
                for (int i = 0; i < runningProcesses.size(); i++) {
                    String packageName = runningProcesses.get(i).pkgList[0];
                    activityManager.killBackgroundProcesses(packageName);
                }
                // Then requests finalization and garbage collection for this app's own process.
                System.runFinalization();
                Runtime.getRuntime().gc();
                System.gc();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Reads memory again after the kill pass, so the text shows available memory after
                // cleaning, as formatted by StorageUtils.convertStorage.
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(memoryInfo);
                freeText.setText(getResources().getString(R.string.xyz_memoryfree, StorageUtils.convertStorage(memoryInfo.availMem)));
                super.onPostExecute(aVoid);
            }
        }.execute();

    }


    private void initViews() {
        lightImage = (ImageView) findViewById(R.id.xyz_ram_clean_imgLight);
        fanImage = (ImageView) findViewById(R.id.xyz_ram_clean_imgFan);
        rootLayout = (RelativeLayout) findViewById(R.id.xyz_ram_clean_layout_root);
        cleanLayout = (FrameLayout) findViewById(R.id.xyz_ram_clean_layout_clean);
        konfettiView = (KonfettiView) findViewById(R.id.xyz_ram_clean_viewKonfetti);
        successImage = (ImageView) findViewById(R.id.xyz_ram_clean_imgSuccess);
        textLayout = (LinearLayout) findViewById(R.id.xyz_ram_clean_layout_text);
        // The text panel and the back button close the screen the same way.
        textLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishAffinity is used only above API 18 and also finishes activities below this
                // one with the same affinity. Older versions finish only this activity.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    finishAffinity();
                } else {
                    finish();
                }
                fadeOutRoot();
            }
        });
        successLayout = (LinearLayout) findViewById(R.id.xyz_ram_clean_layout_success);
        adsLayout = (LinearLayout) findViewById(R.id.xyz_ram_clean_layout_ads_view);
        backButton = (ImageView) findViewById(R.id.xyz_ram_clean_btnBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    finishAffinity();
                } else {
                    finish();
                }
                fadeOutRoot();
            }
        });
        freeText = (TextView) findViewById(R.id.tvFree);
        adView = (AdView) findViewById(R.id.xyz_ram_clean_Ads);
        // When there is no network at start, the ad view is hidden from the outset.
        if (!NetworkUtils.isConnected(RamCleanActivity.this)) {
            adView.setVisibility(View.GONE);
        }
    }

    private void fadeOutRoot() {
        Animation fadeout = AnimationUtils.loadAnimation(this, R.anim.xyz_fadeout);
        // reset and clearAnimation make the fade start from its beginning even if the root is
        // already animating.
        fadeout.reset();
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.xyz_ram_clean_layout_root);
        layout.clearAnimation();
        layout.startAnimation(fadeout);
    }


}
