/*
 * Runs a screen of 18 emoji-text cards. onCreate loads strings from DatabaseHelper into the cards
 * and routes each card's copy, save and share buttons to onClick, which copies text to the
 * clipboard, renders a card row to a JPEG, or opens a dialog to share the card as text or as an
 * image. A promptStage counter in the "MyPref" store rises on each save or share, and at 3 it
 * brings up a rating dialog that leads to the in-app rating flow or a store page. While the
 * "payment" flag "check" is true, banner, native and interstitial ads load, and a billing
 * connection lets the ad areas start a purchase that clears that flag. Fields such as slotIndex,
 * selectedRow and selectedTextIndex carry the chosen card between clicks, permission callbacks and
 * dialogs, so they must be set before the methods that read them run.
 */
package com.example.newuser.emojisart;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import database.DatabaseHelper;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.google.android.gms.tasks.Task;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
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
import androidx.core.content.FileProvider;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Acts as the click listener for all 54 card buttons (18 copy, 18 share, 18 save) and as the
 * billing purchases listener. State is kept in instance fields and shared preferences, so most
 * handlers depend on values written by earlier clicks, dialogs or asynchronous callbacks rather
 * than on their own arguments.
 */
public class Sms extends Activity implements PurchasesUpdatedListener, View.OnClickListener{
    /**
     * Requested together, with request code 1 for a save or 2 for a share, only on API 29 and
     * below when write access is missing. onRequestPermissionsResult looks only at
     * grantResults[0], which is the first entry here, read access. INTERNET is a normal permission
     * that the system grants at install, so it has no effect on the outcome.
     */
    private static final String[] requiredPermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET,
    };
    /**
     * Static, so each instance that runs initBilling replaces the client seen by every instance.
     * The purchase-flow lambdas, queryPurchases and handlePurchase all use whichever client was
     * built most recently.
     */
    public static BillingClient billingClient;
    /**
     * Used by the pre-API-29 branch of saveCardAndShare, which opens, writes and closes it within
     * that one call, so no stream stays open between shares.
     */
    FileOutputStream fileStream = null;
    private AdView bannerAd;

    /**
     * Null until loadInterstitialAd gets an ad, and set back to null when loading fails, when the
     * ad is dismissed, or when it fails to show. showInterstitialOrFinish uses this null to choose
     * between showing the ad and finishing at once.
     */
    public InterstitialAd interstitialAd;
    /**
     * myPrefs is the "MyPref" store, holding promptStage under "key", backState under "key1" and
     * premiumState under "key2". Several handlers reassign it to the same store before editing.
     * paymentPrefs is the "payment" store, whose boolean "check" decides in onCreate whether ads
     * are loaded.
     */
    SharedPreferences myPrefs,paymentPrefs;
    /**
     * The "ads" store. Its boolean "flag" is read into adsFlag in onCreate and onStart, and
     * disableAdsFlag writes it false on every save and every time the share dialog opens.
     */
    SharedPreferences adsPrefs;
    /**
     * The "adscountPref" store, read into adsCountDone in onCreate and again in onStart.
     */
    SharedPreferences adsCountPrefs;

    /**
     * closeImage starts with a listener that does nothing and is switched to the purchase flow
     * once product details arrive. backImage forwards taps to onBackPressed, so the on-screen back
     * control follows the same rating, ad and finish rules as the system back key.
     */
    ImageView closeImage,backImage;
    /**
     * The banner, native and reward containers. After a successful product-details query, tapping
     * any of them starts the purchase flow, like closeImage.
     */
    LinearLayout bannerAdContainer,nativeAdContainer,rewardAdContainer;

    /**
     * Bound in onCreate to the same canvasRow ids as canvasLayout1..18, so cellLayoutN and
     * canvasLayoutN are the same view. This group is used for background cycling, for
     * drawing-cache capture in saveCardAndShare and for clearing those caches.
     */
    LinearLayout cellLayout1,cellLayout2,cellLayout3,cellLayout4,cellLayout5,cellLayout6,cellLayout7,cellLayout8,cellLayout9,cellLayout10,cellLayout11,cellLayout12,cellLayout13,cellLayout14,cellLayout15,cellLayout16,cellLayout17,cellLayout18;
    /**
     * Rendered straight onto a fresh Bitmap by saveImage. Card number slotIndex + 1 selects the
     * layout, so slotIndex 0 draws canvasLayout1 and slotIndex 17 draws canvasLayout18.
     */
    LinearLayout canvasLayout1,canvasLayout2,canvasLayout3,canvasLayout4,canvasLayout5,canvasLayout6,canvasLayout7,canvasLayout8,canvasLayout9,canvasLayout10,canvasLayout11,canvasLayout12,canvasLayout13,canvasLayout14,canvasLayout15,canvasLayout16,canvasLayout17,canvasLayout18;

    /**
     * Save buttons, bound in onCreate to ids el1, el2, el3, el5, el6, el7, el8, el9, el91 and then
     * el10..el18. The button for the last saved card is drawn disabled until a different card is
     * saved.
     */
    Button slotButton1,slotButton2,slotButton3,slotButton4,slotButton5,slotButton6,slotButton7,slotButton8,slotButton9,slotButton10,slotButton11,slotButton12,slotButton13,slotButton14,slotButton15,slotButton16,slotButton17,slotButton18;
    /**
     * Share buttons, bound to imagesdcard, imagesdcard2, imagesdcard3, imagesdcard5..imagesdcard9,
     * imagesdcard91 and imagesdcard10..imagesdcard18. Each sets selectedRow and opens the share
     * options dialog, asking for storage permission first on API 29 and below.
     */
    Button actionButton1,actionButton2,actionButton3,actionButton4,actionButton5,actionButton6,actionButton7,actionButton8,actionButton9,actionButton10,actionButton11,actionButton12,actionButton13,actionButton14,actionButton15,actionButton16,actionButton17,actionButton18;
    /**
     * Copy buttons, bound to d10row1b1, d2row1b11, d2row1b112, d7row1b1, d7row1b11..d7row1b15 and
     * d10row1b11..d10row1b19, which onClick maps in that order to selectedTextIndex 1..18.
     */
    Button selectButton1,selectButton2,selectButton3,selectButton4,selectButton5,selectButton6,selectButton7,selectButton8,selectButton9,selectButton10,selectButton11,selectButton12,selectButton13,selectButton14,selectButton15,selectButton16,selectButton17,selectButton18;
    /**
     * emojiTextN shows emojiList entry textOffset + N - 1. The first three fields use the matching
     * view id, but from emojiText4 on, the view id is one higher than the field number: emojiText4
     * is R.id.emojiText5 and emojiText18 is R.id.emojiText19.
     */
    TextView emojiText1,emojiText2,emojiText3,emojiText4,emojiText5,emojiText6,emojiText7,emojiText8,emojiText9,emojiText10,emojiText11,emojiText12,emojiText13,emojiText14,emojiText15,emojiText16,emojiText17,emojiText18;
    /**
     * Zero-based card index, 0..17, set by the save buttons before saveImage runs or before a
     * permission request. It stays set so that onRequestPermissionsResult can finish the save for
     * the same card, and resetSaveButtons also reads it to keep that card's button disabled.
     */
    int slotIndex;
    /**
     * One-based card number, 1..18, read by saveCardAndShare and shareText. Save clicks set it to
     * slotIndex + 1, so the share offered after a save refers to the card just saved.
     */
    int selectedRow;
    DatabaseHelper databaseHelper;
    /**
     * One-based card number, 1..18, set by the copy buttons just before copySelectedText reads it.
     */
    int selectedTextIndex;
    /**
     * promptStage counts saves and shares through 0, 1, 2 and 3, and becomes 4 once the rating
     * dialog's Rate or Later path is taken. backState is loaded from "key1", and only the value 2
     * enables the rating dialog in onBackPressed and onCancelExitDialog. exitState switches
     * between 0 and 2 to alternate back-press behaviour. premiumState is 3 after a completed
     * in-app rating flow and 0 otherwise, and it decides whether Rate starts that flow or opens
     * the store page.
     */
    int promptStage, backState, exitState,premiumState;
    /**
     * Boxed copy of "payment"/"check", which defaults to true. onCreate loads ads only while it is
     * true. A successful purchase, or a purchase the store reports as already owned, stores false
     * and updates this field to match.
     */
    Boolean isPaid;
    /**
     * Mirror of "ads"/"flag", refreshed in onStart and cleared by disableAdsFlag.
     */
    boolean adsFlag;
    boolean adsCountDone = false;
    /**
     * Read from R.string.sms in onCreate and sent as EXTRA_SUBJECT by shareText and by the
     * pre-API-29 image share.
     */
    String shareSubject;
    /**
     * Opened with ACTION_VIEW when the rating dialog is accepted while premiumState is not 0.
     */
    String storeUrl = "https://play.google.com/store/apps/details?id=com.example.emojiart";

    /**
     * Fifteen background drawables that cycleBackground applies in this order, wrapping back to
     * the first after the last.
     */
    int[] backgroundResIds={
            R.drawable.linebg_year_paid_book1,
            R.drawable.paid_capital,
            R.drawable.paid_forest,
            R.drawable.paid_water,
            R.drawable.paid_couple,
            R.drawable.paid_kpop,
            R.drawable.paid_flower,
            R.drawable.paid_sky,
            R.drawable.paid_tree,
            R.drawable.linebg_free,
            R.drawable.linebg_year_free_book,
            R.drawable.linebg_year_paid_book2,
            R.drawable.expired,
            R.drawable.free_couple,
            R.drawable.free_dark_couple,
    };

    /**
     * Text most recently copied or shared. When a selector matches no card it keeps its previous
     * value, and before any assignment it is null.
     */
    String copiedText;

    /**
     * Index of the background that the next cycleBackground call applies, so the first tap applies
     * entry 0 and the sixteenth tap applies entry 0 again.
     */
    int backgroundIndex=0;
    /**
     * Filled from databaseHelper.getEmojiList() in onCreate. Elements are cast to CharSequence, and
     * at least textOffset + 18 entries must exist.
     */
    ArrayList emojiList = new ArrayList<>();
    /**
     * Not changed anywhere in this class, so the cards show emojiList entries 0..17.
     */
    int textOffset = 0;

    /**
     * Resumes the action that triggered the request. Code 1 continues a save for the slotIndex
     * stored before the request, and code 2 opens the share dialog for the stored selectedRow. Any
     * other code does nothing even when the permission is granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only the first result is checked. An empty result array, which the system delivers when
        // a request is interrupted, takes the denial branch below.
        if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {

            // Both checks run independently, but a given request code can match at most one of
            // them.
            if (requestCode==1) {
                saveImage();
            }
            // The share dialog reads selectedRow, which the share button set before requesting the
            // permission.
            if (requestCode==2) {

                showShareOptionsDialog();


            }
        } else {
            // True when the user has denied the permission without ticking "don't ask again". In
            // that case the code only logs, and the next tap simply asks again. False after a
            // permanent denial, when asking again would fail silently, so the settings dialog is
            // shown instead.
            boolean showRationale = ActivityCompat.
                    shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (showRationale) {
                Log.d("a", "b");
            } else {
                // permission denied checkbox selected
                showPermissionRationale();
            }

        }
    }





    /**
     * Copies card selectedTextIndex to the clipboard and then shows the copy-confirmation dialog.
     * An index outside 1..18 leaves copiedText at its previous value. If nothing was ever
     * assigned, the + "" concatenation below turns null into the four-letter text "null" rather
     * than throwing.
     */
    private void copySelectedText(){
        // The same if-else ladder appears in shareText but keyed on selectedRow. Both map card
        // number N to emojiTextN.
        if(selectedTextIndex==1){
            copiedText=emojiText1.getText().toString();
        } else if(selectedTextIndex==2){
            copiedText=emojiText2.getText().toString();

        } else if(selectedTextIndex==3){
            copiedText=emojiText3.getText().toString();

        } else if(selectedTextIndex==4){
            copiedText=emojiText4.getText().toString();

        } else if(selectedTextIndex==5){
            copiedText=emojiText5.getText().toString();

        } else if(selectedTextIndex==6){
            copiedText=emojiText6.getText().toString();

        } else if(selectedTextIndex==7){
            copiedText=emojiText7.getText().toString();

        } else if(selectedTextIndex==8){
            copiedText=emojiText8.getText().toString();

        } else if(selectedTextIndex==9){
            copiedText=emojiText9.getText().toString();

        } else if(selectedTextIndex==10){
            copiedText=emojiText10.getText().toString();

        } else if(selectedTextIndex==11){
            copiedText=emojiText11.getText().toString();

        }else if(selectedTextIndex==12){
            copiedText=emojiText12.getText().toString();

        }else if(selectedTextIndex==13){
            copiedText=emojiText13.getText().toString();

        }else if(selectedTextIndex==14){
            copiedText=emojiText14.getText().toString();

        }else if(selectedTextIndex==15){
            copiedText=emojiText15.getText().toString();

        }else if(selectedTextIndex==16){
            copiedText=emojiText16.getText().toString();

        }else if(selectedTextIndex==17){
            copiedText=emojiText17.getText().toString();

        }else if(selectedTextIndex==18){
            copiedText=emojiText18.getText().toString();

        }

        // Taken from the activity context, so the clip is placed in the system clipboard, where
        // other apps can paste it.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // "Sms" is the clip label that the system stores with the text. Only the text itself is
        // pasted into other apps.
        ClipData clip = ClipData.newPlainText("Sms", copiedText+"");
        clipboard.setPrimaryClip(clip);
        // Shown after every copy, including a copy of stale or null text.
        dismissDialogsOnly();
    };

    /**
     * Called after saveCardAndShare starts its chooser. It frees the bitmaps that getDrawingCache
     * built, so the next capture redraws the card with its current background and text. Caching
     * stays enabled on every card.
     */
    private void clearDrawingCaches() {
        cellLayout1.destroyDrawingCache();
        cellLayout2.destroyDrawingCache();
        cellLayout3.destroyDrawingCache();
        cellLayout4.destroyDrawingCache();
        cellLayout5.destroyDrawingCache();
        cellLayout6.destroyDrawingCache();
        cellLayout7.destroyDrawingCache();
        cellLayout8.destroyDrawingCache();
        cellLayout9.destroyDrawingCache();
        cellLayout10.destroyDrawingCache();
        cellLayout11.destroyDrawingCache();
        cellLayout12.destroyDrawingCache();
        cellLayout13.destroyDrawingCache();
        cellLayout14.destroyDrawingCache();
        cellLayout15.destroyDrawingCache();
        cellLayout16.destroyDrawingCache();
        cellLayout17.destroyDrawingCache();
        cellLayout18.destroyDrawingCache();
    }

    /**
     * Positive button of the permission dialog. It closes the dialog and opens this app's page in
     * system settings, addressed by a package URI built from getPackageName(), where a permanently
     * denied permission can still be granted by hand.
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        dialog.cancel();
        // Uri.fromParts("package", name, null) is the form that
        // ACTION_APPLICATION_DETAILS_SETTINGS expects for naming an app.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    /**
     * OK button of the copy-confirmation dialog. Static because it needs nothing from the
     * activity.
     */
    private static void dismissDialog(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Share button of the post-save dialog. It opens the share options for selectedRow, which the
     * save click set to the saved card's number, so the share uses the same card.
     */
    private void onShareDialogClick(AlertDialog dialog, View view) {
        showShareOptionsDialog();
        dialog.dismiss();
    }

    /**
     * Close button of the post-save dialog. When saves and shares have brought promptStage to
     * exactly 3, closing it is one of the points where the rating dialog appears.
     */
    private void dismissAndRetry(AlertDialog dialog, View view) {
        dialog.dismiss();
        if (promptStage == 3) {
            showRatingDialog();
        }
    }

    /**
     * Completion callback of MediaScannerConnection.scanFile in saveImage. It logs the scanned
     * path and the content URI assigned to it.
     */
    private static void logScanResult(String path, Uri uri){
        Log.i("ExternalStorage", "Scanned " + path + ":");
        Log.i("ExternalStorage", "-> uri=" + uri);
    }

    /**
     * Consume callback set up by handlePurchase. On code 0 (BillingResponseCode.OK) it stores
     * "check" = false, so onCreate skips all ad loading from then on, and mirrors that in isPaid.
     * The token argument is not read.
     */
    private void handleAcknowledge(BillingResult billingResult, String str) {
        Log.i(ContentValues.TAG, billingResult.getDebugMessage());
        // Other response codes leave the stored flag as it was, so a failed consume keeps ads on.
        if(billingResult.getResponseCode() == 0) {

            SharedPreferences.Editor editor = paymentPrefs.edit();
            editor.putBoolean("check", false);
            editor.apply();
            isPaid = false;
        }
    }

    /**
     * Bound to closeImage. It builds flow parameters from the first SkuDetails in the list that
     * onProductDetailsLoaded received and launches the store's purchase screen over this activity.
     * An empty list makes get(0) throw, and the catch prints the exception, so the tap has no
     * visible effect. The purchase result arrives later through onPurchasesUpdated.
     */
    private void launchPurchaseFlow1(List details, View view){
        try{
            // The cast assumes the list holds SkuDetails, which is what querySkuDetailsAsync
            // delivers.
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails((SkuDetails) details.get(0)).build();
            BillingResult responseCode = billingClient.launchBillingFlow(this, billingFlowParams);
            int responseCode2 = responseCode.getResponseCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Same steps as launchPurchaseFlow1, bound to bannerAdContainer.
     */
    private void launchPurchaseFlow2(List details, View view){
        try{
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails((SkuDetails) details.get(0)).build();
            BillingResult responseCode = billingClient.launchBillingFlow(this, billingFlowParams);
            int responseCode2 = responseCode.getResponseCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Same steps as launchPurchaseFlow1, bound to nativeAdContainer.
     */
    private void launchPurchaseFlow3(List details, View view){
        try{
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails((SkuDetails) details.get(0)).build();
            BillingResult responseCode = billingClient.launchBillingFlow(this, billingFlowParams);
            int responseCode2 = responseCode.getResponseCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Same steps as launchPurchaseFlow1, bound to rewardAdContainer.
     */
    private void launchPurchaseFlow4(List details, View view){
        try{
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails((SkuDetails) details.get(0)).build();
            BillingResult responseCode = billingClient.launchBillingFlow(this, billingFlowParams);
            int responseCode2 = responseCode.getResponseCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Callback of queryPurchases. Only when the query returns code 0 with a non-null list does it
     * replace the listeners on closeImage and the three ad containers, so that tapping any of them
     * opens the purchase flow for the queried product. On failure those views keep their previous
     * listeners, which leaves closeImage doing nothing.
     */
    private void onProductDetailsLoaded(BillingResult billingResult, List details) {
        // An OK result can still carry an empty list, for example when the product id is unknown.
        // The listeners are set anyway, and the launch methods then catch the failing get(0).
        if (billingResult.getResponseCode() == 0 && details != null) {
            this.closeImage.setOnClickListener(view -> launchPurchaseFlow1(details,view));
            bannerAdContainer.setOnClickListener(view->launchPurchaseFlow2(details,view));
            nativeAdContainer.setOnClickListener(view->launchPurchaseFlow3(details,view));
            rewardAdContainer.setOnClickListener(view->launchPurchaseFlow4(details,view));

        }
    }
    /**
     * Listener for backImage. It calls onBackPressed so the on-screen arrow follows the same
     * rating, ad and finish rules as the system back key.
     */
    private void onBackButtonClick(View view) {
        onBackPressed();
    }

    /**
     * Listener for the share icon. It shares the app itself through shareApp, not a card.
     */
    private void onShareClick(View view) {
        shareApp();

    }

    /**
     * Placeholder listener on closeImage until product details load.
     */
    private static void onNoOpClick(View view) {
    }

    /**
     * Applies backgroundResIds[backgroundIndex] to all 18 cards and then advances the index,
     * wrapping at the array length. With the 15 entries here, a tap while the index is 14 applies
     * the last drawable and resets the index to 0 for the next tap. The view argument is not read.
     */
    private void cycleBackground(View view) {
        cellLayout1.setBackgroundResource(backgroundResIds[backgroundIndex]);
        cellLayout2.setBackgroundResource(backgroundResIds[backgroundIndex]);
        cellLayout3.setBackgroundResource(backgroundResIds[backgroundIndex]);
        cellLayout4.setBackgroundResource(backgroundResIds[backgroundIndex]);
        cellLayout5.setBackgroundResource(backgroundResIds[backgroundIndex]);
        cellLayout6.setBackgroundResource(backgroundResIds[backgroundIndex]);
        cellLayout7.setBackgroundResource(backgroundResIds[backgroundIndex]);
        cellLayout8.setBackgroundResource(backgroundResIds[backgroundIndex]);
        cellLayout9.setBackgroundResource(backgroundResIds[backgroundIndex]);
        cellLayout10.setBackgroundResource(backgroundResIds[backgroundIndex]);
        cellLayout11.setBackgroundResource(backgroundResIds[backgroundIndex]);
        cellLayout12.setBackgroundResource(backgroundResIds[backgroundIndex]);
        cellLayout13.setBackgroundResource(backgroundResIds[backgroundIndex]);
        cellLayout14.setBackgroundResource(backgroundResIds[backgroundIndex]);
        cellLayout15.setBackgroundResource(backgroundResIds[backgroundIndex]);
        cellLayout16.setBackgroundResource(backgroundResIds[backgroundIndex]);
        cellLayout17.setBackgroundResource(backgroundResIds[backgroundIndex]);
        cellLayout18.setBackgroundResource(backgroundResIds[backgroundIndex]);
        // The increment comes after the cards are painted, so backgroundIndex always points at the
        // drawable the next tap will use.
        backgroundIndex++;
        if(backgroundIndex==backgroundResIds.length)
        {
            backgroundIndex=0;
        }
    }

    /**
     * Cancel button of the rating dialog. exitState becomes 2 in every case. With promptStage 3 it
     * closes the dialog and stores "key" and "key1" as 0, so three more saves or shares must bring
     * the counter back to 3 before the dialog reappears. Otherwise, with backState 2, it finishes
     * the activity and stores backState 0. In any other state the dialog stays open.
     */
    private void onCancelExitDialog(AlertDialog dialog, View view) {
        exitState = 2;
        // This check comes first, so a dialog raised by the save/share counter is dismissed
        // without leaving the screen even when backState is also 2.
        if (promptStage == 3) {
            dialog.dismiss();
            promptStage=0;
            myPrefs = this.getSharedPreferences("MyPref", MODE_PRIVATE);
            SharedPreferences.Editor editor1 = myPrefs.edit();
            editor1.putInt("key",promptStage);
            editor1.putInt("key1", 0);
            editor1.apply();
        } else if (backState == 2) {
            // finish() only schedules teardown, so the preference write and dismiss below still
            // run and the dialog does not leak its window.
            finish();
            backState=0;
            myPrefs = this.getSharedPreferences("MyPref", MODE_PRIVATE);
            SharedPreferences.Editor editor1 = myPrefs.edit();
            editor1.putInt("key1", backState);
            editor1.apply();
            dialog.dismiss();
        }
    }

    /**
     * Tapping the dialog body acts like the Rate button. With premiumState 0 it sets exitState 2
     * and starts the in-app rating flow through requestConsent. Otherwise it stores promptStage
     * and backState as 4 and opens storeUrl. With both at 4, saves and shares no longer advance
     * the counter and onBackPressed skips the dialog.
     */
    private void onRatePromptLayoutClick(AlertDialog dialog, View view) {
        // premiumState comes from "key2". It is 0 until a rating flow completes successfully,
        // after which the store page is used instead.
        if (premiumState == 0) {
            exitState = 2;
            requestConsent();
            dialog.dismiss();
        } else {
            dialog.dismiss();
            promptStage = 4;
            backState=4;
            myPrefs = this.getSharedPreferences("MyPref", MODE_PRIVATE);
            SharedPreferences.Editor editor1 = myPrefs.edit();
            editor1.putInt("key", promptStage);
            editor1.putInt("key1", backState);
            editor1.apply();
            // ACTION_VIEW on an https URI opens whichever app handles it, such as the store app or
            // a browser. startActivity throws ActivityNotFoundException if nothing can handle it,
            // and nothing here catches that.
            Uri uri = Uri.parse(storeUrl);
            Intent goToGooglePlay = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(goToGooglePlay);
        }
    }
    /**
     * Same logic as onRatePromptLayoutClick, bound to the rate_us button.
     */
    private void onRatePromptClick(AlertDialog dialog, View view) {

        if (premiumState == 0) {
            exitState = 2;
            requestConsent();
            dialog.dismiss();
        } else {
            dialog.dismiss();
            promptStage = 4;
            backState=4;
            myPrefs = this.getSharedPreferences("MyPref", MODE_PRIVATE);
            SharedPreferences.Editor editor1 = myPrefs.edit();
            editor1.putInt("key", promptStage);
            editor1.putInt("key1", backState);
            editor1.apply();
            Uri uri = Uri.parse(storeUrl);
            Intent goToGooglePlay = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(goToGooglePlay);
        }
    }
    /**
     * Later button. It stores the same retired state as the store path (promptStage and backState
     * 4) but opens nothing, so the rating dialog stops appearing without the user rating.
     */
    private void onLaterClick(AlertDialog dialog, View view) {
        dialog.dismiss();
        promptStage = 4;
        backState=4;
        myPrefs = this.getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor editor1 = myPrefs.edit();
        editor1.putInt("key", promptStage);
        editor1.putInt("key1", backState);
        editor1.apply();
    }

    /**
     * Image option of the share dialog. It captures card selectedRow and opens a chooser before
     * closing the dialog.
     */
    private void onShareCardClick(AlertDialog dialog, View view) {
        saveCardAndShare();
        dialog.dismiss();
    }

    /**
     * Text option of the share dialog. It advances promptStage and shares the card text before
     * closing the dialog.
     */
    private void onShareTextClick(AlertDialog dialog, View view) {
        shareSelectedText();
        dialog.dismiss();
    }


    /**
     * Close icon of the share dialog. It only dismisses; promptStage is not advanced because
     * nothing was shared.
     */
    private static void onDialogDismissClick(AlertDialog dialog, View view) {
        dialog.dismiss();
    }


    /**
     * Completion of launchReviewFlow. A successful task stores premiumState 3 under "key2", so
     * later Rate taps open the store page. A failed task stores 0, so the in-app rating flow is
     * tried again. Task success only means the flow finished, not that the user left a rating.
     */
    private void onSubscriptionChecked(Task consentInfo) {
        if (consentInfo.isSuccessful()) {
           premiumState=3;

        } else {
         premiumState=0;
        }
        myPrefs = this.getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor editor1 = myPrefs.edit();
        editor1.putInt("key2",premiumState);
        editor1.apply();
    }

    /**
     * Completion of requestReviewFlow. On success, the ReviewInfo it returned is passed to
     * launchReviewFlow, whose completion goes to onSubscriptionChecked. On failure it zeroes
     * premiumState and stores promptStage and "key1" as 0, restarting the save/share count, while
     * premiumState itself changes only in memory.
     */
    private void onConsentChecked(ReviewManager consentManager, Task consentInfo) {
        if (consentInfo.isSuccessful()) {
            // The ReviewInfo must come from a successful requestReviewFlow and is passed on
            // without being kept, so each Rate tap requests a fresh one.
            consentManager.launchReviewFlow(this, (ReviewInfo) consentInfo.getResult()).addOnCompleteListener(info -> onSubscriptionChecked(info));
        } else {
            // exitState 2 here means the next back press with backState 2 finishes without showing
            // the dialog again.
            premiumState=0;
            exitState=2;
            promptStage=0;
            myPrefs = this.getSharedPreferences("MyPref", MODE_PRIVATE);
            SharedPreferences.Editor editor = myPrefs.edit();
            editor.putInt("key", promptStage);
            editor.putInt("key1", 0);
            editor.apply();

        }
    }

    /**
     * Builds the billing client with this activity as its purchases listener and starts an
     * asynchronous connection. Product details are queried only after setup reports code 0,
     * because queries need a connected client. enablePendingPurchases is called before build,
     * which the billing library requires.
     */
    private void initBilling() {
        billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        // Runs independently of the rest of onCreate. The purchase buttons stay inactive until the
        // setup and query callbacks have both run.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Code 0 is BillingResponseCode.OK. Any other setup result leaves the product
                // query unsent.
                if (billingResult.getResponseCode() == 0) {
                    Sms.this.queryPurchases();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Reads card selectedRow and sends it as plain text with shareSubject as the subject. The send
     * is started for result with request code 2, the same code the image share uses, so
     * onActivityResult raises the rating dialog after either kind of share once promptStage is 3.
     * A row outside 1..18 shares the previous copiedText.
     */
    private void shareText() {
        if(selectedRow==1){
            copiedText=emojiText1.getText().toString();
        } else if(selectedRow==2){
            copiedText=emojiText2.getText().toString();
        } else if(selectedRow==3){
            copiedText=emojiText3.getText().toString();
        } else if(selectedRow==4){
            copiedText=emojiText4.getText().toString();
        } else if(selectedRow==5){
            copiedText=emojiText5.getText().toString();
        } else if(selectedRow==6){
            copiedText=emojiText6.getText().toString();
        } else if(selectedRow==7){
            copiedText=emojiText7.getText().toString();
        } else if(selectedRow==8){
            copiedText=emojiText8.getText().toString();
        } else if(selectedRow==9){
            copiedText=emojiText9.getText().toString();
        } else if(selectedRow==10){
            copiedText=emojiText10.getText().toString();
        } else if(selectedRow==11){
            copiedText=emojiText11.getText().toString();
        } else if(selectedRow==12){
            copiedText=emojiText12.getText().toString();
        } else if(selectedRow==13){
            copiedText=emojiText13.getText().toString();
        } else if(selectedRow==14){
            copiedText=emojiText14.getText().toString();
        } else if(selectedRow==15){
            copiedText=emojiText15.getText().toString();
        } else if(selectedRow==16){
            copiedText=emojiText16.getText().toString();
        } else if(selectedRow==17){
            copiedText=emojiText17.getText().toString();
        } else if(selectedRow==18){
            copiedText=emojiText18.getText().toString();
        }

        // ACTION_SEND is started without a chooser, so the system decides whether to show its own
        // picker or use a default handler.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
        intent.putExtra(Intent.EXTRA_TEXT, copiedText + "");
        // resultCode is never read, so a share the user backs out of still leads to the rating
        // dialog.
        startActivityForResult(intent, 2);
    }

    /**
     * When an interstitial is loaded it is shown, and finishing is left to its dismiss or
     * show-failure callback. Otherwise the activity finishes at once. The field is copied to a
     * local before the null check.
     */
    private void showInterstitialOrFinish() {
        InterstitialAd interstitialAd = this.interstitialAd;
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            finish();
        }
    }

    /**
     * Shown when a storage permission has been denied permanently. Its only button, "Allow
     * Permission", opens the app settings. It is not cancelable, so the user must take that
     * button. The message is HTML so the bold and colour tags render.
     */
    public void showPermissionRationale() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(Html.fromHtml("<font color='#000000'>You may need to <b>ALLOW</b> the Permissions messages to continue.<br/><br/>\n    Your Data is <b>NOT</b> shared with us. The information is Saved in <b>YOUR</b> device only.</font>"));
        // Without a cancel path the dialog can only be closed through openAppSettings, which
        // cancels it before opening settings.
        builder.setCancelable(false);
        builder.setPositiveButton("Allow Permission", (dialog, which) -> openAppSettings(dialog, which));
        builder.create().show();
    }

    /**
     * Shows the copy-confirmation dialog built from layout_copy_dialog, with an OK button that
     * dismisses it. Unlike the other dialogs it can be cancelled with back or an outside tap.
     */
    public void dismissDialogsOnly() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        // Window features must be requested before content is installed, which is why this comes
        // before show().
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.show();
        // The custom layout is set after show(), because AlertDialog installs its own content when
        // it is first shown and would otherwise replace this layout. findViewById below depends on
        // this order.
        alertDialog.setContentView(R.layout.layout_copy_dialog);
        alertDialog.setCancelable(true);
        alertDialog.setTitle("");
        Button ok = (Button) alertDialog.findViewById(R.id.btnOk);
        ok.setOnClickListener(view -> dismissDialog(alertDialog, view));
    }

    /**
     * Advances promptStage one step, stores the new value, clears the ads flag, then renders row
     * slotIndex into an ARGB_8888 bitmap at its current size. The bitmap is written as a JPEG at
     * quality 90 into the public Pictures directory. A post-save dialog offers share or close, and
     * the media scanner then indexes the file. Any exception inside the try shows a toast and
     * returns before the scan.
     */
    public void saveImage() {
        // At 3 or 4 none of these branches match, so the counter stays put. Example: the third
        // save moves 2 to 3, and later saves leave 3 until a dialog resets it to 0 or sets it to
        // 4.
        if(promptStage==0) {
            SharedPreferences.Editor editor = myPrefs.edit();
            editor.putInt("key", 1);
            editor.apply();
            promptStage=1;
        }
        else if(promptStage==1) {
            SharedPreferences.Editor editor = myPrefs.edit();
            editor.putInt("key", 2);
            editor.apply();
            promptStage=2;
        }
        else if(promptStage==2) {
            exitState=0;
            SharedPreferences.Editor editor = myPrefs.edit();
            editor.putInt("key", 3);
            editor.apply();
            promptStage=3;
        }
        // Runs before the file work, so the flag is cleared even when the save then fails.
        disableAdsFlag();

        // On API 29 and below, onClick makes sure write permission is held before this point. If
        // the directory cannot be created, opening the output stream below throws and the catch
        // shows the toast.
        String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
        File myDir = new File(root);
        myDir.mkdirs();
        // Random suffix 0..9999, e.g. "Image-4821.jpg". A number already in use is drawn again,
        // so no earlier save is replaced.
        String fname = "Image-" + new Random().nextInt(10000) + ".jpg";
        File file = new File(myDir, fname);
        while (file.exists()) {
            fname = "Image-" + new Random().nextInt(10000) + ".jpg";
            file = new File(myDir, fname);
        }
        try {
            Bitmap bitmap;
            // Each case draws the row as it is currently laid out. A row with zero width or height
            // makes createBitmap throw IllegalArgumentException, which ends in the catch.
            switch (slotIndex) {
                case 0: {
                    bitmap = Bitmap.createBitmap(canvasLayout1.getWidth(), canvasLayout1.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    canvasLayout1.draw(canvas);
                    // Disables the save button for the card just captured. resetSaveButtons below
                    // re-applies the same state after resetting all buttons.
                    slotButton1.setBackgroundResource(R.drawable.save_button_disabled);
                    slotButton1.setEnabled(false);
                    break;
                }
                case 1: {
                    bitmap = Bitmap.createBitmap(canvasLayout2.getWidth(), canvasLayout2.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    canvasLayout2.draw(canvas);
                    slotButton2.setBackgroundResource(R.drawable.save_button_disabled);
                    slotButton2.setEnabled(false);
                    break;
                }
                case 2: {
                    bitmap = Bitmap.createBitmap(canvasLayout3.getWidth(), canvasLayout3.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    canvasLayout3.draw(canvas);
                    slotButton3.setBackgroundResource(R.drawable.save_button_disabled);
                    slotButton3.setEnabled(false);
                    break;
                }
                case 3: {
                    bitmap = Bitmap.createBitmap(canvasLayout4.getWidth(), canvasLayout4.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    canvasLayout4.draw(canvas);
                    slotButton4.setBackgroundResource(R.drawable.save_button_disabled);
                    slotButton4.setEnabled(false);
                    break;
                }
                case 4: {
                    bitmap = Bitmap.createBitmap(canvasLayout5.getWidth(), canvasLayout5.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    canvasLayout5.draw(canvas);
                    slotButton5.setBackgroundResource(R.drawable.save_button_disabled);
                    slotButton5.setEnabled(false);
                    break;
                }
                case 5: {
                    bitmap = Bitmap.createBitmap(canvasLayout6.getWidth(), canvasLayout6.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    canvasLayout6.draw(canvas);
                    slotButton6.setBackgroundResource(R.drawable.save_button_disabled);
                    slotButton6.setEnabled(false);
                    break;
                }
                case 6: {
                    bitmap = Bitmap.createBitmap(canvasLayout7.getWidth(), canvasLayout7.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    canvasLayout7.draw(canvas);
                    slotButton7.setBackgroundResource(R.drawable.save_button_disabled);
                    slotButton7.setEnabled(false);
                    break;
                }
                case 7: {
                    bitmap = Bitmap.createBitmap(canvasLayout8.getWidth(), canvasLayout8.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    canvasLayout8.draw(canvas);
                    slotButton8.setBackgroundResource(R.drawable.save_button_disabled);
                    slotButton8.setEnabled(false);
                    break;
                }
                case 8: {
                    bitmap = Bitmap.createBitmap(canvasLayout9.getWidth(), canvasLayout9.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    canvasLayout9.draw(canvas);
                    slotButton9.setBackgroundResource(R.drawable.save_button_disabled);
                    slotButton9.setEnabled(false);
                    break;
                }
                case 9: {
                    bitmap = Bitmap.createBitmap(canvasLayout10.getWidth(), canvasLayout10.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    canvasLayout10.draw(canvas);
                    slotButton10.setBackgroundResource(R.drawable.save_button_disabled);
                    slotButton10.setEnabled(false);
                    break;
                }
                case 10: {
                    bitmap = Bitmap.createBitmap(canvasLayout11.getWidth(), canvasLayout11.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    canvasLayout11.draw(canvas);
                    slotButton11.setBackgroundResource(R.drawable.save_button_disabled);
                    slotButton11.setEnabled(false);
                    break;
                }
                case 11: {
                    bitmap = Bitmap.createBitmap(canvasLayout12.getWidth(), canvasLayout12.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    canvasLayout12.draw(canvas);
                    slotButton12.setBackgroundResource(R.drawable.save_button_disabled);
                    slotButton12.setEnabled(false);
                    break;
                }
                case 12: {
                    bitmap = Bitmap.createBitmap(canvasLayout13.getWidth(), canvasLayout13.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    canvasLayout13.draw(canvas);
                    slotButton13.setBackgroundResource(R.drawable.save_button_disabled);
                    slotButton13.setEnabled(false);
                    break;
                }
                case 13: {
                    bitmap = Bitmap.createBitmap(canvasLayout14.getWidth(), canvasLayout14.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    canvasLayout14.draw(canvas);
                    slotButton14.setBackgroundResource(R.drawable.save_button_disabled);
                    slotButton14.setEnabled(false);
                    break;
                }
                case 14: {
                    bitmap = Bitmap.createBitmap(canvasLayout15.getWidth(), canvasLayout15.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    canvasLayout15.draw(canvas);
                    slotButton15.setBackgroundResource(R.drawable.save_button_disabled);
                    slotButton15.setEnabled(false);
                    break;
                }
                case 15: {
                    bitmap = Bitmap.createBitmap(canvasLayout16.getWidth(), canvasLayout16.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    canvasLayout16.draw(canvas);
                    slotButton16.setBackgroundResource(R.drawable.save_button_disabled);
                    slotButton16.setEnabled(false);
                    break;
                }
                case 16: {
                    bitmap = Bitmap.createBitmap(canvasLayout17.getWidth(), canvasLayout17.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    canvasLayout17.draw(canvas);
                    slotButton17.setBackgroundResource(R.drawable.save_button_disabled);
                    slotButton17.setEnabled(false);
                    break;
                }
                case 17: {
                    bitmap = Bitmap.createBitmap(canvasLayout18.getWidth(), canvasLayout18.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    canvasLayout18.draw(canvas);
                    slotButton18.setBackgroundResource(R.drawable.save_button_disabled);
                    slotButton18.setEnabled(false);
                    break;
                }
                // A slotIndex outside 0..17 leaves bitmap null. The file is still created and
                // flushed empty, and the success dialog still appears.
                default:
                    bitmap = null;
                    break;
            }
            // Re-enables all 18 save buttons and then disables only the one for slotIndex, so
            // after each save exactly one button, the last saved card's, is disabled.
            resetSaveButtons();
            // try-with-resources closes the stream even if compress or flush throws, and the
            // exception then reaches the outer catch.
            try (FileOutputStream out = new FileOutputStream(file)) {
                if (bitmap != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                // compress writes into the stream, and flush pushes any buffered bytes to the file
                // before the stream is closed.
                out.flush();
            }
            // Not cancelable, so the user must choose share or close. Both buttons dismiss the
            // dialog.
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.show();
            alertDialog.setContentView(R.layout.layout_save_dialog);
            alertDialog.setCancelable(false);
            alertDialog.setTitle("");
            Button share = (Button) alertDialog.findViewById(R.id.btnOk);
            Button close = (Button) alertDialog.findViewById(R.id.btnClose);
            // Share reads selectedRow, which the save click set to slotIndex + 1.
            share.setOnClickListener(view -> onShareDialogClick(alertDialog, view));
            // Close can lead to the rating dialog when promptStage is 3, as dismissAndRetry shows.
            close.setOnClickListener(view -> dismissAndRetry(alertDialog, view));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to save image", Toast.LENGTH_SHORT).show();
            return;
        } finally {
            canvasLayout1.destroyDrawingCache();
            canvasLayout2.destroyDrawingCache();
            canvasLayout3.destroyDrawingCache();
            canvasLayout4.destroyDrawingCache();
            canvasLayout5.destroyDrawingCache();
            canvasLayout6.destroyDrawingCache();
            canvasLayout7.destroyDrawingCache();
            canvasLayout8.destroyDrawingCache();
            canvasLayout9.destroyDrawingCache();
            canvasLayout10.destroyDrawingCache();
            canvasLayout11.destroyDrawingCache();
            canvasLayout12.destroyDrawingCache();
            canvasLayout13.destroyDrawingCache();
            canvasLayout14.destroyDrawingCache();
            canvasLayout15.destroyDrawingCache();
            canvasLayout16.destroyDrawingCache();
            canvasLayout17.destroyDrawingCache();
            canvasLayout18.destroyDrawingCache();
        }
        // Reached only after a successful save, because the catch returns. It registers the JPEG
        // with the media store so gallery apps can find it. null leaves the MIME type for the
        // scanner to infer from the file.
        MediaScannerConnection.scanFile(this, new String[]{file.toString()}, null, (path, uri) -> logScanResult(path, uri));
    }

    /**
     * Puts every save button into the enabled look and state, then disables the one for slotIndex.
     * Example: with slotIndex 5, only slotButton6 ends up disabled. Any slotIndex outside 0..17
     * leaves all 18 enabled.
     */
    public void resetSaveButtons() {
        slotButton1.setEnabled(true);
        slotButton2.setEnabled(true);
        slotButton3.setEnabled(true);
        slotButton4.setEnabled(true);
        slotButton5.setEnabled(true);
        slotButton6.setEnabled(true);
        slotButton7.setEnabled(true);
        slotButton8.setEnabled(true);
        slotButton9.setEnabled(true);
        slotButton10.setEnabled(true);
        slotButton11.setEnabled(true);
        slotButton12.setEnabled(true);
        slotButton13.setEnabled(true);
        slotButton14.setEnabled(true);
        slotButton15.setEnabled(true);
        slotButton16.setEnabled(true);
        slotButton17.setEnabled(true);
        slotButton18.setEnabled(true);
        // Backgrounds are reset after enabling, so a button disabled by an earlier save regains
        // the normal drawable before the current card's button is dimmed again.
        slotButton1.setBackgroundResource(R.drawable.save_button);
        slotButton2.setBackgroundResource(R.drawable.save_button);
        slotButton3.setBackgroundResource(R.drawable.save_button);
        slotButton4.setBackgroundResource(R.drawable.save_button);
        slotButton5.setBackgroundResource(R.drawable.save_button);
        slotButton6.setBackgroundResource(R.drawable.save_button);
        slotButton7.setBackgroundResource(R.drawable.save_button);
        slotButton8.setBackgroundResource(R.drawable.save_button);
        slotButton9.setBackgroundResource(R.drawable.save_button);
        slotButton10.setBackgroundResource(R.drawable.save_button);
        slotButton11.setBackgroundResource(R.drawable.save_button);
        slotButton12.setBackgroundResource(R.drawable.save_button);
        slotButton13.setBackgroundResource(R.drawable.save_button);
        slotButton14.setBackgroundResource(R.drawable.save_button);
        slotButton15.setBackgroundResource(R.drawable.save_button);
        slotButton16.setBackgroundResource(R.drawable.save_button);
        slotButton17.setBackgroundResource(R.drawable.save_button);
        slotButton18.setBackgroundResource(R.drawable.save_button);
        // The same index-to-button mapping as the switch in saveImage: slotIndex k maps to
        // slotButton(k+1).
        if (slotIndex == 0) {
            slotButton1.setBackgroundResource(R.drawable.save_button_disabled);
            slotButton1.setEnabled(false);
        } else if (slotIndex == 1) {
            slotButton2.setBackgroundResource(R.drawable.save_button_disabled);
            slotButton2.setEnabled(false);
        } else if (slotIndex == 2) {
            slotButton3.setBackgroundResource(R.drawable.save_button_disabled);
            slotButton3.setEnabled(false);
        } else if (slotIndex == 3) {
            slotButton4.setBackgroundResource(R.drawable.save_button_disabled);
            slotButton4.setEnabled(false);
        } else if (slotIndex == 4) {
            slotButton5.setBackgroundResource(R.drawable.save_button_disabled);
            slotButton5.setEnabled(false);
        } else if (slotIndex == 5) {
            slotButton6.setBackgroundResource(R.drawable.save_button_disabled);
            slotButton6.setEnabled(false);
        } else if (slotIndex == 6) {
            slotButton7.setBackgroundResource(R.drawable.save_button_disabled);
            slotButton7.setEnabled(false);
        } else if (slotIndex == 7) {
            slotButton8.setBackgroundResource(R.drawable.save_button_disabled);
            slotButton8.setEnabled(false);
        } else if (slotIndex == 8) {
            slotButton9.setBackgroundResource(R.drawable.save_button_disabled);
            slotButton9.setEnabled(false);
        } else if (slotIndex == 9) {
            slotButton10.setBackgroundResource(R.drawable.save_button_disabled);
            slotButton10.setEnabled(false);
        } else if (slotIndex == 10) {
            slotButton11.setBackgroundResource(R.drawable.save_button_disabled);
            slotButton11.setEnabled(false);
        } else if (slotIndex == 11) {
            slotButton12.setBackgroundResource(R.drawable.save_button_disabled);
            slotButton12.setEnabled(false);
        } else if (slotIndex == 12) {
            slotButton13.setBackgroundResource(R.drawable.save_button_disabled);
            slotButton13.setEnabled(false);
        } else if (slotIndex == 13) {
            slotButton14.setBackgroundResource(R.drawable.save_button_disabled);
            slotButton14.setEnabled(false);
        } else if (slotIndex == 14) {
            slotButton15.setBackgroundResource(R.drawable.save_button_disabled);
            slotButton15.setEnabled(false);
        } else if (slotIndex == 15) {
            slotButton16.setBackgroundResource(R.drawable.save_button_disabled);
            slotButton16.setEnabled(false);
        } else if (slotIndex == 16) {
            slotButton17.setBackgroundResource(R.drawable.save_button_disabled);
            slotButton17.setEnabled(false);
        } else if (slotIndex == 17) {
            slotButton18.setBackgroundResource(R.drawable.save_button_disabled);
            slotButton18.setEnabled(false);
        }
    }

    /**
     * Consumes purchases whose state is 1 (Purchase.PurchaseState.PURCHASED). Pending purchases in
     * other states are skipped. Consuming makes the product purchasable again, and
     * handleAcknowledge stores the paid state once the consume succeeds.
     */
    void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == 1) {
            // Consumption is keyed by the purchase token, the unique handle the billing library
            // uses for that transaction.
            ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            ConsumeResponseListener listener = (billingResult, token) -> handleAcknowledge(billingResult, token);
            billingClient.consumeAsync(consumeParams, listener);
        }
    }

    /**
     * Requests an interstitial for the unit id in R.string.interstitial_ad_unit. It is called only
     * from onCreate while isPaid is true. Loading is asynchronous, so a back press before the ad
     * arrives finishes without showing one.
     */
    public void loadInterstitialAd() {
        AdRequest adRequest2 = new AdRequest.Builder().build();
        // The anonymous callback keeps a reference to this activity through Sms.this until the
        // load completes.
        InterstitialAd.load(this, getString(R.string.interstitial_ad_unit), adRequest2, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i("MainActivity", loadAdError.getMessage());
                Sms.this.interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd obj) {
                setInterstitial(obj);
            }

            // Stores the loaded ad and attaches full-screen callbacks. Both the dismiss callback
            // and the show-failure callback finish the activity, because showInterstitialOrFinish
            // does not finish after calling show.
            public void setInterstitial(InterstitialAd interstitialAd) {
                Sms.this.interstitialAd = interstitialAd;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    // Each interstitial object is shown at most once, so both outcomes clear the
                    // field rather than keeping a spent ad.
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Sms.this.exitState=2;
                        Sms.this.interstitialAd = null;
                        // Restarts the countdown in Categories. onBackPressed reads
                        // Categories.countdownSeconds and offers the next interstitial only when
                        // it is 0.
                        Categories.startCountdown();

                        Sms.this.finish();
                        Log.d("TAG", "The ad was dismissed.");
                    }

                    // Without this finish, a failed show would leave the user on the screen after
                    // the back press that asked for the ad.
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Sms.this.interstitialAd = null;
                        Log.d("TAG", "The ad failed to show.");
                        Sms.this.finish();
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
     * Asks for details of the in-app product "stop.ads" and passes the result to
     * onProductDetailsLoaded, which sets up the purchase buttons. It requests product details only
     * and does not list purchases already made.
     */
    public void queryPurchases() {
        List arrayList = new ArrayList();
        arrayList.add("stop.ads");
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        // "inapp" selects one-time products, matching the consume-based handling in
        // handlePurchase.
        params.setSkusList(arrayList).setType("inapp");
        billingClient.querySkuDetailsAsync(params.build(), (billingResult, skuDetailsList) -> onProductDetailsLoaded(billingResult, skuDetailsList));
    }

    /**
     * Both share paths start their chooser or send with request code 2. When one returns while
     * promptStage is 3, the rating dialog is shown, regardless of resultCode.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && promptStage == 3 ) {
            showRatingDialog();
        }
    }

    /**
     * Code 0 (OK): stores "check" false, finishes this screen, opens Categories, and then consumes
     * each purchase. Code 1 (USER_CANCELED) is only logged. Code 7 (ITEM_ALREADY_OWNED) stores the
     * same paid state but neither consumes nor leaves the screen. Any other code changes nothing.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        // The purchases list arrives untyped, and the loop below casts it to List<Purchase>.
        if (billingResult.getResponseCode() == 0) {
            SharedPreferences.Editor editor = paymentPrefs.edit();
            editor.putBoolean("check", false);
            editor.apply();
            isPaid = false;
            // finish() only schedules teardown, so the startActivity and consume calls that follow
            // still run in this method.
            finish();
            startActivity(new Intent(getApplicationContext(), Categories.class));
            if (purchases != null) {
                for (Purchase purchase : (List<Purchase>) purchases) {
                    handlePurchase(purchase);
                }
            }
        } else if (billingResult.getResponseCode() == 1) {
            Log.d("payment", "cancel");
        } else if (billingResult.getResponseCode() == 7) {
            SharedPreferences.Editor editor = paymentPrefs.edit();
            editor.putBoolean("check", false);
            editor.apply();
            isPaid = false;
        }
    }

    /**
     * Three paths. With backState 2, promptStage not 4 and exitState 0, the rating dialog appears
     * and exitState becomes 2. With backState 2 and promptStage not 4 but exitState not 0,
     * exitState returns to 0 and the screen finishes, so presses alternate between dialog and
     * exit. In every other case the screen finishes, first showing an interstitial if one is
     * loaded and Categories.countdownSeconds is 0.
     */
    @Override
    public void onBackPressed() {
        // Example: backState 2, promptStage 1, exitState 0 shows the dialog. The next press finds
        // exitState 2 and takes the branch below.
        if (backState == 2 && (promptStage != 4 && exitState==0)) {
            showRatingDialog();

            exitState = 2;
        } else if (backState == 2 && promptStage != 4) {
            exitState = 0;
            finish();

        } else {

            // While the countdown has not reached 0, the activity finishes without an ad, which
            // spaces interstitials out by the time that Categories keeps.
            if (Categories.countdownSeconds == 0) {
                showInterstitialOrFinish();

            } else {
                finish();
            }
        }
    }

    /**
     * Dispatches on view id through nested switches. Copy buttons set selectedTextIndex and copy
     * text, save buttons set slotIndex and selectedRow and save an image, and share buttons set
     * selectedRow and open the share dialog. d10row1b1 is handled by the outer else as card 1, and
     * unknown ids fall through to a bare return.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        // This test keeps d10row1b1 out of the switch, and the else branch at the end of the
        // method maps it to card 1.
        if (id != R.id.d10row1b1){
            switch (id) {
                // The card numbers do not follow the digits in the ids: d10row1b11 is card 10 and
                // d10row1b19 is card 18.
                case R.id.d10row1b11:
                    selectedTextIndex=10;
                    copySelectedText();
                    break;
                case R.id.d10row1b12:
                    selectedTextIndex=11;
                    copySelectedText();
                    break;
                case R.id.d10row1b13:
                    selectedTextIndex=12;
                    copySelectedText();
                    break;
                case R.id.d10row1b14:
                    selectedTextIndex=13;
                    copySelectedText();
                    break;
                case R.id.d10row1b15:
                    selectedTextIndex=14;
                    copySelectedText();
                    break;
                case R.id.d10row1b16:
                    selectedTextIndex=15;
                    copySelectedText();
                    break;
                case R.id.d10row1b17:
                    selectedTextIndex=16;
                    copySelectedText();
                    break;
                case R.id.d10row1b18:
                    selectedTextIndex=17;
                    copySelectedText();
                    break;
                case R.id.d10row1b19:
                    selectedTextIndex=18;
                    copySelectedText();
                    break;
                default:
                    // Each nested default passes the id to the next group. The order of the groups
                    // has no effect, because the ids are distinct.
                    switch (id) {
                        // d2row1b11 is card 2 and d2row1b112 is card 3.
                        case R.id.d2row1b11:
                            selectedTextIndex=2;
                            copySelectedText();
                            break;
                        case R.id.d2row1b112:
                            selectedTextIndex=3;
                            copySelectedText();
                            break;
                        default:
                            switch (id) {
                                // d7row1b1 is card 4, and d7row1b11 through d7row1b15 are cards 5
                                // to 9.
                                case R.id.d7row1b1:
                                    selectedTextIndex=4;
                                    copySelectedText();
                                    break;
                                case R.id.d7row1b11:
                                    selectedTextIndex=5;
                                    copySelectedText();
                                    break;
                                case R.id.d7row1b12:
                                    selectedTextIndex=6;
                                    copySelectedText();
                                    break;
                                case R.id.d7row1b13:
                                    selectedTextIndex=7;
                                    copySelectedText();
                                    break;
                                case R.id.d7row1b14:
                                    selectedTextIndex=8;
                                    copySelectedText();
                                    break;
                                case R.id.d7row1b15:
                                    selectedTextIndex=9;
                                    copySelectedText();
                                    break;
                                default:
                                    switch (id) {
                                        // Save for card 1. On API 29 or lower without write
                                        // permission, it stores the card indices and asks for
                                        // permissions with code 1, and the save resumes from
                                        // onRequestPermissionsResult if the user grants. Above API
                                        // 29, or when the permission is held, it saves at once.
                                        // Every el case below follows this pattern.
                                        case R.id.el1:
                                            // API 29 is Android 10. Above it the save writes to
                                            // the public Pictures directory without checking for
                                            // write permission.
                                            if (Build.VERSION.SDK_INT <= 29) {
                                                if (ActivityCompat.checkSelfPermission(this,
                                                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                                    // Checking write access and then requesting the
                                                    // whole array means one prompt can cover both
                                                    // storage permissions. INTERNET is granted at
                                                    // install and never prompts.
                                                    ActivityCompat.requestPermissions(this,
                                                            requiredPermissions, 1);
                                                    slotIndex=0;
                                                    selectedRow=1;
                                                    return;
                                                }
                                                slotIndex=0;
                                                selectedRow=1;
                                                saveImage();
                                            } else {
                                                slotIndex=0;
                                                selectedRow=1;
                                                saveImage();
                                            }
                                            return;
                                        // el10 saves card 10 (slotIndex 9, selectedRow 10). Cases
                                        // el10 to el18 come before el2 only because of the
                                        // nesting.
                                        case R.id.el10:
                                            if (Build.VERSION.SDK_INT <= 29) {
                                                if (ActivityCompat.checkSelfPermission(this,
                                                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                                    ActivityCompat.requestPermissions(this, requiredPermissions, 1);
                                                    slotIndex=9;
                                                    selectedRow=10;
                                                    return;
                                                }
                                                slotIndex=9;
                                                selectedRow=10;
                                                saveImage();
                                            } else {
                                                slotIndex=9;
                                                selectedRow=10;
                                                saveImage();
                                            }
                                            return;
                                        case R.id.el11:
                                            if (Build.VERSION.SDK_INT <= 29) {
                                                if (ActivityCompat.checkSelfPermission(this,
                                                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                                    ActivityCompat.requestPermissions(this, requiredPermissions, 1);
                                                    slotIndex=10;
                                                    selectedRow=11;
                                                    return;
                                                }
                                                slotIndex=10;
                                                selectedRow=11;
                                                saveImage();
                                            } else {
                                                slotIndex=10;
                                                selectedRow=11;
                                                saveImage();
                                            }
                                            return;
                                        case R.id.el12:
                                            if (Build.VERSION.SDK_INT <= 29) {
                                                if (ActivityCompat.checkSelfPermission(this,
                                                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                                    ActivityCompat.requestPermissions(this, requiredPermissions, 1);
                                                    slotIndex=11;
                                                    selectedRow=12;
                                                    return;
                                                }
                                                slotIndex=11;
                                                selectedRow=12;
                                                saveImage();
                                            } else {
                                                slotIndex=11;
                                                selectedRow=12;
                                                saveImage();
                                            }
                                            return;
                                        case R.id.el13:
                                            if (Build.VERSION.SDK_INT <= 29) {
                                                if (ActivityCompat.checkSelfPermission(this,
                                                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                                    ActivityCompat.requestPermissions(this, requiredPermissions, 1);
                                                    slotIndex=12;
                                                    selectedRow=13;
                                                    return;
                                                }
                                                slotIndex=12;
                                                selectedRow=13;
                                                saveImage();
                                            } else {
                                                slotIndex=12;
                                                selectedRow=13;
                                                saveImage();
                                            }
                                            return;
                                        case R.id.el14:
                                            if (Build.VERSION.SDK_INT <= 29) {
                                                if (ActivityCompat.checkSelfPermission(this,
                                                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                                    ActivityCompat.requestPermissions(this, requiredPermissions, 1);
                                                    slotIndex=13;
                                                    selectedRow=14;
                                                    return;
                                                }
                                                slotIndex=13;
                                                selectedRow=14;
                                                saveImage();
                                            } else {
                                                slotIndex=13;
                                                selectedRow=14;
                                                saveImage();
                                            }
                                            return;
                                        case R.id.el15:
                                            if (Build.VERSION.SDK_INT <= 29) {
                                                if (ActivityCompat.checkSelfPermission(this,
                                                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                                    ActivityCompat.requestPermissions(this, requiredPermissions, 1);
                                                    slotIndex=14;
                                                    selectedRow=15;
                                                    return;
                                                }
                                                slotIndex=14;
                                                selectedRow=15;
                                                saveImage();
                                            } else {
                                                slotIndex=14;
                                                selectedRow=15;
                                                saveImage();
                                            }
                                            return;
                                        case R.id.el16:
                                            if (Build.VERSION.SDK_INT <= 29) {
                                                if (ActivityCompat.checkSelfPermission(this,
                                                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                                    ActivityCompat.requestPermissions(this, requiredPermissions, 1);
                                                    slotIndex=15;
                                                    selectedRow=16;
                                                    return;
                                                }
                                                slotIndex=15;
                                                selectedRow=16;
                                                saveImage();
                                            } else {
                                                slotIndex=15;
                                                selectedRow=16;
                                                saveImage();
                                            }
                                            return;
                                        case R.id.el17:
                                            if (Build.VERSION.SDK_INT <= 29) {
                                                if (ActivityCompat.checkSelfPermission(this,
                                                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                                    ActivityCompat.requestPermissions(this, requiredPermissions, 1);
                                                    slotIndex=16;
                                                    selectedRow=17;
                                                    return;
                                                }
                                                slotIndex=16;
                                                selectedRow=17;
                                                saveImage();
                                            } else {
                                                slotIndex=16;
                                                selectedRow=17;
                                                saveImage();
                                            }
                                            return;
                                        case R.id.el18:
                                            if (Build.VERSION.SDK_INT <= 29) {
                                                if (ActivityCompat.checkSelfPermission(this,
                                                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                                    ActivityCompat.requestPermissions(this, requiredPermissions, 1);
                                                    slotIndex=17;
                                                    selectedRow=18;
                                                    return;
                                                }
                                                slotIndex=17;
                                                selectedRow=18;
                                                saveImage();
                                            } else {
                                                slotIndex=17;
                                                selectedRow=18;
                                                saveImage();
                                            }
                                            return;
                                        default:
                                            switch (id) {
                                                // el2 and el3 save cards 2 and 3.
                                                case R.id.el2:
                                                    if (Build.VERSION.SDK_INT <= 29) {
                                                        if (ActivityCompat.checkSelfPermission(this,
                                                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                                            ActivityCompat.requestPermissions(this, requiredPermissions, 1);
                                                            slotIndex=1;
                                                            selectedRow=2;
                                                            return;
                                                        }
                                                        slotIndex=1;
                                                        selectedRow=2;
                                                        saveImage();
                                                    } else {
                                                        slotIndex=1;
                                                        selectedRow=2;
                                                        saveImage();
                                                    }
                                                    return;
                                                case R.id.el3:
                                                    if (Build.VERSION.SDK_INT <= 29) {
                                                        if (ActivityCompat.checkSelfPermission(this,
                                                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                                            ActivityCompat.requestPermissions(this, requiredPermissions, 1);
                                                            slotIndex=2;
                                                            selectedRow=3;
                                                            return;
                                                        }
                                                        slotIndex=2;
                                                        selectedRow=3;
                                                        saveImage();
                                                    } else {
                                                        slotIndex=2;
                                                        selectedRow=3;
                                                        saveImage();
                                                    }
                                                    return;
                                                default:
                                                    switch (id) {
                                                        // The id sequence skips el4: el5 saves card 4
                                                        // (slotIndex 3), and el6 to el9 save cards 5 to 8.
                                                        case R.id.el5:
                                                            if (Build.VERSION.SDK_INT <= 29) {
                                                                if (ActivityCompat.checkSelfPermission(this,
                                                                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                                                    ActivityCompat.requestPermissions(this, requiredPermissions, 1);
                                                                    slotIndex=3;
                                                                    selectedRow=4;
                                                                    return;
                                                                }
                                                                slotIndex=3;
                                                                selectedRow=4;
                                                                saveImage();
                                                            } else {
                                                                slotIndex=3;
                                                                selectedRow=4;
                                                                saveImage();
                                                            }
                                                            return;
                                                        case R.id.el6:
                                                            if (Build.VERSION.SDK_INT <= 29) {
                                                                if (ActivityCompat.checkSelfPermission(this,
                                                                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                                                    ActivityCompat.requestPermissions(this, requiredPermissions, 1);
                                                                    slotIndex=4;
                                                                    selectedRow=5;
                                                                    return;
                                                                }
                                                                slotIndex=4;
                                                                selectedRow=5;
                                                                saveImage();
                                                            } else {
                                                                slotIndex=4;
                                                                selectedRow=5;
                                                                saveImage();
                                                            }
                                                            return;
                                                        case R.id.el7:
                                                            if (Build.VERSION.SDK_INT <= 29) {
                                                                if (ActivityCompat.checkSelfPermission(this,
                                                                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                                                    ActivityCompat.requestPermissions(this, requiredPermissions, 1);
                                                                    slotIndex=5;
                                                                    selectedRow=6;
                                                                    return;
                                                                }
                                                                slotIndex=5;
                                                                selectedRow=6;
                                                                saveImage();
                                                            } else {
                                                                slotIndex=5;
                                                                selectedRow=6;
                                                                saveImage();
                                                            }
                                                            return;
                                                        case R.id.el8:
                                                            if (Build.VERSION.SDK_INT <= 29) {
                                                                if (ActivityCompat.checkSelfPermission(this,
                                                                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                                                    ActivityCompat.requestPermissions(this, requiredPermissions, 1);
                                                                    slotIndex=6;
                                                                    selectedRow=7;
                                                                    return;
                                                                }
                                                                slotIndex=6;
                                                                selectedRow=7;
                                                                saveImage();
                                                            } else {
                                                                slotIndex=6;
                                                                selectedRow=7;
                                                                saveImage();
                                                            }
                                                            return;
                                                        case R.id.el9:
                                                            if (Build.VERSION.SDK_INT <= 29) {
                                                                if (ActivityCompat.checkSelfPermission(this,
                                                                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                                                    ActivityCompat.requestPermissions(this, requiredPermissions, 1);
                                                                    slotIndex=7;
                                                                    selectedRow=8;
                                                                    return;
                                                                }
                                                                slotIndex=7;
                                                                selectedRow=8;
                                                                saveImage();
                                                            } else {
                                                                slotIndex=7;
                                                                selectedRow=8;
                                                                saveImage();
                                                            }
                                                            return;
                                                        // el91 saves card 9 (slotIndex 8, selectedRow 9).
                                                        case R.id.el91:
                                                            if (Build.VERSION.SDK_INT <= 29) {
                                                                if (ActivityCompat.checkSelfPermission(this,
                                                                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                                                    ActivityCompat.requestPermissions(this, requiredPermissions, 1);
                                                                    slotIndex=8;
                                                                    selectedRow=9;
                                                                    return;
                                                                }
                                                                slotIndex=8;
                                                                selectedRow=9;
                                                                saveImage();
                                                            } else {
                                                                slotIndex=8;
                                                                selectedRow=9;
                                                                saveImage();
                                                            }
                                                            return;
                                                        default:
                                                            switch (id) {
                                                                // Share for card 1. The permission check matches the
                                                                // save path but uses request code 2, which makes
                                                                // onRequestPermissionsResult open the share dialog.
                                                                // Only selectedRow is set, because both share
                                                                // methods read that field and not slotIndex.
                                                                case R.id.imagesdcard:
                                                                    if (Build.VERSION.SDK_INT <= 29) {
                                                                        if (ActivityCompat.checkSelfPermission(this,
                                                                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                                                            // The same full array is requested, with code 2 so
                                                                            // the grant callback opens the share dialog instead
                                                                            // of saving.
                                                                            ActivityCompat.requestPermissions(this, requiredPermissions, 2);
                                                                            selectedRow=1;
                                                                            return;
                                                                        }
                                                                        selectedRow = 1;
                                                                        showShareOptionsDialog();

                                                                    } else {
                                                                        selectedRow=1;
                                                                        showShareOptionsDialog();
                                                                    }
                                                                    return;
                                                                case R.id.imagesdcard10:
                                                                    if (Build.VERSION.SDK_INT <= 29) {
                                                                        if (ActivityCompat.checkSelfPermission(this,
                                                                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                                                            ActivityCompat.requestPermissions(this, requiredPermissions, 2);
                                                                            selectedRow=10;
                                                                            return;
                                                                        }
                                                                        selectedRow = 10;
                                                                        showShareOptionsDialog();

                                                                    } else {
                                                                        selectedRow=10;
                                                                        showShareOptionsDialog();
                                                                    }
                                                                    return;
                                                                case R.id.imagesdcard11:
                                                                    if (Build.VERSION.SDK_INT <= 29) {
                                                                        if (ActivityCompat.checkSelfPermission(this,
                                                                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                                                            ActivityCompat.requestPermissions(this, requiredPermissions, 2);
                                                                            selectedRow=11;
                                                                            return;
                                                                        }
                                                                        selectedRow = 11;
                                                                        showShareOptionsDialog();

                                                                    } else {
                                                                        selectedRow=11;
                                                                        showShareOptionsDialog();
                                                                    }
                                                                    return;
                                                                case R.id.imagesdcard12:
                                                                    if (Build.VERSION.SDK_INT <= 29) {
                                                                        if (ActivityCompat.checkSelfPermission(this,
                                                                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                                                            ActivityCompat.requestPermissions(this, requiredPermissions, 2);
                                                                            selectedRow=12;
                                                                            return;
                                                                        }
                                                                        selectedRow = 12;
                                                                        showShareOptionsDialog();

                                                                    } else {
                                                                        selectedRow=12;
                                                                        showShareOptionsDialog();
                                                                    }
                                                                    return;
                                                                case R.id.imagesdcard13:
                                                                    if (Build.VERSION.SDK_INT <= 29) {
                                                                        if (ActivityCompat.checkSelfPermission(this,
                                                                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                                                            ActivityCompat.requestPermissions(this, requiredPermissions, 2);
                                                                            selectedRow=13;
                                                                            return;
                                                                        }
                                                                        selectedRow = 13;
                                                                        showShareOptionsDialog();

                                                                    } else {
                                                                        selectedRow=13;
                                                                        showShareOptionsDialog();
                                                                    }
                                                                    return;
                                                                case R.id.imagesdcard14:
                                                                    if (Build.VERSION.SDK_INT <= 29) {
                                                                        if (ActivityCompat.checkSelfPermission(this,
                                                                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                                                            ActivityCompat.requestPermissions(this, requiredPermissions, 2);
                                                                            selectedRow=14;
                                                                            return;
                                                                        }
                                                                        selectedRow = 14;
                                                                        showShareOptionsDialog();

                                                                    } else {
                                                                        selectedRow=14;
                                                                        showShareOptionsDialog();
                                                                    }
                                                                    return;
                                                                case R.id.imagesdcard15:
                                                                    if (Build.VERSION.SDK_INT <= 29) {
                                                                        if (ActivityCompat.checkSelfPermission(this,
                                                                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                                                            ActivityCompat.requestPermissions(this, requiredPermissions, 2);
                                                                            selectedRow=15;
                                                                            return;
                                                                        }
                                                                        selectedRow = 15;
                                                                        showShareOptionsDialog();

                                                                    } else {
                                                                        selectedRow=15;
                                                                        showShareOptionsDialog();
                                                                    }
                                                                    return;
                                                                case R.id.imagesdcard16:
                                                                    if (Build.VERSION.SDK_INT <= 29) {
                                                                        if (ActivityCompat.checkSelfPermission(this,
                                                                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                                                            ActivityCompat.requestPermissions(this, requiredPermissions, 2);
                                                                            selectedRow=16;
                                                                            return;
                                                                        }
                                                                        selectedRow = 16;
                                                                        showShareOptionsDialog();

                                                                    } else {
                                                                        selectedRow=16;
                                                                        showShareOptionsDialog();
                                                                    }
                                                                    return;
                                                                case R.id.imagesdcard17:
                                                                    if (Build.VERSION.SDK_INT <= 29) {
                                                                        if (ActivityCompat.checkSelfPermission(this,
                                                                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                                                            ActivityCompat.requestPermissions(this, requiredPermissions, 2);
                                                                            selectedRow=17;
                                                                            return;
                                                                        }
                                                                        selectedRow = 17;
                                                                        showShareOptionsDialog();

                                                                    } else {
                                                                        selectedRow=17;
                                                                        showShareOptionsDialog();
                                                                    }
                                                                    return;
                                                                case R.id.imagesdcard18:
                                                                    if (Build.VERSION.SDK_INT <= 29) {
                                                                        if (ActivityCompat.checkSelfPermission(this,
                                                                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                                                            ActivityCompat.requestPermissions(this, requiredPermissions, 2);
                                                                            selectedRow=18;
                                                                            return;
                                                                        }
                                                                        selectedRow = 18;
                                                                        showShareOptionsDialog();

                                                                    } else {
                                                                        selectedRow=18;
                                                                        showShareOptionsDialog();
                                                                    }
                                                                    return;
                                                                case R.id.imagesdcard2:
                                                                    if (Build.VERSION.SDK_INT <= 29) {
                                                                        if (ActivityCompat.checkSelfPermission(this,
                                                                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                                                            ActivityCompat.requestPermissions(this, requiredPermissions, 2);
                                                                            selectedRow=2;
                                                                            return;
                                                                        }
                                                                        selectedRow = 2;
                                                                        showShareOptionsDialog();

                                                                    } else {
                                                                        selectedRow=2;
                                                                        showShareOptionsDialog();
                                                                    }
                                                                    return;
                                                                case R.id.imagesdcard3:
                                                                    if (Build.VERSION.SDK_INT <= 29) {
                                                                        if (ActivityCompat.checkSelfPermission(this,
                                                                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                                                            ActivityCompat.requestPermissions(this, requiredPermissions, 2);
                                                                            selectedRow=3;
                                                                            return;
                                                                        }
                                                                        selectedRow = 3;
                                                                        showShareOptionsDialog();

                                                                    } else {
                                                                        selectedRow=3;
                                                                        showShareOptionsDialog();
                                                                    }
                                                                    return;
                                                                default:
                                                                    switch (id) {
                                                                        // The id sequence skips imagesdcard4: imagesdcard5
                                                                        // shares card 4, and imagesdcard6 to imagesdcard9
                                                                        // share cards 5 to 8.
                                                                        case R.id.imagesdcard5:
                                                                            if (Build.VERSION.SDK_INT <= 29) {
                                                                                if (ActivityCompat.checkSelfPermission(this,
                                                                                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                                                                    ActivityCompat.requestPermissions(this, requiredPermissions, 2);
                                                                                    selectedRow=4;
                                                                                    return;
                                                                                }
                                                                                selectedRow = 4;
                                                                                showShareOptionsDialog();

                                                                            } else {
                                                                                selectedRow=4;
                                                                                showShareOptionsDialog();
                                                                            }
                                                                            return;
                                                                        case R.id.imagesdcard6:
                                                                            if (Build.VERSION.SDK_INT <= 29) {
                                                                                if (ActivityCompat.checkSelfPermission(this,
                                                                                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                                                                    ActivityCompat.requestPermissions(this, requiredPermissions, 2);
                                                                                    selectedRow=5;
                                                                                    return;
                                                                                }
                                                                                selectedRow = 5;
                                                                                showShareOptionsDialog();

                                                                            } else {
                                                                                selectedRow=5;
                                                                                showShareOptionsDialog();
                                                                            }
                                                                            return;
                                                                        case R.id.imagesdcard7:
                                                                            if (Build.VERSION.SDK_INT <= 29) {
                                                                                if (ActivityCompat.checkSelfPermission(this,
                                                                                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                                                                    ActivityCompat.requestPermissions(this, requiredPermissions, 2);
                                                                                    selectedRow=6;
                                                                                    return;
                                                                                }
                                                                                selectedRow = 6;
                                                                                showShareOptionsDialog();

                                                                            } else {
                                                                                selectedRow=6;
                                                                                showShareOptionsDialog();
                                                                            }
                                                                            return;
                                                                        case R.id.imagesdcard8:
                                                                            if (Build.VERSION.SDK_INT <= 29) {
                                                                                if (ActivityCompat.checkSelfPermission(this,
                                                                                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                                                                    ActivityCompat.requestPermissions(this, requiredPermissions, 2);
                                                                                    selectedRow=7;
                                                                                    return;
                                                                                }
                                                                                selectedRow = 7;
                                                                                showShareOptionsDialog();

                                                                            } else {
                                                                                selectedRow=7;
                                                                                showShareOptionsDialog();
                                                                            }
                                                                            return;
                                                                        case R.id.imagesdcard9:
                                                                            if (Build.VERSION.SDK_INT <= 29) {
                                                                                if (ActivityCompat.checkSelfPermission(this,
                                                                                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                                                                    ActivityCompat.requestPermissions(this, requiredPermissions, 2);
                                                                                    selectedRow=8;
                                                                                    return;
                                                                                }
                                                                                selectedRow = 8;
                                                                                showShareOptionsDialog();

                                                                            } else {
                                                                                selectedRow=8;
                                                                                showShareOptionsDialog();
                                                                            }
                                                                            return;
                                                                        // imagesdcard91 shares card 9.
                                                                        case R.id.imagesdcard91:
                                                                            if (Build.VERSION.SDK_INT <= 29) {
                                                                                if (ActivityCompat.checkSelfPermission(this,
                                                                                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                                                                    ActivityCompat.requestPermissions(this, requiredPermissions, 2);
                                                                                    selectedRow=9;
                                                                                    return;
                                                                                }
                                                                                selectedRow = 9;
                                                                                showShareOptionsDialog();

                                                                            } else {
                                                                                selectedRow=9;
                                                                                showShareOptionsDialog();
                                                                            }
                                                                            return;
                                                                        default:
                                                                            // Any other id, such as a view that uses this
                                                                            // listener without a case here, does nothing.
                                                                            return;
                                                                    }
                                                            }
                                                    }
                                            }
                                    }
                            }
                    }
            }
        } else {
            // The card 1 copy button, kept out of the switches by the outer if.
            selectedTextIndex=1;
            copySelectedText();
        }

    }


    /**
     * Order matters here. Preferences are read before billing and the ad setup that depends on
     * isPaid. The banner and native containers are looked up before the ad code uses them. Every
     * view is bound before listeners are set. The database is created and opened before
     * getEmojiList fills the 18 cards.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms);
        // Used as the subject of the text share and of the pre-API-29 image share.
        shareSubject=getString(R.string.sms);

        // onStart reads the same values again, so the onCreate reads matter only until the first
        // onStart.
        adsCountPrefs=getSharedPreferences("adscountPref", MODE_PRIVATE);
        adsCountDone=adsCountPrefs.getBoolean("adscountdone",false);

        backImage=findViewById(R.id.backlayout);

        // The same method reference form is used for the share icon below. Both simply forward the
        // click.
        backImage.setOnClickListener(this::onBackButtonClick);
        adsPrefs = getSharedPreferences("ads", MODE_PRIVATE);
        adsFlag = adsPrefs.getBoolean("flag", true);
        paymentPrefs=getSharedPreferences("payment",MODE_PRIVATE);
        // The default of true means ads show until a purchase stores false.
        isPaid = paymentPrefs.getBoolean("check", true);

        ImageView flogo = findViewById(R.id.shareres);
        flogo.setBackgroundResource(R.drawable.sharebutton);
        flogo.setOnClickListener(this::onShareClick);


        // onStart reloads these three values, so changes written while the screen was stopped take
        // effect when it becomes visible again.
        myPrefs = this.getSharedPreferences("MyPref", MODE_PRIVATE);
        promptStage = myPrefs.getInt("key", 0);
        backState=myPrefs.getInt("key1",0);
        premiumState=myPrefs.getInt("key2",0);

        // The connection completes asynchronously. The purchase listeners are attached later by
        // onProductDetailsLoaded, after closeImage and the containers below have been found.
        initBilling();

        bannerAdContainer=findViewById(R.id.adSms);
      nativeAdContainer=findViewById(R.id.nativeAdSms);
        rewardAdContainer=findViewById(R.id.rewardAdSms);
        closeImage = (ImageView) findViewById(R.id.wing);
        // A do-nothing listener until product details arrive and onProductDetailsLoaded replaces
        // it.
        closeImage.setOnClickListener(Sms::onNoOpClick);
        // Ads load only while isPaid, the "check" flag, is true. After a purchase this whole block
        // is skipped on the next onCreate.
        if (isPaid) {
            this.bannerAd = (AdView) findViewById(R.id.bannerAd);
            // The banner stays hidden until its first successful load, and then it and its
            // container are shown. A failed load leaves it hidden.
            this.bannerAd.setVisibility(View.GONE);
            AdRequest build = new AdRequest.Builder().build();
            this.bannerAd.loadAd(build);
            this.bannerAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Sms.this.bannerAd.setVisibility(View.VISIBLE);
                    Sms.this.bannerAdContainer.setVisibility(View.VISIBLE);
                }
            });
            // Frame that receives the native ad view, inside nativeAdContainer.
            FrameLayout adFrame = (FrameLayout) findViewById(R.id.sms_ad_frame);

            // NativeAdManager.cachedAd is static. When it is set, that ad is shown at once without
            // a new request.
            if (NativeAdManager.cachedAd != null) {
                NativeAdManager.showAd(getApplication(), adFrame, nativeAdContainer, NativeAdManager.cachedAd);
            } else {
                // Fallback request. On failure the whole native container is hidden so no empty
                // frame remains.
                NativeAdManager.requestAd(getApplication(), new NativeAdManager.NativeAdCallback() {
                    @Override
                    public void onAdLoaded(NativeAd ad) {
                        NativeAdManager.showAd(getApplication(), adFrame, nativeAdContainer, ad);
                    }

                    @Override
                    public void onAdFailed() {
                        nativeAdContainer.setVisibility(View.GONE);
                    }
                });
            }
            // The interstitial is requested only in ad mode, so showInterstitialOrFinish finds
            // null and finishes directly once "check" is false.
            loadInterstitialAd();
        }

        // Capture targets for saveImage, bound in card order to canvasRow1..canvasRow18.
        canvasLayout1=(LinearLayout)findViewById(R.id.canvasRow1);
        canvasLayout2=(LinearLayout)findViewById(R.id.canvasRow2);
        canvasLayout3=(LinearLayout)findViewById(R.id.canvasRow3);
        canvasLayout4=(LinearLayout)findViewById(R.id.canvasRow4);
        canvasLayout5=(LinearLayout)findViewById(R.id.canvasRow5);
        canvasLayout6=(LinearLayout)findViewById(R.id.canvasRow6);
        canvasLayout7=(LinearLayout)findViewById(R.id.canvasRow7);
        canvasLayout8=(LinearLayout)findViewById(R.id.canvasRow8);
        canvasLayout9=(LinearLayout)findViewById(R.id.canvasRow9);
        canvasLayout10=(LinearLayout)findViewById(R.id.canvasRow10);
        canvasLayout11=(LinearLayout)findViewById(R.id.canvasRow11);
        canvasLayout12=(LinearLayout)findViewById(R.id.canvasRow12);
        canvasLayout13=(LinearLayout)findViewById(R.id.canvasRow13);
        canvasLayout14=(LinearLayout)findViewById(R.id.canvasRow14);
        canvasLayout15=(LinearLayout)findViewById(R.id.canvasRow15);
        canvasLayout16=(LinearLayout)findViewById(R.id.canvasRow16);
        canvasLayout17=(LinearLayout)findViewById(R.id.canvasRow17);
        canvasLayout18=(LinearLayout)findViewById(R.id.canvasRow18);

        // Share buttons. The id sequence skips imagesdcard4, so actionButton4 is imagesdcard5 and
        // actionButton9 is imagesdcard91.
        actionButton1=(Button)findViewById(R.id.imagesdcard);
        actionButton2=(Button)findViewById(R.id.imagesdcard2);
        actionButton3=(Button)findViewById(R.id.imagesdcard3);
        actionButton4=(Button) findViewById(R.id.imagesdcard5);
        actionButton5=(Button) findViewById(R.id.imagesdcard6);
        actionButton6=(Button) findViewById(R.id.imagesdcard7);
        actionButton7=(Button) findViewById(R.id.imagesdcard8);
        actionButton8=(Button) findViewById(R.id.imagesdcard9);
        actionButton9=(Button)findViewById(R.id.imagesdcard91);
        actionButton10=(Button)findViewById(R.id.imagesdcard10);
        actionButton11=(Button)findViewById(R.id.imagesdcard11);
        actionButton12=(Button)findViewById(R.id.imagesdcard12);
        actionButton13=(Button)findViewById(R.id.imagesdcard13);
        actionButton14=(Button)findViewById(R.id.imagesdcard14);
        actionButton15=(Button)findViewById(R.id.imagesdcard15);
        actionButton16=(Button)findViewById(R.id.imagesdcard16);
        actionButton17=(Button)findViewById(R.id.imagesdcard17);
        actionButton18=(Button)findViewById(R.id.imagesdcard18);

        // Copy buttons, in the card order that onClick uses for selectedTextIndex.
        selectButton1=(Button)findViewById(R.id.d10row1b1);
        selectButton2=(Button)findViewById(R.id.d2row1b11);
        selectButton3=(Button)findViewById(R.id.d2row1b112);
        selectButton4=(Button) findViewById(R.id.d7row1b1);
        selectButton5=(Button) findViewById(R.id.d7row1b11);
        selectButton6=(Button) findViewById(R.id.d7row1b12);
        selectButton7=(Button) findViewById(R.id.d7row1b13);
        selectButton8=(Button) findViewById(R.id.d7row1b14);
        selectButton9=(Button)findViewById(R.id.d7row1b15);
        selectButton10=(Button)findViewById(R.id.d10row1b11);
        selectButton11=(Button)findViewById(R.id.d10row1b12);
        selectButton12=(Button)findViewById(R.id.d10row1b13);
        selectButton13=(Button)findViewById(R.id.d10row1b14);
        selectButton14=(Button)findViewById(R.id.d10row1b15);
        selectButton15=(Button)findViewById(R.id.d10row1b16);
        selectButton16=(Button)findViewById(R.id.d10row1b17);
        selectButton17=(Button)findViewById(R.id.d10row1b18);
        selectButton18=(Button)findViewById(R.id.d10row1b19);

        // Save buttons. The id sequence skips el4, so slotButton4 is el5 and slotButton9 is el91.
        slotButton1=(Button)findViewById(R.id.el1);
        slotButton2=(Button)findViewById(R.id.el2);
        slotButton3=(Button)findViewById(R.id.el3);
        slotButton4=(Button) findViewById(R.id.el5);
        slotButton5=(Button) findViewById(R.id.el6);
        slotButton6=(Button) findViewById(R.id.el7);
        slotButton7=(Button) findViewById(R.id.el8);
        slotButton8=(Button) findViewById(R.id.el9);
        slotButton9=(Button)findViewById(R.id.el91);
        slotButton10=(Button)findViewById(R.id.el10);
        slotButton11=(Button)findViewById(R.id.el11);
        slotButton12=(Button)findViewById(R.id.el12);
        slotButton13=(Button)findViewById(R.id.el13);
        slotButton14=(Button)findViewById(R.id.el14);
        slotButton15=(Button)findViewById(R.id.el15);
        slotButton16=(Button)findViewById(R.id.el16);
        slotButton17=(Button)findViewById(R.id.el17);
        slotButton18=(Button)findViewById(R.id.el18);

        // From emojiText4 on, each field is bound to the view id one higher than its own number.
        emojiText1=(TextView)findViewById(R.id.emojiText1);
        emojiText2=(TextView)findViewById(R.id.emojiText2);
        emojiText3=(TextView)findViewById(R.id.emojiText3);
        emojiText4=(TextView) findViewById(R.id.emojiText5);
        emojiText5=(TextView) findViewById(R.id.emojiText6);
        emojiText6=(TextView) findViewById(R.id.emojiText7);
        emojiText7=(TextView) findViewById(R.id.emojiText8);
        emojiText8=(TextView) findViewById(R.id.emojiText9);
        emojiText9=(TextView)findViewById(R.id.emojiText10);
        emojiText10=(TextView)findViewById(R.id.emojiText11);
        emojiText11=(TextView)findViewById(R.id.emojiText12);
        emojiText12=(TextView)findViewById(R.id.emojiText13);
        emojiText13=(TextView)findViewById(R.id.emojiText14);
        emojiText14=(TextView)findViewById(R.id.emojiText15);
        emojiText15=(TextView)findViewById(R.id.emojiText16);
        emojiText16=(TextView)findViewById(R.id.emojiText17);
        emojiText17=(TextView)findViewById(R.id.emojiText18);
        emojiText18=(TextView)findViewById(R.id.emojiText19);

        // The same ids as the canvasLayout group, so each pair refers to one view object.
        cellLayout1 = (LinearLayout) findViewById(R.id.canvasRow1);
        cellLayout2 = (LinearLayout) findViewById(R.id.canvasRow2);
        cellLayout3 = (LinearLayout) findViewById(R.id.canvasRow3);
        cellLayout4 =(LinearLayout) findViewById(R.id.canvasRow4);
        cellLayout5 = (LinearLayout) findViewById(R.id.canvasRow5);
        cellLayout6 = (LinearLayout) findViewById(R.id.canvasRow6);
        cellLayout7 = (LinearLayout) findViewById(R.id.canvasRow7);
        cellLayout8 = (LinearLayout) findViewById(R.id.canvasRow8);
        cellLayout9 = (LinearLayout) findViewById(R.id.canvasRow9);
        cellLayout10 = (LinearLayout) findViewById(R.id.canvasRow10);
        cellLayout11 = (LinearLayout) findViewById(R.id.canvasRow11);
        cellLayout12 = (LinearLayout) findViewById(R.id.canvasRow12);
        cellLayout13 = (LinearLayout) findViewById(R.id.canvasRow13);
        cellLayout14 = (LinearLayout) findViewById(R.id.canvasRow14);
        cellLayout15 = (LinearLayout) findViewById(R.id.canvasRow15);
        cellLayout16 = (LinearLayout) findViewById(R.id.canvasRow16);
        cellLayout17 = (LinearLayout) findViewById(R.id.canvasRow17);
        cellLayout18 = (LinearLayout) findViewById(R.id.canvasRow18);


        ((ImageView) findViewById(R.id.changeBackground)).setOnClickListener(view -> cycleBackground(view));
        // Passing this routes every copy, share and save button to onClick, which tells them apart
        // by view id.
        selectButton1.setOnClickListener(this);
        selectButton2.setOnClickListener(this);
        selectButton3.setOnClickListener(this);
        selectButton4.setOnClickListener(this);
        selectButton5.setOnClickListener(this);
        selectButton6.setOnClickListener(this);
        selectButton7.setOnClickListener(this);
        selectButton8.setOnClickListener(this);
        selectButton9.setOnClickListener(this);
        selectButton10.setOnClickListener(this);
        selectButton11.setOnClickListener(this);
        selectButton12.setOnClickListener(this);
        selectButton13.setOnClickListener(this);
        selectButton14.setOnClickListener(this);
        selectButton15.setOnClickListener(this);
        selectButton16.setOnClickListener(this);
        selectButton17.setOnClickListener(this);
        selectButton18.setOnClickListener(this);

        actionButton1.setOnClickListener(this);
        actionButton2.setOnClickListener(this);
        actionButton3.setOnClickListener(this);
        actionButton4.setOnClickListener(this);
        actionButton5.setOnClickListener(this);
        actionButton6.setOnClickListener(this);
        actionButton7.setOnClickListener(this);
        actionButton8.setOnClickListener(this);
        actionButton9.setOnClickListener(this);
        actionButton10.setOnClickListener(this);
        actionButton11.setOnClickListener(this);
        actionButton12.setOnClickListener(this);
        actionButton13.setOnClickListener(this);
        actionButton14.setOnClickListener(this);
        actionButton15.setOnClickListener(this);
        actionButton16.setOnClickListener(this);
        actionButton17.setOnClickListener(this);
        actionButton18.setOnClickListener(this);

        slotButton1.setOnClickListener(this);
        slotButton2.setOnClickListener(this);
        slotButton3.setOnClickListener(this);
        slotButton4.setOnClickListener(this);
        slotButton5.setOnClickListener(this);
        slotButton6.setOnClickListener(this);
        slotButton7.setOnClickListener(this);
        slotButton8.setOnClickListener(this);
        slotButton9.setOnClickListener(this);
        slotButton10.setOnClickListener(this);
        slotButton11.setOnClickListener(this);
        slotButton12.setOnClickListener(this);
        slotButton13.setOnClickListener(this);
        slotButton14.setOnClickListener(this);
        slotButton15.setOnClickListener(this);
        slotButton16.setOnClickListener(this);
        slotButton17.setOnClickListener(this);
        slotButton18.setOnClickListener(this);

        // createDatabase must run before openDatabase. An IOException is rethrown as an Error,
        // which ends the app, because the cards cannot be filled without the data.
        this.databaseHelper = new DatabaseHelper(this);
        try {
            this.databaseHelper.createDatabase();
        } catch (IOException unused) {
            throw new Error("Unable To create database");
        }
        this.databaseHelper.openDatabase();


        // Replaces the empty list set at construction. Fewer than textOffset + 18 entries makes a
        // get below throw IndexOutOfBoundsException, and any entry that is not a CharSequence
        // throws ClassCastException.
        emojiList=databaseHelper.getEmojiList();


        // Card N shows entry textOffset + N - 1. With textOffset 0, emojiText1 shows index 0 and
        // emojiText18 shows index 17.
        emojiText1.setText((CharSequence) emojiList.get(textOffset+0));
        emojiText2.setText((CharSequence) emojiList.get(textOffset+1));
        emojiText3.setText((CharSequence) emojiList.get(textOffset+2));
        emojiText4.setText((CharSequence) emojiList.get(textOffset+3));
        emojiText5.setText((CharSequence) emojiList.get(textOffset+4));
        emojiText6.setText((CharSequence) emojiList.get(textOffset+5));
        emojiText7.setText((CharSequence) emojiList.get(textOffset+6));
        emojiText8.setText((CharSequence) emojiList.get(textOffset+7));
        emojiText9.setText((CharSequence) emojiList.get(textOffset+8));
        emojiText10.setText((CharSequence) emojiList.get(textOffset+9));
        emojiText11.setText((CharSequence) emojiList.get(textOffset+10));
        emojiText12.setText((CharSequence) emojiList.get(textOffset+11));
        emojiText13.setText((CharSequence) emojiList.get(textOffset+12));
        emojiText14.setText((CharSequence) emojiList.get(textOffset+13));
        emojiText15.setText((CharSequence) emojiList.get(textOffset+14));
        emojiText16.setText((CharSequence) emojiList.get(textOffset+15));
        emojiText17.setText((CharSequence) emojiList.get(textOffset+16));
        emojiText18.setText((CharSequence) emojiList.get(textOffset+17));
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    /**
     * Reloads the prompt, back and rating state and the ads flag each time the screen becomes
     * visible, so changes written while the screen was stopped apply to the next save, share or
     * back press. isPaid is not reloaded here, so ad mode changes only when onCreate runs again.
     */
    @Override
    protected void onStart() {
        super.onStart();

        adsCountPrefs=getSharedPreferences("adscountPref", MODE_PRIVATE);
        adsCountDone=adsCountPrefs.getBoolean("adscountdone",false);

        myPrefs = this.getSharedPreferences("MyPref", MODE_PRIVATE);
        promptStage = myPrefs.getInt("key", 0);
        backState=myPrefs.getInt("key1",0);
        premiumState=myPrefs.getInt("key2",0);

        adsPrefs= getSharedPreferences("ads", MODE_PRIVATE);
        adsFlag = adsPrefs.getBoolean("flag", true);

    }

    /**
     * Shows a non-cancelable dialog with four click targets: Cancel (onCancelExitDialog), Rate
     * (onRatePromptClick), Later (onLaterClick), and the ratePromptLayout container, which behaves
     * like Rate. Any exception while building it is printed and swallowed.
     */
    public void showRatingDialog() {
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.show();
            // Set after show() so that AlertDialog's own content does not replace the custom
            // layout, as in dismissDialogsOnly.
            alertDialog.setContentView(R.layout.layout_exit_rating_dialog);
            alertDialog.setCancelable(false);

            Button cancel = (Button)alertDialog.findViewById(R.id.cancel);
            Button rateUs = (Button)alertDialog.findViewById(R.id.rate_us);
            Button later = (Button)alertDialog.findViewById(R.id.later);
            LinearLayout dialogLayout = (LinearLayout)alertDialog.findViewById(R.id.ratePromptLayout);
            // Each lambda captures this dialog instance, so the handlers can dismiss exactly the
            // window that called them.
            dialogLayout.setOnClickListener(view -> onRatePromptLayoutClick(alertDialog, view));
            rateUs.setOnClickListener(view -> onRatePromptClick(alertDialog, view));
            later.setOnClickListener(view -> onLaterClick(alertDialog, view));
            cancel.setOnClickListener(view -> onCancelExitDialog(alertDialog, view));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shares a fixed promotional text containing the store link through a chooser titled "Share
     * link!". It is not started for result, so it neither advances promptStage nor raises the
     * rating dialog.
     */
    public void shareApp()
    {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // Sets a document-mode flag on the inner send intent.
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        String sharebody="";
        String sharesub="Emoji Art Sharing & Copy Paste";
        sendIntent.putExtra(Intent.EXTRA_SUBJECT,sharesub);
        sendIntent.putExtra(Intent.EXTRA_TEXT,sharebody+"Check out this Emoji Art Sharing application and have fun  .Click the link to download now! \n\n https://play.google.com/store/apps/details?id=com.example.emojiart");




        Intent shareIntent = Intent.createChooser(sendIntent, "Share link!");

        startActivity(shareIntent);

    }

    /**
     * Clears the ads flag, then shows a non-cancelable dialog offering share as image
     * (saveCardAndShare), share as text (shareSelectedText) or close. Both share paths read
     * selectedRow, which every caller sets before calling.
     */
    public void showShareOptionsDialog()
    {
        disableAdsFlag();
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.show();
            alertDialog.setContentView(R.layout.layout_share_option_dialog);
            alertDialog.setCancelable(false);

            ImageView shareText = (ImageView)alertDialog.findViewById(R.id.shareText);
            ImageView shareCard = (ImageView)alertDialog.findViewById(R.id.shareCard);
            ImageView close = (ImageView)alertDialog.findViewById(R.id.closeShareOption);
            shareCard.setOnClickListener(view -> onShareCardClick(alertDialog, view));
            shareText.setOnClickListener(view -> onShareTextClick(alertDialog, view));
            close.setOnClickListener(view -> onDialogDismissClick(alertDialog, view));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Advances promptStage like saveImage does, captures card selectedRow through its drawing
     * cache, and shares it as an image with request code 2. On API 29 and up the PNG goes to the
     * app-specific Pictures/my_images/Card.png and is exposed through the provider authority
     * package name + ".provider". Below API 29 a JPEG is written to the external storage root
     * under a fixed authority. Each new share of the same kind overwrites the previous file.
     */
    public void saveCardAndShare()
    {
        if(promptStage==0) {
            SharedPreferences.Editor editor = myPrefs.edit();
            editor.putInt("key", 1);
            editor.apply();
            promptStage=1;
        }
        else if(promptStage==1) {
            SharedPreferences.Editor editor = myPrefs.edit();
            editor.putInt("key", 2);
            editor.apply();
            promptStage=2;
        }
        else if(promptStage==2) {
            exitState=0;
            SharedPreferences.Editor editor = myPrefs.edit();
            editor.putInt("key", 3);
            editor.apply();
            promptStage=3;
        }

        // Stays null for a selectedRow outside 1..18. The compress calls below are then skipped
        // and an empty file is shared.
        Bitmap bitmap = null;


        // setDrawingCacheEnabled must come before getDrawingCache, which builds the cached bitmap
        // only while caching is enabled. clearDrawingCaches frees these bitmaps after the chooser
        // is started.
        switch (selectedRow)
        {
            case 1:
                cellLayout1.setDrawingCacheEnabled(true);
                bitmap=cellLayout1.getDrawingCache();
                break;
            case 2:
                cellLayout2.setDrawingCacheEnabled(true);
                bitmap=cellLayout2.getDrawingCache();
                break;
            case 3:
                cellLayout3.setDrawingCacheEnabled(true);
                bitmap=cellLayout3.getDrawingCache();
                break;
            case 4:
                cellLayout4.setDrawingCacheEnabled(true);
                bitmap=cellLayout4.getDrawingCache();
                break;
            case 5:
                cellLayout5.setDrawingCacheEnabled(true);
                bitmap=cellLayout5.getDrawingCache();
                break;
            case 6:
                cellLayout6.setDrawingCacheEnabled(true);
                bitmap=cellLayout6.getDrawingCache();
                break;
            case 7:
                cellLayout7.setDrawingCacheEnabled(true);
                bitmap=cellLayout7.getDrawingCache();
                break;
            case 8:
                cellLayout8.setDrawingCacheEnabled(true);
                bitmap=cellLayout8.getDrawingCache();
                break;
            case 9:
                cellLayout9.setDrawingCacheEnabled(true);
                bitmap=cellLayout9.getDrawingCache();
                break;
            case 10:
                cellLayout10.setDrawingCacheEnabled(true);
                bitmap=cellLayout10.getDrawingCache();
                break;
            case 11:
                cellLayout11.setDrawingCacheEnabled(true);
                bitmap=cellLayout11.getDrawingCache();
                break;
            case 12:
                cellLayout12.setDrawingCacheEnabled(true);
                bitmap=cellLayout12.getDrawingCache();
                break;
            case 13:
                cellLayout13.setDrawingCacheEnabled(true);
                bitmap=cellLayout13.getDrawingCache();
                break;
            case 14:
                cellLayout14.setDrawingCacheEnabled(true);
                bitmap=cellLayout14.getDrawingCache();
                break;
            case 15:
                cellLayout15.setDrawingCacheEnabled(true);
                bitmap=cellLayout15.getDrawingCache();
                break;
            case 16:
                cellLayout16.setDrawingCacheEnabled(true);
                bitmap=cellLayout16.getDrawingCache();
                break;
            case 17:
                cellLayout17.setDrawingCacheEnabled(true);
                bitmap=cellLayout17.getDrawingCache();
                break;
            case 18:
                cellLayout18.setDrawingCacheEnabled(true);
                bitmap=cellLayout18.getDrawingCache();
                break;
        }

        // This test uses >= 29, while onClick's permission check uses <= 29, so on API 29 the app
        // asks for storage permission and then writes to app-specific storage anyway.
        if (Build.VERSION.SDK_INT >= 29) {

            // getExternalFilesDir gives a directory owned by the app, which needs no storage
            // permission at these API levels.
            File myDir1 = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "my_images");
            myDir1.mkdirs();
            // Fixed name, so each share overwrites the previous card image. The receiving app
            // reads it through the URI granted below.
            String filename = "Card.png";
            File file = new File(myDir1, filename);
            try {
                FileOutputStream out = new FileOutputStream(file);
                if(bitmap!=null) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                out.flush();
                out.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // FileProvider.getUriForFile throws IllegalArgumentException when the authority or the
            // file's directory is not configured for a provider. An earlier write failure is only
            // printed, and the share still proceeds with this file.
            Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName()+".provider", file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_STREAM, uri);

            intent.setType("image/png");
            Intent chooserIntent = Intent.createChooser(intent, "Share Image Via:");
            // Request code 2 brings the result to onActivityResult, which raises the rating dialog
            // when promptStage is 3.
            startActivityForResult(chooserIntent, 2);

            // Runs right after the chooser starts. The bitmap has already been written, so freeing
            // the cache does not affect the shared file.
            clearDrawingCaches();
        }else {
            // Pre-API-29 path, which depends on the storage permission that onClick requested on
            // the way to the share dialog.
            File file_path;
            file_path = Environment.getExternalStorageDirectory();
            File dir = new File(file_path.getAbsolutePath());
            // "SMS Emoji Art" + 1 concatenates to "SMS Emoji Art1.jpeg", so every share on these
            // versions writes the same file.
            File newfile = new File(dir, "SMS Emoji Art" + 1 + ".jpeg");

            try {

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                fileStream = new FileOutputStream(newfile);
                if(bitmap!=null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fileStream);
                }
                fileStream.flush();
                fileStream.close();

                // getUriForFile works only if the hard-coded authority matches a provider declared
                // for this app, and it throws otherwise. That exception is not an IOException, so
                // the catch below does not handle it.
                share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.prodatadoctor.EmojiArt.provider", newfile));
                share.putExtra(Intent.EXTRA_SUBJECT, this.shareSubject);
                startActivityForResult(Intent.createChooser(share, "share Via"), 2);

                // Reached only when writing and starting the chooser succeed. An IOException skips
                // it, leaving this card's cache in place until the next clear.
                clearDrawingCaches();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Advances promptStage like saveImage and saveCardAndShare do, then shares card selectedRow as
     * text. Any selectedRow in 1..18 calls shareText, which does its own row lookup. Any other
     * value skips the share, but the counter has already advanced.
     */
    public void shareSelectedText() {

        if(promptStage==0) {
            SharedPreferences.Editor editor = myPrefs.edit();
            editor.putInt("key", 1);
            editor.apply();
            promptStage=1;
        }
        else if(promptStage==1) {
            SharedPreferences.Editor editor = myPrefs.edit();
            editor.putInt("key", 2);
            editor.apply();
            promptStage=2;
        }
        else if(promptStage==2) {
            exitState=0;
            SharedPreferences.Editor editor = myPrefs.edit();
            editor.putInt("key", 3);
            editor.apply();
            promptStage=3;
        }
        // Every case calls the same method, so this switch only filters out values outside 1..18.
        switch (selectedRow)
        {
            case 1:
                shareText();
                break;
            case 2:
                shareText();
                break;
            case 3:
                shareText();
                break;
            case 4:
                shareText();
                break;
            case 5:
                shareText();
                break;
            case 6:
                shareText();
                break;
            case 7:
                shareText();
                break;
            case 8:
                shareText();
                break;
            case 9:
                shareText();
                break;
            case 10:
                shareText();
                break;
            case 11:
                shareText();
                break;
            case 12:
                shareText();
                break;
            case 13:
                shareText();
                break;
            case 14:
                shareText();
                break;
            case 15:
                shareText();
                break;
            case 16:
                shareText();
                break;
            case 17:
                shareText();
                break;
            case 18:
                shareText();
                break;

        }
    }

    /**
     * Starts the in-app rating sequence through ReviewManager. requestReviewFlow's completion goes
     * to onConsentChecked, which either launches the flow or resets the prompt state. The manager
     * is captured by the lambda so the same instance launches the flow.
     */
    public void requestConsent() {
        ReviewManager consentManager = ReviewManagerFactory.create(this);
        // The request runs asynchronously. The rating dialog has usually been dismissed by the
        // time this listener fires.
        consentManager.requestReviewFlow().addOnCompleteListener(consentInfo -> onConsentChecked(consentManager, consentInfo));
    }

    /**
     * Stores "ads"/"flag" as false and mirrors it in adsFlag. It runs on every save and every time
     * the share dialog opens, and apply() writes to disk in the background.
     */
    public void disableAdsFlag() {
        SharedPreferences.Editor editor = adsPrefs.edit();
        editor.putBoolean("flag", false);
        editor.apply();
        adsFlag = false;
    }


}
