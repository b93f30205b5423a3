/*
 * Shows the about screen with contact actions, plus a native ad while no remove-ads purchase is
 * recorded. onCreate reads the "Youtube" and "payment" preference files. It then reuses
 * NativeAdManager's cached ad or requests a new one. Last, it binds each link to a private handler
 * through one activity alias. The handlers open TechnicianActivity, go back, open the website in a
 * browser, compose an email, or open Choose_Bussiness_support.
 */
package com.example.newuser.emojisart;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.newuser.emojisart.ContactUs.Choose_Bussiness_support;
import com.google.android.gms.ads.nativead.NativeAd;

public class Aboutus extends Activity {
    /**
     * Read from resources in onCreate and used in the email subject and body. The click listeners
     * are only bound after it is set, so sendEmail always sees a value.
     */
    String appName;
    LinearLayout bottomAdLayout;
    Button supportButton;
    LinearLayout topAdLayout;
    /**
     * Holds the "payment" preference file; its "check" flag decides whether ads appear on this
     * screen.
     */
    SharedPreferences paymentPrefs;
    /**
     * Boxed copy of the "check" flag as read in onCreate; it is not refreshed while the screen
     * stays open.
     */
    Boolean paymentChecked;
    SharedPreferences youtubePrefs;
    int yTubeCount;

    private void openTechnician(View view) {
        startActivity(new Intent(getApplicationContext(), TechnicianActivity.class));
    }

    /**
     * Delegates to the normal back handling, so this activity finishes and the previous screen
     * returns.
     */
    private void goBack(View view) {
        onBackPressed();
    }

    /**
     * Hands the fixed site address to whatever app handles ACTION_VIEW for it.
     */
    private void openWebsite(View view) {
        Uri uri = Uri.parse("https://www.appmaker.example/");
        Intent websiteIntent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(websiteIntent);
    }

    /**
     * ACTION_SENDTO with a bare "mailto:" URI limits the chooser to apps that handle email. The
     * recipient, subject and body travel as extras.
     */
    private void sendEmail(View view) {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@appmaker.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "User Enquiry From App: " + this.appName);
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Dear appmaker.example Technical Support, I downloaded your App " + this.appName + " and I have following query:");
        // If no app can take the intent, ActivityNotFoundException is caught and a short toast is
        // shown instead of the chooser.
        try {
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    private void openBusinessSupport(View view) {
        startActivity(new Intent(this, Choose_Bussiness_support.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        // Mode 0 is MODE_PRIVATE. yTubeCount falls back to 0 when "yTube" was never written.
        SharedPreferences sharedPreferences = getSharedPreferences("Youtube", 0);
        this.youtubePrefs = sharedPreferences;
        this.yTubeCount = sharedPreferences.getInt("yTube", 0);
        TextView emailText = (TextView) findViewById(R.id.txt_email);
        TextView websiteText = (TextView) findViewById(R.id.txt_website);
        this.appName = getResources().getString(R.string.app_name);
        this.topAdLayout = (LinearLayout) findViewById(R.id.adsLayout);
        this.bottomAdLayout = (LinearLayout) findViewById(R.id.native_ad_layout);
        SharedPreferences sharedPreferences2 = getSharedPreferences("payment", 0);
        this.paymentPrefs = sharedPreferences2;
        // A missing "check" key counts as true, so ads show until a purchase writes false;
        // Categories writes that false value after a successful buy.
        Boolean valueOf = Boolean.valueOf(sharedPreferences2.getBoolean("check", true));
        this.paymentChecked = valueOf;
        if (valueOf.booleanValue()) {
            LinearLayout adContainer = (LinearLayout) findViewById(R.id.native_ad_container);
            FrameLayout frameLayout = (FrameLayout) findViewById(R.id.adFrameLayout);
            // Final copies let the anonymous callback below reach these views after onCreate has
            // returned.
            final FrameLayout adFullLayer = frameLayout;
            final LinearLayout adLayer = adContainer;
            // A cached ad is shown at once with no new request. Otherwise the callback either
            // shows the freshly loaded ad or hides the slot.
            if (NativeAdManager.cachedAd != null) {
                NativeAdManager.showAd(getApplication(), adFullLayer, adLayer, NativeAdManager.cachedAd);
            } else {
                NativeAdManager.requestAd(getApplication(), new NativeAdManager.NativeAdCallback() {
                    @Override
                    public void onAdLoaded(NativeAd ad) {
                        // Uses the application, not the activity, as the context passed to showAd.
                        NativeAdManager.showAd(Aboutus.this.getApplication(), adFullLayer, adLayer, ad);
                    }

                    @Override
                    public void onAdFailed() {
                        // 8 is View.GONE, so the empty ad slot takes no layout space when loading
                        // fails.
                        adLayer.setVisibility(8);
                    }
                });
            }
        }
        this.supportButton = (Button) findViewById(R.id.support);
        // One final alias lets every click listener below call this activity's private handlers.
        final Aboutus aboutus = this;
        this.supportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                aboutus.openTechnician(view);
            }
        });
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                aboutus.goBack(view);
            }
        });
        websiteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                aboutus.openWebsite(view);
            }
        });
        emailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                aboutus.sendEmail(view);
            }
        });
        findViewById(R.id.btn_support).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                aboutus.openBusinessSupport(view);
            }
        });
    }
}
