/*
 * Reads the choice that the earlier contact screens stored in SharedPreferences, fits its form to
 * that choice, and hands the typed text on to SendAllDetails through other preference files rather
 * than intent extras. onCreate reads "Choosekey" and "Supportkey", relabels the message field,
 * shows the purchase row for support types 2 and 4, wires the listeners, then reuses or requests
 * the native ad. Nothing is saved until Next is clicked.
 */
package com.example.newuser.emojisart.ContactUs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.newuser.emojisart.NativeAdManager;
import com.example.newuser.emojisart.R;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Takes the text for the stored choice: the enquiry or feedback under "TextKEY" (Choosekey 1 and
 * 3), or the issue under "IssueTextKEY" (Choosekey 2). For support types 2 and 4 it also asks
 * whether the user purchased ("yesNokey" 1) and the order id ("OrderTextKEY"). Then SendAllDetails
 * opens.
 */
public class Enquiry_message extends Activity {

    TextView messageLabel;
    EditText messageEdit,orderEdit;
    RadioButton yesRadio;
    LinearLayout purchaseLayout,orderLayout;
    View nextButton;
    SharedPreferences choosePrefs,supportPrefs,textPrefs,issuePrefs,yesNoPrefs,paymentPrefs;
    /**
     * hasPurchased is 1 when the yes button is checked at the moment Next is clicked, else 0; it
     * is set only for support types 2 and 4.
     */
    int chooseType,supportType,hasPurchased;
    boolean showAds;
    LinearLayout adLayout;
    FrameLayout adContainer;

    //Back key is taken care here
    private void onBackClick(View v) {
        onBackPressed();
    }
    //The order row shows only when the user purchased
    private void onPurchasedChanged(boolean purchased) {
        orderLayout.setVisibility(purchased ? View.VISIBLE : View.GONE);
    }
    //Stores the typed text under the keys SendAllDetails reads, then opens it
    private void onNextClick(View v) {
        String message = messageEdit.getText().toString();
        // Only chooseType 2 takes this branch; 1, 3 and an unset 0 all store the text under
        // TextKEY.
        if (chooseType==2) {
            issuePrefs = getSharedPreferences("SHARED_PREFS1",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor1 = issuePrefs.edit();
            editor1.putString("IssueTextKEY", message);
            if (supportType==2 || supportType==4) {
                hasPurchased = yesRadio.isChecked() ? 1 : 0;
                // When the user did not purchase, an empty order id is written, so one left from
                // an earlier visit is replaced; the technical support mail then ends in "Order
                // Id:" with nothing after it.
                editor1.putString("OrderTextKEY", hasPurchased==1 ? orderEdit.getText().toString() : "");
                yesNoPrefs = getSharedPreferences("yesNo",Context.MODE_PRIVATE);
                SharedPreferences.Editor editor2 = yesNoPrefs.edit();
                editor2.putInt("yesNokey", hasPurchased);
                editor2.apply();
            }
            // apply is called after the order id is put, so the issue and the order go in one
            // edit; apply updates the in-memory values at once, so SendAllDetails started next
            // reads them.
            editor1.apply();
        } else {
            textPrefs = getSharedPreferences("SHARED_PREFS",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor1 = textPrefs.edit();
            editor1.putString("TextKEY", message);
            editor1.apply();
        }
        // No extras are passed, and this screen stays open, so Back from SendAllDetails returns
        // here.
        startActivity(new Intent(Enquiry_message.this, SendAllDetails.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enquiry_message);

        View menutIcon = findViewById(R.id.top_back_key);
        menutIcon.setOnClickListener(v-> onBackClick(v));

        messageLabel = (TextView) findViewById(R.id.message_label);
        messageEdit = (EditText) findViewById(R.id.message_edit);
        purchaseLayout = (LinearLayout) findViewById(R.id.purchase_layout);
        yesRadio = (RadioButton) findViewById(R.id.yes_radio);
        orderLayout = (LinearLayout) findViewById(R.id.order_layout);
        orderEdit = (EditText) findViewById(R.id.order_edit);
        nextButton = findViewById(R.id.next_button);

        paymentPrefs = getSharedPreferences("payment", Context.MODE_PRIVATE);
        // Ads show unless "check" was stored as false.
        showAds = paymentPrefs.getBoolean("check", true);

        choosePrefs = getSharedPreferences("Choose",Context.MODE_PRIVATE);
        // Defaults to 0 when nothing was stored, which keeps the layout's label and sends the text
        // to TextKEY.
        chooseType = choosePrefs.getInt("Choosekey",0);

        supportPrefs = getSharedPreferences("Support",Context.MODE_PRIVATE);
        // Read for every choice, but it only matters when chooseType is 2.
        supportType = supportPrefs.getInt("Supportkey",0);

        // For a business enquiry (1) the label keeps the text the layout gives it.
        if (chooseType==2) {
            messageLabel.setText("Issue Details:");
        } else if (chooseType==3) {
            messageLabel.setText("Feedback or Suggestion:");
        }
        // Only purchase queries and technical support carry an order row.
        if (chooseType==2 && (supportType==2 || supportType==4)) {
            purchaseLayout.setVisibility(View.VISIBLE);
        }

        // Fires both when the yes button is checked and when it is unchecked, so the order row
        // follows its state.
        yesRadio.setOnCheckedChangeListener((b, checked)->onPurchasedChanged(checked));
        nextButton.setOnClickListener(v->onNextClick(v));
        adLayout = findViewById(R.id.adLayout);
        // Hidden first, so nothing shows while ads are off or before an ad arrives.
        adLayout.setVisibility(View.GONE);
        adContainer=findViewById(R.id.ad_frame_layout);

        if (showAds) {
            // A cached ad is reused instead of making a new request.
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
                        // On failure the panel stays hidden instead of showing an empty frame.
                        adLayout.setVisibility(View.GONE);
                    }
                });
            }
        }
    }
}
