/*
 * Launch screen that gathers consent, starts the ads SDK and preloads a native ad before letting
 * the user continue. onCreate reads a stored flag that turns ads on, checks for a network and asks
 * ConsentManager for consent. When consent allows ads, onConsentInfoUpdated starts the SDK and a
 * five-second progress bar, whose end calls showAppOpenAd on the Application and reveals the start
 * button. A separate timer records in preferences when thirty minutes have passed since first
 * install. The start button opens Categories, while back and the exit icon both ask before closing
 * every activity and the process.
 */
package com.example.newuser.emojisart;


import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.ump.FormError;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import database.DatabaseHelper;

public class WelcomeScreen extends AppCompatActivity {
    RelativeLayout loadingLayout;
    SharedPreferences paymentPrefs, adCountPrefs;
    /**
     * Read from the "check" key with a default of true, so a fresh install has ads on.
     */
    boolean adsEnabled;
    Button startButton;
    ImageView exitView;
    TextView termsText;
    TextView statusText, hintText;
    CountDownTimer progressTimer;
    CountDownTimer adCountTimer;
    private ProgressBar progressBar;
    Animation animation;
    /**
     * Static, so it outlives this activity; the loading screen and SDK start need it to be 0, and
     * this class only reads it.
     */
    static int adState = 0;
    /**
     * Lets MobileAds.initialize(this) and the progress bar run at most once per activity instance,
     * even if the consent callback arrives again.
     */
    private final AtomicBoolean initStarted = new AtomicBoolean(false);
    /**
     * Mirrors the "adscountdone" preference, which is set once thirty minutes have passed since
     * first install.
     */
    boolean adCountDone = false;
    private ConsentManager consentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_main);
        paymentPrefs = getSharedPreferences("payment", MODE_PRIVATE);
        adsEnabled = paymentPrefs.getBoolean("check", true);
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // Captured once and reused in the consent callback, so a connection gained or lost after
        // launch is not seen.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        loadingLayout = findViewById(R.id.loadingLayout);
        adCountPrefs = getSharedPreferences("adscountPref", MODE_PRIVATE);
        adCountDone = adCountPrefs.getBoolean("adscountdone", false);
        consentManager = ConsentManager.getInstance(getApplicationContext());
        consentManager.requestConsent(WelcomeScreen.this, consentError -> onConsentInfoUpdated(networkInfo, consentError));
        startButton = findViewById(R.id.start);
        exitView = findViewById(R.id.exit);
        termsText = findViewById(R.id.termstext);
        termsText.setText(Html.fromHtml(getResources().getString(R.string.termstext)));
        termsText.setMovementMethod(LinkMovementMethod.getInstance());
        animation = AnimationUtils.loadAnimation(this, R.anim.zoomin);
        startButton.setOnClickListener(this::onStartClicked);
        exitView.setOnClickListener(this::onExitClicked);
        // The timer is only needed while ads are on and the thirty minutes are not yet recorded.
        if (adsEnabled && !adCountDone) {
            scheduleAdCountCheck();
        }
        // The loading view is shown only when ads can load; onConsentInfoUpdated hides it again
        // when consent blocks ads, and the progress bar's end hides it otherwise.
        if (networkInfo != null && adsEnabled && adState == 0) {
            startButton.setVisibility(View.INVISIBLE);
            loadingLayout.setVisibility(View.VISIBLE);
        } else {
            loadingLayout.setVisibility(View.GONE);
            startButton.setVisibility(View.VISIBLE);
        }
        if (networkInfo != null && adsEnabled) {
            // An ad already in the static cache is left for later display rather than requested
            // again; the callbacks below only log.
            if (NativeAdManager.cachedAd != null) {
                Log.i("Ads","Already Loaded");
            }
            else{
                NativeAdManager.requestAd(this, new NativeAdManager.NativeAdCallback() {
                    @Override
                    public void onAdLoaded(NativeAd nativeAd) {
                        Log.i("Ads","Loading");
                    }
                    @Override
                    public void onAdFailed() {
                        Log.i("Ads","Failed");
                    }
                });
            }
        }
    }

    /**
     * Elapsed time is now minus first install time, measured against 1800000 ms. Example:
     * installed ten minutes ago gives elapsed 600000 and remaining 1200000, so the timer runs
     * twenty more minutes.
     */
    private void scheduleAdCountCheck() {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            long installTime = packageInfo.firstInstallTime;
            long elapsedTime = System.currentTimeMillis() - installTime;
            long remainingTime = (30 * 60 * 1000L) - elapsedTime;
            if (elapsedTime >= (30 * 60 * 1000L)) {
                adCountDone = true;
                SharedPreferences prefs = getSharedPreferences("adscountPref", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("adscountdone", adCountDone);
                editor.apply();
                Log.d("AdStatus", "Ad count is done as 1 hour has passed.");
            } else {
                adCountTimer = new CountDownTimer(remainingTime, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Adding one makes a tick with 29500 ms left log 30 rather than the
                        // truncated 29.
                        long secondsLeft = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) + 1L;
                        Log.d("AdTimer", "Time remaining: " + secondsLeft + " seconds");
                    }

                    @Override
                    public void onFinish() {
                        // onDestroy cancels this timer, so leaving the screen early leaves the
                        // flag false and the next launch works the remaining time out again from
                        // install time.
                        adCountDone = true;
                        SharedPreferences prefs = getSharedPreferences("adscountPref", MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean("adscountdone", adCountDone);
                        editor.apply();
                        Log.d("AdStatus", "Ad count is done after timer finished.");
                    }
                }.start();
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, no timer starts and the flag stays false.
            e.printStackTrace();
        }
    }

    private static void onAdsInitialized(InitializationStatus status) {
    }

    private void startLoadingProgress() {
        statusText = findViewById(R.id.statustext);
        hintText = findViewById(R.id.hintstext);
        progressBar = findViewById(R.id.progress);
        startButton.setVisibility(View.INVISIBLE);
        progressBar.setMax(100);
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
        statusText.setVisibility(View.VISIBLE);
        hintText.setVisibility(View.VISIBLE);
        // Ticks every 50 ms over 5000 ms; progress is elapsed × 100 / 5000, so 3500 ms left gives
        // 1500 × 100 / 5000 = 30.
        progressTimer = new CountDownTimer(5000, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                int progress = (int) ((5000 - millisUntilFinished) * 100 / 5000);
                progressBar.setProgress(progress);
            }

            @Override
            public void onFinish() {
                // The last tick may stop short of 100, so the bar is filled explicitly.
                progressBar.setProgress(100);
                progressBar.setVisibility(View.GONE);
                if (adsEnabled) {
                    Application app = getApplication();
                    // The ad step is skipped unless the Application is an OpenAdsActivity, and the
                    // button is revealed either way.
                    if (app instanceof OpenAdsActivity) {
                        OpenAdsActivity openAdsActivity = (OpenAdsActivity) app;
                        openAdsActivity.showAppOpenAd(WelcomeScreen.this, () -> {
                        });
                    }
                }
                startButton.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                statusText.setVisibility(View.GONE);
            }
        };
        progressTimer.start();
    }

    private void onConsentInfoUpdated(NetworkInfo networkInfo, FormError consentError) {
        // The error is only logged; canRequestAds may still be true from consent stored on an
        // earlier run.
        if (consentError != null) {
            Log.w("", String.format("%s: %s", consentError.getErrorCode(), consentError.getMessage()));
        }
        if (consentManager.canRequestAds() && networkInfo != null) {
            if (adsEnabled) {
                if (adState == 0) {
                    initAds();
                }
            }
        } else {
            // Without consent or a network, the start button appears at once, undoing the loading
            // view from onCreate.
            loadingLayout.setVisibility(View.GONE);
            startButton.setVisibility(View.VISIBLE);
        }
        if (consentManager.isPrivacyOptionsRequired()) {
            // Asks the framework to rebuild the options menu when the status is REQUIRED.
            invalidateOptionsMenu();
        }
    }

    private void initAds() {
        if (adsEnabled) {
            // Each call starts a background initialization with the empty listener; only the first
            // call per instance then runs the second initialization and the progress bar.
            new Thread(this::initializeMobileAds).start();
            if (initStarted.getAndSet(true)) {
                return;
            }
            MobileAds.initialize(this);
            startLoadingProgress();
        }
    }

    private void initializeMobileAds() {
        MobileAds.initialize(this, WelcomeScreen::onAdsInitialized);
    }

    private void onStartClicked(View view) {
        // Cancelling stops the progress bar's end step from running after the user has moved on.
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        Intent it = new Intent(getApplicationContext(), Categories.class);
        // Sets the static database name before the next screen starts.
        DatabaseHelper.DB_NAME = "EmojiArtDB.db";
        startActivity(it);
    }


    private void onExitClicked(View view) {
        showExitDialog();
    }

    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("You really want to Exit?");
        builder.setPositiveButton("Yes", this::exitApp);
        builder.setNegativeButton("No", WelcomeScreen::cancelExit);
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    private void exitApp(DialogInterface dialog, int which) {
        // finishAffinity closes the task's activities, then System.exit ends the process.
        finishAffinity();
        System.exit(0);
    }


    private static void cancelExit(DialogInterface dialog, int which) {
    }


    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    protected void onDestroy() {
        // Stops the install-age timer so its onFinish cannot run after the screen is gone.
        if (adCountTimer != null) {
            adCountTimer.cancel();
        }
        super.onDestroy();
    }

}
