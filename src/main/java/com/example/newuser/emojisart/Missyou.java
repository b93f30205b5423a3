/*
 * Shows thirteen caption cards filled from the database, each with save, share and copy buttons.
 * All three kinds of button go through one onClick switch, which records the card in
 * selectedIndex, shareIndex or copyIndex for the helper methods that run next. Saving renders the
 * card into a JPEG in the shared Pictures folder, sharing sends the caption text or a snapshot
 * image through a chooser, and copying puts the caption on the clipboard. Each save or share
 * advances a stage counter kept in the MyPref preferences; at 3 an exit dialog offers a review
 * flow, the store listing, later or exit. A billing client queries one in-app product and turns
 * the close button and ad containers into purchase triggers, and a completed purchase clears the
 * payment check flag that gates banner, native and interstitial ads. Back press chooses between
 * the exit dialog, an interstitial and finishing, based on stage, the key1 value, the in-memory
 * adStage and the countdown in Categories.
 */
package com.example.newuser.emojisart;

import com.google.android.gms.tasks.Task;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import android.Manifest;
import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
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
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import database.DatabaseHelper;

/**
 * Registers itself as the click listener for all 39 card buttons (13 copy, 13 share, 13 save) and
 * as the billing purchases listener. The state that links a tap to its later work lives in
 * instance fields that onClick writes and the helper methods read.
 */
public class Missyou extends Activity implements View.OnClickListener, com.android.billingclient.api.PurchasesUpdatedListener   {
    /**
     * queryPurchases, the purchaseSku methods and handlePurchase all read this field, so they act
     * on whichever client the latest onCreate built.
     */
    public static BillingClient billingClient;

    /**
     * Requested as a whole, with request code 1 from save buttons and 2 from share buttons.
     * onRequestPermissionsResult looks only at grantResults[0], whose order matches this array, so
     * that entry is READ_EXTERNAL_STORAGE. INTERNET is a normal permission, granted at install
     * without a prompt.
     */
    private static final String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET};
    ;
    /**
     * cardPanelN and cardCacheN refer to the same view, because onCreate finds both by R.id.cardN.
     * saveImage renders from cardPanel, while snapshots and background changes go through
     * cardCache. The three ad containers become purchase triggers once product details arrive.
     */
    LinearLayout cardPanel1,cardPanel2,cardPanel3,cardPanel4,cardPanel5,cardPanel6,cardPanel7,cardPanel8,cardPanel9,cardPanel10,cardPanel11,cardPanel12,cardPanel13,adContainer1,adContainer2,adContainer3;
    /**
     * saveButtonN is bound to R.id.selectN and shareButtonN to R.id.shareN. The save buttons also
     * show a tick or download drawable that saveImage and resetButtonStates switch between.
     */
    Button saveButton1,saveButton2,saveButton3,saveButton4,saveButton5,saveButton6,saveButton7,saveButton8,saveButton9,saveButton10,saveButton11,saveButton12,saveButton13,shareButton1,shareButton2,shareButton3,shareButton4,shareButton5,shareButton6,shareButton7,shareButton8,shareButton9,shareButton10,shareButton11,shareButton12,shareButton13;
    DatabaseHelper database;
    ImageView backButton,closeButton;
    /**
     * Bound to R.id.copy1 to copy13; each one sets copyIndex to its number before the caption is
     * copied.
     */
    Button choiceButton1,choiceButton2,choiceButton3,choiceButton4,choiceButton5,choiceButton6,choiceButton7,choiceButton8,choiceButton9,choiceButton10,choiceButton11,choiceButton12,choiceButton13;
    private AdView adView;
    /**
     * Same views as cardPanel1 to 13. They receive the rotating backgrounds and give the
     * drawing-cache snapshots that shareImage sends.
     */
    LinearLayout cardCache1,cardCache2,cardCache3,cardCache4,cardCache5,cardCache6,cardCache7,cardCache8,cardCache9,cardCache10,cardCache11,cardCache12,cardCache13;
    /**
     * Only the pre-SDK-29 branch of shareImage writes to this field. saveImage and the newer
     * branch open their own local streams, which shadow it.
     */
    FileOutputStream outputStream = null;
    /**
     * In onCreate, captionViewN gets the entry at pageStart + N - 1 of the caption list. Copy and
     * text share read the text back from these views, not from the list.
     */
    TextView captionView1,captionView2,captionView3,captionView4,captionView5,captionView6,captionView7,captionView8,captionView9,captionView10,captionView11,captionView12,captionView13;
    String shareSubject;
    /**
     * selectedIndex counts from 0 to 12 and drives saveImage. shareIndex and copyIndex count from
     * 1 to 13. stage, adKeyState and paymentStatus are loaded from MyPref keys key, key1 and key2.
     * adStage exists only in memory and starts at 0 in each new instance.
     */
    int selectedIndex,stage,adKeyState,adStage,paymentStatus,pageStart,shareIndex,copyIndex;
    /**
     * Raw list, replaced by the result of getEmojiList in onCreate; each entry is cast to
     * CharSequence when it is displayed.
     */
    ArrayList captions = new ArrayList();

    // For placing background color
    int[] cardBackgrounds = {R.drawable.redbg, R.drawable.navy, R.drawable.ss1,R.drawable.ss2,R.drawable.ss3,R.drawable.ss4,R.drawable.ss5,R.drawable.ss6,R.drawable.ss7,R.drawable.broad1,R.drawable.broad2,R.drawable.broad3,R.drawable.broad4,R.drawable.broad5,R.drawable.broad6};
    /**
     * Index of the background to apply on the next tap, not of the one now showing.
     */
    int backgroundIndex = 0;

    /**
     * Opened with ACTION_VIEW by premiumChoice and upgradeChoice once paymentStatus is non-zero.
     */
    String playStoreUrl = "https://play.google.com/store/apps/details?id=com.example.emojiart";
    String websiteUrl = "https://www.vendor.example/";

    /**
     * Null until loadInterstitial's load succeeds, and set back to null after the ad is dismissed,
     * fails to show or fails to load; showInterstitialOrExit tests it to choose between showing
     * and finishing.
     */
    public com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
    /**
     * Four preference files: MyPref for stage, key1 and key2; ads for flag; payment for check;
     * adscountPref for adscountdone. myPrefs is fetched again by name before most writes, which
     * returns the same file.
     */
    SharedPreferences myPrefs,adsPrefs,paymentPrefs,adsCountPrefs;
    /**
     * In-memory copy of ads/flag, which defaults to true. resetAdFlag clears both copy and file,
     * and onStart reloads the copy.
     */
    boolean adsEnabled;
    /**
     * Loaded from adscountPref/adscountdone in both onCreate and onStart.
     */
    boolean adsCountDone = false;
    /**
     * Copy of payment/check, which defaults to true, so a fresh install loads ads. A purchase, an
     * already-owned response or a successful consume sets it to false, and onCreate then skips all
     * ad loading.
     */
    Boolean paymentChecked;
    /**
     * Shared by copyCaptionToClipboard and shareCaption, so it keeps the last caption either of
     * them read.
     */
    String copiedText;

    /**
     * copyIndex is set by onClick just before this call; for example copy4 sets 4 and copies
     * captionView4. A value outside 1 to 13 leaves copiedText as the last copy or text share set
     * it. If nothing has set it yet, the concatenation below turns null into the text "null".
     */
    private void copyCaptionToClipboard() {
        if (copyIndex == 1) {
            copiedText = captionView1.getText().toString();
        } else if (copyIndex == 2) {
            copiedText = captionView2.getText().toString();
        } else if (copyIndex == 3) {
            copiedText = captionView3.getText().toString();
        } else if (copyIndex == 4) {
            copiedText = captionView4.getText().toString();
        } else if (copyIndex == 5) {
            copiedText = captionView5.getText().toString();
        } else if (copyIndex == 6) {
            copiedText = captionView6.getText().toString();
        } else if (copyIndex == 7) {
            copiedText = captionView7.getText().toString();
        } else if (copyIndex == 8) {
            copiedText = captionView8.getText().toString();
        } else if (copyIndex == 9) {
            copiedText = captionView9.getText().toString();
        } else if (copyIndex == 10) {
            copiedText = captionView10.getText().toString();
        } else if (copyIndex == 11) {
            copiedText = captionView11.getText().toString();
        } else if (copyIndex == 12) {
            copiedText = captionView12.getText().toString();
        } else if (copyIndex == 13) {
            copiedText = captionView13.getText().toString();
        }

        // The label Missyou is the ClipData description only. Concatenating with an empty string
        // turns copiedText into a String for newPlainText.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Missyou", "" + copiedText);
        clipboard.setPrimaryClip(clip);
        // The confirmation is opened only after setPrimaryClip has returned.
        showCopiedDialog();
    }

    // Helper method to clear drawing caches
    private void clearDrawingCaches() {
        // Clears the caches of all thirteen cards rather than the one captured, so it does not
        // need shareIndex. shareImage calls it only after the bitmap has been compressed into the
        // file and the chooser started.
        cardCache1.destroyDrawingCache();
        cardCache2.destroyDrawingCache();
        cardCache3.destroyDrawingCache();
        cardCache4.destroyDrawingCache();
        cardCache5.destroyDrawingCache();
        cardCache6.destroyDrawingCache();
        cardCache7.destroyDrawingCache();
        cardCache8.destroyDrawingCache();
        cardCache9.destroyDrawingCache();
        cardCache10.destroyDrawingCache();
        cardCache11.destroyDrawingCache();
        cardCache12.destroyDrawingCache();
        cardCache13.destroyDrawingCache();
    }
    /**
     * Positive-button handler of the permission dialog. Cancelling first closes the non-cancelable
     * dialog, and the intent then opens this app's system details page, where storage access can
     * be granted by hand.
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        // Logic for opening app settings
        dialog.cancel();  // Dismiss the dialog first
        // The package scheme with this app's package name picks the app whose details page opens.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    /**
     * Handler for the OK button of the copied dialog.
     */
    private static void dismissDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * OK button of the saved-image dialog. onClick set shareIndex together with selectedIndex, so
     * the share dialog opened here offers the card just saved.
     */
    private void shareFromDialog(AlertDialog dialog, View v) {
        showRatingDialog();
        dialog.dismiss();
    }

    /**
     * Second button of the saved-image dialog. The exit dialog follows only when stage is 3 after
     * this save; for example, the third save from stage 2 triggers it.
     */
    private void dismissAndShowShare(AlertDialog dialog, View v) {
        dialog.dismiss();
        if (stage == 3) {
            showExitDialog();
        }
    }

    /**
     * Callback of MediaScannerConnection.scanFile in saveImage. It only logs the scanned path and
     * the content URI the scanner assigned.
     */
    private static void logScanResult(String path, Uri uri) {
        Log.i("ExternalStorage", "Scanned " + path + ":");
        Log.i("ExternalStorage", "-> uri=" + uri);
    }

    /**
     * Consume callback from handlePurchase. Only an OK response clears payment/check and its
     * in-memory copy, so ads stay off from the next onCreate.
     */
    private void logBillingResult(BillingResult billingResult, String purchaseToken) {
        Log.i("ContentValues", billingResult.getDebugMessage());
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            SharedPreferences.Editor editor = paymentPrefs.edit();
            editor.putBoolean("check", false);
            editor.apply();
            paymentChecked = false;
        }
    }


    /**
     * Bound to closeButton. It launches the purchase screen for the first SkuDetails, and
     * queryPurchases asks for one product id. An empty list makes get(0) throw, and that is only
     * printed. The launch response code is read and dropped; the outcome arrives in
     * onPurchasesUpdated.
     */
    private void purchaseSku1(final List skuDetailsList, View v) {
        try {
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails((SkuDetails) skuDetailsList.get(0)).build();
            billingClient.launchBillingFlow(this, billingFlowParams).getResponseCode();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Same purchase launch as purchaseSku1, bound to adContainer1.
     */
    private void purchaseSku2(final List skuDetailsList, View v) {
        try {
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails((SkuDetails) skuDetailsList.get(0)).build();
            billingClient.launchBillingFlow(this, billingFlowParams).getResponseCode();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Same purchase launch as purchaseSku1, bound to adContainer2.
     */
    private void purchaseSku3(final List skuDetailsList, View v) {
        try {
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails((SkuDetails) skuDetailsList.get(0)).build();
            billingClient.launchBillingFlow(this, billingFlowParams).getResponseCode();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Same purchase launch as purchaseSku1, bound to adContainer3.
     */
    private void purchaseSku4(final List skuDetailsList, View v) {
        try {
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails((SkuDetails) skuDetailsList.get(0)).build();
            billingClient.launchBillingFlow(this, billingFlowParams).getResponseCode();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Runs in the querySkuDetailsAsync callback. Only on OK with a non-null list are the four
     * views turned into purchase triggers, and that replaces the no-op listener onCreate gave
     * closeButton. Otherwise all four keep their earlier listeners.
     */
    private void setupPurchaseClicks(BillingResult billingResult, List skuDetailsList) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
            closeButton.setOnClickListener(v -> purchaseSku1(skuDetailsList, v));
            adContainer1.setOnClickListener(v -> purchaseSku2(skuDetailsList, v));
            adContainer2.setOnClickListener(v -> purchaseSku3(skuDetailsList, v));
            adContainer3.setOnClickListener(v -> purchaseSku4(skuDetailsList, v));
        }
    }

    /**
     * Sends the on-screen back button through onBackPressed, so it gets the same exit dialog,
     * interstitial and finish choices as the system back key.
     */
    private void onBackClick(View v) {
        onBackPressed();
    }

    /**
     * Shares the app link; this path neither advances stage nor uses request code 2.
     */
    private void onShareAppClick(View v) {
        shareApp();
    }

    /**
     * Temporary listener for closeButton, replaced later in onCreate by noopClick2 and possibly by
     * a purchase listener.
     */
    private static void noopClick1(View v) {
    }

    /**
     * The current background is applied first, and then the index advances. It wraps after the last
     * entry of cardBackgrounds, so sixteen taps show indices 0 to 14 and then 0 again.
     */
    private void cycleBackground(View v) {
        cardCache1.setBackgroundResource(cardBackgrounds[backgroundIndex]);
        cardCache2.setBackgroundResource(cardBackgrounds[backgroundIndex]);
        cardCache3.setBackgroundResource(cardBackgrounds[backgroundIndex]);
        cardCache4.setBackgroundResource(cardBackgrounds[backgroundIndex]);
        cardCache5.setBackgroundResource(cardBackgrounds[backgroundIndex]);
        cardCache6.setBackgroundResource(cardBackgrounds[backgroundIndex]);
        cardCache7.setBackgroundResource(cardBackgrounds[backgroundIndex]);
        cardCache8.setBackgroundResource(cardBackgrounds[backgroundIndex]);
        cardCache9.setBackgroundResource(cardBackgrounds[backgroundIndex]);
        cardCache10.setBackgroundResource(cardBackgrounds[backgroundIndex]);
        cardCache11.setBackgroundResource(cardBackgrounds[backgroundIndex]);
        cardCache12.setBackgroundResource(cardBackgrounds[backgroundIndex]);
        cardCache13.setBackgroundResource(cardBackgrounds[backgroundIndex]);
        // The increment comes after the thirteen calls, so the first tap applies entry 0 and
        // leaves backgroundIndex at 1.
        backgroundIndex++;
        if (backgroundIndex == cardBackgrounds.length) {
            backgroundIndex = 0;
        }
    }

    /**
     * Final listener onCreate gives closeButton; setupPurchaseClicks replaces it only if product
     * details come back OK.
     */
    private static void noopClick2(View v) {
    }

    /**
     * Later button of the exit dialog. Stage 4 and key1 4 are persisted. No branch of the save and
     * share counters matches 4, and the exit-dialog checks need stage 3, so the dialog is not
     * offered again. onBackPressed also skips its first two branches while stage is 4.
     */
    private void laterChoice(AlertDialog dialog, View v) {
        dialog.dismiss();
        stage = 4;
        adKeyState = 4;
        myPrefs = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putInt("key", stage);
        editor.putInt("key1", adKeyState);
        editor.apply();
    }

    /**
     * adStage becomes 2 in every case, so onBackPressed's first branch cannot reopen this dialog
     * in the current instance. At stage 3, stage and key1 are reset to 0, which starts the counter
     * over. Otherwise, with adKeyState 2, the activity finishes. In any other state the tap has no
     * effect and the dialog stays open.
     */
    private void exitChoice(AlertDialog dialog, View v) {
        adStage = 2;
        if (stage == 3) {
            dialog.dismiss();
            stage = 0;
            myPrefs = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = myPrefs.edit();
            editor.putInt("key", stage);
            editor.putInt("key1", 0);
            editor.apply();
        } else if (adKeyState == 2) {
            // finish only schedules the end of the activity, so the preference write and dismiss
            // below still run.
            finish();
            adKeyState = 0;
            myPrefs = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = myPrefs.edit();
            editor.putInt("key1", adKeyState);
            editor.apply();
            dialog.dismiss();
        }
    }

    /**
     * paymentStatus 0 means key2 records no completed review flow, and then the tap starts
     * requestConsent. Any other value, for example 3 after a finished flow, sets stage and key1 to
     * 4 and opens playStoreUrl.
     */
    private void premiumChoice(AlertDialog dialog, View v) {
        if (paymentStatus == 0) {
            adStage = 2;
            requestConsent();
            dialog.dismiss();
        } else {
            dialog.dismiss();
            stage = 4;
            adKeyState = 4;
            myPrefs = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = myPrefs.edit();
            editor.putInt("key", stage);
            editor.putInt("key1", adKeyState);
            editor.apply();
            Uri uri = Uri.parse(playStoreUrl);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(goToMarket);
        }
    }

    /**
     * Same two branches as premiumChoice, bound to the remove_ads button of the exit dialog.
     */
    private void upgradeChoice(AlertDialog dialog, View v) {
        if (paymentStatus == 0) {
            adStage = 2;
            requestConsent();
            dialog.dismiss();
        } else {
            dialog.dismiss();
            stage = 4;
            adKeyState = 4;
            myPrefs = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = myPrefs.edit();
            editor.putInt("key", stage);
            editor.putInt("key1", adKeyState);
            editor.apply();
            Uri uri = Uri.parse(playStoreUrl);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(goToMarket);
        }
    }

    /**
     * The share runs before dismiss. shareImage may start a chooser, and the exit check comes
     * later in onActivityResult.
     */
    private void shareImageClick(AlertDialog dialog, View v) {
        shareImage();
        dialog.dismiss();
    }

    /**
     * Shares text, then closes the share-choice dialog.
     */
    private void shareTextClick(AlertDialog dialog, View v) {
        shareText();
        dialog.dismiss();
    }

    /**
     * Close button of the share-choice dialog; it only dismisses, leaving stage unchanged.
     */
    private static void closeDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Completion handler of launchReviewFlow. Success stores 3 under key2 and failure stores 0.
     * The Play review API does not report whether a review was written, so success only means the
     * flow completed.
     */
    private void storePurchaseState(Task consentInformation) {
        if (consentInformation.isSuccessful()) {
            paymentStatus = 3;
        } else {
            paymentStatus = 0;
        }
        myPrefs = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putInt("key2", paymentStatus);
        editor.apply();
    }

    /**
     * Completion handler of requestReviewFlow. On success the ReviewInfo is passed to
     * launchReviewFlow. On failure, stage and key1 are reset to 0 in the file, and adStage becomes
     * 2. paymentStatus is zeroed only in memory, so key2 keeps its stored value.
     */
    private void handleBillingResult(com.google.android.play.core.review.ReviewManager consentForm, Task consentInformation) {
        if (consentInformation.isSuccessful()) {
            // getResult is cast because the Task parameter is raw; this branch runs only after
            // isSuccessful is true.
            consentForm.launchReviewFlow(this, (com.google.android.play.core.review.ReviewInfo) consentInformation.getResult()).addOnCompleteListener(formResult -> storePurchaseState(formResult));
        } else {
            paymentStatus = 0;
            adStage = 2;
            stage = 0;
            myPrefs = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = myPrefs.edit();
            editor.putInt("key", stage);
            editor.putInt("key1", 0);
            editor.apply();
        }
    }

    /**
     * billingClient is static and is replaced on every onCreate. This activity is the purchases
     * listener, so results arrive in onPurchasesUpdated(BillingResult, List). Product details are queried only
     * after a connection result that compares equal to BillingResponseCode.OK.
     */
    private void setupBilling() {
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)  // Using the current activity as the purchases listener
                .build();

        // The connection result arrives asynchronously. queryPurchases then wires listeners onto
        // closeButton and the ad containers, which onCreate assigns after calling setupBilling.
        billingClient.startConnection(new com.android.billingclient.api.BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                queryPurchases();
            }
               }

            // Nothing reconnects here, so product details are not queried again until the next
            // onCreate builds a new client.
            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }
    /**
     * One purchase in PURCHASED state is enough; for example, one PURCHASED and one PENDING still
     * counts. Every purchase goes to handlePurchase, which acts only on PURCHASED ones.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            boolean purchased = false;
            if (purchases != null) {
                for (Iterator it = purchases.iterator(); it.hasNext(); ) {
                    Purchase purchase = (Purchase) it.next();
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        purchased = true;
                    }
                    handlePurchase(purchase);
                }
            }

            // The check flag is cleared so the next onCreate skips ad loading. The activity is
            // then replaced by a new Categories activity.
            if (purchased) {
                SharedPreferences.Editor edit = paymentPrefs.edit();
                edit.putBoolean("check", false);
                edit.apply();
                paymentChecked = false;
                finish();
                Intent intent = new Intent(getApplicationContext(), Categories.class);
                startActivity(intent);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // Handle an error caused by a user cancelling the purchase flow.
            Log.d("payment", "cancel");
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // Handle an error caused by the user already owning the item.
            SharedPreferences.Editor edit = paymentPrefs.edit();
            // An already-owned response clears the same flag but leaves this activity open; ads
            // vanish from the next onCreate.
            edit.putBoolean("check", false);
            edit.apply();
            paymentChecked = false;
        }
    }


    /**
     * Called only from shareText after it has checked shareIndex 1 to 13; for example shareIndex 7
     * sends captionView7's text. Request code 2 sends the return through onActivityResult, which
     * may show the exit dialog. The send intent is started directly, not through a chooser.
     */
    private void shareCaption() {
        if (shareIndex == 1) {
            copiedText = captionView1.getText().toString();
        } else if (shareIndex == 2) {
            copiedText = captionView2.getText().toString();
        } else if (shareIndex == 3) {
            copiedText = captionView3.getText().toString();
        } else if (shareIndex == 4) {
            copiedText = captionView4.getText().toString();
        } else if (shareIndex == 5) {
            copiedText = captionView5.getText().toString();
        } else if (shareIndex == 6) {
            copiedText = captionView6.getText().toString();
        } else if (shareIndex == 7) {
            copiedText = captionView7.getText().toString();
        } else if (shareIndex == 8) {
            copiedText = captionView8.getText().toString();
        } else if (shareIndex == 9) {
            copiedText = captionView9.getText().toString();
        } else if (shareIndex == 10) {
            copiedText = captionView10.getText().toString();
        } else if (shareIndex == 11) {
            copiedText = captionView11.getText().toString();
        } else if (shareIndex == 12) {
            copiedText = captionView12.getText().toString();
        } else if (shareIndex == 13) {
            copiedText = captionView13.getText().toString();
        }

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "" + copiedText);
        startActivityForResult(sharingIntent, 2);
    }

    /**
     * With no loaded ad it finishes at once. With one, finishing waits for the
     * FullScreenContentCallback set in loadInterstitial.
     */
    private void showInterstitialOrExit() {
        // Show Interstitial
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            finish();
        }

    }

    /**
     * Called before each share-choice dialog and each save. It writes false to ads/flag, and
     * onStart then reloads that value into adsEnabled.
     */
    public void resetAdFlag() {
        SharedPreferences.Editor adsPrefEditor = adsPrefs.edit();
        adsPrefEditor.putBoolean("flag", false);
        adsPrefEditor.apply();
        adsEnabled = false;
    }

    /**
     * Shown from onRequestPermissionsResult when the system will not show its own rationale. The
     * dialog cannot be cancelled, so its one button, which opens app settings, is the only way
     * out.
     */
    public void showPermissionRationale() {
        AlertDialog.Builder mbuilder = new AlertDialog.Builder(Missyou.this);
        // Html.fromHtml renders the bold tags and font colour inside the message text.
        mbuilder.setMessage(Html.fromHtml("<font color='#000000'>You may need to <b>ALLOW</b> the Permissions messages to continue.<br/><br/>\n" +
                "    Your Data is <b>NOT</b> shared with us. The information is Saved in <b>YOUR</b> device only.</font>"));
        mbuilder.setCancelable(false);
        mbuilder.setPositiveButton("Allow Permission", (dialog, which) -> {
            openAppSettings(dialog, which);
        });
        mbuilder.create().show();
    }

    /**
     * requestWindowFeature must come before the dialog is first shown. The custom layout is set
     * after show, so it replaces the content AlertDialog installs during its first show.
     */
    public void showCopiedDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(Missyou.this).create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        dialog.setContentView(R.layout.cap_copied);
        dialog.setCancelable(true);
        dialog.setTitle("");
        Button btn;
        btn = dialog.findViewById(R.id.ok);
        btn.setOnClickListener(v -> dismissDialog(dialog, v));
    }

    /**
     * Save buttons set selectedIndex to the card number minus one and shareIndex to the card
     * number; for example select5 gives 4 and 5. On SDK 29 or lower without
     * WRITE_EXTERNAL_STORAGE, the indices are stored and permission is requested with code 1, and
     * onRequestPermissionsResult then saves with them. Share buttons do the same with code 2 and
     * showRatingDialog. Copy buttons need no permission.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Save, share and copy buttons of each card
        switch (v.getId()) {
            case R.id.select1:
                // From SDK 30 up, saveImage runs without any permission check here.
                if (android.os.Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Missyou.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // The request is asynchronous, so the assignments just after it are in
                        // place when the result callback calls saveImage.
                        ActivityCompat.requestPermissions(Missyou.this, permissions, 1);
                        selectedIndex = 0;
                        shareIndex = 1;
                    } else {
                        selectedIndex = 0;
                        shareIndex = 1;
                        saveImage();
                    }
                } else {
                    selectedIndex = 0;
                    shareIndex = 1;
                    saveImage();
                }
                break;
            case R.id.select2:
                if (android.os.Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Missyou.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Missyou.this, permissions, 1);
                        selectedIndex = 1;
                        shareIndex = 2;
                    } else {
                        selectedIndex = 1;
                        shareIndex = 2;
                        saveImage();
                    }
                } else {
                    selectedIndex = 1;
                    shareIndex = 2;
                    saveImage();
                }
                break;
            case R.id.select3:
                if (android.os.Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Missyou.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Missyou.this, permissions, 1);
                        selectedIndex = 2;
                        shareIndex = 3;
                    } else {
                        selectedIndex = 2;
                        shareIndex = 3;
                        saveImage();
                    }
                } else {
                    selectedIndex = 2;
                    shareIndex = 3;
                    saveImage();
                }
                break;
            case R.id.select4:
                if (android.os.Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Missyou.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Missyou.this, permissions, 1);
                        selectedIndex = 3;
                        shareIndex = 4;
                    } else {
                        selectedIndex = 3;
                        shareIndex = 4;
                        saveImage();
                    }
                } else {
                    selectedIndex = 3;
                    shareIndex = 4;
                    saveImage();
                }
                break;
            case R.id.select5:
                if (android.os.Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Missyou.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Missyou.this, permissions, 1);
                        selectedIndex = 4;
                        shareIndex = 5;

                    } else {
                        selectedIndex = 4;
                        shareIndex = 5;
                        saveImage();
                    }
                } else {
                    selectedIndex = 4;
                    shareIndex = 5;
                    saveImage();
                }
                break;
            case R.id.select6:
                if (android.os.Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Missyou.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Missyou.this, permissions, 1);
                        selectedIndex = 5;
                        shareIndex = 6;
                    } else {
                        selectedIndex = 5;
                        shareIndex = 6;
                        saveImage();
                    }
                } else {
                    selectedIndex = 5;
                    shareIndex = 6;
                    saveImage();
                }
                break;
            case R.id.select7:
                if (android.os.Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Missyou.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Missyou.this, permissions, 1);
                        selectedIndex = 6;
                        shareIndex = 7;
                    } else {
                        selectedIndex = 6;
                        shareIndex = 7;
                        saveImage();
                    }
                } else {
                    selectedIndex = 6;
                    shareIndex = 7;
                    saveImage();
                }
                break;
            case R.id.select8:
                if (android.os.Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Missyou.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Missyou.this, permissions, 1);
                        selectedIndex = 7;
                        shareIndex = 8;

                    } else {
                        selectedIndex = 7;
                        shareIndex = 8;
                        saveImage();
                    }
                } else {
                    selectedIndex = 7;
                    shareIndex = 8;
                    saveImage();
                }
                break;
            case R.id.select9:
                if (android.os.Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Missyou.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Missyou.this, permissions, 1);
                        selectedIndex = 8;
                        shareIndex = 9;

                    } else {
                        selectedIndex = 8;
                        shareIndex = 9;
                        saveImage();
                    }
                } else {
                    selectedIndex = 8;
                    shareIndex = 9;
                    saveImage();
                }
                break;
            case R.id.select10:
                if (android.os.Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Missyou.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Missyou.this, permissions, 1);
                        selectedIndex = 9;
                        shareIndex = 10;
                    } else {
                        selectedIndex = 9;
                        shareIndex = 10;
                        saveImage();
                    }
                } else {
                    selectedIndex = 9;
                    shareIndex = 10;
                    saveImage();
                }
                break;
            case R.id.select11:
                if (android.os.Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Missyou.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Missyou.this, permissions, 1);
                        selectedIndex = 10;
                        shareIndex = 11;

                    } else {
                        selectedIndex = 10;
                        shareIndex = 11;
                        saveImage();
                    }
                } else {
                    selectedIndex = 10;
                    shareIndex = 11;
                    saveImage();
                }
                break;
            case R.id.select12:
                if (android.os.Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Missyou.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Missyou.this, permissions, 1);
                        selectedIndex = 11;
                        shareIndex = 12;

                    } else {
                        selectedIndex = 11;
                        shareIndex = 12;
                        saveImage();

                    }
                } else {
                    selectedIndex = 11;
                    shareIndex = 12;
                    saveImage();
                }
                break;
            case R.id.select13:
                if (android.os.Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Missyou.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Missyou.this, permissions, 1);
                        selectedIndex = 12;
                        shareIndex = 13;
                    } else {
                        selectedIndex = 12;
                        shareIndex = 13;
                        saveImage();
                    }
                } else {
                    selectedIndex = 12;
                    shareIndex = 13;
                    saveImage();
                }
                break;
            // Share buttons set only shareIndex, and leave selectedIndex at the last saved card.
            case R.id.share1:
                if (android.os.Build.VERSION.SDK_INT<=29){
                    if(ContextCompat.checkSelfPermission(Missyou.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) {
                        // Code 2 tells onRequestPermissionsResult to open the share-choice dialog,
                        // not to save.
                        ActivityCompat.requestPermissions(Missyou.this, permissions, 2);
                        shareIndex = 1;
                    }
                    else {
                        shareIndex = 1;
                        showRatingDialog();
                    }
                }
                else {
                    shareIndex = 1;
                    showRatingDialog();
                }
                break;
            case R.id.share2:
                if (android.os.Build.VERSION.SDK_INT<=29){
                    if(ContextCompat.checkSelfPermission(Missyou.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Missyou.this, permissions, 2);
                        shareIndex = 2;
                    }
                    else {
                        shareIndex = 2;
                        showRatingDialog();
                    }
                }
                else {
                    shareIndex = 2;
                    showRatingDialog();
                }
                break;
            case R.id.share3:
                if (android.os.Build.VERSION.SDK_INT<=29){
                    if(ContextCompat.checkSelfPermission(Missyou.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Missyou.this, permissions, 2);
                        shareIndex = 3;
                    }
                    else {
                        shareIndex = 3;
                        showRatingDialog();
                    }
                }
                else {
                    shareIndex = 3;
                    showRatingDialog();
                }
                break;
            case R.id.share4:
                if (android.os.Build.VERSION.SDK_INT<=29){
                    if(ContextCompat.checkSelfPermission(Missyou.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Missyou.this, permissions, 2);
                        shareIndex = 4;
                    }
                    else {
                        shareIndex = 4;
                        showRatingDialog();
                    }
                }
                else {
                    shareIndex = 4;
                    showRatingDialog();
                }
                break;
            case R.id.share5:
                if (android.os.Build.VERSION.SDK_INT<=29){
                    if(ContextCompat.checkSelfPermission(Missyou.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Missyou.this, permissions, 2);
                        shareIndex = 5;
                    }
                    else {
                        shareIndex = 5;
                        showRatingDialog();
                    }
                }
                else {
                    shareIndex = 5;
                    showRatingDialog();
                }
                break;
            case R.id.share6:
                if (android.os.Build.VERSION.SDK_INT<=29){
                    if(ContextCompat.checkSelfPermission(Missyou.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Missyou.this, permissions, 2);
                        shareIndex = 6;
                    }
                    else {
                        shareIndex = 6;
                        showRatingDialog();
                    }
                }
                else {
                    shareIndex = 6;
                    showRatingDialog();
                }
                break;
            case R.id.share7:
                if (android.os.Build.VERSION.SDK_INT<=29){
                    if(ContextCompat.checkSelfPermission(Missyou.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Missyou.this, permissions, 2);
                        shareIndex = 7;
                    }
                    else {
                        shareIndex = 7;
                        showRatingDialog();
                    }
                }
                else {
                    shareIndex = 7;
                    showRatingDialog();
                }
                break;
            case R.id.share8:
                if (android.os.Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Missyou.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Missyou.this, permissions, 2);
                        shareIndex = 8;
                    } else {
                        shareIndex = 8;
                        showRatingDialog();
                    }
                } else {
                    shareIndex = 8;
                    showRatingDialog();
                }
                break;
            case R.id.share9:
                if (android.os.Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Missyou.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Missyou.this, permissions, 2);
                        shareIndex = 9;
                    } else {
                        shareIndex = 9;
                        showRatingDialog();
                    }
                } else {
                    shareIndex = 9;
                    showRatingDialog();
                }
                break;
            case R.id.share10:
                if (android.os.Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Missyou.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Missyou.this, permissions, 2);
                        shareIndex = 10;
                    } else {
                        shareIndex = 10;
                        showRatingDialog();
                    }
                } else {
                    shareIndex = 10;
                    showRatingDialog();
                }
                break;
            case R.id.share11:
                if (android.os.Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Missyou.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Missyou.this, permissions, 2);
                        shareIndex = 11;
                    } else {
                        shareIndex = 11;
                        showRatingDialog();
                    }
                } else {
                    shareIndex = 11;
                    showRatingDialog();
                }
                break;
            case R.id.share12:
                if (android.os.Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Missyou.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Missyou.this, permissions, 2);
                        shareIndex = 12;
                    } else {
                        shareIndex = 12;
                        showRatingDialog();
                    }
                } else {
                    shareIndex = 12;
                    showRatingDialog();
                }
                break;
            case R.id.share13:
                if (android.os.Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Missyou.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Missyou.this, permissions, 2);
                        shareIndex = 13;
                    } else {
                        shareIndex = 13;
                        showRatingDialog();
                    }
                } else {
                    shareIndex = 13;
                    showRatingDialog();
                }
                break;
            // Copy buttons set copyIndex to their own number and copy at once; no stage or ad
            // state changes.
            case R.id.copy1:
                copyIndex = 1;
                copyCaptionToClipboard();
                break;
            case R.id.copy2:
                copyIndex = 2;
                copyCaptionToClipboard();
                break;
            case R.id.copy3:
                copyIndex = 3;
                copyCaptionToClipboard();
                break;
            case R.id.copy4:
                copyIndex = 4;
                copyCaptionToClipboard();
                break;
            case R.id.copy5:
                copyIndex = 5;
                copyCaptionToClipboard();
                break;
            case R.id.copy6:
                copyIndex = 6;
                copyCaptionToClipboard();
                break;
            case R.id.copy7:
                copyIndex = 7;
                copyCaptionToClipboard();
                break;
            case R.id.copy8:
                copyIndex = 8;
                copyCaptionToClipboard();
                break;
            case R.id.copy9:
                copyIndex = 9;
                copyCaptionToClipboard();
                break;
            case R.id.copy10:
                copyIndex = 10;
                copyCaptionToClipboard();
                break;
            case R.id.copy11:
                copyIndex = 11;
                copyCaptionToClipboard();
                break;
            case R.id.copy12:
                copyIndex = 12;
                copyCaptionToClipboard();
                break;
            case R.id.copy13:
                copyIndex = 13;
                copyCaptionToClipboard();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The layout must be set before any findViewById below; each lookup depends on ids in
        // activity_missyou.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_missyou);
        // Subject for shared content
        shareSubject = getString(R.string.shareSubject);
        // The same two reads run again in onStart, which replaces these values before the activity
        // becomes visible.
        adsCountPrefs = getSharedPreferences("adscountPref", Context.MODE_PRIVATE);
        adsCountDone = adsCountPrefs.getBoolean("adscountdone", false);

        backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(this::onBackClick
        );
        // Billing starts before paymentPrefs and the views it later touches are assigned, and its
        // callbacks arrive asynchronously.
        setupBilling();
        paymentPrefs = getSharedPreferences("payment", Context.MODE_PRIVATE);
        // Defaults to true, so ads load until a purchase or already-owned response stores false.
        paymentChecked = paymentPrefs.getBoolean("check", true);

        ImageView shareApp = (findViewById(R.id.shareButton));
        // Sets the background drawable of the share-app icon.
        shareApp.setBackgroundResource(R.drawable.load);
        shareApp.setOnClickListener(this::onShareAppClick
        );

        // stage, key1 and key2 default to 0 on a fresh install; onStart reads them again.
        myPrefs = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        stage = myPrefs.getInt("key", 0);
        adKeyState = myPrefs.getInt("key1", 0);
        paymentStatus = myPrefs.getInt("key2", 0);
        adsPrefs = getSharedPreferences("ads", Context.MODE_PRIVATE);
        adsEnabled = adsPrefs.getBoolean("flag", true);

        adContainer1 = findViewById(R.id.main_ad_container);
        adContainer2 = findViewById(R.id.native_ad_container);
        adContainer3 = findViewById(R.id.Adcontainer);

        // The first binding of closeButton, with a no-op listener; it is looked up and rebound
        // again further down.
        closeButton = findViewById(R.id.x_button);
        closeButton.setOnClickListener(Missyou::noopClick1
        );
        // All banner, native and interstitial loading is skipped once payment/check is false.
        if (paymentChecked) {
            adView = findViewById(R.id.adView_main);
            // The banner stays hidden until onAdLoaded makes both it and adContainer1 visible, so
            // a failed load leaves it hidden.
            adView.setVisibility(View.GONE);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adView.setVisibility(View.VISIBLE);
                    adContainer1.setVisibility(View.VISIBLE);
                }
            });
            FrameLayout batchNativeContainer = findViewById(R.id.fl_adplaceholder);

            // Use cached ad if available, otherwise load new one
            if (NativeAdManager.cachedAd != null) {
                // A cached native ad is shown without a new request. When a fresh request fails,
                // adContainer2 is hidden instead.
                NativeAdManager.showAd(
                        getApplication(),
                        batchNativeContainer,
                        adContainer2,
                        NativeAdManager.cachedAd
                );
            } else {
                // Request new ad if not cached
                NativeAdManager.requestAd(getApplication(), new NativeAdManager.NativeAdCallback() {
                    @Override
                    public void onAdLoaded(NativeAd nativeAd) {
                        NativeAdManager.showAd(
                                getApplication(),
                                batchNativeContainer,
                                adContainer2,
                                nativeAd
                        );
                    }
                    @Override
                    public void onAdFailed() {
                        adContainer2.setVisibility(View.GONE);
                    }
                });
            }
            // Only loaded inside the ads branch. For paying users interstitialAd stays null, and
            // showInterstitialOrExit just finishes.
            loadInterstitial();
        }
        // These ids are looked up again as cardCache1 to 13 below, so both field sets point to the
        // same thirteen layouts.
        cardPanel1 = findViewById(R.id.card1);
        cardPanel2 = findViewById(R.id.card2);
        cardPanel3 = findViewById(R.id.card3);
        cardPanel4 = findViewById(R.id.card4);
        cardPanel5= findViewById(R.id.card5);
        cardPanel6 = findViewById(R.id.card6);
        cardPanel7= findViewById(R.id.card7);
        cardPanel8 = findViewById(R.id.card8);
        cardPanel9= findViewById(R.id.card9);
        cardPanel10 = findViewById(R.id.card10);
        cardPanel11 = findViewById(R.id.card11);
        cardPanel12 = findViewById(R.id.card12);
        cardPanel13 = findViewById(R.id.card13);



        shareButton1 = findViewById(R.id.share1);
        shareButton2= findViewById(R.id.share2);
        shareButton3 = findViewById(R.id.share3);
        shareButton4 = findViewById(R.id.share4);
        shareButton5 = findViewById(R.id.share5);
        shareButton6 = findViewById(R.id.share6);
        shareButton7 = findViewById(R.id.share7);
        shareButton8 = findViewById(R.id.share8);
        shareButton9 = findViewById(R.id.share9);
        shareButton10 = findViewById(R.id.share10);
        shareButton11 = findViewById(R.id.share11);
        shareButton12 = findViewById(R.id.share12);
        shareButton13 = findViewById(R.id.share13);
        choiceButton1 = findViewById(R.id.copy1);
        choiceButton2= findViewById(R.id.copy2);
        choiceButton3 = findViewById(R.id.copy3);
        choiceButton4 = findViewById(R.id.copy4);
        choiceButton5 = findViewById(R.id.copy5);
        choiceButton6 = findViewById(R.id.copy6);
        choiceButton7 = findViewById(R.id.copy7);
        choiceButton8 = findViewById(R.id.copy8);
        choiceButton9 = findViewById(R.id.copy9);
        choiceButton10 = findViewById(R.id.copy10);
        choiceButton11 = findViewById(R.id.copy11);
        choiceButton12 = findViewById(R.id.copy12);
        choiceButton13 = findViewById(R.id.copy13);
        saveButton1 = findViewById(R.id.select1);
        saveButton2= findViewById(R.id.select2);
        saveButton3 = findViewById(R.id.select3);
        saveButton4 = findViewById(R.id.select4);
        saveButton5 = findViewById(R.id.select5);
        saveButton6 = findViewById(R.id.select6);
        saveButton7 = findViewById(R.id.select7);
        saveButton8 = findViewById(R.id.select8);
        saveButton9 = findViewById(R.id.select9);
        saveButton10 = findViewById(R.id.select10);
        saveButton11 = findViewById(R.id.select11);
        saveButton12 = findViewById(R.id.select12);
        saveButton13 = findViewById(R.id.select13);
        cardCache1 = findViewById(R.id.card1);
        cardCache2 = findViewById(R.id.card2);
        cardCache3 = findViewById(R.id.card3);
        cardCache4 = findViewById(R.id.card4);
        cardCache5 = findViewById(R.id.card5);
        cardCache6 = findViewById(R.id.card6);
        cardCache7 = findViewById(R.id.card7);
        cardCache8 = findViewById(R.id.card8);
        cardCache9 = findViewById(R.id.card9);
        cardCache10 = findViewById(R.id.card10);
        cardCache11= findViewById(R.id.card11);
        cardCache12 = findViewById(R.id.card12);
        cardCache13 = findViewById(R.id.card13);

        // The back_button5 image cycles the card backgrounds; it does not go back.
        ImageView image12 = findViewById(R.id.back_button5);
        image12.setOnClickListener(this::cycleBackground
        );

        captionView1 = findViewById(R.id.caption1);
        captionView2= findViewById(R.id.caption2);
        captionView3 = findViewById(R.id.caption3);
        captionView4 = findViewById(R.id.caption4);
        captionView5 = findViewById(R.id.caption5);
        captionView6 = findViewById(R.id.caption6);
        captionView7 = findViewById(R.id.caption7);
        captionView8 = findViewById(R.id.caption8);
        captionView9 = findViewById(R.id.caption9);
        captionView10 = findViewById(R.id.caption10);
        captionView11 = findViewById(R.id.caption11);
        captionView12 = findViewById(R.id.caption12);
        captionView13 = findViewById(R.id.caption13);


        // closeButton is looked up again and gets a second no-op listener, which
        // setupPurchaseClicks may later replace.
        closeButton = findViewById(R.id.x_button);
        closeButton.setOnClickListener(Missyou::noopClick2
        );
        // Every copy, share and save button goes through onClick, which tells them apart by view
        // id.
        choiceButton1.setOnClickListener(this);
        choiceButton2.setOnClickListener(this);
        choiceButton3.setOnClickListener(this);
        choiceButton4.setOnClickListener(this);
        choiceButton5.setOnClickListener(this);
        choiceButton6.setOnClickListener(this);
        choiceButton7.setOnClickListener(this);
        choiceButton8.setOnClickListener(this);
        choiceButton9.setOnClickListener(this);
        choiceButton10.setOnClickListener(this);
        choiceButton11.setOnClickListener(this);
        choiceButton12.setOnClickListener(this);
        choiceButton13.setOnClickListener(this);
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
        saveButton1.setOnClickListener(this);
        saveButton2.setOnClickListener(this);
        saveButton3.setOnClickListener(this);
        saveButton4.setOnClickListener(this);
        saveButton5.setOnClickListener(this);
        saveButton6.setOnClickListener(this);
        saveButton7.setOnClickListener(this);
        saveButton8.setOnClickListener(this);
        saveButton9.setOnClickListener(this);
        saveButton10.setOnClickListener(this);
        saveButton11.setOnClickListener(this);
        saveButton12.setOnClickListener(this);
        saveButton13.setOnClickListener(this);
        // createDatabase must run before openDatabase, and both before getEmojiList.
        database = new DatabaseHelper(this);

        // Populating cards with captions from the database

        try {
            // An IOException is rethrown as an Error, so onCreate stops there and the activity
            // fails to start.
            database.createDatabase();
        } catch (IOException e) {
            throw new Error("Unable To create database");
        }
        database.openDatabase();

        // pageStart is never assigned in this class, so it keeps the int default of 0 and the
        // cards show captions 0 to 12. The list from getEmojiList must therefore hold at least 13
        // entries. With 12 entries, the get at pageStart + 12 throws IndexOutOfBoundsException and
        // onCreate fails.
        captions = database.getEmojiList();
        // The raw list is cast entry by entry, so each entry must be a CharSequence such as
        // String, or ClassCastException ends onCreate.
        captionView1.setText((CharSequence) (captions.get(pageStart)));
        captionView2.setText((CharSequence) (captions.get(pageStart + 1)));
        captionView3.setText((CharSequence) (captions.get(pageStart + 2)));
        captionView4.setText((CharSequence) (captions.get(pageStart + 3)));
        captionView5.setText((CharSequence) (captions.get(pageStart + 4)));
        captionView6.setText((CharSequence) (captions.get(pageStart + 5)));
        captionView7.setText((CharSequence) (captions.get(pageStart + 6)));
        captionView8.setText((CharSequence) (captions.get(pageStart + 7)));
        captionView9.setText((CharSequence) (captions.get(pageStart + 8)));
        captionView10.setText((CharSequence) (captions.get(pageStart+ 9)));
        captionView11.setText((CharSequence) (captions.get(pageStart + 10)));
        captionView12.setText((CharSequence) (captions.get(pageStart + 11)));
        captionView13.setText((CharSequence) (captions.get(pageStart + 12)));


    }

    /**
     * Code 1 resumes a save and code 2 opens the share-choice dialog, both with the indices
     * onClick stored before requesting. An empty grantResults, which happens when the request is
     * interrupted, falls into the denied branch.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,String Permissions[], int[] grantResults) {
        if((grantResults.length>0)&&(grantResults[0]== PackageManager.PERMISSION_GRANTED)){
            if(requestCode==1) {
                saveImage();
            }
            if(requestCode==2){
                showRatingDialog();
            }
        } else{
            // After a denial this is true while the system can still prompt, and only a log line
            // follows. When false, for example after the user chose not to be asked again, the
            // settings dialog is shown.
            if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                Log.d("permission","a");
            }
            else{
                showPermissionRationale();
            }
        }
    }
    /**
     * No work beyond the superclass; preferences are reloaded in onStart instead.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Both share paths use code 2. The exit dialog appears when the user returns while stage is 3,
     * whatever resultCode the share target reported.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            if (stage == 3) {
                showExitDialog();
            }
        }
    }

    /**
     * Runs each time the activity becomes visible again. It reloads stage, key1, key2 and both ad
     * flags, so values written while the activity was stopped take effect.
     */
    @Override
    protected void onStart() {
        super.onStart();
        adsCountPrefs = getSharedPreferences("adscountPref", Context.MODE_PRIVATE);
        adsCountDone = adsCountPrefs.getBoolean("adscountdone", false);
        myPrefs = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        stage = myPrefs.getInt("key", 0);
        adKeyState = myPrefs.getInt("key1", 0);
        paymentStatus = myPrefs.getInt("key2", 0);
        adsPrefs = getSharedPreferences("ads", Context.MODE_PRIVATE);

        adsEnabled = adsPrefs.getBoolean("flag", true);
    }

    /**
     * Example: adKeyState 2, stage 1 and adStage 0 show the exit dialog and set adStage to 2, and
     * a second press then resets adStage and finishes. In this class only 0 and 4 are written to
     * key1. With any other key1, an interstitial is tried only when Categories.countdownSeconds is
     * 0.
     */
    @Override
    public void onBackPressed() {
        if ((adKeyState == 2) && (stage != 4) && (adStage == 0)) {
            showExitDialog();
            adStage = 2;
        } else if ((adKeyState == 2) && (stage != 4)) {
            adStage = 0;
            finish();
        } else if (Categories.countdownSeconds == 0) {
            showInterstitialOrExit();
        } else finish();
    }
    /**
     * On dismissal, the ad reference is dropped, adStage becomes 2, the Categories countdown is
     * restarted and the activity finishes. On load failure, the reference is nulled so that
     * back press finishes directly; a show failure also nulls it and finishes.
     */
    public void loadInterstitial() {
        // The ad unit id comes from the interstitial string resource.
        AdRequest adRequest1 = new AdRequest.Builder().build();
        com.google.android.gms.ads.interstitial.InterstitialAd.load(this,
                getString(R.string.interstitial),
                adRequest1,
                new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError interstitialAd1) {
                        // Handle error when the ad fails to load
                        Log.i("MainActivity", interstitialAd1.getMessage());
                        // A failed load leaves the field null, so the next back press finishes
                        // without an ad.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd1) {
                        // Ad loaded successfully, callback invoked here
                        interstitialAd = interstitialAd1;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Ad dismissed
                                adStage = 2;
                                interstitialAd = null;

                                // The countdown restarts before finish, so the next interstitial
                                // waits for it to reach 0 again.
                                Categories.startCountdown();
                                finish();
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull com.google.android.gms.ads.AdError adError) {
                                // Ad failed to show
                                interstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                                finish();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Ad showed fullscreen content
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }
                });
    }

    /**
     * Asks for details of one in-app product id. The callback sends them to setupPurchaseClicks,
     * which builds purchase listeners from the first entry.
     */
    public void queryPurchases() {
        List skuList = new ArrayList<>();
        skuList.add("stop.ads");
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType("inapp");

        billingClient.querySkuDetailsAsync(params.build(), (billingResult, skuDetailsList) -> setupPurchaseClicks(billingResult, skuDetailsList)
        );

    }
    /**
     * The dialog is shown before its layout is set, which replaces AlertDialog's default content,
     * and it cannot be cancelled. If a view id is missing from exit_dialog, the
     * NullPointerException is caught and printed, and the dialog stays open with no handlers.
     */
    public void showExitDialog() {
        try {
            AlertDialog dialog = new AlertDialog.Builder(Missyou.this).create();
            dialog.show();
            dialog.setContentView(R.layout.exit_dialog);
            dialog.setCancelable(false);
            Button laterButton, exitButton, upgradeButton;
            LinearLayout premiumButton;
            exitButton = dialog.findViewById(R.id.exit_button);
            upgradeButton = dialog.findViewById(R.id.remove_ads);
            laterButton = dialog.findViewById(R.id.later_btn);
            premiumButton = dialog.findViewById(R.id.premiumButton);
            premiumButton.setOnClickListener(v -> premiumChoice(dialog, v));
            upgradeButton.setOnClickListener(v -> upgradeChoice(dialog, v));
            laterButton.setOnClickListener(v -> laterChoice(dialog, v));
            exitButton.setOnClickListener(v -> exitChoice(dialog, v));


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * FLAG_ACTIVITY_NEW_DOCUMENT lets the chooser's task open as its own document. The subject and
     * text are fixed, and the text includes the store link.
     */
    public void shareApp() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Emoji Art Sharing & Copy Paste");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "Check out this Emoji Art Sharing application and have fun  .Click the link to download now! \n\n https://play.google.com/store/apps/details?id=com.example.emojiart");
        startActivity(Intent.createChooser(sharingIntent, "Share link!"));


    }
    /**
     * Clears the ad flag and then opens the share-choice dialog for the card in shareIndex. Its
     * two share views dismiss the dialog after their share, and the close view only dismisses.
     * Errors while building the dialog are caught and printed.
     */
    public void showRatingDialog() {
        resetAdFlag();
        try {
            AlertDialog dialog = new AlertDialog.Builder(Missyou.this).create();
            dialog.show();
            dialog.setContentView(R.layout.image_share_dialog);
            dialog.setCancelable(false);
            ImageView imageShare, textShare, closeButton;
            imageShare = dialog.findViewById(R.id.img_share);
            textShare = dialog.findViewById(R.id.text_share);
            closeButton = dialog.findViewById(R.id.close_btn);
            textShare.setOnClickListener(v -> shareImageClick(dialog, v));
            imageShare.setOnClickListener(v -> shareTextClick(dialog, v));
            closeButton.setOnClickListener(v -> closeDialog(dialog, v));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Counter: stage 0 becomes 1, 1 becomes 2, and 2 becomes 3, each persisted under key, and
     * reaching 3 also zeroes adStage. At 3 or 4 no branch matches, so stage stays put. The
     * snapshot then comes from the drawing cache of the card that shareIndex selects.
     */
    public void shareImage() {
        Bitmap captuerdImage = null;
        if (stage == 0) {
            SharedPreferences.Editor editor = myPrefs.edit();
            editor.putInt("key", 1);
            editor.apply();
            stage = 1;
        } else if (stage == 1) {
            SharedPreferences.Editor editor = myPrefs.edit();
            editor.putInt("key", 2);
            editor.apply();
            stage = 2;
        } else if (stage == 2) {
            adStage = 0;
            SharedPreferences.Editor editor = myPrefs.edit();
            editor.putInt("key", 3);
            editor.apply();
            stage = 3;
        }
        switch (shareIndex) {
            case 1:
                // The cache must be enabled before getDrawingCache; in each case the bitmap comes
                // from the view's current drawing.
                cardCache1.setDrawingCacheEnabled(true);
                captuerdImage = cardCache1.getDrawingCache();
                break;
            case 2:
                cardCache2.setDrawingCacheEnabled(true);
                captuerdImage = cardCache2.getDrawingCache();
                break;
            case 3:
                cardCache3.setDrawingCacheEnabled(true);
                captuerdImage = cardCache3.getDrawingCache();
                break;
            case 4:
                cardCache4.setDrawingCacheEnabled(true);
                captuerdImage = cardCache4.getDrawingCache();
                break;
            case 5:
                cardCache5.setDrawingCacheEnabled(true);
                captuerdImage = cardCache5.getDrawingCache();
                break;
            case 6:
                cardCache6.setDrawingCacheEnabled(true);
                captuerdImage = cardCache6.getDrawingCache();
                break;
            case 7:
                cardCache7.setDrawingCacheEnabled(true);
                captuerdImage = cardCache7.getDrawingCache();
                break;
            case 8:
                cardCache8.setDrawingCacheEnabled(true);
                captuerdImage = cardCache8.getDrawingCache();
                break;
            case 9:
                cardCache9.setDrawingCacheEnabled(true);
                captuerdImage = cardCache9.getDrawingCache();
                break;
            case 10:
                cardCache10.setDrawingCacheEnabled(true);
                captuerdImage = cardCache10.getDrawingCache();
                break;
            case 11:
                cardCache11.setDrawingCacheEnabled(true);
                captuerdImage = cardCache11.getDrawingCache();
                break;
            case 12:
                cardCache12.setDrawingCacheEnabled(true);
                captuerdImage = cardCache12.getDrawingCache();
                break;
            case 13:
                cardCache13.setDrawingCacheEnabled(true);
                captuerdImage = cardCache13.getDrawingCache();
                break;
        }


        // From SDK 29 the snapshot goes to this app's own external Pictures/my_images folder,
        // which needs no storage permission.
        if (android.os.Build.VERSION.SDK_INT >= 29) {

            File imagePath = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "my_images");
            imagePath.mkdirs();
            // Fixed name, so each image share overwrites the previous Card.png.
            File newFile = new File(imagePath, "Card" + ".png");
            try {
                FileOutputStream outputStream = new FileOutputStream(newFile);
                // A null snapshot, for example from a shareIndex outside 1 to 13, still leaves an
                // empty file that is shared.
                if (captuerdImage != null) {
                    captuerdImage.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                }
                outputStream.flush();
                outputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The authority is built from the package name plus .provider. The provider must cover
            // the my_images path for getUriForFile to succeed.
            Uri share_uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", newFile);
            Intent sharingintent = new Intent(Intent.ACTION_SEND);
            // Gives the receiving app temporary read access to the content URI.
            sharingintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            sharingintent.putExtra(Intent.EXTRA_STREAM, share_uri);
            sharingintent.setType("image/png");
            // Request code 2 returns through onActivityResult, where stage 3 shows the exit
            // dialog.
            startActivityForResult(Intent.createChooser(sharingintent, "Share Image Via:"), 2);
            // Runs after compress has written the bitmap, so clearing the caches no longer affects
            // the file.
            clearDrawingCaches();

        } else {


            // Below SDK 29 the file is written to the external storage root, and onClick has
            // already requested WRITE_EXTERNAL_STORAGE.
            File filepath = Environment.getExternalStorageDirectory();
            File dir = new File(filepath.getAbsolutePath());
            int a = 1;
            // a is fixed at 1, so the name is always Miss You Emoji Art1.jpeg, and each share
            // overwrites it.
            File file = new File(dir, "Miss You Emoji Art" + a + ".jpeg");
            try {

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");

                // Writes to the field, not a local. JPEG quality 60 here, against PNG in the
                // branch above.
                outputStream = new FileOutputStream(file);

                if (captuerdImage != null) {
                    captuerdImage.compress(Bitmap.CompressFormat.JPEG, 60, outputStream);
                }
                outputStream.flush();
                outputStream.close();

                // getUriForFile resolves the file through the provider declared with this literal
                // authority. The file must lie under one of that provider's configured paths.
                Uri share_uri = FileProvider.getUriForFile(this, "com.prodatadoctor.EmojiArt.provider", file);
                share.putExtra(Intent.EXTRA_STREAM, share_uri);
                share.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                startActivityForResult(Intent.createChooser(share, "share Via"), 2);
                clearDrawingCaches();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Advances stage the same way as shareImage; for example the third share from a fresh install
     * takes it from 2 to 3. The counter moves even when shareIndex is outside 1 to 13, and then
     * the switch below shares nothing.
     */
    public void shareText() {
        // For updating the stage status
        if (stage == 0) {
            // Update and store stage value
            SharedPreferences.Editor editor = myPrefs.edit();
            editor.putInt("key", 1);
            editor.apply();
            stage = 1;
        } else if (stage == 1) {
            // Update and store stage status value
            SharedPreferences.Editor editor = myPrefs.edit();
            editor.putInt("key", 2);
            editor.apply();
            stage = 2;
        } else if (stage == 2) {
            // Update and store stage status value
            adStage = 0;
            SharedPreferences.Editor editor = myPrefs.edit();
            editor.putInt("key", 3);
            editor.apply();
            stage = 3;
        }
        // Setting the variables according to the card selected

        switch (shareIndex) {
            case 1:
                shareCaption();
                break;
            case 2:
                shareCaption();
                break;
            case 3:
                shareCaption();
                break;
            case 4:
                shareCaption();
                break;
            case 5:
                shareCaption();
                break;
            case 6:
                shareCaption();
                break;
            case 7:
                shareCaption();
                break;
            case 8:
                shareCaption();
                break;
            case 9:
                shareCaption();
                break;
            case 10:
                shareCaption();
                break;
            case 11:
                shareCaption();
                break;
            case 12:
                shareCaption();
                break;
            case 13:
                shareCaption();
                break;
            default:
                break;
        }
    }
    /**
     * Starts the Play in-app review flow. The request and the launch are two asynchronous steps,
     * chained through handleBillingResult and then storePurchaseState.
     */
    public void requestConsent() {
        com.google.android.play.core.review.ReviewManager consentForm = com.google.android.play.core.review.ReviewManagerFactory.create(this);
        consentForm.requestReviewFlow().addOnCompleteListener(consentInformation -> handleBillingResult(consentForm, consentInformation));
    }

    /**
     * Moves stage with the same 0 to 3 counter as the share methods. It then clears the ad flag,
     * picks a free file name, renders the card given by selectedIndex, writes it and opens the
     * saved dialog.
     */
    public void saveImage() {
        // For updating the stage status
        if (stage == 0) {
            // Update and store stage value
            SharedPreferences.Editor editor = myPrefs.edit();
            editor.putInt("key", 1);
            editor.apply();
            stage = 1;
        } else if (stage == 1) {
            // Update and store stage status value
            SharedPreferences.Editor editor = myPrefs.edit();
            editor.putInt("key", 2);
            editor.apply();
            stage = 2;
        } else if (stage == 2) {
            // Update and store stage status value
            adStage = 0;
            SharedPreferences.Editor editor = myPrefs.edit();
            editor.putInt("key", 3);
            editor.apply();
            stage = 3;
        }
// For getting image from layout to jpg image
        resetAdFlag();
        File imagePath;

        String mypath;
        String newFileName;
        // The shared Pictures folder of external storage; mkdirs has no effect when it already
        // exists.
        imagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        mypath = imagePath.toString();
        // Rebuilding the File from its own path string gives the same directory.
        imagePath = new File(mypath);
        imagePath.mkdirs();
        Random rand = new Random();
        // nextInt(10000) gives 0 to 9999, for example Image-42.jpg. The loop below draws again
        // while a file of that name exists, so an earlier save is never overwritten.
        int number = rand.nextInt(10000);
        newFileName = "Image-" + number + ".jpg";
        File newFile = new File(imagePath, newFileName);
        while (newFile.exists()) {
            number = rand.nextInt(10000);
            newFileName = "Image-" + number + ".jpg";
            newFile = new File(imagePath, newFileName);
        }


        try {
            Bitmap image = null;

            // The card is drawn into an ARGB_8888 bitmap of its current size. A card not yet laid
            // out has width or height 0, and createBitmap then throws IllegalArgumentException.
            // The catch below tells the user, and no saved dialog appears. A selectedIndex outside
            // 0 to 12 leaves image null and writes an empty file.
            switch (selectedIndex) {
                case 0:
                    image = Bitmap.createBitmap(cardPanel1.getWidth(), cardPanel1.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas1 = new Canvas(image);
                    cardPanel1.draw(canvas1);
                    // The tick and disabled state set here are cleared and set again by
                    // resetButtonStates just below; the end result is the same.
                    saveButton1.setBackgroundResource(R.drawable.tick);
                    saveButton1.setEnabled(false);
                    break;
                case 1:
                    image = Bitmap.createBitmap(cardPanel2.getWidth(), cardPanel2.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas2 = new Canvas(image);
                    cardPanel2.draw(canvas2);
                    saveButton2.setBackgroundResource(R.drawable.tick);
                    saveButton2.setEnabled(false);
                    break;
                case 2:
                    image = Bitmap.createBitmap(cardPanel3.getWidth(), cardPanel3.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas3 = new Canvas(image);
                    cardPanel3.draw(canvas3);
                    saveButton3.setBackgroundResource(R.drawable.tick);
                    saveButton3.setEnabled(false);
                    break;
                case 3:
                    image = Bitmap.createBitmap(cardPanel4.getWidth(), cardPanel4.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas4 = new Canvas(image);
                    cardPanel4.draw(canvas4);
                    saveButton4.setBackgroundResource(R.drawable.tick);
                    saveButton4.setEnabled(false);
                    break;
                case 4:
                    image = Bitmap.createBitmap(cardPanel5.getWidth(), cardPanel5.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas5 = new Canvas(image);
                    cardPanel5.draw(canvas5);
                    saveButton5.setBackgroundResource(R.drawable.tick);
                    saveButton5.setEnabled(false);
                    break;
                case 5:
                    image = Bitmap.createBitmap(cardPanel6.getWidth(), cardPanel6.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas6 = new Canvas(image);
                    cardPanel6.draw(canvas6);
                    saveButton6.setBackgroundResource(R.drawable.tick);
                    saveButton6.setEnabled(false);
                    break;
                case 6:
                    image = Bitmap.createBitmap(cardPanel7.getWidth(), cardPanel7.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas7 = new Canvas(image);
                    cardPanel7.draw(canvas7);
                    saveButton7.setBackgroundResource(R.drawable.tick);
                    saveButton7.setEnabled(false);
                    break;
                case 7:
                    image = Bitmap.createBitmap(cardPanel8.getWidth(), cardPanel8.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas8 = new Canvas(image);
                    cardPanel8.draw(canvas8);
                    saveButton8.setBackgroundResource(R.drawable.tick);
                    saveButton8.setEnabled(false);
                    break;
                case 8:
                    image = Bitmap.createBitmap(cardPanel9.getWidth(), cardPanel9.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas9 = new Canvas(image);
                    cardPanel9.draw(canvas9);
                    saveButton9.setBackgroundResource(R.drawable.tick);
                    saveButton9.setEnabled(false);
                    break;
                case 9:
                    image = Bitmap.createBitmap(cardPanel10.getWidth(), cardPanel10.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas10 = new Canvas(image);
                    cardPanel10.draw(canvas10);
                    saveButton10.setBackgroundResource(R.drawable.tick);
                    saveButton10.setEnabled(false);
                    break;
                case 10:
                    image = Bitmap.createBitmap(cardPanel11.getWidth(), cardPanel11.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas11 = new Canvas(image);
                    cardPanel11.draw(canvas11);
                    saveButton11.setBackgroundResource(R.drawable.tick);
                    saveButton11.setEnabled(false);
                    break;
                case 11:
                    image = Bitmap.createBitmap(cardPanel12.getWidth(), cardPanel12.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas12 = new Canvas(image);
                    cardPanel12.draw(canvas12);
                    saveButton12.setBackgroundResource(R.drawable.tick);
                    saveButton12.setEnabled(false);
                    break;
                case 12:
                    image = Bitmap.createBitmap(cardPanel13.getWidth(), cardPanel13.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas13 = new Canvas(image);
                    cardPanel13.draw(canvas13);
                    saveButton13.setBackgroundResource(R.drawable.tick);
                    saveButton13.setEnabled(false);
                    break;
            }

            // Resets every save button to download and enabled, then ticks only selectedIndex, so
            // ticks from earlier saves disappear.
            resetButtonStates();
            // try-with-resources closes the local stream even when compress or flush throws; the
            // exception then reaches the outer catch.
            try (FileOutputStream outputStream = new FileOutputStream(newFile)) {
                if (image != null) {
                    image.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                }
                outputStream.flush();
            }
            // The saved dialog opens only after the file has been written; its buttons lead to
            // sharing or to the exit check.
            AlertDialog dialog = new AlertDialog.Builder(Missyou.this).create();
            dialog.show();
            dialog.setContentView(R.layout.image_saved_dialog);
            dialog.setCancelable(false);
            Button imageShare, imageSaved;
            imageShare = dialog.findViewById(R.id.ok);
            imageSaved = dialog.findViewById(R.id.img_saved);
            imageShare.setOnClickListener(v -> shareFromDialog(dialog, v));
            imageSaved.setOnClickListener(v -> dismissAndShowShare(dialog, v));

        } catch (Exception e) {
            // The early return skips the media scan after the finally block. The file from
            // FileOutputStream may still exist, possibly empty.
            e.printStackTrace();
            Toast.makeText(this, "Unable to save image", Toast.LENGTH_SHORT).show();
            return;
        } finally {
            // These are the same views as cardCache1 to 13; the caches are cleared whether the
            // save succeeded or failed.
            cardPanel1.destroyDrawingCache();
            cardPanel2.destroyDrawingCache();
            cardPanel3.destroyDrawingCache();
            cardPanel4.destroyDrawingCache();
            cardPanel5.destroyDrawingCache();
            cardPanel6.destroyDrawingCache();
            cardPanel7.destroyDrawingCache();
            cardPanel8.destroyDrawingCache();
            cardPanel9.destroyDrawingCache();
            cardPanel10.destroyDrawingCache();
            cardPanel11.destroyDrawingCache();
            cardPanel12.destroyDrawingCache();
            cardPanel13.destroyDrawingCache();
        }
        // Updating and refreshing the new image
        MediaScannerConnection.scanFile(this, new String[]{newFile.toString()}, null, (path, uri) -> logScanResult(path, uri));
    }
    /**
     * Example: selectedIndex 4 leaves twelve buttons on download and enabled, and saveButton5
     * ticked and disabled. A selectedIndex outside 0 to 12 leaves all thirteen enabled.
     */
    public void resetButtonStates() {
        saveButton1.setEnabled(true);
        saveButton2.setEnabled(true);
        saveButton3.setEnabled(true);
        saveButton4.setEnabled(true);
        saveButton5.setEnabled(true);
        saveButton6.setEnabled(true);
        saveButton7.setEnabled(true);
        saveButton8.setEnabled(true);
        saveButton9.setEnabled(true);
        saveButton10.setEnabled(true);
        saveButton11.setEnabled(true);
        saveButton12.setEnabled(true);
        saveButton13.setEnabled(true);
        saveButton1.setBackgroundResource(R.drawable.download);
        saveButton2.setBackgroundResource(R.drawable.download);
        saveButton3.setBackgroundResource(R.drawable.download);
        saveButton4.setBackgroundResource(R.drawable.download);
        saveButton5.setBackgroundResource(R.drawable.download);
        saveButton6.setBackgroundResource(R.drawable.download);
        saveButton7.setBackgroundResource(R.drawable.download);
        saveButton8.setBackgroundResource(R.drawable.download);
        saveButton9.setBackgroundResource(R.drawable.download);
        saveButton10.setBackgroundResource(R.drawable.download);
        saveButton11.setBackgroundResource(R.drawable.download);
        saveButton12.setBackgroundResource(R.drawable.download);
        saveButton13.setBackgroundResource(R.drawable.download);
        if(selectedIndex==0){
            saveButton1.setBackgroundResource(R.drawable.tick);
            saveButton1.setEnabled(false);
        }
        else if(selectedIndex==1){
            saveButton2.setBackgroundResource(R.drawable.tick);
            saveButton2.setEnabled(false);}
        else if(selectedIndex==2){
            saveButton3.setBackgroundResource(R.drawable.tick);
            saveButton3.setEnabled(false);}
        else if(selectedIndex==3){
            saveButton4.setBackgroundResource(R.drawable.tick);
            saveButton4.setEnabled(false);}
        else if(selectedIndex==4){
            saveButton5.setBackgroundResource(R.drawable.tick);
            saveButton5.setEnabled(false);}
        else if(selectedIndex==5){
            saveButton6.setBackgroundResource(R.drawable.tick);
            saveButton6.setEnabled(false);}
        else if(selectedIndex==6){
            saveButton7.setBackgroundResource(R.drawable.tick);
            saveButton7.setEnabled(false);}
        else if(selectedIndex==7){
            saveButton8.setBackgroundResource(R.drawable.tick);
            saveButton8.setEnabled(false);}
        else if(selectedIndex==8){
            saveButton9.setBackgroundResource(R.drawable.tick);
            saveButton9.setEnabled(false);}
        else if(selectedIndex==9){
            saveButton10.setBackgroundResource(R.drawable.tick);
            saveButton10.setEnabled(false);}
        else if(selectedIndex==10){
            saveButton11.setBackgroundResource(R.drawable.tick);
            saveButton11.setEnabled(false);}
        else if(selectedIndex==11){
            saveButton12.setBackgroundResource(R.drawable.tick);
            saveButton12.setEnabled(false);}
        else if(selectedIndex==12){
            saveButton13.setBackgroundResource(R.drawable.tick);
            saveButton13.setEnabled(false);}

    }
    /**
     * Only PURCHASED purchases are consumed, and pending ones are left alone. Consuming an in-app
     * product lets it be bought again. The consume result goes to logBillingResult, which clears
     * the check flag on OK.
     */
    void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            com.android.billingclient.api.ConsumeParams acknowledgePurchaseParams =
                    com.android.billingclient.api.ConsumeParams.newBuilder()
                            .setPurchaseToken((purchase.getPurchaseToken()))
                            .build();

            // s is the purchase token echoed back by consumeAsync; logBillingResult ignores it and
            // uses only the response code.
            com.android.billingclient.api.ConsumeResponseListener listener = (billingResult, s) -> logBillingResult(billingResult, s);

            billingClient.consumeAsync(acknowledgePurchaseParams, listener);
        }
    }
}
