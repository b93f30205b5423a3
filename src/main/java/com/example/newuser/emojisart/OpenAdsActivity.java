/*
 * Shows an app-open ad on the welcome screen while the stored payment flag is still set. The
 * Application subscribes to activity callbacks and to the process lifecycle in onCreate, which
 * must run before onStart can use the manager. Activity callbacks keep currentActivity up to date.
 * Each time the process comes to the foreground, onStart reads the "ads" and "payment" preferences
 * and decides whether to preload an ad. showAppOpenAd, called from outside, hands off to the inner
 * manager, which holds the loaded ad, its load time and the loading and showing flags.
 */
package com.example.newuser.emojisart;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class OpenAdsActivity extends Application implements Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {
    /**
     * Created once in onCreate; every other method assumes it is non-null.
     */
    private AppOpenAdManager adManager;
    /**
     * Tracks the most recently started activity, or null after it is destroyed; ad gating checks
     * whether it is a WelcomeScreen.
     */
    private Activity currentActivity;
    /**
     * Cached preference values, re-read from disk in onStart and again after each load or
     * dismissal, so other screens' writes are picked up.
     */
    SharedPreferences adsPrefs, paymentPrefs;
    int adsShow, openAdsShow;
    boolean paymentCheck;

    /**
     * Runs when the whole process moves to the foreground. The payment flag defaults to true, so
     * ads stay on until TechnicianActivity writes false.
     */
    @Override
    public void onStart(LifecycleOwner owner) {
        adsPrefs = getSharedPreferences("ads",MODE_PRIVATE);
        adsShow = adsPrefs.getInt("adsShow",0);
        openAdsShow = adsPrefs.getInt("openAdsShow",0);
        paymentPrefs = getSharedPreferences("payment",MODE_PRIVATE);
        paymentCheck = paymentPrefs.getBoolean("check",true);
        if(paymentCheck && openAdsShow == 0) {
            if (this.currentActivity instanceof WelcomeScreen) {
                this.adManager.loadAd(this.currentActivity);
            }
            else {
                // Dropping the cached ad here forces a fresh load the next time the welcome screen
                // is in front.
                this.adManager.appOpenAd = null;
            }
        }
    }

    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        this.adManager = new AppOpenAdManager();
    }

    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    /**
     * While an ad is on screen, its own activity also starts; skipping it keeps currentActivity
     * pointing at the app's screen.
     */
    public void onActivityStarted(Activity activity) {
        if(this.adManager.isShowing == false){
            this.currentActivity = activity;
        }
    }

    public void onActivityResumed(Activity activity) {

    }

    public void onActivityStopped(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    /**
     * Clearing the reference stops the Application from holding a destroyed activity.
     */
    public void onActivityDestroyed(Activity activity) {
        if (this.currentActivity == activity) {
            this.currentActivity = null;
        }
    }

    /**
     * Does nothing, and never calls the listener, unless the tracked activity is the welcome
     * screen.
     */
    public void showAppOpenAd(Activity activity, OnAdCompleteListener listener) {
        if (this.currentActivity instanceof WelcomeScreen) {
            this.adManager.showAdIfAvailable(activity, listener);
        }
    }

    public interface OnAdCompleteListener {
        void onComplete();
    }

    /**
     * Holds at most one ad at a time. isLoading blocks overlapping requests, and isShowing blocks
     * a second show while one is displayed.
     */
    private class AppOpenAdManager {
        private final String adUnitId = OpenAdsActivity.this.getString(R.string.open_ad_key);
        private final ConsentManager consentManager = ConsentManager.getInstance(OpenAdsActivity.this.getApplicationContext());
        private AppOpenAd appOpenAd = null;
        private boolean isLoading = false;
        private boolean isShowing = false;
        private long loadTime = 0;

        public AppOpenAdManager() {
        }

        private boolean isAdAvailable() {
            // An ad counts as stale after four hours. For example, one loaded at time T is
            // unavailable from T + 14,400,000 ms.
            return this.appOpenAd != null && wasLoadedWithin(4);
        }

        private void loadAd(Context context) {
            // A request is skipped both while another is in flight and when a fresh ad is already
            // cached.
            if (!this.isLoading && !isAdAvailable()) {
                this.isLoading = true;
                AdManagerAdRequest request = new AdManagerAdRequest.Builder().build();
                AppOpenAd.load(context, this.adUnitId, request, new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        AppOpenAdManager.this.isLoading = false;
                        Log.d("AppOpenAdManager", "onAdFailedToLoad: " + adError.getMessage());
                    }

                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        onAppOpenAdLoaded(ad);
                    }

                    // Records the load time used by the freshness check, then refreshes the outer
                    // preference fields.
                    public void onAppOpenAdLoaded(AppOpenAd ad) {
                        AppOpenAdManager.this.appOpenAd = ad;
                        AppOpenAdManager.this.isLoading = false;
                        AppOpenAdManager.this.loadTime = new Date().getTime();
                        Log.d("AppOpenAdManager", "onAdLoaded.");
                        adsPrefs = getSharedPreferences("ads",MODE_PRIVATE);
                        adsShow = adsPrefs.getInt("adsShow",0);
                        openAdsShow = adsPrefs.getInt("openAdsShow",0);
                    }
                });
            }
        }

        private void showAdIfAvailable(final Activity activity, final OnAdCompleteListener listener) {
            if (this.isShowing) {
                Log.d("AppOpenAdManager", "The app open ad is already showing.");
            } else if (!isAdAvailable()) {
                Log.d("AppOpenAdManager", "The app open ad is not ready yet.");
                // The caller is released at once so its flow is not held up by a missing ad. A new
                // load is requested only with consent and while openAdsShow is 0.
                listener.onComplete();
                if (this.consentManager.canRequestAds() && openAdsShow == 0) {
                    loadAd(activity);
                }
            } else {
                Log.d("AppOpenAdManager", "Will show ad.");
                this.appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    // On dismissal, the ad is cleared because an app-open ad is shown only once.
                    // The listener then resumes the caller and, with consent, the next ad is
                    // preloaded.
                    public void onAdDismissedFullScreenContent() {
                        adsPrefs = getSharedPreferences("ads",MODE_PRIVATE);
                        adsShow = adsPrefs.getInt("adsShow",0);
                        openAdsShow = adsPrefs.getInt("openAdsShow",0);
                        AppOpenAdManager.this.appOpenAd = null;
                        AppOpenAdManager.this.isShowing = false;
                        Log.d("AppOpenAdManager", "onAdDismissedFullScreenContent.");
                        listener.onComplete();
                        if (AppOpenAdManager.this.consentManager.canRequestAds() && AppOpenAdManager.this.getOuterActivity().openAdsShow == 0) {
                            AppOpenAdManager.this.loadAd(activity);
                        }
                    }

                    // Failure is handled like dismissal, so the caller still gets onComplete.
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        AppOpenAdManager.this.appOpenAd = null;
                        AppOpenAdManager.this.isShowing = false;
                        Log.d("AppOpenAdManager", "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                        listener.onComplete();
                        if (AppOpenAdManager.this.consentManager.canRequestAds() && AppOpenAdManager.this.getOuterActivity().openAdsShow == 0) {
                            AppOpenAdManager.this.loadAd(activity);
                        }
                    }

                    public void onAdShowedFullScreenContent() {
                        Log.d("AppOpenAdManager", "onAdShowedFullScreenContent.");
                    }
                });
                // Set before show so that the ad's own activity start is ignored by
                // onActivityStarted.
                this.isShowing = true;
                this.appOpenAd.show(activity);
            }
        }

        // 3600000 ms per hour
        private boolean wasLoadedWithin(long numHours) {
            return new Date().getTime() - this.loadTime < numHours * 3600000;
        }

        final OpenAdsActivity getOuterActivity() {
            return OpenAdsActivity.this;
        }
    }

}
