package com.example.newuser.emojisart;

import K0.k_2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.d_2;
import androidx.lifecycle.l_2;
import androidx.lifecycle.w_2;

import java.util.Date;

public class OpenAdsActivity extends Application implements Application.ActivityLifecycleCallbacks, d_2 {
    private AppOpenAdManager adManager;
    private Activity currentActivity;
    SharedPreferences adsPrefs, paymentPrefs;
    int adsShow, openAdsShow;
    boolean paymentCheck;

    @Override
    public void f(l_2 owner) {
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
                this.adManager.appOpenAd = null;
            }
        }
    }

    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        w_2.o().j().a(this);
        this.adManager = new AppOpenAdManager();
    }

    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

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

    public void onActivityDestroyed(Activity activity) {
        if (this.currentActivity == activity) {
            this.currentActivity = null;
        }
    }

    public void showAppOpenAd(Activity activity, OnAdCompleteListener listener) {
        if (this.currentActivity instanceof WelcomeScreen) {
            this.adManager.showAdIfAvailable(activity, listener);
        }
    }

    public interface OnAdCompleteListener {
        void onComplete();
    }

    private class AppOpenAdManager {
        private final String adUnitId = OpenAdsActivity.this.getString(R.string.open_ad_key);
        private final ConsentManager consentManager = ConsentManager.getInstance(OpenAdsActivity.this.getApplicationContext());
        private M0.a_2 appOpenAd = null;
        private boolean isLoading = false;
        private boolean isShowing = false;
        private long loadTime = 0;

        public AppOpenAdManager() {
        }

        private boolean isAdAvailable() {
            return this.appOpenAd != null && wasLoadedWithin(4);
        }

        private void loadAd(Context context) {
            if (!this.isLoading && !isAdAvailable()) {
                this.isLoading = true;
                L0.a_2 request = new L0.a_2.a_3().l();
                M0.a_2.b(context, this.adUnitId, request, new M0.a_2.a_3() {
                    @Override
                    public void a(K0.l_2 adError) {
                        AppOpenAdManager.this.isLoading = false;
                        Log.d("AppOpenAdManager", "onAdFailedToLoad: " + adError.c());
                    }

                    @Override
                    public void b(Object ad) {
                        c((M0.a_2) ad);
                    }

                    public void c(M0.a_2 ad) {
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
                listener.onComplete();
                if (this.consentManager.canRequestAds() && openAdsShow == 0) {
                    loadAd(activity);
                }
            } else {
                Log.d("AppOpenAdManager", "Will show ad.");
                this.appOpenAd.c(new k_2() {
                    public void b() {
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

                    public void c(K0.b_2 adError) {
                        AppOpenAdManager.this.appOpenAd = null;
                        AppOpenAdManager.this.isShowing = false;
                        Log.d("AppOpenAdManager", "onAdFailedToShowFullScreenContent: " + adError.c());
                        listener.onComplete();
                        if (AppOpenAdManager.this.consentManager.canRequestAds() && AppOpenAdManager.this.getOuterActivity().openAdsShow == 0) {
                            AppOpenAdManager.this.loadAd(activity);
                        }
                    }

                    public void e() {
                        Log.d("AppOpenAdManager", "onAdShowedFullScreenContent.");
                    }
                });
                this.isShowing = true;
                this.appOpenAd.d(activity);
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
