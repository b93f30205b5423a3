/*
 * Lets the user pick one of four support options. Each tap stores the code 1 to 4 under
 * "Supportkey" in the "Support" preferences and then opens Enquiry_message, and later screens such
 * as the send-details screen read that stored code. When the screen is created, any non-zero
 * "Businesskey" is reset to 0, so a business sub-code saved earlier no longer sits beside the
 * support choice. A native ad is shown only when the "check" flag in the "payment" preferences is
 * true.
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

public class Support_Enquiry extends Activity {

    /**
     * Tapping option1 to option4 stores the support codes 1 to 4, in that order.
     */
    LinearLayout option1Layout,option2Layout,option3Layout,option4Layout;
    SharedPreferences supportPrefs, choosePrefs,businessPrefs,paymentPrefs;
    /**
     * These hold the values last read from, or written to, the matching preferences.
     */
    int supportType,chooseType,businessType ;
    boolean showAds;
    LinearLayout adLayout;
    FrameLayout adContainer;



    //Back key is taken care here
    private void onBackClick(View v) {
        onBackPressed();
    }
    //User choose option one on this support page
    private  void chooseSupportOne(View v){
        // apply() writes to disk in the background but updates the in-memory preferences at once,
        // so Enquiry_message, started on the next line, reads the new code from the same
        // preferences file.
        supportType = 1;
        supportPrefs = getSharedPreferences("Support",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor1 = supportPrefs.edit();
        editor1.putInt("Supportkey", supportType);
        editor1.apply();
        startActivity(new Intent(Support_Enquiry.this, Enquiry_message.class));
    }
    //User choose option two on this support page
    private void chooseSupportTwo(View v){
        // Code 2 makes the send-details screen show the order id row and add it to the email.
        supportType = 2;
        supportPrefs = getSharedPreferences("Support",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor1 = supportPrefs.edit();
        editor1.putInt("Supportkey", supportType);
        editor1.apply();
        startActivity(new Intent(Support_Enquiry.this, Enquiry_message.class));
    }
    //User choose option three on this support page
    private void chooseSupportThree(View v) {
        supportType = 3;
        supportPrefs = getSharedPreferences("Support",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor1 = supportPrefs.edit();
        editor1.putInt("Supportkey", supportType);
        editor1.apply();
        startActivity(new Intent(Support_Enquiry.this, Enquiry_message.class));
    }
    //User choose option four on this support page
    private void chooseSupportFour(View v){
        // Code 4 is handled like code 2 later, with an order id row and line.
        supportType = 4;
        supportPrefs = getSharedPreferences("Support",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor1 = supportPrefs.edit();
        editor1.putInt("Supportkey", supportType);
        editor1.apply();
        startActivity(new Intent(Support_Enquiry.this, Enquiry_message.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support__enquiry);

        View menutIcon = findViewById(R.id.top_back_key);
            // Tapping the back icon has the same effect as the system back key.
            menutIcon.setOnClickListener(v-> onBackClick(v));

            option1Layout = (LinearLayout) findViewById(R.id.option1_layout);
            option2Layout = (LinearLayout) findViewById(R.id.option2_layout);
            option3Layout = (LinearLayout) findViewById(R.id.option3_layout);
            option4Layout = (LinearLayout) findViewById(R.id.option4_layout);

        paymentPrefs = getSharedPreferences("payment", Context.MODE_PRIVATE);
        showAds = paymentPrefs.getBoolean("check", true);

        choosePrefs = getSharedPreferences("Choose",Context.MODE_PRIVATE);
        chooseType = choosePrefs.getInt("Choosekey",0);

        supportPrefs = getSharedPreferences("Support",Context.MODE_PRIVATE);
        supportType = supportPrefs.getInt("Supportkey",0);

        businessPrefs = getSharedPreferences("Business",Context.MODE_PRIVATE);
        businessType = businessPrefs.getInt("Businesskey",0);

        // Clears a business sub-code left from the enquiry path; the write is skipped when the
        // value is already 0.
        if (businessType!=0) {
            businessType = 0;
            businessPrefs = getSharedPreferences("Business", Context.MODE_PRIVATE);
            SharedPreferences.Editor editBusiness = businessPrefs.edit();
            editBusiness.putInt("Businesskey", businessType);
            editBusiness.apply();
        }

        option1Layout.setOnClickListener(v->chooseSupportOne(v));
        option2Layout.setOnClickListener(v->chooseSupportTwo(v));
        option3Layout.setOnClickListener(v->chooseSupportThree(v));
        option4Layout.setOnClickListener(v->chooseSupportFour(v));
        adLayout = findViewById(R.id.adLayout);
        adLayout.setVisibility(View.GONE);
        adContainer=findViewById(R.id.ad_frame_layout);

        // A cached ad is reused if one exists; otherwise one is requested, and the layout stays
        // hidden if the request fails.
        if (showAds) {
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

    /**
     * Reads the stored codes and the ad flag again each time the screen becomes visible, for
     * example after returning from Enquiry_message; it only reads and does not reset Businesskey.
     */
    @Override
    protected void onStart() {
        choosePrefs = getSharedPreferences("Choose",Context.MODE_PRIVATE);
        chooseType = choosePrefs.getInt("Choosekey",0);

        supportPrefs = getSharedPreferences("Support",Context.MODE_PRIVATE);
        supportType = supportPrefs.getInt("Supportkey",0);

       businessPrefs = getSharedPreferences("Business",Context.MODE_PRIVATE);
        businessType = businessPrefs.getInt("Businesskey",0);
        paymentPrefs = getSharedPreferences("payment", Context.MODE_PRIVATE);
        showAds = paymentPrefs.getBoolean("check", true);



        super.onStart();
    }
}
