/*
 * Shows fifteen emoji-art cards loaded from the local database and lets the user copy a card's
 * text, share it as text or as a rendered image, save the rendered card to the shared Pictures
 * folder, recolour every card, and buy an in-app product. Button clicks go through onClick, which
 * stores the chosen card in copyIndex, shareIndex and cardIndex. On SDK 29 and below it first asks
 * for storage permission, and onRequestPermissionsResult resumes the action after a grant. Each
 * save or share advances a counter kept in the "MyPref" preferences; at 3 a rating dialog is
 * offered, and its choices move the counter to 4 or back to 0. Banner, native and interstitial ads
 * load only while the "check" flag in the "payment" preferences is true, and a completed purchase
 * clears that flag.
 */
package com.example.newuser.emojisart;

import com.google.android.gms.tasks.Task;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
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
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;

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

import database.DatabaseHelper;

/**
 * Serves as the click listener for all 45 card buttons (15 copy, 15 share, 15 save) and as the
 * purchases listener of the billing client it builds, so UI clicks and purchase results both
 * arrive on this instance and share its fields.
 */
public class Good_night extends Activity implements View.OnClickListener, PurchasesUpdatedListener {

    /**
     * Static, so the client built by the latest onCreate replaces any earlier one. The SKU query,
     * every launchBillingFlow call and consumeAsync all go through this field.
     */
    public static BillingClient billingClient;
    /**
     * Passed whole to requestPermissions by both the save path and the share path, but only
     * WRITE_EXTERNAL_STORAGE is checked before asking. onRequestPermissionsResult reads only
     * grantResults[0], which belongs to the first entry of this array.
     */
    private static final String[] storagePermissions = new String[]{
            permission.READ_EXTERNAL_STORAGE,
            permission.WRITE_EXTERNAL_STORAGE,
            permission.INTERNET
    };
    /**
     * Raw list that onCreate fills from DatabaseHelper.getEmojiList. Its entries are cast to
     * CharSequence, and it needs at least pageIndex + 15 entries or one of the get calls in
     * onCreate throws IndexOutOfBoundsException.
     */
    ArrayList emojiList = new ArrayList<>();
    /**
     * Used only by the pre-SDK-29 branch of shareCardImage, which opens and closes it within that
     * one call.
     */
    FileOutputStream outputStream = null;
    /**
     * Store page that the rating dialog's rate actions open once purchaseState is non-zero.
     */
    String storeUrl = "https://play.google.com/store/apps/details?id=com.example.EmojiArt";
    /**
     * Subject extra for text shares and for pre-29 image shares, read from a string resource in
     * onCreate.
     */
    String shareSubject;
    /**
     * Card areas that saveImageToGallery draws into bitmaps and that shareCardImage reads through
     * the drawing cache. Number N here matches emojiTextN, saveButtonN and shareIndex N, and it
     * matches cardIndex N - 1.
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
    LinearLayout captureLayout12;
    LinearLayout captureLayout13;
    LinearLayout captureLayout14;
    LinearLayout captureLayout15;
    /**
     * Save buttons. After a save only the button at cardIndex shows the saved drawable and is
     * disabled, because resetSaveButtons restores every other one.
     */
    Button saveButton1;
    Button saveButton2;
    Button saveButton3;
    Button saveButton4;
    Button saveButton5;
    Button saveButton6;
    Button saveButton7;
    Button saveButton8;
    Button saveButton9;
    Button saveButton10;
    Button saveButton11;
    Button saveButton12;
    Button saveButton13;
    Button saveButton14;
    Button saveButton15;
    /**
     * onCreate looks these up from the same captureLayout ids, so cardLayoutN is the same view
     * object as captureLayoutN. This set is used for cycling backgrounds and for freeing drawing
     * caches.
     */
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
    LinearLayout cardLayout11;
    LinearLayout cardLayout12;
    LinearLayout cardLayout13;
    LinearLayout cardLayout14;
    LinearLayout cardLayout15;
    /**
     * Card text views. Copy and text share read from them, and onCreate fills card N with
     * emojiList entry pageIndex + N - 1.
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
    TextView emojiText12;
    TextView emojiText13;
    TextView emojiText14;
    TextView emojiText15;
    /**
     * Each copy button sets copyIndex to its own number before copyCurrentEmoji runs.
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
    Button copyButton12;
    Button copyButton13;
    Button copyButton14;
    Button copyButton15;
    /**
     * Each share button sets shareIndex to its own number before the share dialog or the
     * permission request.
     */
    Button shareButton1;
    Button shareButton2;
    Button shareButton3;
    Button shareButton4;
    Button shareButton5;
    Button shareButton6;
    Button shareButton7;
    Button shareButton8;
    Button shareButton9;
    Button shareButton10;
    Button shareButton11;
    Button shareButton12;
    Button shareButton13;
    Button shareButton14;
    Button shareButton15;
    /**
     * Handle to the "MyPref" store, where key holds saveStage, key1 holds closeCount and key2
     * holds purchaseState. Several handlers fetch it again before editing, which returns the same
     * named store.
     */
    SharedPreferences prefs;
    /**
     * Progress counter persisted under key. Save, image share and text share move it from 0 to 1,
     * 1 to 2 and 2 to 3; 3 means the rating dialog is due; 4 is stored once the user picks rate or
     * maybe later. No increment branch matches 3 or 4, so the counter stops there until something
     * resets it to 0.
     */
    int saveStage;
    /**
     * Read from key1. onBackPressed and the rating dialog's exit button act differently when it
     * equals 2. The rate and maybe-later choices store 4 in it, and the exit button stores 0.
     */
    int closeCount;
    SharedPreferences adscountPrefs;
    boolean adscountDone = false;
    /**
     * Zero-based card (0 to 14) chosen for saving. It is set before the save or before the
     * permission request, so the grant callback saves the same card. resetSaveButtons also reads
     * it.
     */
    int cardIndex;
    /**
     * Persisted under key2. It becomes 3 after the ReviewManager launch task succeeds and 0
     * otherwise. While it is 0 the rating dialog's rate actions start that flow; at any other
     * value they open storeUrl.
     */
    int purchaseState;
    SharedPreferences paymentPrefs;
    /**
     * Flag "check" in the "payment" store, true by default. onCreate loads ads only while it is
     * true, and successful purchase results set it to false.
     */
    Boolean paymentCheck;
    SharedPreferences adsPrefs;
    /**
     * Flag "flag" in the "ads" store. disableAdsFlag writes false to both the store and this
     * field.
     */
    boolean adsEnabled;
    /**
     * Opened in onCreate and used only there, to load emojiList.
     */
    DatabaseHelper database;
    /**
     * Views that start the purchase flow once SKU details arrive. Option 1 becomes visible when
     * the banner loads. Option 2 is handed to NativeAdManager or set to GONE when the native ad
     * fails.
     */
    LinearLayout purchaseOption1;
    LinearLayout purchaseOption2;
    LinearLayout purchaseOption3;
    ImageView purchaseOption4;
    /**
     * Looked up only while paymentCheck is true, and kept GONE until its first ad loads.
     */
    private AdView bannerAd;
    /**
     * Offset of the first emoji shown. Cards take entries pageIndex through pageIndex + 14.
     */
    int pageIndex = 0;
    /**
     * Holds only 0 or 2 in this class. It is 0 by default and after saveStage reaches 3, which
     * lets onBackPressed show the rating dialog once when closeCount is 2. It becomes 2 after that
     * dialog is shown or handled, or after an interstitial is dismissed.
     */
    int adState;
    /**
     * One-based card (1 to 15) used for text and image sharing. Save clicks also set it to
     * cardIndex + 1, so the share dialog opened from the save dialog acts on the same card.
     */
    int shareIndex;
    /**
     * One-based card read by copyCurrentEmoji, set by onClick just before the call.
     */
    int copyIndex;
    /**
     * Fifteen backgrounds that cycleBackground applies in order, wrapping after the last.
     */
    int[] backgroundResources = new int[]{
            R.drawable.place_14,
            R.drawable.gradiant_2, R.drawable.gradiant_3, R.drawable.gradiant_4,
            R.drawable.gradiant_5, R.drawable.gradiant_6, R.drawable.gradiant_7, R.drawable.gradiant_8,
            R.drawable.gradiant_9, R.drawable.place_1, R.drawable.place_8, R.drawable.place_9,
            R.drawable.place_10, R.drawable.place_11, R.drawable.place_12
    };
    /**
     * Index of the next background to apply; it lies in 0 to 14 between clicks.
     */
    int backgroundIndex = 0;
    /**
     * Shared by copy and text share and holds the last text read. A call with an index outside 1
     * to 15 reuses the previous value.
     */
    String copiedText;
    ImageView backButton;
    /**
     * Set when an interstitial finishes loading and cleared to null after it is dismissed, fails
     * to show or fails to load. showInterstitialOrFinish tests it for null.
     */
    public InterstitialAd interstitialAd;

    /**
     * Copies the text of card copyIndex to the clipboard and then shows the copied dialog. The
     * chain of checks maps 1 to emojiText1 through 15 to emojiText15.
     */
    private void copyCurrentEmoji() {
        if (copyIndex == 1) {
            copiedText = emojiText1.getText().toString();
        } else if (copyIndex == 2) {
            copiedText = emojiText2.getText().toString();
        } else if (copyIndex == 3) {
            copiedText = emojiText3.getText().toString();
        } else if (copyIndex == 4) {
            copiedText = emojiText4.getText().toString();
        } else if (copyIndex == 5) {
            copiedText = emojiText5.getText().toString();
        } else if (copyIndex == 6) {
            copiedText = emojiText6.getText().toString();
        } else if (copyIndex == 7) {
            copiedText = emojiText7.getText().toString();
        } else if (copyIndex == 8) {
            copiedText = emojiText8.getText().toString();
        } else if (copyIndex == 9) {
            copiedText = emojiText9.getText().toString();
        } else if (copyIndex == 10) {
            copiedText = emojiText10.getText().toString();
        } else if (copyIndex == 11) {
            copiedText = emojiText11.getText().toString();
        } else if (copyIndex == 12) {
            copiedText = emojiText12.getText().toString();
        } else if (copyIndex == 13) {
            copiedText = emojiText13.getText().toString();
        } else if (copyIndex == 14) {
            copiedText = emojiText14.getText().toString();
        } else if (copyIndex == 15) {
            copiedText = emojiText15.getText().toString();
        }
        ClipboardManager clipboard = (ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE);
        // Concatenating with "" turns copiedText into a String, so a null value would be copied as
        // the text null. "Good_night" is only the clip's label, not its content.
        ClipData clip = ClipData.newPlainText("Good_night", "" + copiedText);
        clipboard.setPrimaryClip(clip);
        // The confirmation appears after setPrimaryClip, so it follows a completed copy.
        showCopiedDialog();
    }

    /**
     * Frees the drawing-cache bitmaps of all fifteen cards after an image share. Because
     * cardLayoutN is the same view as captureLayoutN, this releases the cache that shareCardImage
     * enabled.
     */
    private void clearDrawingCaches() {
        this.cardLayout1.destroyDrawingCache();
        this.cardLayout2.destroyDrawingCache();
        this.cardLayout3.destroyDrawingCache();
        this.cardLayout4.destroyDrawingCache();
        this.cardLayout5.destroyDrawingCache();
        this.cardLayout6.destroyDrawingCache();
        this.cardLayout7.destroyDrawingCache();
        this.cardLayout8.destroyDrawingCache();
        this.cardLayout9.destroyDrawingCache();
        this.cardLayout10.destroyDrawingCache();
        this.cardLayout11.destroyDrawingCache();
        this.cardLayout12.destroyDrawingCache();
        this.cardLayout13.destroyDrawingCache();
        this.cardLayout14.destroyDrawingCache();
        this.cardLayout15.destroyDrawingCache();
    }

    /**
     * Positive-button handler of the permission dialog. It cancels the dialog and opens this app's
     * details page in system settings, where permissions the user denied can be granted by hand.
     */
    private void openAppSettings(DialogInterface dialog, int id) {
        dialog.cancel();
        // The package: URI built from getPackageName makes the settings screen open on this app.
        startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", this.getPackageName(), null)));
    }

    /**
     * OK handler of the copied dialog.
     */
    private static void dismissDialog(AlertDialog d, View view) {
        d.dismiss();
    }

    /**
     * OK handler of the save dialog. It opens the share dialog for shareIndex, which the save
     * click set to the same card, and then closes the save dialog.
     */
    private void dismissAndShowAdPrompt(AlertDialog d, View view) {
        this.showAdPromptDialog();
        d.dismiss();
    }

    /**
     * Go-back handler of the save dialog. It offers the rating dialog only when saveStage is 3,
     * which the save that opened this dialog may just have set.
     */
    private void dismissAndShowRating(AlertDialog d, View view) {
        d.dismiss();
        if (this.saveStage == 3) {
            this.showRatingDialog();
        }
    }

    /**
     * Completion callback of MediaScannerConnection.scanFile; it only logs the scanned path and
     * the content URI it was given.
     */
    private static void logMediaScan(String path, Uri uri) {
        Log.i("ExternalStorage", "Scanned " + path + ":");
        Log.i("ExternalStorage", "-> uri=" + uri);
    }

    /**
     * Consume callback from handlePurchase. It logs the debug message, and only on response code 0
     * does it store "check" = false and clear paymentCheck, so later launches of this screen skip
     * loading ads. Any other code leaves the flag unchanged.
     */
    private void onPurchaseCheck(BillingResult billingResult, String s) {
        Log.i("ContentValues", billingResult.getDebugMessage());
        // The second parameter is the purchase token echoed back by consumeAsync and is not used.
        if (billingResult.getResponseCode() == 0) {
            SharedPreferences.Editor editor = paymentPrefs.edit();
            editor.putBoolean("check", false);
            editor.apply();
            paymentCheck = false;
        }
    }

    /**
     * Opens the Play purchase sheet for the first SKU detail returned by the query. An empty list
     * makes get(0) throw, and the catch only logs that. The returned response code is discarded,
     * and the purchase outcome arrives later through onPurchasesUpdated.
     */
    private void launchBillingFlow1(List list, View view) {
        try {
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails((SkuDetails) list.get(0)).build();
            // launchBillingFlow needs an Activity, hence the qualified this.
            billingClient.launchBillingFlow(Good_night.this, billingFlowParams).getResponseCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as launchBillingFlow1, bound to purchaseOption1.
     */
    private void launchBillingFlow2(List list, View view) {
        try {
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails((SkuDetails) list.get(0)).build();
            billingClient.launchBillingFlow(Good_night.this, billingFlowParams).getResponseCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as launchBillingFlow1, bound to purchaseOption2.
     */
    private void launchBillingFlow3(List list, View view) {
        try {
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails((SkuDetails) list.get(0)).build();
            billingClient.launchBillingFlow(Good_night.this, billingFlowParams).getResponseCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as launchBillingFlow1, bound to purchaseOption3.
     */
    private void launchBillingFlow4(List list, View view) {
        try {
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails((SkuDetails) list.get(0)).build();
            billingClient.launchBillingFlow(Good_night.this, billingFlowParams).getResponseCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback of querySkuDetailsAsync. Only when the query returns code 0 and a non-null list
     * does it bind the four purchase views. Otherwise nothing is bound, purchaseOption4 keeps the
     * no-op listener from onCreate, and the other three keep no listener.
     */
    private void setupPurchaseListeners(BillingResult billingResult, List list) {
        if (billingResult.getResponseCode() == 0) {
            if (list != null) {
                // All four views buy the same product, the first entry of the list.
                purchaseOption4.setOnClickListener(v -> launchBillingFlow1(list, v));
                purchaseOption1.setOnClickListener(v -> launchBillingFlow2(list, v));
                purchaseOption2.setOnClickListener(v -> launchBillingFlow3(list, v));
                purchaseOption3.setOnClickListener(v -> launchBillingFlow4(list, v));
            }
        }
    }

    /**
     * Routes the on-screen back icon through onBackPressed, so it follows the same rating,
     * interstitial and finish logic as the system back key.
     */
    private void onBackButtonClicked(View v) {
        onBackPressed();
    }

    /**
     * Handler of the cycleButton view. It shares the app link and does not change backgrounds.
     */
    private void onShareAppClicked(View v) {
        shareAppLink();
    }

    /**
     * Applies the current background to all fifteen cards and then advances the index. Example:
     * the first click applies entry 0 and the index becomes 1. After entry 14 is applied the index
     * becomes 15, which equals the array length, so it resets to 0.
     */
    private void cycleBackground(View v) {
        cardLayout1.setBackgroundResource(this.backgroundResources[this.backgroundIndex]);
        cardLayout2.setBackgroundResource(this.backgroundResources[this.backgroundIndex]);
        cardLayout3.setBackgroundResource(this.backgroundResources[this.backgroundIndex]);
        cardLayout4.setBackgroundResource(this.backgroundResources[this.backgroundIndex]);
        cardLayout5.setBackgroundResource(this.backgroundResources[this.backgroundIndex]);
        cardLayout6.setBackgroundResource(this.backgroundResources[this.backgroundIndex]);
        cardLayout7.setBackgroundResource(this.backgroundResources[this.backgroundIndex]);
        cardLayout8.setBackgroundResource(this.backgroundResources[this.backgroundIndex]);
        cardLayout9.setBackgroundResource(this.backgroundResources[this.backgroundIndex]);
        cardLayout10.setBackgroundResource(this.backgroundResources[this.backgroundIndex]);
        cardLayout11.setBackgroundResource(this.backgroundResources[this.backgroundIndex]);
        cardLayout12.setBackgroundResource(this.backgroundResources[this.backgroundIndex]);
        cardLayout13.setBackgroundResource(this.backgroundResources[this.backgroundIndex]);
        cardLayout14.setBackgroundResource(this.backgroundResources[this.backgroundIndex]);
        cardLayout15.setBackgroundResource(this.backgroundResources[this.backgroundIndex]);
        // The index advances after the cards are painted, so it always names the next background,
        // not the one on screen.
        this.backgroundIndex += 1;
        if (this.backgroundIndex == this.backgroundResources.length) {
            this.backgroundIndex = 0;
        }
    }

    /**
     * No-op listener that onCreate puts on purchaseOption4 until setupPurchaseListeners replaces
     * it.
     */
    private static void ignoreClick(View view) {
    }

    /**
     * Handler of the rating dialog's btnExit1 button. With saveStage 3 it closes the dialog and
     * stores key and key1 as 0, so the counter starts over. Otherwise, with closeCount 2, it
     * finishes the screen and stores key1 as 0. In any other state adState still becomes 2 and the
     * non-cancelable dialog stays open.
     */
    private void onRateDialogSkip(AlertDialog d, View view) {
        adState = 2;
        if (saveStage == 3) {
            d.dismiss();
            saveStage = 0;
            // Fetching MyPref again returns the same store that prefs already refers to. The edit
            // writes the reset saveStage and also clears key1.
            prefs = this.getSharedPreferences("MyPref", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", saveStage);
            editor.putInt("key1", 0);
            editor.apply();
        } else if (closeCount == 2) {
            // finish() only schedules the close, so the lines after it still run, persist the
            // reset count and dismiss the dialog.
            finish();
            closeCount = 0;
            prefs = this.getSharedPreferences("MyPref", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key1", closeCount);
            editor.apply();
            d.dismiss();
        }
    }

    /**
     * Handler of the linearRateNow area in the rating dialog. While purchaseState is 0 it starts
     * the ReviewManager flow through requestConsentForm. Once purchaseState is non-zero it stores
     * saveStage and closeCount as 4, which ends the counter, and opens the store page instead.
     */
    private void onPurchaseLayoutClicked(AlertDialog d, View view) {
        if (purchaseState == 0) {
            adState = 2;
            requestConsentForm();
            d.dismiss();
        } else {
            d.dismiss();
            saveStage = 4;
            closeCount = 4;
            prefs = this.getSharedPreferences("MyPref", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", saveStage);
            editor.putInt("key1", closeCount);
            editor.apply();
            // The VIEW intent lets the system choose which app shows the store address.
            Uri uri = Uri.parse(this.storeUrl);
            this.startActivity(new Intent("android.intent.action.VIEW", uri));
        }
    }

    /**
     * Same logic as onPurchaseLayoutClicked, bound to btnRateNow1, so the button and the layout
     * around it behave alike.
     */
    private void onPurchaseButtonClicked(AlertDialog d, View view) {
        if (purchaseState == 0) {
            adState = 2;
            requestConsentForm();
            d.dismiss();
        } else {
            d.dismiss();
            saveStage = 4;
            closeCount = 4;
            prefs = this.getSharedPreferences("MyPref", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", saveStage);
            editor.putInt("key1", closeCount);
            editor.apply();
            Uri uri = Uri.parse(this.storeUrl);
            this.startActivity(new Intent("android.intent.action.VIEW", uri));
        }
    }

    /**
     * Handler of btnNoThanks. It closes the dialog and stores saveStage and closeCount as 4. A
     * saveStage of 4 matches no increment branch and blocks the closeCount-2 branches of
     * onBackPressed, so these paths stop offering the rating dialog.
     */
    private void onMaybeLaterClicked(AlertDialog d, View view) {
        d.dismiss();
        saveStage = 4;
        closeCount = 4;
        prefs = this.getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("key", saveStage);
        editor.putInt("key1", closeCount);
        editor.apply();
    }

    /**
     * Image option of the share dialog. It shares card shareIndex as an image and then closes the
     * dialog.
     */
    private void onShareCardClicked(AlertDialog d, View view) {
        this.shareCardImage();
        d.dismiss();
    }

    /**
     * Text option of the share dialog. It shares card shareIndex as plain text and then closes the
     * dialog.
     */
    private void onShareTextClicked(AlertDialog d, View view) {
        this.shareSelectedText();
        d.dismiss();
    }

    /**
     * Cancel icon of the share dialog; it closes the dialog without sharing and without touching
     * saveStage.
     */
    private static void dismissDialogFromView(AlertDialog d, View view) {
        d.dismiss();
    }

    /**
     * Completion listener of launchReviewFlow. A successful task sets purchaseState to 3 and a
     * failed one sets 0, and the value is stored under key2 so onCreate and onStart read it back.
     * With 3, the next rate action opens storeUrl instead of starting this flow again.
     */
    private void onPurchaseStatusChecked(Task status) {
        if (status.isSuccessful()) {
            purchaseState = 3;
        } else {
            purchaseState = 0;
        }
        prefs = this.getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("key2", purchaseState);
        editor.apply();
    }

    /**
     * Completion listener of requestReviewFlow. On success it launches the flow with the returned
     * ReviewInfo and passes the outcome to onPurchaseStatusChecked. On failure it sets
     * purchaseState to 0 and adState to 2, and resets saveStage to 0 in memory and in the store.
     * key1 is stored as 0, but the closeCount field keeps its value until onStart reloads it.
     */
    private void onConsentInfoUpdated(ReviewManager consentInfo, Task info) {
        if (info.isSuccessful()) {
            // The cast is needed because the Task parameter is raw, so getResult() returns Object.
            consentInfo.launchReviewFlow(this, (ReviewInfo) info.getResult()).addOnCompleteListener(this::onPurchaseStatusChecked);
        } else {
            // Only the field changes here; key2 keeps its stored value.
            purchaseState = 0;
            adState = 2;
            saveStage = 0;
            prefs = this.getSharedPreferences("MyPref", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", saveStage);
            editor.putInt("key1", 0);
            editor.apply();
        }
    }

    /**
     * Builds the billing client with this activity as the purchases listener and starts the
     * connection. Only a setup result of code 0 leads on to queryPurchases. With any other code,
     * or after a disconnect, the purchase views keep the listeners onCreate gave them.
     */
    private void initBillingClient() {
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases().setListener(this).build();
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
     * Reads card shareIndex into copiedText and sends it through ACTION_SEND as plain text, with
     * shareSubject as the subject. No chooser wraps the intent, so the system's default resolution
     * applies.
     */
    private void startTextShare() {
        if (shareIndex == 1) {
            copiedText = emojiText1.getText().toString();
        } else if (shareIndex == 2) {
            copiedText = emojiText2.getText().toString();
        } else if (shareIndex == 3) {
            copiedText = emojiText3.getText().toString();
        } else if (shareIndex == 4) {
            copiedText = emojiText4.getText().toString();
        } else if (shareIndex == 5) {
            copiedText = emojiText5.getText().toString();
        } else if (shareIndex == 6) {
            copiedText = emojiText6.getText().toString();
        } else if (shareIndex == 7) {
            copiedText = emojiText7.getText().toString();
        } else if (shareIndex == 8) {
            copiedText = emojiText8.getText().toString();
        } else if (shareIndex == 9) {
            copiedText = emojiText9.getText().toString();
        } else if (shareIndex == 10) {
            copiedText = emojiText10.getText().toString();
        } else if (shareIndex == 11) {
            copiedText = emojiText11.getText().toString();
        } else if (shareIndex == 12) {
            copiedText = emojiText12.getText().toString();
        } else if (shareIndex == 13) {
            copiedText = emojiText13.getText().toString();
        } else if (shareIndex == 14) {
            copiedText = emojiText14.getText().toString();
        } else if (shareIndex == 15) {
            copiedText = emojiText15.getText().toString();
        }
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.SUBJECT", this.shareSubject);
        intent.putExtra("android.intent.extra.TEXT", "" + copiedText);
        // Request code 2 makes onActivityResult offer the rating dialog when the share activity
        // returns and saveStage is 3.
        this.startActivityForResult(intent, 2);
    }

    /**
     * Shows the loaded interstitial, and its dismiss or show-failure callback then finishes the
     * screen. With no ad loaded the screen finishes at once.
     */
    private void showInterstitialOrFinish() {
        if (this.interstitialAd != null) {
            this.interstitialAd.show(this);
        } else {
            finish();
        }
    }

    /**
     * Non-cancelable dialog shown after a denial when shouldShowRequestPermissionRationale returns
     * false. Its only button leads to app settings through openAppSettings. Html.fromHtml renders
     * the bold and colour tags in the message.
     */
    public void showPermissionRationale() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(Html.fromHtml("<font color='#000000'>You may need to <b>ALLOW</b> the Permissions messages to continue.<br/><br/>\n" +
                "    Your Data is <b>NOT</b> shared with us. The information is Saved in <b>YOUR</b> device only.</font>"));
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("Allow Permission", (dialog, i) -> openAppSettings(dialog, i));
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Untitled confirmation shown after a copy. It can be cancelled, so back or an outside tap
     * also closes it.
     */
    public void showCopiedDialog() {
        AlertDialog d = new AlertDialog.Builder(this).create();
        // requestWindowFeature must run before show(). setContentView comes after show() because
        // AlertDialog installs its own layout when first shown and would replace an earlier one.
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.show();
        d.setContentView(R.layout.copied_dialog);
        d.setCancelable(true);
        d.setTitle("");
        Button yepButton = (Button) d.findViewById(R.id.ok);
        yepButton.setOnClickListener(view -> dismissDialog(d, view));
    }

    /**
     * Renders card cardIndex to a JPEG in the public Pictures folder and registers the file with
     * the media scanner. On success a save dialog offers sharing or going back. On any exception a
     * toast appears and the method returns before the scan, although the finally block still frees
     * the caches.
     */
    public void saveImageToGallery() {
        // Usage counter; at stage 3 the rating dialog is offered after the next action
        if (this.saveStage == 0) {
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putInt("key", 1);
            editor.apply();
            this.saveStage = 1;
        } else if (this.saveStage == 1) {
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putInt("key", 2);
            editor.apply();
            this.saveStage = 2;
        } else if (this.saveStage == 2) {
            adState = 0;
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putInt("key", 3);
            editor.apply();
            this.saveStage = 3;
        }
        // Stores flag=false in the "ads" store on every save, whatever the stage. This happens
        // before the write, so it applies even when saving fails.
        disableAdsFlag();
        // The public Pictures folder. On SDK 29 and below, onClick made sure
        // WRITE_EXTERNAL_STORAGE was granted before reaching here.
        String extStorageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
        File file = new File(extStorageDirectory);
        // The result of mkdirs is ignored. When the folder still cannot be made, the
        // FileOutputStream below throws and the catch reports it.
        file.mkdirs();
        // The name is Image-N.jpg with N from 0 to 9999. Example: if Image-42.jpg exists and 42 is
        // drawn, the loop draws again until it finds a free number. After that, only newFile is
        // used, never fname.
        int n = new Random().nextInt(10000);
        String fname = "Image-" + n + ".jpg";
        File newFile = new File(file, fname);
        // Each retry builds a fresh candidate, so an existing image is never overwritten.
        while (newFile.exists()) {
            n = new Random().nextInt(10000);
            newFile = new File(file, "Image-" + n + ".jpg");
        }
        try {
            Bitmap bitmap = null;
            // Each case draws its card at its current laid-out size into a new ARGB_8888 bitmap. A
            // card with width or height 0 makes createBitmap throw IllegalArgumentException, which
            // leads to the toast. A cardIndex outside 0 to 14 leaves bitmap null.
            switch (cardIndex) {
                case 0:
                    bitmap = Bitmap.createBitmap(captureLayout1.getWidth(), captureLayout1.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    captureLayout1.draw(canvas);
                    // Marks this card's button as saved; resetSaveButtons below applies the same
                    // mark again after re-enabling the others.
                    saveButton1.setBackgroundResource(R.drawable.saved);
                    saveButton1.setEnabled(false);
                    break;
                case 1:
                    bitmap = Bitmap.createBitmap(captureLayout2.getWidth(), captureLayout2.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas1 = new Canvas(bitmap);
                    captureLayout2.draw(canvas1);
                    saveButton2.setBackgroundResource(R.drawable.saved);
                    saveButton2.setEnabled(false);
                    break;
                case 2:
                    bitmap = Bitmap.createBitmap(captureLayout3.getWidth(), captureLayout3.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas2 = new Canvas(bitmap);
                    captureLayout3.draw(canvas2);
                    saveButton3.setBackgroundResource(R.drawable.saved);
                    saveButton3.setEnabled(false);
                    break;
                case 3:
                    bitmap = Bitmap.createBitmap(captureLayout4.getWidth(), captureLayout4.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas3 = new Canvas(bitmap);
                    captureLayout4.draw(canvas3);
                    saveButton4.setBackgroundResource(R.drawable.saved);
                    saveButton4.setEnabled(false);
                    break;
                case 4:
                    bitmap = Bitmap.createBitmap(captureLayout5.getWidth(), captureLayout5.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas4 = new Canvas(bitmap);
                    captureLayout5.draw(canvas4);
                    saveButton5.setBackgroundResource(R.drawable.saved);
                    saveButton5.setEnabled(false);
                    break;
                case 5:
                    bitmap = Bitmap.createBitmap(captureLayout6.getWidth(), captureLayout6.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas5 = new Canvas(bitmap);
                    captureLayout6.draw(canvas5);
                    saveButton6.setBackgroundResource(R.drawable.saved);
                    saveButton6.setEnabled(false);
                    break;
                case 6:
                    bitmap = Bitmap.createBitmap(captureLayout7.getWidth(), captureLayout7.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas6 = new Canvas(bitmap);
                    captureLayout7.draw(canvas6);
                    saveButton7.setBackgroundResource(R.drawable.saved);
                    saveButton7.setEnabled(false);
                    break;
                case 7:
                    bitmap = Bitmap.createBitmap(captureLayout8.getWidth(), captureLayout8.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas7 = new Canvas(bitmap);
                    captureLayout8.draw(canvas7);
                    saveButton8.setBackgroundResource(R.drawable.saved);
                    saveButton8.setEnabled(false);
                    break;
                case 8:
                    bitmap = Bitmap.createBitmap(captureLayout9.getWidth(), captureLayout9.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas8 = new Canvas(bitmap);
                    captureLayout9.draw(canvas8);
                    saveButton9.setBackgroundResource(R.drawable.saved);
                    saveButton9.setEnabled(false);
                    break;
                case 9:
                    bitmap = Bitmap.createBitmap(captureLayout10.getWidth(), captureLayout10.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas9 = new Canvas(bitmap);
                    captureLayout10.draw(canvas9);
                    saveButton10.setBackgroundResource(R.drawable.saved);
                    saveButton10.setEnabled(false);
                    break;
                case 10:
                    bitmap = Bitmap.createBitmap(captureLayout11.getWidth(), captureLayout11.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas10 = new Canvas(bitmap);
                    captureLayout11.draw(canvas10);
                    saveButton11.setBackgroundResource(R.drawable.saved);
                    saveButton11.setEnabled(false);
                    break;
                case 11:
                    bitmap = Bitmap.createBitmap(captureLayout12.getWidth(), captureLayout12.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas11 = new Canvas(bitmap);
                    captureLayout12.draw(canvas11);
                    saveButton12.setBackgroundResource(R.drawable.saved);
                    saveButton12.setEnabled(false);
                    break;
                case 12:
                    bitmap = Bitmap.createBitmap(captureLayout13.getWidth(), captureLayout13.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas12 = new Canvas(bitmap);
                    captureLayout13.draw(canvas12);
                    saveButton13.setBackgroundResource(R.drawable.saved);
                    saveButton13.setEnabled(false);
                    break;
                case 13:
                    bitmap = Bitmap.createBitmap(captureLayout14.getWidth(), captureLayout14.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas13 = new Canvas(bitmap);
                    captureLayout14.draw(canvas13);
                    saveButton14.setBackgroundResource(R.drawable.saved);
                    saveButton14.setEnabled(false);
                    break;
                case 14:
                    bitmap = Bitmap.createBitmap(captureLayout15.getWidth(), captureLayout15.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas14 = new Canvas(bitmap);
                    captureLayout15.draw(canvas14);
                    saveButton15.setBackgroundResource(R.drawable.saved);
                    saveButton15.setEnabled(false);
                    break;
            }
            // Called after the switch, so only the current card's button stays disabled.
            resetSaveButtons();
            // try-with-resources closes the stream even when compress or flush throws. With a null
            // bitmap the file is still created, with no content.
            try (FileOutputStream out = new FileOutputStream(newFile)) {
                if (bitmap != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                // Flushed explicitly; the automatic close would also flush.
                out.flush();
            }
            // Save dialog. show() comes before setContentView so the custom layout is not
            // replaced. It cannot be cancelled, so one of its two buttons must close it.
            AlertDialog d = new AlertDialog.Builder(this).create();
            d.show();
            d.setContentView(R.layout.save_dialog);
            d.setCancelable(false);
            d.setTitle("");
            Button yepButton = (Button) d.findViewById(R.id.ok);
            Button cancelButton = (Button) d.findViewById(R.id.go_back);
            yepButton.setOnClickListener(v -> dismissAndShowAdPrompt(d, v));
            cancelButton.setOnClickListener(v -> dismissAndShowRating(d, v));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to save image", Toast.LENGTH_SHORT).show();
            // Returning here skips the media scan below, but the finally block runs first.
            return;
        } finally {
            this.captureLayout1.destroyDrawingCache();
            this.captureLayout2.destroyDrawingCache();
            this.captureLayout3.destroyDrawingCache();
            this.captureLayout4.destroyDrawingCache();
            this.captureLayout5.destroyDrawingCache();
            this.captureLayout6.destroyDrawingCache();
            this.captureLayout7.destroyDrawingCache();
            this.captureLayout8.destroyDrawingCache();
            this.captureLayout9.destroyDrawingCache();
            this.captureLayout10.destroyDrawingCache();
            this.captureLayout11.destroyDrawingCache();
            this.captureLayout12.destroyDrawingCache();
            this.captureLayout13.destroyDrawingCache();
            this.captureLayout14.destroyDrawingCache();
            this.captureLayout15.destroyDrawingCache();
        }
        // Registers the new file with the media store so gallery apps list it. newFile.toString()
        // gives its full path, and a null MIME type lets the scanner infer it from the extension.
        MediaScannerConnection.scanFile(this, new String[]{newFile.toString()}, null, (path, uri) -> logMediaScan(path, uri));
    }

    /**
     * Returns all fifteen save buttons to the enabled save look and then marks only the button at
     * cardIndex as saved. Example: after saving card 3 (cardIndex 2) and then card 5 (cardIndex
     * 4), saveButton3 is enabled again and only saveButton5 shows saved.
     */
    public void resetSaveButtons() {
        this.saveButton1.setEnabled(true);
        this.saveButton2.setEnabled(true);
        this.saveButton3.setEnabled(true);
        this.saveButton4.setEnabled(true);
        this.saveButton5.setEnabled(true);
        this.saveButton6.setEnabled(true);
        this.saveButton7.setEnabled(true);
        this.saveButton8.setEnabled(true);
        this.saveButton9.setEnabled(true);
        this.saveButton10.setEnabled(true);
        this.saveButton11.setEnabled(true);
        this.saveButton12.setEnabled(true);
        this.saveButton13.setEnabled(true);
        this.saveButton14.setEnabled(true);
        this.saveButton15.setEnabled(true);
        this.saveButton1.setBackgroundResource(R.drawable.save);
        this.saveButton2.setBackgroundResource(R.drawable.save);
        this.saveButton3.setBackgroundResource(R.drawable.save);
        this.saveButton4.setBackgroundResource(R.drawable.save);
        this.saveButton5.setBackgroundResource(R.drawable.save);
        this.saveButton6.setBackgroundResource(R.drawable.save);
        this.saveButton7.setBackgroundResource(R.drawable.save);
        this.saveButton8.setBackgroundResource(R.drawable.save);
        this.saveButton9.setBackgroundResource(R.drawable.save);
        this.saveButton10.setBackgroundResource(R.drawable.save);
        this.saveButton11.setBackgroundResource(R.drawable.save);
        this.saveButton12.setBackgroundResource(R.drawable.save);
        this.saveButton13.setBackgroundResource(R.drawable.save);
        this.saveButton14.setBackgroundResource(R.drawable.save);
        this.saveButton15.setBackgroundResource(R.drawable.save);
        // A cardIndex outside 0 to 14 matches no branch and leaves all fifteen buttons enabled.
        if (cardIndex == 0) {
            saveButton1.setBackgroundResource(R.drawable.saved);
            saveButton1.setEnabled(false);
        } else if (cardIndex == 1) {
            saveButton2.setBackgroundResource(R.drawable.saved);
            saveButton2.setEnabled(false);
        } else if (cardIndex == 2) {
            saveButton3.setBackgroundResource(R.drawable.saved);
            saveButton3.setEnabled(false);
        } else if (cardIndex == 3) {
            saveButton4.setBackgroundResource(R.drawable.saved);
            saveButton4.setEnabled(false);
        } else if (cardIndex == 4) {
            saveButton5.setBackgroundResource(R.drawable.saved);
            saveButton5.setEnabled(false);
        } else if (cardIndex == 5) {
            saveButton6.setBackgroundResource(R.drawable.saved);
            saveButton6.setEnabled(false);
        } else if (cardIndex == 6) {
            saveButton7.setBackgroundResource(R.drawable.saved);
            saveButton7.setEnabled(false);
        } else if (cardIndex == 7) {
            saveButton8.setBackgroundResource(R.drawable.saved);
            saveButton8.setEnabled(false);
        } else if (cardIndex == 8) {
            saveButton9.setBackgroundResource(R.drawable.saved);
            saveButton9.setEnabled(false);
        } else if (cardIndex == 9) {
            saveButton10.setBackgroundResource(R.drawable.saved);
            saveButton10.setEnabled(false);
        } else if (cardIndex == 10) {
            saveButton11.setBackgroundResource(R.drawable.saved);
            saveButton11.setEnabled(false);
        } else if (cardIndex == 11) {
            saveButton12.setBackgroundResource(R.drawable.saved);
            saveButton12.setEnabled(false);
        } else if (cardIndex == 12) {
            saveButton13.setBackgroundResource(R.drawable.saved);
            saveButton13.setEnabled(false);
        } else if (cardIndex == 13) {
            saveButton14.setBackgroundResource(R.drawable.saved);
            saveButton14.setEnabled(false);
        } else if (cardIndex == 14) {
            saveButton15.setBackgroundResource(R.drawable.saved);
            saveButton15.setEnabled(false);
        }
    }

    /**
     * Consumes each purchase in state 1, which lets the same in-app product be bought again. Any
     * other state is ignored. The consume result is delivered to onPurchaseCheck.
     */
    void handlePurchase(Purchase purchase) {
        ConsumeResponseListener consumeResponseListener;
        if (purchase.getPurchaseState() == 1) {
            ConsumeParams consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();
            consumeResponseListener = (billingResult, s) -> onPurchaseCheck(billingResult, s);
            billingClient.consumeAsync(consumeParams, consumeResponseListener);
        }
    }

    /**
     * Purchase results from the billing client. With code 0 and a list, any purchase in state 1
     * stores check=false, clears paymentCheck and replaces this screen with Categories. Every
     * purchase in the list is then passed to handlePurchase.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List list) {
        if (billingResult.getResponseCode() == 0) {
            if (list != null) {
                boolean purchased = false;
                // Scans the whole list instead of stopping at the first match; the outcome is the
                // same either way.
                for (Object purchase1 : list) {
                    if (((Purchase) purchase1).getPurchaseState() == 1) {
                        purchased = true;
                    }
                }
                if (purchased) {
                    SharedPreferences.Editor editor = paymentPrefs.edit();
                    editor.putBoolean("check", false);
                    editor.apply();
                    paymentCheck = false;
                    // finish() takes effect after this callback returns, so Categories is still
                    // started and the consume loop below still runs.
                    finish();
                    startActivity(new Intent(getApplicationContext(), Categories.class));
                }
                // Runs whether or not anything was purchased; handlePurchase itself skips every
                // state other than 1.
                for (Object purchase1 : list) {
                    handlePurchase((Purchase) purchase1);
                }
            }
        } else if (billingResult.getResponseCode() == 1) {
            // Code 1 is only logged, and the stored flag stays as it was.
            Log.d("payment", "cancel");
        } else if (billingResult.getResponseCode() == 7) {
            // Code 7 also clears the flag, but it neither finishes the screen nor consumes
            // anything.
            SharedPreferences.Editor editor = paymentPrefs.edit();
            editor.putBoolean("check", false);
            editor.apply();
            paymentCheck = false;
        }
    }

    /**
     * Loads one interstitial, using the unit id from resources. The loaded ad is kept in
     * interstitialAd with callbacks that finish this screen when it closes or cannot be shown. A
     * load failure leaves the field null, so back presses then finish without an ad.
     */
    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.interstitial_ad_unit_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                onInterstitialReady(ad);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i("MainActivity", loadAdError.getMessage());
                interstitialAd = null;
            }

            // Declared inside the anonymous load callback; the qualified this stores the ad on the
            // activity instance.
            public void onInterstitialReady(InterstitialAd ad) {
                Good_night.this.interstitialAd = ad;
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // An interstitial can be shown only once, so the field is cleared before
                        // finishing. Categories.startCountdown is called before finish().
                        adState = 2;
                        interstitialAd = null;
                        Categories.startCountdown();
                        finish();
                        Log.d("TAG", "The ad was dismissed.");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // A failed show also finishes, so the back press that triggered it still
                        // closes the screen.
                        interstitialAd = null;
                        Log.d("TAG", "The ad failed to show.");
                        finish();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        Log.d("TAG", "The ad was shown.");
                    }
                });
            }
        });
    }

    /**
     * Queries product details, not past purchases, for the single in-app id "stop.ads". The result
     * goes to setupPurchaseListeners, which binds the purchase views. It needs a connected client,
     * so it runs only from onBillingSetupFinished.
     */
    public void queryPurchases() {
        List<String> skuList = new ArrayList<>();
        skuList.add("stop.ads");
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        // The "inapp" type marks a one-time product rather than a subscription.
        params.setSkusList(skuList).setType("inapp");

        billingClient.querySkuDetailsAsync(params.build(), (billingResult, purchases) -> setupPurchaseListeners(billingResult, purchases));
    }

    /**
     * Request code 2 comes from the text and image share intents. When either returns and
     * saveStage is 3, the rating dialog appears.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so a cancelled share also counts.
        if (requestCode == 2) {
            if (this.saveStage == 3) {
                this.showRatingDialog();
            }
        }
    }

    /**
     * Chooses what back does, testing the branches in order. Example: closeCount 2, saveStage 1
     * and adState 0 show the rating dialog and set adState to 2. A second back with the same
     * counts takes the next branch, sets adState back to 0 and finishes.
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called; every branch either shows a dialog or calls finish
        // itself.
        if (this.closeCount == 2 && this.saveStage != 4 && adState == 0) {
            this.showRatingDialog();
            adState = 2;
        } else if (this.closeCount == 2 && this.saveStage != 4) {
            adState = 0;
            finish();
        } else if (Categories.countdownSeconds == 0) {
            // Reached only when closeCount is not 2 or saveStage is 4. An interstitial is tried
            // only when Categories.countdownSeconds is 0; otherwise the screen just finishes.
            showInterstitialOrFinish();
        } else {
            finish();
        }
    }

    /**
     * Dispatches all card buttons by view id. Copy buttons set copyIndex and copy at once. Save
     * buttons set cardIndex and shareIndex and save. Share buttons set shareIndex and open the
     * share dialog. On SDK 29 and below, without WRITE_EXTERNAL_STORAGE, save and share first
     * request permission with codes 1 and 2.
     */
    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        // Cases appear in the text order of the ids (1, 10, 11, ...), which has no effect on
        // behaviour.
        switch (v.getId()) {
            case R.id.copyButton1:
                copyIndex = 1;
                this.copyCurrentEmoji();
                break;
            case R.id.copyButton10:
                copyIndex = 10;
                this.copyCurrentEmoji();
                break;
            case R.id.copyButton11:
                copyIndex = 11;
                this.copyCurrentEmoji();
                break;
            case R.id.copyButton12:
                copyIndex = 12;
                this.copyCurrentEmoji();
                break;
            case R.id.copyButton13:
                copyIndex = 13;
                this.copyCurrentEmoji();
                break;
            case R.id.copyButton14:
                copyIndex = 14;
                this.copyCurrentEmoji();
                break;
            case R.id.copyButton15:
                copyIndex = 15;
                this.copyCurrentEmoji();
                break;
            case R.id.copyButton2:
                copyIndex = 2;
                this.copyCurrentEmoji();
                break;
            case R.id.copyButton3:
                copyIndex = 3;
                this.copyCurrentEmoji();
                break;
            case R.id.copyButton4:
                copyIndex = 4;
                this.copyCurrentEmoji();
                break;
            case R.id.copyButton5:
                copyIndex = 5;
                this.copyCurrentEmoji();
                break;
            case R.id.copyButton6:
                copyIndex = 6;
                this.copyCurrentEmoji();
                break;
            case R.id.copyButton7:
                copyIndex = 7;
                this.copyCurrentEmoji();
                break;
            case R.id.copyButton8:
                copyIndex = 8;
                this.copyCurrentEmoji();
                break;
            case R.id.copyButton9:
                copyIndex = 9;
                this.copyCurrentEmoji();
                break;
            case R.id.saveButton1:
                // Above SDK 29 the save proceeds without a runtime permission check.
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this, permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // The indices are set right after the request. The grant callback arrives
                        // later, so they are already in place when onRequestPermissionsResult
                        // calls saveImageToGallery.
                        ActivityCompat.requestPermissions(this, storagePermissions, 1);
                        cardIndex = 0;
                        shareIndex = 1;
                    } else {
                        shareIndex = 1;
                        cardIndex = 0;
                        this.saveImageToGallery();
                    }
                } else {
                    shareIndex = 1;
                    cardIndex = 0;
                    this.saveImageToGallery();
                }
                break;
            case R.id.saveButton10:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this, permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, storagePermissions, 1);
                        cardIndex = 9;
                        shareIndex = 10;
                    } else {
                        shareIndex = 10;
                        cardIndex = 9;
                        this.saveImageToGallery();
                    }
                } else {
                    shareIndex = 10;
                    cardIndex = 9;
                    this.saveImageToGallery();
                }
                break;
            case R.id.saveButton11:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this, permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, storagePermissions, 1);
                        cardIndex = 10;
                        shareIndex = 11;
                    } else {
                        shareIndex = 11;
                        cardIndex = 10;
                        this.saveImageToGallery();
                    }
                } else {
                    shareIndex = 11;
                    cardIndex = 10;
                    this.saveImageToGallery();
                }
                break;
            case R.id.saveButton12:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this, permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, storagePermissions, 1);
                        cardIndex = 11;
                        shareIndex = 12;
                    } else {
                        shareIndex = 12;
                        cardIndex = 11;
                        this.saveImageToGallery();
                    }
                } else {
                    shareIndex = 12;
                    cardIndex = 11;
                    this.saveImageToGallery();
                }
                break;
            case R.id.saveButton13:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this, permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, storagePermissions, 1);
                        cardIndex = 12;
                        shareIndex = 13;
                    } else {
                        shareIndex = 13;
                        cardIndex = 12;
                        this.saveImageToGallery();
                    }
                } else {
                    shareIndex = 13;
                    cardIndex = 12;
                    this.saveImageToGallery();
                }
                break;
            case R.id.saveButton14:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this, permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, storagePermissions, 1);
                        cardIndex = 13;
                        shareIndex = 14;
                    } else {
                        shareIndex = 14;
                        cardIndex = 13;
                        this.saveImageToGallery();
                    }
                } else {
                    shareIndex = 14;
                    cardIndex = 13;
                    this.saveImageToGallery();
                }
                break;
            case R.id.saveButton15:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this, permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, storagePermissions, 1);
                        cardIndex = 14;
                        shareIndex = 15;
                    } else {
                        shareIndex = 15;
                        cardIndex = 14;
                        this.saveImageToGallery();
                    }
                } else {
                    shareIndex = 15;
                    cardIndex = 14;
                    this.saveImageToGallery();
                }
                break;
            case R.id.saveButton2:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this, permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, storagePermissions, 1);
                        cardIndex = 1;
                        shareIndex = 2;
                    } else {
                        shareIndex = 2;
                        cardIndex = 1;
                        this.saveImageToGallery();
                    }
                } else {
                    shareIndex = 2;
                    cardIndex = 1;
                    this.saveImageToGallery();
                }
                break;
            case R.id.saveButton3:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this, permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, storagePermissions, 1);
                        cardIndex = 2;
                        shareIndex = 3;
                    } else {
                        shareIndex = 3;
                        cardIndex = 2;
                        this.saveImageToGallery();
                    }
                } else {
                    shareIndex = 3;
                    cardIndex = 2;
                    this.saveImageToGallery();
                }
                break;
            case R.id.saveButton4:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this, permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, storagePermissions, 1);
                        cardIndex = 3;
                        shareIndex = 4;
                    } else {
                        shareIndex = 4;
                        cardIndex = 3;
                        this.saveImageToGallery();
                    }
                } else {
                    shareIndex = 4;
                    cardIndex = 3;
                    this.saveImageToGallery();
                }
                break;
            case R.id.saveButton5:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this, permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, storagePermissions, 1);
                        cardIndex = 4;
                        shareIndex = 5;
                    } else {
                        shareIndex = 5;
                        cardIndex = 4;
                        this.saveImageToGallery();
                    }
                } else {
                    shareIndex = 5;
                    cardIndex = 4;
                    this.saveImageToGallery();
                }
                break;
            case R.id.saveButton6:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this, permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, storagePermissions, 1);
                        cardIndex = 5;
                        shareIndex = 6;
                    } else {
                        shareIndex = 6;
                        cardIndex = 5;
                        this.saveImageToGallery();
                    }
                } else {
                    shareIndex = 6;
                    cardIndex = 5;
                    this.saveImageToGallery();
                }
                break;
            case R.id.saveButton7:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this, permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, storagePermissions, 1);
                        cardIndex = 6;
                        shareIndex = 7;
                    } else {
                        shareIndex = 7;
                        cardIndex = 6;
                        this.saveImageToGallery();
                    }
                } else {
                    shareIndex = 7;
                    cardIndex = 6;
                    this.saveImageToGallery();
                }
                break;
            case R.id.saveButton8:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this, permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, storagePermissions, 1);
                        cardIndex = 7;
                        shareIndex = 8;
                    } else {
                        shareIndex = 8;
                        cardIndex = 7;
                        this.saveImageToGallery();
                    }
                } else {
                    shareIndex = 8;
                    cardIndex = 7;
                    this.saveImageToGallery();
                }
                break;
            case R.id.saveButton9:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this, permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, storagePermissions, 1);
                        cardIndex = 8;
                        shareIndex = 9;
                    } else {
                        shareIndex = 9;
                        cardIndex = 8;
                        this.saveImageToGallery();
                    }
                } else {
                    shareIndex = 9;
                    cardIndex = 8;
                    this.saveImageToGallery();
                }
                break;
            // The share path sets shareIndex before the check, so a grant with code 2 opens the
            // dialog for this card.
            case R.id.shareButton1:
                shareIndex = 1;
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this, permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, storagePermissions, 2);
                    } else {
                        this.showAdPromptDialog();
                    }
                } else {
                    this.showAdPromptDialog();
                }
                break;
            case R.id.shareButton10:
                shareIndex = 10;
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this, permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, storagePermissions, 2);
                    } else {
                        this.showAdPromptDialog();
                    }
                } else {
                    this.showAdPromptDialog();
                }
                break;
            case R.id.shareButton11:
                shareIndex = 11;
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this, permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, storagePermissions, 2);
                    } else {
                        this.showAdPromptDialog();
                    }
                } else {
                    this.showAdPromptDialog();
                }
                break;
            case R.id.shareButton12:
                shareIndex = 12;
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this, permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, storagePermissions, 2);
                    } else {
                        this.showAdPromptDialog();
                    }
                } else {
                    this.showAdPromptDialog();
                }
                break;
            case R.id.shareButton13:
                shareIndex = 13;
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this, permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, storagePermissions, 2);
                    } else {
                        this.showAdPromptDialog();
                    }
                } else {
                    this.showAdPromptDialog();
                }
                break;
            case R.id.shareButton14:
                shareIndex = 14;
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this, permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, storagePermissions, 2);
                    } else {
                        this.showAdPromptDialog();
                    }
                } else {
                    this.showAdPromptDialog();
                }
                break;
            case R.id.shareButton15:
                shareIndex = 15;
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this, permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, storagePermissions, 2);
                    } else {
                        this.showAdPromptDialog();
                    }
                } else {
                    this.showAdPromptDialog();
                }
                break;
            case R.id.shareButton2:
                shareIndex = 2;
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this, permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, storagePermissions, 2);
                    } else {
                        this.showAdPromptDialog();
                    }
                } else {
                    this.showAdPromptDialog();
                }
                break;
            case R.id.shareButton3:
                shareIndex = 3;
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this, permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, storagePermissions, 2);
                    } else {
                        this.showAdPromptDialog();
                    }
                } else {
                    this.showAdPromptDialog();
                }
                break;
            case R.id.shareButton4:
                shareIndex = 4;
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this, permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, storagePermissions, 2);
                    } else {
                        this.showAdPromptDialog();
                    }
                } else {
                    this.showAdPromptDialog();
                }
                break;
            case R.id.shareButton5:
                shareIndex = 5;
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this, permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, storagePermissions, 2);
                    } else {
                        this.showAdPromptDialog();
                    }
                } else {
                    this.showAdPromptDialog();
                }
                break;
            case R.id.shareButton6:
                shareIndex = 6;
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this, permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, storagePermissions, 2);
                    } else {
                        this.showAdPromptDialog();
                    }
                } else {
                    this.showAdPromptDialog();
                }
                break;
            case R.id.shareButton7:
                shareIndex = 7;
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this, permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, storagePermissions, 2);
                    } else {
                        this.showAdPromptDialog();
                    }
                } else {
                    this.showAdPromptDialog();
                }
                break;
            case R.id.shareButton8:
                shareIndex = 8;
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this, permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, storagePermissions, 2);
                    } else {
                        this.showAdPromptDialog();
                    }
                } else {
                    this.showAdPromptDialog();
                }
                break;
            case R.id.shareButton9:
                shareIndex = 9;
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this, permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, storagePermissions, 2);
                    } else {
                        this.showAdPromptDialog();
                    }
                } else {
                    this.showAdPromptDialog();
                }
                break;
            // Clicks from any view without a matching id are ignored.
            default:
                break;
        }
    }

    /**
     * Builds the screen. It starts billing, loads persisted counters and flags, sets up ads only
     * while paymentCheck is true, looks up the card views, wires listeners, and fills the fifteen
     * card texts from the database.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_night);
        // Started first. Its SKU callback arrives later and binds the purchase views found further
        // down.
        initBillingClient();
        this.shareSubject = this.getString(R.string.app_shareSubject);
        this.adscountPrefs = this.getSharedPreferences("adscountPref", MODE_PRIVATE);
        this.adscountDone = this.adscountPrefs.getBoolean("adscountdone", false);
        this.backButton = (ImageView) this.findViewById(R.id.back_Button);
        this.backButton.setOnClickListener(v -> onBackButtonClicked(v));
        this.paymentPrefs = this.getSharedPreferences("payment", MODE_PRIVATE);
        // Defaults to true, so a fresh install loads ads until a purchase clears the flag.
        this.paymentCheck = this.paymentPrefs.getBoolean("check", true);
        this.adsPrefs = this.getSharedPreferences("ads", MODE_PRIVATE);
        // Read here, and written by disableAdsFlag whenever a save or the share dialog runs.
        this.adsEnabled = this.adsPrefs.getBoolean("flag", true);
        this.prefs = this.getSharedPreferences("MyPref", MODE_PRIVATE);
        // key, key1 and key2 hold saveStage, closeCount and purchaseState, each defaulting to 0.
        this.saveStage = this.prefs.getInt("key", 0);
        this.closeCount = this.prefs.getInt("key1", 0);
        this.purchaseState = this.prefs.getInt("key2", 0);
        this.purchaseOption1 = (LinearLayout) this.findViewById(R.id.purchase_option1);
        this.purchaseOption2 = (LinearLayout) this.findViewById(R.id.purchase_option2);
        this.purchaseOption3 = (LinearLayout) this.findViewById(R.id.purchase_option3);
        // Banner, native and interstitial ads are requested only in this branch. When it is
        // skipped, interstitialAd stays null and back presses finish without an ad.
        if (this.paymentCheck) {
            this.bannerAd = (AdView) this.findViewById(R.id.ad);
            // Hidden until onAdLoaded so no empty space shows before a banner arrives;
            // purchaseOption1 is revealed together with it.
            this.bannerAd.setVisibility(View.GONE);
            AdRequest adRequest = new AdRequest.Builder().build();
            this.bannerAd.loadAd(adRequest);
            this.bannerAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    bannerAd.setVisibility(View.VISIBLE);
                    purchaseOption1.setVisibility(View.VISIBLE);
                }
            });
            FrameLayout frameLayout = (FrameLayout) findViewById(R.id.nativeAdContainer);
            // A native ad already cached by NativeAdManager is shown at once. Otherwise one is
            // requested, and on failure purchaseOption2 is hidden.
            if (NativeAdManager.cachedAd != null) {
                NativeAdManager.showAd(getApplication(), frameLayout, purchaseOption2, NativeAdManager.cachedAd);
            } else {
                NativeAdManager.NativeAdCallback callback = new NativeAdManager.NativeAdCallback() {
                    @Override
                    public void onAdLoaded(NativeAd ad) {
                        NativeAdManager.showAd(Good_night.this.getApplication(), frameLayout, Good_night.this.purchaseOption2, ad);
                    }

                    @Override
                    public void onAdFailed() {
                        Good_night.this.purchaseOption2.setVisibility(View.GONE);
                    }
                };
                // The application context is passed, so the request does not hold on to this
                // activity.
                NativeAdManager.requestAd(getApplication(), callback);
            }
            this.loadInterstitialAd();
        }
        ImageView cycleButton = (ImageView) findViewById(R.id.cycleButton);
        cycleButton.setBackgroundResource(R.drawable.ic_sharetext);
        // This icon shares the app link.
        cycleButton.setOnClickListener(v -> onShareAppClicked(v));
        captureLayout1 = (LinearLayout) findViewById(R.id.captureLayout1);
        captureLayout2 = (LinearLayout) findViewById(R.id.captureLayout2);
        captureLayout3 = (LinearLayout) findViewById(R.id.captureLayout3);
        captureLayout4 = (LinearLayout) findViewById(R.id.captureLayout4);
        captureLayout5 = (LinearLayout) findViewById(R.id.captureLayout5);
        captureLayout6 = (LinearLayout) findViewById(R.id.captureLayout6);
        captureLayout7 = (LinearLayout) findViewById(R.id.captureLayout7);
        captureLayout8 = (LinearLayout) findViewById(R.id.captureLayout8);
        captureLayout9 = (LinearLayout) findViewById(R.id.captureLayout9);
        captureLayout10 = (LinearLayout) findViewById(R.id.captureLayout10);
        captureLayout11 = (LinearLayout) findViewById(R.id.captureLayout11);
        captureLayout12 = (LinearLayout) findViewById(R.id.captureLayout12);
        captureLayout13 = (LinearLayout) findViewById(R.id.captureLayout13);
        captureLayout14 = (LinearLayout) findViewById(R.id.captureLayout14);
        captureLayout15 = (LinearLayout) findViewById(R.id.captureLayout15);
        this.shareButton1 = (Button) this.findViewById(R.id.shareButton1);
        this.shareButton2 = (Button) this.findViewById(R.id.shareButton2);
        this.shareButton3 = (Button) this.findViewById(R.id.shareButton3);
        this.shareButton4 = (Button) this.findViewById(R.id.shareButton4);
        this.shareButton5 = (Button) this.findViewById(R.id.shareButton5);
        this.shareButton6 = (Button) this.findViewById(R.id.shareButton6);
        this.shareButton7 = (Button) this.findViewById(R.id.shareButton7);
        this.shareButton8 = (Button) this.findViewById(R.id.shareButton8);
        this.shareButton9 = (Button) this.findViewById(R.id.shareButton9);
        this.shareButton10 = (Button) this.findViewById(R.id.shareButton10);
        this.shareButton11 = (Button) this.findViewById(R.id.shareButton11);
        this.shareButton12 = (Button) this.findViewById(R.id.shareButton12);
        this.shareButton13 = (Button) this.findViewById(R.id.shareButton13);
        this.shareButton14 = (Button) this.findViewById(R.id.shareButton14);
        this.shareButton15 = (Button) this.findViewById(R.id.shareButton15);
        this.copyButton1 = (Button) this.findViewById(R.id.copyButton1);
        this.copyButton2 = (Button) this.findViewById(R.id.copyButton2);
        this.copyButton3 = (Button) this.findViewById(R.id.copyButton3);
        this.copyButton4 = (Button) this.findViewById(R.id.copyButton4);
        this.copyButton5 = (Button) this.findViewById(R.id.copyButton5);
        this.copyButton6 = (Button) this.findViewById(R.id.copyButton6);
        this.copyButton7 = (Button) this.findViewById(R.id.copyButton7);
        this.copyButton8 = (Button) this.findViewById(R.id.copyButton8);
        this.copyButton9 = (Button) this.findViewById(R.id.copyButton9);
        this.copyButton10 = (Button) this.findViewById(R.id.copyButton10);
        this.copyButton11 = (Button) this.findViewById(R.id.copyButton11);
        this.copyButton12 = (Button) this.findViewById(R.id.copyButton12);
        this.copyButton13 = (Button) this.findViewById(R.id.copyButton13);
        this.copyButton14 = (Button) this.findViewById(R.id.copyButton14);
        this.copyButton15 = (Button) this.findViewById(R.id.copyButton15);
        this.saveButton1 = (Button) this.findViewById(R.id.saveButton1);
        this.saveButton2 = (Button) this.findViewById(R.id.saveButton2);
        this.saveButton3 = (Button) this.findViewById(R.id.saveButton3);
        this.saveButton4 = (Button) this.findViewById(R.id.saveButton4);
        this.saveButton5 = (Button) this.findViewById(R.id.saveButton5);
        this.saveButton6 = (Button) this.findViewById(R.id.saveButton6);
        this.saveButton7 = (Button) this.findViewById(R.id.saveButton7);
        this.saveButton8 = (Button) this.findViewById(R.id.saveButton8);
        this.saveButton9 = (Button) this.findViewById(R.id.saveButton9);
        this.saveButton10 = (Button) this.findViewById(R.id.saveButton10);
        this.saveButton11 = (Button) this.findViewById(R.id.saveButton11);
        this.saveButton12 = (Button) this.findViewById(R.id.saveButton12);
        this.saveButton13 = (Button) this.findViewById(R.id.saveButton13);
        this.saveButton14 = (Button) this.findViewById(R.id.saveButton14);
        this.saveButton15 = (Button) this.findViewById(R.id.saveButton15);
        this.emojiText1 = (TextView) this.findViewById(R.id.cardTextView1);
        this.emojiText2 = (TextView) this.findViewById(R.id.cardTextView2);
        this.emojiText3 = (TextView) this.findViewById(R.id.cardTextView3);
        this.emojiText4 = (TextView) this.findViewById(R.id.cardTextView4);
        this.emojiText5 = (TextView) this.findViewById(R.id.cardTextView5);
        this.emojiText6 = (TextView) this.findViewById(R.id.cardTextView6);
        this.emojiText7 = (TextView) this.findViewById(R.id.cardTextView7);
        this.emojiText8 = (TextView) this.findViewById(R.id.cardTextView8);
        this.emojiText9 = (TextView) this.findViewById(R.id.cardTextView9);
        this.emojiText10 = (TextView) this.findViewById(R.id.cardTextView10);
        this.emojiText11 = (TextView) this.findViewById(R.id.cardTextView11);
        this.emojiText12 = (TextView) this.findViewById(R.id.cardTextView12);
        this.emojiText13 = (TextView) this.findViewById(R.id.cardTextView13);
        this.emojiText14 = (TextView) this.findViewById(R.id.cardTextView14);
        this.emojiText15 = (TextView) this.findViewById(R.id.cardTextView15);
        this.cardLayout1 = (LinearLayout) this.findViewById(R.id.captureLayout1);
        this.cardLayout2 = (LinearLayout) this.findViewById(R.id.captureLayout2);
        this.cardLayout3 = (LinearLayout) this.findViewById(R.id.captureLayout3);
        this.cardLayout4 = (LinearLayout) this.findViewById(R.id.captureLayout4);
        this.cardLayout5 = (LinearLayout) this.findViewById(R.id.captureLayout5);
        this.cardLayout6 = (LinearLayout) this.findViewById(R.id.captureLayout6);
        this.cardLayout7 = (LinearLayout) this.findViewById(R.id.captureLayout7);
        this.cardLayout8 = (LinearLayout) this.findViewById(R.id.captureLayout8);
        this.cardLayout9 = (LinearLayout) this.findViewById(R.id.captureLayout9);
        this.cardLayout10 = (LinearLayout) this.findViewById(R.id.captureLayout10);
        this.cardLayout11 = (LinearLayout) this.findViewById(R.id.captureLayout11);
        this.cardLayout12 = (LinearLayout) this.findViewById(R.id.captureLayout12);
        this.cardLayout13 = (LinearLayout) this.findViewById(R.id.captureLayout13);
        this.cardLayout14 = (LinearLayout) this.findViewById(R.id.captureLayout14);
        this.cardLayout15 = (LinearLayout) this.findViewById(R.id.captureLayout15);
        ImageView changeColorButton = (ImageView) this.findViewById(R.id.changeColor);
        // Recolours all fifteen cards at once; each card has no background control of its own.
        changeColorButton.setOnClickListener(v -> cycleBackground(v));
        this.purchaseOption4 = (ImageView) this.findViewById(R.id.purchaseOption4);
        // A purchase click before the SKU query succeeds does nothing.
        this.purchaseOption4.setOnClickListener(v -> ignoreClick(v));
        this.copyButton1.setOnClickListener(this);
        this.copyButton2.setOnClickListener(this);
        this.copyButton3.setOnClickListener(this);
        this.copyButton4.setOnClickListener(this);
        this.copyButton5.setOnClickListener(this);
        this.copyButton6.setOnClickListener(this);
        this.copyButton7.setOnClickListener(this);
        this.copyButton8.setOnClickListener(this);
        this.copyButton9.setOnClickListener(this);
        this.copyButton10.setOnClickListener(this);
        this.copyButton11.setOnClickListener(this);
        this.copyButton12.setOnClickListener(this);
        this.copyButton13.setOnClickListener(this);
        this.copyButton14.setOnClickListener(this);
        this.copyButton15.setOnClickListener(this);
        this.shareButton1.setOnClickListener(this);
        this.shareButton2.setOnClickListener(this);
        this.shareButton3.setOnClickListener(this);
        this.shareButton4.setOnClickListener(this);
        this.shareButton5.setOnClickListener(this);
        this.shareButton6.setOnClickListener(this);
        this.shareButton7.setOnClickListener(this);
        this.shareButton8.setOnClickListener(this);
        this.shareButton9.setOnClickListener(this);
        this.shareButton10.setOnClickListener(this);
        this.shareButton11.setOnClickListener(this);
        this.shareButton12.setOnClickListener(this);
        this.shareButton13.setOnClickListener(this);
        this.shareButton14.setOnClickListener(this);
        this.shareButton15.setOnClickListener(this);
        this.saveButton1.setOnClickListener(this);
        this.saveButton2.setOnClickListener(this);
        this.saveButton3.setOnClickListener(this);
        this.saveButton4.setOnClickListener(this);
        this.saveButton5.setOnClickListener(this);
        this.saveButton6.setOnClickListener(this);
        this.saveButton7.setOnClickListener(this);
        this.saveButton8.setOnClickListener(this);
        this.saveButton9.setOnClickListener(this);
        this.saveButton10.setOnClickListener(this);
        this.saveButton11.setOnClickListener(this);
        this.saveButton12.setOnClickListener(this);
        this.saveButton13.setOnClickListener(this);
        this.saveButton14.setOnClickListener(this);
        this.saveButton15.setOnClickListener(this);
        this.database = new DatabaseHelper(this);
        // Creates or prepares the emoji database before it is opened.
        try {
            this.database.createDatabase();
        } catch (IOException e) {
            // An IOException becomes an Error, which ends the app instead of showing cards with no
            // text.
            throw new Error("Unable To create database");
        }
        this.database.openDatabase();
        emojiList = this.database.getEmojiList();
        // Card N shows entry pageIndex + N - 1; with pageIndex 0 these are entries 0 to 14.
        emojiText1.setText((CharSequence) this.emojiList.get(pageIndex));
        emojiText2.setText((CharSequence) this.emojiList.get(pageIndex + 1));
        emojiText3.setText((CharSequence) this.emojiList.get(pageIndex + 2));
        emojiText4.setText((CharSequence) this.emojiList.get(pageIndex + 3));
        emojiText5.setText((CharSequence) this.emojiList.get(pageIndex + 4));
        emojiText6.setText((CharSequence) this.emojiList.get(pageIndex + 5));
        emojiText7.setText((CharSequence) this.emojiList.get(pageIndex + 6));
        emojiText8.setText((CharSequence) this.emojiList.get(pageIndex + 7));
        emojiText9.setText((CharSequence) this.emojiList.get(pageIndex + 8));
        emojiText10.setText((CharSequence) this.emojiList.get(pageIndex + 9));
        emojiText11.setText((CharSequence) this.emojiList.get(pageIndex + 10));
        emojiText12.setText((CharSequence) this.emojiList.get(pageIndex + 11));
        emojiText13.setText((CharSequence) this.emojiList.get(pageIndex + 12));
        emojiText14.setText((CharSequence) this.emojiList.get(pageIndex + 13));
        emojiText15.setText((CharSequence) this.emojiList.get(pageIndex + 14));
    }

    /**
     * Resumes the action that asked for permission: code 1 saves card cardIndex, and code 2 opens
     * the share dialog for shareIndex.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults, as after an interrupted request, counts as a denial. Only the
        // first result decides.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 1) {
                this.saveImageToGallery();
            }
            if (requestCode == 2) {
                this.showAdPromptDialog();
            }
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission.WRITE_EXTERNAL_STORAGE)) {
            // When the system would still show its own rationale, only a log line is written, and
            // the user can tap the button again.
            Log.d("permission", "a");
        } else {
            // Otherwise the app-settings dialog appears, since the system will not show the
            // permission prompt again.
            this.showPermissionRationale();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Reloads the MyPref counters and the ads flag on each start, so stored values replace the
     * in-memory ones after returning from the store page, a share target or settings. paymentCheck
     * is not reloaded here.
     */
    @Override
    protected void onStart() {
        super.onStart();
        this.adscountPrefs = this.getSharedPreferences("adscountPref", MODE_PRIVATE);
        this.adscountDone = this.adscountPrefs.getBoolean("adscountdone", false);
        prefs = this.getSharedPreferences("MyPref", MODE_PRIVATE);
        this.saveStage = this.prefs.getInt("key", 0);
        this.closeCount = this.prefs.getInt("key1", 0);
        this.purchaseState = this.prefs.getInt("key2", 0);
        this.adsPrefs = this.getSharedPreferences("ads", MODE_PRIVATE);
        this.adsEnabled = this.adsPrefs.getBoolean("flag", true);
    }

    /**
     * Non-cancelable rating dialog with four targets. The rate button and its surrounding layout
     * share the same logic; there is also a maybe-later button and an exit button. A failure while
     * building it, such as a missing view id, is only logged.
     */
    public void showRatingDialog() {
        try {
            AlertDialog d = new AlertDialog.Builder(this).create();
            d.show();
            d.setContentView(R.layout.rate_dialog);
            d.setCancelable(false);
            // All views come from the dialog's own layout, so they can be found only after
            // setContentView.
            Button rtnButton = (Button) d.findViewById(R.id.btnRateNow1);
            Button cancelButton = (Button) d.findViewById(R.id.btnNoThanks);
            Button shareButton = (Button) d.findViewById(R.id.btnExit1);
            LinearLayout purchaseLayout = (LinearLayout) d.findViewById(R.id.linearRateNow);
            // Every handler receives the dialog, so each one can dismiss it itself.
            purchaseLayout.setOnClickListener(v -> onPurchaseLayoutClicked(d, v));
            rtnButton.setOnClickListener(v -> onPurchaseButtonClicked(d, v));
            cancelButton.setOnClickListener(v -> onMaybeLaterClicked(d, v));
            shareButton.setOnClickListener(v -> onRateDialogSkip(d, v));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares a fixed promotional text that includes the store link, through the system chooser.
     */
    public void shareAppLink() {
        Intent shareLink = new Intent("android.intent.action.SEND");
        shareLink.setType("text/plain");
        shareLink.addFlags(524288);
        shareLink.putExtra("android.intent.extra.SUBJECT", "Emoji Art Sharing & Copy Paste");
        shareLink.putExtra("android.intent.extra.TEXT", "Check out this Emoji Art Sharing application and have fun  .Click the link to download now! \n\n https://play.google.com/store/apps/details?id=com.example.EmojiArt");
        startActivity(Intent.createChooser(shareLink, "Share link!"));
    }

    /**
     * Opens the share dialog for card shareIndex, with image share, text share and cancel. It
     * clears the ads flag first. Failures while building the dialog are only logged.
     */
    public void showAdPromptDialog() {
        // Runs each time the dialog opens, including when it is opened from the save dialog.
        disableAdsFlag();
        try {
            AlertDialog d = new AlertDialog.Builder(this).create();
            // show() comes before setContentView for the same reason as in the other dialogs.
            d.show();
            d.setContentView(R.layout.good_night_share_dialog);
            d.setCancelable(false);
            ImageView textCopy = (ImageView) d.findViewById(R.id.text_copy);
            ImageView imageSave = (ImageView) d.findViewById(R.id.image_save);
            ImageView cancelButton = (ImageView) d.findViewById(R.id.share_cancel);
            imageSave.setOnClickListener(v -> onShareCardClicked(d, v));
            textCopy.setOnClickListener(v -> onShareTextClicked(d, v));
            cancelButton.setOnClickListener(v -> dismissDialogFromView(d, v));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Advances saveStage like the other actions, captures card shareIndex through its drawing
     * cache and shares it as a file. Both branches build a FileProvider URI, send it with request
     * code 2 through a chooser, and free the drawing caches after a successful start.
     */
    public void shareCardImage() {
        Bitmap shareImage = null;
        if (saveStage == 0) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", 1);
            editor.apply();
            saveStage = 1;
        } else if (saveStage == 1) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", 2);
            editor.apply();
            saveStage = 2;
        } else if (saveStage == 2) {
            adState = 0;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", 3);
            editor.apply();
            saveStage = 3;
        }
        if (shareIndex == 1) {
            // The drawing cache must be enabled before getDrawingCache renders the view. The
            // result may be null, and the compress calls below check for that.
            captureLayout1.setDrawingCacheEnabled(true);
            shareImage = captureLayout1.getDrawingCache();
        } else if (shareIndex == 2) {
            captureLayout2.setDrawingCacheEnabled(true);
            shareImage = captureLayout2.getDrawingCache();
        } else if (shareIndex == 3) {
            captureLayout3.setDrawingCacheEnabled(true);
            shareImage = captureLayout3.getDrawingCache();
        } else if (shareIndex == 4) {
            captureLayout4.setDrawingCacheEnabled(true);
            shareImage = captureLayout4.getDrawingCache();
        } else if (shareIndex == 5) {
            captureLayout5.setDrawingCacheEnabled(true);
            shareImage = captureLayout5.getDrawingCache();
        } else if (shareIndex == 6) {
            captureLayout6.setDrawingCacheEnabled(true);
            shareImage = captureLayout6.getDrawingCache();
        } else if (shareIndex == 7) {
            captureLayout7.setDrawingCacheEnabled(true);
            shareImage = captureLayout7.getDrawingCache();
        } else if (shareIndex == 8) {
            captureLayout8.setDrawingCacheEnabled(true);
            shareImage = captureLayout8.getDrawingCache();
        } else if (shareIndex == 9) {
            captureLayout9.setDrawingCacheEnabled(true);
            shareImage = captureLayout9.getDrawingCache();
        } else if (shareIndex == 10) {
            captureLayout10.setDrawingCacheEnabled(true);
            shareImage = captureLayout10.getDrawingCache();
        } else if (shareIndex == 11) {
            captureLayout11.setDrawingCacheEnabled(true);
            shareImage = captureLayout11.getDrawingCache();
        } else if (shareIndex == 12) {
            captureLayout12.setDrawingCacheEnabled(true);
            shareImage = captureLayout12.getDrawingCache();
        } else if (shareIndex == 13) {
            captureLayout13.setDrawingCacheEnabled(true);
            shareImage = captureLayout13.getDrawingCache();
        } else if (shareIndex == 14) {
            captureLayout14.setDrawingCacheEnabled(true);
            shareImage = captureLayout14.getDrawingCache();
        } else if (shareIndex == 15) {
            captureLayout15.setDrawingCacheEnabled(true);
            shareImage = captureLayout15.getDrawingCache();
        }
        // SDK 29 and above use app-specific external storage, which needs no storage permission.
        if (Build.VERSION.SDK_INT >= 29) {
            File path = new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "my_images");
            path.mkdirs();
            // The name is fixed, so each share overwrites the previous image.
            File imageFile = new File(path, "Card.png");
            FileOutputStream out;
            try {
                out = new FileOutputStream(imageFile);
                if (shareImage != null) {
                    shareImage.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                out.flush();
                out.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // FileProvider resolves this only if a provider with the authority package name +
            // ".provider" exposes the my_images folder.
            Uri uri = FileProvider.getUriForFile(this, this.getApplicationContext().getPackageName() + ".provider", imageFile);
            Intent shareIntent = new Intent("android.intent.action.SEND");
            shareIntent.addFlags(1);
            shareIntent.putExtra("android.intent.extra.STREAM", uri);
            shareIntent.setType("image/png");
            // Request code 2 lets onActivityResult run the rating check when the chooser returns.
            this.startActivityForResult(Intent.createChooser(shareIntent, "Share Image Via:"), 2);
            this.clearDrawingCaches();
        } else {
            File file = Environment.getExternalStorageDirectory();
            File myDir = new File(file.getAbsolutePath());
            // i stays 1, so the file is always "Good Night Emoji Art1.jpeg" at the external
            // storage root, and each share overwrites it.
            int i = 1;
            File imageFile = new File(myDir, "Good Night Emoji Art" + i + ".jpeg");
            try {
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setType("image/*");
                outputStream = new FileOutputStream(imageFile);
                if (shareImage != null) {
                    shareImage.compress(Bitmap.CompressFormat.JPEG, 60, outputStream);
                }
                outputStream.flush();
                outputStream.close();
                // This branch uses a fixed authority string rather than the package-based one
                // above.
                Uri uri = FileProvider.getUriForFile(this, "com.prodatadoctor.EmojiArt.provider", imageFile);
                shareIntent.putExtra("android.intent.extra.STREAM", uri);
                shareIntent.putExtra("android.intent.extra.SUBJECT", this.shareSubject);
                this.startActivityForResult(Intent.createChooser(shareIntent, "share Via"), 2);
                // Caches are freed only after a successful write. An IOException leaves them until
                // the next save frees the capture layouts.
                this.clearDrawingCaches();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Advances saveStage as the other actions do, then starts the text share.
     */
    public void shareSelectedText() {
        if (saveStage == 0) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", 1);
            editor.apply();
            saveStage = 1;
        } else if (saveStage == 1) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", 2);
            editor.apply();
            saveStage = 2;
        } else if (saveStage == 2) {
            adState = 0;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", 3);
            editor.apply();
            saveStage = 3;
        }
        // Every branch makes the same call, so the chain acts as a range check: a shareIndex
        // outside 1 to 15 shares nothing, but the counter has already advanced.
        if (this.shareIndex == 1) {
            this.startTextShare();
        } else if (this.shareIndex == 2) {
            this.startTextShare();
        } else if (this.shareIndex == 3) {
            this.startTextShare();
        } else if (this.shareIndex == 4) {
            this.startTextShare();
        } else if (this.shareIndex == 5) {
            this.startTextShare();
        } else if (this.shareIndex == 6) {
            this.startTextShare();
        } else if (this.shareIndex == 7) {
            this.startTextShare();
        } else if (this.shareIndex == 8) {
            this.startTextShare();
        } else if (this.shareIndex == 9) {
            this.startTextShare();
        } else if (this.shareIndex == 10) {
            this.startTextShare();
        } else if (this.shareIndex == 11) {
            this.startTextShare();
        } else if (this.shareIndex == 12) {
            this.startTextShare();
        } else if (this.shareIndex == 13) {
            this.startTextShare();
        } else if (this.shareIndex == 14) {
            this.startTextShare();
        } else if (this.shareIndex == 15) {
            this.startTextShare();
        }
    }

    /**
     * Asks the Play ReviewManager for a ReviewInfo. The result goes to onConsentInfoUpdated, which
     * starts the in-app rating flow on success or resets the counters on failure.
     */
    public void requestConsentForm() {
        ReviewManager consentInformation = ReviewManagerFactory.create(this);
        consentInformation.requestReviewFlow().addOnCompleteListener(
                consentInfoUpdateResult -> onConsentInfoUpdated(consentInformation, consentInfoUpdateResult));
    }

    /**
     * Stores flag=false in the "ads" store and mirrors it in adsEnabled. Because apply() writes
     * asynchronously, the field is set directly so it is current at once.
     */
    public void disableAdsFlag() {
        SharedPreferences.Editor editor = this.adsPrefs.edit();
        editor.putBoolean("flag", false);
        editor.apply();
        this.adsEnabled = false;
    }
}
