/*
 * Shows twenty emoji-art panels read from a local database and lets the user copy a panel's text,
 * save a panel as a JPEG in the public Pictures folder, or share it as an image or as text. Each
 * save or share moves a persisted progress counter from 0 up to 3. At stage 3, returning from a
 * share or tapping the save dialog's second button opens a dialog that can start a rating prompt,
 * open the store page, end the cycle or restart it. A one-time product bought through the billing
 * client clears the payment flag; while that flag is still set, onCreate loads banner, native and
 * interstitial ads. The back key and the on-screen back icon go through onBackPressed, which can
 * show that dialog or an interstitial before finishing. Progress, exit and consent values and the
 * ads flag are read in both onCreate and onStart; the payment flag is read in onCreate only.
 */
package com.example.newuser.emojisart;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.PurchasesUpdatedListener;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;

import com.google.android.gms.tasks.Task;

import database.DatabaseHelper;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

/**
 * Because the activity is its own View.OnClickListener, one onClick switch serves all sixty copy,
 * style and share buttons, each registered with setOnClickListener(this) in onCreate. As the
 * PurchasesUpdatedListener passed to the billing builder, it receives purchase results in
 * onPurchasesUpdated.
 */
public class Heart extends Activity implements View.OnClickListener, PurchasesUpdatedListener {


    //Shared Preferences//

    SharedPreferences myPreferences;

    /**
     * Static, so every instance of this class shares it. Each onCreate replaces it through
     * initBillingClient, and the purchase and consume calls below use whichever client was built
     * last.
     */
    public static BillingClient billingClient;
    /**
     * Preferences file "payment". Its boolean "check" defaults to true and is written false once a
     * purchase is confirmed or already owned. That false value stops onCreate from loading ads on
     * later launches.
     */
    SharedPreferences paymentPreferences;
    /**
     * Preferences file "ads", holding the boolean "flag". It is read into adsEnabled and cleared
     * by disableAdsFlag on each save.
     */
    SharedPreferences adsPreferences;
    /**
     * Preferences file "adscountPref". Its "adscountdone" value is read into adsCountDone in
     * onCreate and in onStart.
     */
    SharedPreferences adsCountPreferences;
    boolean adsCountDone = false;
    /**
     * Offset into emojiList of the text shown in emojiText1. onCreate fills emojiText1 to
     * emojiText20 from this index through index + 19, so with 0 the list must hold at least twenty
     * entries.
     */
    int firstEmojiIndex = 0;

    /**
     * copyButtonN copies the current text of emojiTextN, for N from 1 to 20.
     */
    Button copyButton1, copyButton2, copyButton3, copyButton4, copyButton5, copyButton6, copyButton7, copyButton8, copyButton9, copyButton10, copyButton11, copyButton12, copyButton13, copyButton14, copyButton15, copyButton16, copyButton17, copyButton18, copyButton19, copyButton20;
    /**
     * shareButtonN sets selectedItemIndex to N, the 1-based number that shareCardImage and
     * shareSelectedEmojiText use to pick the panel and its text.
     */
    Button shareButton1, shareButton2, shareButton3, shareButton4, shareButton5, shareButton6, shareButton7, shareButton8, shareButton9, shareButton10, shareButton11, shareButton12, shareButton13, shareButton14, shareButton15, shareButton16, shareButton17, shareButton18, shareButton19, shareButton20;
    /**
     * onCreate binds these to the same views as the emoji panels, shifted by one: captureLayoutN
     * is emojiPanel(N-1), so captureLayout1 and emojiPanel0 are one LinearLayout. Sharing uses
     * these 1-based names, saving uses the 0-based panels, and cycleBackgroundColor paints these.
     */
    LinearLayout captureLayout1, captureLayout2, captureLayout3, captureLayout4,
            captureLayout5, captureLayout6, captureLayout7, captureLayout8, captureLayout9, captureLayout10, captureLayout11, captureLayout12,
            captureLayout13, captureLayout14, captureLayout15, captureLayout16, captureLayout17, captureLayout18, captureLayout19, captureLayout20;
    /**
     * These layouts start the billing flow once queryPurchases has product details.
     * purchaseOption2Layout becomes visible when the banner ad loads, and purchaseOption3Layout is
     * hidden if the native ad fails.
     */
    LinearLayout purchaseOption2Layout;
    LinearLayout purchaseOption3Layout;
    LinearLayout purchaseOption4Layout;
    /**
     * onCreate gives purchaseOption1View a no-op click listener, and queryPurchases later replaces
     * it with one that launches the billing flow.
     */
    ImageView backImageView, purchaseOption1View;
    /**
     * saveImageToGallery renders these panels to a bitmap. emojiPanelK matches styleButtonK for K
     * from 0 to 19.
     */
    LinearLayout emojiPanel0, emojiPanel1, emojiPanel2, emojiPanel3, emojiPanel4,
            emojiPanel5, emojiPanel6, emojiPanel7, emojiPanel8, emojiPanel9, emojiPanel10, emojiPanel11, emojiPanel12, emojiPanel13, emojiPanel14,
            emojiPanel15, emojiPanel16, emojiPanel17, emojiPanel18, emojiPanel19;
    /**
     * onCreate fills these TextViews from the database. Their current text is what copy and
     * text-share send.
     */
    TextView emojiText1, emojiText2, emojiText3, emojiText4, emojiText5, emojiText6, emojiText7, emojiText8, emojiText9,
            emojiText10, emojiText11, emojiText12, emojiText13, emojiText14, emojiText15, emojiText16, emojiText17, emojiText18, emojiText19, emojiText20;


    /**
     * 1-based index (1 to 20) of the copy button last tapped. copyClickedText reads it to pick the
     * TextView.
     */
    int clickedTextIndex;
    /**
     * styleButtonK saves emojiPanelK. resetStyleButtons shows the button of the last saved panel
     * with the selected background and disables it.
     */
    Button styleButton0, styleButton1, styleButton2, styleButton3, styleButton4, styleButton5, styleButton6, styleButton7, styleButton8, styleButton9, styleButton10, styleButton11, styleButton12, styleButton13, styleButton14, styleButton15, styleButton16, styleButton17, styleButton18, styleButton19;


    /**
     * In-memory copy of the "check" preference. True means no purchase is recorded, which is the
     * only case in which onCreate loads ads.
     */
    Boolean purchaseCheck;
    /**
     * Text last copied or shared. copyClickedText and shareSelectedEmojiText overwrite it just
     * before use.
     */
    String selectedEmojiText;
    /**
     * Subject line for shared items, read from a string resource in onCreate. It is attached to
     * the text share and to the pre-29 image share.
     */
    String shareSubject;
    /**
     * Store page address. It is used in the share-app text and for the ACTION_VIEW intent in the
     * purchase dialog's store path.
     */
    String storeUrl = "https://play.google.com/store/apps/details?id=com.example.EmojiArt";
    /**
     * 0-based panel chosen for saving. It is kept across a permission request so
     * onRequestPermissionsResult can resume the save. resetStyleButtons also reads it to decide
     * which style button to mark.
     */
    int selectedStyleIndex;
    /**
     * 1-based item index set by style and share buttons. For a style button it is
     * selectedStyleIndex + 1, so both name the same panel. For example, styleButton5 gives 5 and
     * 6, and captureLayout6 is emojiPanel5.
     */
    int selectedItemIndex;
    /**
     * Stream field used by the branch of shareCardImage for API levels below 29. The other branch
     * declares its own local stream of the same name.
     */
    FileOutputStream outputStream = null;
    /**
     * exitStage and progressStage mirror "key1" and "key" in MyPref. progressStage climbs 0, 1, 2,
     * 3 with each save or share. The purchase dialog's dismiss and store paths set it to 4, which
     * stops further climbing. adShowState is not persisted: it is set to 0 when stage 3 is reached
     * and to 2 once the dialog or rating prompt has been offered, and onBackPressed reads it.
     */
    int exitStage, progressStage, adShowState;
    /**
     * Mirrors "key2" in MyPref. It stays 0 until the rating flow completes successfully, then
     * becomes 3. While it is 0, the purchase dialog's first two options start a rating prompt
     * instead of opening the store page.
     */
    int consentStatus;
    /**
     * Opened in onCreate. getEmojiList supplies the twenty texts.
     */
    DatabaseHelper database;
    /**
     * Looked up and loaded only when purchaseCheck is true, so after a purchase it stays null.
     */
    private AdView bannerAdView;





    //Ads Code
    ArrayList emojiList=new ArrayList();
    /**
     * Holds a loaded interstitial or null. The load callback sets it, and it is cleared when
     * loading fails, when the ad is dismissed or when it fails to show. showInterstitialOrFinish
     * uses a non-null value as the sign that an ad is ready.
     */
    public InterstitialAd interstitialAd;
    /**
     * Requests one interstitial for the ad unit id in the string resource. Loading is
     * asynchronous, so a back press that comes earlier finds interstitialAd still null and simply
     * finishes. onCreate calls this only when purchaseCheck is true.
     */
    public void loadInterstitialAd(){
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(
                this,                                                               //context
                getString(R.string.interstitial_emoji_art_saving_copy_paste),      //ad unit id
                adRequest,                                                           //ad request
                new InterstitialAdLoadCallback() {

                    //if interstitial fails to load
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // The failure is only logged and no new request is made. The null value
                        // makes a later back press finish without an ad.
                        Log.i("MainActivity", adError.getMessage());
                        interstitialAd = null;
                    }

                    //if interstitial loads
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // The full-screen callback is attached as soon as the ad arrives, before
                        // showInterstitialOrFinish can call show(). Every outcome after showing
                        // therefore passes through the handlers below, and dismissal and failure
                        // both end the activity.
                        Heart.this.interstitialAd = ad;
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                adShowState = 2;
                                // Clearing the reference keeps the same ad from being shown twice.
                                // startCountdown in Categories is then called, and the activity
                                // finishes, completing the back press that showed the ad.
                                interstitialAd = null;
                                Categories.startCountdown();
                                finish(); //Now Finish activity
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            // If the ad fails to show, it is dropped and the activity finishes,
                            // so the back press that triggered it still leaves the screen.
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                interstitialAd = null;
                                Log.d("TAG", "The ad failed to show."); //log the error
                                finish();
                            }

                            // This is only logged; the activity stays open until the ad is
                            // dismissed.
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });

                    }
                });
    }



    /**
     * Asks the billing client for details of the single in-app product id "stop.ads". When the
     * answer is OK and the list is not null, four click targets get a listener that launches the
     * purchase flow with the first entry. If the list is empty, get(0) throws inside the listener
     * and the catch only prints the trace, so the tap does nothing. The setup callback in
     * initBillingClient calls this method.
     */
    public void queryPurchases() {
        List skuList = new ArrayList<>();
        skuList.add("stop.ads");
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        // Set item type, INAPP for managed product
        params.setSkusList(skuList).setType("inapp");
        // The result arrives asynchronously, so these listeners exist only after product details
        // are known. Until then, taps on these views run whatever listener they had before.
        billingClient.querySkuDetailsAsync(
                params.build(),
                (billingResult, skuDetailsList) -> {
                    // Process the result

                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        if (skuDetailsList != null) {
                            // This replaces the no-op listener that onCreate put on this view.
                            purchaseOption1View.setOnClickListener(view -> {
                                try
                                {
                                    BillingFlowParams billingFlowParams =  BillingFlowParams
                                            .newBuilder()
                                            .setSkuDetails((SkuDetails) skuDetailsList.get(0))
                                            .build();
                                    // The returned response code is read but not acted on. The
                                    // outcome of the flow arrives through onPurchasesUpdated.
                                    billingClient.launchBillingFlow(Heart.this,billingFlowParams)
                                            .getResponseCode();

                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            });

                            // Same launch as above, for the layout that becomes visible together
                            // with the banner ad.
                            purchaseOption2Layout.setOnClickListener(view -> {
                                try
                                {
                                    BillingFlowParams billingFlowParams =  BillingFlowParams
                                            .newBuilder()
                                            .setSkuDetails((SkuDetails) skuDetailsList.get(0))
                                            .build();
                                    billingClient.launchBillingFlow(Heart.this,billingFlowParams)
                                            .getResponseCode();

                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            });

                            // Same launch, for the layout handed to NativeAdManager.showAd and
                            // hidden when the native ad fails.
                            purchaseOption3Layout.setOnClickListener(view -> {
                                try
                                {
                                    BillingFlowParams billingFlowParams =  BillingFlowParams
                                            .newBuilder()
                                            .setSkuDetails((SkuDetails) skuDetailsList.get(0))
                                            .build();
                                    billingClient.launchBillingFlow(Heart.this,billingFlowParams)
                                            .getResponseCode();

                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            });

                            // Same launch, for the fourth option layout, whose visibility this
                            // class never changes.
                            purchaseOption4Layout.setOnClickListener(view -> {
                                try
                                {
                                    BillingFlowParams billingFlowParams =  BillingFlowParams
                                            .newBuilder()
                                            .setSkuDetails((SkuDetails) skuDetailsList.get(0))
                                            .build();
                                    billingClient.launchBillingFlow(Heart.this,billingFlowParams)
                                            .getResponseCode();

                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            });

                        }
                    }
                }
        );
    }



    /**
     * Request code 2 is used by every share started for a result here: the card-image chooser and
     * the text-share intent. The result code is not checked, so a finished share and a cancelled
     * one are treated alike.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (requestCode == 2) {


            // Stage 3 means the third save or share has just happened, so the purchase dialog
            // follows the share. For example, stage 2 before a card share becomes 3 in
            // shareCardImage, and on return this branch shows the dialog.
            if(progressStage == 3) {

                showPurchaseDialog(); //code executed after return from Share dialog


            }


        }


    }

    /**
     * Three outcomes. With exitStage 2 and progress other than 4, the first press shows the
     * purchase dialog and sets adShowState to 2. Unless the dialog changes the stages, a second
     * press then falls to the next branch, resets adShowState to 0 and finishes. In every other
     * case, a loaded interstitial is offered only when countdownSeconds in Categories is 0;
     * otherwise the activity just finishes.
     */
    @Override
    public void onBackPressed() {

        //Check exit stage and show Purchase dialog or Interstitial ad
        if (exitStage == 2 && progressStage != 4 && adShowState == 0) {

            showPurchaseDialog();

            // Set after the dialog is shown, so the next back press finishes instead of opening
            // the dialog again.
            adShowState = 2;

        } else if (exitStage == 2 && progressStage != 4) {

            adShowState = 0;

            finish();

        } else {

            // After an ad is shown, the callbacks set in loadInterstitialAd finish the activity.
            if (Categories.countdownSeconds == 0) {

                showInterstitialOrFinish();   //show interstitial if loaded, otherwise finish activity

            } else {
                finish();
            }

        }
    }



            /**
             * Routes clicks by view id. Copy buttons record a 1-based index and copy at once.
             * Style and share buttons record their indices first. On API 29 and below without
             * WRITE_EXTERNAL_STORAGE, they request requiredPermissions with code 1 (save) or 2
             * (share) and let onRequestPermissionsResult continue. On newer APIs, or with the
             * permission held, they save or open the share dialog at once. An id that matches no
             * case does nothing.
             */
            @SuppressLint("NonConstantResourceId")
            @Override

            public void onClick(View view) {
                switch (view.getId()) {
                    //Copying Text//
                    case R.id.copyButton1:
                        // Index N maps to emojiTextN in copyClickedText; the other copy cases
                        // follow the same pattern up to 20.
                        clickedTextIndex = 1;
                        copyClickedText();
                        break;

                    case R.id.copyButton2:
                        clickedTextIndex = 2;
                        copyClickedText();
                        break;

                    case R.id.copyButton3:
                        clickedTextIndex = 3;
                        copyClickedText();
                        break;


                    case R.id.copyButton4:
                        clickedTextIndex = 4;
                        copyClickedText();
                        break;

                    case R.id.copyButton5:
                        clickedTextIndex = 5;
                        copyClickedText();
                        break;

                    case R.id.copyButton6:
                        clickedTextIndex = 6;
                        copyClickedText();
                        break;

                    case R.id.copyButton7:
                        clickedTextIndex = 7;
                        copyClickedText();
                        break;

                    case R.id.copyButton8:
                        clickedTextIndex = 8;
                        copyClickedText();
                        break;

                    case R.id.copyButton9:
                        clickedTextIndex = 9;
                        copyClickedText();
                        break;

                    case R.id.copyButton10:
                        clickedTextIndex = 10;
                        copyClickedText();
                        break;

                    case R.id.copyButton11:
                        clickedTextIndex = 11;
                        copyClickedText();
                        break;

                    case R.id.copyButton12:
                        clickedTextIndex = 12;
                        copyClickedText();
                        break;

                    case R.id.copyButton13:
                        clickedTextIndex = 13;
                        copyClickedText();
                        break;

                    case R.id.copyButton14:
                        clickedTextIndex = 14;
                        copyClickedText();
                        break;

                    case R.id.copyButton15:
                        clickedTextIndex = 15;
                        copyClickedText();
                        break;
                    case R.id.copyButton16:
                        clickedTextIndex = 16;
                        copyClickedText();
                        break;

                    case R.id.copyButton17:
                        clickedTextIndex = 17;
                        copyClickedText();
                        break;

                    case R.id.copyButton18:
                        clickedTextIndex = 18;
                        copyClickedText();
                        break;

                    case R.id.copyButton19:
                        clickedTextIndex = 19;
                        copyClickedText();
                        break;

                    case R.id.copyButton20:
                        clickedTextIndex = 20;
                        copyClickedText();
                        break;



                    //Save Image to Gallery//

                    case R.id.styleButton0:

                        // The code checks WRITE_EXTERNAL_STORAGE only on API 29 and below; above
                        // 29 the save runs without a check.
                        if (Build.VERSION.SDK_INT <= 29) {

                            if (ContextCompat.checkSelfPermission(Heart.this, WRITE_EXTERNAL_STORAGE) !=PackageManager.PERMISSION_GRANTED) {

                                // The request is asynchronous, so assigning the indices after this
                                // call still happens before onRequestPermissionsResult reads them
                                // under request code 1.
                                ActivityCompat.requestPermissions(Heart.this, requiredPermissions, 1);

                                // Style index 0 is emojiPanel0. Item index 1 is its 1-based twin,
                                // captureLayout1 and emojiText1, which a later share from the save
                                // dialog uses.
                                selectedStyleIndex = 0;
                                selectedItemIndex = 1;

                            } else {

                                selectedStyleIndex = 0;
                                selectedItemIndex = 1;

                                // The permission is already held, so the save runs now with these
                                // indices.
                                saveImageToGallery();

                            }

                        } else {

                            // Above API 29 the indices are set and the save runs at once.
                            selectedStyleIndex = 0;
                            selectedItemIndex = 1;

                            saveImageToGallery();

                        }

                        break;


                    // The remaining style cases repeat this pattern with style index K and item
                    // index K + 1. For styleButton1 that is emojiPanel1 and item 2.
                    case R.id.styleButton1:
                        if (Build.VERSION.SDK_INT <= 29) {

                            if (ContextCompat.checkSelfPermission(Heart.this, WRITE_EXTERNAL_STORAGE) !=PackageManager.PERMISSION_GRANTED) {

                                ActivityCompat.requestPermissions(Heart.this, requiredPermissions, 1);

                                selectedStyleIndex = 1;
                                selectedItemIndex = 2;

                            } else {

                                selectedStyleIndex = 1;
                                selectedItemIndex = 2;

                                saveImageToGallery();

                            }

                        } else {

                            selectedStyleIndex = 1;
                            selectedItemIndex = 2;

                            saveImageToGallery();

                        }

                        break;


                    case R.id.styleButton2:
                        if (Build.VERSION.SDK_INT <= 29) {

                            if (ContextCompat.checkSelfPermission(Heart.this, WRITE_EXTERNAL_STORAGE) !=PackageManager.PERMISSION_GRANTED) {

                                ActivityCompat.requestPermissions(Heart.this, requiredPermissions, 1);

                                selectedStyleIndex = 2;
                                selectedItemIndex = 3;

                            } else {

                                selectedStyleIndex = 2;
                                selectedItemIndex = 3;

                                saveImageToGallery();

                            }

                        } else {

                            selectedStyleIndex = 2;
                            selectedItemIndex = 3;

                            saveImageToGallery();

                        }

                        break;


                    case R.id.styleButton3:
                        if (Build.VERSION.SDK_INT <= 29) {

                            if (ContextCompat.checkSelfPermission(Heart.this, WRITE_EXTERNAL_STORAGE) !=PackageManager.PERMISSION_GRANTED) {

                                ActivityCompat.requestPermissions(Heart.this, requiredPermissions, 1);

                                selectedStyleIndex = 3;
                                selectedItemIndex = 4;

                            } else {

                                selectedStyleIndex = 3;
                                selectedItemIndex = 4;

                                saveImageToGallery();

                            }

                        } else {

                            selectedStyleIndex = 3;
                            selectedItemIndex = 4;

                            saveImageToGallery();

                        }
                        break;


                    case R.id.styleButton4:
                        if (Build.VERSION.SDK_INT <= 29) {

                            if (ContextCompat.checkSelfPermission(Heart.this, WRITE_EXTERNAL_STORAGE) !=PackageManager.PERMISSION_GRANTED) {

                                ActivityCompat.requestPermissions(Heart.this, requiredPermissions, 1);

                                selectedStyleIndex = 4;
                                selectedItemIndex = 5;

                            } else {

                                selectedStyleIndex = 4;
                                selectedItemIndex = 5;

                                saveImageToGallery();

                            }

                        } else {

                            selectedStyleIndex = 4;
                            selectedItemIndex = 5;

                            saveImageToGallery();

                        }
                        break;

                    case R.id.styleButton5:
                        if (Build.VERSION.SDK_INT <= 29) {

                            if (ContextCompat.checkSelfPermission(Heart.this, WRITE_EXTERNAL_STORAGE) !=PackageManager.PERMISSION_GRANTED) {

                                ActivityCompat.requestPermissions(Heart.this, requiredPermissions, 1);

                                selectedStyleIndex = 5;
                                selectedItemIndex = 6;

                            } else {

                                selectedStyleIndex = 5;
                                selectedItemIndex = 6;

                                saveImageToGallery();

                            }

                        } else {

                            selectedStyleIndex = 5;
                            selectedItemIndex = 6;

                            saveImageToGallery();

                        }
                        break;


                    case R.id.styleButton6:
                        if (Build.VERSION.SDK_INT <= 29) {

                            if (ContextCompat.checkSelfPermission(Heart.this, WRITE_EXTERNAL_STORAGE) !=PackageManager.PERMISSION_GRANTED) {

                                ActivityCompat.requestPermissions(Heart.this, requiredPermissions, 1);

                                selectedStyleIndex = 6;
                                selectedItemIndex = 7;

                            } else {

                                selectedStyleIndex = 6;
                                selectedItemIndex = 7;

                                saveImageToGallery();

                            }

                        } else {

                            selectedStyleIndex = 6;
                            selectedItemIndex = 7;

                            saveImageToGallery();

                        }
                        break;


                    case R.id.styleButton7:
                        if (Build.VERSION.SDK_INT <= 29) {

                            if (ContextCompat.checkSelfPermission(Heart.this, WRITE_EXTERNAL_STORAGE) !=PackageManager.PERMISSION_GRANTED) {

                                ActivityCompat.requestPermissions(Heart.this, requiredPermissions, 1);

                                selectedStyleIndex = 7;
                                selectedItemIndex = 8;

                            } else {

                                selectedStyleIndex = 7;
                                selectedItemIndex = 8;

                                saveImageToGallery();

                            }

                        } else {

                            selectedStyleIndex = 7;
                            selectedItemIndex = 8;

                            saveImageToGallery();

                        }
                        break;


                    case R.id.styleButton8:
                        if (Build.VERSION.SDK_INT <= 29) {

                            if (ContextCompat.checkSelfPermission(Heart.this, WRITE_EXTERNAL_STORAGE) !=PackageManager.PERMISSION_GRANTED) {

                                ActivityCompat.requestPermissions(Heart.this, requiredPermissions, 1);

                                selectedStyleIndex = 8;
                                selectedItemIndex = 9;

                            } else {

                                selectedStyleIndex = 8;
                                selectedItemIndex = 9;

                                saveImageToGallery();

                            }

                        } else {

                            selectedStyleIndex = 8;
                            selectedItemIndex = 9;

                            saveImageToGallery();

                        }
                        break;


                    case R.id.styleButton9:
                        if (Build.VERSION.SDK_INT <= 29) {

                            if (ContextCompat.checkSelfPermission(Heart.this, WRITE_EXTERNAL_STORAGE) !=PackageManager.PERMISSION_GRANTED) {

                                ActivityCompat.requestPermissions(Heart.this, requiredPermissions, 1);

                                selectedStyleIndex = 9;
                                selectedItemIndex = 10;

                            } else {

                                selectedStyleIndex = 9;
                                selectedItemIndex = 10;

                                saveImageToGallery();

                            }

                        } else {

                            selectedStyleIndex = 9;
                            selectedItemIndex = 10;

                            saveImageToGallery();

                        }

                        break;


                    case R.id.styleButton10:
                        if (Build.VERSION.SDK_INT <= 29) {

                            if (ContextCompat.checkSelfPermission(Heart.this, WRITE_EXTERNAL_STORAGE) !=PackageManager.PERMISSION_GRANTED) {

                                ActivityCompat.requestPermissions(Heart.this, requiredPermissions, 1);

                                selectedStyleIndex = 10;
                                selectedItemIndex = 11;

                            } else {

                                selectedStyleIndex = 10;
                                selectedItemIndex = 11;

                                saveImageToGallery();

                            }

                        } else {

                            selectedStyleIndex = 10;
                            selectedItemIndex = 11;

                            saveImageToGallery();

                        }

                        break;


                    case R.id.styleButton11:
                        if (Build.VERSION.SDK_INT <= 29) {

                            if (ContextCompat.checkSelfPermission(Heart.this, WRITE_EXTERNAL_STORAGE) !=PackageManager.PERMISSION_GRANTED) {

                                ActivityCompat.requestPermissions(Heart.this, requiredPermissions, 1);

                                selectedStyleIndex = 11;
                                selectedItemIndex = 12;

                            } else {

                                selectedStyleIndex = 11;
                                selectedItemIndex = 12;

                                saveImageToGallery();

                            }

                        } else {

                            selectedStyleIndex = 11;
                            selectedItemIndex = 12;

                            saveImageToGallery();

                        }

                        break;

                    case R.id.styleButton12:
                        if (Build.VERSION.SDK_INT <= 29) {

                            if (ContextCompat.checkSelfPermission(Heart.this, WRITE_EXTERNAL_STORAGE) !=PackageManager.PERMISSION_GRANTED) {

                                ActivityCompat.requestPermissions(Heart.this, requiredPermissions, 1);

                                selectedStyleIndex = 12;
                                selectedItemIndex = 13;

                            } else {

                                selectedStyleIndex = 12;
                                selectedItemIndex = 13;

                                saveImageToGallery();

                            }

                        } else {

                            selectedStyleIndex = 12;
                            selectedItemIndex = 13;

                            saveImageToGallery();

                        }

                        break;

                    case R.id.styleButton13:
                        if (Build.VERSION.SDK_INT <= 29) {

                            if (ContextCompat.checkSelfPermission(Heart.this, WRITE_EXTERNAL_STORAGE) !=PackageManager.PERMISSION_GRANTED) {

                                ActivityCompat.requestPermissions(Heart.this, requiredPermissions, 1);

                                selectedStyleIndex = 13;
                                selectedItemIndex = 14;

                            } else {

                                selectedStyleIndex = 13;
                                selectedItemIndex = 14;

                                saveImageToGallery();

                            }

                        } else {

                            selectedStyleIndex = 13;
                            selectedItemIndex = 14;

                            saveImageToGallery();

                        }

                        break;

                    case R.id.styleButton14:
                        if (Build.VERSION.SDK_INT <= 29) {

                            if (ContextCompat.checkSelfPermission(Heart.this, WRITE_EXTERNAL_STORAGE) !=PackageManager.PERMISSION_GRANTED) {

                                ActivityCompat.requestPermissions(Heart.this, requiredPermissions, 1);

                                selectedStyleIndex = 14;
                                selectedItemIndex = 15;

                            } else {

                                selectedStyleIndex = 14;
                                selectedItemIndex = 15;

                                saveImageToGallery();

                            }

                        } else {

                            selectedStyleIndex = 14;
                            selectedItemIndex = 15;

                            saveImageToGallery();

                        }

                        break;

                    case R.id.styleButton15:
                        if (Build.VERSION.SDK_INT <= 29) {

                            if (ContextCompat.checkSelfPermission(Heart.this, WRITE_EXTERNAL_STORAGE) !=PackageManager.PERMISSION_GRANTED) {

                                ActivityCompat.requestPermissions(Heart.this, requiredPermissions, 1);

                                selectedStyleIndex = 15;
                                selectedItemIndex = 16;

                            } else {

                                selectedStyleIndex = 15;
                                selectedItemIndex = 16;

                                saveImageToGallery();

                            }

                        } else {

                            selectedStyleIndex = 15;
                            selectedItemIndex = 16;

                            saveImageToGallery();

                        }

                        break;

                    case R.id.styleButton16:
                        if (Build.VERSION.SDK_INT <= 29) {

                            if (ContextCompat.checkSelfPermission(Heart.this, WRITE_EXTERNAL_STORAGE) !=PackageManager.PERMISSION_GRANTED) {

                                ActivityCompat.requestPermissions(Heart.this, requiredPermissions, 1);

                                selectedStyleIndex = 16;
                                selectedItemIndex = 17;

                            } else {

                                selectedStyleIndex = 16;
                                selectedItemIndex = 17;

                                saveImageToGallery();

                            }

                        } else {

                            selectedStyleIndex = 16;
                            selectedItemIndex = 17;

                            saveImageToGallery();

                        }

                        break;

                    case R.id.styleButton17:
                        if (Build.VERSION.SDK_INT <= 29) {

                            if (ContextCompat.checkSelfPermission(Heart.this, WRITE_EXTERNAL_STORAGE) !=PackageManager.PERMISSION_GRANTED) {

                                ActivityCompat.requestPermissions(Heart.this, requiredPermissions, 1);

                                selectedStyleIndex = 17;
                                selectedItemIndex = 18;

                            } else {

                                selectedStyleIndex = 17;
                                selectedItemIndex = 18;

                                saveImageToGallery();

                            }

                        } else {

                            selectedStyleIndex = 17;
                            selectedItemIndex = 18;

                            saveImageToGallery();

                        }

                        break;

                    case R.id.styleButton18:
                        if (Build.VERSION.SDK_INT <= 29) {

                            if (ContextCompat.checkSelfPermission(Heart.this, WRITE_EXTERNAL_STORAGE) !=PackageManager.PERMISSION_GRANTED) {

                                ActivityCompat.requestPermissions(Heart.this, requiredPermissions, 1);

                                selectedStyleIndex = 18;
                                selectedItemIndex = 19;

                            } else {

                                selectedStyleIndex = 18;
                                selectedItemIndex = 19;

                                saveImageToGallery();

                            }

                        } else {

                            selectedStyleIndex = 18;
                            selectedItemIndex = 19;

                            saveImageToGallery();

                        }

                        break;


                    // Last style case, using the top of both ranges: emojiPanel19 and item 20.
                    case R.id.styleButton19:
                        if (Build.VERSION.SDK_INT <= 29) {

                            if (ContextCompat.checkSelfPermission(Heart.this, WRITE_EXTERNAL_STORAGE) !=PackageManager.PERMISSION_GRANTED) {

                                ActivityCompat.requestPermissions(Heart.this, requiredPermissions, 1);

                                selectedStyleIndex = 19;
                                selectedItemIndex = 20;

                            } else {

                                selectedStyleIndex = 19;
                                selectedItemIndex = 20;

                                saveImageToGallery();

                            }

                        } else {

                            selectedStyleIndex = 19;
                            selectedItemIndex = 20;

                            saveImageToGallery();

                        }

                        break;


                    //Sharing Items//

                    case R.id.shareButton1:
                        // Share buttons use request code 2, so a granted permission opens
                        // showShareDialog instead of saving. Only selectedItemIndex is set here;
                        // selectedStyleIndex keeps its earlier value.
                        if (Build.VERSION.SDK_INT <= 29) {

                            if (ContextCompat.checkSelfPermission(Heart.this, WRITE_EXTERNAL_STORAGE) !=PackageManager.PERMISSION_GRANTED) {

                                // The index is stored even when the permission is not yet held, so
                                // the dialog opened after the grant shares item 1.
                                ActivityCompat.requestPermissions(Heart.this, requiredPermissions, 2);

                                selectedItemIndex = 1;

                            } else {

                                selectedItemIndex = 1;

                                showShareDialog();

                            }

                        } else {

                            selectedItemIndex = 1;

                            showShareDialog();

                        }

                        break;

                    case R.id.shareButton2:
                        if (Build.VERSION.SDK_INT <= 29) {

                            if (ContextCompat.checkSelfPermission(Heart.this, WRITE_EXTERNAL_STORAGE) !=PackageManager.PERMISSION_GRANTED) {

                                ActivityCompat.requestPermissions(Heart.this, requiredPermissions, 2);

                                selectedItemIndex = 2;

                            } else {

                                selectedItemIndex = 2;

                                showShareDialog();

                            }

                        } else {

                            selectedItemIndex = 2;

                            showShareDialog();

                        }

                        break;

                    case R.id.shareButton3:
                        if (Build.VERSION.SDK_INT <= 29) {

                            if (ContextCompat.checkSelfPermission(Heart.this, WRITE_EXTERNAL_STORAGE) !=PackageManager.PERMISSION_GRANTED) {

                                ActivityCompat.requestPermissions(Heart.this, requiredPermissions, 2);

                                selectedItemIndex = 3;

                            } else {

                                selectedItemIndex = 3;

                                showShareDialog();

                            }

                        } else {

                            selectedItemIndex = 3;

                            showShareDialog();

                        }

                        break;

                    case R.id.shareButton4:
                        if (Build.VERSION.SDK_INT <= 29) {

                            if (ContextCompat.checkSelfPermission(Heart.this, WRITE_EXTERNAL_STORAGE) !=PackageManager.PERMISSION_GRANTED) {

                                ActivityCompat.requestPermissions(Heart.this, requiredPermissions, 2);

                                selectedItemIndex = 4;

                            } else {

                                selectedItemIndex = 4;

                                showShareDialog();

                            }

                        } else {

                            selectedItemIndex = 4;

                            showShareDialog();

                        }

                        break;

                    case R.id.shareButton5:
                        if (Build.VERSION.SDK_INT <= 29) {

                            if (ContextCompat.checkSelfPermission(Heart.this, WRITE_EXTERNAL_STORAGE) !=PackageManager.PERMISSION_GRANTED) {

                                ActivityCompat.requestPermissions(Heart.this, requiredPermissions, 2);

                                selectedItemIndex = 5;

                            } else {

                                selectedItemIndex = 5;

                                showShareDialog();

                            }

                        } else {

                            selectedItemIndex = 5;

                            showShareDialog();

                        }

                        break;

                    case R.id.shareButton6:
                        if (Build.VERSION.SDK_INT <= 29) {

                            if (ContextCompat.checkSelfPermission(Heart.this, WRITE_EXTERNAL_STORAGE) !=PackageManager.PERMISSION_GRANTED) {

                                ActivityCompat.requestPermissions(Heart.this, requiredPermissions, 2);

                                selectedItemIndex = 6;

                            } else {

                                selectedItemIndex = 6;

                                showShareDialog();

                            }

                        } else {

                            selectedItemIndex = 6;

                            showShareDialog();

                        }

                        break;

                    case R.id.shareButton7:
                        if (Build.VERSION.SDK_INT <= 29) {

                            if (ContextCompat.checkSelfPermission(Heart.this, WRITE_EXTERNAL_STORAGE) !=PackageManager.PERMISSION_GRANTED) {

                                ActivityCompat.requestPermissions(Heart.this, requiredPermissions, 2);

                                selectedItemIndex = 7;

                            } else {

                                selectedItemIndex = 7;

                                showShareDialog();

                            }

                        } else {

                            selectedItemIndex = 7;

                            showShareDialog();

                        }

                        break;

                    case R.id.shareButton8:
                        if (Build.VERSION.SDK_INT <= 29) {

                            if (ContextCompat.checkSelfPermission(Heart.this, WRITE_EXTERNAL_STORAGE) !=PackageManager.PERMISSION_GRANTED) {

                                ActivityCompat.requestPermissions(Heart.this, requiredPermissions, 2);

                                selectedItemIndex = 8;

                            } else {

                                selectedItemIndex = 8;

                                showShareDialog();

                            }

                        } else {

                            selectedItemIndex = 8;

                            showShareDialog();

                        }

                        break;

                    case R.id.shareButton9:
                        if (Build.VERSION.SDK_INT <= 29) {

                            if (ContextCompat.checkSelfPermission(Heart.this, WRITE_EXTERNAL_STORAGE) !=PackageManager.PERMISSION_GRANTED) {

                                ActivityCompat.requestPermissions(Heart.this, requiredPermissions, 2);

                                selectedItemIndex = 9;

                            } else {

                                selectedItemIndex = 9;

                                showShareDialog();

                            }

                        } else {

                            selectedItemIndex = 9;

                            showShareDialog();

                        }

                        break;

                    case R.id.shareButton10:
                        if (Build.VERSION.SDK_INT <= 29) {

                            if (ContextCompat.checkSelfPermission(Heart.this, WRITE_EXTERNAL_STORAGE) !=PackageManager.PERMISSION_GRANTED) {

                                ActivityCompat.requestPermissions(Heart.this, requiredPermissions, 2);

                                selectedItemIndex = 10;

                            } else {

                                selectedItemIndex = 10;

                                showShareDialog();

                            }

                        } else {

                            selectedItemIndex = 10;

                            showShareDialog();

                        }

                        break;

                    case R.id.shareButton11:
                        if (Build.VERSION.SDK_INT <= 29) {

                            if (ContextCompat.checkSelfPermission(Heart.this, WRITE_EXTERNAL_STORAGE) !=PackageManager.PERMISSION_GRANTED) {

                                ActivityCompat.requestPermissions(Heart.this, requiredPermissions, 2);

                                selectedItemIndex = 11;

                            } else {

                                selectedItemIndex = 11;

                                showShareDialog();

                            }

                        } else {

                            selectedItemIndex = 11;

                            showShareDialog();

                        }

                        break;


                    case R.id.shareButton12:
                        if (Build.VERSION.SDK_INT <= 29) {

                            if (ContextCompat.checkSelfPermission(Heart.this, WRITE_EXTERNAL_STORAGE) !=PackageManager.PERMISSION_GRANTED) {

                                ActivityCompat.requestPermissions(Heart.this, requiredPermissions, 2);

                                selectedItemIndex = 12;

                            } else {

                                selectedItemIndex = 12;

                                showShareDialog();

                            }

                        } else {

                            selectedItemIndex = 12;

                            showShareDialog();

                        }

                        break;


                    case R.id.shareButton13:
                        if (Build.VERSION.SDK_INT <= 29) {

                            if (ContextCompat.checkSelfPermission(Heart.this, WRITE_EXTERNAL_STORAGE) !=PackageManager.PERMISSION_GRANTED) {

                                ActivityCompat.requestPermissions(Heart.this, requiredPermissions, 2);

                                selectedItemIndex = 13;

                            } else {

                                selectedItemIndex = 13;

                                showShareDialog();

                            }

                        } else {

                            selectedItemIndex = 13;

                            showShareDialog();

                        }

                        break;

                    case R.id.shareButton14:
                        if (Build.VERSION.SDK_INT <= 29) {

                            if (ContextCompat.checkSelfPermission(Heart.this, WRITE_EXTERNAL_STORAGE) !=PackageManager.PERMISSION_GRANTED) {

                                ActivityCompat.requestPermissions(Heart.this, requiredPermissions, 2);

                                selectedItemIndex = 14;

                            } else {

                                selectedItemIndex = 14;

                                showShareDialog();

                            }

                        } else {

                            selectedItemIndex = 14;

                            showShareDialog();

                        }

                        break;

                    case R.id.shareButton15:
                        if (Build.VERSION.SDK_INT <= 29) {

                            if (ContextCompat.checkSelfPermission(Heart.this, WRITE_EXTERNAL_STORAGE) !=PackageManager.PERMISSION_GRANTED) {

                                ActivityCompat.requestPermissions(Heart.this, requiredPermissions, 2);

                                selectedItemIndex = 15;

                            } else {

                                selectedItemIndex = 15;

                                showShareDialog();

                            }

                        } else {

                            selectedItemIndex = 15;

                            showShareDialog();

                        }

                        break;


                    case R.id.shareButton16:
                        if (Build.VERSION.SDK_INT <= 29) {

                            if (ContextCompat.checkSelfPermission(Heart.this, WRITE_EXTERNAL_STORAGE) !=PackageManager.PERMISSION_GRANTED) {

                                ActivityCompat.requestPermissions(Heart.this, requiredPermissions, 2);

                                selectedItemIndex = 16;

                            } else {

                                selectedItemIndex = 16;

                                showShareDialog();

                            }

                        } else {

                            selectedItemIndex = 16;

                            showShareDialog();

                        }

                        break;


                    case R.id.shareButton17:
                        if (Build.VERSION.SDK_INT <= 29) {

                            if (ContextCompat.checkSelfPermission(Heart.this, WRITE_EXTERNAL_STORAGE) !=PackageManager.PERMISSION_GRANTED) {

                                ActivityCompat.requestPermissions(Heart.this, requiredPermissions, 2);

                                selectedItemIndex = 17;

                            } else {

                                selectedItemIndex = 17;

                                showShareDialog();

                            }

                        } else {

                            selectedItemIndex = 17;

                            showShareDialog();

                        }

                        break;

                    case R.id.shareButton18:
                        if (Build.VERSION.SDK_INT <= 29) {

                            if (ContextCompat.checkSelfPermission(Heart.this, WRITE_EXTERNAL_STORAGE) !=PackageManager.PERMISSION_GRANTED) {

                                ActivityCompat.requestPermissions(Heart.this, requiredPermissions, 2);

                                selectedItemIndex = 18;

                            } else {

                                selectedItemIndex = 18;

                                showShareDialog();

                            }

                        } else {

                            selectedItemIndex = 18;

                            showShareDialog();

                        }

                        break;

                    case R.id.shareButton19:
                        if (Build.VERSION.SDK_INT <= 29) {

                            if (ContextCompat.checkSelfPermission(Heart.this, WRITE_EXTERNAL_STORAGE) !=PackageManager.PERMISSION_GRANTED) {

                                ActivityCompat.requestPermissions(Heart.this, requiredPermissions, 2);

                                selectedItemIndex = 19;

                            } else {

                                selectedItemIndex = 19;

                                showShareDialog();

                            }

                        } else {

                            selectedItemIndex = 19;

                            showShareDialog();

                        }

                        break;

                    // Item 20 shares captureLayout20, which is the same view as emojiPanel19.
                    case R.id.shareButton20:
                        if (Build.VERSION.SDK_INT <= 29) {

                            if (ContextCompat.checkSelfPermission(Heart.this, WRITE_EXTERNAL_STORAGE) !=PackageManager.PERMISSION_GRANTED) {

                                ActivityCompat.requestPermissions(Heart.this, requiredPermissions, 2);

                                selectedItemIndex = 20;

                            } else {

                                selectedItemIndex = 20;

                                showShareDialog();

                            }

                        } else {

                            selectedItemIndex = 20;

                            showShareDialog();

                        }

                        break;

                }

            }

            /**
             * Copies the text of the TextView at clickedTextIndex to the clipboard as plain text
             * labelled "Heart", then shows the copied dialog. An index outside 1 to 20 matches no
             * branch, so the previous selectedEmojiText is copied again. Example: copyButton7 sets
             * 7, so emojiText7's current text is copied.
             */
            private void copyClickedText() {


                if (clickedTextIndex == 1) {
                    selectedEmojiText = emojiText1.getText().toString();
                } else if (clickedTextIndex == 2) {
                    selectedEmojiText = emojiText2.getText().toString();
                } else if (clickedTextIndex == 3) {
                    selectedEmojiText = emojiText3.getText().toString();
                } else if (clickedTextIndex == 4) {
                    selectedEmojiText = emojiText4.getText().toString();
                } else if (clickedTextIndex == 5) {
                    selectedEmojiText = emojiText5.getText().toString();
                } else if (clickedTextIndex == 6) {
                    selectedEmojiText = emojiText6.getText().toString();
                } else if (clickedTextIndex == 7) {
                    selectedEmojiText = emojiText7.getText().toString();
                } else if (clickedTextIndex == 8) {
                    selectedEmojiText = emojiText8.getText().toString();
                } else if (clickedTextIndex == 9) {
                    selectedEmojiText = emojiText9.getText().toString();
                } else if (clickedTextIndex == 10) {
                    selectedEmojiText = emojiText10.getText().toString();
                } else if (clickedTextIndex == 11) {
                    selectedEmojiText = emojiText11.getText().toString();
                } else if (clickedTextIndex == 12) {
                    selectedEmojiText = emojiText12.getText().toString();
                } else if (clickedTextIndex == 13) {
                    selectedEmojiText = emojiText13.getText().toString();
                } else if (clickedTextIndex == 14) {
                    selectedEmojiText = emojiText14.getText().toString();
                } else if (clickedTextIndex == 15) {
                    selectedEmojiText = emojiText15.getText().toString();
                } else if (clickedTextIndex == 16) {
                    selectedEmojiText = emojiText16.getText().toString();
                } else if (clickedTextIndex == 17) {
                    selectedEmojiText = emojiText17.getText().toString();
                } else if (clickedTextIndex == 18) {
                    selectedEmojiText = emojiText18.getText().toString();
                } else if (clickedTextIndex == 19) {
                    selectedEmojiText = emojiText19.getText().toString();
                } else if (clickedTextIndex == 20) {
                    selectedEmojiText = emojiText20.getText().toString();
                }


        // Concatenating with an empty string turns the field into a String. A null field would
        // become the text "null" rather than being passed as null.
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        android.content.ClipData clip = android.content.ClipData.newPlainText("Heart",""+selectedEmojiText);
        clipboard.setPrimaryClip(clip);
        // The dialog comes after setPrimaryClip, so it appears only once the clipboard already
        // holds the text.
        showCopiedDialog();
}



    /**
     * Frees the drawing-cache bitmaps of all twenty capture layouts. shareCardImage calls it after
     * the cached bitmap has been compressed into the share file, so the file is unaffected.
     * Caching stays enabled, and the next getDrawingCache builds a fresh bitmap of the current
     * look.
     */
    private void destroyPreviewCaches() {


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
        captureLayout12.destroyDrawingCache();
        captureLayout13.destroyDrawingCache();
        captureLayout14.destroyDrawingCache();
        captureLayout15.destroyDrawingCache();
        captureLayout16.destroyDrawingCache();
        captureLayout17.destroyDrawingCache();
        captureLayout18.destroyDrawingCache();
        captureLayout19.destroyDrawingCache();
        captureLayout20.destroyDrawingCache();

    }


    /**
     * Shown when a storage permission request is refused and shouldShowRequestPermissionRationale
     * returns false. The dialog cannot be cancelled, and its one button opens this app's details
     * page in system settings, addressed by a package URI built from getPackageName().
     */
    public void showPermissionRationale() {


        android.app.AlertDialog.Builder b = new android.app.AlertDialog.Builder(Heart.this);
        b.setMessage((Html.fromHtml("<font color='#000000'>You may need to <b>ALLOW</b> the Permissions messages to continue.<br/><br/>\n" +
                "    Your Data is <b>NOT</b> shared with us. The information is Saved in <b>YOUR</b> device only.</font>")));
        b.setCancelable(false);
        b.setPositiveButton("Allow Permission", (dialog, which) -> {
            // Cancelling first means the dialog is already gone when the user comes back from
            // settings.
            dialog.cancel();

            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);

        });
        AlertDialog alert = b.create();
        alert.show();


    }



    /**
     * Confirms a copy with a titleless dialog that the OK button or a cancel gesture closes.
     */
    public void showCopiedDialog() {



        AlertDialog dialog = new AlertDialog.Builder(this).create();
        // Window features must be requested before the dialog's content is installed, which is why
        // this call precedes show().
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        dialog.setContentView(R.layout.copied_dialog);
        dialog.setCancelable(true);
        dialog.setTitle("");

        Button showButton = (Button) dialog.findViewById(R.id.ok);


        showButton.setOnClickListener(view -> dismissAlertDialog(dialog, view));


    }

    private static void dismissAlertDialog(AlertDialog dialog, View view) {
        dialog.dismiss();
    }


    /**
     * Saves the panel at selectedStyleIndex as a JPEG in the public Pictures folder. The steps
     * are: advance and persist progressStage, clear the ads flag, pick a free file name, draw the
     * panel into a bitmap and mark its style button, write the file, show the share/purchase
     * dialog, release the panels' drawing caches and request a media scan. A capture or write
     * failure shows a toast and returns early.
     */
    public void saveImageToGallery() {



        // Each save moves the stage up by one and stores it under "key": 0 to 1, 1 to 2, 2 to 3.
        // At 3 or 4 nothing changes, so after the third save or share every further one leaves it
        // at 3 until the purchase dialog resets or ends the cycle.
        if(progressStage == 0) {

            SharedPreferences.Editor editor=   myPreferences.edit();

            editor.putInt("key",1);

            editor.apply();

            progressStage = 1;


        } else if(progressStage == 1) {


            SharedPreferences.Editor editor=   myPreferences.edit();

            editor.putInt("key",2);

            editor.apply();

            progressStage = 2;

        } else if(progressStage == 2 ) {

            // Reaching stage 3 clears adShowState, so onBackPressed can offer the purchase dialog
            // again.
            adShowState = 0;

            SharedPreferences.Editor editor=   myPreferences.edit();

            editor.putInt("key",3);

            editor.apply();

            progressStage = 3;



        }




        // Every save writes false to the ads "flag" preference before any file work starts, even
        // if the save later fails.
        disableAdsFlag();

        // This is the shared public Pictures folder on external storage. mkdirs creates it if it
        // is absent, and its return value is not checked.
        File pictureDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);


        String pictureDirectoryPath = pictureDirectory.toString();

        File imagesDirectory = new File(pictureDirectoryPath);

        imagesDirectory.mkdirs();


        // Names are "Image-" plus a number from 0 to 9999, for example "Image-427.jpg". When the
        // draw repeats a name that already exists, another number is drawn until the name is
        // free, so earlier images are kept.
        Random generator = new Random();
        int n = 10000;
        n = generator.nextInt(n);

        String imageName = "Image-" + n + ".jpg";


            // Create a file to save the image

        File imageFile = new File(imagesDirectory, imageName);

        while (imageFile.exists()) {
            n = generator.nextInt(10000);
            imageName = "Image-" + n + ".jpg";
            imageFile = new File(imagesDirectory, imageName);
        }


            try {


                //Creating Bitmap

                Bitmap bitmap = null;


                // Renders panel K at its current laid-out size: a bitmap of the panel's width and
                // height is created, a Canvas wraps it, and draw() paints the panel and its
                // children into it. A panel with zero width or height makes createBitmap throw,
                // which the catch below handles. A selectedStyleIndex outside 0 to 19 leaves
                // bitmap null.
                switch (selectedStyleIndex) {

                    case 0:
                        bitmap = Bitmap.createBitmap(emojiPanel0.getWidth(),
                                emojiPanel0.getHeight(), Bitmap.Config.ARGB_8888);

                        Canvas canvas = new Canvas(bitmap);
                        emojiPanel0.draw(canvas);

                        // The saved panel's style button gets the selected background and is
                        // disabled; resetStyleButtons below keeps exactly this state for it.
                        styleButton0.setBackgroundResource(R.drawable.selected_image_background);

                        styleButton0.setEnabled(false);

                        break;
                    case 1:
                        bitmap = Bitmap.createBitmap(emojiPanel1.getWidth(),
                                emojiPanel1.getHeight(), Bitmap.Config.ARGB_8888);

                        Canvas canvas2 = new Canvas(bitmap);
                        emojiPanel1.draw(canvas2);

                        styleButton1.setBackgroundResource(R.drawable.selected_image_background);

                        styleButton1.setEnabled(false);

                        break;


                    case 2:
                        bitmap = Bitmap.createBitmap(emojiPanel2.getWidth(),
                                emojiPanel2.getHeight(), Bitmap.Config.ARGB_8888);

                        Canvas canvas3 = new Canvas(bitmap);
                        emojiPanel2.draw(canvas3);

                        styleButton2.setBackgroundResource(R.drawable.selected_image_background);
                        styleButton2.setEnabled(false);

                        break;


                    case 3:
                        bitmap = Bitmap.createBitmap(emojiPanel3.getWidth(),
                                emojiPanel3.getHeight(), Bitmap.Config.ARGB_8888);

                        Canvas canvas4 = new Canvas(bitmap);
                        emojiPanel3.draw(canvas4);

                        styleButton3.setBackgroundResource(R.drawable.selected_image_background);
                        styleButton3.setEnabled(false);

                        break;


                    case 4:
                        bitmap = Bitmap.createBitmap(emojiPanel4.getWidth(),
                            emojiPanel4.getHeight(), Bitmap.Config.ARGB_8888);

                        Canvas canvas5 = new Canvas(bitmap);
                        emojiPanel4.draw(canvas5);

                        styleButton4.setBackgroundResource(R.drawable.selected_image_background);
                        styleButton4.setEnabled(false);

                        break;

                    case 5:

                        bitmap = Bitmap.createBitmap(emojiPanel5.getWidth(),
                                emojiPanel5.getHeight(), Bitmap.Config.ARGB_8888);

                        Canvas canvas6 = new Canvas(bitmap);
                        emojiPanel5.draw(canvas6);

                        styleButton5.setBackgroundResource(R.drawable.selected_image_background);
                        styleButton5.setEnabled(false);

                        break;


                    case 6:

                        bitmap = Bitmap.createBitmap(emojiPanel6.getWidth(),
                                emojiPanel6.getHeight(), Bitmap.Config.ARGB_8888);

                        Canvas canvas7 = new Canvas(bitmap);
                        emojiPanel6.draw(canvas7);

                        styleButton6.setBackgroundResource(R.drawable.selected_image_background);
                        styleButton6.setEnabled(false);

                        break;


                    case 7:

                        bitmap = Bitmap.createBitmap(emojiPanel7.getWidth(),
                                emojiPanel7.getHeight(), Bitmap.Config.ARGB_8888);

                        Canvas canvas8 = new Canvas(bitmap);
                        emojiPanel7.draw(canvas8);

                        styleButton7.setBackgroundResource(R.drawable.selected_image_background);
                        styleButton7.setEnabled(false);

                        break;


                    case 8:
                        bitmap = Bitmap.createBitmap(emojiPanel8.getWidth(),
                                emojiPanel8.getHeight(), Bitmap.Config.ARGB_8888);

                        Canvas canvas9 = new Canvas(bitmap);
                        emojiPanel8.draw(canvas9);

                        styleButton8.setBackgroundResource(R.drawable.selected_image_background);
                        styleButton8.setEnabled(false);

                        break;


                    case 9:

                        bitmap = Bitmap.createBitmap(emojiPanel9.getWidth(),
                                emojiPanel9.getHeight(), Bitmap.Config.ARGB_8888);

                        Canvas canvas10 = new Canvas(bitmap);
                        emojiPanel9.draw(canvas10);

                        styleButton9.setBackgroundResource(R.drawable.selected_image_background);
                        styleButton9.setEnabled(false);

                        break;


                    case 10:

                        bitmap = Bitmap.createBitmap(emojiPanel10.getWidth(),
                                emojiPanel10.getHeight(), Bitmap.Config.ARGB_8888);

                        Canvas canvas11 = new Canvas(bitmap);
                        emojiPanel10.draw(canvas11);

                        styleButton10.setBackgroundResource(R.drawable.selected_image_background);
                        styleButton10.setEnabled(false);

                        break;

                    case 11:

                        bitmap = Bitmap.createBitmap(emojiPanel11.getWidth(),
                                emojiPanel11.getHeight(), Bitmap.Config.ARGB_8888);

                        Canvas canvas12 = new Canvas(bitmap);
                        emojiPanel11.draw(canvas12);

                        styleButton11.setBackgroundResource(R.drawable.selected_image_background);
                        styleButton11.setEnabled(false);

                        break;

                    case 12:

                        bitmap = Bitmap.createBitmap(emojiPanel12.getWidth(),
                                emojiPanel12.getHeight(), Bitmap.Config.ARGB_8888);

                        Canvas canvas13 = new Canvas(bitmap);
                        emojiPanel12.draw(canvas13);

                        styleButton12.setBackgroundResource(R.drawable.selected_image_background);
                        styleButton12.setEnabled(false);

                        break;

                    case 13:

                        bitmap = Bitmap.createBitmap(emojiPanel13.getWidth(),
                                emojiPanel13.getHeight(), Bitmap.Config.ARGB_8888);

                        Canvas canvas14 = new Canvas(bitmap);
                        emojiPanel13.draw(canvas14);

                        styleButton13.setBackgroundResource(R.drawable.selected_image_background);
                        styleButton13.setEnabled(false);

                        break;


                    case 14:
                        bitmap = Bitmap.createBitmap(emojiPanel14.getWidth(),
                                emojiPanel14.getHeight(), Bitmap.Config.ARGB_8888);

                        Canvas canvas15 = new Canvas(bitmap);
                        emojiPanel14.draw(canvas15);

                        styleButton14.setBackgroundResource(R.drawable.selected_image_background);
                        styleButton14.setEnabled(false);

                        break;


                    case 15:

                        bitmap = Bitmap.createBitmap(emojiPanel15.getWidth(),
                                emojiPanel15.getHeight(), Bitmap.Config.ARGB_8888);

                        Canvas canvas16 = new Canvas(bitmap);
                        emojiPanel15.draw(canvas16);

                        styleButton15.setBackgroundResource(R.drawable.selected_image_background);
                        styleButton15.setEnabled(false);

                        break;

                    case 16:

                        bitmap = Bitmap.createBitmap(emojiPanel16.getWidth(),
                                emojiPanel16.getHeight(), Bitmap.Config.ARGB_8888);

                        Canvas canvas17 = new Canvas(bitmap);
                        emojiPanel16.draw(canvas17);

                        styleButton16.setBackgroundResource(R.drawable.selected_image_background);
                        styleButton16.setEnabled(false);

                        break;

                    case 17:

                        bitmap = Bitmap.createBitmap(emojiPanel17.getWidth(),
                                emojiPanel17.getHeight(), Bitmap.Config.ARGB_8888);

                        Canvas canvas18 = new Canvas(bitmap);
                        emojiPanel17.draw(canvas18);

                        styleButton17.setBackgroundResource(R.drawable.selected_image_background);
                        styleButton17.setEnabled(false);

                        break;


                    case 18:
                        bitmap = Bitmap.createBitmap(emojiPanel18.getWidth(),
                                emojiPanel18.getHeight(), Bitmap.Config.ARGB_8888);

                        Canvas canvas19 = new Canvas(bitmap);
                        emojiPanel18.draw(canvas19);

                        styleButton18.setBackgroundResource(R.drawable.selected_image_background);
                        styleButton18.setEnabled(false);

                        break;


                    case 19:

                        bitmap = Bitmap.createBitmap(emojiPanel19.getWidth(),
                                emojiPanel19.getHeight(), Bitmap.Config.ARGB_8888);

                        Canvas canvas20 = new Canvas(bitmap);
                        emojiPanel19.draw(canvas20);

                        styleButton19.setBackgroundResource(R.drawable.selected_image_background);
                        styleButton19.setEnabled(false);

                        break;

                }

                // Re-enables every style button and then marks only the one at selectedStyleIndex
                // again. The net effect is that only the button just saved stays disabled, and
                // buttons from earlier saves are released.
                resetStyleButtons();

                // The stream is opened only after the bitmap is built, so a failed capture writes
                // nothing. The name was chosen above so that no earlier image uses it.
                try (FileOutputStream fos = new FileOutputStream(imageFile)) {
                    if(bitmap != null) {

                        // JPEG at quality 90 of 100. A null bitmap skips this call, so the stream
                        // writes nothing and the file is left empty.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);

                    }
                    fos.flush();
                }




                // The dialog is shown after the stream is flushed and closed. setContentView is
                // called after show() because AlertDialog installs its own content when shown, and
                // a later call replaces it. OK opens the share dialog; the other button offers the
                // purchase dialog only at progressStage 3.
                AlertDialog dialog = new AlertDialog.Builder(Heart.this).create();
                dialog.show();


                dialog.setContentView(R.layout.share_purchase_dialog);
                dialog.setCancelable(false);
                dialog.setTitle("");

                // btnOK opens the share dialog for the same panel, because the style button set
                // selectedItemIndex to selectedStyleIndex + 1.
                Button showButton = (Button) dialog.findViewById(R.id.btnOK);
                Button purchaseButton = (Button) dialog.findViewById(R.id.btnDismiss);

                showButton.setOnClickListener(view -> dismissAndShowShareDialog(dialog, view));

                purchaseButton.setOnClickListener(view -> dismissAndShowPurchaseDialog(dialog, view));






            } catch (Exception e) {

                // The finally block still runs before the method returns, so the panel caches are
                // released even when the save fails.
                e.printStackTrace();
                Toast.makeText(this, "Unable to save image", Toast.LENGTH_SHORT).show();
                return;


            } finally {


                // Because emojiPanelK and captureLayout(K+1) are the same views, this also
                // releases caches built by an earlier card share.
                emojiPanel0.destroyDrawingCache();
                emojiPanel1.destroyDrawingCache();
                emojiPanel2.destroyDrawingCache();
                emojiPanel3.destroyDrawingCache();
                emojiPanel4.destroyDrawingCache();
                emojiPanel5.destroyDrawingCache();
                emojiPanel6.destroyDrawingCache();
                emojiPanel7.destroyDrawingCache();
                emojiPanel8.destroyDrawingCache();
                emojiPanel9.destroyDrawingCache();
                emojiPanel10.destroyDrawingCache();
                emojiPanel11.destroyDrawingCache();
                emojiPanel12.destroyDrawingCache();
                emojiPanel13.destroyDrawingCache();
                emojiPanel14.destroyDrawingCache();
                emojiPanel15.destroyDrawingCache();
                emojiPanel16.destroyDrawingCache();
                emojiPanel17.destroyDrawingCache();
                emojiPanel18.destroyDrawingCache();
                emojiPanel19.destroyDrawingCache();


            }


            // The scan is requested only when the try block succeeded. The scan is what registers a
            // new image with the media store for the gallery.
            MediaScannerConnection.scanFile(this,
                    new String[] {imageFile.toString()},
                    null,
                    (path, uri) -> {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    });



    }


    /**
     * Opens the share dialog for the item just saved, then closes the save dialog in the same
     * click.
     */
    private void dismissAndShowShareDialog(AlertDialog dialog, View view) {

        showShareDialog();
        dialog.dismiss();

    }

    /**
     * Closes the save dialog. At stages 1 and 2, and after the cycle has ended at 4, the button
     * does nothing more.
     */
    private void dismissAndShowPurchaseDialog(AlertDialog dialog, View view) {

        dialog.dismiss();

        if(progressStage == 3) { //Offer the purchase dialog on the third stage

            showPurchaseDialog();

        }
    }






    /**
     * Consumes a completed purchase so the product can be bought again. Purchases in any other
     * state, such as pending, are left alone. The asynchronous result goes to onPurchaseConsumed.
     */
    void consumePurchase(Purchase purchase) {

        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();

            ConsumeResponseListener listener = (billingResult, outToken /*purchaseToken*/) -> onPurchaseConsumed(billingResult, outToken /*purchaseToken*/);
            billingClient.consumeAsync(consumeParams, listener);
        }
    }





    /**
     * After a successful consume, the payment flag is written false again, the same state
     * onPurchasesUpdated has already stored. A failed consume only logs its debug message.
     */
    private void onPurchaseConsumed(BillingResult billingResult, String outToken /*purchaseToken*/) {
        Log.i("ContentValues", billingResult.getDebugMessage()); //for debug
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // Handle the success of the consume operation.

            SharedPreferences.Editor paymentEditor = paymentPreferences.edit();

            paymentEditor.putBoolean("check",false); //Now purchase done for disabling Ads

            paymentEditor.apply(); //save it to SharedPreferences

            purchaseCheck = false;


        }
    }

    /**
     * Receives the outcome of flows launched from queryPurchases. With an OK result and at least
     * one PURCHASED entry, it persists the payment flag as false, finishes this activity, starts
     * Categories and passes every returned purchase to consumePurchase. A cancel is only logged.
     * ITEM_ALREADY_OWNED stores the same flag without restarting. Other codes, and OK results
     * whose purchases are all pending, change nothing.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

            // Becomes true if any entry is PURCHASED; a list of only pending purchases leaves it
            // false.
            boolean purchased = false;

            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        purchased = true;
                    }
                }
            }

            if (purchased) {

                SharedPreferences.Editor paymentEditor = paymentPreferences.edit();

                paymentEditor.putBoolean("check",false); //Now purchase done for disabling Ads

                paymentEditor.apply(); //save it to SharedPreferences

                purchaseCheck = false;

                Intent ads=new Intent(getApplicationContext(),Categories.class);

                // finish() only schedules the close, so the lines after it still run: the new
                // activity is started and each purchase is consumed.
                finish();

                startActivity(ads);


                // purchased can be true only when purchases was non-null, so this loop never sees
                // a null list.
                for (Purchase purchase : purchases) {
                    // if item is purchased
                    consumePurchase(purchase);

                }


            }

        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.d("payment", "cancel");

        }

        else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {

            // An owned item counts as bought. The flag is cleared, but no consume is issued here
            // and the activity keeps running.
            SharedPreferences.Editor paymentEditor = paymentPreferences.edit();

            paymentEditor.putBoolean("check",false); //Now purchase done for disabling Ads

            paymentEditor.apply(); //save it to SharedPreferences

            purchaseCheck = false;

        }
    }


    /**
     * Returns all twenty style buttons to enabled with the unselected background, then selects and
     * disables only the one at selectedStyleIndex. Example: with index 12, styleButton12 ends
     * disabled and selected and the other nineteen are enabled. An index outside 0 to 19 leaves
     * all twenty enabled.
     */
    public  void resetStyleButtons() {

        styleButton0.setEnabled(true);

        styleButton1.setEnabled(true);

        styleButton2.setEnabled(true);

        styleButton3.setEnabled(true);

        styleButton4.setEnabled(true);

        styleButton5.setEnabled(true);

        styleButton6.setEnabled(true);

        styleButton7.setEnabled(true);

        styleButton8.setEnabled(true);

        styleButton9.setEnabled(true);

        styleButton10.setEnabled(true);

        styleButton11.setEnabled(true);

        styleButton12.setEnabled(true);

        styleButton13.setEnabled(true);

        styleButton14.setEnabled(true);

        styleButton15.setEnabled(true);

        styleButton16.setEnabled(true);

        styleButton17.setEnabled(true);

        styleButton18.setEnabled(true);

        styleButton19.setEnabled(true);


        styleButton0.setBackgroundResource(R.drawable.unselected_image_backgound);

        styleButton1.setBackgroundResource(R.drawable.unselected_image_backgound);

        styleButton2.setBackgroundResource(R.drawable.unselected_image_backgound);

        styleButton3.setBackgroundResource(R.drawable.unselected_image_backgound);

        styleButton4.setBackgroundResource(R.drawable.unselected_image_backgound);

        styleButton5.setBackgroundResource(R.drawable.unselected_image_backgound);

        styleButton6.setBackgroundResource(R.drawable.unselected_image_backgound);

        styleButton7.setBackgroundResource(R.drawable.unselected_image_backgound);

        styleButton8.setBackgroundResource(R.drawable.unselected_image_backgound);

        styleButton9.setBackgroundResource(R.drawable.unselected_image_backgound);

        styleButton10.setBackgroundResource(R.drawable.unselected_image_backgound);

        styleButton11.setBackgroundResource(R.drawable.unselected_image_backgound);

        styleButton12.setBackgroundResource(R.drawable.unselected_image_backgound);

        styleButton13.setBackgroundResource(R.drawable.unselected_image_backgound);

        styleButton14.setBackgroundResource(R.drawable.unselected_image_backgound);

        styleButton15.setBackgroundResource(R.drawable.unselected_image_backgound);

        styleButton16.setBackgroundResource(R.drawable.unselected_image_backgound);

        styleButton17.setBackgroundResource(R.drawable.unselected_image_backgound);

        styleButton18.setBackgroundResource(R.drawable.unselected_image_backgound);

        styleButton19.setBackgroundResource(R.drawable.unselected_image_backgound);

        if (selectedStyleIndex == 0) {


            styleButton0.setBackgroundResource(R.drawable.selected_image_background);

            styleButton0.setEnabled(false);


        } else if (selectedStyleIndex == 1) {

            styleButton1.setBackgroundResource(R.drawable.selected_image_background);

            styleButton1.setEnabled(false);

        } else if (selectedStyleIndex == 2) {

            styleButton2.setBackgroundResource(R.drawable.selected_image_background);

            styleButton2.setEnabled(false);

        } else if (selectedStyleIndex == 3) {

            styleButton3.setBackgroundResource(R.drawable.selected_image_background);

            styleButton3.setEnabled(false);

        } else if (selectedStyleIndex == 4) {

            styleButton4.setBackgroundResource(R.drawable.selected_image_background);

            styleButton4.setEnabled(false);

        } else if (selectedStyleIndex == 5) {

            styleButton5.setBackgroundResource(R.drawable.selected_image_background);

            styleButton5.setEnabled(false);

        } else if (selectedStyleIndex == 6) {

            styleButton6.setBackgroundResource(R.drawable.selected_image_background);

            styleButton6.setEnabled(false);

        } else if (selectedStyleIndex == 7) {

            styleButton7.setBackgroundResource(R.drawable.selected_image_background);

            styleButton7.setEnabled(false);

        } else if (selectedStyleIndex == 8) {

            styleButton8.setBackgroundResource(R.drawable.selected_image_background);

            styleButton8.setEnabled(false);

        } else if (selectedStyleIndex == 9) {

            styleButton9.setBackgroundResource(R.drawable.selected_image_background);

            styleButton9.setEnabled(false);

        } else if (selectedStyleIndex == 10) {

            styleButton10.setBackgroundResource(R.drawable.selected_image_background);

            styleButton10.setEnabled(false);

        } else if (selectedStyleIndex == 11) {

            styleButton11.setBackgroundResource(R.drawable.selected_image_background);

            styleButton11.setEnabled(false);

        } else if (selectedStyleIndex == 12) {

            styleButton12.setBackgroundResource(R.drawable.selected_image_background);

            styleButton12.setEnabled(false);

        }

        else if (selectedStyleIndex == 13) {

            styleButton13.setBackgroundResource(R.drawable.selected_image_background);

            styleButton13.setEnabled(false);

        }

        else if (selectedStyleIndex == 14) {

            styleButton14.setBackgroundResource(R.drawable.selected_image_background);

            styleButton14.setEnabled(false);

        }

        else if (selectedStyleIndex == 15) {

            styleButton15.setBackgroundResource(R.drawable.selected_image_background);

            styleButton15.setEnabled(false);

        }

        else if (selectedStyleIndex == 16) {

            styleButton16.setBackgroundResource(R.drawable.selected_image_background);

            styleButton16.setEnabled(false);

        }

        else if (selectedStyleIndex == 17) {

            styleButton17.setBackgroundResource(R.drawable.selected_image_background);

            styleButton17.setEnabled(false);

        }

        else if (selectedStyleIndex == 18) {

            styleButton18.setBackgroundResource(R.drawable.selected_image_background);

            styleButton18.setEnabled(false);

        }

        else if (selectedStyleIndex == 19) {

            styleButton19.setBackgroundResource(R.drawable.selected_image_background);

            styleButton19.setEnabled(false);

        }

    }


    /**
     * Resumes the action that asked for permission, using the indices stored before the request:
     * code 1 from a style button runs saveImageToGallery, and code 2 from a share button opens the
     * share dialog. Only grantResults[0] is checked, which belongs to READ_EXTERNAL_STORAGE, the
     * first entry of requiredPermissions. An empty array, as for an interrupted request, falls to
     * the refusal branch.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if ((grantResults.length > 0) &&
                (grantResults[0] == PackageManager.PERMISSION_GRANTED))
        {

            if (requestCode == 1)
            {
                saveImageToGallery();

            }



            if (requestCode == 2) {

                showShareDialog();

            }


        } else {
            // Permission not granted
            boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // If the system would still show its rationale, the refusal is only logged and the
            // user can tap again. Otherwise the settings dialog is shown.
            if(showRationale)
            {
                Log.d("permission","Cancel");

            }
            else
            {
                // Permanently denied: point the user to the app settings

                showPermissionRationale();

            }
        }


    }


    /**
     * Persists false under "flag" in the ads file and mirrors it in adsEnabled. saveImageToGallery
     * calls this on every save.
     */
    public void disableAdsFlag() {

        SharedPreferences.Editor adsEditor = adsPreferences.edit();

        adsEditor.putBoolean("flag", false);

        adsEditor.apply();

        adsEnabled = false;

    }



    /**
     * Mirror of the "flag" preference, true by default. It is read in onCreate and again in
     * onStart.
     */
    boolean adsEnabled;

    /**
     * Back-press helper. With a loaded interstitial, the ad is shown and its callbacks finish the
     * activity when it is dismissed or fails to show; otherwise the activity finishes at once.
     */
    private void showInterstitialOrFinish() // shows Interstitial and After Ad Shown it finish it Activity
    {
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {

             finish();

        }
    }


    /**
     * Reloads the persisted values each time the activity becomes visible. Values written while it
     * was stopped, by this class or by other code using the same files, are therefore picked up.
     * On the first start these reads repeat those made in onCreate. The payment flag is not reread
     * here.
     */
    @Override
    protected void onStart() {
        super.onStart();


        adsCountPreferences= getSharedPreferences("adscountPref", Context.MODE_PRIVATE);

        adsCountDone =adsCountPreferences.getBoolean("adscountdone",false );


        //Shared Preferences//

       myPreferences= getSharedPreferences("MyPref", MODE_PRIVATE);

      // Defaults of 0 mean a first launch starts with no progress, exit stage or consent recorded.
      progressStage=  myPreferences.getInt("key", 0);

      exitStage = myPreferences.getInt("key1", 0);

      consentStatus= myPreferences.getInt("key2",0);

      adsPreferences= getSharedPreferences("ads",MODE_PRIVATE);

      adsEnabled = adsPreferences.getBoolean("flag",true);


    }

    @Override
    protected void onResume() {


        super.onResume();



    }

    /**
     * Placeholder click handler on purchaseOption1View until queryPurchases installs the billing
     * one.
     */
    private static void noOp(View v) {
    }


    /**
     * Fifteen background drawables. cycleBackgroundColor walks through them in this order and
     * wraps to the first.
     */
    int[] backgroundColors = {
           R.drawable.dark_red,

            R.drawable.light_brown,
            R.drawable.dark_brown,
            R.drawable.dark_blue,
            R.drawable.dark_orange,
            R.drawable.dark_green,
            R.drawable.dark_teal,
            R.drawable.dark_purple,
            R.drawable.dark_gray,
            R.drawable.dark_sky_blue,

            R.drawable.lighter_red,
            R.drawable.lighter_green,
            R.drawable.lighter_teal,
            R.drawable.lighter_purple,
            R.drawable.lighter_sky_blue,

    };


    /**
     * Index of the background to apply on the next tap. It stays in the range 0 to 14 and starts
     * at 0 with each new activity.
     */
    int backgroundColorIndex = 0;

    /**
     * The background applied is the one at the current index, and the index advances afterwards.
     * Taps therefore apply indices 0, 1, … 14, then 0 again. All twenty panels always share one
     * background.
     */
    private void cycleBackgroundColor(View view) {

        // The same drawable goes to all twenty panels. Because captureLayoutN is emojiPanel(N-1),
        // saved and shared images include the new background.
        captureLayout1.setBackgroundResource(backgroundColors[backgroundColorIndex]);
        captureLayout2.setBackgroundResource(backgroundColors[backgroundColorIndex]);
        captureLayout3.setBackgroundResource(backgroundColors[backgroundColorIndex]);
        captureLayout4.setBackgroundResource(backgroundColors[backgroundColorIndex]);
        captureLayout5.setBackgroundResource(backgroundColors[backgroundColorIndex]);
        captureLayout6.setBackgroundResource(backgroundColors[backgroundColorIndex]);
        captureLayout7.setBackgroundResource(backgroundColors[backgroundColorIndex]);
        captureLayout8.setBackgroundResource(backgroundColors[backgroundColorIndex]);
        captureLayout9.setBackgroundResource(backgroundColors[backgroundColorIndex]);
        captureLayout10.setBackgroundResource(backgroundColors[backgroundColorIndex]);
        captureLayout11.setBackgroundResource(backgroundColors[backgroundColorIndex]);
        captureLayout12.setBackgroundResource(backgroundColors[backgroundColorIndex]);
        captureLayout13.setBackgroundResource(backgroundColors[backgroundColorIndex]);
        captureLayout14.setBackgroundResource(backgroundColors[backgroundColorIndex]);
        captureLayout15.setBackgroundResource(backgroundColors[backgroundColorIndex]);
        captureLayout16.setBackgroundResource(backgroundColors[backgroundColorIndex]);
        captureLayout17.setBackgroundResource(backgroundColors[backgroundColorIndex]);
        captureLayout18.setBackgroundResource(backgroundColors[backgroundColorIndex]);
        captureLayout19.setBackgroundResource(backgroundColors[backgroundColorIndex]);
        captureLayout20.setBackgroundResource(backgroundColors[backgroundColorIndex]);


        backgroundColorIndex++;

        // all the backgrounds are cycled through, then the first comes again
        if (backgroundColorIndex == backgroundColors.length) {

            backgroundColorIndex = 0;

        }

    }




    /**
     * Builds the screen in a fixed order: layout and share subject, billing client, back and
     * share-app icons, preferences, ads when no purchase is recorded, then every view lookup, the
     * click listeners, the database and the twenty emoji texts. initBillingClient runs before the
     * purchase option views are found, but queryPurchases reaches them only from the asynchronous
     * setup callback.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emoji);


        //Getting Share Subject//

        shareSubject = getString(R.string.item_share_subject);

        //setting Billing Client//

        initBillingClient();



        //Initializing ids//

        backImageView = findViewById(R.id.backImageView);

        adsCountPreferences= getSharedPreferences("adscountPref", Context.MODE_PRIVATE);

        adsCountDone =adsCountPreferences.getBoolean("adscountdone",false );

        // The on-screen back icon calls onBackPressed, so it follows the same exit rules as the
        // system back key.
        backImageView.setOnClickListener(this::onBackClicked);

        //Shared Preferences//

        paymentPreferences= getSharedPreferences("payment", MODE_PRIVATE);

        // Defaults to true, so with nothing stored the ads branch below runs.
        purchaseCheck=  paymentPreferences.getBoolean("check",true);



        ImageView shareAppImageView = findViewById(R.id.shareAppImageView);

        shareAppImageView.setBackgroundResource(R.drawable.red_background);

        shareAppImageView.setOnClickListener(this::onShareClicked);



        myPreferences= getSharedPreferences("MyPref", MODE_PRIVATE);

        progressStage =  myPreferences.getInt("key", 0);

        exitStage = myPreferences.getInt("key1", 0);

        consentStatus = myPreferences.getInt("key2",0);

        adsPreferences= getSharedPreferences("ads", MODE_PRIVATE);

        adsEnabled =adsPreferences.getBoolean("flag",true);


        purchaseOption2Layout = findViewById(R.id.purchaseOption2Layout);

        purchaseOption3Layout = findViewById(R.id.purchaseOption3Layout);

        purchaseOption4Layout = findViewById(R.id.purchaseOption4Layout);



        // Ads are set up only while no purchase is recorded. After a purchase, bannerAdView stays
        // null and no interstitial is loaded.
        if (purchaseCheck) {

            bannerAdView = findViewById(R.id.bannerAdView);

            // The banner stays hidden until one actually loads. The listener then shows the banner
            // and purchaseOption2Layout together, so a failed load leaves both out of the layout.
            bannerAdView.setVisibility(View.GONE);

            AdRequest adRequest = new AdRequest.Builder().build();

            bannerAdView.loadAd(adRequest);

            bannerAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();

                    bannerAdView.setVisibility(View.VISIBLE);

                    purchaseOption2Layout.setVisibility(View.VISIBLE);
                }
            });

            FrameLayout adContainer = findViewById(R.id.nativeAdFrameLayout);

            // A native ad already cached by NativeAdManager is reused. Otherwise one is requested,
            // and a failure hides purchaseOption3Layout.
            if (NativeAdManager.cachedAd != null) {
                NativeAdManager.showAd(getApplication(), adContainer, purchaseOption3Layout, NativeAdManager.cachedAd);
            } else {
                NativeAdManager.requestAd(getApplication(), new NativeAdManager.NativeAdCallback() {
                    @Override public void onAdLoaded(NativeAd ad) {
                        NativeAdManager.showAd(getApplication(), adContainer, purchaseOption3Layout, ad);
                    }
                    @Override public void onAdFailed() {
                        purchaseOption3Layout.setVisibility(View.GONE);
                    }
                });
            }


            // The interstitial is requested here once per activity. Its load callbacks keep
            // interstitialAd current for the back press.
            loadInterstitialAd();


        }




        emojiPanel0 = findViewById(R.id.emojiPanel0);
        emojiPanel1 = findViewById(R.id.emojiPanel1);
        emojiPanel2 = findViewById(R.id.emojiPanel2);
        emojiPanel3 = findViewById(R.id.emojiPanel3);
        emojiPanel4 = findViewById(R.id.emojiPanel4);
        emojiPanel5 = findViewById(R.id.emojiPanel5);
        emojiPanel6 = findViewById(R.id.emojiPanel6);
        emojiPanel7 = findViewById(R.id.emojiPanel7);
        emojiPanel8 = findViewById(R.id.emojiPanel8);
        emojiPanel9 = findViewById(R.id.emojiPanel9);
        emojiPanel10 = findViewById(R.id.emojiPanel10);
        emojiPanel11 = findViewById(R.id.emojiPanel11);
        emojiPanel12 = findViewById(R.id.emojiPanel12);
        emojiPanel13 = findViewById(R.id.emojiPanel13);
        emojiPanel14 = findViewById(R.id.emojiPanel14);
        emojiPanel15 = findViewById(R.id.emojiPanel15);
        emojiPanel16 = findViewById(R.id.emojiPanel16);
        emojiPanel17 = findViewById(R.id.emojiPanel17);
        emojiPanel18 = findViewById(R.id.emojiPanel18);
        emojiPanel19 = findViewById(R.id.emojiPanel19);

        emojiText1 = findViewById(R.id.emojiText1);
        emojiText2 = findViewById(R.id.emojiText2);
        emojiText3 = findViewById(R.id.emojiText3);
        emojiText4 = findViewById(R.id.emojiText4);
        emojiText5 = findViewById(R.id.emojiText5);
        emojiText6 = findViewById(R.id.emojiText6);
        emojiText7 = findViewById(R.id.emojiText7);
        emojiText8 = findViewById(R.id.emojiText8);
        emojiText9 = findViewById(R.id.emojiText9);
        emojiText10 = findViewById(R.id.emojiText10);
        emojiText11 = findViewById(R.id.emojiText11);
        emojiText12 = findViewById(R.id.emojiText12);
        emojiText13 = findViewById(R.id.emojiText13);
        emojiText14 = findViewById(R.id.emojiText14);
        emojiText15 = findViewById(R.id.emojiText15);
        emojiText16 = findViewById(R.id.emojiText16);
        emojiText17 = findViewById(R.id.emojiText17);
        emojiText18 = findViewById(R.id.emojiText18);
        emojiText19 = findViewById(R.id.emojiText19);
        emojiText20 = findViewById(R.id.emojiText20);



        copyButton1 = findViewById(R.id.copyButton1);
        copyButton2 = findViewById(R.id.copyButton2);
        copyButton3 = findViewById(R.id.copyButton3);
        copyButton4 = findViewById(R.id.copyButton4);
        copyButton5 = findViewById(R.id.copyButton5);
        copyButton6 = findViewById(R.id.copyButton6);
        copyButton7 = findViewById(R.id.copyButton7);
        copyButton8 = findViewById(R.id.copyButton8);
        copyButton9 = findViewById(R.id.copyButton9);
        copyButton10 = findViewById(R.id.copyButton10);
        copyButton11 = findViewById(R.id.copyButton11);
        copyButton12 = findViewById(R.id.copyButton12);
        copyButton13 = findViewById(R.id.copyButton13);
        copyButton14 = findViewById(R.id.copyButton14);
        copyButton15 = findViewById(R.id.copyButton15);
        copyButton16 = findViewById(R.id.copyButton16);
        copyButton17 = findViewById(R.id.copyButton17);
        copyButton18 = findViewById(R.id.copyButton18);
        copyButton19 = findViewById(R.id.copyButton19);
        copyButton20 = findViewById(R.id.copyButton20);



        shareButton1 = findViewById(R.id.shareButton1);
        shareButton2 = findViewById(R.id.shareButton2);
        shareButton3 = findViewById(R.id.shareButton3);
        shareButton4 = findViewById(R.id.shareButton4);
        shareButton5 = findViewById(R.id.shareButton5);
        shareButton6 = findViewById(R.id.shareButton6);
        shareButton7 = findViewById(R.id.shareButton7);
        shareButton8 = findViewById(R.id.shareButton8);
        shareButton9 = findViewById(R.id.shareButton9);
        shareButton10 = findViewById(R.id.shareButton10);
        shareButton11 = findViewById(R.id.shareButton11);
        shareButton12 = findViewById(R.id.shareButton12);
        shareButton13 = findViewById(R.id.shareButton13);
        shareButton14 = findViewById(R.id.shareButton14);
        shareButton15 = findViewById(R.id.shareButton15);
        shareButton16 = findViewById(R.id.shareButton16);
        shareButton17 = findViewById(R.id.shareButton17);
        shareButton18 = findViewById(R.id.shareButton18);
        shareButton19 = findViewById(R.id.shareButton19);
        shareButton20 = findViewById(R.id.shareButton20);


        styleButton0 = findViewById(R.id.styleButton0);
        styleButton1 = findViewById(R.id.styleButton1);
        styleButton2 = findViewById(R.id.styleButton2);
        styleButton3 = findViewById(R.id.styleButton3);
        styleButton4 = findViewById(R.id.styleButton4);
        styleButton5 = findViewById(R.id.styleButton5);
        styleButton6 = findViewById(R.id.styleButton6);
        styleButton7 = findViewById(R.id.styleButton7);
        styleButton8 = findViewById(R.id.styleButton8);
        styleButton9 = findViewById(R.id.styleButton9);
        styleButton10 = findViewById(R.id.styleButton10);
        styleButton11 = findViewById(R.id.styleButton11);
        styleButton12 = findViewById(R.id.styleButton12);
        styleButton13 = findViewById(R.id.styleButton13);
        styleButton14 = findViewById(R.id.styleButton14);
        styleButton15 = findViewById(R.id.styleButton15);
        styleButton16 = findViewById(R.id.styleButton16);
        styleButton17 = findViewById(R.id.styleButton17);
        styleButton18 = findViewById(R.id.styleButton18);
        styleButton19 = findViewById(R.id.styleButton19);



        // These use the same ids as the emojiPanel lookups above, shifted by one. captureLayoutN
        // and emojiPanel(N-1) refer to one view, so background changes, drawing caches and
        // captures apply under both names.
        captureLayout1 = findViewById(R.id.emojiPanel0);
        captureLayout2 = findViewById(R.id.emojiPanel1);
        captureLayout3 = findViewById(R.id.emojiPanel2);
        captureLayout4 = findViewById(R.id.emojiPanel3);
        captureLayout5 = findViewById(R.id.emojiPanel4);
        captureLayout6 = findViewById(R.id.emojiPanel5);
        captureLayout7 = findViewById(R.id.emojiPanel6);
        captureLayout8 = findViewById(R.id.emojiPanel7);
        captureLayout9 = findViewById(R.id.emojiPanel8);
        captureLayout10 = findViewById(R.id.emojiPanel9);
        captureLayout11 = findViewById(R.id.emojiPanel10);
        captureLayout12 = findViewById(R.id.emojiPanel11);
        captureLayout13= findViewById(R.id.emojiPanel12);
        captureLayout14 = findViewById(R.id.emojiPanel13);
        captureLayout15 = findViewById(R.id.emojiPanel14);
        captureLayout16= findViewById(R.id.emojiPanel15);
        captureLayout17 = findViewById(R.id.emojiPanel16);
        captureLayout18 = findViewById(R.id.emojiPanel17);
        captureLayout19 = findViewById(R.id.emojiPanel18);
        captureLayout20 = findViewById(R.id.emojiPanel19);



        ImageView aboutImageView = findViewById(R.id.aboutImageview);

      // The about icon cycles the background of all panels instead of opening anything.
      aboutImageView.setOnClickListener(view -> cycleBackgroundColor(view));



        purchaseOption1View = findViewById(R.id.purchaseOption1View);

        // Until queryPurchases replaces this listener, tapping the view does nothing.
        purchaseOption1View.setOnClickListener(view -> noOp(view));



        // All sixty buttons use this activity as their listener, and onClick tells them apart by
        // view id.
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
        copyButton12.setOnClickListener(this);
        copyButton13.setOnClickListener(this);
        copyButton14.setOnClickListener(this);
        copyButton15.setOnClickListener(this);
        copyButton16.setOnClickListener(this);
        copyButton17.setOnClickListener(this);
        copyButton18.setOnClickListener(this);
        copyButton19.setOnClickListener(this);
        copyButton20.setOnClickListener(this);



        shareButton1.setOnClickListener(this);
        shareButton2.setOnClickListener(this);
        shareButton3.setOnClickListener(this);
        shareButton4.setOnClickListener(this);
        shareButton5.setOnClickListener(this);
        shareButton6.setOnClickListener(this);
        shareButton7.setOnClickListener(this);
        shareButton8.setOnClickListener(this);
        shareButton9.setOnClickListener(this);
        shareButton10.setOnClickListener(this);
        shareButton11.setOnClickListener(this);
        shareButton12.setOnClickListener(this);
        shareButton13.setOnClickListener(this);
        shareButton14.setOnClickListener(this);
        shareButton15.setOnClickListener(this);
        shareButton16.setOnClickListener(this);
        shareButton17.setOnClickListener(this);
        shareButton18.setOnClickListener(this);
        shareButton19.setOnClickListener(this);
        shareButton20.setOnClickListener(this);



        styleButton0.setOnClickListener(this);
        styleButton1.setOnClickListener(this);
        styleButton2.setOnClickListener(this);
        styleButton3.setOnClickListener(this);
        styleButton4.setOnClickListener(this);
        styleButton5.setOnClickListener(this);
        styleButton6.setOnClickListener(this);
        styleButton7.setOnClickListener(this);
        styleButton8.setOnClickListener(this);
        styleButton9.setOnClickListener(this);
        styleButton10.setOnClickListener(this);
        styleButton11.setOnClickListener(this);
        styleButton12.setOnClickListener(this);
        styleButton13.setOnClickListener(this);
        styleButton14.setOnClickListener(this);
        styleButton15.setOnClickListener(this);
        styleButton16.setOnClickListener(this);
        styleButton17.setOnClickListener(this);
        styleButton18.setOnClickListener(this);
        styleButton19.setOnClickListener(this);


        // If createDatabase throws an IOException, it is turned into an Error that ends the app.
        // Otherwise openDatabase runs, and getEmojiList supplies the texts.
        database= new DatabaseHelper(this);

        try {
            database.createDatabase();
        } catch (IOException mIOException) {
            throw new Error("Unable To create database");
        }



        database.openDatabase();
        emojiList=database.getEmojiList();

        // emojiTextN gets entry firstEmojiIndex + N - 1. With 0, emojiText20 gets entry 19. A
        // shorter list throws IndexOutOfBoundsException, and each entry must be a CharSequence for
        // the cast.
        emojiText1.setText((CharSequence)emojiList.get(firstEmojiIndex));
        emojiText2.setText((CharSequence)emojiList.get(firstEmojiIndex+1));
        emojiText3.setText((CharSequence)emojiList.get(firstEmojiIndex+2));
        emojiText4.setText((CharSequence)emojiList.get(firstEmojiIndex+3));
        emojiText5.setText((CharSequence)emojiList.get(firstEmojiIndex+4));
        emojiText6.setText((CharSequence)emojiList.get(firstEmojiIndex+5));
        emojiText7.setText((CharSequence)emojiList.get(firstEmojiIndex+6));
        emojiText8.setText((CharSequence)emojiList.get(firstEmojiIndex+7));
        emojiText9.setText((CharSequence)emojiList.get(firstEmojiIndex+8));
        emojiText10.setText((CharSequence)emojiList.get(firstEmojiIndex+9));
        emojiText11.setText((CharSequence)emojiList.get(firstEmojiIndex+10));
        emojiText12.setText((CharSequence)emojiList.get(firstEmojiIndex+11));
        emojiText13.setText((CharSequence)emojiList.get(firstEmojiIndex+12));
        emojiText14.setText((CharSequence)emojiList.get(firstEmojiIndex+13));
        emojiText15.setText((CharSequence)emojiList.get(firstEmojiIndex+14));
        emojiText16.setText((CharSequence)emojiList.get(firstEmojiIndex+15));
        emojiText17.setText((CharSequence)emojiList.get(firstEmojiIndex+16));
        emojiText18.setText((CharSequence)emojiList.get(firstEmojiIndex+17));
        emojiText19.setText((CharSequence)emojiList.get(firstEmojiIndex+18));
        emojiText20.setText((CharSequence)emojiList.get(firstEmojiIndex+19));

    }




    /**
     * Every style and share button requests these together. Index 0 is the read permission, whose
     * grant result onRequestPermissionsResult checks.
     */
    private static final String[] requiredPermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET
    };


    private void onBackClicked(View v) {

        onBackPressed();

    }


    private void onShareClicked(View v) {

        shareApp();

    }



    /**
     * Shares a plain-text invitation containing the store address through a chooser.
     * FLAG_ACTIVITY_NEW_DOCUMENT lets the target open as its own task in recents. It leaves
     * progressStage unchanged and is not started for a result.
     */
    public void shareApp() {


        Intent k= new Intent(Intent.ACTION_SEND);
        k.setType("text/plain");
        k.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        k.putExtra(Intent.EXTRA_SUBJECT, "Emoji Art Sharing & Copy Paste");
        k.putExtra(Intent.EXTRA_TEXT, "Check out this Emoji Art Sharing application and have fun  .Click the link to download now! \n\n "+storeUrl);
        startActivity(Intent.createChooser(k, "Share link!"));


    }

    /**
     * Opens a non-cancellable dialog, so the back key does not close it. It has three targets: the
     * card image shares the panel at selectedItemIndex as a picture, the item image shares its
     * text, and the close icon only dismisses. Any exception while building it is printed.
     */
    public void showShareDialog() {


        try {

            AlertDialog dialog = new AlertDialog.Builder(this).create();
            // show() comes before setContentView and the findViewById calls, so the custom layout
            // is in place when the three views are looked up.
            dialog.show();
            dialog.setContentView(R.layout.item_share_dialog);
            dialog.setCancelable(false);


            ImageView shareEmojiCard = (ImageView) dialog.findViewById(R.id.shareEmojiCard);
            ImageView shareItemImageView = (ImageView) dialog.findViewById(R.id.shareItemImageView);


            ImageView closeDialog = (ImageView) dialog.findViewById(R.id.closeDialog);



            shareEmojiCard.setOnClickListener(view -> onShareCardDialogConfirm(dialog, view));

            shareItemImageView.setOnClickListener(view -> onShareTextDialogConfirm(dialog, view));

            closeDialog.setOnClickListener(view -> dismissDialogOnly(dialog, view));


        } catch (Exception e) {

            e.printStackTrace();

        }


    }

    private static void dismissDialogOnly(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    // Card Image Share
    private void onShareCardDialogConfirm(AlertDialog dialog, View view) {
        // The share starts first and the dialog is dismissed afterwards, in the same click.
        shareCardImage();
        dialog.dismiss();
    }

    // Emoji/Text Share
    private void onShareTextDialogConfirm(AlertDialog dialog, View view) {
        shareEmojiText();
        dialog.dismiss();
    }





    /**
     * Shares the panel at selectedItemIndex as an image. It advances progressStage as a save does,
     * takes the panel's drawing cache, writes it to a file and sends it through a FileProvider URI
     * with a chooser started for result code 2, which onActivityResult handles. It then frees the
     * caches. API 29 and up use a PNG in app-specific storage; lower versions use a JPEG in the
     * external storage root.
     */
    public void shareCardImage() {

        //Updating progress stage//

        if(progressStage == 0) {

            SharedPreferences.Editor editor=   myPreferences.edit();

            editor.putInt("key",1);

            editor.apply();

            progressStage = 1;


        } else if(progressStage == 1) {


            SharedPreferences.Editor editor=   myPreferences.edit();

            editor.putInt("key",2);

            editor.apply();

            progressStage = 2;

        } else if(progressStage == 2 ) {

            adShowState = 0;

            SharedPreferences.Editor editor=   myPreferences.edit();

            editor.putInt("key",3);

            editor.apply();

            progressStage = 3;



        }


        Bitmap shareImageBitmap = null;

        // Enabling the cache and reading it builds a bitmap of the view as currently drawn.
        // getDrawingCache can return null, for example for a view of zero size, and an index
        // outside 1 to 20 also leaves the bitmap null. A null bitmap is not compressed, so the
        // file is written empty.
        switch (selectedItemIndex) {

            case 1:

                captureLayout1.setDrawingCacheEnabled(true);

                shareImageBitmap = captureLayout1.getDrawingCache();

                break;

            case 2:

                captureLayout2.setDrawingCacheEnabled(true);

                shareImageBitmap = captureLayout2.getDrawingCache();

                break;

            case 3:

                captureLayout3.setDrawingCacheEnabled(true);

                shareImageBitmap = captureLayout3.getDrawingCache();

                break;

            case 4:

                captureLayout4.setDrawingCacheEnabled(true);

                shareImageBitmap = captureLayout4.getDrawingCache();

                break;

            case 5:

                captureLayout5.setDrawingCacheEnabled(true);

                shareImageBitmap = captureLayout5.getDrawingCache();

                break;

            case 6:

                captureLayout6.setDrawingCacheEnabled(true);

                shareImageBitmap = captureLayout6.getDrawingCache();

                break;

            case 7:

                captureLayout7.setDrawingCacheEnabled(true);

                shareImageBitmap = captureLayout7.getDrawingCache();

                break;

            case 8:

                captureLayout8.setDrawingCacheEnabled(true);

                shareImageBitmap = captureLayout8.getDrawingCache();

                break;

            case 9:

                captureLayout9.setDrawingCacheEnabled(true);

                shareImageBitmap = captureLayout9.getDrawingCache();

                break;

            case 10:

                captureLayout10.setDrawingCacheEnabled(true);

                shareImageBitmap = captureLayout10.getDrawingCache();

                break;

            case 11:

                captureLayout11.setDrawingCacheEnabled(true);

                shareImageBitmap = captureLayout11.getDrawingCache();

                break;

            case 12:

                captureLayout12.setDrawingCacheEnabled(true);

                shareImageBitmap = captureLayout12.getDrawingCache();

                break;

            case 13:

                captureLayout13.setDrawingCacheEnabled(true);

                shareImageBitmap = captureLayout13.getDrawingCache();

                break;


            case 14:

                captureLayout14.setDrawingCacheEnabled(true);

                shareImageBitmap = captureLayout14.getDrawingCache();

                break;

            case 15:

                captureLayout15.setDrawingCacheEnabled(true);

                shareImageBitmap = captureLayout15.getDrawingCache();

                break;


            case 16:

                captureLayout16.setDrawingCacheEnabled(true);

                shareImageBitmap = captureLayout16.getDrawingCache();

                break;


            case 17:

                captureLayout17.setDrawingCacheEnabled(true);

                shareImageBitmap = captureLayout17.getDrawingCache();

                break;


            case 18:

                captureLayout18.setDrawingCacheEnabled(true);

                shareImageBitmap = captureLayout18.getDrawingCache();

                break;


            case 19:

                captureLayout19.setDrawingCacheEnabled(true);

                shareImageBitmap = captureLayout19.getDrawingCache();

                break;


            case 20:

                captureLayout20.setDrawingCacheEnabled(true);

                shareImageBitmap = captureLayout20.getDrawingCache();

                break;

        }




        // API 29 and up take this branch. Because the permission checks run at 29 and below, API
        // 29 both asks for the permission and writes to app-specific storage.
        if (Build.VERSION.SDK_INT >= 29) {

            // App-specific external Pictures folder with the subfolder my_images, created on first
            // use. The fixed name Card.png means each card share overwrites the previous file.
            File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "my_images");
            if (!file.exists()) {
                file.mkdirs();
            }
            File files = new File(file, "Card" + ".png");
            FileOutputStream outputStream = null;
            // A write failure is only printed; the URI is still built and the chooser still opens
            // with whatever file exists.
            try {
                outputStream = new FileOutputStream(files);

                if(shareImageBitmap != null) {

                    shareImageBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);

                }

                outputStream.flush();
                outputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }


            // The authority is the application id plus ".provider". getUriForFile needs a provider
            // declared with that authority covering this path, and FLAG_GRANT_READ_URI_PERMISSION
            // lets the receiving app read the file.
            Uri waterUri = FileProvider.getUriForFile(Heart.this,
                    getApplicationContext().getPackageName() + ".provider", files);

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_STREAM, waterUri);
            intent.setType("image/png");
            // Request code 2 brings control back through onActivityResult, which at stage 3 opens
            // the purchase dialog.
            startActivityForResult(Intent.createChooser(intent, "Share Image Via:"), 2);

            destroyPreviewCaches();


        } else {

            // Below API 29, the JPEG goes to the root of external storage with the fixed name
            // "Heart Emoji Art1.jpeg"; the literal 1 is concatenated as a digit. Each share
            // replaces that file, written at quality 60.
            File directory = Environment.getExternalStorageDirectory();
            File file = new File(directory.getAbsolutePath());
            File savedFile = new File(file, "Heart Emoji Art" + 1 + ".jpeg");

            try {

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");


                outputStream = new FileOutputStream(savedFile);


                if(shareImageBitmap != null) {

                    shareImageBitmap.compress(Bitmap.CompressFormat.JPEG, 60, outputStream);

                }



                outputStream.flush();
                outputStream.close();

                // This branch uses a fixed authority string rather than one built from the package
                // name.
                Uri uri = FileProvider.getUriForFile(this, "com.example.EmojiArt.provider", savedFile);


                // will show options to share
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.putExtra(Intent.EXTRA_SUBJECT,
                        shareSubject);

                startActivityForResult(Intent.createChooser(intent, "share Via"), 2);

                destroyPreviewCaches();



            } catch (IOException e1) {
                // Any IOException skips the rest of this branch, so no chooser opens and the
                // capture caches are kept.
                e1.printStackTrace();
            }


        }

    }


    /**
     * Text counterpart of shareCardImage. It advances progressStage the same way and then, for
     * items 1 to 20, hands over to shareSelectedEmojiText. Any other index shares nothing but
     * still counts as a step.
     */
    public void shareEmojiText() {

        if(progressStage == 0) {

            SharedPreferences.Editor editor=   myPreferences.edit();

            editor.putInt("key",1);

            editor.apply();

            progressStage = 1;


        } else if(progressStage == 1) {


            SharedPreferences.Editor editor=   myPreferences.edit();

            editor.putInt("key",2);

            editor.apply();

            progressStage = 2;

        } else if(progressStage == 2 ) {

            adShowState = 0;

            SharedPreferences.Editor editor=   myPreferences.edit();

            editor.putInt("key",3);

            editor.apply();

            progressStage = 3;



        }


        // All twenty cases call the same method, which picks the TextView from selectedItemIndex
        // itself; the switch only limits the range to 1 to 20.
        switch (selectedItemIndex) {

            case 1:

                shareSelectedEmojiText();

                break;

            case 2:

                shareSelectedEmojiText();

                break;

            case 3:

                shareSelectedEmojiText();

                break;

            case 4:

                shareSelectedEmojiText();

                break;

            case 5:

                shareSelectedEmojiText();

                break;

            case 6:

                shareSelectedEmojiText();

                break;


            case 7:

                shareSelectedEmojiText();

                break;

            case 8:

                shareSelectedEmojiText();

                break;

            case 9:

                shareSelectedEmojiText();

                break;

            case 10:

                shareSelectedEmojiText();

                break;

            case 11:

                shareSelectedEmojiText();

                break;

            case 12:

                shareSelectedEmojiText();

                break;

            case 13:

                shareSelectedEmojiText();

                break;

            case 14:

                shareSelectedEmojiText();

                break;

            case 15:

                shareSelectedEmojiText();

                break;

            case 16:

                shareSelectedEmojiText();

                break;

            case 17:

                shareSelectedEmojiText();

                break;

            case 18:

                shareSelectedEmojiText();

                break;

            case 19:

                shareSelectedEmojiText();

                break;

            case 20:

                shareSelectedEmojiText();

                break;

        }




    }

    /**
     * Reads the text of emojiTextN for N = selectedItemIndex and sends it with the share subject
     * as a text/plain ACTION_SEND. Unlike the card share, no chooser wraps the intent. An index
     * outside 1 to 20 keeps the previous selectedEmojiText.
     */
    private void shareSelectedEmojiText() {


        if (selectedItemIndex == 1) {

            selectedEmojiText = emojiText1.getText().toString();

        } else if (selectedItemIndex == 2) {

            selectedEmojiText = emojiText2.getText().toString();

        } else if (selectedItemIndex == 3) {

            selectedEmojiText = emojiText3.getText().toString();

        } else if (selectedItemIndex == 4) {

            selectedEmojiText = emojiText4.getText().toString();

        } else if (selectedItemIndex == 5) {

            selectedEmojiText = emojiText5.getText().toString();

        } else if (selectedItemIndex == 6) {


            selectedEmojiText = emojiText6.getText().toString();

        }

        else if (selectedItemIndex == 7) {

            selectedEmojiText = emojiText7.getText().toString();

        } else if (selectedItemIndex == 8) {

            selectedEmojiText = emojiText8.getText().toString();

        } else if (selectedItemIndex == 9) {

            selectedEmojiText = emojiText9.getText().toString();

        }

        else if (selectedItemIndex == 10) {

            selectedEmojiText = emojiText10.getText().toString();

        } else if (selectedItemIndex == 11) {

            selectedEmojiText = emojiText11.getText().toString();

        } else if (selectedItemIndex == 12) {

            selectedEmojiText = emojiText12.getText().toString();

        }

        else if (selectedItemIndex == 13) {

            selectedEmojiText = emojiText13.getText().toString();

        } else if (selectedItemIndex == 14) {

            selectedEmojiText = emojiText14.getText().toString();

        } else if (selectedItemIndex == 15) {

            selectedEmojiText = emojiText15.getText().toString();

        }

        else if (selectedItemIndex == 16) {

            selectedEmojiText = emojiText16.getText().toString();

        } else if (selectedItemIndex == 17) {

            selectedEmojiText = emojiText17.getText().toString();

        } else if (selectedItemIndex == 18) {

            selectedEmojiText = emojiText18.getText().toString();

        }


        else if (selectedItemIndex == 19) {

            selectedEmojiText = emojiText19.getText().toString();

        } else if (selectedItemIndex == 20) {

            selectedEmojiText = emojiText20.getText().toString();

        }


        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT,
                shareSubject);
        intent.putExtra(Intent.EXTRA_TEXT, ""+selectedEmojiText);
        // Request code 2 routes the return through onActivityResult, in the same way as a card
        // share.
        startActivityForResult(intent, 2);




    }


    /**
     * Builds the non-cancellable dialog that closes the progress cycle. purchaseOption1Layout and
     * btnWaterAd both take the rating or store route, btnCancel ends the cycle at stage 4, and
     * btnPurchase restarts the cycle or exits. Any exception while building it is only printed.
     */
    public void showPurchaseDialog() {
        try {
            AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.show();
            dialog.setContentView(R.layout.item_purchase_dailog_2_buttons);
            dialog.setCancelable(false);

            Button waterAdButton = (Button) dialog.findViewById(R.id.btnWaterAd);

            Button showAdButton = (Button) dialog.findViewById(R.id.btnCancel);

            Button purchaseButton = (Button) dialog.findViewById(R.id.btnPurchase);

            LinearLayout purchaseOption1Layout = (LinearLayout) dialog.findViewById(R.id.purchaseOption1Layout);


            // These two targets have handlers with identical bodies.
            purchaseOption1Layout.setOnClickListener(view -> onAdDialogUnlock(dialog, view));

            waterAdButton.setOnClickListener(view -> onAdDialogUnlockAlt(dialog, view));


            // btnCancel ends the cycle; btnPurchase goes to onExitDialogOption.
            showAdButton.setOnClickListener(view -> onPurchaseDialogDismiss(dialog, view));

            purchaseButton.setOnClickListener(view -> onExitDialogOption(dialog, view));


        } catch (Exception e) {
            e.printStackTrace();
        }



    }

    /**
     * With consentStatus 0, it starts the rating prompt and sets adShowState to 2 so
     * onBackPressed's first branch will not reopen the dialog; the stages are left as they are.
     * Once a completed rating flow has stored consentStatus 3, the same tap ends the cycle
     * instead: progress and exit stages become 4 and are persisted, and the store page opens in a
     * viewer.
     */
    private void onAdDialogUnlock(AlertDialog dialog, View view) {

        if(consentStatus == 0) {

            adShowState = 2;

            requestReviewFlow();

            dialog.dismiss();



        } else {

            dialog.dismiss();

            progressStage = 4;

            exitStage = 4;

            // The preferences handle is fetched again before writing; it is the same MyPref file
            // read in onCreate.
            myPreferences= getSharedPreferences("MyPref", MODE_PRIVATE);

            SharedPreferences.Editor editor= myPreferences.edit();

            editor.putInt("key",progressStage);

            editor.putInt("key1", exitStage);

            editor.apply();

            Uri uri = Uri.parse(storeUrl);

            startActivity(new Intent(Intent.ACTION_VIEW, uri));

        }

    }


    /**
     * Behaves exactly like onAdDialogUnlock and is bound to btnWaterAd.
     */
    private void onAdDialogUnlockAlt(AlertDialog dialog, View view) {

        if(consentStatus == 0) {

            adShowState = 2;

            requestReviewFlow();

            dialog.dismiss();



        } else {

            dialog.dismiss();

            progressStage = 4;

            exitStage = 4;

            myPreferences= getSharedPreferences("MyPref", MODE_PRIVATE);

            SharedPreferences.Editor editor= myPreferences.edit();

            editor.putInt("key",progressStage);

            editor.putInt("key1", exitStage);

            editor.apply();

            Uri uri = Uri.parse(storeUrl);

            startActivity(new Intent(Intent.ACTION_VIEW, uri));

        }

    }

    /**
     * Ends the cycle by setting both stages to 4 and persisting them. After that, saves and shares
     * stop advancing, onActivityResult no longer opens this dialog, and onBackPressed skips its
     * exitStage branches.
     */
    private void onPurchaseDialogDismiss(AlertDialog dialog, View view) {
        dialog.dismiss();
        progressStage = 4;
        exitStage = 4;
        myPreferences= getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor editor= myPreferences.edit();
        editor.putInt("key",progressStage);
        editor.putInt("key1", exitStage);
        editor.apply();
    }

    /**
     * Sets adShowState to 2 first in all cases. At stage 3 it restarts the cycle: progress and
     * key1 become 0, so three more saves or shares (to 1, 2, then 3) bring the dialog back.
     * Otherwise, with exitStage 2, it finishes the activity and stores exitStage 0. In any other
     * state the tap leaves the dialog open.
     */
    private void onExitDialogOption(AlertDialog dialog, View view) {
        adShowState = 2;
        if(progressStage == 3) {
            dialog.dismiss();
            progressStage = 0;
            myPreferences= getSharedPreferences("MyPref", MODE_PRIVATE);
            SharedPreferences.Editor editor=   myPreferences.edit();
            editor.putInt("key",progressStage);
            editor.putInt("key1", 0);
            editor.apply();
        } else if(exitStage == 2) {
            // finish() does not stop the method, so the exit stage is still reset and the dialog
            // dismissed.
            finish();
            exitStage = 0;
            myPreferences= getSharedPreferences("MyPref", MODE_PRIVATE);
            SharedPreferences.Editor editor=   myPreferences.edit();
            editor.putInt("key1", exitStage);
            editor.apply();
            dialog.dismiss();
        }
    }


    /**
     * Creates the billing client with pending purchases enabled and this activity as the purchase
     * listener, then connects. A successful setup runs queryPurchases. A disconnection does
     * nothing, so product details are fetched only after a setup that succeeds.
     */
    private void initBillingClient() {

        // A reference to BillingClient is kept as a field.
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)
                .build();


        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready.
                    queryPurchases();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });


    }


    /**
     * Asks ReviewManager for the information needed to show the rating prompt. The completed task,
     * successful or not, goes to onConsentInfoUpdated.
     */
    public void requestReviewFlow() {
        ReviewManager reviewManager = ReviewManagerFactory.create(this);
        reviewManager.requestReviewFlow().addOnCompleteListener(task -> onConsentInfoUpdated(reviewManager, task));
    }


    /**
     * On success, the rating flow is launched with the returned ReviewInfo and its completion goes
     * to onConsentStatusChanged. On failure the cycle restarts: progress and key1 are stored as 0,
     * so three more saves or shares are needed before the dialog returns.
     */
    private void onConsentInfoUpdated(ReviewManager consentForm, Task consentInfo) {
        if (consentInfo.isSuccessful()) {

            consentForm.launchReviewFlow(
                    Heart.this,
                    (ReviewInfo) consentInfo.getResult())
                    .addOnCompleteListener(task -> onConsentStatusChanged(task));

        } else {

            // consentStatus and adShowState change only in memory here; "key2" keeps its stored
            // value.
            consentStatus = 0;
            adShowState = 2;

            progressStage = 0;

            myPreferences= getSharedPreferences("MyPref", MODE_PRIVATE);

            SharedPreferences.Editor editor=   myPreferences.edit();

            editor.putInt("key",progressStage);

            editor.putInt("key1", 0);

            editor.apply();



        }


    }


    /**
     * Records the flow's outcome as consentStatus 3 on success or 0 otherwise and persists it
     * under "key2". A value of 3 switches the purchase dialog's first two options to the
     * store-page path, both now and on later launches.
     */
    private void onConsentStatusChanged(Task consentInfo) {

        if ((consentInfo.isSuccessful())) {

            consentStatus = 3;


        } else {

            consentStatus = 0;

        }

        myPreferences= getSharedPreferences("MyPref", MODE_PRIVATE);

        SharedPreferences.Editor editor=   myPreferences.edit();

        editor.putInt("key2",consentStatus);

        editor.apply();



    }


}
