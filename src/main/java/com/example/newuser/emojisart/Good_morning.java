/*
 * Shows sixteen quote cards filled from DatabaseHelper.getEmojiList, each with copy, save and
 * share buttons that onClick routes by view id. onClick sets copyRow, saveRow and selectedIndex
 * before calling the worker methods that read those fields. Saving draws a card into a JPEG in the
 * public Pictures folder, and sharing sends either the card image or its quote text through
 * ACTION_SEND. A counter, saveCount, is persisted under "key" in "MyPref" and climbs from 0 to 3
 * with each save or share; at 3 a rate dialog may follow, and the value 4 ends the prompts. A
 * BillingClient connected in onCreate lets purchase views start a billing flow, and a completed
 * purchase writes false to "check" in "payment", which decides whether onCreate loads banner,
 * native and interstitial ads.
 */
package com.example.newuser.emojisart;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import android.Manifest;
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

import com.google.android.gms.tasks.Task;

/**
 * Implements View.OnClickListener so all 48 copy, save and share buttons share one handler,
 * onClick. Implements PurchasesUpdatedListener so the BillingClient built in initBilling reports
 * purchase results back to this activity.
 */
public class Good_morning extends Activity implements View.OnClickListener, PurchasesUpdatedListener {
    /**
     * One text view per card. onCreate fills them from quotes, and copyTextToClipboard and
     * shareSelectedText read them back by a 1-based row number from 1 to 16.
     */
    TextView quoteText1;
    TextView quoteText2;
    TextView quoteText3;
    TextView quoteText4;
    TextView quoteText5;
    TextView quoteText6;
    TextView quoteText7;
    TextView quoteText8;
    TextView quoteText9;
    TextView quoteText10;
    TextView quoteText11;
    TextView quoteText12;
    TextView quoteText13;
    TextView quoteText14;
    TextView quoteText15;
    TextView quoteText16;

    /**
     * Copy buttons. onClick maps each one's view id to a copyRow from 1 to 16 before copying.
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
    Button copyButton16;

    /**
     * Save buttons. saveCardAsImage and resetButtonStates switch their background between two
     * drawables and disable the button whose card matches selectedIndex.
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
    Button saveButton16;


    /**
     * Share buttons. onClick maps each one to saveRow before the share dialog opens, so the
     * dialog's actions know which card to use.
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
    Button shareButton16;
    /**
     * Read from a string resource in onCreate and sent as EXTRA_SUBJECT when sharing quote text or
     * a JPEG card below API level Q.
     */
    String shareSubject;
    ImageView backButton;

    /**
     * captureLayoutN and cardLayoutN are looked up with the same ids in onCreate, so each pair
     * refers to one view. saveAndShareImage and cycleBackground use the capture names, and
     * saveCardAsImage uses the card names.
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
    LinearLayout captureLayout16;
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
    LinearLayout cardLayout16;
    ImageView purchaseIcon;
    LinearLayout purchaseOptionLayout;
    LinearLayout nativeAdLayout;
    /**
     * Start index into quotes for the first card. Cards 2 to 16 read listOffset + 1 to listOffset
     * + 15.
     */
    int listOffset;
    /**
     * 1-based row chosen in onClick just before copyTextToClipboard runs. A value outside 1 to 16
     * leaves copiedText as it was.
     */
    int copyRow;
    /**
     * 1-based row set by both the save and the share buttons. shareSelectedText,
     * shareSelectedTextByRow and saveAndShareImage read it. With 0, no card matches: the text
     * share is skipped and the image share gets a null bitmap.
     */
    int saveRow;
    /**
     * Next index into backgroundResources for cycleBackground. It wraps to 0 after the last of the
     * 15 entries.
     */
    int backgroundIndex =0;
    /**
     * Last text copied or shared. copyTextToClipboard and shareSelectedText both overwrite it.
     */
    String copiedText;
    /**
     * Static, so the client built in initBilling is reachable through the class. Each onCreate
     * replaces it with a new instance that has the current activity as listener.
     */
    public static BillingClient billingClient;
    // card background drawables
    int[] backgroundResources = new int[]{2131165476, 2131165483, 2131165484, 2131165485, 2131165486, 2131165487, 2131165488, 2131165489,
            2131165490, 2131165477, 2131165478, 2131165479, 2131165480, 2131165481, 2131165482};
    /**
     * Requested together by onClick when WRITE_EXTERNAL_STORAGE is not granted on API level Q or
     * lower. onRequestPermissionsResult looks only at grantResults[0], which is the result for the
     * first entry here, READ_EXTERNAL_STORAGE.
     */
    private static String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET
    };
    /**
     * Set by loadInterstitialAd once an ad loads, and reset to null when the ad is dismissed,
     * fails to show or fails to load. showInterstitialOrFinish decides by testing it for null.
     */
    public InterstitialAd interstitialAd;
    /**
     * Opened with ACTION_VIEW by onRateNowClick and onUpgradeClick when consentStatus is not 0.
     */
    String storeUrl = "https://play.google.com/store/apps/details?id=com.example.emojiart";
    /**
     * The "MyPref" file, which holds saveCount under "key", exitCount under "key1" and
     * consentStatus under "key2". Several methods reassign this field before writing, always with
     * the same file name, so they all edit one file.
     */
    SharedPreferences settingsPrefs;
    /**
     * The "payment" file. Its boolean "check" defaults to true and is set to false on a completed
     * or already owned purchase.
     */
    SharedPreferences paymentPrefs;
    /**
     * The "ads" file. Its "flag" is read in onCreate and onStart and set to false by clearAdsFlag.
     */
    SharedPreferences adsPrefs;
    /**
     * In-memory copy of "flag" from "ads". In this class it is loaded from preferences and cleared
     * by clearAdsFlag.
     */
    boolean adsFlag;

    /**
     * Read from "key2". saveConsentStatus stores 3 after a review flow completes successfully and
     * 0 otherwise. While it is 0, the rate dialog's rate buttons start a review flow; otherwise
     * they open the store page.
     */
    int consentStatus;
    /**
     * Read from "key1". onBackPressed treats 2 as the point at which to prompt or finish, and the
     * rate dialog writes 0 or 4 back.
     */
    int exitCount;
    /**
     * Not persisted. The save and share steps set it to 0 when saveCount reaches 3, and dialog
     * actions and ad dismissal set it to 2. onBackPressed shows the rate dialog only when it is 0.
     */
    int interstitialState;
    /**
     * Persisted under "key". Each save or share step moves it from 0 to 1 to 2 to 3, and it stops
     * there. At 3 the rate dialog is offered. The value 4, written when the user rates or
     * declines, makes every prompt condition in this class false.
     */
    int saveCount;
    /**
     * Opened in onCreate to fill quotes for the sixteen cards.
     */
    DatabaseHelper database;
    /**
     * Used by the branch of saveAndShareImage below API level Q, which closes it after writing.
     */
    FileOutputStream outputStream = null;
    /**
     * Untyped list from getEmojiList. Its entries are cast to CharSequence when placed on the
     * cards.
     */
    ArrayList quotes = new ArrayList();
    /**
     * 0-based card index set together with saveRow by the save buttons, so it equals saveRow - 1
     * after a save click. saveCardAsImage uses it to pick the card to draw, and resetButtonStates
     * uses it to pick the button to disable.
     */
    int selectedIndex;
    /**
     * Boxed copy of "check" from "payment". True, the default, makes onCreate load ads.
     */
    Boolean purchaseChecked;
    /**
     * Points at the "adscountPref" file, whose "adscountdone" boolean is read in onCreate and
     * onStart.
     */
    SharedPreferences adsCountPrefs ;
    boolean adsCountDone =false;

    /**
     * Banner view. It stays GONE until its AdListener reports a loaded ad.
     */
    private AdView adView;
    /**
     * Container for the banner. It becomes visible with the ad, and once SKU details arrive a tap
     * on it starts the purchase flow.
     */
    LinearLayout adLayout;


    /**
     * Reads the quote of the card at copyRow, puts it on the clipboard as plain text, then
     * confirms with showCopiedDialog. For example, copyRow 5 copies the text of quoteText5.
     */
    private void copyTextToClipboard() {
        if (copyRow == 1) {
            copiedText = quoteText1.getText().toString();
        } else if (copyRow == 2) {
            copiedText = quoteText2.getText().toString();
        } else if (copyRow == 3) {
            copiedText = quoteText3.getText().toString();
        } else if (copyRow == 4) {
            copiedText = quoteText4.getText().toString();
        } else if (copyRow == 5) {
            copiedText = quoteText5.getText().toString();
        } else if (copyRow == 6) {
            copiedText = quoteText6.getText().toString();
        } else if (copyRow == 7) {
            copiedText = quoteText7.getText().toString();
        } else if (copyRow == 8) {
            copiedText = quoteText8.getText().toString();
        } else if (copyRow == 9) {
            copiedText = quoteText9.getText().toString();
        } else if (copyRow == 10) {
            copiedText = quoteText10.getText().toString();
        } else if (copyRow == 11) {
            copiedText = quoteText11.getText().toString();
        } else if (copyRow == 12) {
            copiedText = quoteText12.getText().toString();
        } else if (copyRow == 13) {
            copiedText = quoteText13.getText().toString();
        } else if (copyRow == 14) {
            copiedText = quoteText14.getText().toString();
        } else if (copyRow == 15) {
            copiedText = quoteText15.getText().toString();
        } else if (copyRow == 16) {
            copiedText = quoteText16.getText().toString();
        }




        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // "Good Morning" is only the ClipData label; copiedText is the pasted content. Prefixing
        // "" turns a still-null copiedText into the text "null" instead of throwing.
        clipboard.setPrimaryClip(ClipData.newPlainText("Good Morning", "" + copiedText));

        showCopiedDialog();
    }
    /**
     * Frees the drawing caches that saveAndShareImage enables on a capture layout. It is called
     * after the share chooser starts, so a later getDrawingCache builds a fresh bitmap, for
     * instance after cycleBackground has changed the card.
     */
    private void destroyCardCaches() {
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
    }
    /**
     * Positive action of the permission rationale dialog. It cancels the dialog and opens this
     * app's system details screen, addressed by a package: URI built from getPackageName(), where
     * the user can grant storage access by hand.
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        dialog.cancel();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }
    /**
     * Closes the copied confirmation dialog from its ok button.
     */
    private static void dismissDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }




    /**
     * Ok button of the saved-image dialog. It opens the share dialog for the same saveRow, then
     * closes the saved dialog.
     */
    private void showShareAndDismiss(AlertDialog dialog, View v) {
        showShareDialog();
        dialog.dismiss();
    }

    /**
     * Cancel button of the saved-image dialog. When this save has just raised saveCount to 3, the
     * rate dialog follows; at 1 or 2 the dialog just closes.
     */
    private void dismissAndRate(AlertDialog dialog, View v) {
        dialog.dismiss();
        if (saveCount == 3) {
            showRateDialog();
        }
    }
    /**
     * Completion callback of the media scan for a saved JPEG. It logs the path and the content URI
     * the scanner assigned.
     */
    private static void onMediaScanned(String path, Uri uri) {
        Log.i("ExternalStorage", "Scanned " + path + ":");
        Log.i("ExternalStorage", "-> uri=" + uri);
    }

    /**
     * First click listener of the purchase icon, set in onCreate. bindPurchaseButtons later
     * replaces it with one that starts billing.
     */
    private static void ignoreClick(View view) {
        // Do nothing
    }

    /**
     * Sends the back arrow through onBackPressed, so the rate dialog and interstitial rules apply
     * to it as well.
     */
    private void onBackButtonClick(View v) {
        onBackPressed();
    }

    /**
     * A tap on the background image shares the app's store link.
     */
    private void onShareButtonClick(View v) {
        shareAppLink();
    }

    /**
     * Cancel button of the rate dialog. With saveCount 3 it closes the dialog and resets "key" and
     * "key1" to 0. With exitCount 2 it finishes the activity and resets exitCount. In any other
     * state the dialog stays open and only interstitialState changes.
     */
    private void onExitDialogNo(AlertDialog dialog, View v) {
        // Set first, so a later back press does not reach the rate dialog again through the branch
        // that needs interstitialState 0.
        interstitialState = 2;

        if (saveCount == 3) {
            dialog.dismiss();
            // Resetting to 0 restarts the count, so three more saves or shares bring it back to 3
            // and the rate dialog can be offered again.
            saveCount = 0;
            settingsPrefs = getSharedPreferences("MyPref", MODE_PRIVATE);
            SharedPreferences.Editor editor = settingsPrefs.edit();
            editor.putInt("key", saveCount);
            editor.putInt("key1", 0);
            editor.apply();

        } else if (exitCount == 2) {
            // finish only schedules the activity's end, so the reset, the preference write and the
            // dismiss below still run in this call.
            finish();
            exitCount = 0;
            settingsPrefs = getSharedPreferences("MyPref", MODE_PRIVATE);
            SharedPreferences.Editor editor = settingsPrefs.edit();
            editor.putInt("key1", exitCount);
            editor.apply();
            dialog.dismiss();
        }
    }

    /**
     * Rate row of the rate dialog. While consentStatus is 0 it starts the in-app review flow
     * through requestConsent. Otherwise it writes 4 to both counters and opens storeUrl.
     */
    private void onRateNowClick(AlertDialog dialog, View v) {
        if (consentStatus == 0) {
            interstitialState = 2;

            // requestConsent is asynchronous. The dialog closes now, and the review result arrives
            // later in saveConsentStatus.
            requestConsent();
            dialog.dismiss();
        } else {

            dialog.dismiss();
            // Writing 4 to both counters makes every prompt condition false: onBackPressed needs
            // saveCount other than 4, and the save steps advance only from 0, 1 or 2.
            saveCount = 4;
            exitCount = 4;
            settingsPrefs = getSharedPreferences("MyPref", MODE_PRIVATE);
            SharedPreferences.Editor editor = settingsPrefs.edit();
            editor.putInt("key", saveCount);
            editor.putInt("key1", exitCount);
            editor.apply();
            Uri uri = Uri.parse(storeUrl);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    /**
     * Bound to rate_button_ingapp. It writes 4 to saveCount and exitCount before leaving for the
     * store, so on return onStart reads 4 and onBackPressed goes straight to its interstitial
     * branch.
     */
    private void onUpgradeClick(AlertDialog dialog, View v) {
        if (consentStatus == 0) {
            interstitialState = 2;

            requestConsent();
            dialog.dismiss();
        } else {

            dialog.dismiss();
            saveCount = 4;
            exitCount = 4;
            settingsPrefs = getSharedPreferences("MyPref", MODE_PRIVATE);
            SharedPreferences.Editor editor = settingsPrefs.edit();
            editor.putInt("key", saveCount);
            editor.putInt("key1", exitCount);
            editor.apply();
            Uri uri = Uri.parse(storeUrl);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    /**
     * The counters are persisted, not just set in the fields, because onStart reloads both from
     * "MyPref" each time the activity becomes visible.
     */
    private void onNoThanksClick(AlertDialog dialog, View v) {
        dialog.dismiss();
        saveCount = 4;
        exitCount = 4;
        settingsPrefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = settingsPrefs.edit();
        editor.putInt("key", saveCount);
        editor.putInt("key1", exitCount);
        editor.apply();
    }

    /**
     * Share dialog action that captures the card at saveRow and hands the image to a share
     * chooser.
     */
    private void onSaveAndShareClick(AlertDialog dialog, View view) {
        saveAndShareImage();
        dialog.dismiss();
    }

    /**
     * Share dialog action that sends the quote at saveRow as plain text.
     */
    private void onShareTextClick(AlertDialog dialog, View view) {
        shareSelectedTextByRow();
        dialog.dismiss();
    }

    /**
     * Close action of the share dialog. No counter changes.
     */
    private static void dismissOnly(AlertDialog dialog, View v) {
        dialog.dismiss();
    }
    /**
     * Completion listener of launchReviewFlow. Success stores 3 in consentStatus and "key2";
     * failure stores 0, so the rate buttons try the review flow again next time.
     */
    private void saveConsentStatus(Task consentInformation) {
        if (consentInformation.isSuccessful()) {
            consentStatus = 3;
        } else {
            consentStatus = 0;
        }
        settingsPrefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = settingsPrefs.edit();
        editor.putInt("key2", consentStatus);
        editor.apply();
    }

    /**
     * Receives the ReviewManager and its finished requestReviewFlow task. On success it launches
     * the review flow with the ReviewInfo result and records the outcome through
     * saveConsentStatus. On failure it sets consentStatus to 0 and resets "key" and "key1" to 0,
     * so the prompt cycle starts over after three more saves or shares.
     */
    private void requestConsentIfNeeded(ReviewManager consentInformation, Task consentInformation1) {
        if (consentInformation1.isSuccessful()) {
            // launchReviewFlow needs this activity to show its UI. Its completion reports that the
            // flow ended, not whether a review was written, so success here means only that the
            // flow ran.
            consentInformation.launchReviewFlow(this, (ReviewInfo) consentInformation1.getResult())
                    .addOnCompleteListener(task -> saveConsentStatus(task));
        } else {
            consentStatus = 0;
            interstitialState = 2;
            // Only the field and "key" are reset here; "key2" is not written on this path, so a
            // stored 3 stays on disk until the next write.
            saveCount = 0;

            // save these count in shared pref
            settingsPrefs = getSharedPreferences("MyPref", MODE_PRIVATE);
            SharedPreferences.Editor editor = settingsPrefs.edit();
            editor.putInt("key", saveCount);
            editor.putInt("key1", 0);
            editor.apply();
        }
    }
    /**
     * Builds a BillingClient that has this activity as purchase listener, then connects
     * asynchronously. queryPurchases has to wait for onBillingSetupFinished, because
     * querySkuDetailsAsync needs a ready connection.
     */
    private void initBilling()
    {
        Good_morning.billingClient = BillingClient
                .newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)
                .build();

        final BillingClientStateListener state = new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Only a getResponseCode() of 0 leads to queryPurchases; otherwise the buttons keep their
                // onCreate listeners.
                if (billingResult.getResponseCode() == 0)
                {
                    queryPurchases();
                }
            }
            @Override
            public void onBillingServiceDisconnected() {

            }
        };

        // startConnection returns at once; the state listener receives the setup result later.
        Good_morning.billingClient.startConnection(state);
    }


    /**
     * Loads the quote of the card at saveRow into copiedText and sends it through ACTION_SEND. For
     * example, saveRow 3 shares the text of quoteText3.
     */
    private void shareSelectedText() {
        if (saveRow == 1) {
            copiedText = quoteText1.getText().toString();
        } else if (saveRow == 2) {
            copiedText = quoteText2.getText().toString();
        } else if (saveRow == 3) {
            copiedText = quoteText3.getText().toString();
        } else if (saveRow == 4) {
            copiedText = quoteText4.getText().toString();
        } else if (saveRow == 5) {
            copiedText = quoteText5.getText().toString();
        } else if (saveRow == 6) {
            copiedText = quoteText6.getText().toString();
        } else if (saveRow == 7) {
            copiedText = quoteText7.getText().toString();
        } else if (saveRow == 8) {
            copiedText = quoteText8.getText().toString();
        } else if (saveRow == 9) {
            copiedText = quoteText9.getText().toString();
        } else if (saveRow == 10) {
            copiedText = quoteText10.getText().toString();
        } else if (saveRow == 11) {
            copiedText = quoteText11.getText().toString();
        } else if (saveRow == 12) {
            copiedText = quoteText12.getText().toString();
        } else if (saveRow == 13) {
            copiedText = quoteText13.getText().toString();
        } else if (saveRow == 14) {
            copiedText = quoteText14.getText().toString();
        } else if (saveRow == 15) {
            copiedText = quoteText15.getText().toString();
        }else if (saveRow == 16) {
            copiedText = quoteText16.getText().toString();
        }



        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "" + copiedText);
        // Started without a chooser, with request code 2, so onActivityResult can offer the rate
        // dialog once the share returns.
        startActivityForResult(sendIntent, 2);
    }


    /**
     * Shows the loaded interstitial, whose dismissal and show-failure callbacks finish the
     * activity. With no ad loaded, it finishes at once.
     */
    private void showInterstitialOrFinish() {
        if (interstitialAd != null)
        {
            // show returns at once. The activity ends later, from the callbacks set in
            // loadInterstitialAd.
            interstitialAd.show(this);
        }
        else
        {
            finish();
        }
    }

    /**
     * Shown from onRequestPermissionsResult when storage permission was denied and
     * shouldShowRequestPermissionRationale returns false. The dialog cannot be cancelled and has
     * one button, so the way out is through the app settings screen.
     */
    public void showPermissionRationale()
    {
        // This app needs to access your storage to accomplish the action.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(Html.fromHtml("<font color='#000000'>You may need to <b>ALLOW</b> the Permissions messages to continue.<br/><br/>\n" +
                "    Your Data is <b>NOT</b> shared with us. The information is Saved in <b>YOUR</b> device only.</font>"));
        builder.setCancelable(false);


        // The lambda adapts the builder's click callback to openAppSettings, which takes the same
        // two arguments.
        builder.setPositiveButton("Allow Permission", (dialog, which) -> {
            openAppSettings(dialog, which);
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }
    /**
     * Confirms a copy with a custom layout. show() must come before setContentView, because
     * AlertDialog installs its own layout when it is first shown, and that would replace a layout
     * set earlier.
     */
    public void showCopiedDialog()
    {

        AlertDialog dialog = new AlertDialog.Builder(this).create();
        // requestWindowFeature must run before the window content is created, which is why it
        // comes before show.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        dialog.setContentView(2131427372);
        dialog.setCancelable(true);
        dialog.setTitle("");
        // findViewById finds the button only because setContentView has already installed the
        // layout. A layout without ok_button would make the next line throw.
        Button doneButton = (Button) dialog.findViewById(R.id.ok_button);
        doneButton.setOnClickListener(v -> dismissDialog(dialog, v));

    }
    /**
     * Advances saveCount one step, clears the ads flag, then draws the card at selectedIndex into
     * a JPEG with a free random name in the public Pictures folder. On success it offers to share;
     * on any exception it shows a toast and returns before the media scan. In both cases the
     * finally block frees the card drawing caches.
     */
    public void saveCardAsImage()
    {

//if SaveCount = 0 and user saved card then SaveCount =1 and save in shared preferences
        if (saveCount == 0) {
            SharedPreferences.Editor editor = settingsPrefs.edit();
            editor.putInt("key", 1);
            editor.apply();
            saveCount = 1;
        } else if (saveCount == 1) {
            SharedPreferences.Editor editor = settingsPrefs.edit();
            editor.putInt("key", 2);
            editor.apply();
            saveCount = 2;

        } else if (saveCount == 2) {
            // Setting interstitialState to 0 on the third step lets the next back press show the
            // rate dialog when exitCount is 2.
            interstitialState = 0;

            SharedPreferences.Editor editor = settingsPrefs.edit();
            editor.putInt("key", 3);
            editor.apply();
            saveCount = 3;

        }

        // Called before the file work, so the ads flag is cleared even when saving fails.
        clearAdsFlag();
        // Uses the shared Pictures directory. mkdirs creates it if it is absent and returns false
        // if it already exists; the result is not checked.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File direct = new File(pictures.toString());
        direct.mkdirs();

        // The random part is 0 to 9999, for example "Image-4821.jpg". If that name is already in
        // Pictures, another number is drawn so the earlier image is kept.
        String imageName = "Image-" + new Random().nextInt(10000) + ".jpg";

        // The loop below draws new names until File.exists is false, so the FileOutputStream later
        // does not truncate an earlier image.
        File file = new File(direct, imageName);
        while (file.exists()) {
            imageName = "Image-" + new Random().nextInt(10000) + ".jpg";
            file = new File(direct, imageName);
        }

        try {
            // Stays null if selectedIndex is outside 0 to 15. The write below then creates the
            // file with no image data.
            Bitmap bitmap = null;

            if (selectedIndex == 0) {
                // The bitmap takes the card's laid-out size. A card with width or height 0 makes
                // createBitmap throw IllegalArgumentException, which the catch turns into the
                // toast.
                bitmap = Bitmap.createBitmap(cardLayout1.getWidth(), cardLayout1.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap); // Here canvas is connected to bitmap
                cardLayout1.draw(canvas);
                // Marks this card's save button with the second drawable and disables it.
                // resetButtonStates below does the same for this card after resetting all sixteen.
                saveButton1.setBackgroundResource(2131165374);
                saveButton1.setEnabled(false);
            } else
            if (selectedIndex == 1) {
                bitmap = Bitmap.createBitmap(cardLayout2.getWidth(), cardLayout2.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap); // Here canvas is connected to bitmap
                cardLayout2.draw(canvas);
                saveButton2.setBackgroundResource(2131165374);
                saveButton2.setEnabled(false);

            } else
            if (selectedIndex == 2) {
                bitmap = Bitmap.createBitmap(cardLayout3.getWidth(), cardLayout3.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap); // Here canvas is connected to bitmap
                cardLayout3.draw(canvas);
                saveButton3.setBackgroundResource(2131165374);
                saveButton3.setEnabled(false);


            } else
            if (selectedIndex == 3) {
                bitmap = Bitmap.createBitmap(cardLayout4.getWidth(), cardLayout4.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap); // Here canvas is connected to bitmap
                cardLayout4.draw(canvas);
                saveButton4.setBackgroundResource(2131165374);
                saveButton4.setEnabled(false);

            } else
            if (selectedIndex == 4) {
                bitmap = Bitmap.createBitmap(cardLayout5.getWidth(), cardLayout5.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap); // Here canvas is connected to bitmap
                cardLayout5.draw(canvas);
                saveButton5.setBackgroundResource(2131165374);
                saveButton5.setEnabled(false);

            } else
            if (selectedIndex == 5) {
                bitmap = Bitmap.createBitmap(cardLayout6.getWidth(), cardLayout6.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap); // Here canvas is connected to bitmap
                cardLayout6.draw(canvas);
                saveButton6.setBackgroundResource(2131165374);
                saveButton6.setEnabled(false);

            } else
            if (selectedIndex == 6) {
                bitmap = Bitmap.createBitmap(cardLayout7.getWidth(), cardLayout7.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap); // Here canvas is connected to bitmap
                cardLayout7.draw(canvas);
                saveButton7.setBackgroundResource(2131165374);
                saveButton7.setEnabled(false);

            } else
            if (selectedIndex == 7) {
                bitmap = Bitmap.createBitmap(cardLayout8.getWidth(), cardLayout8.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap); // Here canvas is connected to bitmap
                cardLayout8.draw(canvas);
                saveButton8.setBackgroundResource(2131165374);
                saveButton8.setEnabled(false);

            } else
            if (selectedIndex == 8) {
                bitmap = Bitmap.createBitmap(cardLayout9.getWidth(), cardLayout9.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap); // Here canvas is connected to bitmap
                cardLayout9.draw(canvas);
                saveButton9.setBackgroundResource(2131165374);
                saveButton9.setEnabled(false);

            } else
            if (selectedIndex == 9) {
                bitmap = Bitmap.createBitmap(cardLayout10.getWidth(), cardLayout10.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap); // Here canvas is connected to bitmap
                cardLayout10.draw(canvas);
                saveButton10.setBackgroundResource(2131165374);
                saveButton10.setEnabled(false);

            } else
            if (selectedIndex == 10) {
                bitmap = Bitmap.createBitmap(cardLayout11.getWidth(), cardLayout11.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap); // Here canvas is connected to bitmap
                cardLayout11.draw(canvas);
                saveButton11.setBackgroundResource(2131165374);
                saveButton11.setEnabled(false);

            } else
            if (selectedIndex == 11) {
                bitmap = Bitmap.createBitmap(cardLayout12.getWidth(), cardLayout12.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap); // Here canvas is connected to bitmap
                cardLayout12.draw(canvas);
                saveButton12.setBackgroundResource(2131165374);
                saveButton12.setEnabled(false);

            } else
            if (selectedIndex == 12) {
                bitmap = Bitmap.createBitmap(cardLayout13.getWidth(), cardLayout13.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap); // Here canvas is connected to bitmap
                cardLayout13.draw(canvas);
                saveButton13.setBackgroundResource(2131165374);
                saveButton13.setEnabled(false);

            } else
            if (selectedIndex == 13) {
                bitmap = Bitmap.createBitmap(cardLayout14.getWidth(), cardLayout14.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap); // Here canvas is connected to bitmap
                cardLayout14.draw(canvas);
                saveButton14.setBackgroundResource(2131165374);
                saveButton14.setEnabled(false);

            } else
            if (selectedIndex == 14) {
                bitmap = Bitmap.createBitmap(cardLayout15.getWidth(), cardLayout15.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap); // Here canvas is connected to bitmap
                cardLayout15.draw(canvas);
                saveButton15.setBackgroundResource(2131165374);
                saveButton15.setEnabled(false);

            } else
            if (selectedIndex == 15) {
                bitmap = Bitmap.createBitmap(cardLayout16.getWidth(), cardLayout16.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap); // Here canvas is connected to bitmap
                cardLayout16.draw(canvas);
                saveButton16.setBackgroundResource(2131165374);
                saveButton16.setEnabled(false);

            }

            // Re-enables every save button with the first drawable, then disables only the current
            // card's button, so at most one save button is disabled after a save.
            resetButtonStates();




            // try-with-resources closes the stream even if compress or flush throws. The JPEG
            // quality is 90 out of 100.
            try (FileOutputStream out = new FileOutputStream(file)) {
                // With a null bitmap nothing is compressed, and flush leaves an empty file behind.
                if (bitmap != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                out.flush();
            }



            // Same show-then-setContentView order as showCopiedDialog. The dialog is not
            // cancellable, so one of its two buttons has to be used.
            AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.show();
            dialog.setContentView(2131427389);
            dialog.setCancelable(false);
            dialog.setTitle("");

            // R.id.ok_button opens the share dialog. R.id.cancelCopiedDialog only closes this dialog, then offers
            // the rate prompt when saveCount is 3.
            Button yesButton = (Button) dialog.findViewById(R.id.ok_button);
            Button noButton = (Button) dialog.findViewById(R.id.cancelCopiedDialog);
            yesButton.setOnClickListener(v -> showShareAndDismiss(dialog, v));
            noButton.setOnClickListener(v -> dismissAndRate(dialog, v));


        } catch (Exception e) {
            // Any exception in the try, including a missing button in the dialog layout, arrives
            // here.
            e.printStackTrace();
            Toast.makeText(this, "Unable to save image", Toast.LENGTH_SHORT).show();
            // Returning skips the media scan below, so a failed save is not reported to the
            // gallery.
            return;
        }
        finally
        {
            // finally runs on both paths, including after the return in the catch block.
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
            cardLayout11.destroyDrawingCache();
            cardLayout12.destroyDrawingCache();
            cardLayout13.destroyDrawingCache();
            cardLayout14.destroyDrawingCache();
            cardLayout15.destroyDrawingCache();
            cardLayout16.destroyDrawingCache();
        }

        // The scan runs only after the write succeeded. Its callback only logs.
        MediaScannerConnection.scanFile(this, new String[]{file.toString()}, null,
                (path, uri) -> onMediaScanned(path, uri));

    }
    /**
     * Puts all sixteen save buttons back to enabled with the first drawable, then disables the one
     * at selectedIndex with the second drawable. For example, selectedIndex 4 leaves saveButton5
     * disabled. An index outside 0 to 15 leaves all sixteen enabled.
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
        saveButton14.setEnabled(true);
        saveButton15.setEnabled(true);
        saveButton16.setEnabled(true);

        saveButton1.setBackgroundResource(2131165373);
        saveButton2.setBackgroundResource(2131165373);
        saveButton3.setBackgroundResource(2131165373);
        saveButton4.setBackgroundResource(2131165373);
        saveButton5.setBackgroundResource(2131165373);
        saveButton6.setBackgroundResource(2131165373);
        saveButton7.setBackgroundResource(2131165373);
        saveButton8.setBackgroundResource(2131165373);
        saveButton9.setBackgroundResource(2131165373);
        saveButton10.setBackgroundResource(2131165373);
        saveButton11.setBackgroundResource(2131165373);
        saveButton12.setBackgroundResource(2131165373);
        saveButton13.setBackgroundResource(2131165373);
        saveButton14.setBackgroundResource(2131165373);
        saveButton15.setBackgroundResource(2131165373);
        saveButton16.setBackgroundResource(2131165373);

        if (selectedIndex == 0 ){
            saveButton1.setBackgroundResource(2131165374);
            saveButton1.setEnabled(false);

        }else if (selectedIndex == 1){
            saveButton2.setBackgroundResource(2131165374);
            saveButton2.setEnabled(false);
        }
        else if (selectedIndex == 2){
            saveButton3.setBackgroundResource(2131165374);
            saveButton3.setEnabled(false);
        }
        else if (selectedIndex == 3){
            saveButton4.setBackgroundResource(2131165374);
            saveButton4.setEnabled(false);
        }
        else if (selectedIndex == 4){
            saveButton5.setBackgroundResource(2131165374);
            saveButton5.setEnabled(false);
        }
        else if (selectedIndex == 5) {
            saveButton6.setBackgroundResource(2131165374);
            saveButton6.setEnabled(false);
        }
        else if (selectedIndex == 6){
            saveButton7.setBackgroundResource(2131165374);
            saveButton7.setEnabled(false);
        }
        else if (selectedIndex == 7){
            saveButton8.setBackgroundResource(2131165374);
            saveButton8.setEnabled(false);
        }
        else if (selectedIndex == 8){
            saveButton9.setBackgroundResource(2131165374);
            saveButton9.setEnabled(false);
        }
        else if (selectedIndex == 9) {
            saveButton10.setBackgroundResource(2131165374);
            saveButton10.setEnabled(false);
        }
        else if (selectedIndex == 10){
            saveButton11.setBackgroundResource(2131165374);
            saveButton11.setEnabled(false);
        }
        else if (selectedIndex == 11){
            saveButton12.setBackgroundResource(2131165374);
            saveButton12.setEnabled(false);
        }
        else if (selectedIndex == 12){
            saveButton13.setBackgroundResource(2131165374);
            saveButton13.setEnabled(false);
        }
        else if (selectedIndex == 13){
            saveButton14.setBackgroundResource(2131165374);
            saveButton14.setEnabled(false);
        }
        else if (selectedIndex == 14){
            saveButton15.setBackgroundResource(2131165374);
            saveButton15.setEnabled(false);
        }
        else if (selectedIndex == 15){
            saveButton16.setBackgroundResource(2131165374);
            saveButton16.setEnabled(false);
        }

    }

    /**
     * Consumes the purchase instead of only acknowledging it, which lets the same in-app item be
     * bought again. The result goes to onAcknowledgeResult.
     */
    void acknowledgePurchase(Purchase purchase) {
        // Only purchases whose getPurchaseState() is 1 are sent, with getPurchaseToken() as the token.
        if (purchase.getPurchaseState() == 1) {
            ConsumeParams acknowledgePurchaseParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();

            ConsumeResponseListener listener = (billingResult, purchaseToken) -> onAcknowledgeResult(billingResult, purchaseToken);


            // Asynchronous: the listener runs after the billing service answers.
            billingClient.consumeAsync(acknowledgePurchaseParams, listener);
        }
    }

    /**
     * A null list gives false and null entries are skipped. The result is true at the first
     * purchase whose getPurchaseState() is 1.
     */
    private static boolean hasCompletedPurchase(List<Purchase> purchases) {
        if (purchases == null) {
            return false;
        }
        for (Purchase purchase : purchases) {
            if (purchase != null && purchase.getPurchaseState() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Logs the billing debug message. On response code 0 it stores false under "check", so the
     * next onCreate skips loading ads.
     */
    private void onAcknowledgeResult(BillingResult billingResult, String purchaseToken) {
        Log.i("ContentValues", billingResult.getDebugMessage());
        if (billingResult.getResponseCode() == 0) {
            SharedPreferences.Editor editor = paymentPrefs.edit();
            editor.putBoolean("check", false);
            editor.apply();
            purchaseChecked = false;
        }
    }
    /**
     * Called by the BillingClient after launchBillingFlow. Response 0 stores false under "check"
     * when any purchase is in state 1, moves to Categories and consumes each completed purchase.
     * Response 1 only logs. Response 7 stores false under "check" without consuming. Other codes
     * change nothing.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == 0) {
            // Checks the whole list first, so "check" is written once even when several purchases
            // complete.
            if (hasCompletedPurchase(purchases)) {
                SharedPreferences.Editor editor = paymentPrefs.edit();
                editor.putBoolean("check", false);
                editor.apply();
                purchaseChecked = false;
            }

            // finish is called before startActivity and the consume loop, but the activity object
            // stays usable for the rest of this call, so those steps still run.
            finish();
            startActivity(new Intent(getApplicationContext(),Categories.class));

            // A null list is skipped. acknowledgePurchase ignores entries whose getPurchaseState() is not 1.
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    acknowledgePurchase(purchase);
                }
            }

        } else if (billingResult.getResponseCode() == 1) {
            // user canceled
            Log.d("payment", "cancel");
        } else if (billingResult.getResponseCode() == 7) {
            // item already owned
            SharedPreferences.Editor editor = paymentPrefs.edit();
            editor.putBoolean("check", false);
            editor.apply();

            purchaseChecked = false;
        }
    }
    /**
     * Loads one interstitial for the ad unit id held in a string resource. The full-screen
     * callback set on load finishes the activity after the ad is dismissed or fails to show, which
     * is how showInterstitialOrFinish ends the screen. Called from onCreate when purchaseChecked
     * is true.
     */
    public void loadInterstitialAd()
    {
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, this.getString(2131624019), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad)
                    {
                        interstitialAd = ad;

                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent()
                            {
                                // Called when fullscreen content is dismissed.
                                interstitialState=2;
                                // An interstitial can be shown once, so the reference is dropped
                                // and showInterstitialOrFinish falls back to finish after this.
                                interstitialAd = null;

                                // Calls Categories.startCountdown. onBackPressed here shows an
                                // interstitial only while Categories.countdownSeconds is 0.
                                Categories.startCountdown();
                                finish();
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError)
                            {
                                // Called when fullscreen content failed to show.
                                interstitialAd = null;

                                Log.d("TAG", "The ad failed to show.");
                                finish();
                            }

                            @Override
                            public void onAdShowedFullScreenContent()
                            {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError)
                    {
                        // Handle the error
                        Log.i("MainActivity", loadAdError.getMessage());
                        // With no ad held, showInterstitialOrFinish finishes directly on back.
                        interstitialAd = null;
                    }
                });
    }
    /**
     * Requests SkuDetails for one in-app product, "stop.ads", and passes the answer to
     * bindPurchaseButtons.
     */
    public void queryPurchases() {
        List<String> skuList = new ArrayList<>();
        skuList.add("stop.ads");
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();

        params.setSkusList(skuList)
                .setType("inapp");

        billingClient.querySkuDetailsAsync(
                params.build(),
                (billingResult, skuDetailsList) -> bindPurchaseButtons(billingResult, skuDetailsList)
        );
    }
    /**
     * On response 0 with a non-null list, gives four views the same listener, which starts the
     * billing flow for the first SkuDetails: the purchase icon, the banner layout, the native ad
     * layout and the purchase option layout. An empty list makes get(0) throw inside the listener,
     * where the catch prints it.
     */
    private void bindPurchaseButtons(BillingResult billingResult,
                                     List<SkuDetails> skuDetailsList) {
        // Without this check the views keep their earlier listeners, such as ignoreClick on the
        // purchase icon.
        if (billingResult.getResponseCode() == 0 && skuDetailsList != null) {
            purchaseIcon.setOnClickListener(v -> {
                try {
                    BillingFlowParams billingFlowParams = BillingFlowParams
                            .newBuilder()
                            .setSkuDetails(skuDetailsList.get(0))
                            .build();

                    // The response code of launchBillingFlow is read and dropped. The purchase
                    // outcome arrives later in onPurchasesUpdated.
                    billingClient.launchBillingFlow(this, billingFlowParams).getResponseCode();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            adLayout.setOnClickListener(v -> {
                try {
                    BillingFlowParams billingFlowParams = BillingFlowParams
                            .newBuilder()
                            .setSkuDetails(skuDetailsList.get(0))
                            .build();

                    billingClient.launchBillingFlow(this, billingFlowParams).getResponseCode();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            nativeAdLayout.setOnClickListener(v -> {
                try {
                    BillingFlowParams billingFlowParams = BillingFlowParams
                            .newBuilder()
                            .setSkuDetails(skuDetailsList.get(0))
                            .build();

                    billingClient.launchBillingFlow(this, billingFlowParams).getResponseCode();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            purchaseOptionLayout.setOnClickListener(view -> {
                try {
                    BillingFlowParams billingFlowParams = BillingFlowParams
                            .newBuilder()
                            .setSkuDetails(skuDetailsList.get(0))
                            .build();


                    billingClient.launchBillingFlow(this, billingFlowParams).getResponseCode();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * Request code 2 comes from the text share and from both image-share branches. After any of
     * them returns, the rate dialog appears if saveCount is 3. resultCode is not read, so a
     * cancelled share is handled the same way.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            if (saveCount == 3) {
                showRateDialog();
            }
        }
    }

    /**
     * Three cases, in order. exitCount 2 with saveCount other than 4 and interstitialState 0 shows
     * the rate dialog. The same counters in any other state finish and reset the state to 0.
     * Otherwise the screen ends through an interstitial when Categories.countdownSeconds is 0, or
     * finishes directly. For example, exitCount 2, saveCount 3 and interstitialState 0 give the
     * dialog on the first back press and a plain finish on the second.
     */
    @Override
    public void onBackPressed() {
        if (exitCount == 2 && saveCount != 4 && interstitialState == 0) {
            showRateDialog();
            // Set after showing, so the next back press takes the finish branch instead of showing
            // the dialog again.
            interstitialState = 2;

        } else if (exitCount == 2 && saveCount != 4) {
            interstitialState = 0;
            finish();
        } else {

            // A countdown still above 0 means the screen closes without an ad.
            if (Categories.countdownSeconds == 0) {
                showInterstitialOrFinish();
            } else
            {
                finish();
            }
        }
    }

    /**
     * Single handler for the 48 buttons, keyed by view id, with lint's check on non-constant R.id
     * values suppressed. Copy buttons set copyRow and copy at once. Save and share buttons set
     * their row, then on API level Q or lower without WRITE_EXTERNAL_STORAGE request permissions
     * and let onRequestPermissionsResult resume the action; otherwise they act directly. Request
     * code 1 means save and 2 means share.
     */
    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.copy_button1:
                copyRow = 1;
                copyTextToClipboard();
                break;
            case R.id.copy_button2:
                copyRow = 2;
                copyTextToClipboard();
                break;

            case R.id.copy_button3:
                copyRow = 3;
                copyTextToClipboard();
                break;


            case R.id.copy_button4:
                copyRow = 4;
                copyTextToClipboard();
                break;

            case R.id.copy_button5:
                copyRow = 5;
                copyTextToClipboard();
                break;

            case R.id.copy_button6:
                copyRow = 6;
                copyTextToClipboard();
                break;


            case R.id.copy_button7:
                copyRow = 7;
                copyTextToClipboard();
                break;


            case R.id.copy_button8:
                copyRow = 8;
                copyTextToClipboard();
                break;

            case R.id.copy_button9:
                copyRow = 9;
                copyTextToClipboard();
                break;


            case R.id.copy_button10:
                copyRow = 10;
                copyTextToClipboard();
                break;

            case R.id.copy_button11:
                copyRow = 11;
                copyTextToClipboard();
                break;


            case R.id.copy_button12:
                copyRow = 12;
                copyTextToClipboard();
                break;


            case R.id.copy_button13:
                copyRow = 13;
                copyTextToClipboard();
                break;


            case R.id.copy_button14:
                copyRow = 14;
                copyTextToClipboard();
                break;


            case R.id.copy_button15:
                copyRow = 15;
                copyTextToClipboard();
                break;

            case R.id.copy_button16:
                copyRow = 16;
                copyTextToClipboard();
                break;




            // selectedIndex is 0-based and saveRow 1-based, so save button 1 gives 0 and 1. Both
            // fields are set in this call, before the permission result arrives later, so
            // saveCardAsImage sees them either way.
            case R.id.save_button1:
                // From API level 30 on, no permission check is made and the save runs at once.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    if (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, storagePermissions, 1);
                        // The fields are assigned after requestPermissions returns; the system
                        // dialog result is delivered later, so they are ready by then.
                        selectedIndex = 0;
                        saveRow = 1;
                    } else {
                        selectedIndex = 0;
                        saveRow = 1;
                        saveCardAsImage();
                    }
                }else {
                    selectedIndex = 0;
                    saveRow = 1;
                    saveCardAsImage();
                }

                break;

            case R.id.save_button2:
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    if (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, storagePermissions, 1);
                        selectedIndex = 1;
                        saveRow = 2;
                    } else {
                        selectedIndex = 1;
                        saveRow = 2;
                        saveCardAsImage();
                    }
                }else {
                    selectedIndex = 1;
                    saveRow = 2;
                    saveCardAsImage();
                }


                break;

            case R.id.save_button3:
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    if (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, storagePermissions, 1);
                        selectedIndex = 2;
                        saveRow = 3;
                    } else {
                        selectedIndex = 2;
                        saveRow = 3;
                        saveCardAsImage();
                    }
                }else {
                    selectedIndex = 2;
                    saveRow = 3;
                    saveCardAsImage();
                }


                break;
            case R.id.save_button4:
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    if (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, storagePermissions, 1);
                        selectedIndex = 3;
                        saveRow = 4;
                    } else {
                        selectedIndex = 3;
                        saveRow = 4;
                        saveCardAsImage();
                    }
                }else {
                    selectedIndex = 3;
                    saveRow = 4;
                    saveCardAsImage();
                }


                break;
            case R.id.save_button5:
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    if (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, storagePermissions, 1);
                        selectedIndex = 4;
                        saveRow = 5;
                    } else {
                        selectedIndex = 4;
                        saveRow = 5;
                        saveCardAsImage();
                    }
                }else {
                    selectedIndex = 4;
                    saveRow = 5;
                    saveCardAsImage();
                }


                break;
            case R.id.save_button6:
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    if (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, storagePermissions, 1);
                        selectedIndex = 5;
                        saveRow = 6;
                    } else {
                        selectedIndex = 5;
                        saveRow = 6;
                        saveCardAsImage();
                    }
                }else {
                    selectedIndex = 5;
                    saveRow = 6;
                    saveCardAsImage();
                }


                break;
            case R.id.save_button7:
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    if (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, storagePermissions, 1);
                        selectedIndex = 6;
                        saveRow = 7;
                    } else {
                        selectedIndex = 6;
                        saveRow = 7;
                        saveCardAsImage();
                    }
                }else {
                    selectedIndex = 6;
                    saveRow = 7;
                    saveCardAsImage();
                }


                break;
            case R.id.save_button8:
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    if (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, storagePermissions, 1);
                        selectedIndex = 7;
                        saveRow = 8;
                    } else {
                        selectedIndex = 7;
                        saveRow = 8;
                        saveCardAsImage();
                    }
                }else {
                    selectedIndex = 7;
                    saveRow = 8;
                    saveCardAsImage();
                }


                break;
            case R.id.save_button9:
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    if (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, storagePermissions, 1);
                        selectedIndex = 8;
                        saveRow = 9;
                    } else {
                        selectedIndex = 8;
                        saveRow = 9;
                        saveCardAsImage();
                    }
                }else {
                    selectedIndex = 8;
                    saveRow = 9;
                    saveCardAsImage();
                }
                break;
            case R.id.save_button10:
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    if (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, storagePermissions, 1);
                        selectedIndex = 9;
                        saveRow = 10;
                    } else {
                        selectedIndex = 9;
                        saveRow = 10;
                        saveCardAsImage();
                    }
                }else {
                    selectedIndex = 9;
                    saveRow = 10;
                    saveCardAsImage();
                }
                break;
            case R.id.save_button11:
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    if (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, storagePermissions, 1);
                        selectedIndex = 10;
                        saveRow = 11;
                    } else {
                        selectedIndex = 10;
                        saveRow = 11;
                        saveCardAsImage();
                    }
                }else {
                    selectedIndex = 10;
                    saveRow = 11;
                    saveCardAsImage();
                }
                break;
            case R.id.save_button12:
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    if (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, storagePermissions, 1);
                        selectedIndex = 11;
                        saveRow = 12;
                    } else {
                        selectedIndex = 11;
                        saveRow = 12;
                        saveCardAsImage();
                    }
                }else {
                    selectedIndex = 11;
                    saveRow = 12;
                    saveCardAsImage();
                }
                break;
            case R.id.save_button13:
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    if (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, storagePermissions, 1);
                        selectedIndex = 12;
                        saveRow = 13;
                    } else {
                        selectedIndex = 12;
                        saveRow = 13;
                        saveCardAsImage();
                    }
                }else {
                    selectedIndex = 12;
                    saveRow = 13;
                    saveCardAsImage();
                }
                break;
            case R.id.save_button14:
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    if (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, storagePermissions, 1);
                        selectedIndex = 13;
                        saveRow = 14;
                    } else {
                        selectedIndex = 13;
                        saveRow = 14;
                        saveCardAsImage();
                    }
                }else {
                    selectedIndex = 13;
                    saveRow = 14;
                    saveCardAsImage();
                }
                break;

            case R.id.save_button15:
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    if (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, storagePermissions, 1);
                        selectedIndex = 14;
                        saveRow = 15;
                    } else {
                        selectedIndex = 14;
                        saveRow = 15;
                        saveCardAsImage();
                    }
                }else {
                    selectedIndex = 14;
                    saveRow = 15;
                    saveCardAsImage();
                }
                break;

            case R.id.save_button16:
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    if (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, storagePermissions, 1);
                        selectedIndex = 15;
                        saveRow = 16;
                    } else {
                        selectedIndex = 15;
                        saveRow = 16;
                        saveCardAsImage();
                    }
                }else {
                    selectedIndex = 15;
                    saveRow = 16;
                    saveCardAsImage();
                }
                break;



            // Share buttons set only saveRow, and selectedIndex keeps its last value. Request code
            // 2 makes a granted permission reopen the share dialog.
            case R.id.share_button1:
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    if (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // Same permission array as the save path; only the request code differs,
                        // and onRequestPermissionsResult routes by it.
                        ActivityCompat.requestPermissions(this, storagePermissions, 2);
                        saveRow = 1;
                    } else {
                        saveRow = 1;
                        showShareDialog();
                    }
                } else {
                    saveRow = 1;
                    showShareDialog();
                }
                break;
            case R.id.share_button2:
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    if (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, storagePermissions, 2);
                        saveRow = 2;
                    } else {
                        saveRow = 2;
                        showShareDialog();
                    }
                } else {
                    saveRow = 2;
                    showShareDialog();
                }
                break;
            case R.id.share_button3:
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    if (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, storagePermissions, 2);
                        saveRow = 3;
                    } else {
                        saveRow = 3;
                        showShareDialog();
                    }
                } else {
                    saveRow = 3;
                    showShareDialog();
                }
                break;
            case R.id.share_button4:
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    if (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, storagePermissions, 2);
                        saveRow = 4;
                    } else {
                        saveRow = 4;
                        showShareDialog();
                    }
                } else {
                    saveRow = 4;
                    showShareDialog();
                }
                break;
            case R.id.share_button5:
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    if (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, storagePermissions, 2);
                        saveRow = 5;
                    } else {
                        saveRow = 5;
                        showShareDialog();
                    }
                } else {
                    saveRow = 5;
                    showShareDialog();
                }
                break;
            case R.id.share_button6:
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    if (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, storagePermissions, 2);
                        saveRow= 6;
                    } else {
                        saveRow = 6;
                        showShareDialog();
                    }
                } else {
                    saveRow = 6;
                    showShareDialog();
                }
                break;
            case R.id.share_button7:
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    if (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, storagePermissions, 2);
                        saveRow = 7;
                    } else {
                        saveRow = 7;
                        showShareDialog();
                    }
                } else {
                    saveRow = 7;
                    showShareDialog();
                }
                break;
            case R.id.share_button8:
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    if (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, storagePermissions, 2);
                        saveRow = 8;
                    } else {
                        saveRow = 8;
                        showShareDialog();
                    }
                } else {
                    saveRow = 8;
                    showShareDialog();
                }
                break;
            case R.id.share_button9:
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    if (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, storagePermissions, 2);
                        saveRow = 9;
                    } else {
                        saveRow = 9;
                        showShareDialog();
                    }
                } else {
                    saveRow = 9;
                    showShareDialog();
                }
                break;

            case R.id.share_button10:
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    if (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, storagePermissions, 2);
                        saveRow = 10;
                    } else {
                        saveRow = 10;
                        showShareDialog();
                    }
                } else {
                    saveRow = 10;
                    showShareDialog();
                }
                break;
            case R.id.share_button11:
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    if (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, storagePermissions, 2);
                        saveRow= 11;
                    } else {
                        saveRow = 11;
                        showShareDialog();
                    }
                } else {
                    saveRow = 11;
                    showShareDialog();
                }
                break;
            case R.id.share_button12:
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    if (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, storagePermissions, 2);
                        saveRow = 12;
                    } else {
                        saveRow = 12;
                        showShareDialog();
                    }
                } else {
                    saveRow = 12;
                    showShareDialog();
                }
                break;
            case R.id.share_button13:
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    if (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, storagePermissions, 2);
                        saveRow = 13;
                    } else {
                        saveRow = 13;
                        showShareDialog();
                    }
                } else {
                    saveRow= 13;
                    showShareDialog();
                }
                break;
            case R.id.share_button14:
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    if (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, storagePermissions, 2);
                        saveRow = 14;
                    } else {
                        saveRow = 14;
                        showShareDialog();
                    }
                } else {
                    saveRow = 14;
                    showShareDialog();
                }
                break;
            case R.id.share_button15:
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    if (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, storagePermissions, 2);
                        saveRow = 15;
                    } else {
                        saveRow = 15;
                        showShareDialog();
                    }
                } else {
                    saveRow = 15;
                    showShareDialog();
                }
                break;
            case R.id.share_button16:
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    if (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, storagePermissions, 2);
                        saveRow = 16;
                    } else {
                        saveRow = 16;
                        showShareDialog();
                    }
                } else {
                    saveRow = 16;
                    showShareDialog();
                }
                break;


        }

    }



    /**
     * Reads the preference files before ad setup, so purchaseChecked decides whether any ads load.
     * Then it starts billing, finds the views, registers this activity as their click listener and
     * fills the sixteen card texts from the database.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427396);


        // Read again in onStart, which runs after onCreate.
        adsCountPrefs = getSharedPreferences("adscountPref",MODE_PRIVATE);
        adsCountDone = adsCountPrefs.getBoolean("adscountdone",false);

        // Loaded once; the subject is reused by every text share and by the image share below API
        // level Q.
        shareSubject = getString(2131623977);

        backButton = findViewById(R.id.g_m_back_button);
        backButton.setOnClickListener(v -> onBackButtonClick(v));

        paymentPrefs = getSharedPreferences("payment", MODE_PRIVATE);
        // Defaults to true, so a fresh install loads ads until a purchase writes false.
        purchaseChecked = paymentPrefs.getBoolean("check", true);



        adsPrefs = getSharedPreferences("ads", MODE_PRIVATE);
        adsFlag = adsPrefs.getBoolean("flag", true);



        // onStart reads the same three values again right after onCreate, so onStart's reads are
        // the ones in effect while the screen is shown.
        settingsPrefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        saveCount = settingsPrefs.getInt("key", 0); // 0 is the default value.
        exitCount = settingsPrefs.getInt("key1", 0);
        consentStatus = settingsPrefs.getInt("key2", 0);


        // Billing starts on every onCreate, before the ad setup. A completed purchase later leaves
        // this screen through onPurchasesUpdated.
        initBilling();


        adLayout = findViewById(R.id.layout_adview);
        nativeAdLayout = findViewById(R.id.native_ad_main_layout);
        purchaseOptionLayout = findViewById(R.id.purchase_option_layout);
        ImageView backgroundLayout = findViewById(R.id.bg_color);
        backgroundLayout.setBackgroundResource(2131165496);


        backgroundLayout.setOnClickListener(v -> onShareButtonClick(v));

        // Banner, native and interstitial ads are all set up only while "check" is true.
        if (purchaseChecked == true)
        {
            adView = findViewById(R.id.adView);
            // Hidden until it loads. The listener below then shows both adView and adLayout.
            adView.setVisibility(View.GONE);
            // Create an ad request.
            AdRequest adRequest = new AdRequest.Builder().build();

            // Start loading the ad in the background.
            adView.loadAd(adRequest);

            // Set an AdListener.
            adView.setAdListener(new AdListener()
            {
                @Override
                public void onAdLoaded()
                {
                    super.onAdLoaded();
                    adView.setVisibility(View.VISIBLE);
                    adLayout.setVisibility(View.VISIBLE);

                }
            });
            // Container that NativeAdManager.showAd fills with the native ad view.
            FrameLayout nativeAdPlaceholder =  findViewById(R.id.native_ad_placeholder);


            // A native ad already held in NativeAdManager.cachedAd is reused. Otherwise a new one
            // is loaded, and the native layout is hidden if that fails.
            if (NativeAdManager.cachedAd != null) {
                // Reuses the cached ad, so no new request is made for this screen.
                NativeAdManager.showAd(getApplication(), nativeAdPlaceholder, nativeAdLayout, NativeAdManager.cachedAd);
            } else {
                NativeAdManager.requestAd(getApplication(), new NativeAdManager.NativeAdCallback() {

                    @Override
                    public void onAdLoaded(NativeAd ad) {
                        NativeAdManager.showAd(getApplication(), nativeAdPlaceholder, nativeAdLayout, ad);
                    }

                    @Override
                    public void onAdFailed() {
                        nativeAdLayout.setVisibility(View.GONE);

                    }
                });
            }
            // Loaded early, so an ad may be ready by the time the user presses back.
            loadInterstitialAd();
        }




        // initialize Views


        cardLayout1 = findViewById(R.id.card_layout1);
        cardLayout2 = findViewById(R.id.card_layout2);
        cardLayout3 = findViewById(R.id.card_layout3);
        cardLayout4 = findViewById(R.id.card_layout4);
        cardLayout5 = findViewById(R.id.card_layout5);
        cardLayout6 = findViewById(R.id.card_layout6);
        cardLayout7 = findViewById(R.id.card_layout7);
        cardLayout8 = findViewById(R.id.card_layout8);
        cardLayout9 = findViewById(R.id.card_layout9);
        cardLayout10= findViewById(R.id.card_layout10);
        cardLayout11 =findViewById(R.id.card_layout11);
        cardLayout12 = findViewById(R.id.card_layout12);
        cardLayout13 = findViewById(R.id.card_layout13);
        cardLayout14 =findViewById(R.id.card_layout14);
        cardLayout15 = findViewById(R.id.card_layout15);
        cardLayout16 =findViewById(R.id.card_layout16);

        shareButton1 = findViewById(R.id.share_button1);
        shareButton2 = findViewById(R.id.share_button2);
        shareButton3 = findViewById(R.id.share_button3);
        shareButton4 = findViewById(R.id.share_button4);
        shareButton5= findViewById(R.id.share_button5);
        shareButton6 = findViewById(R.id.share_button6);
        shareButton7 = findViewById(R.id.share_button7);
        shareButton8 = findViewById(R.id.share_button8);
        shareButton9 = findViewById(R.id.share_button9);
        shareButton5 = findViewById(R.id.share_button5);
        shareButton6 = findViewById(R.id.share_button6);
        shareButton7 = findViewById(R.id.share_button7);
        shareButton8 = findViewById(R.id.share_button8);
        shareButton9 = findViewById(R.id.share_button9);
        shareButton10 = findViewById(R.id.share_button10);
        shareButton11 = findViewById(R.id.share_button11);
        shareButton12 = findViewById(R.id.share_button12);
        shareButton13 = findViewById(R.id.share_button13);
        shareButton14 = findViewById(R.id.share_button14);
        shareButton15 = findViewById(R.id.share_button15);
        shareButton16 = findViewById(R.id.share_button16);

        copyButton1 = findViewById(R.id.copy_button1);
        copyButton2 = findViewById(R.id.copy_button2);
        copyButton3 = findViewById(R.id.copy_button3);
        copyButton4 = findViewById(R.id.copy_button4);
        copyButton5= findViewById(R.id.copy_button5);
        copyButton6 = findViewById(R.id.copy_button6);
        copyButton7= findViewById(R.id.copy_button7);
        copyButton8 = findViewById(R.id.copy_button8);
        copyButton9 = findViewById(R.id.copy_button9);
        copyButton10 = findViewById(R.id.copy_button10);
        copyButton11= findViewById(R.id.copy_button11);
        copyButton12 = findViewById(R.id.copy_button12);
        copyButton13 = findViewById(R.id.copy_button13);
        copyButton14 = findViewById(R.id.copy_button14);
        copyButton15= findViewById(R.id.copy_button15);
        copyButton16 = findViewById(R.id.copy_button16);

        saveButton1 = findViewById(R.id.save_button1);
        saveButton2 = findViewById(R.id.save_button2);
        saveButton3 = findViewById(R.id.save_button3);
        saveButton4 = findViewById(R.id.save_button4);
        saveButton5= findViewById(R.id.save_button5);
        saveButton6 = findViewById(R.id.save_button6);
        saveButton7= findViewById(R.id.save_button7);
        saveButton8 = findViewById(R.id.save_button8);
        saveButton9 = findViewById(R.id.save_button9);
        saveButton10 = findViewById(R.id.save_button10);
        saveButton11= findViewById(R.id.save_button11);
        saveButton12 = findViewById(R.id.save_button12);
        saveButton13 = findViewById(R.id.save_button13);
        saveButton14 = findViewById(R.id.save_button14);
        saveButton15= findViewById(R.id.save_button15);
        saveButton16 = findViewById(R.id.save_button16);

        captureLayout1 = findViewById(R.id.card_layout1);
        captureLayout2 = findViewById(R.id.card_layout2);
        captureLayout3 = findViewById(R.id.card_layout3);
        captureLayout4 = findViewById(R.id.card_layout4);
        captureLayout5= findViewById(R.id.card_layout5);
        captureLayout6 = findViewById(R.id.card_layout6);
        captureLayout7= findViewById(R.id.card_layout7);
        captureLayout8 = findViewById(R.id.card_layout8);
        captureLayout9 = findViewById(R.id.card_layout9);
        captureLayout10 = findViewById(R.id.card_layout10);
        captureLayout11= findViewById(R.id.card_layout11);
        captureLayout12 = findViewById(R.id.card_layout12);
        captureLayout13 = findViewById(R.id.card_layout13);
        captureLayout14 = findViewById(R.id.card_layout14);
        captureLayout15= findViewById(R.id.card_layout15);
        captureLayout16 = findViewById(R.id.card_layout16);


        ImageView shareEmojiArt = findViewById(R.id.share_emoji_art);
        // A tap on share_emoji_art applies the next background to all cards through
        // cycleBackground.
        shareEmojiArt.setOnClickListener(v -> cycleBackground(v));

        purchaseIcon = findViewById(R.id.purchase_image);
        purchaseIcon.setOnClickListener(v -> ignoreClick(v));
        /*
         * add the text for each card view
         *
         * */
        quoteText1 = findViewById(R.id.emoji_arts_text1);
        quoteText2 = findViewById(R.id.emoji_arts_text2);
        quoteText3 = findViewById(R.id.emoji_arts_text3);
        quoteText4 = findViewById(R.id.emoji_arts_text4);
        quoteText5= findViewById(R.id.emoji_arts_text5);
        quoteText6 = findViewById(R.id.emoji_arts_text6);
        quoteText7= findViewById(R.id.emoji_arts_text7);
        quoteText8 = findViewById(R.id.emoji_arts_text8);
        quoteText9 = findViewById(R.id.emoji_arts_text9);
        quoteText10 = findViewById(R.id.emoji_arts_text10);
        quoteText11= findViewById(R.id.emoji_arts_text11);
        quoteText12 = findViewById(R.id.emoji_arts_text12);
        quoteText13 = findViewById(R.id.emoji_arts_text13);
        quoteText14 = findViewById(R.id.emoji_arts_text14);
        quoteText15= findViewById(R.id.emoji_arts_text15);
        quoteText16 = findViewById(R.id.emoji_arts_text16);


        // Each button uses this activity as listener, so onClick dispatches by view id.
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
        saveButton14.setOnClickListener(this);
        saveButton15.setOnClickListener(this);
        saveButton16.setOnClickListener(this);

        // createDatabase is called before openDatabase.
        database = new DatabaseHelper(this);
        try {
            database.createDatabase();
        } catch (IOException io) {
            // An IOException is rethrown as an Error that nothing here catches, so onCreate cannot
            // finish without the database.
            throw new Error("Unable To create database");
        }
        // Opened after createDatabase; getEmojiList then reads the list that fills the cards.
        database.openDatabase();
        // Connecting and opening database
        quotes = database.getEmojiList();

        // listOffset is never assigned in this class, so the cards show quotes 0 to 15. getEmojiList
        // must return at least 16 CharSequence entries, or onCreate ends with
        // IndexOutOfBoundsException or ClassCastException.
        quoteText1.setText((CharSequence) quotes.get(listOffset));
        quoteText2.setText((CharSequence) quotes.get(listOffset + 1));
        quoteText3.setText((CharSequence) quotes.get(listOffset + 2));
        quoteText4.setText((CharSequence) quotes.get(listOffset + 3));
        quoteText5.setText((CharSequence) quotes.get(listOffset + 4));
        quoteText6.setText((CharSequence) quotes.get(listOffset + 5));
        quoteText7.setText((CharSequence) quotes.get(listOffset + 6));
        quoteText8.setText((CharSequence) quotes.get(listOffset + 7));
        quoteText9.setText((CharSequence) quotes.get(listOffset + 8));

        quoteText10.setText((CharSequence) quotes.get(listOffset + 9));
        quoteText11.setText((CharSequence) quotes.get(listOffset + 10));
        quoteText12.setText((CharSequence) quotes.get(listOffset + 11));
        quoteText13.setText((CharSequence) quotes.get(listOffset + 12));
        quoteText14.setText((CharSequence) quotes.get(listOffset + 13));
        quoteText15.setText((CharSequence) quotes.get(listOffset + 14));
        quoteText16.setText((CharSequence) quotes.get(listOffset + 15));
    }
    /**
     * Applies backgroundResources[backgroundIndex] to all sixteen cards, then advances the index
     * and wraps after the last entry. With 15 entries, taps 1 to 15 use indices 0 to 14 and tap 16
     * uses 0 again. The index is not persisted, so a new activity starts again from index 0.
     */
    private void cycleBackground(View v) {
        captureLayout1.setBackgroundResource(backgroundResources[backgroundIndex]);
        captureLayout2.setBackgroundResource(backgroundResources[backgroundIndex]);
        captureLayout3.setBackgroundResource(backgroundResources[backgroundIndex]);
        captureLayout4.setBackgroundResource(backgroundResources[backgroundIndex]);
        captureLayout5.setBackgroundResource(backgroundResources[backgroundIndex]);
        captureLayout6.setBackgroundResource(backgroundResources[backgroundIndex]);
        captureLayout7.setBackgroundResource(backgroundResources[backgroundIndex]);
        captureLayout8.setBackgroundResource(backgroundResources[backgroundIndex]);
        captureLayout9.setBackgroundResource(backgroundResources[backgroundIndex]);
        captureLayout10.setBackgroundResource(backgroundResources[backgroundIndex]);
        captureLayout11.setBackgroundResource(backgroundResources[backgroundIndex]);
        captureLayout12.setBackgroundResource(backgroundResources[backgroundIndex]);
        captureLayout13.setBackgroundResource(backgroundResources[backgroundIndex]);
        captureLayout14.setBackgroundResource(backgroundResources[backgroundIndex]);
        captureLayout15.setBackgroundResource(backgroundResources[backgroundIndex]);
        captureLayout16.setBackgroundResource(backgroundResources[backgroundIndex]);
        backgroundIndex++;
        // Comparing with the array length keeps the index inside 0 to 14 for the next call.
        if(backgroundIndex==backgroundResources.length){
            backgroundIndex=0;
        }
    }

    /**
     * Resumes the action that asked for permission: code 1 saves the card and code 2 opens the
     * share dialog, both using the row fields onClick set earlier. On denial, the settings dialog
     * is shown when the system says no rationale should be shown for WRITE_EXTERNAL_STORAGE,
     * typically after a permanent refusal; otherwise it only logs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults, which the platform delivers when the request is interrupted,
        // counts as a denial here.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 1) {
                saveCardAsImage();
            }
            if (requestCode == 2) {
                showShareDialog();
            }

        } else {
            boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                    this, WRITE_EXTERNAL_STORAGE);

            if (showRationale)
            {
                Log.d("permission","A");
            }
            else
            {
                showPermissionRationale();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();



    }

    /**
     * Reloads the counters and the ads flag each time the activity becomes visible, so values
     * written while it was stopped take effect.
     */
    @Override
    protected void onStart() {
        super.onStart();

        adsCountPrefs = getSharedPreferences("adscountPref",MODE_PRIVATE);
        adsCountDone = adsCountPrefs.getBoolean("adscountdone",false);


        settingsPrefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        saveCount = settingsPrefs.getInt("key", 0);
        exitCount = settingsPrefs.getInt("key1", 0);
        consentStatus = settingsPrefs.getInt("key2", 0);

        adsPrefs = getSharedPreferences("ads", MODE_PRIVATE);
        adsFlag = adsPrefs.getBoolean("flag", true);
    }

    /**
     * Rate dialog built from a custom layout, with four actions. It uses the same
     * show-then-setContentView order as the other dialogs and is not cancellable, so the user
     * leaves it through one of those actions. Called from dismissAndRate, onActivityResult and
     * onBackPressed.
     */
    public void showRateDialog() {
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .create();

            alertDialog.show();

            // The view lookups below depend on this layout. A missing id makes a
            // setOnClickListener call throw, and the catch prints it.
            alertDialog.setContentView(2131427412);
            alertDialog.setCancelable(false);


            Button ratingButton = (Button) alertDialog.findViewById(R.id.rate_button_ingapp);
            Button laterButton = (Button) alertDialog.findViewById(R.id.no_thanks);
            Button noButton = (Button) alertDialog.findViewById(R.id.rateCancel);
            LinearLayout showRate = (LinearLayout) alertDialog.findViewById(R.id.ratebtn);

            // ratebtn and rate_button_ingapp run identical logic. no_thanks ends the prompts by
            // writing 4, and rateCancel runs onExitDialogNo.
            showRate.setOnClickListener(v -> onRateNowClick(alertDialog, v));
            ratingButton.setOnClickListener(v -> onUpgradeClick(alertDialog, v));

            laterButton.setOnClickListener(v -> onNoThanksClick(alertDialog, v));
            // rateCancel's outcome depends on the counters: see onExitDialogNo for the saveCount 3
            // and exitCount 2 cases.
            noButton.setOnClickListener(v -> onExitDialogNo(alertDialog, v));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares a fixed promotional text that contains the store link, through a chooser.
     * FLAG_ACTIVITY_NEW_DOCUMENT asks for the target to open as its own task in recents.
     */
    public void shareAppLink()
    {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Emoji Art Sharing & Copy Paste");
        sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, ("Check out this Emoji Art Sharing application and have fun " + " .Click the link to download now! \n\n" + " https://play.google.com/store/apps/details?id=com.example.emojiart"));
        startActivity(Intent.createChooser(sendIntent, "Share link!"));

    }

    /**
     * Clears the ads flag, then offers three actions for the card at saveRow. The dialog is not
     * cancellable, so close_selected is the way to leave without sharing.
     */
    public void showShareDialog()
    {
        clearAdsFlag();
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .create();

            alertDialog.show();

            // Set after show for the same reason as in showCopiedDialog.
            alertDialog.setContentView(2131427416);
            alertDialog.setCancelable(false);


            ImageView shareAppLink = (ImageView) alertDialog.findViewById(R.id.shareSelected);
            ImageView closeDialog = (ImageView) alertDialog.findViewById(R.id.shareCard);
            ImageView saveOnly = (ImageView) alertDialog.findViewById(R.id.close_selected);


            // shareCard saves and shares the card image, shareSelected shares the quote text, and
            // close_selected only closes the dialog.
            closeDialog.setOnClickListener(v -> onSaveAndShareClick(alertDialog, v));
            shareAppLink.setOnClickListener(v -> onShareTextClick(alertDialog, v));
            saveOnly.setOnClickListener(v -> dismissOnly(alertDialog, v));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Advances saveCount like saveCardAsImage, enables the drawing cache of the capture layout at
     * saveRow and takes its bitmap. From API level Q it writes a PNG under the app's own external
     * Pictures folder and shares it through this package's ".provider" authority. Below Q it
     * writes a JPEG at quality 60 to the external storage root and shares it through a fixed
     * authority.
     */
    public void saveAndShareImage()
    {
        //if SaveCount = 0 and user clicked save and share then set SaveCount =1 and save in shared preferences
        if (saveCount == 0) {
            SharedPreferences.Editor editor = settingsPrefs.edit();
            editor.putInt("key", 1);
            editor.apply();
            saveCount = 1;
        } else if (saveCount == 1) {
            SharedPreferences.Editor editor = settingsPrefs.edit();
            editor.putInt("key", 2);
            editor.apply();
            saveCount = 2;

        } else if (saveCount == 2) {
            interstitialState = 0;

            SharedPreferences.Editor editor = settingsPrefs.edit();
            editor.putInt("key", 3);
            editor.apply();
            saveCount = 3;

        }

        Bitmap captureBitmap = null;

        // getDrawingCache builds the bitmap after enabling the cache. destroyCardCaches frees it
        // only once the chooser has started, so compress below still has the bitmap.
        if(saveRow==1) {
            captureLayout1.setDrawingCacheEnabled(true);
            captureBitmap = captureLayout1.getDrawingCache();
        }
        else if(saveRow==2) {
            captureLayout2.setDrawingCacheEnabled(true);
            captureBitmap = captureLayout2.getDrawingCache();
        }
        else if(saveRow==3) {
            captureLayout3.setDrawingCacheEnabled(true);
            captureBitmap = captureLayout3.getDrawingCache();
        }
        else if(saveRow==4) {
            captureLayout4.setDrawingCacheEnabled(true);
            captureBitmap = captureLayout4.getDrawingCache();
        }
        else if(saveRow==5) {
            captureLayout5.setDrawingCacheEnabled(true);
            captureBitmap = captureLayout5.getDrawingCache();
        }
        else if(saveRow==6) {
            captureLayout6.setDrawingCacheEnabled(true);
            captureBitmap = captureLayout6.getDrawingCache();
        }
        else if(saveRow==7) {
            captureLayout7.setDrawingCacheEnabled(true);
            captureBitmap = captureLayout7.getDrawingCache();
        }
        else if(saveRow==8) {
            captureLayout8.setDrawingCacheEnabled(true);
            captureBitmap = captureLayout8.getDrawingCache();
        }
        else if(saveRow==9) {
            captureLayout9.setDrawingCacheEnabled(true);
            captureBitmap = captureLayout9.getDrawingCache();
        }
        else if(saveRow==10) {
            captureLayout10.setDrawingCacheEnabled(true);
            captureBitmap = captureLayout10.getDrawingCache();
        }
        else if(saveRow==11) {
            captureLayout11.setDrawingCacheEnabled(true);
            captureBitmap = captureLayout11.getDrawingCache();
        }
        else if(saveRow==12) {
            captureLayout12.setDrawingCacheEnabled(true);
            captureBitmap = captureLayout12.getDrawingCache();
        }
        else if(saveRow==13) {
            captureLayout13.setDrawingCacheEnabled(true);
            captureBitmap = captureLayout13.getDrawingCache();
        }
        else if(saveRow==14) {
            captureLayout14.setDrawingCacheEnabled(true);
            captureBitmap = captureLayout14.getDrawingCache();
        }
        else if(saveRow==15) {
            captureLayout15.setDrawingCacheEnabled(true);
            captureBitmap = captureLayout15.getDrawingCache();
        }
        else if(saveRow==16) {
            captureLayout16.setDrawingCacheEnabled(true);
            captureBitmap = captureLayout16.getDrawingCache();
        }



        // getExternalFilesDir is app-specific storage, which this branch uses without a storage
        // permission check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File folder = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "my_images");
            folder.mkdirs();
            // The fixed name means each share overwrites the previous Card.png.
            File mypath = new File(folder, "Card.png");
            try {
                FileOutputStream outputStream = new FileOutputStream(mypath);
                if (captureBitmap != null) {
                    // PNG ignores the quality argument, so the 100 has no effect on the output.
                    captureBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                }
                outputStream.flush();
                outputStream.close();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // FileProvider turns the file path into a content URI. FLAG_GRANT_READ_URI_PERMISSION
            // lets the receiving app read it.
            Uri fileUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", mypath);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
            intent.setType("image/png");
            // Request code 2 makes onActivityResult offer the rate dialog after the chooser
            // returns when saveCount is 3.
            startActivityForResult(Intent.createChooser(intent, "Share Image Via:"), 2);
            destroyCardCaches();
        } else {
            // Writes to the root of external storage, which is why onClick asks for
            // WRITE_EXTERNAL_STORAGE on these API levels.
            File sdCardDirectory = Environment.getExternalStorageDirectory();
            File image = new File(sdCardDirectory.getAbsolutePath());

            // The name joins the digit 1 to a fixed text, giving the same file on every share, so
            // each share overwrites the last.
            File file = new File(image, "Good Morning Emoji Art" + 1 + ".jpeg");

            try {
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("image/*");

                outputStream = new FileOutputStream(file);
                if (captureBitmap != null) {
                    // Quality 60 here, against 90 in saveCardAsImage and lossless PNG from API
                    // level Q.
                    captureBitmap.compress(Bitmap.CompressFormat.JPEG, 60, outputStream);
                }

                outputStream.flush();
                outputStream.close();


                // This authority string is fixed, unlike the branch above, which builds it from
                // getPackageName().
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.example.emojiart.provider", file));
                intent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);

                startActivityForResult(Intent.createChooser(intent, "share Via"), 2);
                destroyCardCaches();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Advances saveCount like the other save and share paths, then shares the quote text when
     * saveRow is 1 to 16. Each case of the switch calls shareSelectedText, which picks the quote
     * by saveRow itself. Any other value skips the share, but the counter has still moved.
     */
    public void shareSelectedTextByRow()
    {

        if (saveCount == 0) {
            SharedPreferences.Editor editor = settingsPrefs.edit();
            editor.putInt("key", 1);
            editor.apply();
            saveCount = 1;
        } else if (saveCount == 1) {
            SharedPreferences.Editor editor = settingsPrefs.edit();
            editor.putInt("key", 2);
            editor.apply();
            saveCount = 2;

        } else if (saveCount == 2) {
            // Setting interstitialState to 0 on this step lets the next back press reach the rate
            // dialog when exitCount is 2.
            interstitialState = 0;

            SharedPreferences.Editor editor = settingsPrefs.edit();
            editor.putInt("key", 3);
            editor.apply();
            saveCount = 3;
        }


        // Values outside 1 to 16 match no case, so nothing is shared.
        switch (saveRow) {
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
            case 12:
                shareSelectedText();
                break;
            case 13:
                shareSelectedText();
                break;
            case 14:
                shareSelectedText();
                break;
            case 15:
                shareSelectedText();
                break;
            case 16:
                shareSelectedText();
                break;
        }
    }
    /**
     * Creates a ReviewManager and asks it for a ReviewInfo asynchronously. requestConsentIfNeeded
     * receives both the manager and the finished task, because launching the flow needs the
     * manager and the task's result.
     */
    public void requestConsent() {
        ReviewManager consentInformation = ReviewManagerFactory.create(this);

        // The listener runs once the request finishes, whether it succeeded or failed.
        consentInformation.requestReviewFlow().addOnCompleteListener(consentInformation1 -> {
            requestConsentIfNeeded(consentInformation, consentInformation1);
        });
    }
    /**
     * Writes false under "flag" in "ads" and mirrors it in adsFlag. Called at the start of
     * saveCardAsImage and showShareDialog, before any work that can fail.
     */
    public void clearAdsFlag()
    {
        SharedPreferences.Editor editor = adsPrefs.edit();
        editor.putBoolean("flag", false);
        editor.apply();
        adsFlag = false;
    }

}
