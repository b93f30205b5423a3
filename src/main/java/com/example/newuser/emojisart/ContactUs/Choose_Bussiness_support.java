/*
 * Records which kind of contact the user picks and opens the matching form, and fills an ad slot
 * with a native ad unless the "payment" preferences turn ads off. Each tile's click listener calls
 * saveChoice, which writes the choice to the "Choose" preferences and, for a nonzero business code
 * only, to "Business", before startActivity opens the next screen. The ad slot starts hidden. An
 * ad cached in NativeAdManager is shown at once; otherwise one is requested, and the slot stays
 * hidden if that request fails.
 */
package com.example.newuser.emojisart.ContactUs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.example.newuser.emojisart.NativeAdManager;
import com.example.newuser.emojisart.R;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * First screen of the contact flow. The choice is stored under "Choosekey" (1 business enquiry,
 * 2 support, 3 feedback or suggestion) and, for a business enquiry, "Businesskey" (1–3). Support
 * opens Support_Enquiry; the others open Enquiry_message.
 */
public class Choose_Bussiness_support extends Activity {

    LinearLayout affiliateLayout,resellerLayout,otherEnquiryLayout,supportLayout,feedbackLayout;
    SharedPreferences choosePrefs,businessPrefs,paymentPrefs;
    int chooseType,businessType;
    boolean showAds;
    LinearLayout adLayout;
    FrameLayout adContainer;

    //Back key is taken care here
    private void onBackClick(View v) {
        onBackPressed();
    }
    //Stores the choice under the keys SendAllDetails reads
    private void saveChoice(int choose, int business) {
        chooseType = choose;
        choosePrefs = getSharedPreferences("Choose",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor1 = choosePrefs.edit();
        editor1.putInt("Choosekey", chooseType);
        editor1.apply();
        // A business code of 0 marks a support or feedback choice, so the stored Businesskey is
        // left as it was; for example, picking reseller and then support leaves Businesskey at 2.
        if (business!=0) {
            businessType = business;
            businessPrefs = getSharedPreferences("Business",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor2 = businessPrefs.edit();
            editor2.putInt("Businesskey", businessType);
            editor2.apply();
        }
    }
    //User choose a business enquiry: 1 affiliated sign up, 2 reseller partner, 3 other enquiry
    private void chooseBusiness(int business){
        saveChoice(1, business);
        startActivity(new Intent(Choose_Bussiness_support.this, Enquiry_message.class));
    }
    //User choose support
    private void chooseSupport(View v){
        saveChoice(2, 0);
        startActivity(new Intent(Choose_Bussiness_support.this, Support_Enquiry.class));
    }
    //User choose feedback or suggestion
    private void chooseFeedback(View v){
        saveChoice(3, 0);
        startActivity(new Intent(Choose_Bussiness_support.this, Enquiry_message.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose__bussiness_support);

        View menutIcon = findViewById(R.id.top_back_key);
        menutIcon.setOnClickListener(v-> onBackClick(v));

        affiliateLayout = (LinearLayout) findViewById(R.id.affiliate_layout);
        resellerLayout = (LinearLayout) findViewById(R.id.reseller_layout);
        otherEnquiryLayout = (LinearLayout) findViewById(R.id.other_enquiry_layout);
        supportLayout = (LinearLayout) findViewById(R.id.support_layout);
        feedbackLayout = (LinearLayout) findViewById(R.id.feedback_layout);

        paymentPrefs = getSharedPreferences("payment", Context.MODE_PRIVATE);
        // A missing "check" flag counts as true, so ads show unless that flag was saved as false.
        showAds = paymentPrefs.getBoolean("check", true);

        affiliateLayout.setOnClickListener(v->chooseBusiness(1));
        resellerLayout.setOnClickListener(v->chooseBusiness(2));
        otherEnquiryLayout.setOnClickListener(v->chooseBusiness(3));
        supportLayout.setOnClickListener(v->chooseSupport(v));
        feedbackLayout.setOnClickListener(v->chooseFeedback(v));
        adLayout = findViewById(R.id.adLayout);
        // Hidden from the start, so no empty ad slot shows while ads are off or before an ad is
        // shown.
        adLayout.setVisibility(View.GONE);
        adContainer=findViewById(R.id.ad_frame_layout);

        if (showAds) {
            // A cached ad is reused, which avoids a new request.
            if (NativeAdManager.cachedAd != null) {
                NativeAdManager.showAd(getApplication(), adContainer, adLayout, NativeAdManager.cachedAd);
            } else {
                NativeAdManager.requestAd(getApplication(), new NativeAdManager.NativeAdCallback() {
                    @Override
                    public void onAdLoaded(NativeAd ad) {
                        NativeAdManager.showAd(getApplication(), adContainer, adLayout, ad);
                    }

                    @Override
                    public void onAdFailed() {
                        adLayout.setVisibility(View.GONE);
                    }
                });
            }
        }
    }
}
