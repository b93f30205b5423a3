/*
 * Runs a screen of eleven birthday emoji cards. onClick sends copy, share and save taps through a
 * storage permission check into copySelectedText, showShareOptionsDialog or saveCardImage. Each
 * save or share moves flowStep, stored in "MyPref", from 0 toward 3; at 3 the rate dialog opens
 * after a share returns or a save dialog closes. Billing runs initBillingClient, then
 * queryPurchases, then bindPurchaseButtons, and onPurchasesUpdated clears the "check" flag that
 * decides in onCreate whether ads load. onBackPressed picks the rate dialog, an interstitial or
 * finish from flowState, flowStep, exitState and a countdown kept in Categories.
 */
package com.example.newuser.emojisart;

import com.google.android.gms.tasks.Task;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.gms.ads.nativead.NativeAd;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import database.DatabaseHelper;

import com.android.billingclient.api.PurchasesUpdatedListener;

/**
 * This screen shows eleven birthday emoji texts and eleven card layouts, and lets the user copy,
 * share as text or image, and save cards as JPEGs. It counts actions in flowStep to time a rate
 * dialog. It is passed to the billing client builder, so purchase results arrive in
 * onPurchasesUpdated(BillingResult, List).
 */
public class Birthday extends Activity implements View.OnClickListener, PurchasesUpdatedListener {
    /**
     * The eleven card views that saveCardImage draws into bitmaps. They are numbered from 0, as
     * cardType is, and onCreate binds cardLayoutN to R.id.cardLayoutN.
     */
    LinearLayout cardLayout0;
    LinearLayout cardLayout1;
    LinearLayout cardLayout2;
    LinearLayout cardLayout3;
    LinearLayout cardLayout4;
    LinearLayout cardLayout5;
    LinearLayout cardLayout6;
    LinearLayout cardLayout7;
    LinearLayout cardLayout8;
    LinearLayout cardLayout9;
    LinearLayout cardLayout10;
    /**
     * Save buttons paired with cardLayout0 to cardLayout10. A green, disabled button marks the
     * card just saved, and resetCardButtons keeps only the button for the current cardType in that
     * state.
     */
    Button saveCardButton0;
    Button saveCardButton1;
    Button saveCardButton2;
    Button saveCardButton3;
    Button saveCardButton4;
    Button saveCardButton5;
    Button saveCardButton6;
    Button saveCardButton7;
    Button saveCardButton8;
    Button saveCardButton9;
    Button saveCardButton10;
    /**
     * Share buttons numbered from 1. Each one sets selectedIndex to its own number before the
     * share options dialog opens, so shareTextButton1 belongs to emojiText1 and to captureLayout1.
     */
    Button shareTextButton1;
    Button shareTextButton2;
    Button shareTextButton3;
    Button shareTextButton4;
    Button shareTextButton5;
    Button shareTextButton6;
    Button shareTextButton7;
    Button shareTextButton8;
    Button shareTextButton9;
    Button shareTextButton10;
    Button shareTextButton11;
    /**
     * Copy buttons numbered from 1. onClick stores the number in copyIndex, and copySelectedText
     * then copies the emojiText with the same number.
     */
    Button copyButton1;
    Button copyButton2;
    Button copyButton3;
    Button copyButton4;
    Button copyButton5;
    Button copyButton6;
    Button copyButton7;
    Button copyButton8;
    Button copyButton9;
    Button copyButton10;
    Button copyButton11;
    /**
     * onCreate fills these from emojiList entries listOffset to listOffset + 10, so emojiText1
     * shows entry 0 when listOffset is 0. Copy and text share send whatever text the view holds at
     * the moment of the tap.
     */
    TextView emojiText1;
    TextView emojiText2;
    TextView emojiText3;
    TextView emojiText4;
    TextView emojiText5;
    TextView emojiText6;
    TextView emojiText7;
    TextView emojiText8;
    TextView emojiText9;
    TextView emojiText10;
    TextView emojiText11;
    /**
     * Source of emojiList. onCreate creates it, opens it and reads the list once; nothing else in
     * this class uses it.
     */
    DatabaseHelper database;
    /**
     * onCreate replaces this with database.getEmojiList(); its items are cast to CharSequence
     * when displayed.
     */
    ArrayList emojiList = new ArrayList();
    /**
     * Start index into emojiList for the eleven texts. The list needs at least listOffset + 11
     * entries, or onCreate throws IndexOutOfBoundsException while filling the views.
     */
    int listOffset = 0;
    /**
     * Only the pre-Android-10 branch of shareCardImage uses it. That branch opens, writes and
     * closes a new stream on each share.
     */
    FileOutputStream imageOutputStream = null;
    /**
     * Zero-based card chosen for saving, 0 to 10. onClick sets it before saveCardImage runs, and
     * also before a permission request, so that onRequestPermissionsResult can resume the same
     * save.
     */
    int cardType;
    /**
     * One-based card or text chosen for sharing, 1 to 11. Save buttons set it to cardType + 1, so
     * the share offered after a save refers to the same card. For example, saveCardButton3 gives
     * cardType 3 and selectedIndex 4, and captureLayout4 is the cardLayout3 view.
     */
    int selectedIndex;
    /**
     * The fifteen drawables that colorIndex cycles through, in this order.
     */
    int[] cardBackgrounds = {R.drawable.theme1b,
            R.drawable.theme2,
            R.drawable.theme3,
            R.drawable.theme4,
            R.drawable.theme5,
            R.drawable.theme6,
            R.drawable.theme7,
            R.drawable.theme8,
            R.drawable.theme9,
            R.drawable.theme0,
            R.drawable.theme1,
            R.drawable.theme2b,
            R.drawable.theme3b,
            R.drawable.theme4b,
            R.drawable.theme5b};
    /**
     * This is the next cardBackgrounds entry to apply, always in the range 0 to 14.
     */
    int colorIndex = 0;
    /**
     * Bound in onCreate to the same views as cardLayout0 to cardLayout10, shifted by one, so
     * captureLayoutN is cardLayout(N-1). Background changes and image shares use these names and
     * saves use the cardLayout names, but both act on the same eleven views.
     */
    LinearLayout captureLayout1;
    LinearLayout captureLayout2;
    LinearLayout captureLayout3;
    LinearLayout captureLayout4;
    LinearLayout captureLayout5;
    LinearLayout captureLayout6;
    LinearLayout captureLayout7;
    LinearLayout captureLayout8;
    LinearLayout captureLayout9;
    LinearLayout captureLayout10;
    LinearLayout captureLayout11;
    /**
     * Its click calls onBackPressed. The on-screen arrow therefore follows the same rate dialog,
     * interstitial and finish rules as the system back key.
     */
    ImageView backButton;
    /**
     * onCreate first gives it ignoreClick, which does nothing. bindPurchaseButtons replaces that
     * with a listener that opens the billing flow, but only after product details arrive with
     * response code 0.
     */
    ImageView removeAdsButton;
    /**
     * The "MyPref" preferences. They hold flowStep under "key", flowState under "key1" and
     * purchaseFlag under "key2". Several handlers fetch them again with getSharedPreferences
     * before writing; the same name returns the same preferences.
     */
    SharedPreferences flowPrefs;
    /**
     * Counts save and share actions. Each action raises 0, 1 and 2 by one; 3 means the rate dialog
     * is due; 4, set after rating or declining, stops the count because no branch handles it.
     * Example: three saves starting from 0 give 1, 2 and 3, and closing the third "saved" dialog
     * opens the rate dialog. The exit button on that dialog resets the count to 0.
     */
    int flowStep;
    /**
     * Stored under "key1". When it is 2 and flowStep is not 4, back presses are routed through the
     * rate dialog. The rate and no-thanks buttons set it to 4; the exit button resets it to 0.
     */
    int flowState;
    /**
     * Two-phase guard for back presses. At 0 the next back press may show the rate dialog and then
     * sets it to 2; at 2 the following back press finishes the screen and sets it back to 0. Save
     * and text share set it to 0 when flowStep reaches 3; rate dialog buttons and ad dismissal set
     * it to 2.
     */
    int exitState;
    /**
     * Stored under "key2". At 0 a "rate now" tap starts the ReviewManager flow; any other value
     * makes the tap open the store page instead. onPurchaseStatusLoaded stores 3 after that flow's
     * launch task succeeds.
     */
    int purchaseFlag;
    /**
     * The "ads" preferences. disableAdsFlag writes false to "flag" each time a save starts or the
     * share options dialog opens.
     */
    SharedPreferences adsPrefs;
    /**
     * In-memory copy of "flag" from adsPrefs. onCreate and onStart read it, and disableAdsFlag
     * clears it together with the stored value.
     */
    boolean adsFlag;
    /**
     * Banner container. The banner's onAdLoaded callback makes it visible.
     */
    LinearLayout adBannerLayout;
    /**
     * Container for the native ad. It is hidden when the native ad request fails.
     */
    LinearLayout nativeAdLayout;
    /**
     * Gets a click listener only in bindPurchaseButtons, which starts the same purchase as
     * removeAdsButton.
     */
    LinearLayout purchaseLayout;
    /**
     * Store page that the rate dialog opens with ACTION_VIEW when purchaseFlag is not 0.
     */
    String appUrl = "https://play.google.com/store/apps/details?id=com.example.emojiart";
    /**
     * Set to 1 to 11 by onClick just before copySelectedText reads it.
     */
    int copyIndex;
    /**
     * Text of the last copy or text share. copySelectedText and shareSelectedText overwrite it; an
     * index outside 1 to 11 would leave the previous text in place.
     */
    String selectedText;
    /**
     * Read from "adscountdone" in the "adscountPref" preferences, both in onCreate and in onStart.
     */
    boolean adsCountDone = false;
    SharedPreferences adCountPrefs;
    /**
     * Banner view. It is looked up and loaded only while paymentChecked is true, so otherwise it
     * stays null.
     */
    private AdView adView;
    /**
     * The app name from resources. It is the subject of text shares and of pre-Android-10 image
     * shares.
     */
    String shareSubject;
    /**
     * The "payment" preferences. "check" defaults to true, and onCreate loads ads only while it is
     * true. A completed purchase, a consume result of 0 or an already-owned result sets it to
     * false.
     */
    SharedPreferences paymentPrefs;
    /**
     * In-memory copy of "check". Only onCreate reads it, so a change affects ads the next time the
     * activity is created.
     */
    Boolean paymentChecked;
    /**
     * Set by loadInterstitialAd when an ad loads. It is cleared to null when loading fails, when
     * the ad is dismissed or when it fails to show. showInterstitialOrFinish treats null as having
     * no ad.
     */
    public InterstitialAd interstitialAd;
    // Storage Permissions variables
    public static String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET};
    /**
     * Static, so all instances share one client. Each onCreate builds a new client with the newest
     * activity as its purchase listener, which replaces the previous reference.
     */
    public static BillingClient billingClient;



    /**
     * Picks the emojiText whose number matches copyIndex, puts its text on the clipboard as plain
     * text labelled "Birthday", then confirms with the info dialog. Copying does not advance
     * flowStep and does not lead to the rate dialog.
     */
    private void copySelectedText() {
        if (copyIndex == 1) {
            selectedText = emojiText1.getText().toString();
        } else if (copyIndex == 2) {
            selectedText = emojiText2.getText().toString();
        } else if (copyIndex == 3) {
            selectedText = emojiText3.getText().toString();
        } else if (copyIndex == 4) {
            selectedText = emojiText4.getText().toString();
        } else if (copyIndex == 5) {
            selectedText = emojiText5.getText().toString();
        } else if (copyIndex == 6) {
            selectedText = emojiText6.getText().toString();
        } else if (copyIndex == 7) {
            selectedText = emojiText7.getText().toString();
        } else if (copyIndex == 8) {
            selectedText = emojiText8.getText().toString();
        } else if (copyIndex == 9) {
            selectedText = emojiText9.getText().toString();
        } else if (copyIndex == 10) {
            selectedText = emojiText10.getText().toString();
        } else if (copyIndex == 11) {
            selectedText = emojiText11.getText().toString();
        }


        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Concatenating with "" turns a null selectedText into the word "null". With an index set
        // by onClick, the text always comes from one of the eleven views.
        ClipData clip = ClipData.newPlainText("Birthday", selectedText + "");
        clipboard.setPrimaryClip(clip);


        showInfoDialog();

    }

    /**
     * Frees the drawing-cache bitmaps that shareCardImage enables on the capture views. It runs
     * after the bitmap has been written to a file and the chooser has started.
     */
    private void clearDrawingCaches() {
        captureLayout1.destroyDrawingCache();
        captureLayout2.destroyDrawingCache();
        captureLayout3.destroyDrawingCache();
        captureLayout4.destroyDrawingCache();
        captureLayout5.destroyDrawingCache();
        captureLayout6.destroyDrawingCache();
        captureLayout7.destroyDrawingCache();
        captureLayout8.destroyDrawingCache();
        captureLayout9.destroyDrawingCache();
        captureLayout10.destroyDrawingCache();
        captureLayout11.destroyDrawingCache();
    }

    /**
     * Positive button of the permission rationale dialog. It cancels the dialog and opens the
     * system details page for this package, where the user can grant storage access by hand.
     */
    private void openAppSettings(DialogInterface d, int which) {
        d.cancel();
        Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getPackageName(), null));
        startActivity(i);
    }

    private static void dismissDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Continues from the "saved" dialog to the share options. selectedIndex still holds the saved
     * card's one-based number, so the same card is offered.
     */
    private void dismissAndShowOptions(AlertDialog dialog, View v) {
        showShareOptionsDialog();
        dialog.dismiss();
    }

    /**
     * Closes the "saved" dialog. If three actions have been counted, it then shows the rate dialog
     * in its place.
     */
    private void dismissAndPromptRate(AlertDialog dialog, View v) {
        dialog.dismiss();
        if (flowStep == 3) {
            showRateDialog();
        }
    }

    private static void onMediaScanned(String path, Uri uri) {
        Log.i("ExternalStorage", "Scanned " + path + ":");
        Log.i("ExternalStorage", "-> uri=" + uri);
    }

    /**
     * Callback for consumeAsync in acknowledgePurchase. A response code of 0 clears "check" in the
     * payment preferences, so the next onCreate skips loading ads.
     */
    private void onPurchaseAcknowledged(BillingResult billingResult, String s) {
        Log.i("ContentValues", billingResult.getDebugMessage());
        // 0: OK
        if (billingResult.getResponseCode() == 0) {
            SharedPreferences.Editor editor = paymentPrefs.edit();
            editor.putBoolean("check", false);
            editor.apply();
            paymentChecked = false;
        }
    }

    /**
     * Starts the billing UI for the first product in the list that queryPurchases asked for. An
     * empty list, or any other exception, is caught and only printed, so the tap has no visible
     * effect. The returned response code is read and not used.
     */
    private void launchPurchaseFlow(List skuDetailsList, View v) {
        try {
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails((SkuDetails) skuDetailsList.get(0))
                    .build();
            billingClient.launchBillingFlow(Birthday.this, billingFlowParams).getResponseCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bound to purchaseLayout. It builds the same flow as launchPurchaseFlow from the same list.
     */
    private void launchRemoveAdsFlow(List skuDetailsList, View v) {
        try {
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails((SkuDetails) skuDetailsList.get(0))
                    .build();
            billingClient.launchBillingFlow(Birthday.this, billingFlowParams).getResponseCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs when the product query finishes. Only response code 0 with a non-null list wires both
     * purchase views. On any other result removeAdsButton keeps ignoreClick and purchaseLayout
     * stays without a listener.
     */
    private void bindPurchaseButtons(BillingResult billingResult, List skuDetailsList) {
        if (billingResult.getResponseCode() == 0 && skuDetailsList != null) {
            Birthday.this.removeAdsButton.setOnClickListener(v -> launchPurchaseFlow(skuDetailsList, v));
            Birthday.this.purchaseLayout.setOnClickListener(v -> launchRemoveAdsFlow(skuDetailsList, v));
        }
    }

    /**
     * Sends the on-screen back arrow through onBackPressed, so both back paths share one rule set.
     */
    private void goBack(View v) {
        this.onBackPressed();
    }

    private void onShareAppClicked(View v) {
        shareApp();
    }

    /**
     * The current background is applied first, then the index advances, so taps show entries 0, 1,
     * and so on to 14, then 0 again. All eleven cards always share one background.
     */
    private void cycleCardBackground(View v) {
        captureLayout1.setBackgroundResource(cardBackgrounds[colorIndex]);
        captureLayout2.setBackgroundResource(cardBackgrounds[colorIndex]);
        captureLayout3.setBackgroundResource(cardBackgrounds[colorIndex]);
        captureLayout4.setBackgroundResource(cardBackgrounds[colorIndex]);
        captureLayout5.setBackgroundResource(cardBackgrounds[colorIndex]);
        captureLayout6.setBackgroundResource(cardBackgrounds[colorIndex]);
        captureLayout7.setBackgroundResource(cardBackgrounds[colorIndex]);
        captureLayout8.setBackgroundResource(cardBackgrounds[colorIndex]);
        captureLayout9.setBackgroundResource(cardBackgrounds[colorIndex]);
        captureLayout10.setBackgroundResource(cardBackgrounds[colorIndex]);
        captureLayout11.setBackgroundResource(cardBackgrounds[colorIndex]);
        colorIndex++;
        if (colorIndex == cardBackgrounds.length) {
            colorIndex = 0;
        }
    }

    /**
     * Placeholder listener that onCreate gives removeAdsButton until bindPurchaseButtons replaces
     * it.
     */
    private static void ignoreClick(View v) {

    }

    /**
     * Exit button of the rate dialog. exitState becomes 2 first, so a later back press finishes
     * instead of showing the dialog again. With flowStep at 3, the counter and "key1" restart from
     * 0, so three more actions bring the dialog back. With flowState at 2 the activity finishes.
     * In any other case only exitState changes and the dialog stays open.
     */
    private void onExitDialogButton(AlertDialog dialog, View v) {
        exitState = 2;
        if (flowStep == 3) {
            dialog.dismiss();
            flowStep = 0;
            flowState = 0;

            // flowStep and "key1" are written together so that onStart reads the reset values when
            // the screen comes back.
            flowPrefs = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = flowPrefs.edit();
            editor.putInt("key", flowStep);
            editor.putInt("key1", 0);
            editor.apply();
        } else if (flowState == 2) {
            // finish only schedules the close, so the reset, the write and the dismiss below still
            // run in this call.
            Birthday.this.finish();

            flowState = 0;

            flowPrefs = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = flowPrefs.edit();
            editor.putInt("key1", flowState);
            editor.apply();

            dialog.dismiss();


        }
    }

    /**
     * Main button of the rate dialog. With purchaseFlag at 0, it starts the ReviewManager flow
     * through requestConsentInfo and leaves the counters to that flow's callbacks. Otherwise
     * flowStep and flowState become 4, which stops counting in save and share, and the store page
     * opens. Example: with a stored "key2" of 0 and a successful launch, "key2" becomes 3, so the
     * next tap opens the store page.
     */
    private void onRateNowClicked(AlertDialog dialog, View v) {
        if (purchaseFlag == 0) {


            exitState = 2;


            Birthday.this.requestConsentInfo();
            dialog.dismiss();


        } else {
            dialog.dismiss();

            flowStep = 4;

            flowState = 4;

            flowPrefs = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = flowPrefs.edit();
            editor.putInt("key", flowStep);
            editor.putInt("key1", flowState);
            editor.apply();

            Uri uri = Uri.parse(appUrl);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(goToMarket);

        }
    }

    /**
     * Runs the same steps as onRateNowClicked for the dialog's second rate button, btnRateNow1.
     */
    private void onRateNowAltClicked(AlertDialog dialog, View v) {

        if (purchaseFlag == 0) {

            exitState = 2;

            Birthday.this.requestConsentInfo();
            dialog.dismiss();


        } else {
            dialog.dismiss();

            flowStep = 4;

            flowState = 4;

            flowPrefs = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = flowPrefs.edit();
            editor.putInt("key", flowStep);
            editor.putInt("key1", flowState);
            editor.apply();

            Uri uri = Uri.parse(appUrl);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(goToMarket);

        }
    }

    /**
     * Declining sets both counters to 4 and stores them. Save and share then stop counting, and
     * onBackPressed no longer offers the dialog, since both of its rate branches require flowStep
     * other than 4.
     */
    private void onNoThanksClicked(AlertDialog dialog, View v) {
        dialog.dismiss();
        flowStep = 4;

        flowState = 4;

        flowPrefs = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = flowPrefs.edit();
        editor.putInt("key", flowStep);
        editor.putInt("key1", flowState);
        editor.apply();

    }

    /**
     * The image share starts before the dialog closes. The capture reads the card view, so the
     * dialog on screen does not affect the bitmap.
     */
    private void onShareCardImageClicked(AlertDialog dialog, View v) {
        shareCardImage();
        dialog.dismiss();
    }

    private void onShareCardTextClicked(AlertDialog dialog, View v) {
        shareCardText();
        dialog.dismiss();
    }

    private static void dismissOnly(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * 3 when status.isSuccessful() is true, otherwise 0. The value is stored so onCreate and onStart read it
     * back on later visits.
     */
    private void onPurchaseStatusLoaded(Task status) {
        // status is the launchReviewFlow task passed in from onConsentInfoUpdated.
        if (status.isSuccessful()) {

            purchaseFlag = 3;

        } else {

            purchaseFlag = 0;

        }

        // Only "key2" is written, so flowStep stays at 3. The rate dialog therefore appears again
        // after the next share returns, and its button then opens the store page.
        flowPrefs = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = flowPrefs.edit();
        editor.putInt("key2", purchaseFlag);
        editor.apply();
    }

    /**
     * When consentInfo.isSuccessful() is false, the flow count and "key1" are reset to 0 and exitState
     * becomes 2. purchaseFlag becomes 0 in memory only; "key2" keeps its stored value.
     */
    private void onConsentInfoUpdated(ReviewManager manager, Task consentInfo) {
        // On success the task result is the ReviewInfo that launchReviewFlow needs;
        // onPurchaseStatusLoaded handles that launch's completion.
        if (consentInfo.isSuccessful()) {
            manager.launchReviewFlow(Birthday.this, (ReviewInfo) consentInfo.getResult())
                    .addOnCompleteListener(status -> onPurchaseStatusLoaded(status));
        } else {
            purchaseFlag = 0;


            exitState = 2;

            flowStep = 0;

            flowPrefs = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = flowPrefs.edit();
            editor.putInt("key", flowStep);
            editor.putInt("key1", 0);
            editor.apply();


        }


    }

    /**
     * The connection callback onBillingSetupFinished() requests product details only when the result code is 0. The
     * other callback, onBillingServiceDisconnected(), does nothing.
     */
    private void initBillingClient() {
        // The activity implements PurchasesUpdatedListener, so passing itself routes every
        // purchase result to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(Birthday.this)
                .build();


        // startConnection runs asynchronously. The product query is issued only from
        // onBillingSetupFinished, once the connection is ready.
        billingClient.startConnection(new BillingClientStateListener() {

            @Override

            public void onBillingSetupFinished(BillingResult billingResult) {

                if (billingResult.getResponseCode() == 0) {
                    queryPurchases();
                }

            }

            @Override

            public void onBillingServiceDisconnected() {
            }

        });
    }

    /**
     * Maps selectedIndex to the emojiText with the same number and sends its text through
     * ACTION_SEND, with the app name as subject. Request code 2 makes onActivityResult show the
     * rate dialog when the user returns with flowStep at 3.
     */
    private void shareSelectedText() {
        if (selectedIndex == 1) {
            selectedText = emojiText1.getText().toString();
        } else if (selectedIndex == 2) {
            selectedText = emojiText2.getText().toString();
        } else if (selectedIndex == 3) {
            selectedText = emojiText3.getText().toString();
        } else if (selectedIndex == 4) {
            selectedText = emojiText4.getText().toString();
        } else if (selectedIndex == 5) {
            selectedText = emojiText5.getText().toString();
        } else if (selectedIndex == 6) {
            selectedText = emojiText6.getText().toString();
        } else if (selectedIndex == 7) {
            selectedText = emojiText7.getText().toString();
        } else if (selectedIndex == 8) {
            selectedText = emojiText8.getText().toString();
        } else if (selectedIndex == 9) {
            selectedText = emojiText9.getText().toString();
        } else if (selectedIndex == 10) {
            selectedText = emojiText10.getText().toString();
        } else if (selectedIndex == 11) {
            selectedText = emojiText11.getText().toString();
        }

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
        shareIntent.putExtra(Intent.EXTRA_TEXT, selectedText + "");
        startActivityForResult(shareIntent, 2);


    }

    /**
     * With an ad loaded, the activity stays open until the ad's dismissal or failure callback
     * finishes it.
     * Without one, it finishes at once.
     */
    private void showInterstitialOrFinish() {
        if (interstitialAd != null) {
            interstitialAd.show(Birthday.this);


        } else {

            finish();

        }
    }

    /**
     * Shown from onRequestPermissionsResult when a denial leaves no system rationale. It cannot be
     * cancelled, so its only way out is the button to app settings.
     */
    public void showPermissionRationale() {
        String styledText = "<font color='#000000'>You may need to <b>ALLOW</b> the Permissions messages to continue.<br/><br/>\n    Your Data is <b>NOT</b> shared with us. The information is Saved in <b>YOUR</b> device only.</font>";
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(Html.fromHtml(styledText));
        builder.setCancelable(false);
        builder.setPositiveButton(
                "Allow Permission",
                (dialog, id) -> openAppSettings(dialog, id));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    /**
     * Confirmation shown after a copy. requestWindowFeature must run before show(). show() must
     * come before setContentView, because AlertDialog installs its own layout when first shown and
     * that layout would replace the custom one.
     */
    public void showInfoDialog (){
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.requestWindowFeature(1);
        dialog.show();
        dialog.setContentView(R.layout.popup_info_layout);
        dialog.setCancelable(true);
        dialog.setTitle("");
        Button btnCancel = (Button) dialog.findViewById(R.id.buttonPopupOK);
        btnCancel.setOnClickListener(v -> dismissDialog(dialog, v));

    }

    /**
     * Saves the card selected by cardType as a JPEG in the public Pictures directory. It first
     * advances flowStep and clears the ads flag. The bitmap is drawn straight from the view, then
     * a "saved" dialog offers to share the card or close.
     */
    public void saveCardImage() {

        // Each save raises flowStep by one from 0, 1 or 2; at 2 it also resets exitState to 0, so
        // the next back press may show the rate dialog. At 3 or 4 nothing changes. shareCardImage
        // and shareCardText repeat these branches.
        if (flowStep == 0) {
            SharedPreferences.Editor editor = flowPrefs.edit();
            editor.putInt("key", 1);
            editor.apply();

            flowStep = 1;
        } else if (flowStep == 1) {
            SharedPreferences.Editor editor = flowPrefs.edit();
            editor.putInt("key", 2);
            editor.apply();

            flowStep = 2;
        } else if (flowStep == 2) {
            exitState = 0;

            SharedPreferences.Editor editor = flowPrefs.edit();
            editor.putInt("key", 3);
            editor.apply();

            flowStep = 3;


        }

        disableAdsFlag();

        // mkdirs returns false when the folder already exists. Its result is not needed, because a
        // failed open below is caught.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
        File file = new File(path);
        file.mkdirs();
        // The name is random in the range 0 to 9999, for example "Image-4821.jpg". On a clash, a
        // new name is drawn below until one is free, so older files are kept.
        String uniqueId = "Image-" + new Random().nextInt(10000) + ".jpg";
        File fileImage = new File(file, uniqueId);
        while (fileImage.exists()) {
            uniqueId = "Image-" + new Random().nextInt(10000) + ".jpg";
            fileImage = new File(file, uniqueId);
        }

        Bitmap b = null;

        try {

            switch (cardType) {
                case 0: {
                    // The card must already be laid out. A zero width or height makes createBitmap
                    // throw; the catch logs it, no file is created, the user is told and the media
                    // scan below is skipped.
                    b = Bitmap.createBitmap(cardLayout0.getWidth(), cardLayout0.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas c = new Canvas(b);
                    cardLayout0.draw(c);
                    saveCardButton0.setBackgroundResource(R.drawable.green_button);
                    saveCardButton0.setEnabled(false);
                    break;
                }
                case 1: {
                    b = Bitmap.createBitmap(cardLayout1.getWidth(), cardLayout1.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas c = new Canvas(b);
                    cardLayout1.draw(c);
                    saveCardButton1.setBackgroundResource(R.drawable.green_button);
                    saveCardButton1.setEnabled(false);
                    break;
                }
                case 2: {
                    b = Bitmap.createBitmap(cardLayout2.getWidth(), cardLayout2.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas c = new Canvas(b);
                    cardLayout2.draw(c);
                    saveCardButton2.setBackgroundResource(R.drawable.green_button);
                    saveCardButton2.setEnabled(false);
                    break;
                }
                case 3: {
                    b = Bitmap.createBitmap(cardLayout3.getWidth(), cardLayout3.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas c = new Canvas(b);
                    cardLayout3.draw(c);
                    saveCardButton3.setBackgroundResource(R.drawable.green_button);
                    saveCardButton3.setEnabled(false);
                    break;
                }
                case 4: {
                    b = Bitmap.createBitmap(cardLayout4.getWidth(), cardLayout4.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas c = new Canvas(b);
                    cardLayout4.draw(c);
                    saveCardButton4.setBackgroundResource(R.drawable.green_button);
                    saveCardButton4.setEnabled(false);
                    break;
                }
                case 5: {
                    b = Bitmap.createBitmap(cardLayout5.getWidth(), cardLayout5.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas c = new Canvas(b);
                    cardLayout5.draw(c);
                    saveCardButton5.setBackgroundResource(R.drawable.green_button);
                    saveCardButton5.setEnabled(false);
                    break;
                }
                case 6: {
                    b = Bitmap.createBitmap(cardLayout6.getWidth(), cardLayout6.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas c = new Canvas(b);
                    cardLayout6.draw(c);
                    saveCardButton6.setBackgroundResource(R.drawable.green_button);
                    saveCardButton6.setEnabled(false);
                    break;
                }
                case 7: {
                    b = Bitmap.createBitmap(cardLayout7.getWidth(), cardLayout7.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas c = new Canvas(b);
                    cardLayout7.draw(c);
                    saveCardButton7.setBackgroundResource(R.drawable.green_button);
                    saveCardButton7.setEnabled(false);
                    break;
                }
                case 8: {
                    b = Bitmap.createBitmap(cardLayout8.getWidth(), cardLayout8.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas c = new Canvas(b);
                    cardLayout8.draw(c);
                    saveCardButton8.setBackgroundResource(R.drawable.green_button);
                    saveCardButton8.setEnabled(false);
                    break;
                }
                case 9: {
                    b = Bitmap.createBitmap(cardLayout9.getWidth(), cardLayout9.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas c = new Canvas(b);
                    cardLayout9.draw(c);
                    saveCardButton9.setBackgroundResource(R.drawable.green_button);
                    saveCardButton9.setEnabled(false);
                    break;
                }
                case 10: {
                    b = Bitmap.createBitmap(cardLayout10.getWidth(), cardLayout10.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas c = new Canvas(b);
                    cardLayout10.draw(c);
                    saveCardButton10.setBackgroundResource(R.drawable.green_button);
                    saveCardButton10.setEnabled(false);
                    break;
                }

            }
            // resetCardButtons enables every button and then disables the one for cardType again.
            // After this call only the saved card's button is green.
            resetCardButtons();
            // try-with-resources closes the stream even when compress or flush throws; the
            // exception then reaches the outer catch. If b were null, the file would still be
            // created but left empty.
            try (FileOutputStream fOut = new FileOutputStream(fileImage)) {
                if (b != null) {
                    b.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
                }
                fOut.flush();
            }

            // Shown only after the write succeeds. It cannot be cancelled, so the user must pick
            // buttonPopupOK to share or btnCancel1 to close.
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.show();
            dialog.setContentView(R.layout.share_dialog);
            dialog.setCancelable(false);
            dialog.setTitle("");

            Button btnCancel = (Button) dialog.findViewById(R.id.buttonPopupOK);
            Button btnCancel1 = (Button) dialog.findViewById(R.id.btnCancel1);
            btnCancel.setOnClickListener(v -> dismissAndShowOptions(dialog, v));
            btnCancel1.setOnClickListener(v -> dismissAndPromptRate(dialog, v));


        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to save image", Toast.LENGTH_SHORT).show();
            // The return skips the media scan below, but the finally block still runs first.
            return;

        } finally {
            cardLayout0.destroyDrawingCache();
            cardLayout1.destroyDrawingCache();
            cardLayout2.destroyDrawingCache();
            cardLayout3.destroyDrawingCache();
            cardLayout4.destroyDrawingCache();
            cardLayout5.destroyDrawingCache();
            cardLayout6.destroyDrawingCache();
            cardLayout7.destroyDrawingCache();
            cardLayout8.destroyDrawingCache();
            cardLayout9.destroyDrawingCache();
            cardLayout10.destroyDrawingCache();
        }

        // The scan runs only after a write that succeeded; the callback only logs.
        MediaScannerConnection.scanFile(this, new String[]{
                        fileImage.toString()}, null,
                (path1, uri) -> onMediaScanned(path1, uri));

    }

    /**
     * Re-enables all eleven save buttons and turns them blue, then marks only the one for cardType
     * as saved. For example, cardType 4 leaves saveCardButton4 green and disabled and all others
     * blue and enabled. A cardType outside 0 to 10 leaves all buttons blue.
     */
    public void resetCardButtons() {
        saveCardButton0.setEnabled(true);
        saveCardButton1.setEnabled(true);
        saveCardButton2.setEnabled(true);
        saveCardButton3.setEnabled(true);
        saveCardButton4.setEnabled(true);
        saveCardButton5.setEnabled(true);
        saveCardButton6.setEnabled(true);
        saveCardButton7.setEnabled(true);
        saveCardButton8.setEnabled(true);
        saveCardButton9.setEnabled(true);
        saveCardButton10.setEnabled(true);

        saveCardButton0.setBackgroundResource(R.drawable.blue_button);
        saveCardButton1.setBackgroundResource(R.drawable.blue_button);
        saveCardButton2.setBackgroundResource(R.drawable.blue_button);
        saveCardButton3.setBackgroundResource(R.drawable.blue_button);
        saveCardButton4.setBackgroundResource(R.drawable.blue_button);
        saveCardButton5.setBackgroundResource(R.drawable.blue_button);
        saveCardButton6.setBackgroundResource(R.drawable.blue_button);
        saveCardButton7.setBackgroundResource(R.drawable.blue_button);
        saveCardButton8.setBackgroundResource(R.drawable.blue_button);
        saveCardButton9.setBackgroundResource(R.drawable.blue_button);
        saveCardButton10.setBackgroundResource(R.drawable.blue_button);

        if (cardType == 0) {
            saveCardButton0.setBackgroundResource(R.drawable.green_button);
            saveCardButton0.setEnabled(false);
        } else if (cardType == 1) {
            saveCardButton1.setBackgroundResource(R.drawable.green_button);
            saveCardButton1.setEnabled(false);
        } else if (cardType == 2) {
            saveCardButton2.setBackgroundResource(R.drawable.green_button);
            saveCardButton2.setEnabled(false);
        } else if (cardType == 3) {
            saveCardButton3.setBackgroundResource(R.drawable.green_button);
            saveCardButton3.setEnabled(false);
        } else if (cardType == 4) {
            saveCardButton4.setBackgroundResource(R.drawable.green_button);
            saveCardButton4.setEnabled(false);
        } else if (cardType == 5) {
            saveCardButton5.setBackgroundResource(R.drawable.green_button);
            saveCardButton5.setEnabled(false);
        } else if (cardType == 6) {
            saveCardButton6.setBackgroundResource(R.drawable.green_button);
            saveCardButton6.setEnabled(false);
        } else if (cardType == 7) {
            saveCardButton7.setBackgroundResource(R.drawable.green_button);
            saveCardButton7.setEnabled(false);
        } else if (cardType == 8) {
            saveCardButton8.setBackgroundResource(R.drawable.green_button);
            saveCardButton8.setEnabled(false);
        } else if (cardType == 9) {
            saveCardButton9.setBackgroundResource(R.drawable.green_button);
            saveCardButton9.setEnabled(false);
        } else if (cardType == 10) {
            saveCardButton10.setBackgroundResource(R.drawable.green_button);
            saveCardButton10.setEnabled(false);
        }


    }

    /**
     * Only purchases in state 1 go on. They are consumed, not merely acknowledged, so the same
     * product can be bought again. onPurchaseAcknowledged handles the consume result.
     */
    void acknowledgePurchase(Purchase p) {
        // 1: purchased
        if (p.getPurchaseState() == 1) {
            ConsumeParams acknowledgePurchaseParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(p.getPurchaseToken())
                            .build();
            ConsumeResponseListener acknowledgePurchaseResponseListener = Birthday.this::onPurchaseAcknowledged;
            billingClient.consumeAsync(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
        }
    }

    @Override

    public void onPurchasesUpdated(BillingResult billingResult, List purchases) {

        // 0: OK, 1: user canceled, 7: item already owned
        if (billingResult.getResponseCode() == 0) {

            // purchased becomes true if any purchase in the list is in state 1. Every purchase is
            // still passed to acknowledgePurchase, which skips the rest.
            boolean purchased = false;

            if (purchases != null) {
                for (Purchase purchase : (List<Purchase>) purchases) {
                    // 1: purchased
                    if (purchase.getPurchaseState() == 1) {
                        purchased = true;
                    }
                    acknowledgePurchase(purchase);
                }
            }

            if (purchased) {
                SharedPreferences.Editor editor = paymentPrefs.edit();
                editor.putBoolean("check", false);
                editor.apply();
                paymentChecked = false;

                // The screen closes and Categories opens. "check" is already false, so the next
                // onCreate of this screen skips loading ads.
                finish();
                startActivity(new Intent(getApplicationContext(), Categories.class));
            }

        } else if (billingResult.getResponseCode() == 1) {
            Log.d("msg", "loadAllSKUs: cancel");
        } else if (billingResult.getResponseCode() == 7) {

            // An already-owned item clears the flag as a new purchase does. The screen stays open
            // and nothing is consumed.
            SharedPreferences.Editor editor = paymentPrefs.edit();
            editor.putBoolean("check", false);
            editor.apply();
            paymentChecked = false;
        }

    }

    /**
     * Loads one interstitial into interstitialAd. Only onCreate calls it, and only while
     * paymentChecked is true, so a screen without ads finishes at once on back.
     */
    public void loadInterstitialAd() {
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        InterstitialAd.load(Birthday.this, getString(R.string.admob_int_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Handle the error
                Log.i("MainActivity", adError.getMessage());
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                // Set the full screen callbacks.
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    // exitState is set to 2 and Categories.startCountdown() runs before the screen
                    // finishes. onBackPressed tries an interstitial only while
                    // Categories.countdownSeconds is 0.
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when the ad is dismissed.
                        exitState = 2;

                        interstitialAd = null;
                        Categories.startCountdown();
                        Birthday.this.finish();
                        Log.d("TAG", "The ad was dismissed.");

                    }

                    // Failing to show also finishes the screen, so a back press that chose the ad
                    // still closes it.
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when the ad failed to show.

                        interstitialAd = null;
                        Log.d("TAG", "The ad failed to show.");
                        Birthday.this.finish();

                    }



                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when the ad is showing full screen content.
                        Log.d("TAG", "The ad was shown.");
                    }
                });
            }
        });
    }

    /**
     * Asks the billing client for details of the single in-app product "stop.ads" and hands the
     * result to bindPurchaseButtons. It runs only after a successful connection in
     * initBillingClient.
     */
    public void queryPurchases() {
        List skuList = new ArrayList<>();
        skuList.add("stop.ads");
        String skuType = "inapp";
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(skuType);

        billingClient.querySkuDetailsAsync(params.build(), (billingResult, list) -> bindPurchaseButtons(billingResult, list)
        );

    }

    /**
     * Request code 2 is used by shareSelectedText and by both image share branches. When any of
     * them returns with flowStep at 3, the rate dialog appears. The result code is not checked, so
     * a share the user cancels triggers it too.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 2) {

            if (flowStep == 3) {
                showRateDialog();
            }
        }

    }

    /**
     * Builds the non-cancellable rate dialog and binds its four buttons. Any exception while
     * building, such as a view missing from the layout, is caught and printed, and then no dialog
     * listeners are set.
     */
    public void showRateDialog() {

        try {

            final AlertDialog dialog = new AlertDialog.Builder(Birthday.this).create();

            dialog.show();
            dialog.setContentView(R.layout.rate_dialog);
            dialog.setCancelable(false);

            LinearLayout btnRate = (LinearLayout) dialog
                    .findViewById(R.id.linearRateNow);

            Button btnRateAlt = (Button) dialog
                    .findViewById(R.id.btnRateNow1);

            Button btnNoThanks = (Button) dialog
                    .findViewById(R.id.btnNoThanks);

            Button btnExit = (Button) dialog
                    .findViewById(R.id.btnExit1);

            btnRate.setOnClickListener(v -> onRateNowClicked(dialog, v));
            btnRateAlt.setOnClickListener(v -> onRateNowAltClicked(dialog, v));
            btnNoThanks.setOnClickListener(v -> onNoThanksClicked(dialog, v));
            btnExit.setOnClickListener(v -> onExitDialogButton(dialog, v));



        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Shares an invitation text through a chooser. It is not started for a result, so it neither
     * counts toward flowStep nor triggers the rate dialog.
     */
    public void shareApp() {

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Emoji Art Sharing & Copy Paste");
        String shareMessage = "Check out this Emoji Art Sharing application and have fun  .Click the link to download now! \n\n https://play.google.com/store/apps/details?id=com.example.emojiart";
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        startActivity(Intent.createChooser(sharingIntent, "Share link!"));


    }

    /**
     * Routes copy, text share and save taps by view id. Share and save check storage permission
     * only up to API 29. When the permission is missing, the tap stores selectedIndex and cardType
     * and requests the permissions with code 2 or 1, and onRequestPermissionsResult resumes from
     * those fields.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.buttonCopy1:
                copyIndex = 1;
                copySelectedText();
                break;
            case R.id.buttonCopy2:
                copyIndex = 2;
                copySelectedText();
                break;
            case R.id.buttonCopy3:
                copyIndex = 3;
                copySelectedText();
                break;
            case R.id.buttonCopy4:
                copyIndex = 4;
                copySelectedText();
                break;
            case R.id.buttonCopy5:
                copyIndex = 5;
                copySelectedText();
                break;
            case R.id.buttonCopy6:
                copyIndex = 6;
                copySelectedText();
                break;
            case R.id.buttonCopy7:
                copyIndex = 7;
                copySelectedText();
                break;
            case R.id.buttonCopy8:
                copyIndex = 8;
                copySelectedText();
                break;
            case R.id.buttonCopy9:
                copyIndex = 9;
                copySelectedText();
                break;
            case R.id.buttonCopy10:
                copyIndex = 10;
                copySelectedText();
                break;
            case R.id.buttonCopy11:
                copyIndex = 11;
                copySelectedText();
                break;

            case R.id.shareTextButton1:
                // Text and image shares both pass this check, because the choice between them is
                // made later in the share options dialog.
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // selectedIndex may be set after the request call, because the result
                        // arrives later through a callback on the same thread.
                        ActivityCompat.requestPermissions(this, permissions, 2);
                        selectedIndex = 1;
                    } else {
                        selectedIndex = 1;
                        showShareOptionsDialog();
                    }
                } else {
                    selectedIndex = 1;
                    showShareOptionsDialog();
                }
                break;
            case R.id.shareTextButton2:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, permissions, 2);
                        selectedIndex = 2;
                    } else {
                        selectedIndex = 2;
                        showShareOptionsDialog();
                    }
                } else {
                    selectedIndex = 2;
                    showShareOptionsDialog();
                }
                break;
            case R.id.shareTextButton3:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, permissions, 2);
                        selectedIndex = 3;
                    } else {
                        selectedIndex = 3;
                        showShareOptionsDialog();
                    }
                } else {
                    selectedIndex = 3;
                    showShareOptionsDialog();
                }
                break;
            case R.id.shareTextButton4:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, permissions, 2);
                        selectedIndex = 4;
                    } else {
                        selectedIndex = 4;
                        showShareOptionsDialog();
                    }
                } else {
                    selectedIndex = 4;
                    showShareOptionsDialog();
                }
                break;
            case R.id.shareTextButton5:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, permissions, 2);
                        selectedIndex = 5;
                    } else {
                        selectedIndex = 5;
                        showShareOptionsDialog();
                    }
                } else {
                    selectedIndex = 5;
                    showShareOptionsDialog();
                }
                break;
            case R.id.shareTextButton6:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, permissions, 2);
                        selectedIndex = 6;
                    } else {
                        selectedIndex = 6;
                        showShareOptionsDialog();
                    }
                } else {
                    selectedIndex = 6;
                    showShareOptionsDialog();
                }
                break;
            case R.id.shareTextButton7:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, permissions, 2);
                        selectedIndex = 7;
                    } else {
                        selectedIndex = 7;
                        showShareOptionsDialog();
                    }
                } else {
                    selectedIndex = 7;
                    showShareOptionsDialog();
                }
                break;
            case R.id.shareTextButton8:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, permissions, 2);
                        selectedIndex = 8;
                    } else {
                        selectedIndex = 8;
                        showShareOptionsDialog();
                    }
                } else {
                    selectedIndex = 8;
                    showShareOptionsDialog();
                }
                break;
            case R.id.shareTextButton9:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, permissions, 2);
                        selectedIndex = 9;
                    } else {
                        selectedIndex = 9;
                        showShareOptionsDialog();
                    }
                } else {
                    selectedIndex = 9;
                    showShareOptionsDialog();
                }
                break;
            case R.id.shareTextButton10:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, permissions, 2);
                        selectedIndex = 10;
                    } else {
                        selectedIndex = 10;
                        showShareOptionsDialog();
                    }
                } else {
                    selectedIndex = 10;
                    showShareOptionsDialog();
                }
                break;
            case R.id.shareTextButton11:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, permissions, 2);
                        selectedIndex = 11;
                    } else {
                        selectedIndex = 11;
                        showShareOptionsDialog();
                    }
                } else {
                    selectedIndex = 11;
                    showShareOptionsDialog();
                }
                break;


            // Save buttons are zero-based: saveCardButtonK sets cardType K and selectedIndex K +
            // 1. Code 1 tells onRequestPermissionsResult to resume with saveCardImage.
            case R.id.saveCardButton0:
                if (Build.VERSION.SDK_INT <= 29){
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, permissions, 1);
                        cardType = 0;
                        selectedIndex = 1;
                    } else {
                        selectedIndex = 1;
                        cardType = 0;
                        saveCardImage();
                    }
                }
                else {
                    selectedIndex = 1;
                    cardType = 0;
                    saveCardImage();
                }
                break;
            case R.id.saveCardButton1:
                if (Build.VERSION.SDK_INT <= 29){
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, permissions, 1);
                        selectedIndex = 2;
                        cardType = 1;
                    } else {
                        selectedIndex = 2;
                        cardType = 1;
                        saveCardImage();
                    }
                }
                else{
                    selectedIndex = 2;
                    cardType = 1;
                    saveCardImage();
                }
                break;
            case R.id.saveCardButton2:
                if (Build.VERSION.SDK_INT <= 29){
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, permissions, 1);
                        selectedIndex = 3;
                        cardType = 2;
                    } else {
                        selectedIndex = 3;
                        cardType = 2;
                        saveCardImage();
                    }
                }
                else{
                    selectedIndex = 3;
                    cardType = 2;
                    saveCardImage();
                }
                break;
            case R.id.saveCardButton3:
                if (Build.VERSION.SDK_INT <= 29){
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, permissions, 1);
                        selectedIndex = 4;
                        cardType = 3;
                    } else {
                        selectedIndex = 4;
                        cardType = 3;
                        saveCardImage();
                    }
                }
                else{
                    selectedIndex = 4;
                    cardType = 3;
                    saveCardImage();
                }

                break;
            case R.id.saveCardButton4:
                if (Build.VERSION.SDK_INT <= 29){
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, permissions, 1);
                        selectedIndex = 5;
                        cardType = 4;
                    } else {
                        selectedIndex = 5;
                        cardType = 4;
                        saveCardImage();
                    }
                }
                else{
                    selectedIndex = 5;
                    cardType = 4;
                    saveCardImage();
                }

                break;
            case R.id.saveCardButton5:
                if (Build.VERSION.SDK_INT <= 29){
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, permissions, 1);
                        selectedIndex = 6;
                        cardType = 5;
                    } else {
                        selectedIndex = 6;
                        cardType = 5;
                        saveCardImage();
                    }
                }
                else{
                    selectedIndex = 6;
                    cardType = 5;
                    saveCardImage();
                }
                break;
            case R.id.saveCardButton6:
                if (Build.VERSION.SDK_INT <= 29){
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, permissions, 1);
                        selectedIndex = 7;
                        cardType = 6;
                    } else {
                        selectedIndex = 7;
                        cardType = 6;
                        saveCardImage();
                    }
                }
                else{
                    selectedIndex = 7;
                    cardType = 6;
                    saveCardImage();
                }
                break;
            case R.id.saveCardButton7:
                if (Build.VERSION.SDK_INT <= 29){
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, permissions, 1);
                        selectedIndex = 8;
                        cardType = 7;
                    } else {
                        selectedIndex = 8;
                        cardType = 7;
                        saveCardImage();
                    }
                }
                else{
                    selectedIndex = 8;
                    cardType = 7;
                    saveCardImage();
                }
                break;
            case R.id.saveCardButton8:
                if (Build.VERSION.SDK_INT <= 29){
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, permissions, 1);
                        selectedIndex = 9;
                        cardType = 8;
                    } else {
                        selectedIndex = 9;
                        cardType = 8;
                        saveCardImage();
                    }
                }
                else{
                    selectedIndex = 9;
                    cardType = 8;
                    saveCardImage();
                }
                break;
            case R.id.saveCardButton9:
                if (Build.VERSION.SDK_INT <= 29){
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, permissions, 1);
                        cardType = 9;
                        selectedIndex = 10;
                    } else {
                        selectedIndex = 10;
                        cardType = 9;
                        saveCardImage();
                    }
                }
                else{
                    selectedIndex = 10;
                    cardType = 9;
                    saveCardImage();
                }
                break;
            case R.id.saveCardButton10:
                if (Build.VERSION.SDK_INT <= 29){
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, permissions, 1);
                        cardType = 10;
                        selectedIndex = 11;
                    } else {
                        selectedIndex = 11;
                        cardType = 10;
                        saveCardImage();
                    }
                }
                else{
                    selectedIndex = 11;
                    cardType = 10;
                    saveCardImage();
                }
                break;
        }

    }

    @Override
    public void onBackPressed() {

        // Example with flowState 2, flowStep 3 and exitState 0: the first back press shows the
        // rate dialog and sets exitState to 2. The second press takes the next branch, resets
        // exitState to 0 and finishes. A flowStep of 4 skips both branches.
        if (flowState == 2 && flowStep != 4 && exitState == 0) {

            showRateDialog();
            exitState = 2;
        } else if (flowState == 2 && flowStep != 4) {

            exitState = 0;
            Birthday.this.finish();
        } else if (Categories.countdownSeconds == 0L) {

            showInterstitialOrFinish();
        } else {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // An empty grantResults counts as a denial. Only the first result is checked, and it
        // belongs to READ_EXTERNAL_STORAGE, the first entry in permissions. A grant resumes the
        // action that asked: code 1 saves cardType, code 2 opens the share options for
        // selectedIndex.
        if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {

            if (requestCode == 1) {

                saveCardImage();
            }

            if (requestCode == 2) {
                showShareOptionsDialog();

            }
        } else {
            // When the system would still show its own rationale, only a log line is written and
            // the user can tap again. Otherwise the custom dialog points to app settings.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                Log.d("msg", "loadAllSKUs: xyz");


            } else {
                showPermissionRationale();

            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birthday);

        shareSubject = getString(R.string.app_name);
        backButton = (ImageView) findViewById(R.id.buttonBack);

        adCountPrefs = getSharedPreferences("adscountPref", Context.MODE_PRIVATE);
        adsCountDone = adCountPrefs.getBoolean("adscountdone", false);

        // Starts the billing connection. The purchase views get their listeners later, from
        // bindPurchaseButtons.
        initBillingClient();

        backButton.setOnClickListener((View.OnClickListener) this::goBack);

        paymentPrefs = getSharedPreferences("payment", Context.MODE_PRIVATE);
        // Defaults to true, so ads load until a purchase clears "check".
        paymentChecked = paymentPrefs.getBoolean("check", true);

        ImageView shareApp = (ImageView) findViewById(R.id.imageShare);
        shareApp.setBackgroundResource(R.drawable.logo);
        shareApp.setOnClickListener((View.OnClickListener) this::onShareAppClicked);

        // onStart reads these three values again, and it also runs right after this onCreate.
        flowPrefs = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        flowStep = flowPrefs.getInt("key", 0);
        flowState = flowPrefs.getInt("key1", 0);
        purchaseFlag = flowPrefs.getInt("key2", 0);

        adsPrefs = getSharedPreferences("ads", Context.MODE_PRIVATE);
        adsFlag = adsPrefs.getBoolean("flag", true);

        adBannerLayout = (LinearLayout) findViewById(R.id.adBannerLayout);
        nativeAdLayout = (LinearLayout) findViewById(R.id.nativeAdLayout);
        purchaseLayout = (LinearLayout) findViewById(R.id.purchaseAdLayout);


        if (paymentChecked) {
            adView = findViewById(R.id.adView);

            // The banner stays hidden until the listener's onAdLoaded() callback shows it together with
            // adBannerLayout.
            adView.setVisibility(View.GONE);
            AdRequest adRequest =
                    new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();

                    adView.setVisibility(View.VISIBLE);
                    adBannerLayout.setVisibility(View.VISIBLE);

                }
            });

            FrameLayout adContainer = findViewById(R.id.nativeAdContainer);

            // A native ad already cached by NativeAdManager is reused. Otherwise a new one is
            // requested, and nativeAdLayout is hidden if that request fails.
            if (NativeAdManager.cachedAd != null) {
                NativeAdManager.showAd(this.getApplication(), adContainer, this.nativeAdLayout, NativeAdManager.cachedAd);
            } else {
                NativeAdManager.requestAd(this.getApplication(), new NativeAdManager.NativeAdCallback() {
                    @Override
                    public void onAdLoaded(NativeAd ad) {
                        NativeAdManager.showAd(Birthday.this.getApplication(), adContainer, nativeAdLayout, ad);
                    }

                    @Override
                    public void onAdFailed() {
                        nativeAdLayout.setVisibility(View.GONE);
                    }
                });
            }

            // Loaded here so that an ad may be ready when onBackPressed calls
            // showInterstitialOrFinish.
            loadInterstitialAd();
        }

        ImageView cycleColorButton = (ImageView) findViewById(R.id.cycleColor);
        cycleColorButton.setOnClickListener((View.OnClickListener) this::cycleCardBackground);
        cardLayout0 = (LinearLayout) findViewById(R.id.cardLayout0);
        cardLayout1 = (LinearLayout) findViewById(R.id.cardLayout1);
        cardLayout2 = (LinearLayout) findViewById(R.id.cardLayout2);
        cardLayout3 = (LinearLayout) findViewById(R.id.cardLayout3);
        cardLayout4 = (LinearLayout) findViewById(R.id.cardLayout4);
        cardLayout5 = (LinearLayout) findViewById(R.id.cardLayout5);
        cardLayout6 = (LinearLayout) findViewById(R.id.cardLayout6);
        cardLayout7 = (LinearLayout) findViewById(R.id.cardLayout7);
        cardLayout8 = (LinearLayout) findViewById(R.id.cardLayout8);
        cardLayout9 = (LinearLayout) findViewById(R.id.cardLayout9);
        cardLayout10 = (LinearLayout) findViewById(R.id.cardLayout10);
        shareTextButton1 = (Button) findViewById(R.id.shareTextButton1);
        shareTextButton2 = (Button) findViewById(R.id.shareTextButton2);
        shareTextButton3 = (Button) findViewById(R.id.shareTextButton3);
        shareTextButton4 = (Button) findViewById(R.id.shareTextButton4);
        shareTextButton5 = (Button) findViewById(R.id.shareTextButton5);
        shareTextButton6 = (Button) findViewById(R.id.shareTextButton6);
        shareTextButton7 = (Button) findViewById(R.id.shareTextButton7);
        shareTextButton8 = (Button) findViewById(R.id.shareTextButton8);
        shareTextButton9 = (Button) findViewById(R.id.shareTextButton9);
        shareTextButton10 = (Button) findViewById(R.id.shareTextButton10);
        shareTextButton11 = (Button) findViewById(R.id.shareTextButton11);
        copyButton1 = (Button) findViewById(R.id.buttonCopy1);
        copyButton2 = (Button) findViewById(R.id.buttonCopy2);
        copyButton3 = (Button) findViewById(R.id.buttonCopy3);
        copyButton4 = (Button) findViewById(R.id.buttonCopy4);
        copyButton5 = (Button) findViewById(R.id.buttonCopy5);
        copyButton6 = (Button) findViewById(R.id.buttonCopy6);
        copyButton7 = (Button) findViewById(R.id.buttonCopy7);
        copyButton8 = (Button) findViewById(R.id.buttonCopy8);
        copyButton9 = (Button) findViewById(R.id.buttonCopy9);
        copyButton10 = (Button) findViewById(R.id.buttonCopy10);
        copyButton11 = (Button) findViewById(R.id.buttonCopy11);
        saveCardButton0 = (Button) findViewById(R.id.saveCardButton0);
        saveCardButton1 = (Button) findViewById(R.id.saveCardButton1);
        saveCardButton2 = (Button) findViewById(R.id.saveCardButton2);
        saveCardButton3 = (Button) findViewById(R.id.saveCardButton3);
        saveCardButton4 = (Button) findViewById(R.id.saveCardButton4);
        saveCardButton5 = (Button) findViewById(R.id.saveCardButton5);
        saveCardButton6 = (Button) findViewById(R.id.saveCardButton6);
        saveCardButton7 = (Button) findViewById(R.id.saveCardButton7);
        saveCardButton8 = (Button) findViewById(R.id.saveCardButton8);
        saveCardButton9 = (Button) findViewById(R.id.saveCardButton9);
        saveCardButton10 = (Button) findViewById(R.id.saveCardButton10);
        emojiText1 = (TextView) findViewById(R.id.emojiText1);
        emojiText2 = (TextView) findViewById(R.id.emojiText2);
        emojiText3 = (TextView) findViewById(R.id.emojiText3);
        emojiText4 = (TextView) findViewById(R.id.emojiText4);
        emojiText5 = (TextView) findViewById(R.id.emojiText5);
        emojiText6 = (TextView) findViewById(R.id.emojiText6);
        emojiText7 = (TextView) findViewById(R.id.emojiText7);
        emojiText8 = (TextView) findViewById(R.id.emojiText8);
        emojiText9 = (TextView) findViewById(R.id.emojiText9);
        emojiText10 = (TextView) findViewById(R.id.emojiText10);
        emojiText11 = (TextView) findViewById(R.id.emojiText11);
        // These bind the same ids as cardLayout0 to cardLayout10, one number lower, so
        // captureLayout1 and cardLayout0 are one view.
        captureLayout1 = (LinearLayout) findViewById(R.id.cardLayout0);
        captureLayout2 = (LinearLayout) findViewById(R.id.cardLayout1);
        captureLayout3 = (LinearLayout) findViewById(R.id.cardLayout2);
        captureLayout4 = (LinearLayout) findViewById(R.id.cardLayout3);
        captureLayout5 = (LinearLayout) findViewById(R.id.cardLayout4);
        captureLayout6 = (LinearLayout) findViewById(R.id.cardLayout5);
        captureLayout7 = (LinearLayout) findViewById(R.id.cardLayout6);
        captureLayout8 = (LinearLayout) findViewById(R.id.cardLayout7);
        captureLayout9 = (LinearLayout) findViewById(R.id.cardLayout8);
        captureLayout10 = (LinearLayout) findViewById(R.id.cardLayout9);
        captureLayout11 = (LinearLayout) findViewById(R.id.cardLayout10);


        copyButton1.setOnClickListener(this);
        copyButton2.setOnClickListener(this);
        copyButton3.setOnClickListener(this);
        copyButton4.setOnClickListener(this);
        copyButton5.setOnClickListener(this);
        copyButton6.setOnClickListener(this);
        copyButton7.setOnClickListener(this);
        copyButton8.setOnClickListener(this);
        copyButton9.setOnClickListener(this);
        copyButton10.setOnClickListener(this);
        copyButton11.setOnClickListener(this);

        shareTextButton1.setOnClickListener(this);
        shareTextButton2.setOnClickListener(this);
        shareTextButton3.setOnClickListener(this);
        shareTextButton4.setOnClickListener(this);
        shareTextButton5.setOnClickListener(this);
        shareTextButton6.setOnClickListener(this);
        shareTextButton7.setOnClickListener(this);
        shareTextButton8.setOnClickListener(this);
        shareTextButton9.setOnClickListener(this);
        shareTextButton10.setOnClickListener(this);
        shareTextButton11.setOnClickListener(this);

        saveCardButton0.setOnClickListener(this);
        saveCardButton1.setOnClickListener(this);
        saveCardButton2.setOnClickListener(this);
        saveCardButton3.setOnClickListener(this);
        saveCardButton4.setOnClickListener(this);
        saveCardButton5.setOnClickListener(this);
        saveCardButton6.setOnClickListener(this);
        saveCardButton7.setOnClickListener(this);
        saveCardButton8.setOnClickListener(this);
        saveCardButton9.setOnClickListener(this);
        saveCardButton10.setOnClickListener(this);

        removeAdsButton = (ImageView) findViewById(R.id.imageRemoveads);
        removeAdsButton.setOnClickListener(Birthday::ignoreClick);


        database = new DatabaseHelper(this);

        // createDatabase must run before openDatabase. An IOException from it is rethrown as an
        // Error, which stops the activity from starting.
        try {
            database.createDatabase();
        } catch (IOException ioe) {
            throw new Error("Unable To create database");
        }

        database.openDatabase();

        emojiList = database.getEmojiList();

        // Entry listOffset + N - 1 goes to emojiTextN. A list with fewer than eleven entries from
        // listOffset throws here.
        emojiText1.setText((CharSequence) emojiList.get(listOffset));
        emojiText2.setText((CharSequence) emojiList.get(listOffset + 1));
        emojiText3.setText((CharSequence) emojiList.get(listOffset + 2));
        emojiText4.setText((CharSequence) emojiList.get(listOffset + 3));
        emojiText5.setText((CharSequence) emojiList.get(listOffset + 4));
        emojiText6.setText((CharSequence) emojiList.get(listOffset + 5));
        emojiText7.setText((CharSequence) emojiList.get(listOffset + 6));
        emojiText8.setText((CharSequence) emojiList.get(listOffset + 7));
        emojiText9.setText((CharSequence) emojiList.get(listOffset + 8));
        emojiText10.setText((CharSequence) emojiList.get(listOffset + 9));
        emojiText11.setText((CharSequence) emojiList.get(listOffset + 10));

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Reloads the stored counters and flags each time the screen becomes visible, so values
     * written while the store page, a share target or another screen was in front are picked up.
     * paymentChecked is not reloaded here.
     */
    @Override
    protected void onStart() {
        super.onStart();

        adCountPrefs = getSharedPreferences("adscountPref", Context.MODE_PRIVATE);
        adsCountDone = adCountPrefs.getBoolean("adscountdone", false);

        flowPrefs = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        flowStep = flowPrefs.getInt("key", 0);
        flowState = flowPrefs.getInt("key1", 0);
        purchaseFlag = flowPrefs.getInt("key2", 0);

        adsPrefs = getSharedPreferences("ads", Context.MODE_PRIVATE);
        adsFlag = adsPrefs.getBoolean("flag", true);
    }


    /**
     * Clears the ads flag, then shows the non-cancellable dialog with image share, text share and
     * cancel. Both share handlers read selectedIndex, so callers must set it before calling.
     */
    public void showShareOptionsDialog() {
        disableAdsFlag();

        try {

            final AlertDialog dialog = new AlertDialog.Builder(Birthday.this).create();

            dialog.show();
            dialog.setContentView(R.layout.share_options_dialog);
            dialog.setCancelable(false);

            ImageView btnShareText = (ImageView) dialog
                    .findViewById(R.id.imageShareAsText);

            ImageView btnShareImage = (ImageView) dialog
                    .findViewById(R.id.imageShareAsImage);
            ImageView btnCancel = (ImageView) dialog
                    .findViewById(R.id.imageCancel);

            btnShareImage.setOnClickListener(v -> onShareCardImageClicked(dialog, v));
            btnShareText.setOnClickListener(v -> onShareCardTextClicked(dialog, v));
            btnCancel.setOnClickListener(v -> dismissOnly(dialog, v));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Captures the card for selectedIndex from its drawing cache and shares it as an image. It
     * advances flowStep as the other actions do, but at step 2 it does not reset exitState.
     */
    public void shareCardImage() {
        if (flowStep == 0) {
            SharedPreferences.Editor editor = flowPrefs.edit();
            editor.putInt("key", 1);
            editor.apply();

            flowStep = 1;
        } else if (flowStep == 1) {
            SharedPreferences.Editor editor = flowPrefs.edit();
            editor.putInt("key", 2);
            editor.apply();

            flowStep = 2;
        } else if (flowStep == 2) {
            SharedPreferences.Editor editor = flowPrefs.edit();
            editor.putInt("key", 3);
            editor.apply();

            flowStep = 3;

        }

        Bitmap b = null;

        // Enabling the cache makes getDrawingCache build a bitmap of the view. If that bitmap is
        // null, compress is skipped below.
        switch (selectedIndex) {
            case 1:
                captureLayout1.setDrawingCacheEnabled(true);
                b = captureLayout1.getDrawingCache();
                break;
            case 2:
                captureLayout2.setDrawingCacheEnabled(true);
                b = captureLayout2.getDrawingCache();

                break;
            case 3:
                captureLayout3.setDrawingCacheEnabled(true);
                b = captureLayout3.getDrawingCache();

                break;
            case 4:
                captureLayout4.setDrawingCacheEnabled(true);
                b = captureLayout4.getDrawingCache();

                break;
            case 5:
                captureLayout5.setDrawingCacheEnabled(true);
                b = captureLayout5.getDrawingCache();

                break;
            case 6:
                captureLayout6.setDrawingCacheEnabled(true);
                b = captureLayout6.getDrawingCache();

                break;
            case 7:
                captureLayout7.setDrawingCacheEnabled(true);
                b = captureLayout7.getDrawingCache();

                break;
            case 8:
                captureLayout8.setDrawingCacheEnabled(true);
                b = captureLayout8.getDrawingCache();

                break;
            case 9:
                captureLayout9.setDrawingCacheEnabled(true);
                b = captureLayout9.getDrawingCache();

                break;
            case 10:
                captureLayout10.setDrawingCacheEnabled(true);
                b = captureLayout10.getDrawingCache();

                break;
            case 11:
                captureLayout11.setDrawingCacheEnabled(true);
                b = captureLayout11.getDrawingCache();

                break;
        }


        // From Android 10 on, the image goes to an app-specific folder and is shared through
        // FileProvider with a read grant. The file name is fixed, so each share overwrites the
        // previous Card.png.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            File folderB = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "my_images");
            folderB.mkdirs();
            File shareImageFile = new File(folderB, "Card.png");

            try {
                FileOutputStream imgout = new FileOutputStream(shareImageFile);
                if (b != null) {
                    b.compress(Bitmap.CompressFormat.PNG, 100, imgout);
                }
                imgout.flush();
                imgout.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The authority must match a FileProvider declared for this package with the
            // ".provider" suffix, or getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", shareImageFile);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("image/png");
            startActivityForResult(Intent.createChooser(intent, "Share Image Via:"), 2);
            // The cache is released only after the PNG is written and the chooser has started,
            // because the bitmap belongs to the cache.
            clearDrawingCaches();

        } else {

            // Before Android 10, the JPEG goes to the root of external storage under one fixed
            // name. "Birthday Emoji Art" + 1 gives "Birthday Emoji Art1.jpeg", so each share
            // overwrites the previous one.
            File file = Environment.getExternalStorageDirectory();
            File Dir = new File(file.getAbsolutePath());
            File imgsave = new File(Dir, "Birthday Emoji Art" + 1 + ".jpeg");

            try {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                imageOutputStream = new FileOutputStream(imgsave);
                if (b != null) {
                    b.compress(Bitmap.CompressFormat.JPEG, 60, imageOutputStream);
                }
                imageOutputStream.flush();
                imageOutputStream.close();

                // This branch uses a fixed provider authority instead of the package-based one in
                // the branch above.
                Uri URI = FileProvider.getUriForFile(this, "com.prodatadoctor.EmojiArt.provider", imgsave);
                share.putExtra(Intent.EXTRA_STREAM, URI);
                share.putExtra(Intent.EXTRA_SUBJECT, shareSubject);

                startActivityForResult(Intent.createChooser(share, "share Via"), 2);
                clearDrawingCaches();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Advances flowStep as saveCardImage does, including the exitState reset at step 2, then
     * shares the text for selectedIndex. Cases 1 to 11 all call the same method, so any other
     * value shares nothing.
     */
    public void shareCardText() {
        if (flowStep == 0) {
            SharedPreferences.Editor editor = flowPrefs.edit();
            editor.putInt("key", 1);
            editor.apply();

            flowStep = 1;
        } else if (flowStep == 1) {
            SharedPreferences.Editor editor = flowPrefs.edit();
            editor.putInt("key", 2);
            editor.apply();

            flowStep = 2;
        } else if (flowStep == 2) {
            exitState = 0;

            SharedPreferences.Editor editor = flowPrefs.edit();
            editor.putInt("key", 3);
            editor.apply();

            flowStep = 3;


        }

        switch (selectedIndex) {
            case 1:
                shareSelectedText();
                break;
            case 2:
                shareSelectedText();


                break;
            case 3:
                shareSelectedText();

                break;
            case 4:
                shareSelectedText();

                break;
            case 5:
                shareSelectedText();


                break;
            case 6:
                shareSelectedText();

                break;
            case 7:
                shareSelectedText();


                break;
            case 8:
                shareSelectedText();

                break;
            case 9:
                shareSelectedText();

                break;
            case 10:
                shareSelectedText();

                break;
            case 11:
                shareSelectedText();

                break;
        }

    }

    /**
     * Asks ReviewManager for the data needed to start its flow. onConsentInfoUpdated receives the
     * result and either launches the flow or resets the counters.
     */
    public void requestConsentInfo() {
        ReviewManager consentManager =
                ReviewManagerFactory.create(Birthday.this);

        consentManager.requestReviewFlow()
                .addOnCompleteListener(consentInfo -> onConsentInfoUpdated(consentManager, consentInfo));


    }

    /**
     * Writes false to "flag" in the "ads" preferences and mirrors it in adsFlag. Every save and
     * every opening of the share options dialog calls it first.
     */
    public void disableAdsFlag() {
        SharedPreferences.Editor editor = adsPrefs.edit();
        editor.putBoolean("flag", false);
        editor.apply();
        adsFlag = false;
    }


}
