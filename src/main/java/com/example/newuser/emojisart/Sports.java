/*
 * Shows 26 emoji-art cards whose texts come from DatabaseHelper.getEmojiList, and lets the user
 * copy a card's text, share it as text or as an image, or save it as a JPEG. onClick maps each
 * button id to a card index, asks for storage permission on API 29 and below, and resumes the
 * action in onRequestPermissionsResult. Saves and shares advance a counter in the "MyPref"
 * preferences; at 3 a rate dialog offers the in-app review flow or the store page. A billing
 * client sells one in-app product whose purchase stores "check" = false, and onCreate loads
 * banner, native and interstitial ads only while "check" is true.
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

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import com.android.billingclient.api.PurchasesUpdatedListener;

import database.DatabaseHelper;

/**
 * Acts as the click listener for all 78 copy, share and save buttons, and as the purchase listener
 * of the billing client it builds. Lasting state is split over three SharedPreferences files:
 * "MyPref" holds the rate-prompt counters, "payment" holds whether ads are loaded, and "ads" holds
 * a flag that disableAds clears. backPressState is kept only in memory, so each new instance of
 * the activity starts it at 0.
 */
public class Sports extends Activity implements View.OnClickListener, PurchasesUpdatedListener {
    /**
     * Static, so every instance of this activity shares it. Each onCreate builds a new client
     * through setupBillingClient and overwrites the previous one, and launchPurchase and
     * acknowledgePurchase use whatever client is stored here when they run.
     */
    public static BillingClient billingClient;
    /**
     * Requested with code 1 by the save buttons and code 2 by the share buttons.
     * onRequestPermissionsResult decides from grantResults[0] alone, which is the result for the
     * first entry of this array, so reordering the entries changes which permission decides the
     * outcome.
     */
    private static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET};

    // Card layouts that are drawn into a bitmap when saving
    LinearLayout saveLayout1;
    LinearLayout saveLayout2;
    LinearLayout saveLayout3;
    LinearLayout saveLayout4;
    LinearLayout saveLayout5;
    LinearLayout saveLayout6;
    LinearLayout saveLayout7;
    LinearLayout saveLayout8;
    LinearLayout saveLayout9;
    LinearLayout saveLayout10;
    LinearLayout saveLayout11;
    LinearLayout saveLayout12;
    LinearLayout saveLayout13;
    LinearLayout saveLayout14;
    LinearLayout saveLayout15;
    LinearLayout saveLayout16;
    LinearLayout saveLayout17;
    LinearLayout saveLayout18;
    LinearLayout saveLayout19;
    LinearLayout saveLayout20;
    LinearLayout saveLayout21;
    LinearLayout saveLayout22;
    LinearLayout saveLayout23;
    LinearLayout saveLayout24;
    LinearLayout saveLayout25;
    LinearLayout saveLayout26;

    // The same card layouts, used for background colours and image sharing
    LinearLayout colorLayout1;
    LinearLayout colorLayout2;
    LinearLayout colorLayout3;
    LinearLayout colorLayout4;
    LinearLayout colorLayout5;
    LinearLayout colorLayout6;
    LinearLayout colorLayout7;
    LinearLayout colorLayout8;
    LinearLayout colorLayout9;
    LinearLayout colorLayout10;
    LinearLayout colorLayout11;
    LinearLayout colorLayout12;
    LinearLayout colorLayout13;
    LinearLayout colorLayout14;
    LinearLayout colorLayout15;
    LinearLayout colorLayout16;
    LinearLayout colorLayout17;
    LinearLayout colorLayout18;
    LinearLayout colorLayout19;
    LinearLayout colorLayout20;
    LinearLayout colorLayout21;
    LinearLayout colorLayout22;
    LinearLayout colorLayout23;
    LinearLayout colorLayout24;
    LinearLayout colorLayout25;
    LinearLayout colorLayout26;

    /**
     * Each textN shows item offset + N - 1 of the emoji list loaded in onCreate. copy1 and
     * share_text read textN for an index N from 1 to 26, so the copied or shared text is whatever
     * the view holds at that moment.
     */
    TextView text1;
    TextView text2;
    TextView text3;
    TextView text4;
    TextView text5;
    TextView text6;
    TextView text7;
    TextView text8;
    TextView text9;
    TextView text10;
    TextView text11;
    TextView text12;
    TextView text13;
    TextView text14;
    TextView text15;
    TextView text16;
    TextView text17;
    TextView text18;
    TextView text19;
    TextView text20;
    TextView text21;
    TextView text22;
    TextView text23;
    TextView text24;
    TextView text25;
    TextView text26;

    /**
     * onClick handles the copy buttons by resource id: copy button N sets copyIndex to N and then
     * calls copy1.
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
    Button copyButton17;
    Button copyButton18;
    Button copyButton19;
    Button copyButton20;
    Button copyButton21;
    Button copyButton22;
    Button copyButton23;
    Button copyButton24;
    Button copyButton25;
    Button copyButton26;

    /**
     * Each share button sets shareIndex to its card number, 1 to 26. When storage permission is
     * missing on API 29 or lower, it requests permission with code 2 and the share options open
     * from onRequestPermissionsResult; otherwise they open at once.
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
    Button shareButton17;
    Button shareButton18;
    Button shareButton19;
    Button shareButton20;
    Button shareButton21;
    Button shareButton22;
    Button shareButton23;
    Button shareButton24;
    Button shareButton25;
    Button shareButton26;

    /**
     * Save button N sets saveIndex to N - 1 and shareIndex to N, so the OK button of the dialog
     * shown after saving shares the same card that was just saved. The button just used stays
     * disabled with a different background until another card is saved.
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
    Button saveButton17;
    Button saveButton18;
    Button saveButton19;
    Button saveButton20;
    Button saveButton21;
    Button saveButton22;
    Button saveButton23;
    Button saveButton24;
    Button saveButton25;
    Button saveButton26;

    /**
     * Three extra views that start a purchase once onSkuDetailsResponse binds them. buy2 becomes
     * visible when the banner loads, and buy3 is handed to NativeAdManager and hidden when the
     * native ad fails to load.
     */
    LinearLayout buy2;
    LinearLayout buy3;
    LinearLayout buy4;
    /**
     * This is a 0-based card index from 0 to 25 for saveLayoutN and saveButtonN, where N =
     * saveIndex + 1. resetSaveButtons keeps the button at this index disabled.
     */
    int saveIndex;
    /**
     * Looked up only when check_status is true, so once a purchase is recorded it stays null and
     * no banner code touches it.
     */
    private AdView mAdView;
    /**
     * Null until a load succeeds, and null again after the ad is dismissed or fails to show.
     * showInterstitial reads it to choose between showing the ad and finishing at once.
     */
    public InterstitialAd interstitialAd;
    DatabaseHelper databaseHelper;
    /**
     * Added to every list index in onCreate. At its default of 0, the cards show list entries 0 to
     * 25.
     */
    int offset;
    SharedPreferences adscount_pref;
    int rateState;
    /**
     * 1-based card number, 1 to 26, read by share_text, shareImage and shareAsText. Save buttons
     * set it too, always one above saveIndex.
     */
    int shareIndex;
    /**
     * 1-based card number set by onClick just before copy1 reads it.
     */
    int copyIndex;
    /**
     * Shared by copy1 and share_text; each overwrites it with the text of its card, for indices 1
     * to 26, before putting it on the clipboard or into the intent.
     */
    String copies;
    ImageView backBtn;
    ImageView purchaseOption;
    String shareSubject;
    /**
     * Store "MyPref": "key" mirrors actionCount, "key1" rateState and "key2" reviewState. onStart
     * reloads all three whenever the activity becomes visible, so each change to a counter is
     * written to the store as well as to the field, or it would be lost on the next onStart.
     */
    SharedPreferences prefs;
    SharedPreferences ad;
    // Number of saves/shares, stored under "key"; the rate dialog follows the third one
    int actionCount;
    /**
     * Mirrors "key2". onRateClicked uses the in-app review flow while it is 0 and opens the store
     * page otherwise; onReviewFlowComplete stores 3 when the flow task succeeds and 0 when it
     * fails.
     */
    int reviewState;
    /**
     * Set to 0 when actionCount reaches 3, which arms the rate prompt on the next back press. It
     * returns to 2 once the prompt is shown, "later" is tapped, or an interstitial is dismissed.
     */
    int backPressState;
    /**
     * Store "payment": "check" defaults to true, which makes onCreate load ads. It becomes false
     * after a successful purchase, a successful consume, or an already-owned result.
     */
    SharedPreferences paymentPrefs;
    boolean adsFlag;
    /**
     * Mirrors "check" from the payment store. onCreate sets it before the ad block tests it, and
     * the purchase handlers set it to false.
     */
    public Boolean check_status;
    /**
     * Used only by the branch of shareImage for API levels below 29, which opens, writes and
     * closes it within one try block.
     */
    FileOutputStream outputStream = null;
    /**
     * Replaced in onCreate by the list from databaseHelper.getEmojiList. Entries are cast to
     * CharSequence when placed in the text views, so the list has to hold CharSequence values such
     * as String, or the cast throws ClassCastException.
     */
    ArrayList textItems = new ArrayList<>();
    /**
     * Drawable resource ids applied by changeBackgroundColor. colorIndex is the index into this
     * array.
     */
    int[] colors = {2131165476, 2131165483, 2131165484, 2131165485, 2131165486, 2131165487, 2131165488, 2131165489,
            2131165490, 2131165477, 2131165478, 2131165479, 2131165480, 2131165481, 2131165482};
    /**
     * The next index into colors. changeBackgroundColor keeps it within 0 to colors.length - 1.
     */
    int colorIndex = 0;
    /**
     * Opened by the store branch of onRateClicked with an ACTION_VIEW intent.
     */
    String url = "https://play.google.com/store/apps/details?id=com.example.emojiart";
    boolean adscountdone = false;

    /**
     * Copies the text of card copyIndex to the clipboard and then shows the confirmation dialog.
     * The index chain covers 1 to 26; for example, copyIndex 12 reads text12. onClick is the only
     * caller and sets copyIndex right before the call.
     */
    private void copy1() {
        int i = copyIndex;
        if (i == 1) {
            copies = text1.getText().toString();
        } else if (i == 2) {
            copies = text2.getText().toString();
        } else if (i == 3) {
            copies = text3.getText().toString();
        } else if (i == 4) {
            copies = text4.getText().toString();
        } else if (i == 5) {
            copies = text5.getText().toString();
        } else if (i == 6) {
            copies = text6.getText().toString();
        } else if (i == 7) {
            copies = text7.getText().toString();
        } else if (i == 8) {
            copies = text8.getText().toString();
        } else if (i == 9) {
            copies = text9.getText().toString();
        } else if (i == 10) {
            copies = text10.getText().toString();
        } else if (i == 11) {
            copies = text11.getText().toString();
        } else if (i == 12) {
            copies = text12.getText().toString();
        } else if (i == 13) {
            copies = text13.getText().toString();
        } else if (i == 14) {
            copies = text14.getText().toString();
        } else if (i == 15) {
            copies = text15.getText().toString();
        } else if (i == 16) {
            copies = text16.getText().toString();
        } else if (i == 17) {
            copies = text17.getText().toString();
        } else if (i == 18) {
            copies = text18.getText().toString();
        } else if (i == 19) {
            copies = text19.getText().toString();
        } else if (i == 20) {
            copies = text20.getText().toString();
        } else if (i == 21) {
            copies = text21.getText().toString();
        } else if (i == 22) {
            copies = text22.getText().toString();
        } else if (i == 23) {
            copies = text23.getText().toString();
        } else if (i == 24) {
            copies = text24.getText().toString();
        } else if (i == 25) {
            copies = text25.getText().toString();
        } else if (i == 26) {
            copies = text26.getText().toString();
        }
        // The clip's label is "Sports" and its text is the card text. Setting the primary clip
        // replaces whatever the clipboard held before.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("Sports", "" + copies));
        showCopiedDialog();
    }

    /**
     * Frees the drawing caches that shareImage turns on for the card views. Caching stays enabled,
     * so the next getDrawingCache call renders the card again; that keeps a background chosen
     * after one share visible in the next shared image. Clearing all 26 covers whichever card
     * shareImage used.
     */
    private void destroyColorLayoutCaches() {
        colorLayout1.destroyDrawingCache();
        colorLayout2.destroyDrawingCache();
        colorLayout3.destroyDrawingCache();
        colorLayout4.destroyDrawingCache();
        colorLayout5.destroyDrawingCache();
        colorLayout6.destroyDrawingCache();
        colorLayout7.destroyDrawingCache();
        colorLayout8.destroyDrawingCache();
        colorLayout9.destroyDrawingCache();
        colorLayout10.destroyDrawingCache();
        colorLayout11.destroyDrawingCache();
        colorLayout12.destroyDrawingCache();
        colorLayout13.destroyDrawingCache();
        colorLayout14.destroyDrawingCache();
        colorLayout15.destroyDrawingCache();
        colorLayout16.destroyDrawingCache();
        colorLayout17.destroyDrawingCache();
        colorLayout18.destroyDrawingCache();
        colorLayout19.destroyDrawingCache();
        colorLayout20.destroyDrawingCache();
        colorLayout21.destroyDrawingCache();
        colorLayout22.destroyDrawingCache();
        colorLayout23.destroyDrawingCache();
        colorLayout24.destroyDrawingCache();
        colorLayout25.destroyDrawingCache();
        colorLayout26.destroyDrawingCache();
    }

    /**
     * Positive-button handler of the permission dialog. It cancels the dialog and opens the system
     * details page for this app through a "package:" URI built from getPackageName, where the user
     * can grant storage access by hand.
     */
    private void openSettings(DialogInterface dialog, int i) {
        dialog.cancel();
        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getPackageName(), null)));
    }

    /**
     * Logs the path and content URI reported by the media scanner for a saved image; the scanner
     * passes a null URI when the file could not be scanned.
     */
    private static void logScanResult(String path, Uri uri) {
        Log.i("ExternalStorage", "Scanned " + path + ":");
        Log.i("ExternalStorage", "-> uri=" + uri);
    }

    /**
     * Result of consumeAsync for one purchase. On BillingResponseCode.OK (0) it stores "check" =
     * false and clears check_status, which onPurchasesUpdated has already done for the same
     * purchase; any other result only logs the debug message. The purchase token is not used.
     */
    private void onAcknowledgeResult(BillingResult billingResult, String purchaseToken) {
        Log.i("ContentValues", billingResult.getDebugMessage());
        if (billingResult.getResponseCode() == 0) {
            SharedPreferences.Editor editor = paymentPrefs.edit();
            editor.putBoolean("check", false);
            editor.apply();
            check_status = Boolean.FALSE;
        }
    }

    /**
     * Starts the billing flow for the first SkuDetails in the list that querySkuDetails returned.
     * Any exception, such as get(0) failing on an empty list, is printed and no flow starts.
     */
    private void launchPurchase(List list) {
        try {
            BillingFlowParams flowParams =
                    BillingFlowParams.newBuilder().setSkuDetails((SkuDetails) list.get(0)).build();
            // The returned response code is discarded; the outcome arrives later through
            // onPurchasesUpdated, because this activity is the client's purchase listener.
            billingClient.launchBillingFlow(this, flowParams).getResponseCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the same purchase action to all four purchase views, but only when the query returned
     * BillingResponseCode.OK (0) and a non-null list. Otherwise purchaseOption keeps the empty
     * listener set in onCreate and buy2 to buy4 have none.
     */
    private void onSkuDetailsResponse(BillingResult billingResult, List list) {
        if (billingResult.getResponseCode() == 0 && list != null) {
            purchaseOption.setOnClickListener(view -> launchPurchase(list));
            buy2.setOnClickListener(view -> launchPurchase(list));
            buy3.setOnClickListener(view -> launchPurchase(list));
            buy4.setOnClickListener(view -> launchPurchase(list));
        }
    }

    /**
     * colorLayoutN and saveLayoutN are looked up from the same ids in onCreate, so the background
     * set here is also what saveImage renders and what shareImage captures. All 26 cards receive
     * the same drawable on each tap, so they always share one background.
     */
    private void changeBackgroundColor(View view) {
        colorLayout1.setBackgroundResource(colors[colorIndex]);
        colorLayout2.setBackgroundResource(colors[colorIndex]);
        colorLayout3.setBackgroundResource(colors[colorIndex]);
        colorLayout4.setBackgroundResource(colors[colorIndex]);
        colorLayout5.setBackgroundResource(colors[colorIndex]);
        colorLayout6.setBackgroundResource(colors[colorIndex]);
        colorLayout7.setBackgroundResource(colors[colorIndex]);
        colorLayout8.setBackgroundResource(colors[colorIndex]);
        colorLayout9.setBackgroundResource(colors[colorIndex]);
        colorLayout10.setBackgroundResource(colors[colorIndex]);
        colorLayout11.setBackgroundResource(colors[colorIndex]);
        colorLayout12.setBackgroundResource(colors[colorIndex]);
        colorLayout13.setBackgroundResource(colors[colorIndex]);
        colorLayout14.setBackgroundResource(colors[colorIndex]);
        colorLayout15.setBackgroundResource(colors[colorIndex]);
        colorLayout16.setBackgroundResource(colors[colorIndex]);
        colorLayout17.setBackgroundResource(colors[colorIndex]);
        colorLayout18.setBackgroundResource(colors[colorIndex]);
        colorLayout19.setBackgroundResource(colors[colorIndex]);
        colorLayout20.setBackgroundResource(colors[colorIndex]);
        colorLayout21.setBackgroundResource(colors[colorIndex]);
        colorLayout22.setBackgroundResource(colors[colorIndex]);
        colorLayout23.setBackgroundResource(colors[colorIndex]);
        colorLayout24.setBackgroundResource(colors[colorIndex]);
        colorLayout25.setBackgroundResource(colors[colorIndex]);
        colorLayout26.setBackgroundResource(colors[colorIndex]);
        // colorIndex stays within 0 to colors.length - 1. It is advanced after the colour is
        // applied and wraps on reaching colors.length, so the tap after the last colour applies
        // colors[0] again.
        if (++colorIndex == colors.length) {
            colorIndex = 0;
        }
    }

    /**
     * After a third-action prompt (actionCount == 3), actionCount and "key1" are reset to 0, so the
     * prompt returns after three more saves or shares. After a back-press prompt (rateState 2), the
     * activity finishes and "key1" is cleared. backPressState becomes 2 either way, so the next
     * back press does not reopen the prompt at once.
     */
    private void onLaterClicked(AlertDialog dialog) {
        backPressState = 2;
        // The branches are tried in order. A dialog opened after a third action takes the first
        // branch even when rateState is 2, so in that case the activity does not finish and only
        // the counters are reset.
        if (actionCount == 3) {
            dialog.dismiss();
            actionCount = 0;
            prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", actionCount);
            editor.putInt("key1", 0);
            editor.apply();
        } else if (rateState == 2) {
            // finish only asks for the activity to close; the method keeps running, so the
            // preference write and dismiss below still happen.
            finish();
            rateState = 0;
            prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key1", rateState);
            editor.apply();
            dialog.dismiss();
        }
    }

    /**
     * With reviewState 0 the review flow starts, and its callbacks update the counters. Otherwise
     * actionCount and rateState are persisted as 4, which stops the counter and the back-press
     * prompt, and then the store page opens.
     */
    private void onRateClicked(AlertDialog dialog) {
        // In this branch the counters are left to onReviewInfoReceived and onReviewFlowComplete,
        // which run later as the review tasks complete; the dialog is dismissed without waiting
        // for them.
        if (reviewState == 0) {
            backPressState = 2;
            requestReview();
            dialog.dismiss();
        } else {
            dialog.dismiss();
            actionCount = 4;
            rateState = 4;
            prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", actionCount);
            editor.putInt("key1", rateState);
            editor.apply();
            Uri uri = Uri.parse(url);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    /**
     * Stores 4 under "key" and "key1". actionCount 4 lies outside the 0 to 2 values that
     * saveImage, shareImage and shareAsText advance, so the counter stops, and it never equals 3,
     * so none of the prompt triggers fire. rateState 4 fails the == 2 tests in onBackPressed, so
     * back presses go straight to the interstitial or finish path.
     */
    private void onNeverClicked(AlertDialog dialog) {
        dialog.dismiss();
        actionCount = 4;
        rateState = 4;
        prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("key", actionCount);
        editor.putInt("key1", rateState);
        editor.apply();
    }

    /**
     * Runs when the in-app review flow ends. Only reviewState changes: 3 on success and 0 on
     * failure, stored under "key2". The review API does not report whether a review was left, so 3
     * means only that the flow finished. actionCount is untouched, so while it is 3 the prompt can
     * appear again after a later save or share, and Rate then takes the store branch.
     */
    private void onReviewFlowComplete(Task task) {
        if (task.isSuccessful()) {
            reviewState = 3;
        } else {
            reviewState = 0;
        }
        prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("key2", reviewState);
        editor.apply();
    }

    /**
     * If the review info cannot be obtained, actionCount and "key1" go back to 0, so the prompt
     * returns after three more actions. reviewState is set to 0 in memory but is not written here.
     */
    private void onReviewInfoReceived(ReviewManager reviewManager, Task task) {
        if (task.isSuccessful()) {
            // A successful task carries the ReviewInfo that launchReviewFlow needs; the cast is
            // required because the raw Task has no type argument. The flow's own result goes to
            // onReviewFlowComplete.
            reviewManager.launchReviewFlow(this, (ReviewInfo) task.getResult()).addOnCompleteListener(result -> onReviewFlowComplete(result));
        } else {
            reviewState = 0;
            backPressState = 2;
            actionCount = 0;
            prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", actionCount);
            editor.putInt("key1", 0);
            editor.apply();
        }
    }

    /**
     * Builds the client with this activity as its purchase listener and connects. The billing
     * library requires enablePendingPurchases before build. Connecting is asynchronous, so
     * querySkuDetails runs later from onBillingSetupFinished rather than straight after this call.
     */
    private void setupBillingClient() {
        billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Only BillingResponseCode.OK (0) continues to the product query; any other setup
                // result leaves the purchase views with the listeners they already have.
                if (billingResult.getResponseCode() == 0) {
                    Sports.this.querySkuDetails();
                }
            }

            // The body is empty: a lost connection leaves the listeners bound earlier in place,
            // and calls made through the client after that report their own errors.
            @Override
            public void onBillingServiceDisconnected() {}
        });
    }

    /**
     * Picks the text of card shareIndex, 1 to 26, and sends it in a plain-text ACTION_SEND with
     * shareSubject as the subject. shareAsText is the only caller and passes only those 26 values
     * through.
     */
    private void share_text() {
        int i = shareIndex;
        if (i == 1) {
            copies = text1.getText().toString();
        } else if (i == 2) {
            copies = text2.getText().toString();
        } else if (i == 3) {
            copies = text3.getText().toString();
        } else if (i == 4) {
            copies = text4.getText().toString();
        } else if (i == 5) {
            copies = text5.getText().toString();
        } else if (i == 6) {
            copies = text6.getText().toString();
        } else if (i == 7) {
            copies = text7.getText().toString();
        } else if (i == 8) {
            copies = text8.getText().toString();
        } else if (i == 9) {
            copies = text9.getText().toString();
        } else if (i == 10) {
            copies = text10.getText().toString();
        } else if (i == 11) {
            copies = text11.getText().toString();
        } else if (i == 12) {
            copies = text12.getText().toString();
        } else if (i == 13) {
            copies = text13.getText().toString();
        } else if (i == 14) {
            copies = text14.getText().toString();
        } else if (i == 15) {
            copies = text15.getText().toString();
        } else if (i == 16) {
            copies = text16.getText().toString();
        } else if (i == 17) {
            copies = text17.getText().toString();
        } else if (i == 18) {
            copies = text18.getText().toString();
        } else if (i == 19) {
            copies = text19.getText().toString();
        } else if (i == 20) {
            copies = text20.getText().toString();
        } else if (i == 21) {
            copies = text21.getText().toString();
        } else if (i == 22) {
            copies = text22.getText().toString();
        } else if (i == 23) {
            copies = text23.getText().toString();
        } else if (i == 24) {
            copies = text24.getText().toString();
        } else if (i == 25) {
            copies = text25.getText().toString();
        } else if (i == 26) {
            copies = text26.getText().toString();
        }
        // No chooser wraps this intent, unlike the image share. Request code 2 makes
        // onActivityResult check for the rate prompt when the sending app returns.
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "" + copies);
        startActivityForResult(sharingIntent, 2);
    }

    private void showInterstitial() {
        if (interstitialAd != null) {
            // When an ad is loaded, the activity is not finished here. The dismissal and failure
            // callbacks set in loadInterstitial finish it.
            interstitialAd.show(this);
        } else {
            finish();
        }
    }

    /**
     * Shown when a storage request is denied and shouldShowRequestPermissionRationale returns
     * false. The dialog cannot be cancelled and has only the positive button, so the way out is
     * openSettings. Html.fromHtml applies the bold and colour markup in the message.
     */
    public void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(Html.fromHtml("<font color='#000000'>You may need to <b>ALLOW</b> the Permissions messages to continue.<br/><br/>\n    Your Data is <b>NOT</b> shared with us. The information is Saved in <b>YOUR</b> device only.</font>"));
        builder.setCancelable(false);
        builder.setPositiveButton("Allow Permission", this::openSettings);
        builder.create().show();
    }

    /**
     * requestWindowFeature has to come before show, while the window has no content yet.
     * setContentView comes after show because AlertDialog installs its own layout when first
     * shown, which would replace a layout set earlier, and findViewById only finds the custom
     * button after that. The save, rate and share dialogs use the same show-then-setContentView
     * order.
     */
    public void showCopiedDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        dialog.setContentView(2131427372);
        dialog.setCancelable(true);
        dialog.setTitle("");
        Button btnCopyOk = (Button) dialog.findViewById(2131230761);
        btnCopyOk.setOnClickListener(view -> dialog.dismiss());
    }

    /**
     * Saves card saveIndex as a JPEG. After counting the action and clearing the ads flag, it
     * picks an unused random file name, renders the card's layout onto a bitmap of the same size,
     * writes it, and shows a dialog whose OK opens the share options for card shareIndex, which
     * onClick set to saveIndex + 1. It is called from onClick and onRequestPermissionsResult, both
     * after saveIndex is set.
     */
    public void saveImage() {
        // The action counter moves 0 to 1 to 2 to 3 and is persisted under "key" each time. At 3 or
        // 4 it no longer changes. Reaching 3 also sets backPressState to 0, which lets the next
        // back press show the rate dialog. shareImage and shareAsText repeat this block, so all
        // three must stay in step.
        int count = this.actionCount;
        if (count == 0) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", 1);
            editor.apply();
            this.actionCount = 1;
        } else if (count == 1) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", 2);
            editor.apply();
            this.actionCount = 2;
        } else if (count == 2) {
            backPressState = 0;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", 3);
            editor.apply();
            this.actionCount = 3;
        }
        // Stores "flag" = false in the "ads" store before any file work, so it is written even
        // when the save fails below.
        disableAds();
        // mkdirs returns false both when the folder already exists and when it cannot be created;
        // in the second case the FileOutputStream below throws and the catch reports the failure.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
        File directory = new File(path);
        directory.mkdirs();
        // The name uses a random number from 0 to 9999, for example "Image-4821.jpg". If that name
        // already exists, another number is drawn so the older file is kept.
        String fileName = "Image-" + new Random().nextInt(10000) + ".jpg";
        File file = new File(directory, fileName);
        // The existence check and the later open are separate steps, so the name is settled just
        // before writing. Numbers are not zero-padded, so a draw of 137 gives Image-137.jpg.
        while (file.exists()) {
            fileName = "Image-" + new Random().nextInt(10000) + ".jpg";
            file = new File(directory, fileName);
        }
        try {
            Bitmap bitmap;
            switch (saveIndex) {
                case 0: {
                    // Bitmap.createBitmap throws IllegalArgumentException when the width or height
                    // is 0, for example before the card has been laid out. The catch below then
                    // skips writing the file, the dialog and the media scan, tells the user, and
                    // the finally block still runs.
                    bitmap = Bitmap.createBitmap(saveLayout1.getWidth(), saveLayout1.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    saveLayout1.draw(canvas);
                    // This and resetSaveButtons both run before the file is written, so a failed
                    // write still leaves this button disabled.
                    saveButton1.setBackgroundResource(2131165374);
                    saveButton1.setEnabled(false);
                    break;
                }
                case 1: {
                    bitmap = Bitmap.createBitmap(saveLayout2.getWidth(), saveLayout2.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    saveLayout2.draw(canvas);
                    saveButton2.setBackgroundResource(2131165374);
                    saveButton2.setEnabled(false);
                    break;
                }
                case 2: {
                    bitmap = Bitmap.createBitmap(saveLayout3.getWidth(), saveLayout3.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    saveLayout3.draw(canvas);
                    saveButton3.setBackgroundResource(2131165374);
                    saveButton3.setEnabled(false);
                    break;
                }
                case 3: {
                    bitmap = Bitmap.createBitmap(saveLayout4.getWidth(), saveLayout4.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    saveLayout4.draw(canvas);
                    saveButton4.setBackgroundResource(2131165374);
                    saveButton4.setEnabled(false);
                    break;
                }
                case 4: {
                    bitmap = Bitmap.createBitmap(saveLayout5.getWidth(), saveLayout5.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    saveLayout5.draw(canvas);
                    saveButton5.setBackgroundResource(2131165374);
                    saveButton5.setEnabled(false);
                    break;
                }
                case 5: {
                    bitmap = Bitmap.createBitmap(saveLayout6.getWidth(), saveLayout6.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    saveLayout6.draw(canvas);
                    saveButton6.setBackgroundResource(2131165374);
                    saveButton6.setEnabled(false);
                    break;
                }
                case 6: {
                    bitmap = Bitmap.createBitmap(saveLayout7.getWidth(), saveLayout7.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    saveLayout7.draw(canvas);
                    saveButton7.setBackgroundResource(2131165374);
                    saveButton7.setEnabled(false);
                    break;
                }
                case 7: {
                    bitmap = Bitmap.createBitmap(saveLayout8.getWidth(), saveLayout8.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    saveLayout8.draw(canvas);
                    saveButton8.setBackgroundResource(2131165374);
                    saveButton8.setEnabled(false);
                    break;
                }
                case 8: {
                    bitmap = Bitmap.createBitmap(saveLayout9.getWidth(), saveLayout9.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    saveLayout9.draw(canvas);
                    saveButton9.setBackgroundResource(2131165374);
                    saveButton9.setEnabled(false);
                    break;
                }
                case 9: {
                    bitmap = Bitmap.createBitmap(saveLayout10.getWidth(), saveLayout10.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    saveLayout10.draw(canvas);
                    saveButton10.setBackgroundResource(2131165374);
                    saveButton10.setEnabled(false);
                    break;
                }
                case 10: {
                    bitmap = Bitmap.createBitmap(saveLayout11.getWidth(), saveLayout11.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    saveLayout11.draw(canvas);
                    saveButton11.setBackgroundResource(2131165374);
                    saveButton11.setEnabled(false);
                    break;
                }
                case 11: {
                    bitmap = Bitmap.createBitmap(saveLayout12.getWidth(), saveLayout12.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    saveLayout12.draw(canvas);
                    saveButton12.setBackgroundResource(2131165374);
                    saveButton12.setEnabled(false);
                    break;
                }
                case 12: {
                    bitmap = Bitmap.createBitmap(saveLayout13.getWidth(), saveLayout13.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    saveLayout13.draw(canvas);
                    saveButton13.setBackgroundResource(2131165374);
                    saveButton13.setEnabled(false);
                    break;
                }
                case 13: {
                    bitmap = Bitmap.createBitmap(saveLayout14.getWidth(), saveLayout14.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    saveLayout14.draw(canvas);
                    saveButton14.setBackgroundResource(2131165374);
                    saveButton14.setEnabled(false);
                    break;
                }
                case 14: {
                    bitmap = Bitmap.createBitmap(saveLayout15.getWidth(), saveLayout15.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    saveLayout15.draw(canvas);
                    saveButton15.setBackgroundResource(2131165374);
                    saveButton15.setEnabled(false);
                    break;
                }
                case 15: {
                    bitmap = Bitmap.createBitmap(saveLayout16.getWidth(), saveLayout16.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    saveLayout16.draw(canvas);
                    saveButton16.setBackgroundResource(2131165374);
                    saveButton16.setEnabled(false);
                    break;
                }
                case 16: {
                    bitmap = Bitmap.createBitmap(saveLayout17.getWidth(), saveLayout17.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    saveLayout17.draw(canvas);
                    saveButton17.setBackgroundResource(2131165374);
                    saveButton17.setEnabled(false);
                    break;
                }
                case 17: {
                    bitmap = Bitmap.createBitmap(saveLayout18.getWidth(), saveLayout18.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    saveLayout18.draw(canvas);
                    saveButton18.setBackgroundResource(2131165374);
                    saveButton18.setEnabled(false);
                    break;
                }
                case 18: {
                    bitmap = Bitmap.createBitmap(saveLayout19.getWidth(), saveLayout19.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    saveLayout19.draw(canvas);
                    saveButton19.setBackgroundResource(2131165374);
                    saveButton19.setEnabled(false);
                    break;
                }
                case 19: {
                    bitmap = Bitmap.createBitmap(saveLayout20.getWidth(), saveLayout20.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    saveLayout20.draw(canvas);
                    saveButton20.setBackgroundResource(2131165374);
                    saveButton20.setEnabled(false);
                    break;
                }
                case 20: {
                    bitmap = Bitmap.createBitmap(saveLayout21.getWidth(), saveLayout21.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    saveLayout21.draw(canvas);
                    saveButton21.setBackgroundResource(2131165374);
                    saveButton21.setEnabled(false);
                    break;
                }
                case 21: {
                    bitmap = Bitmap.createBitmap(saveLayout22.getWidth(), saveLayout22.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    saveLayout22.draw(canvas);
                    saveButton22.setBackgroundResource(2131165374);
                    saveButton22.setEnabled(false);
                    break;
                }
                case 22: {
                    bitmap = Bitmap.createBitmap(saveLayout23.getWidth(), saveLayout23.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    saveLayout23.draw(canvas);
                    saveButton23.setBackgroundResource(2131165374);
                    saveButton23.setEnabled(false);
                    break;
                }
                case 23: {
                    bitmap = Bitmap.createBitmap(saveLayout24.getWidth(), saveLayout24.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    saveLayout24.draw(canvas);
                    saveButton24.setBackgroundResource(2131165374);
                    saveButton24.setEnabled(false);
                    break;
                }
                case 24: {
                    bitmap = Bitmap.createBitmap(saveLayout25.getWidth(), saveLayout25.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    saveLayout25.draw(canvas);
                    saveButton25.setBackgroundResource(2131165374);
                    saveButton25.setEnabled(false);
                    break;
                }
                case 25: {
                    bitmap = Bitmap.createBitmap(saveLayout26.getWidth(), saveLayout26.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    saveLayout26.draw(canvas);
                    saveButton26.setBackgroundResource(2131165374);
                    saveButton26.setEnabled(false);
                    break;
                }
                default:
                    // A saveIndex outside 0 to 25 leaves the bitmap null; the file is then still
                    // created, with nothing compressed into it.
                    bitmap = null;
                    break;
            }
            // resetSaveButtons re-enables all 26 save buttons and then disables only the one at
            // saveIndex. After any save, exactly one save button is disabled: the one just used.
            resetSaveButtons();
            // try-with-resources closes the stream even when compress or flush throws, and the
            // exception then reaches the catch below. The image is written as JPEG at quality 90
            // out of 100.
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                if (bitmap != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                }
                fileOutputStream.flush();
            }
            // Reached only after a successful write. The dialog cannot be cancelled, so it closes
            // only through OK, which opens the share options, or Later, which shows the rate
            // dialog when actionCount is 3 at that moment.
            AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.show();
            dialog.setContentView(2131427389);
            dialog.setCancelable(false);
            dialog.setTitle("");
            Button btnOk = (Button) dialog.findViewById(2131230761);
            Button btnLater = (Button) dialog.findViewById(2131230733);
            // showShareOptions creates its own dialog before this one is dismissed; they are
            // separate dialogs, so dismissing this one leaves the share choices showing.
            btnOk.setOnClickListener(v -> {
                showShareOptions();
                dialog.dismiss();
            });
            btnLater.setOnClickListener(v -> {
                dialog.dismiss();
                if (actionCount == 3) {
                    showRateDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to save image", Toast.LENGTH_SHORT).show();
            return;
        } finally {
            // Because saveLayoutN and colorLayoutN are the same views, this also frees any drawing
            // cache shareImage left on them. The draw(canvas) call above renders directly and does
            // not depend on the cache.
            saveLayout1.destroyDrawingCache();
            saveLayout2.destroyDrawingCache();
            saveLayout3.destroyDrawingCache();
            saveLayout4.destroyDrawingCache();
            saveLayout5.destroyDrawingCache();
            saveLayout6.destroyDrawingCache();
            saveLayout7.destroyDrawingCache();
            saveLayout8.destroyDrawingCache();
            saveLayout9.destroyDrawingCache();
            saveLayout10.destroyDrawingCache();
            saveLayout11.destroyDrawingCache();
            saveLayout12.destroyDrawingCache();
            saveLayout13.destroyDrawingCache();
            saveLayout14.destroyDrawingCache();
            saveLayout15.destroyDrawingCache();
            saveLayout16.destroyDrawingCache();
            saveLayout17.destroyDrawingCache();
            saveLayout18.destroyDrawingCache();
            saveLayout19.destroyDrawingCache();
            saveLayout20.destroyDrawingCache();
            saveLayout21.destroyDrawingCache();
            saveLayout22.destroyDrawingCache();
            saveLayout23.destroyDrawingCache();
            saveLayout24.destroyDrawingCache();
            saveLayout25.destroyDrawingCache();
            saveLayout26.destroyDrawingCache();
        }
        // The scan runs only after the write succeeded. Its result is only logged.
        MediaScannerConnection.scanFile(this, new String[]{file.toString()}, null,
                (scannedPath, uri) -> logScanResult(scannedPath, uri));
    }

    /**
     * Called by saveImage after its switch has already disabled the chosen button. Every
     * background is reset before the chosen one is changed, so the two blocks must stay in this
     * order: swapped, the chosen button would end with the normal background again.
     */
    public void resetSaveButtons() {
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
        saveButton17.setEnabled(true);
        saveButton18.setEnabled(true);
        saveButton19.setEnabled(true);
        saveButton20.setEnabled(true);
        saveButton21.setEnabled(true);
        saveButton22.setEnabled(true);
        saveButton23.setEnabled(true);
        saveButton24.setEnabled(true);
        saveButton25.setEnabled(true);
        saveButton26.setEnabled(true);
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
        saveButton17.setBackgroundResource(2131165373);
        saveButton18.setBackgroundResource(2131165373);
        saveButton19.setBackgroundResource(2131165373);
        saveButton20.setBackgroundResource(2131165373);
        saveButton21.setBackgroundResource(2131165373);
        saveButton22.setBackgroundResource(2131165373);
        saveButton23.setBackgroundResource(2131165373);
        saveButton24.setBackgroundResource(2131165373);
        saveButton25.setBackgroundResource(2131165373);
        saveButton26.setBackgroundResource(2131165373);
        // For example, saveIndex 4 leaves saveButton5 disabled with the other background and every
        // other button enabled. A value outside 0 to 25 leaves all 26 enabled.
        int i = saveIndex;
        if (i == 0) {
            saveButton1.setBackgroundResource(2131165374);
            saveButton1.setEnabled(false);
        } else if (i == 1) {
            saveButton2.setBackgroundResource(2131165374);
            saveButton2.setEnabled(false);
        } else if (i == 2) {
            saveButton3.setBackgroundResource(2131165374);
            saveButton3.setEnabled(false);
        } else if (i == 3) {
            saveButton4.setBackgroundResource(2131165374);
            saveButton4.setEnabled(false);
        } else if (i == 4) {
            saveButton5.setBackgroundResource(2131165374);
            saveButton5.setEnabled(false);
        } else if (i == 5) {
            saveButton6.setBackgroundResource(2131165374);
            saveButton6.setEnabled(false);
        } else if (i == 6) {
            saveButton7.setBackgroundResource(2131165374);
            saveButton7.setEnabled(false);
        } else if (i == 7) {
            saveButton8.setBackgroundResource(2131165374);
            saveButton8.setEnabled(false);
        } else if (i == 8) {
            saveButton9.setBackgroundResource(2131165374);
            saveButton9.setEnabled(false);
        } else if (i == 9) {
            saveButton10.setBackgroundResource(2131165374);
            saveButton10.setEnabled(false);
        } else if (i == 10) {
            saveButton11.setBackgroundResource(2131165374);
            saveButton11.setEnabled(false);
        } else if (i == 11) {
            saveButton12.setBackgroundResource(2131165374);
            saveButton12.setEnabled(false);
        } else if (i == 12) {
            saveButton13.setBackgroundResource(2131165374);
            saveButton13.setEnabled(false);
        } else if (i == 13) {
            saveButton14.setBackgroundResource(2131165374);
            saveButton14.setEnabled(false);
        } else if (i == 14) {
            saveButton15.setBackgroundResource(2131165374);
            saveButton15.setEnabled(false);
        } else if (i == 15) {
            saveButton16.setBackgroundResource(2131165374);
            saveButton16.setEnabled(false);
        } else if (i == 16) {
            saveButton17.setBackgroundResource(2131165374);
            saveButton17.setEnabled(false);
        } else if (i == 17) {
            saveButton18.setBackgroundResource(2131165374);
            saveButton18.setEnabled(false);
        } else if (i == 18) {
            saveButton19.setBackgroundResource(2131165374);
            saveButton19.setEnabled(false);
        } else if (i == 19) {
            saveButton20.setBackgroundResource(2131165374);
            saveButton20.setEnabled(false);
        } else if (i == 20) {
            saveButton21.setBackgroundResource(2131165374);
            saveButton21.setEnabled(false);
        } else if (i == 21) {
            saveButton22.setBackgroundResource(2131165374);
            saveButton22.setEnabled(false);
        } else if (i == 22) {
            saveButton23.setBackgroundResource(2131165374);
            saveButton23.setEnabled(false);
        } else if (i == 23) {
            saveButton24.setBackgroundResource(2131165374);
            saveButton24.setEnabled(false);
        } else if (i == 24) {
            saveButton25.setBackgroundResource(2131165374);
            saveButton25.setEnabled(false);
        } else if (i == 25) {
            saveButton26.setBackgroundResource(2131165374);
            saveButton26.setEnabled(false);
        }
    }

    /**
     * Only purchases in Purchase.PurchaseState.PURCHASED (1) are handled, so pending ones are
     * skipped. consumeAsync consumes the product, which also acknowledges it and lets the same
     * product be bought again; the result goes to onAcknowledgeResult.
     */
    void acknowledgePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == 1) {
            ConsumeParams acknowledgePurchaseParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            ConsumeResponseListener acklistener = (billingResult, purchaseToken) -> onAcknowledgeResult(billingResult, purchaseToken);
            billingClient.consumeAsync(acknowledgePurchaseParams, acklistener);
        }
    }

    /**
     * Receives purchase updates for this client, including the outcome of launchPurchase. The list
     * may be null, which is checked before iterating.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List list) {
        if (billingResult.getResponseCode() == 0) {
            // Written before the activity finishes, so later instances of this screen read "check"
            // as false in onCreate and skip all ad loading.
            SharedPreferences.Editor editor = paymentPrefs.edit();
            editor.putBoolean("check", false);
            editor.apply();
            check_status = Boolean.FALSE;
            // finish does not return from this method, so the activity is closed, Categories is
            // started, and each purchase is still consumed afterwards through the static
            // billingClient.
            finish();
            startActivity(new Intent(getApplicationContext(), Categories.class));
            if (list != null) {
                for (Purchase purchase : (List<Purchase>) list) {
                    acknowledgePurchase(purchase);
                }
            }
        } else if (billingResult.getResponseCode() == 1) {
            // BillingResponseCode.USER_CANCELED (1) only logs; preferences and ads stay as they
            // were.
            Log.d("payment", "cancel");
        } else if (billingResult.getResponseCode() == 7) {
            // BillingResponseCode.ITEM_ALREADY_OWNED (7): ads are switched off in the "payment"
            // store as for a purchase, but the activity keeps running and nothing is consumed.
            SharedPreferences.Editor editor = paymentPrefs.edit();
            editor.putBoolean("check", false);
            editor.apply();
            check_status = Boolean.FALSE;
        }
    }

    /**
     * This is called only while check_status is true. The loaded ad is kept in interstitialAd
     * until it is shown or fails.
     */
    public void loadInterstitial() {
        // The ad unit id comes from a string resource. Loading is asynchronous; until onAdLoaded
        // runs, interstitialAd stays null and a back press that tries the ad finishes at once.
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(2131624019), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A failed load leaves the field null, so a later showInterstitial finishes
                // without an ad.
                Log.i("MainActivity", loadAdError.getMessage());
                Sports.this.interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                onInterstitialLoaded(ad);
            }

            // Stores the loaded ad and attaches the full-screen callback before showInterstitial
            // can show it, so dismissal and show failure reach the handlers below that finish the
            // activity.
            public void onInterstitialLoaded(InterstitialAd interstitialAd) {
                Sports.this.interstitialAd = interstitialAd;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // An interstitial can be shown only once, so the field is cleared before
                        // Categories is notified and the activity finishes. Setting backPressState
                        // to 2 matches the state the rate dialog leaves behind.
                        Sports.this.backPressState = 2;
                        Sports.this.interstitialAd = null;
                        // Categories.countdownSeconds is what onBackPressed checks before trying
                        // an interstitial, and Categories.startCountdown is called here right
                        // after a dismissal.
                        Categories.startCountdown();
                        Sports.this.finish();
                        Log.d("TAG", "The ad was dismissed.");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Failing to show also finishes, so the back press that tried the ad still
                        // closes the screen.
                        Sports.this.interstitialAd = null;
                        Log.d("TAG", "The ad failed to show.");
                        Sports.this.finish();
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
     * Queries one in-app product, "stop.ads", on the connected client. The response goes to
     * onSkuDetailsResponse, which binds the purchase views.
     */
    public void querySkuDetails() {
        List skuList = new ArrayList<>();
        skuList.add("stop.ads");
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType("inapp");
        billingClient.querySkuDetailsAsync(params.build(), (billingResult, skuDetailsList) -> onSkuDetailsResponse(billingResult, skuDetailsList));
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // Request code 2 comes only from the share intents. The result code is ignored, so leaving
        // the share sheet by any means shows the rate dialog while actionCount is 3.
        if (reqCode == 2 && actionCount == 3) {
            showRateDialog();
        }
    }

    @Override
    public void onBackPressed() {
        // With rateState 2 and actionCount not 4, the first back press after actionCount reached 3
        // (backPressState 0) shows the rate dialog and sets backPressState to 2. The next press
        // resets backPressState to 0 and finishes. Outside that state, the interstitial is tried
        // only when Categories.countdownSeconds is 0. Otherwise the activity just finishes.
        int state = rateState;
        if (state == 2 && actionCount != 4 && backPressState == 0) {
            showRateDialog();
            backPressState = 2;
        } else if (state == 2 && actionCount != 4) {
            backPressState = 0;
            finish();
        } else if (Categories.countdownSeconds == 0L) {
            showInterstitial();
        } else {
            finish();
        }
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        // Dispatches on the clicked view's resource id. Only the copy, share and save buttons
        // register this listener in onCreate; an id matching no case reaches the default and
        // nothing happens.
        switch (v.getId()) {
            // Copy cases are ordered by resource id, not by card number, so the copyIndex values
            // run 1, 10 to 19, 2, 20 to 26, 3 to 9. Each id must match the copyButtonN lookup in
            // onCreate; for example copyButton2 is the button whose case sets copyIndex 2.
            case 2131230918:
                copyIndex = 1;
                copy1();
                break;
            case 2131230919:
                copyIndex = 10;
                copy1();
                break;
            case 2131230920:
                copyIndex = 11;
                copy1();
                break;
            case 2131230921:
                copyIndex = 12;
                copy1();
                break;
            case 2131230922:
                copyIndex = 13;
                copy1();
                break;
            case 2131230923:
                copyIndex = 14;
                copy1();
                break;
            case 2131230924:
                copyIndex = 15;
                copy1();
                break;
            case 2131230925:
                copyIndex = 16;
                copy1();
                break;
            case 2131230926:
                copyIndex = 17;
                copy1();
                break;
            case 2131230927:
                copyIndex = 18;
                copy1();
                break;
            case 2131230928:
                copyIndex = 19;
                copy1();
                break;
            case 2131230929:
                copyIndex = 2;
                copy1();
                break;
            case 2131230930:
                copyIndex = 20;
                copy1();
                break;
            case 2131230931:
                copyIndex = 21;
                copy1();
                break;
            case 2131230932:
                copyIndex = 22;
                copy1();
                break;
            case 2131230933:
                copyIndex = 23;
                copy1();
                break;
            case 2131230934:
                copyIndex = 24;
                copy1();
                break;
            case 2131230935:
                copyIndex = 25;
                copy1();
                break;
            case 2131230936:
                copyIndex = 26;
                copy1();
                break;
            case 2131230940:
                copyIndex = 3;
                copy1();
                break;
            case 2131230942:
                copyIndex = 4;
                copy1();
                break;
            case 2131230943:
                copyIndex = 5;
                copy1();
                break;
            case 2131230944:
                copyIndex = 6;
                copy1();
                break;
            case 2131230945:
                copyIndex = 7;
                copy1();
                break;
            case 2131230946:
                copyIndex = 8;
                copy1();
                break;
            case 2131230947:
                copyIndex = 9;
                copy1();
                break;

            // Save cases. On API 29 and below the write permission is checked first; on newer
            // versions saveImage runs without that check.
            case 2131230964:
                if (Build.VERSION.SDK_INT <= 29 && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // requestPermissions returns at once and the answer arrives later in
                    // onRequestPermissionsResult, so setting saveIndex and shareIndex after the
                    // call still happens before saveImage reads them there. Code 1 marks the
                    // request as a save.
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 1);
                    saveIndex = 0;
                    shareIndex = 1;
                } else {
                    saveIndex = 0;
                    shareIndex = 1;
                    saveImage();
                }
                break;
            case 2131230965:
                if (Build.VERSION.SDK_INT <= 29 && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 1);
                    saveIndex = 9;
                    shareIndex = 10;
                } else {
                    saveIndex = 9;
                    shareIndex = 10;
                    saveImage();
                }
                break;
            case 2131230966:
                if (Build.VERSION.SDK_INT <= 29 && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 1);
                    saveIndex = 10;
                    shareIndex = 11;
                } else {
                    saveIndex = 10;
                    shareIndex = 11;
                    saveImage();
                }
                break;
            case 2131230967:
                if (Build.VERSION.SDK_INT <= 29 && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 1);
                    saveIndex = 11;
                    shareIndex = 12;
                } else {
                    saveIndex = 11;
                    shareIndex = 12;
                    saveImage();
                }
                break;
            case 2131230968:
                if (Build.VERSION.SDK_INT <= 29 && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 1);
                    saveIndex = 12;
                    shareIndex = 13;
                } else {
                    saveIndex = 12;
                    shareIndex = 13;
                    saveImage();
                }
                break;
            case 2131230969:
                if (Build.VERSION.SDK_INT <= 29 && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 1);
                    saveIndex = 13;
                    shareIndex = 14;
                } else {
                    saveIndex = 13;
                    shareIndex = 14;
                    saveImage();
                }
                break;
            case 2131230970:
                if (Build.VERSION.SDK_INT <= 29 && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 1);
                    saveIndex = 14;
                    shareIndex = 15;
                } else {
                    saveIndex = 14;
                    shareIndex = 15;
                    saveImage();
                }
                break;
            case 2131230971:
                if (Build.VERSION.SDK_INT <= 29 && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 1);
                    saveIndex = 15;
                    shareIndex = 16;
                } else {
                    saveIndex = 15;
                    shareIndex = 16;
                    saveImage();
                }
                break;
            case 2131230972:
                if (Build.VERSION.SDK_INT <= 29 && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 1);
                    saveIndex = 16;
                    shareIndex = 17;
                } else {
                    saveIndex = 16;
                    shareIndex = 17;
                    saveImage();
                }
                break;
            case 2131230973:
                if (Build.VERSION.SDK_INT <= 29 && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 1);
                    saveIndex = 17;
                    shareIndex = 18;
                } else {
                    saveIndex = 17;
                    shareIndex = 18;
                    saveImage();
                }
                break;
            case 2131230974:
                if (Build.VERSION.SDK_INT <= 29 && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 1);
                    saveIndex = 18;
                    shareIndex = 19;
                } else {
                    saveIndex = 18;
                    shareIndex = 19;
                    saveImage();
                }
                break;
            case 2131230975:
                if (Build.VERSION.SDK_INT <= 29 && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 1);
                    saveIndex = 1;
                    shareIndex = 2;
                } else {
                    saveIndex = 1;
                    shareIndex = 2;
                    saveImage();
                }
                break;
            case 2131230976:
                if (Build.VERSION.SDK_INT <= 29 && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 1);
                    saveIndex = 19;
                    shareIndex = 20;
                } else {
                    saveIndex = 19;
                    shareIndex = 20;
                    saveImage();
                }
                break;
            case 2131230977:
                if (Build.VERSION.SDK_INT <= 29 && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 1);
                    saveIndex = 20;
                    shareIndex = 21;
                } else {
                    saveIndex = 20;
                    shareIndex = 21;
                    saveImage();
                }
                break;
            case 2131230978:
                if (Build.VERSION.SDK_INT <= 29 && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 1);
                    saveIndex = 21;
                    shareIndex = 22;
                } else {
                    saveIndex = 21;
                    shareIndex = 22;
                    saveImage();
                }
                break;
            case 2131230979:
                if (Build.VERSION.SDK_INT <= 29 && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 1);
                    saveIndex = 22;
                    shareIndex = 23;
                } else {
                    saveIndex = 22;
                    shareIndex = 23;
                    saveImage();
                }
                break;
            case 2131230980:
                if (Build.VERSION.SDK_INT <= 29 && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 1);
                    saveIndex = 23;
                    shareIndex = 24;
                } else {
                    saveIndex = 23;
                    shareIndex = 24;
                    saveImage();
                }
                break;
            case 2131230981:
                if (Build.VERSION.SDK_INT <= 29 && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 1);
                    saveIndex = 24;
                    shareIndex = 25;
                } else {
                    saveIndex = 24;
                    shareIndex = 25;
                    saveImage();
                }
                break;
            case 2131230982:
                if (Build.VERSION.SDK_INT <= 29 && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 1);
                    saveIndex = 25;
                    shareIndex = 26;
                } else {
                    saveIndex = 25;
                    shareIndex = 26;
                    saveImage();
                }
                break;
            case 2131230986:
                if (Build.VERSION.SDK_INT <= 29 && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 1);
                    saveIndex = 2;
                    shareIndex = 3;
                } else {
                    saveIndex = 2;
                    shareIndex = 3;
                    saveImage();
                }
                break;
            case 2131230988:
                if (Build.VERSION.SDK_INT <= 29 && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 1);
                    saveIndex = 3;
                    shareIndex = 4;
                } else {
                    saveIndex = 3;
                    shareIndex = 4;
                    saveImage();
                }
                break;
            case 2131230989:
                if (Build.VERSION.SDK_INT <= 29 && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 1);
                    saveIndex = 4;
                    shareIndex = 5;
                } else {
                    saveIndex = 4;
                    shareIndex = 5;
                    saveImage();
                }
                break;
            case 2131230990:
                if (Build.VERSION.SDK_INT <= 29 && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 1);
                    saveIndex = 5;
                    shareIndex = 6;
                } else {
                    saveIndex = 5;
                    shareIndex = 6;
                    saveImage();
                }
                break;
            case 2131230991:
                if (Build.VERSION.SDK_INT <= 29 && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 1);
                    saveIndex = 6;
                    shareIndex = 7;
                } else {
                    saveIndex = 6;
                    shareIndex = 7;
                    saveImage();
                }
                break;
            case 2131230992:
                if (Build.VERSION.SDK_INT <= 29 && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 1);
                    saveIndex = 7;
                    shareIndex = 8;
                } else {
                    saveIndex = 7;
                    shareIndex = 8;
                    saveImage();
                }
                break;
            case 2131230993:
                if (Build.VERSION.SDK_INT <= 29 && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 1);
                    saveIndex = 8;
                    shareIndex = 9;
                } else {
                    saveIndex = 8;
                    shareIndex = 9;
                    saveImage();
                }
                break;

            // Share cases use request code 2, which onRequestPermissionsResult maps to
            // showShareOptions. Only shareIndex is set, so saveIndex keeps whatever the last save
            // left.
            case 2131231178:
                if (Build.VERSION.SDK_INT <= 29 && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 2);
                    shareIndex = 1;
                } else {
                    shareIndex = 1;
                    showShareOptions();
                }
                break;
            case 2131231179:
                if (Build.VERSION.SDK_INT <= 29 && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 2);
                    shareIndex = 10;
                } else {
                    shareIndex = 10;
                    showShareOptions();
                }
                break;
            case 2131231180:
                if (Build.VERSION.SDK_INT <= 29 && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 2);
                    shareIndex = 11;
                } else {
                    shareIndex = 11;
                    showShareOptions();
                }
                break;
            case 2131231181:
                if (Build.VERSION.SDK_INT <= 29 && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 2);
                    shareIndex = 12;
                } else {
                    shareIndex = 12;
                    showShareOptions();
                }
                break;
            case 2131231182:
                if (Build.VERSION.SDK_INT <= 29 && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 2);
                    shareIndex = 13;
                } else {
                    shareIndex = 13;
                    showShareOptions();
                }
                break;
            case 2131231183:
                if (Build.VERSION.SDK_INT <= 29 && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 2);
                    shareIndex = 14;
                } else {
                    shareIndex = 14;
                    showShareOptions();
                }
                break;
            case 2131231184:
                if (Build.VERSION.SDK_INT <= 29 && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 2);
                    shareIndex = 15;
                } else {
                    shareIndex = 15;
                    showShareOptions();
                }
                break;
            case 2131231185:
                if (Build.VERSION.SDK_INT <= 29 && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 2);
                    shareIndex = 16;
                } else {
                    shareIndex = 16;
                    showShareOptions();
                }
                break;
            case 2131231186:
                if (Build.VERSION.SDK_INT <= 29 && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 2);
                    shareIndex = 17;
                } else {
                    shareIndex = 17;
                    showShareOptions();
                }
                break;
            case 2131231187:
                if (Build.VERSION.SDK_INT <= 29 && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 2);
                    shareIndex = 18;
                } else {
                    shareIndex = 18;
                    showShareOptions();
                }
                break;
            case 2131231188:
                if (Build.VERSION.SDK_INT <= 29 && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 2);
                    shareIndex = 19;
                } else {
                    shareIndex = 19;
                    showShareOptions();
                }
                break;
            case 2131231189:
                if (Build.VERSION.SDK_INT <= 29 && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 2);
                    shareIndex = 2;
                } else {
                    shareIndex = 2;
                    showShareOptions();
                }
                break;
            case 2131231190:
                if (Build.VERSION.SDK_INT <= 29 && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 2);
                    shareIndex = 20;
                } else {
                    shareIndex = 20;
                    showShareOptions();
                }
                break;
            case 2131231191:
                if (Build.VERSION.SDK_INT <= 29 && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 2);
                    shareIndex = 21;
                } else {
                    shareIndex = 21;
                    showShareOptions();
                }
                break;
            case 2131231192:
                if (Build.VERSION.SDK_INT <= 29 && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 2);
                    shareIndex = 22;
                } else {
                    shareIndex = 22;
                    showShareOptions();
                }
                break;
            case 2131231193:
                if (Build.VERSION.SDK_INT <= 29 && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 2);
                    shareIndex = 23;
                } else {
                    shareIndex = 23;
                    showShareOptions();
                }
                break;
            case 2131231194:
                if (Build.VERSION.SDK_INT <= 29 && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 2);
                    shareIndex = 24;
                } else {
                    shareIndex = 24;
                    showShareOptions();
                }
                break;
            case 2131231195:
                if (Build.VERSION.SDK_INT <= 29 && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 2);
                    shareIndex = 25;
                } else {
                    shareIndex = 25;
                    showShareOptions();
                }
                break;
            case 2131231196:
                if (Build.VERSION.SDK_INT <= 29 && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 2);
                    shareIndex = 26;
                } else {
                    shareIndex = 26;
                    showShareOptions();
                }
                break;
            case 2131231200:
                if (Build.VERSION.SDK_INT <= 29 && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 2);
                    shareIndex = 3;
                } else {
                    shareIndex = 3;
                    showShareOptions();
                }
                break;
            case 2131231202:
                if (Build.VERSION.SDK_INT <= 29 && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 2);
                    shareIndex = 4;
                } else {
                    shareIndex = 4;
                    showShareOptions();
                }
                break;
            case 2131231203:
                if (Build.VERSION.SDK_INT <= 29 && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 2);
                    shareIndex = 5;
                } else {
                    shareIndex = 5;
                    showShareOptions();
                }
                break;
            case 2131231204:
                if (Build.VERSION.SDK_INT <= 29 && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 2);
                    shareIndex = 6;
                } else {
                    shareIndex = 6;
                    showShareOptions();
                }
                break;
            case 2131231205:
                if (Build.VERSION.SDK_INT <= 29 && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 2);
                    shareIndex = 7;
                } else {
                    shareIndex = 7;
                    showShareOptions();
                }
                break;
            case 2131231206:
                if (Build.VERSION.SDK_INT <= 29 && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 2);
                    shareIndex = 8;
                } else {
                    shareIndex = 8;
                    showShareOptions();
                }
                break;
            case 2131231207:
                if (Build.VERSION.SDK_INT <= 29 && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 2);
                    shareIndex = 9;
                } else {
                    shareIndex = 9;
                    showShareOptions();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout has to be set before any findViewById below, which returns null while the
        // activity has no content.
        setContentView(2131427418);
        // The subject for text shares and for image shares below API 29 comes from this string
        // resource.
        shareSubject = getString(2131623977);
        adscount_pref = getSharedPreferences("adscountPref", MODE_PRIVATE);
        adscountdone = adscount_pref.getBoolean("adscountdone", false);
        backBtn = (ImageView) findViewById(2131230870);
        purchaseOption = (ImageView) findViewById(2131231227);
        // An empty listener until onSkuDetailsResponse replaces it, so taps before product details
        // arrive do nothing.
        purchaseOption.setOnClickListener(view -> { });
        setupBillingClient();
        backBtn.setOnClickListener(view -> onBackPressed());
        paymentPrefs = getSharedPreferences("payment", MODE_PRIVATE);
        // Defaults to true when nothing has been stored, so ads are loaded until a purchase or an
        // already-owned result writes false.
        check_status = paymentPrefs.getBoolean("check", true);
        ImageView shareAppButton = (ImageView) findViewById(2131230783);
        shareAppButton.setBackgroundResource(2131165496);
        shareAppButton.setOnClickListener(view -> shareApp());
        prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        actionCount = prefs.getInt("key", 0);
        rateState = prefs.getInt("key1", 0);
        reviewState = prefs.getInt("key2", 0);
        ad = getSharedPreferences("ads", MODE_PRIVATE);
        adsFlag = ad.getBoolean("flag", true);
        buy2 = (LinearLayout) findViewById(2131231066);
        buy3 = (LinearLayout) findViewById(2131231067);
        buy4 = (LinearLayout) findViewById(2131231068);
        // All ad loading sits inside this block. Once "check" is false, none of the three ad types
        // is requested, and buy2 and buy3 keep whatever visibility the layout gives them.
        if (check_status) {
            mAdView = (AdView) findViewById(2131230851);
            // The banner stays GONE until its listener reports a load, so a failed load takes no
            // space; onAdLoaded then shows both the banner and buy2.
            mAdView.setVisibility(View.GONE);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Sports.this.mAdView.setVisibility(View.VISIBLE);
                    Sports.this.buy2.setVisibility(View.VISIBLE);
                }
            });
            FrameLayout nativeAdFrame = (FrameLayout) findViewById(2131231007);
            // A native ad already held in NativeAdManager.cachedAd is shown straight away.
            // Otherwise a new one is requested and shown from its callback, and buy3 is hidden if
            // the request fails.
            if (NativeAdManager.cachedAd != null) {
                NativeAdManager.showAd(getApplication(), nativeAdFrame, buy3, NativeAdManager.cachedAd);
            } else {
                NativeAdManager.requestAd(getApplication(), new NativeAdManager.NativeAdCallback() {
                    @Override
                    public void onAdLoaded(NativeAd nativeAd) {
                        NativeAdManager.showAd(Sports.this.getApplication(), nativeAdFrame, Sports.this.buy3, nativeAd);
                    }

                    @Override
                    public void onAdFailed() {
                        Sports.this.buy3.setVisibility(View.GONE);
                    }
                });
            }
            // Preloaded here so an ad may be ready by the time a back press tries
            // showInterstitial.
            loadInterstitial();
        }
        // The ids follow the same 1, 10 to 19, 2, 20 to 26, 3 to 9 order as the copy cases in
        // onClick, so card N is not the Nth id. Each saveLayoutN must belong to the same card as
        // saveButtonN, textN and colorLayoutN.
        saveLayout1 = (LinearLayout) findViewById(2131231036);
        saveLayout2 = (LinearLayout) findViewById(2131231047);
        saveLayout3 = (LinearLayout) findViewById(2131231058);
        saveLayout4 = (LinearLayout) findViewById(2131231060);
        saveLayout5 = (LinearLayout) findViewById(2131231061);
        saveLayout6 = (LinearLayout) findViewById(2131231062);
        saveLayout7 = (LinearLayout) findViewById(2131231063);
        saveLayout8 = (LinearLayout) findViewById(2131231064);
        saveLayout9 = (LinearLayout) findViewById(2131231065);
        saveLayout10 = (LinearLayout) findViewById(2131231037);
        saveLayout11 = (LinearLayout) findViewById(2131231038);
        saveLayout12 = (LinearLayout) findViewById(2131231039);
        saveLayout13 = (LinearLayout) findViewById(2131231040);
        saveLayout14 = (LinearLayout) findViewById(2131231041);
        saveLayout15 = (LinearLayout) findViewById(2131231042);
        saveLayout16 = (LinearLayout) findViewById(2131231043);
        saveLayout17 = (LinearLayout) findViewById(2131231044);
        saveLayout18 = (LinearLayout) findViewById(2131231045);
        saveLayout19 = (LinearLayout) findViewById(2131231046);
        saveLayout20 = (LinearLayout) findViewById(2131231048);
        saveLayout21 = (LinearLayout) findViewById(2131231049);
        saveLayout22 = (LinearLayout) findViewById(2131231050);
        saveLayout23 = (LinearLayout) findViewById(2131231051);
        saveLayout24 = (LinearLayout) findViewById(2131231052);
        saveLayout25 = (LinearLayout) findViewById(2131231053);
        saveLayout26 = (LinearLayout) findViewById(2131231054);
        shareButton1 = (Button) findViewById(2131231178);
        shareButton2 = (Button) findViewById(2131231189);
        shareButton3 = (Button) findViewById(2131231200);
        shareButton4 = (Button) findViewById(2131231202);
        shareButton5 = (Button) findViewById(2131231203);
        shareButton6 = (Button) findViewById(2131231204);
        shareButton7 = (Button) findViewById(2131231205);
        shareButton8 = (Button) findViewById(2131231206);
        shareButton9 = (Button) findViewById(2131231207);
        shareButton10 = (Button) findViewById(2131231179);
        shareButton11 = (Button) findViewById(2131231180);
        shareButton12 = (Button) findViewById(2131231181);
        shareButton13 = (Button) findViewById(2131231182);
        shareButton14 = (Button) findViewById(2131231183);
        shareButton15 = (Button) findViewById(2131231184);
        shareButton16 = (Button) findViewById(2131231185);
        shareButton17 = (Button) findViewById(2131231186);
        shareButton18 = (Button) findViewById(2131231187);
        shareButton19 = (Button) findViewById(2131231188);
        shareButton20 = (Button) findViewById(2131231190);
        shareButton21 = (Button) findViewById(2131231191);
        shareButton22 = (Button) findViewById(2131231192);
        shareButton23 = (Button) findViewById(2131231193);
        shareButton24 = (Button) findViewById(2131231194);
        shareButton25 = (Button) findViewById(2131231195);
        shareButton26 = (Button) findViewById(2131231196);
        copyButton1 = (Button) findViewById(2131230918);
        copyButton2 = (Button) findViewById(2131230929);
        copyButton3 = (Button) findViewById(2131230940);
        copyButton4 = (Button) findViewById(2131230942);
        copyButton5 = (Button) findViewById(2131230943);
        copyButton6 = (Button) findViewById(2131230944);
        copyButton7 = (Button) findViewById(2131230945);
        copyButton8 = (Button) findViewById(2131230946);
        copyButton9 = (Button) findViewById(2131230947);
        copyButton10 = (Button) findViewById(2131230919);
        copyButton11 = (Button) findViewById(2131230920);
        copyButton12 = (Button) findViewById(2131230921);
        copyButton13 = (Button) findViewById(2131230922);
        copyButton14 = (Button) findViewById(2131230923);
        copyButton15 = (Button) findViewById(2131230924);
        copyButton16 = (Button) findViewById(2131230925);
        copyButton17 = (Button) findViewById(2131230926);
        copyButton18 = (Button) findViewById(2131230927);
        copyButton19 = (Button) findViewById(2131230928);
        copyButton20 = (Button) findViewById(2131230930);
        copyButton21 = (Button) findViewById(2131230931);
        copyButton22 = (Button) findViewById(2131230932);
        copyButton23 = (Button) findViewById(2131230933);
        copyButton24 = (Button) findViewById(2131230934);
        copyButton25 = (Button) findViewById(2131230935);
        copyButton26 = (Button) findViewById(2131230936);
        saveButton1 = (Button) findViewById(2131230964);
        saveButton2 = (Button) findViewById(2131230975);
        saveButton3 = (Button) findViewById(2131230986);
        saveButton4 = (Button) findViewById(2131230988);
        saveButton5 = (Button) findViewById(2131230989);
        saveButton6 = (Button) findViewById(2131230990);
        saveButton7 = (Button) findViewById(2131230991);
        saveButton8 = (Button) findViewById(2131230992);
        saveButton9 = (Button) findViewById(2131230993);
        saveButton10 = (Button) findViewById(2131230965);
        saveButton11 = (Button) findViewById(2131230966);
        saveButton12 = (Button) findViewById(2131230967);
        saveButton13 = (Button) findViewById(2131230968);
        saveButton14 = (Button) findViewById(2131230969);
        saveButton15 = (Button) findViewById(2131230970);
        saveButton16 = (Button) findViewById(2131230971);
        saveButton17 = (Button) findViewById(2131230972);
        saveButton18 = (Button) findViewById(2131230973);
        saveButton19 = (Button) findViewById(2131230974);
        saveButton20 = (Button) findViewById(2131230976);
        saveButton21 = (Button) findViewById(2131230977);
        saveButton22 = (Button) findViewById(2131230978);
        saveButton23 = (Button) findViewById(2131230979);
        saveButton24 = (Button) findViewById(2131230980);
        saveButton25 = (Button) findViewById(2131230981);
        saveButton26 = (Button) findViewById(2131230982);
        // Same 26 ids as the saveLayout lookups, so colorLayoutN and saveLayoutN are two names for
        // one view; a background change or a drawing cache on one shows on the other. The image
        // view on the next line applies the next drawable from colors to all 26 cards on each tap.
        colorLayout1 = (LinearLayout) findViewById(2131231036);
        colorLayout2 = (LinearLayout) findViewById(2131231047);
        colorLayout3 = (LinearLayout) findViewById(2131231058);
        colorLayout4 = (LinearLayout) findViewById(2131231060);
        colorLayout5 = (LinearLayout) findViewById(2131231061);
        colorLayout6 = (LinearLayout) findViewById(2131231062);
        colorLayout7 = (LinearLayout) findViewById(2131231063);
        colorLayout8 = (LinearLayout) findViewById(2131231064);
        colorLayout9 = (LinearLayout) findViewById(2131231065);
        colorLayout10 = (LinearLayout) findViewById(2131231037);
        colorLayout11 = (LinearLayout) findViewById(2131231038);
        colorLayout12 = (LinearLayout) findViewById(2131231039);
        colorLayout13 = (LinearLayout) findViewById(2131231040);
        colorLayout14 = (LinearLayout) findViewById(2131231041);
        colorLayout15 = (LinearLayout) findViewById(2131231042);
        colorLayout16 = (LinearLayout) findViewById(2131231043);
        colorLayout17 = (LinearLayout) findViewById(2131231044);
        colorLayout18 = (LinearLayout) findViewById(2131231045);
        colorLayout19 = (LinearLayout) findViewById(2131231046);
        colorLayout20 = (LinearLayout) findViewById(2131231048);
        colorLayout21 = (LinearLayout) findViewById(2131231049);
        colorLayout22 = (LinearLayout) findViewById(2131231050);
        colorLayout23 = (LinearLayout) findViewById(2131231051);
        colorLayout24 = (LinearLayout) findViewById(2131231052);
        colorLayout25 = (LinearLayout) findViewById(2131231053);
        colorLayout26 = (LinearLayout) findViewById(2131231054);
        ((ImageView) findViewById(2131231146)).setOnClickListener(view -> changeBackgroundColor(view));
        text1 = (TextView) findViewById(2131231248);
        text2 = (TextView) findViewById(2131231259);
        text3 = (TextView) findViewById(2131231270);
        text4 = (TextView) findViewById(2131231272);
        text5 = (TextView) findViewById(2131231273);
        text6 = (TextView) findViewById(2131231274);
        text7 = (TextView) findViewById(2131231275);
        text8 = (TextView) findViewById(2131231276);
        text9 = (TextView) findViewById(2131231277);
        text10 = (TextView) findViewById(2131231249);
        text11 = (TextView) findViewById(2131231250);
        text12 = (TextView) findViewById(2131231251);
        text13 = (TextView) findViewById(2131231252);
        text14 = (TextView) findViewById(2131231253);
        text15 = (TextView) findViewById(2131231254);
        text16 = (TextView) findViewById(2131231255);
        text17 = (TextView) findViewById(2131231256);
        text18 = (TextView) findViewById(2131231257);
        text19 = (TextView) findViewById(2131231258);
        text20 = (TextView) findViewById(2131231260);
        text21 = (TextView) findViewById(2131231261);
        text22 = (TextView) findViewById(2131231262);
        text23 = (TextView) findViewById(2131231263);
        text24 = (TextView) findViewById(2131231264);
        text25 = (TextView) findViewById(2131231265);
        text26 = (TextView) findViewById(2131231266);
        // Registering this activity as the listener routes every copy, share and save tap into
        // onClick, which tells them apart by view id.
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
        copyButton21.setOnClickListener(this);
        copyButton22.setOnClickListener(this);
        copyButton23.setOnClickListener(this);
        copyButton24.setOnClickListener(this);
        copyButton25.setOnClickListener(this);
        copyButton26.setOnClickListener(this);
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
        shareButton21.setOnClickListener(this);
        shareButton22.setOnClickListener(this);
        shareButton23.setOnClickListener(this);
        shareButton24.setOnClickListener(this);
        shareButton25.setOnClickListener(this);
        shareButton26.setOnClickListener(this);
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
        saveButton17.setOnClickListener(this);
        saveButton18.setOnClickListener(this);
        saveButton19.setOnClickListener(this);
        saveButton20.setOnClickListener(this);
        saveButton21.setOnClickListener(this);
        saveButton22.setOnClickListener(this);
        saveButton23.setOnClickListener(this);
        saveButton24.setOnClickListener(this);
        saveButton25.setOnClickListener(this);
        saveButton26.setOnClickListener(this);
        // createDatabase runs before openDatabase, and both before getEmojiList reads the cards.
        // An IOException from createDatabase becomes an Error, which ends onCreate with a crash
        // instead of showing empty cards.
        databaseHelper = new DatabaseHelper(this);
        try {
            databaseHelper.createDatabase();
        } catch (IOException e) {
            throw new Error("Unable To create database");
        }
        databaseHelper.openDatabase();
        textItems = databaseHelper.getEmojiList();
        // These lines read 26 consecutive entries starting at offset. With offset 0 that is
        // indices 0 to 25, so getEmojiList must return at least offset + 26 items. Otherwise get
        // throws IndexOutOfBoundsException and onCreate fails.
        text1.setText((CharSequence) textItems.get(offset));
        text2.setText((CharSequence) textItems.get(offset + 1));
        text3.setText((CharSequence) textItems.get(offset + 2));
        text4.setText((CharSequence) textItems.get(offset + 3));
        text5.setText((CharSequence) textItems.get(offset + 4));
        text6.setText((CharSequence) textItems.get(offset + 5));
        text7.setText((CharSequence) textItems.get(offset + 6));
        text8.setText((CharSequence) textItems.get(offset + 7));
        text9.setText((CharSequence) textItems.get(offset + 8));
        text10.setText((CharSequence) textItems.get(offset + 9));
        text11.setText((CharSequence) textItems.get(offset + 10));
        text12.setText((CharSequence) textItems.get(offset + 11));
        text13.setText((CharSequence) textItems.get(offset + 12));
        text14.setText((CharSequence) textItems.get(offset + 13));
        text15.setText((CharSequence) textItems.get(offset + 14));
        text16.setText((CharSequence) textItems.get(offset + 15));
        text17.setText((CharSequence) textItems.get(offset + 16));
        text18.setText((CharSequence) textItems.get(offset + 17));
        text19.setText((CharSequence) textItems.get(offset + 18));
        text20.setText((CharSequence) textItems.get(offset + 19));
        text21.setText((CharSequence) textItems.get(offset + 20));
        text22.setText((CharSequence) textItems.get(offset + 21));
        text23.setText((CharSequence) textItems.get(offset + 22));
        text24.setText((CharSequence) textItems.get(offset + 23));
        text25.setText((CharSequence) textItems.get(offset + 24));
        text26.setText((CharSequence) textItems.get(offset + 25));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only grantResults[0] is checked. When granted, code 1 resumes a save and code 2 opens
        // the share options, each using the indices onClick set before asking. An empty result
        // array, which the system delivers when the request is interrupted, falls through to the
        // denial branches.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 1) {
                saveImage();
            }
            if (requestCode == 2) {
                showShareOptions();
            }
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // shouldShowRequestPermissionRationale is true after an ordinary denial, so only a log
            // line is written and the next tap asks again. It is false once the user has chosen
            // not to be asked again, and the dialog pointing to the settings page appears instead.
            Log.d("permission", "a");
        } else {
            showPermissionDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Reloads the counters and flags from their stores each time the activity becomes visible,
     * including on return from a share chooser or the store page. backPressState is not stored and
     * is not touched here.
     */
    @Override
    protected void onStart() {
        super.onStart();
        adscount_pref = getSharedPreferences("adscountPref", MODE_PRIVATE);
        adscountdone = adscount_pref.getBoolean("adscountdone", false);
        prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        actionCount = prefs.getInt("key", 0);
        rateState = prefs.getInt("key1", 0);
        reviewState = prefs.getInt("key2", 0);
        ad = getSharedPreferences("ads", MODE_PRIVATE);
        adsFlag = ad.getBoolean("flag", true);
    }

    /**
     * Builds the rate layout in a dialog that cannot be cancelled, so it closes only through Rate,
     * Never or Later. Any exception while building it is printed rather than thrown, so the caller
     * carries on without a prompt.
     */
    public void showRateDialog() {
        try {
            AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.show();
            dialog.setContentView(2131427412);
            dialog.setCancelable(false);
            Button buttonRate = (Button) dialog.findViewById(2131230872);
            Button buttonNever = (Button) dialog.findViewById(2131230877);
            // Besides the three buttons, a LinearLayout of the layout is wired to onRateClicked on
            // the next line, so tapping it acts like Rate.
            Button buttonLater = (Button) dialog.findViewById(2131230874);
            ((LinearLayout) dialog.findViewById(2131230784)).setOnClickListener(v -> onRateClicked(dialog));
            buttonRate.setOnClickListener(v -> onRateClicked(dialog));
            buttonNever.setOnClickListener(v -> onNeverClicked(dialog));
            buttonLater.setOnClickListener(v -> onLaterClicked(dialog));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares a fixed promotional text with a store link through a chooser. It uses startActivity
     * rather than request code 2, so it neither advances actionCount nor triggers the rate prompt.
     * FLAG_ACTIVITY_NEW_DOCUMENT opens the chosen app as a separate document task.
     */
    public void shareApp() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        intent.putExtra(Intent.EXTRA_SUBJECT, "Emoji Art Sharing & Copy Paste");
        intent.putExtra(Intent.EXTRA_TEXT,
                "Check out this Emoji Art Sharing application and have fun  .Click the link to download now! \n\n https://play.google.com/store/apps/details?id=com.example.emojiart");
        startActivity(Intent.createChooser(intent, "Share link!"));
    }

    /**
     * Clears the ads flag, then shows a non-cancellable dialog with image, text and close choices.
     * Each choice dismisses the dialog after starting its action, so shareIndex must already name
     * the card before this is called.
     */
    public void showShareOptions() {
        disableAds();
        try {
            AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.show();
            dialog.setContentView(2131427416);
            dialog.setCancelable(false);
            ImageView textOption = (ImageView) dialog.findViewById(2131231022);
            ImageView imageOption = (ImageView) dialog.findViewById(2131231023);
            ImageView closeButton = (ImageView) dialog.findViewById(2131230948);
            imageOption.setOnClickListener(v -> {
                shareImage();
                dialog.dismiss();
            });
            textOption.setOnClickListener(v -> {
                shareAsText();
                dialog.dismiss();
            });
            closeButton.setOnClickListener(v -> dialog.dismiss());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts the action like saveImage, captures card shareIndex through its drawing cache, writes
     * the bitmap to a file and shares it through a chooser with request code 2. It does not clear
     * the ads flag itself; showShareOptions, its only caller, has already done so.
     */
    public void shareImage() {
        int count = this.actionCount;
        if (count == 0) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", 1);
            editor.apply();
            this.actionCount = 1;
        } else if (count == 1) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", 2);
            editor.apply();
            this.actionCount = 2;
        } else if (count == 2) {
            backPressState = 0;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", 3);
            editor.apply();
            this.actionCount = 3;
        }
        // getDrawingCache renders the view as currently drawn, including the background from
        // changeBackgroundColor. It can return null, and a shareIndex outside 1 to 26 also leaves
        // null, so both writes below test for it.
        Bitmap drawingCache;
        switch (shareIndex) {
            case 1:
                colorLayout1.setDrawingCacheEnabled(true);
                drawingCache = colorLayout1.getDrawingCache();
                break;
            case 2:
                colorLayout2.setDrawingCacheEnabled(true);
                drawingCache = colorLayout2.getDrawingCache();
                break;
            case 3:
                colorLayout3.setDrawingCacheEnabled(true);
                drawingCache = colorLayout3.getDrawingCache();
                break;
            case 4:
                colorLayout4.setDrawingCacheEnabled(true);
                drawingCache = colorLayout4.getDrawingCache();
                break;
            case 5:
                colorLayout5.setDrawingCacheEnabled(true);
                drawingCache = colorLayout5.getDrawingCache();
                break;
            case 6:
                colorLayout6.setDrawingCacheEnabled(true);
                drawingCache = colorLayout6.getDrawingCache();
                break;
            case 7:
                colorLayout7.setDrawingCacheEnabled(true);
                drawingCache = colorLayout7.getDrawingCache();
                break;
            case 8:
                colorLayout8.setDrawingCacheEnabled(true);
                drawingCache = colorLayout8.getDrawingCache();
                break;
            case 9:
                colorLayout9.setDrawingCacheEnabled(true);
                drawingCache = colorLayout9.getDrawingCache();
                break;
            case 10:
                colorLayout10.setDrawingCacheEnabled(true);
                drawingCache = colorLayout10.getDrawingCache();
                break;
            case 11:
                colorLayout11.setDrawingCacheEnabled(true);
                drawingCache = colorLayout11.getDrawingCache();
                break;
            case 12:
                colorLayout12.setDrawingCacheEnabled(true);
                drawingCache = colorLayout12.getDrawingCache();
                break;
            case 13:
                colorLayout13.setDrawingCacheEnabled(true);
                drawingCache = colorLayout13.getDrawingCache();
                break;
            case 14:
                colorLayout14.setDrawingCacheEnabled(true);
                drawingCache = colorLayout14.getDrawingCache();
                break;
            case 15:
                colorLayout15.setDrawingCacheEnabled(true);
                drawingCache = colorLayout15.getDrawingCache();
                break;
            case 16:
                colorLayout16.setDrawingCacheEnabled(true);
                drawingCache = colorLayout16.getDrawingCache();
                break;
            case 17:
                colorLayout17.setDrawingCacheEnabled(true);
                drawingCache = colorLayout17.getDrawingCache();
                break;
            case 18:
                colorLayout18.setDrawingCacheEnabled(true);
                drawingCache = colorLayout18.getDrawingCache();
                break;
            case 19:
                colorLayout19.setDrawingCacheEnabled(true);
                drawingCache = colorLayout19.getDrawingCache();
                break;
            case 20:
                colorLayout20.setDrawingCacheEnabled(true);
                drawingCache = colorLayout20.getDrawingCache();
                break;
            case 21:
                colorLayout21.setDrawingCacheEnabled(true);
                drawingCache = colorLayout21.getDrawingCache();
                break;
            case 22:
                colorLayout22.setDrawingCacheEnabled(true);
                drawingCache = colorLayout22.getDrawingCache();
                break;
            case 23:
                colorLayout23.setDrawingCacheEnabled(true);
                drawingCache = colorLayout23.getDrawingCache();
                break;
            case 24:
                colorLayout24.setDrawingCacheEnabled(true);
                drawingCache = colorLayout24.getDrawingCache();
                break;
            case 25:
                colorLayout25.setDrawingCacheEnabled(true);
                drawingCache = colorLayout25.getDrawingCache();
                break;
            case 26:
                colorLayout26.setDrawingCacheEnabled(true);
                drawingCache = colorLayout26.getDrawingCache();
                break;
            default:
                drawingCache = null;
                break;
        }
        // On API 29 and above the image goes to the app's own external files folder, which needs
        // no storage permission; older versions write to the root of shared external storage
        // instead.
        if (Build.VERSION.SDK_INT >= 29) {
            File directory = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "my_images");
            directory.mkdirs();
            // The name is fixed, so each share overwrites the previous Card.png and only the
            // latest shared image is kept.
            File file = new File(directory, "Card.png");
            try {
                FileOutputStream stream = new FileOutputStream(file);
                if (drawingCache != null) {
                    drawingCache.compress(Bitmap.CompressFormat.PNG, 100, stream);
                }
                stream.flush();
                stream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // getUriForFile needs a provider with the authority package name plus ".provider"
            // whose paths cover this folder, or it throws IllegalArgumentException.
            // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the file through that
            // content URI.
            Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("image/png");
            // Request code 2 lets onActivityResult show the rate dialog at actionCount == 3. The
            // caches are dropped only after the chooser starts, because the bitmap has already been
            // written to the file.
            startActivityForResult(Intent.createChooser(intent, "Share Image Via:"), 2);
            destroyColorLayoutCaches();
        } else {
            // Below API 29 the card is written directly into the root of external storage, which
            // depends on the write permission that onClick checked.
            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            File directory = new File(externalStorageDirectory.getAbsolutePath());
            // "Sports Emoji Art" + 1 + ".jpeg" is string concatenation, giving the fixed name
            // "Sports Emoji Art1.jpeg", which each share on these versions overwrites.
            File file = new File(directory, "Sports Emoji Art" + 1 + ".jpeg");
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                outputStream = new FileOutputStream(file);
                if (drawingCache != null) {
                    // JPEG at quality 60 here, against PNG at quality 100 in the newer branch.
                    drawingCache.compress(Bitmap.CompressFormat.JPEG, 60, outputStream);
                }
                outputStream.flush();
                outputStream.close();
                // This branch names the provider authority with a literal string instead of
                // deriving it from the package name, so the provider must be declared under
                // exactly that authority for getUriForFile to succeed.
                intent.putExtra(Intent.EXTRA_STREAM,
                        FileProvider.getUriForFile(this, "com.example.emojiart.provider", file));
                intent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                startActivityForResult(Intent.createChooser(intent, "share Via"), 2);
                // As in the other branch, the caches are dropped after the chooser starts. An
                // IOException skips the share entirely and leaves only a stack trace.
                destroyColorLayoutCaches();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Counts the action like saveImage and shareImage, then shares card shareIndex as text. A
     * value outside 1 to 26 reaches the default case, so nothing is shared although the counter
     * has already advanced.
     */
    public void shareAsText() {
        int count = this.actionCount;
        if (count == 0) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", 1);
            editor.apply();
            this.actionCount = 1;
        } else if (count == 1) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", 2);
            editor.apply();
            this.actionCount = 2;
        } else if (count == 2) {
            backPressState = 0;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", 3);
            editor.apply();
            this.actionCount = 3;
        }
        switch (shareIndex) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
                share_text();
                break;
            default:
                break;
        }
    }

    /**
     * Asks the review API for a ReviewInfo. onReviewInfoReceived then launches the flow with it
     * or, when the request fails, resets the counter so the prompt returns after three more
     * actions.
     */
    public void requestReview() {
        ReviewManager reviewManager = ReviewManagerFactory.create(this);
        reviewManager.requestReviewFlow().addOnCompleteListener(task -> onReviewInfoReceived(reviewManager, task));
    }

    /**
     * Stores "flag" = false in the "ads" store and mirrors it in adsFlag; onStart reloads adsFlag
     * from that store, so the stored value is the one that lasts.
     */
    public void disableAds() {
        SharedPreferences.Editor editor = ad.edit();
        editor.putBoolean("flag", false);
        editor.apply();
        adsFlag = false;
    }
}
