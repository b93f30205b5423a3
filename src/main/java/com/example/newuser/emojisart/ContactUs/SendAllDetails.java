/*
 * Shows a summary of a contact request that earlier screens stored in several SharedPreferences
 * files, and sends the same values to an email app when the send button is pressed. onCreate reads
 * the category code (Choosekey), its sub-code (Businesskey or Supportkey), the free texts, the
 * order id and the yes/no flag, then sets labels and hides rows to match. onStart reads the same
 * keys into the fields again, so sendEmail, which builds the body from those fields and from the
 * title view's text, uses the latest stored values. A native ad is shown only when the "check"
 * flag in the "payment" preferences is true.
 */
package com.example.newuser.emojisart.ContactUs;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.newuser.emojisart.NativeAdManager;
import com.example.newuser.emojisart.R;
import com.google.android.gms.ads.nativead.NativeAd;

public class SendAllDetails extends Activity {

    RelativeLayout backButton,sendButton;
    TextView titleText,orderValueText,detailsText,titleLabel,orderLabel,detailsLabel;
    /**
     * Handles are fetched again in onCreate and onStart and are only read here; nothing in this
     * class writes to them.
     */
    SharedPreferences choosePrefs,supportPrefs,businessPrefs,textPrefs,issuePrefs,yesNoPrefs,paymentPrefs;
    /**
     * chooseType 1, 2 or 3 picks the enquiry, support or feedback layout; every key defaults to 0
     * when unset, and 0 matches no branch in onCreate or sendEmail.
     */
    int chooseType,supportType,businessType,hasPurchased ;
    /**
     * Each string defaults to "" when its key was never stored.
     */
    String orderId, enquiryText,issueText;
    /**
     * Defaults to true, so ads show until the "payment" preference stores false under "check".
     */
    boolean showAds;
    LinearLayout adLayout;
    FrameLayout adContainer;

    //This Method is used to take care of back key
    private void onBackClick(View v) {
        onBackPressed();
    }
    //This is used to take care of back layout
    private void onBackLayoutClick(View v) {
        onBackPressed();
    }

    //this method is used to send email to company with appropriate data
    private void sendEmail(View v) {

        // ACTION_SENDTO with a bare mailto: URI limits the handlers to apps that accept the mailto
        // scheme; the recipient, subject and body travel as extras.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@devteam.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "User Enquiry From App:" +getString(R.string.app_name));
        // Only the first matching branch sets EXTRA_TEXT. A pairing with no match, such as
        // chooseType 1 with businessType 0, opens the mail app with an empty body. The chooseType
        // 1 / businessType 3 branch still runs even though it comes after chooseType 3, because
        // the conditions never overlap.
        if (chooseType==1 && businessType==1) {
            // The title is read from the view rather than rebuilt, so the wording set in onCreate
            // (for example " Affiliated sign up Request" for businessType 1) is copied into the
            // email.
            emailIntent.putExtra(Intent.EXTRA_TEXT, "Dear devteam.example Support Team, I downloaded your App " + getString(R.string.app_name) + " and I have following query:"
                    + "\n\nSupport Request for:" + titleText.getText().toString() + "\n\nEnquiry details:\n" + enquiryText);
        }
        else if (chooseType==1 && businessType==2){
            emailIntent.putExtra(Intent.EXTRA_TEXT, "Dear devteam.example Support Team, I downloaded your App " + getString(R.string.app_name) + " and I have following query:"
                    + "\n\nSupport Request for:" + titleText.getText().toString() + "\n\nEnquiry details:\n" + enquiryText);

        }else if (chooseType==2 && supportType!=2 && supportType!=4){
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "Dear devteam.example Support Team, I downloaded your App " + getString(R.string.app_name) + " and I have following query:"
                    + "\n\nSupport Request for:" + titleText.getText().toString() + "\n\n Issue Details:\n" + issueText + "\n\n");

        }
       else if (chooseType==2 && (supportType==2 || supportType==4)){
          emailIntent.putExtra(Intent.EXTRA_TEXT, "Dear devteam.example Support Team, I downloaded your App " + getString(R.string.app_name) + " and I have following query:"
                    + "\n\nSupport Request for:" + titleText.getText().toString() + "\n\n Issue Details:\n" + issueText+"\n\nOrder Id:"+orderId);

        }
       else if (chooseType==3) {
           emailIntent.putExtra(Intent.EXTRA_TEXT, "Dear devteam.example Support Team, I downloaded your App " + getString(R.string.app_name) + " and I have following query:"
                    + "\n\nFeedback or suggestion:" + "\n" + enquiryText);
        }

        else if (chooseType==1 && businessType==3){
            emailIntent.putExtra(Intent.EXTRA_TEXT, "Dear devteam.example Support Team, I downloaded your App " + getString(R.string.app_name) + " and I have following query:"
                    + "\n\n Enquiry details:" + "\n" + enquiryText);
        }

        // createChooser asks the user to pick an app each time; if no activity can take the
        // intent, the catch shows a toast instead of crashing.
        try {
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(SendAllDetails.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }


        Log.e("Abc", "Choose" + chooseType + "Yes No:-" + hasPurchased + "intentNo" + supportType+"businessIntentNo"+businessType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_all_details);

        backButton = (RelativeLayout) findViewById(R.id.top_back_layout);
        titleText = (TextView) findViewById(R.id.title_text);
        orderValueText = (TextView) findViewById(R.id.order_value_text);
        detailsText = (TextView) findViewById(R.id.details_text);
        titleLabel = (TextView) findViewById(R.id.title_label);
        orderLabel = (TextView) findViewById(R.id.order_label);
        detailsLabel = (TextView) findViewById(R.id.details_label);
        // Both this view and backButton lead to onBackPressed, so either tap closes the screen.
        View backLayout = findViewById(R.id.top_back_key);
        backLayout.setOnClickListener(v -> onBackClick(v));

        sendButton = (RelativeLayout) findViewById(R.id.send_layout);

        // Same reads as in onStart; they are repeated here because the views below are filled
        // before onStart runs.
        paymentPrefs = getSharedPreferences("payment", Context.MODE_PRIVATE);
        showAds = paymentPrefs.getBoolean("check", true);

        choosePrefs = getSharedPreferences("Choose", Context.MODE_PRIVATE);
        chooseType = choosePrefs.getInt("Choosekey", 0);

        supportPrefs = getSharedPreferences("Support", Context.MODE_PRIVATE);
        supportType = supportPrefs.getInt("Supportkey", 0);

        businessPrefs = getSharedPreferences("Business", Context.MODE_PRIVATE);
        businessType = businessPrefs.getInt("Businesskey", 0);

        textPrefs = getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
        enquiryText = textPrefs.getString("TextKEY", "");
        issuePrefs = getSharedPreferences("SHARED_PREFS1", Context.MODE_PRIVATE);
        issueText = issuePrefs.getString("IssueTextKEY", "");
        orderId = issuePrefs.getString("OrderTextKEY", "");

        yesNoPrefs = getSharedPreferences("yesNo",Context.MODE_PRIVATE);
        hasPurchased = yesNoPrefs.getInt("yesNokey",0);


        TextView sendText = (TextView) findViewById(R.id.send_text);
        // Html.fromHtml renders any markup in the string resource rather than showing the tags.
        sendText.setText(Html.fromHtml(getResources().getString(R.string.send_details_Text)));

        // Example: chooseType 1 with businessType 3 hides both title views, while chooseType 1
        // with businessType 1 shows "Enquiry  For :" and " Affiliated sign up Request". The
        // details row and the hidden order row apply to every business sub-code.
        if (chooseType==1){
        if (businessType==1){
            titleLabel.setText("Enquiry  For :");
            titleText.setText(" Affiliated sign up Request");
        } else if (businessType == 2) {
            titleLabel.setText("Enquiry  For :");
            titleText.setText(" Reseller Partner Request");
        }
        else if (businessType==3){
            titleLabel.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            // These texts are set even though the views were just hidden; they only appear if the
            // visibility is changed later.
            titleLabel.setText("Other enquiry :");
            titleText.setText(" Other enquiry");
        }
            detailsLabel.setText("Enquiry details: ");
            detailsText.setText(enquiryText);
            orderLabel.setVisibility(View.GONE);
            orderValueText.setVisibility(View.GONE);
    }
        else if (chooseType==2){
            if (supportType==1) {
                titleLabel.setText("Enquiry for:");
                titleText.setText("Unable to use a Feature");
            }
            else if (supportType==2) {
                titleLabel.setText("Enquiry for:");
                titleText.setText("Query related to Purchase");
            } else if (supportType == 3) {
                titleLabel.setText(" Enquiry for");
                titleText.setText("Reporting a Bug");
            } else if (supportType==4) {
                titleLabel.setText("Enquiry for");
                titleText.setText("Technical Support");
            }
        detailsLabel.setText( "Issue Details: ");
        detailsText.setText(issueText);
            // Order rows are hidden for sub-codes 1 and 3. For sub-codes 2 and 4 they show the
            // order id only when hasPurchased is 1, and a fixed "not purchased" sentence
            // otherwise; sub-code 0 leaves them as the layout defines them.
            if (supportType==1 || supportType==3){
                orderLabel.setVisibility(View.GONE);
                orderValueText.setVisibility(View.GONE);
            }
        else if (supportType==2 || supportType==4){
                if (hasPurchased==1) {
                    orderLabel.setText("Order ID: ");
                    orderValueText.setText(orderId);
                }
                else {
                    orderLabel.setText("Order ID: ");
                    orderValueText.setText("No, I have not purchased yet.");
                }
            }
    }
        else if (chooseType==3) {
            // Only the title rows are hidden here; the details row shows enquiryText, the same key
            // the enquiry path uses.
            titleLabel.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            detailsLabel.setText("Feedback or Suggestion: ");
            detailsText.setText(enquiryText);
        }
    backButton.setOnClickListener(v -> onBackLayoutClick(v));
    sendButton.setOnClickListener(v-> sendEmail(v));
    adLayout = findViewById(R.id.adLayout);
    // Kept hidden until an ad is shown; if loading fails, onAdFailed hides it again.
    adLayout.setVisibility(View.GONE);
    adContainer=findViewById(R.id.ad_frame_layout);

        if (showAds) {
            // A cached ad is reused if one exists; otherwise a new one is requested, and the
            // callback fills the same container once it loads.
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
     * Runs after onCreate and on each return to this screen. It refreshes only the fields used by
     * sendEmail; the texts already set on the views are not changed here.
     */
    @Override
    protected void onStart() {
        super.onStart();
        paymentPrefs = getSharedPreferences("payment", Context.MODE_PRIVATE);
        showAds = paymentPrefs.getBoolean("check", true);
        choosePrefs = getSharedPreferences("Choose", Context.MODE_PRIVATE);
        chooseType = choosePrefs.getInt("Choosekey", 0);

        supportPrefs = getSharedPreferences("Support", Context.MODE_PRIVATE);
        supportType = supportPrefs.getInt("Supportkey", 0);

        businessPrefs = getSharedPreferences("Business", Context.MODE_PRIVATE);
        businessType = businessPrefs.getInt("Businesskey", 0);

        textPrefs = getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
        enquiryText = textPrefs.getString("TextKEY","");
        issuePrefs = getSharedPreferences("SHARED_PREFS1", Context.MODE_PRIVATE);
        issueText = issuePrefs.getString("IssueTextKEY","");
        orderId = issuePrefs.getString("OrderTextKEY","");
        yesNoPrefs = getSharedPreferences("yesNo",Context.MODE_PRIVATE);
        hasPurchased = yesNoPrefs.getInt("yesNokey",0);
        Log.e("Abc", "Choose" + chooseType + "yes no:-" + hasPurchased + "intentNo" + supportType+"businessIntentNo"+businessType);

    }
}
