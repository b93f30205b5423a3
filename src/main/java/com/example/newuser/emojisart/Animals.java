/*
 * Shows 23 emoji-art cards loaded from a local database and lets the user copy a card's text, save
 * a card as a JPEG in the shared Pictures folder, or share it as an image or as text through
 * Android share intents. onCreate wires every copy, save and share button to the single onClick
 * dispatcher. onClick records the chosen card in clickedTextIndex, selectedCardIndex or
 * selectedItemIndex before the worker methods read those fields, and on SDK 29 and below the same
 * fields carry the choice across the storage permission request to onRequestPermissionsResult.
 * Each save or share advances a counter persisted in the "MyPref" preferences; once it reaches 3,
 * an exit prompt offers the in-app review flow or the store page. Play Billing unlocks an ad-free
 * mode stored in the "payment" preferences, and while ads are on, a banner, a native ad and an
 * interstitial are loaded, the interstitial being shown on some back presses before the activity
 * finishes.
 */
package com.example.newuser.emojisart;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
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

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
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

import database.DatabaseHelper;

public class Animals extends Activity implements View.OnClickListener, PurchasesUpdatedListener {

    /**
     * Static, so it outlives any one instance: each onCreate replaces it with a client whose
     * purchase listener is the new activity, and consumePurchase, queryRemoveAdsProduct and the
     * buyProduct methods all use whichever client was built last.
     */
    public static BillingClient billingClient;
    /**
     * Requested as one group, with request code 1 for saving and 2 for sharing;
     * onRequestPermissionsResult decides on grantResults[0] alone, which is the result for the
     * first entry of this array.
     */
    static String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET};

    /**
     * Raw list filled in onCreate from DatabaseHelper.getEmojiList(). Entries are cast to
     * CharSequence when shown, and positions textOffset through textOffset + 22 are read, so it
     * must hold at least 23 + textOffset items.
     */
    ArrayList emojiList = new ArrayList();
    /**
     * One-based card number, 1 to 23, that shareCardImage and shareEmojiText use to pick
     * itemLayoutN and emojiTextN. The save cases in onClick set it to selectedCardIndex + 1, so
     * both fields point at the same card.
     */
    int selectedItemIndex;

    /**
     * Persisted under "key" in "MyPref". saveCardImage, shareCardImage and shareTextSelected step
     * it 0 → 1 → 2 → 3, and at 3 the exit prompt appears once the save dialog closes or a share
     * returns. The prompt's Yes, No and row actions set 4, which no step branch matches, so it
     * stays there; Later or a failed review request puts it back to 0.
     */
    int shareStage;
    /**
     * Persisted under "key1". onBackPressed treats the value 2 specially, but this class only ever
     * writes 4 or 0 to it, so a 2 can only come from the stored preference.
     */
    int exitStage;
    /**
     * Zero-based card number, 0 to 22, that picks cardLayoutN and saveButtonN in saveCardImage and
     * resetSaveButtons; any other value matches no branch there.
     */
    int selectedCardIndex;

    /**
     * Last text copied or shared. It is overwritten only when the current index matches a branch,
     * so otherwise it can still hold an earlier card's text.
     */
    String selectedText;
    /**
     * Subject line for the image and text share intents, read once from a string resource in
     * onCreate.
     */
    String shareSubject;

    /**
     * Card containers used for image sharing and background cycling, numbered 1 to 23. Each one is
     * the same view as the cardLayout field numbered one lower, because onCreate looks both up by
     * the same ids.
     */
    LinearLayout itemLayout1, itemLayout2, itemLayout3, itemLayout4, itemLayout5, itemLayout6, itemLayout7, itemLayout8, itemLayout9,
            itemLayout10, itemLayout11, itemLayout12, itemLayout13, itemLayout14, itemLayout15, itemLayout16, itemLayout17, itemLayout18, itemLayout19,
            itemLayout20, itemLayout21, itemLayout22, itemLayout23;

    /**
     * Card containers used for saving, numbered 0 to 22 to match selectedCardIndex.
     */
    LinearLayout cardLayout0, cardLayout1, cardLayout2, cardLayout3, cardLayout4, cardLayout5, cardLayout6, cardLayout7, cardLayout8, cardLayout9, cardLayout10,
            cardLayout11, cardLayout12, cardLayout13, cardLayout14, cardLayout15, cardLayout16, cardLayout17, cardLayout18, cardLayout19, cardLayout20, cardLayout21, cardLayout22;

    /**
     * emojiTextN shows emojiList entry N - 1 + textOffset, and it is the source read for both
     * copying and text sharing.
     */
    TextView emojiText1, emojiText2, emojiText3, emojiText4, emojiText5, emojiText6, emojiText7, emojiText8, emojiText9,
            emojiText10, emojiText11, emojiText12, emojiText13, emojiText14, emojiText15, emojiText16, emojiText17, emojiText18, emojiText19,
            emojiText20, emojiText21, emojiText22, emojiText23;

    /**
     * Copy buttons; onClick maps each id to a clickedTextIndex from 1 to 23.
     */
    Button emojiButton1, emojiButton2, emojiButton3, emojiButton4, emojiButton5, emojiButton6, emojiButton7, emojiButton8,
            emojiButton9, emojiButton10, emojiButton11, emojiButton12, emojiButton13, emojiButton14, emojiButton15, emojiButton16,
            emojiButton17, emojiButton18, emojiButton19, emojiButton20, emojiButton21, emojiButton22, emojiButton23;

    /**
     * Share buttons; onClick maps each id to a selectedItemIndex and then opens the share choice
     * dialog.
     */
    Button shareButton1, shareButton2, shareButton3, shareButton4, shareButton5, shareButton6, shareButton7, shareButton8,
            shareButton9, shareButton10, shareButton11, shareButton12, shareButton13, shareButton14, shareButton15, shareButton16,
            shareButton17, shareButton18, shareButton19, shareButton20, shareButton21, shareButton22, shareButton23;

    /**
     * Save buttons, numbered to match selectedCardIndex; resetSaveButtons keeps the selected one
     * disabled, with a different background from the rest.
     */
    Button saveButton0, saveButton1, saveButton2,
            saveButton3, saveButton4, saveButton5, saveButton6, saveButton7, saveButton8,
            saveButton9, saveButton10, saveButton11, saveButton12, saveButton13, saveButton14,
            saveButton15, saveButton16, saveButton17, saveButton18, saveButton19, saveButton20,
            saveButton21, saveButton22;

    /**
     * Opened in onCreate, where createDatabase has to succeed before openDatabase and getEmojiList
     * are called.
     */
    DatabaseHelper emojiDb;
    /**
     * One-based copy target, 1 to 23, set by onClick just before copyEmojiToClipboard reads it.
     */
    int clickedTextIndex;
    /**
     * Native ad container. It is hidden when the native ad fails to load, and after a successful
     * billing setup it also acts as a purchase trigger.
     */
    LinearLayout nativeAdLayout;
    ImageView backButton;
    ImageView purchaseOption1;
    LinearLayout purchaseOption4,adBannerLayout;
    /**
     * Next position in cardBackgrounds. cycleCardBackground applies this position first and then
     * advances it, wrapping at the array length.
     */
    int cardBackgroundIndex = 0;
    /**
     * Preferences "MyPref" holding "key" (shareStage), "key1" (exitStage) and "key2"
     * (premiumStatus); several handlers fetch it again before writing.
     */
    SharedPreferences myPrefs;
    /**
     * Fifteen drawable resource ids that cycleCardBackground applies in turn to all 23 card
     * layouts.
     */
    int[] cardBackgrounds = {2131165476, 2131165483, 2131165484, 2131165485, 2131165486, 2131165487, 2131165488, 2131165489,
            2131165490, 2131165477, 2131165478, 2131165479, 2131165480, 2131165481, 2131165482};
    /**
     * Start offset into emojiList. It is 0 here, so card N shows entry N - 1.
     */
    int textOffset = 0;
    /**
     * Preferences "payment". Its "check" boolean, default true, decides showAds, and a purchase or
     * consumption sets it to false.
     */
    SharedPreferences paymentPrefs;
    /**
     * Boxed copy of "check" read in onCreate, where it gates the banner, native ad and
     * interstitial loading.
     */
    Boolean showAds;
    /**
     * Stream used only by the pre-Q branch of shareCardImage, which opens, flushes and closes it
     * in one pass.
     */
    FileOutputStream outputStream = null;
    /**
     * Persisted under "key2". It is 0 until checkPremiumStatus's review flow completes
     * successfully and 3 afterwards. The prompt's Yes and row handlers start the review flow while
     * it is 0 and open the store page otherwise.
     */
    int premiumStatus;
    /**
     * In-memory only, so it is 0 on creation. onBackPressed shows the exit prompt only while it is
     * 0. Most prompt paths set it to 2, and each step that brings shareStage to 3 puts it back to
     * 0.
     */
    int promptStage;
    /**
     * Assigned and loaded only when showAds is true; otherwise it stays null.
     */
    private AdView adView;
    /**
     * Set by loadInterstitialAd's load callback and cleared once the ad is dismissed or fails to
     * show. Only onCreate starts a load, so after one showing it stays null for the rest of this
     * instance.
     */
    public InterstitialAd interstitialAd;
    /**
     * Store page opened by the prompt's Yes and row actions when premiumStatus is nonzero.
     */
    String storeUrl = "https://play.google.com/store/apps/details?id=com.example.EmojiArt";
    /**
     * Preferences "ads". clearAdsFlag writes false to its "flag" entry, and nothing in this class
     * writes true.
     */
    SharedPreferences adsPrefs;
    /**
     * In-memory copy of "flag", default true, read in onCreate and again in onStart.
     */
    boolean adsFlag;
    /**
     * Preferences "adscountPref". Its "adscountdone" boolean is read into adsCountDone in onCreate
     * and onStart, and no other code in this class uses that value.
     */
    SharedPreferences adsCountPrefs;
    boolean adsCountDone;

    /**
     * Copies the text of the card chosen by clickedTextIndex to the system clipboard and then
     * confirms with the copied dialog. onClick must set the index first; an index outside 1 to 23
     * leaves selectedText at its previous value.
     */
    private void copyEmojiToClipboard() {
        if (clickedTextIndex == 1) {
            selectedText = emojiText1.getText().toString();
        } else if (clickedTextIndex == 2) {
            selectedText = emojiText2.getText().toString();
        } else if (clickedTextIndex == 3) {
            selectedText = emojiText3.getText().toString();
        } else if (clickedTextIndex == 4) {
            selectedText = emojiText4.getText().toString();
        } else if (clickedTextIndex == 5) {
            selectedText = emojiText5.getText().toString();
        } else if (clickedTextIndex == 6) {
            selectedText = emojiText6.getText().toString();
        } else if (clickedTextIndex == 7) {
            selectedText = emojiText7.getText().toString();
        } else if (clickedTextIndex == 8) {
            selectedText = emojiText8.getText().toString();
        } else if (clickedTextIndex == 9) {
            selectedText = emojiText9.getText().toString();
        } else if (clickedTextIndex == 10) {
            selectedText = emojiText10.getText().toString();
        } else if (clickedTextIndex == 11) {
            selectedText = emojiText11.getText().toString();
        } else if (clickedTextIndex == 12) {
            selectedText = emojiText12.getText().toString();
        } else if (clickedTextIndex == 13) {
            selectedText = emojiText13.getText().toString();
        } else if (clickedTextIndex == 14) {
            selectedText = emojiText14.getText().toString();
        } else if (clickedTextIndex == 15) {
            selectedText = emojiText15.getText().toString();
        } else if (clickedTextIndex == 16) {
            selectedText = emojiText16.getText().toString();
        } else if (clickedTextIndex == 17) {
            selectedText = emojiText17.getText().toString();
        } else if (clickedTextIndex == 18) {
            selectedText = emojiText18.getText().toString();
        } else if (clickedTextIndex == 19) {
            selectedText = emojiText19.getText().toString();
        } else if (clickedTextIndex == 20) {
            selectedText = emojiText20.getText().toString();
        } else if (clickedTextIndex == 21) {
            selectedText = emojiText21.getText().toString();
        } else if (clickedTextIndex == 22) {
            selectedText = emojiText22.getText().toString();
        } else if (clickedTextIndex == 23) {
            selectedText = emojiText23.getText().toString();
        }

        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        // The label "Animals" only describes the clip. The + "" concatenation turns a null
        // selectedText into the four letters "null" rather than passing null.
        ClipData clip = ClipData.newPlainText("Animals", selectedText + "");
        clipboard.setPrimaryClip(clip);

        showCopiedDialog();

    }

    /**
     * Frees the drawing caches that shareCardImage enables on the item layouts. It is called after
     * the share chooser has been started, by which time the bitmap is already written to a file.
     */
    private void destroyLayoutCaches() {
        itemLayout1.destroyDrawingCache();
        itemLayout2.destroyDrawingCache();
        itemLayout3.destroyDrawingCache();
        itemLayout4.destroyDrawingCache();
        itemLayout5.destroyDrawingCache();
        itemLayout6.destroyDrawingCache();
        itemLayout7.destroyDrawingCache();
        itemLayout8.destroyDrawingCache();
        itemLayout9.destroyDrawingCache();
        itemLayout10.destroyDrawingCache();
        itemLayout11.destroyDrawingCache();
        itemLayout12.destroyDrawingCache();
        itemLayout13.destroyDrawingCache();
        itemLayout14.destroyDrawingCache();
        itemLayout15.destroyDrawingCache();
        itemLayout16.destroyDrawingCache();
        itemLayout17.destroyDrawingCache();
        itemLayout18.destroyDrawingCache();
        itemLayout19.destroyDrawingCache();
        itemLayout20.destroyDrawingCache();
        itemLayout21.destroyDrawingCache();
        itemLayout22.destroyDrawingCache();
        itemLayout23.destroyDrawingCache();
    }

    /**
     * Static lambda target for the copied dialog's OK button; the view argument is unused and
     * exists only to match the listener signature.
     */
    private static void dismissDialog(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * First button of the save dialog: opens the share choice dialog (image or text), then closes
     * the save dialog.
     */
    private void onSaveDialogRateClick(AlertDialog dialog, View view) {
        showRateDialog();
        dialog.dismiss();
    }

    /**
     * Second button of the save dialog: closes it, and if this save has just moved shareStage to
     * 3, shows the exit prompt.
     */
    private void onSaveDialogCloseClick(AlertDialog dialog, View view) {
        dialog.dismiss();
        if (shareStage == 3) {
            showExitPrompt();
        }
    }

    /**
     * Completion callback for MediaScannerConnection.scanFile that logs the scanned path and the
     * content uri it received; the uri is null when scanning failed.
     */
    private static void logScanResult(String path, Uri uri) {
        Log.i("ExternalStorage", "Scanned " + path + ":");
        Log.i("ExternalStorage", "-> uri=" + uri);
    }

    /**
     * Consume callback. On OK it records the ad-free state in "payment" and in showAds; for every
     * response code the debug message is logged first.
     */
    private void onPurchaseConsumed(BillingResult billingResult, String purchaseToken) {
        Log.i(ContentValues.TAG, billingResult.getDebugMessage());
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            SharedPreferences.Editor editor1 = paymentPrefs.edit();
            editor1.putBoolean("check", false);
            editor1.apply();
            showAds = false;
        }
    }

    /**
     * Shown when storage permission was denied and the system offers no rationale. The dialog
     * cannot be cancelled, so its single button is the only way out, and it leads to this app's
     * settings page, where the permission can be granted by hand.
     */
    public void showPermissionDialog() {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setMessage(Html.fromHtml("<font color='#000000'>You may need to <b>ALLOW</b> the Permissions messages to continue.<br/><br/>\n" +
                "    Your Data is <b>NOT</b> shared with us. The information is Saved in <b>YOUR</b> device only.</font>"));
        builder1.setCancelable(false);
        // cancel() closes the dialog before the settings screen starts; the "package" uri built
        // from getPackageName() tells that screen which app to show.
        builder1.setPositiveButton("Allow Permission", (dialog, id) -> {
                    dialog.cancel();
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
                }
        );

        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    /**
     * Confirms a copy with a custom-layout dialog whose OK button dismisses it.
     */
    public void showCopiedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Animals.this);
        final AlertDialog dialog = builder.create();
        // requestWindowFeature has to come before show(), which adds the window content; calling
        // it afterwards throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        // The layout is set after show() and replaces the default AlertDialog content. The button
        // lookup below works only because this layout is already in place.
        dialog.setContentView(2131427372);
        dialog.setCancelable(true);
        dialog.setTitle("");

        Button okButton = (Button) dialog.findViewById(2131230761);
        okButton.setOnClickListener(view -> dismissDialog(dialog, view));


    }

    /**
     * Renders the card at selectedCardIndex into a bitmap, writes it as a JPEG into the shared
     * Pictures directory, shows a dialog offering share or close, and then asks the media scanner
     * to index the file. It also advances shareStage and clears the ads flag. On SDK 29 and below
     * the caller must already hold WRITE_EXTERNAL_STORAGE, which onClick and
     * onRequestPermissionsResult check before calling.
     */
    public void saveCardImage() {
        // Steps shareStage 0 → 1 → 2 → 3 and persists each new value. At 3 or 4 no branch runs, so
        // the counter holds. Reaching 3 also resets promptStage to 0, which lets the exit prompt
        // show.
        if (shareStage == 0) {
            SharedPreferences.Editor editor = myPrefs.edit();
            editor.putInt("key", 1);
            editor.apply();
            shareStage = 1;
        } else if (shareStage == 1) {
            SharedPreferences.Editor editor = myPrefs.edit();
            editor.putInt("key", 2);
            editor.apply();
            shareStage = 2;
        } else if (shareStage == 2) {

            promptStage = 0;
            SharedPreferences.Editor editor = myPrefs.edit();
            editor.putInt("key", 3);
            editor.apply();
            shareStage = 3;

        }

        clearAdsFlag();

        // The folder is created when missing. mkdirs returns false if it already exists, and that
        // result is ignored.
        String path = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).toString();
        File dir = new File(path);
        dir.mkdirs();
        // File names have the form Image-n.jpg, with n drawn from 0 to 9999; for example n = 42
        // gives Image-42.jpg, and if that file exists a new n is drawn until an unused name turns
        // up.
        Random generator = new Random();
        int n = 10000;
        n = generator.nextInt(n);
        String fname = "Image-" + n + ".jpg";
        File file = new File(dir, fname);
        while (file.exists()) {
            n = generator.nextInt(10000);
            fname = "Image-" + n + ".jpg";
            file = new File(dir, fname);
        }
        try {
            // bitmap stays null when selectedCardIndex is outside 0 to 22; the write below then
            // creates an empty file.
            Bitmap bitmap = null;
            if (selectedCardIndex == 0) {
                // The bitmap takes the card's current laid-out size. A card with zero width or
                // height makes createBitmap throw, and the catch below turns that into the "Unable
                // to save image" toast. Drawing onto a fresh Canvas captures the card together
                // with its current background.
                bitmap = Bitmap.createBitmap(cardLayout0.getWidth(), cardLayout0.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                cardLayout0.draw(canvas);
                // The save button of the card being saved switches to its disabled style;
                // resetSaveButtons below repeats this after re-enabling all the others.
                saveButton0.setBackgroundResource(2131165374);
                saveButton0.setEnabled(false);
            } else if (selectedCardIndex == 1) {
                bitmap = Bitmap.createBitmap(cardLayout1.getWidth(), cardLayout1.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                cardLayout1.draw(canvas);
                saveButton1.setBackgroundResource(2131165374);
                saveButton1.setEnabled(false);
            } else if (selectedCardIndex == 2) {
                bitmap = Bitmap.createBitmap(cardLayout2.getWidth(), cardLayout2.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                cardLayout2.draw(canvas);
                saveButton2.setBackgroundResource(2131165374);
                saveButton2.setEnabled(false);
            } else if (selectedCardIndex == 3) {
                bitmap = Bitmap.createBitmap(cardLayout3.getWidth(), cardLayout3.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                cardLayout3.draw(canvas);
                saveButton3.setBackgroundResource(2131165374);
                saveButton3.setEnabled(false);
            } else if (selectedCardIndex == 4) {
                bitmap = Bitmap.createBitmap(cardLayout4.getWidth(), cardLayout4.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                cardLayout4.draw(canvas);
                saveButton4.setBackgroundResource(2131165374);
                saveButton4.setEnabled(false);
            } else if (selectedCardIndex == 5) {
                bitmap = Bitmap.createBitmap(cardLayout5.getWidth(), cardLayout5.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                cardLayout5.draw(canvas);
                saveButton5.setBackgroundResource(2131165374);
                saveButton5.setEnabled(false);
            } else if (selectedCardIndex == 6) {
                bitmap = Bitmap.createBitmap(cardLayout6.getWidth(), cardLayout6.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                cardLayout6.draw(canvas);
                saveButton6.setBackgroundResource(2131165374);
                saveButton6.setEnabled(false);
            } else if (selectedCardIndex == 7) {
                bitmap = Bitmap.createBitmap(cardLayout7.getWidth(), cardLayout7.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                cardLayout7.draw(canvas);
                saveButton7.setBackgroundResource(2131165374);
                saveButton7.setEnabled(false);
            } else if (selectedCardIndex == 8) {
                bitmap = Bitmap.createBitmap(cardLayout8.getWidth(), cardLayout8.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                cardLayout8.draw(canvas);
                saveButton8.setBackgroundResource(2131165374);
                saveButton8.setEnabled(false);
            } else if (selectedCardIndex == 9) {
                bitmap = Bitmap.createBitmap(cardLayout9.getWidth(), cardLayout9.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                cardLayout9.draw(canvas);
                saveButton9.setBackgroundResource(2131165374);
                saveButton9.setEnabled(false);
            } else if (selectedCardIndex == 10) {
                bitmap = Bitmap.createBitmap(cardLayout10.getWidth(), cardLayout10.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                cardLayout10.draw(canvas);
                saveButton10.setBackgroundResource(2131165374);
                saveButton10.setEnabled(false);
            } else if (selectedCardIndex == 11) {
                bitmap = Bitmap.createBitmap(cardLayout11.getWidth(), cardLayout11.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                cardLayout11.draw(canvas);
                saveButton11.setBackgroundResource(2131165374);
                saveButton11.setEnabled(false);
            } else if (selectedCardIndex == 12) {
                bitmap = Bitmap.createBitmap(cardLayout12.getWidth(), cardLayout12.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                cardLayout12.draw(canvas);
                saveButton12.setBackgroundResource(2131165374);
                saveButton12.setEnabled(false);
            } else if (selectedCardIndex == 13) {
                bitmap = Bitmap.createBitmap(cardLayout13.getWidth(), cardLayout13.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                cardLayout13.draw(canvas);
                saveButton13.setBackgroundResource(2131165374);
                saveButton13.setEnabled(false);
            } else if (selectedCardIndex == 14) {
                bitmap = Bitmap.createBitmap(cardLayout14.getWidth(), cardLayout14.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                cardLayout14.draw(canvas);
                saveButton14.setBackgroundResource(2131165374);
                saveButton14.setEnabled(false);
            } else if (selectedCardIndex == 15) {
                bitmap = Bitmap.createBitmap(cardLayout15.getWidth(), cardLayout15.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                cardLayout15.draw(canvas);
                saveButton15.setBackgroundResource(2131165374);
                saveButton15.setEnabled(false);
            } else if (selectedCardIndex == 16) {
                bitmap = Bitmap.createBitmap(cardLayout16.getWidth(), cardLayout16.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                cardLayout16.draw(canvas);
                saveButton16.setBackgroundResource(2131165374);
                saveButton16.setEnabled(false);
            } else if (selectedCardIndex == 17) {
                bitmap = Bitmap.createBitmap(cardLayout17.getWidth(), cardLayout17.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                cardLayout17.draw(canvas);
                saveButton17.setBackgroundResource(2131165374);
                saveButton17.setEnabled(false);
            } else if (selectedCardIndex == 18) {
                bitmap = Bitmap.createBitmap(cardLayout18.getWidth(), cardLayout18.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                cardLayout18.draw(canvas);
                saveButton18.setBackgroundResource(2131165374);
                saveButton18.setEnabled(false);
            } else if (selectedCardIndex == 19) {
                bitmap = Bitmap.createBitmap(cardLayout19.getWidth(), cardLayout19.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                cardLayout19.draw(canvas);
                saveButton19.setBackgroundResource(2131165374);
                saveButton19.setEnabled(false);
            } else if (selectedCardIndex == 20) {
                bitmap = Bitmap.createBitmap(cardLayout20.getWidth(), cardLayout20.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                cardLayout20.draw(canvas);
                saveButton20.setBackgroundResource(2131165374);
                saveButton20.setEnabled(false);
            } else if (selectedCardIndex == 21) {
                bitmap = Bitmap.createBitmap(cardLayout21.getWidth(), cardLayout21.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                cardLayout21.draw(canvas);
                saveButton21.setBackgroundResource(2131165374);
                saveButton21.setEnabled(false);
            } else if (selectedCardIndex == 22) {
                bitmap = Bitmap.createBitmap(cardLayout22.getWidth(), cardLayout22.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                cardLayout22.draw(canvas);
                saveButton22.setBackgroundResource(2131165374);
                saveButton22.setEnabled(false);
            }

            // Re-enables every save button, then disables the one at selectedCardIndex again, so
            // exactly one save button is disabled afterwards.
            resetSaveButtons();
            // try-with-resources closes the stream even if compress throws; JPEG quality 90 is
            // used for saved images.
            try (FileOutputStream out = new FileOutputStream(file)) {
                if (bitmap != null)
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
            }
            // The confirmation dialog is built only after the file has been written, so an
            // exception above skips it.
            AlertDialog.Builder builder = new AlertDialog.Builder(Animals.this);
            final AlertDialog dialog1 = builder.create();
            // show() runs before setContentView so the custom layout replaces the default content,
            // and the findViewById calls below depend on that.
            dialog1.show();
            dialog1.setContentView(2131427389);
            // Not cancelable, so only its two buttons close it, and the close button is the one
            // that triggers the exit prompt at shareStage 3.
            dialog1.setCancelable(false);
            dialog1.setTitle("");
            Button rateButton = (Button) dialog1.findViewById(2131230761);
            Button ok_button = (Button) dialog1.findViewById(2131230733);
            rateButton.setOnClickListener(view -> onSaveDialogRateClick(dialog1, view));
            ok_button.setOnClickListener(view -> onSaveDialogCloseClick(dialog1, view));

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to save image", Toast.LENGTH_SHORT).show();
            return;
        }

        finally
        {
            // Each card layout's drawing cache is released whether or not the save succeeded. The
            // save draws onto its own Canvas, so this clears caches that shareCardImage may have
            // enabled on the same views.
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
            cardLayout11.destroyDrawingCache();
            cardLayout12.destroyDrawingCache();
            cardLayout13.destroyDrawingCache();
            cardLayout14.destroyDrawingCache();
            cardLayout15.destroyDrawingCache();
            cardLayout16.destroyDrawingCache();
            cardLayout17.destroyDrawingCache();
            cardLayout18.destroyDrawingCache();
            cardLayout19.destroyDrawingCache();
            cardLayout20.destroyDrawingCache();
            cardLayout21.destroyDrawingCache();
            cardLayout22.destroyDrawingCache();

        }

        // Reached only on success. The scan registers the new JPEG with the media store and
        // reports back through logScanResult.
        MediaScannerConnection.scanFile(this, new String[]{file.toString()}, null, (path1, uri) -> logScanResult(path1, uri));
    }

    /**
     * Restores all 23 save buttons to enabled with the normal background, then disables and
     * restyles the one matching selectedCardIndex; with an index outside 0 to 22, every button
     * ends up enabled.
     */
    public void resetSaveButtons() {
        saveButton0.setEnabled(true);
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

        saveButton0.setBackgroundResource(2131165373);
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

        if (selectedCardIndex == 0) {
            saveButton0.setBackgroundResource(2131165374);
            saveButton0.setEnabled(false);
        } else if (selectedCardIndex == 1) {
            saveButton1.setBackgroundResource(2131165374);
            saveButton1.setEnabled(false);
        } else if (selectedCardIndex == 2) {
            saveButton2.setBackgroundResource(2131165374);
            saveButton2.setEnabled(false);
        } else if (selectedCardIndex == 3) {
            saveButton3.setBackgroundResource(2131165374);
            saveButton3.setEnabled(false);
        } else if (selectedCardIndex == 4) {
            saveButton4.setBackgroundResource(2131165374);
            saveButton4.setEnabled(false);
        } else if (selectedCardIndex == 5) {
            saveButton5.setBackgroundResource(2131165374);
            saveButton5.setEnabled(false);
        } else if (selectedCardIndex == 6) {
            saveButton6.setBackgroundResource(2131165374);
            saveButton6.setEnabled(false);
        } else if (selectedCardIndex == 7) {
            saveButton7.setBackgroundResource(2131165374);
            saveButton7.setEnabled(false);
        } else if (selectedCardIndex == 8) {
            saveButton8.setBackgroundResource(2131165374);
            saveButton8.setEnabled(false);
        } else if (selectedCardIndex == 9) {
            saveButton9.setBackgroundResource(2131165374);
            saveButton9.setEnabled(false);
        } else if (selectedCardIndex == 10) {
            saveButton10.setBackgroundResource(2131165374);
            saveButton10.setEnabled(false);
        } else if (selectedCardIndex == 11) {
            saveButton11.setBackgroundResource(2131165374);
            saveButton11.setEnabled(false);
        } else if (selectedCardIndex == 12) {
            saveButton12.setBackgroundResource(2131165374);
            saveButton12.setEnabled(false);
        } else if (selectedCardIndex == 13) {
            saveButton13.setBackgroundResource(2131165374);
            saveButton13.setEnabled(false);
        } else if (selectedCardIndex == 14) {
            saveButton14.setBackgroundResource(2131165374);
            saveButton14.setEnabled(false);
        } else if (selectedCardIndex == 15) {
            saveButton15.setBackgroundResource(2131165374);
            saveButton15.setEnabled(false);
        } else if (selectedCardIndex == 16) {
            saveButton16.setBackgroundResource(2131165374);
            saveButton16.setEnabled(false);
        } else if (selectedCardIndex == 17) {
            saveButton17.setBackgroundResource(2131165374);
            saveButton17.setEnabled(false);
        } else if (selectedCardIndex == 18) {
            saveButton18.setBackgroundResource(2131165374);
            saveButton18.setEnabled(false);
        } else if (selectedCardIndex == 19) {
            saveButton19.setBackgroundResource(2131165374);
            saveButton19.setEnabled(false);
        } else if (selectedCardIndex == 20) {
            saveButton20.setBackgroundResource(2131165374);
            saveButton20.setEnabled(false);
        } else if (selectedCardIndex == 21) {
            saveButton21.setBackgroundResource(2131165374);
            saveButton21.setEnabled(false);
        } else if (selectedCardIndex == 22) {
            saveButton22.setBackgroundResource(2131165374);
            saveButton22.setEnabled(false);
        }
    }

    /**
     * Consumes only completed purchases, so pending ones, allowed by enablePendingPurchases in
     * onCreate, are skipped. Consuming lets the same in-app product be bought again, while the
     * ad-free state stays in the "payment" preferences.
     */
    void consumePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            // consume a completed purchase
            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
            ConsumeResponseListener listener = this::onPurchaseConsumed;
            billingClient.consumeAsync(consumeParams, listener);
        }
    }

    /**
     * Receives results of the purchase flow started by the buyProduct methods. An OK result with
     * at least one PURCHASED entry stores the ad-free state, closes this activity and opens
     * Categories, and every entry is then passed to consumePurchase, which skips unfinished ones.
     * ITEM_ALREADY_OWNED stores the same ad-free state without leaving. A cancellation is only
     * logged, and other codes are ignored.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            boolean purchased = false;
            // purchases may be null even with an OK code, so both loops check for it.
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        purchased = true;
                    }
                }
            }
            if (purchased) {
                SharedPreferences.Editor editor1 = paymentPrefs.edit();
                editor1.putBoolean("check", false);
                editor1.apply();
                showAds = false;
                // finish() only schedules the activity's end, so the consume loop below still runs
                // in this same call.
                finish();
                startActivity(new Intent(getApplicationContext(), Categories.class));
            }
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    consumePurchase(purchase);
                }
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.d("msg", "loadAllSKUs: cancel");
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            SharedPreferences.Editor editor1 = paymentPrefs.edit();
            editor1.putBoolean("check", false);
            editor1.apply();
            showAds = false;
        }
    }

    /**
     * Loads an interstitial using the ad unit id from a string resource and keeps it in
     * interstitialAd. Its full-screen callbacks end this activity once the ad closes or fails to
     * show, because showInterstitialOrFinish shows the ad in place of finishing.
     */
    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(2131624019), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Handle the error
                Log.i("MainActivity", loadAdError.getMessage());
                // With interstitialAd null, a later back press goes through
                // showInterstitialOrFinish straight to finish().
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                // The callbacks are attached as soon as the ad loads, so they are in place before
                // show() can be called.
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        promptStage = 2;
                        // Cleared because a shown interstitial cannot be shown a second time.
                        interstitialAd = null;
                        // Categories.startCountdown() is called only on this dismissal path, not
                        // when showing fails.
                        Categories.startCountdown();
                        // Completes the back navigation that showInterstitialOrFinish held back
                        // while the ad was on screen.
                        finish();
                        Log.d("TAG", "The ad was dismissed.");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.

                        interstitialAd = null;
                        Log.d("TAG", "The ad failed to show.");
                        // The activity still finishes when the ad cannot be shown, so the back
                        // press that triggered it still closes the screen.
                        finish();
                    }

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
     * Asks Play Billing for the details of the single in-app product "stop.ads". It is called from
     * onBillingSetupFinished only after an OK setup, and the answer goes to setupPurchaseOptions.
     */
    public void queryRemoveAdsProduct() {
        List<String> skuList = new ArrayList<>();
        skuList.add("stop.ads");

        SkuDetailsParams.Builder params = SkuDetailsParams
                .newBuilder();

        params.setSkusList(skuList).setType("inapp");


        billingClient.querySkuDetailsAsync(params.build(), this::setupPurchaseOptions);

    }

    /**
     * Back arrow handler, routed through onBackPressed so the same prompt and interstitial rules
     * apply as for the system back key.
     */
    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Toolbar share icon handler, which sends a plain-text invitation to install the app.
     */
    private void onShareClicked(View view) {
        shareApp();
    }

    // placeholder action until setupPurchaseOptions assigns the purchase flow
    private static void noOp(View view) {
    }

    /**
     * Applies the background at cardBackgroundIndex to all 23 item layouts, then advances the
     * index with wrap-around. With 15 entries, a tap at index 14 applies the last drawable and the
     * next tap starts again at 0. The item layouts are the card layouts, so saved and shared
     * images carry the chosen background.
     */
    private void cycleCardBackground(View view) {
        itemLayout1.setBackgroundResource(cardBackgrounds[cardBackgroundIndex]);
        itemLayout2.setBackgroundResource(cardBackgrounds[cardBackgroundIndex]);
        itemLayout3.setBackgroundResource(cardBackgrounds[cardBackgroundIndex]);
        itemLayout4.setBackgroundResource(cardBackgrounds[cardBackgroundIndex]);
        itemLayout5.setBackgroundResource(cardBackgrounds[cardBackgroundIndex]);
        itemLayout6.setBackgroundResource(cardBackgrounds[cardBackgroundIndex]);
        itemLayout7.setBackgroundResource(cardBackgrounds[cardBackgroundIndex]);
        itemLayout8.setBackgroundResource(cardBackgrounds[cardBackgroundIndex]);
        itemLayout9.setBackgroundResource(cardBackgrounds[cardBackgroundIndex]);
        itemLayout10.setBackgroundResource(cardBackgrounds[cardBackgroundIndex]);
        itemLayout11.setBackgroundResource(cardBackgrounds[cardBackgroundIndex]);
        itemLayout12.setBackgroundResource(cardBackgrounds[cardBackgroundIndex]);
        itemLayout13.setBackgroundResource(cardBackgrounds[cardBackgroundIndex]);
        itemLayout14.setBackgroundResource(cardBackgrounds[cardBackgroundIndex]);
        itemLayout15.setBackgroundResource(cardBackgrounds[cardBackgroundIndex]);
        itemLayout16.setBackgroundResource(cardBackgrounds[cardBackgroundIndex]);
        itemLayout17.setBackgroundResource(cardBackgrounds[cardBackgroundIndex]);
        itemLayout18.setBackgroundResource(cardBackgrounds[cardBackgroundIndex]);
        itemLayout19.setBackgroundResource(cardBackgrounds[cardBackgroundIndex]);
        itemLayout20.setBackgroundResource(cardBackgrounds[cardBackgroundIndex]);
        itemLayout21.setBackgroundResource(cardBackgrounds[cardBackgroundIndex]);
        itemLayout22.setBackgroundResource(cardBackgrounds[cardBackgroundIndex]);
        itemLayout23.setBackgroundResource(cardBackgrounds[cardBackgroundIndex]);
        cardBackgroundIndex++;
        if (cardBackgroundIndex == cardBackgrounds.length) {
            cardBackgroundIndex = 0;
        }
    }

    /**
     * Same effect as the Yes button. With premiumStatus 0 it starts the review flow and closes the
     * prompt; otherwise it fixes both stages at 4 and opens the store page in a viewer app.
     */
    private void onPromptRowClick(AlertDialog dialog, View view) {
        if (premiumStatus == 0) {
            promptStage = 2;
            checkPremiumStatus();
            dialog.dismiss();
        } else {
            dialog.dismiss();
            // Stage 4 matches no step branch in the save and share methods and fails the exitStage
            // == 2 tests in onBackPressed, so the prompt does not come back.
            shareStage = 4;
            exitStage = 4;
            myPrefs = getSharedPreferences("MyPref", MODE_PRIVATE);
            SharedPreferences.Editor editor = myPrefs.edit();
            editor.putInt("key", shareStage);
            editor.putInt("key1", exitStage);
            editor.apply();
            Uri uri = Uri.parse(storeUrl);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    /**
     * Yes button of the exit prompt; its logic is identical to onPromptRowClick.
     */
    private void onPromptYesClick(AlertDialog dialog, View view) {
        // premiumStatus 0 means no review flow has completed yet. promptStage 2 keeps
        // onBackPressed from reopening the prompt while the flow runs.
        if (premiumStatus == 0) {
            promptStage = 2;
            checkPremiumStatus();
            dialog.dismiss();
        } else {
            dialog.dismiss();
            shareStage = 4;
            exitStage = 4;
            myPrefs = getSharedPreferences("MyPref", MODE_PRIVATE);
            SharedPreferences.Editor editor = myPrefs.edit();
            editor.putInt("key", shareStage);
            editor.putInt("key1", exitStage);
            editor.apply();
            Uri uri = Uri.parse(storeUrl);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    /**
     * No button: closes the prompt and persists stage 4 for both counters, ending the prompt cycle
     * without opening anything.
     */
    private void onPromptNoClick(AlertDialog dialog, View view) {
        dialog.dismiss();
        shareStage = 4;
        exitStage = 4;
        myPrefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putInt("key", shareStage);
        editor.putInt("key1", exitStage);
        editor.apply();
    }

    /**
     * Later button. When the prompt came from the share counter (shareStage 3), it resets both
     * counters to 0, so three more saves or shares are needed before it shows again. Otherwise, if
     * exitStage is 2, it closes the activity and resets exitStage. If neither holds, only
     * promptStage changes and the dialog stays open.
     */
    private void onPromptLaterClick(AlertDialog dialog, View view) {
        promptStage = 2;
        if (shareStage == 3) {
            dialog.dismiss();
            shareStage = 0;
            myPrefs = getSharedPreferences("MyPref", MODE_PRIVATE);
            SharedPreferences.Editor editor = myPrefs.edit();
            editor.putInt("key", shareStage);
            editor.putInt("key1", 0);
            editor.apply();
        } else if (exitStage == 2) {
            // finish() runs before the preference write and dismiss(), which still execute in this
            // call.
            finish();
            exitStage = 0;
            myPrefs = getSharedPreferences("MyPref", MODE_PRIVATE);
            SharedPreferences.Editor editor = myPrefs.edit();
            editor.putInt("key1", exitStage);
            editor.apply();
            dialog.dismiss();
        }
    }

    /**
     * Image icon of the share choice dialog: shares the card at selectedItemIndex as a picture,
     * then closes the dialog.
     */
    private void onRateShareImageClick(AlertDialog dialog, View view) {
        shareCardImage();
        dialog.dismiss();
    }

    /**
     * Text icon of the share choice dialog: shares the card's text, then closes the dialog.
     */
    private void onRateShareTextClick(AlertDialog dialog, View view) {
        shareTextSelected();
        dialog.dismiss();
    }

    /**
     * Close icon of the share choice dialog; it dismisses without sharing and leaves shareStage
     * untouched.
     */
    private static void dismissRateDialog(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Launches the purchase flow for the first product returned by queryRemoveAdsProduct. The
     * launch's response code is read and dropped, and the outcome arrives later in
     * onPurchasesUpdated. Exceptions, for example from an empty list that has no index 0, are
     * printed and ignored.
     */
    private void buyProduct1(List skuDetailsList, View view) {
        try {
            billingClient.launchBillingFlow(Animals.this, BillingFlowParams.newBuilder().setSkuDetails((SkuDetails) skuDetailsList.get(0)).build()).getResponseCode();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same purchase launch as buyProduct1; setupPurchaseOptions binds it to a different view.
     */
    private void buyProduct2(List skuDetailsList, View view) {
        try {
            billingClient.launchBillingFlow(Animals.this, BillingFlowParams.newBuilder().setSkuDetails((SkuDetails) skuDetailsList.get(0)).build()).getResponseCode();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same purchase launch as buyProduct1; setupPurchaseOptions binds it to the native ad
     * container.
     */
    private void buyProduct3(List skuDetailsList, View view) {
        try {
            billingClient.launchBillingFlow(Animals.this, BillingFlowParams.newBuilder().setSkuDetails((SkuDetails) skuDetailsList.get(0)).build()).getResponseCode();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same purchase launch as buyProduct1; setupPurchaseOptions binds it to purchaseOption4.
     */
    private void buyProduct4(List skuDetailsList, View view) {
        try {
            billingClient.launchBillingFlow(Animals.this, BillingFlowParams.newBuilder().setSkuDetails((SkuDetails) skuDetailsList.get(0)).build()).getResponseCode();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Callback for the product details query. On OK with a non-null list it turns four views into
     * purchase buttons, replacing the noOp listener on purchaseOption1 and giving the two ad
     * containers and purchaseOption4 their first listeners. On any other result the views keep
     * whatever listeners they had. The list may still be empty, and the buyProduct methods catch
     * that case.
     */
    private void setupPurchaseOptions(BillingResult result, List skuDetailsList) {
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
            purchaseOption1.setOnClickListener(view -> buyProduct1(skuDetailsList, view));
            adBannerLayout.setOnClickListener(view -> buyProduct2(skuDetailsList, view));
            nativeAdLayout.setOnClickListener(view -> buyProduct3(skuDetailsList, view));
            purchaseOption4.setOnClickListener(view -> buyProduct4(skuDetailsList, view));


        }
    }

    /**
     * Request code 2 marks the share intents started by shareCardImage and shareEmojiText. When
     * that share moved the counter to 3, the exit prompt shows once the user returns. The result
     * code is not checked, so a cancelled share counts the same as a completed one.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            if (shareStage == 3) {
                showExitPrompt();
            }
        }
    }

    /**
     * Three cases. With exitStage 2, shareStage not 4 and promptStage 0, it shows the exit prompt
     * and sets promptStage to 2; for example exitStage 2 and shareStage 1 open the prompt on the
     * first back press. With the same stages and promptStage already 2, it resets promptStage and
     * finishes, so the second back press leaves. In every other case, when
     * Categories.countdownSeconds is 0 the interstitial is tried, otherwise the activity just
     * finishes.
     */
    @Override
    public void onBackPressed() {
        if (exitStage == 2 && shareStage != 4 && promptStage == 0) {
            showExitPrompt();
            promptStage = 2;
        } else if (exitStage == 2 && shareStage != 4) {
            promptStage = 0;
            finish();
        } else {
            if (Categories.countdownSeconds == 0L) {
                showInterstitialOrFinish();
            } else {
                finish();
            }
        }
    }

    /**
     * Single dispatcher for the 69 copy, save and share buttons wired in onCreate, switching on
     * the view id. Copy cases set clickedTextIndex, save cases set selectedCardIndex and
     * selectedItemIndex, and share cases set selectedItemIndex. Any id not listed falls to default
     * and does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // copy buttons

            case 2131230918:
                // Each copy case sets the one-based index before copyEmojiToClipboard reads it;
                // for example the third copy button sets 3 and copies emojiText3.
                clickedTextIndex = 1;
                copyEmojiToClipboard();
                break;
            case 2131230929:
                clickedTextIndex = 2;
                copyEmojiToClipboard();
                break;
            case 2131230940:
                clickedTextIndex = 3;
                copyEmojiToClipboard();
                break;
            case 2131230942:
                clickedTextIndex = 4;
                copyEmojiToClipboard();
                break;
            case 2131230943:
                clickedTextIndex = 5;
                copyEmojiToClipboard();
                break;
            case 2131230944:
                clickedTextIndex = 6;
                copyEmojiToClipboard();
                break;
            case 2131230945:
                clickedTextIndex = 7;
                copyEmojiToClipboard();
                break;
            case 2131230946:
                clickedTextIndex = 8;
                copyEmojiToClipboard();
                break;
            case 2131230947:
                clickedTextIndex = 9;
                copyEmojiToClipboard();
                break;
            case 2131230919:
                clickedTextIndex = 10;
                copyEmojiToClipboard();
                break;
            case 2131230920:
                clickedTextIndex = 11;
                copyEmojiToClipboard();
                break;
            case 2131230921:
                clickedTextIndex = 12;
                copyEmojiToClipboard();
                break;
            case 2131230922:
                clickedTextIndex = 13;
                copyEmojiToClipboard();
                break;
            case 2131230923:
                clickedTextIndex = 14;
                copyEmojiToClipboard();
                break;
            case 2131230924:
                clickedTextIndex = 15;
                copyEmojiToClipboard();
                break;
            case 2131230925:
                clickedTextIndex = 16;
                copyEmojiToClipboard();
                break;
            case 2131230926:
                clickedTextIndex = 17;
                copyEmojiToClipboard();
                break;
            case 2131230927:
                clickedTextIndex = 18;
                copyEmojiToClipboard();
                break;
            case 2131230928:
                clickedTextIndex = 19;
                copyEmojiToClipboard();
                break;
            case 2131230930:
                clickedTextIndex = 20;
                copyEmojiToClipboard();
                break;
            case 2131230931:
                clickedTextIndex = 21;
                copyEmojiToClipboard();
                break;
            case 2131230932:
                clickedTextIndex = 22;
                copyEmojiToClipboard();
                break;
            case 2131230933:
                clickedTextIndex = 23;
                copyEmojiToClipboard();
                break;

            // save buttons

            case 2131230964:
                // On SDK 29 and below, saving into the shared Pictures folder needs
                // WRITE_EXTERNAL_STORAGE. Above 29 the check is skipped and the save runs
                // directly.
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Animals.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // The permission request is asynchronous, so the card indexes assigned
                        // here are read later by onRequestPermissionsResult, which calls
                        // saveCardImage for request code 1 once permission is granted.
                        ActivityCompat.requestPermissions(Animals.this, storagePermissions, 1);
                        selectedCardIndex = 0;
                        selectedItemIndex = 1;
                    } else {
                        selectedCardIndex = 0;
                        selectedItemIndex = 1;
                        saveCardImage();
                        clearAdsFlag();
                    }
                }
                else{
                    selectedCardIndex = 0;
                    selectedItemIndex = 1;
                    saveCardImage();
                    clearAdsFlag();
                }
                break;
            case 2131230975:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Animals.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Animals.this, storagePermissions, 1);
                        selectedCardIndex = 1;
                        selectedItemIndex = 2;
                    } else {
                        selectedCardIndex = 1;
                        selectedItemIndex = 2;
                        saveCardImage();
                    }
                }
                else{
                    selectedCardIndex = 1;
                    selectedItemIndex = 2;
                    saveCardImage();
                }
                break;
            case 2131230986:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Animals.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Animals.this, storagePermissions, 1);
                        selectedCardIndex = 2;
                        selectedItemIndex = 3;
                    } else {
                        selectedCardIndex = 2;
                        selectedItemIndex = 3;
                        saveCardImage();
                    }
                }
                else{
                    selectedCardIndex = 2;
                    selectedItemIndex = 3;
                    saveCardImage();
                }
                break;
            case 2131230988:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Animals.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Animals.this, storagePermissions, 1);
                        selectedCardIndex = 3;
                        selectedItemIndex = 4;
                    } else {
                        selectedCardIndex = 3;
                        selectedItemIndex = 4;
                        saveCardImage();
                    }
                }
                else{
                    selectedCardIndex = 3;
                    selectedItemIndex = 4;
                    saveCardImage();
                }
                break;
            case 2131230989:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Animals.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Animals.this, storagePermissions, 1);
                        selectedCardIndex = 4;
                        selectedItemIndex = 5;
                    } else {
                        selectedCardIndex = 4;
                        selectedItemIndex = 5;
                        saveCardImage();
                    }
                }
                else{
                    selectedCardIndex = 4;
                    selectedItemIndex = 5;
                    saveCardImage();
                }
                break;
            case 2131230990:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Animals.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Animals.this, storagePermissions, 1);
                        selectedCardIndex = 5;
                        selectedItemIndex = 6;
                    } else {
                        selectedCardIndex = 5;
                        selectedItemIndex = 6;
                        saveCardImage();
                    }
                }
                else{
                    selectedCardIndex = 5;
                    selectedItemIndex = 6;
                    saveCardImage();
                }
                break;
            case 2131230991:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Animals.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Animals.this, storagePermissions, 1);
                        selectedCardIndex = 6;
                        selectedItemIndex = 7;
                    } else {
                        selectedCardIndex = 6;
                        selectedItemIndex = 7;
                        saveCardImage();
                    }
                }
                else{
                    selectedCardIndex = 6;
                    selectedItemIndex = 7;
                    saveCardImage();
                }
                break;
            case 2131230992:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Animals.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Animals.this, storagePermissions, 1);
                        selectedCardIndex = 7;
                        selectedItemIndex = 8;
                    } else {
                        selectedCardIndex = 7;
                        selectedItemIndex = 8;
                        saveCardImage();
                    }
                }
                else{
                    selectedCardIndex = 7;
                    selectedItemIndex = 8;
                    saveCardImage();
                }
                break;
            case 2131230993:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Animals.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Animals.this, storagePermissions, 1);
                        selectedCardIndex = 8;
                        selectedItemIndex = 9;
                    } else {
                        selectedCardIndex = 8;
                        selectedItemIndex = 9;
                        saveCardImage();
                    }
                }
                else{
                    selectedCardIndex = 8;
                    selectedItemIndex = 9;
                    saveCardImage();
                }
                break;
            case 2131230965:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Animals.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Animals.this, storagePermissions, 1);
                        selectedCardIndex = 9;
                        selectedItemIndex = 10;
                    } else {
                        selectedCardIndex = 9;
                        selectedItemIndex = 10;
                        saveCardImage();
                    }
                }
                else{
                    selectedCardIndex = 9;
                    selectedItemIndex = 10;
                    saveCardImage();
                }
                break;
            case 2131230966:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Animals.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Animals.this, storagePermissions, 1);
                        selectedCardIndex = 10;
                        selectedItemIndex = 11;
                    } else {
                        selectedCardIndex = 10;
                        selectedItemIndex = 11;
                        saveCardImage();
                    }
                }
                else{
                    selectedCardIndex = 10;
                    selectedItemIndex = 11;
                    saveCardImage();
                }
                break;
            case 2131230967:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Animals.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Animals.this, storagePermissions, 1);
                        selectedCardIndex = 11;
                        selectedItemIndex = 12;
                    } else {
                        selectedCardIndex = 11;
                        selectedItemIndex = 12;
                        saveCardImage();
                    }
                }
                else{
                    selectedCardIndex = 11;
                    selectedItemIndex = 12;
                    saveCardImage();
                }
                break;
            case 2131230968:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Animals.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Animals.this, storagePermissions, 1);
                        selectedCardIndex = 12;
                        selectedItemIndex = 13;
                    } else {
                        selectedCardIndex = 12;
                        selectedItemIndex = 13;
                        saveCardImage();
                    }
                }
                else{
                    selectedCardIndex = 12;
                    selectedItemIndex = 13;
                    saveCardImage();
                }
                break;
            case 2131230969:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Animals.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Animals.this, storagePermissions, 1);
                        selectedCardIndex = 13;
                        selectedItemIndex = 14;
                    } else {
                        selectedCardIndex = 13;
                        selectedItemIndex = 14;
                        saveCardImage();
                    }
                }
                else{
                    selectedCardIndex = 13;
                    selectedItemIndex = 14;
                    saveCardImage();
                }
                break;
            case 2131230970:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Animals.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Animals.this, storagePermissions, 1);
                        selectedCardIndex = 14;
                        selectedItemIndex = 15;
                    } else {
                        selectedCardIndex = 14;
                        selectedItemIndex = 15;
                        saveCardImage();
                    }
                }
                else{
                    selectedCardIndex = 14;
                    selectedItemIndex = 15;
                    saveCardImage();
                }
                break;
            case 2131230971:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Animals.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Animals.this, storagePermissions, 1);
                        selectedCardIndex = 15;
                        selectedItemIndex = 16;
                    } else {
                        selectedCardIndex = 15;
                        selectedItemIndex = 16;
                        saveCardImage();
                    }
                }
                else{
                    selectedCardIndex = 15;
                    selectedItemIndex = 16;
                    saveCardImage();
                }
                break;
            case 2131230972:
                // Same logic as the other save cases, with the version test and the permission
                // test joined into one condition.
                if (Build.VERSION.SDK_INT <= 29 && ContextCompat.checkSelfPermission(Animals.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Animals.this, storagePermissions, 1);
                    selectedCardIndex = 16;
                    selectedItemIndex = 17;
                } else {
                    selectedCardIndex = 16;
                    selectedItemIndex = 17;
                    saveCardImage();
                }
                break;
            case 2131230973:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Animals.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Animals.this, storagePermissions, 1);
                        selectedCardIndex = 17;
                        selectedItemIndex = 18;
                    } else {
                        selectedCardIndex = 17;
                        selectedItemIndex = 18;
                        saveCardImage();
                    }
                }
                else{
                    selectedCardIndex = 17;
                    selectedItemIndex = 18;
                    saveCardImage();
                }
                break;
            case 2131230974:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Animals.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Animals.this, storagePermissions, 1);
                        selectedCardIndex = 18;
                        selectedItemIndex = 19;
                    } else {
                        selectedCardIndex = 18;
                        selectedItemIndex = 19;
                        saveCardImage();
                    }
                }
                else{
                    selectedCardIndex = 18;
                    selectedItemIndex = 19;
                    saveCardImage();
                }
                break;
            case 2131230976:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Animals.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Animals.this, storagePermissions, 1);
                        selectedCardIndex = 19;
                        selectedItemIndex = 20;
                    } else {
                        selectedCardIndex = 19;
                        selectedItemIndex = 20;
                        saveCardImage();
                    }
                }
                else{
                    selectedCardIndex = 19;
                    selectedItemIndex = 20;
                    saveCardImage();
                }
                break;
            case 2131230977:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Animals.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Animals.this, storagePermissions, 1);
                        selectedCardIndex = 20;
                        selectedItemIndex = 21;
                    } else {
                        selectedCardIndex = 20;
                        selectedItemIndex = 21;
                        saveCardImage();
                    }
                }
                else{
                    selectedCardIndex = 20;
                    selectedItemIndex = 21;
                    saveCardImage();
                }
                break;
            case 2131230978:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Animals.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Animals.this, storagePermissions, 1);
                        selectedCardIndex = 21;
                        selectedItemIndex = 22;
                    } else {
                        selectedCardIndex = 21;
                        selectedItemIndex = 22;
                        saveCardImage();
                    }
                }
                else{
                    selectedCardIndex = 21;
                    selectedItemIndex = 22;
                    saveCardImage();
                }
                break;
            case 2131230979:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Animals.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Animals.this, storagePermissions, 1);
                        selectedCardIndex = 22;
                        selectedItemIndex = 23;
                    } else {
                        selectedCardIndex = 22;
                        selectedItemIndex = 23;
                        saveCardImage();
                    }
                }
                else{
                    selectedCardIndex = 22;
                    selectedItemIndex = 23;
                    saveCardImage();
                }
                break;

            // share buttons

            case 2131231178:
                // Share cases use request code 2, so a later grant opens showRateDialog rather
                // than saving. When permission is already held, the share choice dialog opens at
                // once and the ads flag is cleared.
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Animals.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Animals.this, storagePermissions, 2);
                        selectedItemIndex = 1;
                    } else {
                        selectedItemIndex = 1;
                        showRateDialog();
                        clearAdsFlag();
                    }
                }
                else{
                    selectedItemIndex = 1;
                    showRateDialog();
                    clearAdsFlag();
                }
                break;
            case 2131231189:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Animals.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Animals.this, storagePermissions, 2);
                        selectedItemIndex = 2;
                    } else {
                        selectedItemIndex = 2;
                        showRateDialog();
                        clearAdsFlag();
                    }
                }
                else{
                    selectedItemIndex = 2;
                    showRateDialog();
                    clearAdsFlag();
                }
                break;
            case 2131231200:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Animals.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Animals.this, storagePermissions, 2);
                        selectedItemIndex = 3;
                    } else {
                        selectedItemIndex = 3;
                        showRateDialog();
                        clearAdsFlag();
                    }
                }
                else{
                    selectedItemIndex = 3;
                    showRateDialog();
                    clearAdsFlag();
                }
                break;
            case 2131231202:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Animals.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Animals.this, storagePermissions, 2);
                        selectedItemIndex = 4;
                    } else {
                        selectedItemIndex = 4;
                        showRateDialog();
                        clearAdsFlag();
                    }
                }
                else{
                    selectedItemIndex = 4;
                    showRateDialog();
                    clearAdsFlag();
                }
                break;
            case 2131231203:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Animals.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Animals.this, storagePermissions, 2);
                        selectedItemIndex = 5;
                    } else {
                        selectedItemIndex = 5;
                        showRateDialog();
                        clearAdsFlag();
                    }
                }
                else{
                    selectedItemIndex = 5;
                    showRateDialog();
                    clearAdsFlag();
                }
                break;
            case 2131231204:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Animals.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Animals.this, storagePermissions, 2);
                        selectedItemIndex = 6;
                    } else {
                        selectedItemIndex = 6;
                        showRateDialog();
                        clearAdsFlag();
                    }
                }
                else{
                    selectedItemIndex = 6;
                    showRateDialog();
                    clearAdsFlag();
                }
                break;
            case 2131231205:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Animals.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Animals.this, storagePermissions, 2);
                        selectedItemIndex = 7;
                    } else {
                        selectedItemIndex = 7;
                        showRateDialog();
                        clearAdsFlag();
                    }
                }
                else{
                    selectedItemIndex = 7;
                    showRateDialog();
                    clearAdsFlag();
                }
                break;
            case 2131231206:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Animals.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Animals.this, storagePermissions, 2);
                        selectedItemIndex = 8;
                    } else {
                        selectedItemIndex = 8;
                        showRateDialog();
                        clearAdsFlag();
                    }
                }
                else{
                    selectedItemIndex = 8;
                    showRateDialog();
                    clearAdsFlag();
                }
                break;
            case 2131231207:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Animals.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Animals.this, storagePermissions, 2);
                        selectedItemIndex = 9;
                    } else {
                        selectedItemIndex = 9;
                        showRateDialog();
                        clearAdsFlag();
                    }
                }
                else{
                    selectedItemIndex = 9;
                    showRateDialog();
                    clearAdsFlag();
                }
                break;
            case 2131231179:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Animals.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Animals.this, storagePermissions, 2);
                        selectedItemIndex = 10;
                    } else {
                        selectedItemIndex = 10;
                        showRateDialog();
                        clearAdsFlag();
                    }
                }
                else{
                    selectedItemIndex = 10;
                    showRateDialog();
                    clearAdsFlag();
                }
                break;
            case 2131231180:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Animals.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Animals.this, storagePermissions, 2);
                        selectedItemIndex = 11;
                    } else {
                        selectedItemIndex = 11;
                        showRateDialog();
                        clearAdsFlag();
                    }
                }
                else{
                    selectedItemIndex = 11;
                    showRateDialog();
                    clearAdsFlag();
                }
                break;
            case 2131231181:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Animals.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Animals.this, storagePermissions, 2);
                        selectedItemIndex = 12;
                    } else {
                        selectedItemIndex = 12;
                        showRateDialog();
                        clearAdsFlag();
                    }
                }
                else{
                    selectedItemIndex = 12;
                    showRateDialog();
                    clearAdsFlag();
                }
                break;
            case 2131231182:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Animals.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Animals.this, storagePermissions, 2);
                        selectedItemIndex = 13;
                    } else {
                        selectedItemIndex = 13;
                        showRateDialog();
                        clearAdsFlag();
                    }
                }
                else{
                    selectedItemIndex = 13;
                    showRateDialog();
                    clearAdsFlag();
                }
                break;
            case 2131231183:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Animals.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Animals.this, storagePermissions, 2);
                        selectedItemIndex = 14;
                    } else {
                        selectedItemIndex = 14;
                        showRateDialog();
                        clearAdsFlag();
                    }
                }
                else{
                    selectedItemIndex = 14;
                    showRateDialog();
                    clearAdsFlag();
                }
                break;
            case 2131231184:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Animals.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Animals.this, storagePermissions, 2);
                        selectedItemIndex = 15;
                    } else {
                        selectedItemIndex = 15;
                        showRateDialog();
                        clearAdsFlag();
                    }
                }
                else{
                    selectedItemIndex = 15;
                    showRateDialog();
                    clearAdsFlag();
                }
                break;
            case 2131231185:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Animals.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Animals.this, storagePermissions, 2);
                        selectedItemIndex = 16;
                    } else {
                        selectedItemIndex = 16;
                        showRateDialog();
                        clearAdsFlag();
                    }
                }
                else{
                    selectedItemIndex = 16;
                    showRateDialog();
                    clearAdsFlag();
                }
                break;
            case 2131231186:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Animals.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Animals.this, storagePermissions, 2);
                        selectedItemIndex = 17;
                    } else {
                        selectedItemIndex = 17;
                        showRateDialog();
                        clearAdsFlag();
                    }
                }
                else{
                    selectedItemIndex = 17;
                    showRateDialog();
                    clearAdsFlag();
                }
                break;
            case 2131231187:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Animals.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Animals.this, storagePermissions, 2);
                        selectedItemIndex = 18;
                    } else {
                        selectedItemIndex = 18;
                        showRateDialog();
                        clearAdsFlag();
                    }
                }
                else{
                    selectedItemIndex = 18;
                    showRateDialog();
                    clearAdsFlag();
                }
                break;
            case 2131231188:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Animals.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Animals.this, storagePermissions, 2);
                        selectedItemIndex = 19;
                    } else {
                        selectedItemIndex = 19;
                        showRateDialog();
                        clearAdsFlag();
                    }
                }
                else{
                    selectedItemIndex = 19;
                    showRateDialog();
                    clearAdsFlag();
                }
                break;
            case 2131231190:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Animals.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Animals.this, storagePermissions, 2);
                        selectedItemIndex = 20;
                    } else {
                        selectedItemIndex = 20;
                        showRateDialog();
                        clearAdsFlag();
                    }
                }
                else{
                    selectedItemIndex = 20;
                    showRateDialog();
                    clearAdsFlag();
                }
                break;
            case 2131231191:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Animals.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Animals.this, storagePermissions, 2);
                        selectedItemIndex = 21;
                    } else {
                        selectedItemIndex = 21;
                        showRateDialog();
                        clearAdsFlag();
                    }
                }
                else{
                    selectedItemIndex = 21;
                    showRateDialog();
                    clearAdsFlag();
                }
                break;
            case 2131231192:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Animals.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Animals.this, storagePermissions, 2);
                        selectedItemIndex = 22;
                    } else {
                        selectedItemIndex = 22;
                        showRateDialog();
                        clearAdsFlag();
                    }
                }
                else{
                    selectedItemIndex = 22;
                    showRateDialog();
                    clearAdsFlag();
                }
                break;
            case 2131231193:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Animals.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Animals.this, storagePermissions, 2);
                        selectedItemIndex = 23;
                    } else {
                        selectedItemIndex = 23;
                        showRateDialog();
                        clearAdsFlag();
                    }
                }
                else{
                    selectedItemIndex = 23;
                    showRateDialog();
                    clearAdsFlag();
                }
                break;

            default:
                break;
        }

    }

    /**
     * Sets up billing, ads and all card views, then fills the 23 cards from the database. The view
     * lookups must finish before the database step, since that step writes into the emojiText
     * fields, and the click and permission paths rely on every view field assigned here being
     * non-null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427367);
        adsCountPrefs = getSharedPreferences("adscountPref", MODE_PRIVATE);
        adsCountDone = adsCountPrefs.getBoolean("adscountdone", false);


        // The billing client builder throws unless pending purchases are enabled. The listener is
        // this activity, so purchase results arrive in onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)
                .build();

        // The connection is asynchronous, and the product query waits for an OK setup. A
        // disconnect is ignored, so no reconnection is attempted here.
        billingClient.startConnection(
                new BillingClientStateListener() {
                    @Override
                    public void onBillingSetupFinished(BillingResult billingResult) {
                        // Only an OK setup triggers the product query; any other result leaves the
                        // purchase views with their initial listeners.
                        if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {

                            queryRemoveAdsProduct();
                        }
                    }

                    @Override
                    public void onBillingServiceDisconnected() {

                    }
                });
        // Read once here; shareCardImage's pre-Q branch and shareEmojiText both use it as
        // EXTRA_SUBJECT.
        shareSubject = getString(2131623977);

        backButton = (ImageView) findViewById(2131230870);
        paymentPrefs = getSharedPreferences("payment", MODE_PRIVATE);
        // Defaults to true, so ads show until a purchase writes false.
        showAds = paymentPrefs.getBoolean("check", true);


        // setupAds has an empty body; all ad setup happens inline below.
        setupAds();

        backButton.setOnClickListener(view -> onBackClicked(view));
        ImageView shareButton = (ImageView) findViewById(2131230783);
        shareButton.setBackgroundResource(2131165496);
        shareButton.setOnClickListener(view -> onShareClicked(view));
        myPrefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        // The stage values read here are read again in onStart, which runs right after onCreate.
        shareStage = myPrefs.getInt("key", 0);
        exitStage = myPrefs.getInt("key1", 0);
        premiumStatus = myPrefs.getInt("key2", 0);
        adsPrefs = getSharedPreferences("ads", MODE_PRIVATE);
        adsFlag = adsPrefs.getBoolean("flag", true);
        // Both ad containers are looked up even in ad-free mode, because setupPurchaseOptions
        // later turns them into purchase buttons.
        adBannerLayout = (LinearLayout) findViewById(2131231066);
        nativeAdLayout = (LinearLayout) findViewById(2131231067);

        // All ad loading is skipped in ad-free mode, which also leaves adView unassigned.
        if (showAds) {

            adView = (AdView) findViewById(2131230851);
            // The banner starts hidden and becomes visible only in onAdLoaded, so a failed request
            // leaves it hidden.
            adView.setVisibility(View.GONE);
            //Initiate a generic request to load it with an ad
            AdRequest adRequest = new AdRequest.Builder()
                    .build();

            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {


                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adView.setVisibility(View.VISIBLE);
                    // adBannerLayout is made visible together with the banner.
                    adBannerLayout.setVisibility(View.VISIBLE);
                }
            });


            // Holds the rendered native ad; NativeAdManager.showAd receives both this container
            // and nativeAdLayout.
            FrameLayout adContainerView = (FrameLayout) findViewById(2131231007);

            // NativeAdManager.cachedAd is reused when present. Otherwise a new request is made,
            // and its result is shown through the same showAd call.
            if (NativeAdManager.cachedAd != null) {
                NativeAdManager.showAd(getApplication(), adContainerView, nativeAdLayout, NativeAdManager.cachedAd);
            } else {
                // Load it once
                NativeAdManager.requestAd(getApplication(), new NativeAdManager.NativeAdCallback() {
                    @Override
                    public void onAdLoaded(NativeAd ad) {

                        NativeAdManager.showAd(getApplication(), adContainerView, nativeAdLayout, ad);
                    }

                    @Override
                    public void onAdFailed() {
                        // Hide if ad failed
                        nativeAdLayout.setVisibility(View.GONE);
                    }
                });
            }

            // The interstitial loads only when ads are on, so in ad-free mode
            // showInterstitialOrFinish finds null and just finishes.
            loadInterstitialAd();

        }

        // card layouts

        cardLayout0 = (LinearLayout) findViewById(2131231036);
        cardLayout1 = (LinearLayout) findViewById(2131231047);
        cardLayout2 = (LinearLayout) findViewById(2131231058);
        cardLayout3 = (LinearLayout) findViewById(2131231060);

        cardLayout4 = (LinearLayout) findViewById(2131231061);
        cardLayout5 = (LinearLayout) findViewById(2131231062);
        cardLayout6 = (LinearLayout) findViewById(2131231063);
        cardLayout7 = (LinearLayout) findViewById(2131231064);
        cardLayout8 = (LinearLayout) findViewById(2131231065);

        cardLayout4 = (LinearLayout) findViewById(2131231061);
        cardLayout5 = (LinearLayout) findViewById(2131231062);
        cardLayout6 = (LinearLayout) findViewById(2131231063);
        cardLayout7 = (LinearLayout) findViewById(2131231064);
        cardLayout8 = (LinearLayout) findViewById(2131231065);

        cardLayout9 = (LinearLayout) findViewById(2131231037);
        cardLayout10 = (LinearLayout) findViewById(2131231038);
        cardLayout11 = (LinearLayout) findViewById(2131231039);
        cardLayout12 = (LinearLayout) findViewById(2131231040);
        cardLayout13 = (LinearLayout) findViewById(2131231041);
        cardLayout14 = (LinearLayout) findViewById(2131231042);
        cardLayout15 = (LinearLayout) findViewById(2131231043);
        cardLayout16 = (LinearLayout) findViewById(2131231044);
        cardLayout17 = (LinearLayout) findViewById(2131231045);
        cardLayout18 = (LinearLayout) findViewById(2131231046);
        cardLayout19 = (LinearLayout) findViewById(2131231048);
        cardLayout20 = (LinearLayout) findViewById(2131231049);
        cardLayout21 = (LinearLayout) findViewById(2131231050);
        cardLayout22 = (LinearLayout) findViewById(2131231051);

        // card text views

        emojiText1 = (TextView) findViewById(2131231248);
        emojiText2 = (TextView) findViewById(2131231259);
        emojiText3 = (TextView) findViewById(2131231270);
        emojiText4 = (TextView) findViewById(2131231272);
        emojiText5 = (TextView) findViewById(2131231273);
        emojiText6 = (TextView) findViewById(2131231274);
        emojiText7 = (TextView) findViewById(2131231275);
        emojiText8 = (TextView) findViewById(2131231276);
        emojiText9 = (TextView) findViewById(2131231277);
        emojiText10 = (TextView) findViewById(2131231249);
        emojiText11 = (TextView) findViewById(2131231250);
        emojiText12 = (TextView) findViewById(2131231251);
        emojiText13 = (TextView) findViewById(2131231252);
        emojiText14 = (TextView) findViewById(2131231253);
        emojiText15 = (TextView) findViewById(2131231254);
        emojiText16 = (TextView) findViewById(2131231255);
        emojiText17 = (TextView) findViewById(2131231256);
        emojiText18 = (TextView) findViewById(2131231257);
        emojiText19 = (TextView) findViewById(2131231258);
        emojiText20 = (TextView) findViewById(2131231260);
        emojiText21 = (TextView) findViewById(2131231261);
        emojiText22 = (TextView) findViewById(2131231262);
        emojiText23 = (TextView) findViewById(2131231263);

        // the same card layouts, used for image sharing

        itemLayout1 = (LinearLayout) findViewById(2131231036);
        itemLayout2 = (LinearLayout) findViewById(2131231047);
        itemLayout3 = (LinearLayout) findViewById(2131231058);
        itemLayout4 = (LinearLayout) findViewById(2131231060);
        itemLayout5 = (LinearLayout) findViewById(2131231061);
        itemLayout6 = (LinearLayout) findViewById(2131231062);
        itemLayout7 = (LinearLayout) findViewById(2131231063);
        itemLayout8 = (LinearLayout) findViewById(2131231064);
        itemLayout9 = (LinearLayout) findViewById(2131231065);

        // itemLayout10 uses the id of cardLayout9, and this offset of one continues through
        // itemLayout23 and cardLayout22.
        itemLayout10 = (LinearLayout) findViewById(2131231037);
        itemLayout11 = (LinearLayout) findViewById(2131231038);
        itemLayout12 = (LinearLayout) findViewById(2131231039);
        itemLayout13 = (LinearLayout) findViewById(2131231040);
        itemLayout14 = (LinearLayout) findViewById(2131231041);
        itemLayout15 = (LinearLayout) findViewById(2131231042);
        itemLayout16 = (LinearLayout) findViewById(2131231043);
        itemLayout17 = (LinearLayout) findViewById(2131231044);
        itemLayout18 = (LinearLayout) findViewById(2131231045);
        itemLayout19 = (LinearLayout) findViewById(2131231046);

        itemLayout20 = (LinearLayout) findViewById(2131231048);
        itemLayout21 = (LinearLayout) findViewById(2131231049);
        itemLayout22 = (LinearLayout) findViewById(2131231050);
        itemLayout23 = (LinearLayout) findViewById(2131231051);


        purchaseOption1 = (ImageView) findViewById(2131231227);
        purchaseOption1.setOnClickListener(view -> noOp(view));
        // purchaseOption4 gets a listener only when setupPurchaseOptions runs.
        purchaseOption4 = (LinearLayout) findViewById(2131231068);
        ImageView purchaseOption5 = (ImageView) findViewById(2131231146);
        // purchaseOption5 is the background-cycling control and works in both ad and ad-free mode.
        purchaseOption5.setOnClickListener(view -> cycleCardBackground(view));

        // copy buttons

        emojiButton1 = (Button) findViewById(2131230918);
        emojiButton2 = (Button) findViewById(2131230929);
        emojiButton3 = (Button) findViewById(2131230940);
        emojiButton4 = (Button) findViewById(2131230942);
        emojiButton5 = (Button) findViewById(2131230943);
        emojiButton6 = (Button) findViewById(2131230944);
        emojiButton7 = (Button) findViewById(2131230945);
        emojiButton8 = (Button) findViewById(2131230946);
        emojiButton9 = (Button) findViewById(2131230947);
        emojiButton10 = (Button) findViewById(2131230919);
        emojiButton11 = (Button) findViewById(2131230920);
        emojiButton12 = (Button) findViewById(2131230921);
        emojiButton13 = (Button) findViewById(2131230922);
        emojiButton14 = (Button) findViewById(2131230923);
        emojiButton15 = (Button) findViewById(2131230924);
        emojiButton16 = (Button) findViewById(2131230925);
        emojiButton17 = (Button) findViewById(2131230926);
        emojiButton18 = (Button) findViewById(2131230927);
        emojiButton19 = (Button) findViewById(2131230928);
        emojiButton20 = (Button) findViewById(2131230930);
        emojiButton21 = (Button) findViewById(2131230931);
        emojiButton22 = (Button) findViewById(2131230932);
        emojiButton23 = (Button) findViewById(2131230933);

        // share buttons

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

        // save buttons
        saveButton0 = (Button) findViewById(2131230964);
        saveButton1 = (Button) findViewById(2131230975);
        saveButton2 = (Button) findViewById(2131230986);
        saveButton3 = (Button) findViewById(2131230988);
        saveButton4 = (Button) findViewById(2131230989);
        saveButton5 = (Button) findViewById(2131230990);
        saveButton6 = (Button) findViewById(2131230991);
        saveButton7 = (Button) findViewById(2131230992);
        saveButton8 = (Button) findViewById(2131230993);
        saveButton9 = (Button) findViewById(2131230965);
        saveButton10 = (Button) findViewById(2131230966);
        saveButton11 = (Button) findViewById(2131230967);
        saveButton12 = (Button) findViewById(2131230968);
        saveButton13 = (Button) findViewById(2131230969);
        saveButton14 = (Button) findViewById(2131230970);
        saveButton15 = (Button) findViewById(2131230971);
        saveButton16 = (Button) findViewById(2131230972);
        saveButton17 = (Button) findViewById(2131230973);
        saveButton18 = (Button) findViewById(2131230974);
        saveButton19 = (Button) findViewById(2131230976);
        saveButton20 = (Button) findViewById(2131230977);
        saveButton21 = (Button) findViewById(2131230978);
        saveButton22 = (Button) findViewById(2131230979);


        // The activity itself is the listener for all three button groups, and onClick tells them
        // apart by view id.
        emojiButton1.setOnClickListener(this);
        emojiButton2.setOnClickListener(this);
        emojiButton3.setOnClickListener(this);
        emojiButton4.setOnClickListener(this);
        emojiButton5.setOnClickListener(this);
        emojiButton6.setOnClickListener(this);
        emojiButton7.setOnClickListener(this);
        emojiButton8.setOnClickListener(this);
        emojiButton9.setOnClickListener(this);

        emojiButton10.setOnClickListener(this);
        emojiButton11.setOnClickListener(this);
        emojiButton12.setOnClickListener(this);
        emojiButton13.setOnClickListener(this);
        emojiButton14.setOnClickListener(this);
        emojiButton15.setOnClickListener(this);
        emojiButton16.setOnClickListener(this);
        emojiButton17.setOnClickListener(this);
        emojiButton18.setOnClickListener(this);
        emojiButton19.setOnClickListener(this);
        emojiButton20.setOnClickListener(this);
        emojiButton21.setOnClickListener(this);
        emojiButton22.setOnClickListener(this);
        emojiButton23.setOnClickListener(this);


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

        saveButton0.setOnClickListener(this);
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


        emojiDb = new DatabaseHelper(this);
        try {
            // createDatabase has to run before openDatabase. An IOException is turned into an
            // Error, which ends the app instead of showing empty cards.
            emojiDb.createDatabase();
        } catch (IOException em) {
            throw new Error("Unable To create database");
        }

        emojiDb.openDatabase();
        // Entries are cast to CharSequence, so the list must hold strings or other CharSequence
        // values. With fewer than 23 + textOffset entries, get throws IndexOutOfBoundsException at
        // the first missing position.
        emojiList = emojiDb.getEmojiList();

        // emojiTextN receives entry N - 1 + textOffset; with textOffset 0, emojiText1 shows entry
        // 0 and emojiText23 shows entry 22.
        emojiText1.setText((CharSequence) emojiList.get(0 + textOffset));
        emojiText2.setText((CharSequence) emojiList.get(1 + textOffset));
        emojiText3.setText((CharSequence) emojiList.get(2 + textOffset));
        emojiText4.setText((CharSequence) emojiList.get(3 + textOffset));
        emojiText5.setText((CharSequence) emojiList.get(4 + textOffset));
        emojiText6.setText((CharSequence) emojiList.get(5 + textOffset));
        emojiText7.setText((CharSequence) emojiList.get(6 + textOffset));
        emojiText8.setText((CharSequence) emojiList.get(7 + textOffset));
        emojiText9.setText((CharSequence) emojiList.get(8 + textOffset));
        emojiText10.setText((CharSequence) emojiList.get(9 + textOffset));
        emojiText11.setText((CharSequence) emojiList.get(10 + textOffset));
        emojiText12.setText((CharSequence) emojiList.get(11 + textOffset));
        emojiText13.setText((CharSequence) emojiList.get(12 + textOffset));
        emojiText14.setText((CharSequence) emojiList.get(13 + textOffset));
        emojiText15.setText((CharSequence) emojiList.get(14 + textOffset));
        emojiText16.setText((CharSequence) emojiList.get(15 + textOffset));
        emojiText17.setText((CharSequence) emojiList.get(16 + textOffset));
        emojiText18.setText((CharSequence) emojiList.get(17 + textOffset));
        emojiText19.setText((CharSequence) emojiList.get(18 + textOffset));
        emojiText20.setText((CharSequence) emojiList.get(19 + textOffset));
        emojiText21.setText((CharSequence) emojiList.get(20 + textOffset));
        emojiText22.setText((CharSequence) emojiList.get(21 + textOffset));
        emojiText23.setText((CharSequence) emojiList.get(22 + textOffset));

    }

    /**
     * Resumes the save (request code 1) or share (request code 2) that onClick put on hold, using
     * the card indexes it stored. Only grantResults[0] decides. An empty array, as after an
     * interrupted request, is treated as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Only the request code selects the action, so the indexes stored by onClick must
            // still describe the card the user picked.
            if (requestCode == 1)
                saveCardImage();
            if (requestCode == 2)
                showRateDialog();
        } else {
            // The rationale check returns false once the user has chosen not to be asked again,
            // and the settings dialog is shown then; when it returns true, only a log line is
            // written.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Log.d("msg", "loadAllSKUs: permission");
            } else {
                showPermissionDialog();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Reloads the persisted stage, review and ads values every time the activity becomes visible,
     * so values written while it was in the background, such as by the review flow's callback or
     * another screen, are picked up.
     */
    @Override
    protected void onStart() {
        super.onStart();
        adsCountPrefs = getSharedPreferences("adscountPref", MODE_PRIVATE);
        adsCountDone = adsCountPrefs.getBoolean("adscountdone", false);
        myPrefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        shareStage = myPrefs.getInt("key", 0);
        exitStage = myPrefs.getInt("key1", 0);
        premiumStatus = myPrefs.getInt("key2", 0);
        adsPrefs = getSharedPreferences("ads", MODE_PRIVATE);
        adsFlag = adsPrefs.getBoolean("flag", true);
    }


    /**
     * Shows the non-cancelable exit prompt with Yes, No and Later buttons and a clickable row,
     * each routed to its onPrompt handler. Any exception while building it, such as a null view
     * when an id is missing from the layout, is printed and no prompt appears.
     */
    public void showExitPrompt() {
        try {

            final AlertDialog dialogs = new AlertDialog.Builder(this).create();
            // show() comes before setContentView so the custom layout replaces the default content
            // and the lookups below can find its views.
            dialogs.show();
            dialogs.setContentView(2131427412);
            dialogs.setCancelable(false);
            Button yesButton = (Button) dialogs.findViewById(2131230872);
            Button noButton = (Button) dialogs.findViewById(2131230877);
            Button laterButton = (Button) dialogs.findViewById(2131230874);
            LinearLayout premiumFeature = (LinearLayout) dialogs.findViewById(2131230784);
            // The row is handled the same way as the Yes button.
            premiumFeature.setOnClickListener(view -> onPromptRowClick(dialogs, view));


            yesButton.setOnClickListener(view -> onPromptYesClick(dialogs, view));
            noButton.setOnClickListener(view -> onPromptNoClick(dialogs, view));
            laterButton.setOnClickListener(view -> onPromptLaterClick(dialogs, view));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a fixed promotional message with the store link as plain text through a chooser.
     * FLAG_ACTIVITY_NEW_DOCUMENT lets the share target open as its own entry in recents.
     */
    public void shareApp() {
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Emoji Art Sharing & Copy Paste");
        final String mainMessage = "Check out this Emoji Art Sharing application and have fun  .Click the link to download now! \n\n https://play.google.com/store/apps/details?id=com.example.EmojiArt";
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, mainMessage);
        startActivity(Intent.createChooser(emailIntent, "Share link!"));
    }

    /**
     * Shows the share choice dialog: its image icon shares the selected card as a picture, its
     * text icon shares it as text, and its close icon just dismisses it. It is not cancelable, so
     * one of the three must be tapped; exceptions during setup are printed.
     */
    public void showRateDialog() {
        try {
            final AlertDialog dialogs = new AlertDialog.Builder(this).create();
            dialogs.show();
            dialogs.setContentView(2131427416);
            dialogs.setCancelable(false);
            ImageView text = (ImageView) dialogs.findViewById(2131231022);
            ImageView image = (ImageView) dialogs.findViewById(2131231023);
            ImageView close = (ImageView) dialogs.findViewById(2131230948);
            image.setOnClickListener(view -> onRateShareImageClick(dialogs, view));
            text.setOnClickListener(view -> onRateShareTextClick(dialogs, view));
            close.setOnClickListener(view -> dismissRateDialog(dialogs, view));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Advances shareStage, captures the card at selectedItemIndex from its drawing cache, writes
     * it to a file, and shares it through a FileProvider uri with request code 2, so
     * onActivityResult can show the exit prompt afterwards. From SDK 29 on it writes to
     * app-specific storage, which needs no permission. Below that it writes to the storage root,
     * which onClick guards with WRITE_EXTERNAL_STORAGE.
     */
    public void shareCardImage() {
        // Same 0 → 1 → 2 → 3 step as in saveCardImage; the stage moves even if the share is later
        // cancelled.
        if (shareStage == 0) {
            SharedPreferences.Editor editor = myPrefs.edit();
            editor.putInt("key", 1);
            editor.apply();
            shareStage = 1;
        } else if (shareStage == 1) {
            SharedPreferences.Editor editor = myPrefs.edit();
            editor.putInt("key", 2);
            editor.apply();
            shareStage = 2;
        } else if (shareStage == 2) {
            promptStage = 0;
            SharedPreferences.Editor editor = myPrefs.edit();
            editor.putInt("key", 3);
            editor.apply();
            shareStage = 3;

        }
        // getDrawingCache can return null, for example for a view with zero size. bitmap also
        // stays null for an index outside 1 to 23, and in both cases the writes below produce an
        // empty file.
        Bitmap bitmap = null;
        if (selectedItemIndex == 1) {
            itemLayout1.setDrawingCacheEnabled(true);
            bitmap = itemLayout1.getDrawingCache();
        } else if (selectedItemIndex == 2) {
            itemLayout2.setDrawingCacheEnabled(true);
            bitmap = itemLayout2.getDrawingCache();
        } else if (selectedItemIndex == 3) {
            itemLayout3.setDrawingCacheEnabled(true);
            bitmap = itemLayout3.getDrawingCache();
        } else if (selectedItemIndex == 4) {
            itemLayout4.setDrawingCacheEnabled(true);
            bitmap = itemLayout4.getDrawingCache();
        } else if (selectedItemIndex == 5) {
            itemLayout5.setDrawingCacheEnabled(true);
            bitmap = itemLayout5.getDrawingCache();
        } else if (selectedItemIndex == 6) {
            itemLayout6.setDrawingCacheEnabled(true);
            bitmap = itemLayout6.getDrawingCache();
        } else if (selectedItemIndex == 7) {
            itemLayout7.setDrawingCacheEnabled(true);
            bitmap = itemLayout7.getDrawingCache();
        } else if (selectedItemIndex == 8) {
            itemLayout8.setDrawingCacheEnabled(true);
            bitmap = itemLayout8.getDrawingCache();
        } else if (selectedItemIndex == 9) {
            itemLayout9.setDrawingCacheEnabled(true);
            bitmap = itemLayout9.getDrawingCache();
        } else if (selectedItemIndex == 10) {
            itemLayout10.setDrawingCacheEnabled(true);
            bitmap = itemLayout10.getDrawingCache();
        } else if (selectedItemIndex == 11) {
            itemLayout11.setDrawingCacheEnabled(true);
            bitmap = itemLayout11.getDrawingCache();
        } else if (selectedItemIndex == 12) {
            itemLayout12.setDrawingCacheEnabled(true);
            bitmap = itemLayout12.getDrawingCache();
        } else if (selectedItemIndex == 13) {
            itemLayout13.setDrawingCacheEnabled(true);
            bitmap = itemLayout13.getDrawingCache();
        } else if (selectedItemIndex == 14) {
            itemLayout14.setDrawingCacheEnabled(true);
            bitmap = itemLayout14.getDrawingCache();
        } else if (selectedItemIndex == 15) {
            itemLayout15.setDrawingCacheEnabled(true);
            bitmap = itemLayout15.getDrawingCache();
        } else if (selectedItemIndex == 16) {
            itemLayout16.setDrawingCacheEnabled(true);
            bitmap = itemLayout16.getDrawingCache();
        } else if (selectedItemIndex == 17) {
            itemLayout17.setDrawingCacheEnabled(true);
            bitmap = itemLayout17.getDrawingCache();
        } else if (selectedItemIndex == 18) {
            itemLayout18.setDrawingCacheEnabled(true);
            bitmap = itemLayout18.getDrawingCache();
        } else if (selectedItemIndex == 19) {
            itemLayout19.setDrawingCacheEnabled(true);
            bitmap = itemLayout19.getDrawingCache();
        } else if (selectedItemIndex == 20) {
            itemLayout20.setDrawingCacheEnabled(true);
            bitmap = itemLayout20.getDrawingCache();
        } else if (selectedItemIndex == 21) {
            itemLayout21.setDrawingCacheEnabled(true);
            bitmap = itemLayout21.getDrawingCache();
        } else if (selectedItemIndex == 22) {
            itemLayout22.setDrawingCacheEnabled(true);
            bitmap = itemLayout22.getDrawingCache();
        } else if (selectedItemIndex == 23) {
            itemLayout23.setDrawingCacheEnabled(true);
            bitmap = itemLayout23.getDrawingCache();
        }

        // The SDK 29 branch picks the storage location: app-specific external files from SDK 29
        // on, the shared storage root below that.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            // Uses Pictures/my_images under the app's external files directory, and every share
            // overwrites the same Card.png. PNG is lossless, so the quality value 100 has no
            // effect.
            File imagePath = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "my_images");
            imagePath.mkdirs();
            File newFile = new File(imagePath, "Card.png");
            // Write failures are only printed; the share intent below is still sent for whatever
            // file exists at that path.
            try {
                FileOutputStream out = new FileOutputStream(newFile);
                if (bitmap != null) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                out.flush();
                out.close();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The authority must match a FileProvider declared for this package, and the folder
            // must be covered by its path configuration, or getUriForFile throws
            // IllegalArgumentException.
            Uri contentUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", newFile);

            Intent intent = new Intent(Intent.ACTION_SEND);
            // Grants the receiving app read access to the content uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            intent.putExtra(Intent.EXTRA_STREAM, contentUri);
            intent.setType("image/png");
            startActivityForResult(Intent.createChooser(intent, "Share Image Via:"), 2);
            // Caches are released only after the file is written, so the shared image is
            // unaffected.
            destroyLayoutCaches();

        } else {
            File sdCardDirectory = Environment.getExternalStorageDirectory();
            File image = new File(sdCardDirectory.getAbsolutePath());
            // String concatenation yields the name "Animal Emoji Art1.jpeg". The name is the same
            // on every share, so each share overwrites the previous file.
            File imageFile = new File(image, "Animal Emoji Art" + 1 + ".jpeg");
            try {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                // The stream is held in a field, then flushed and closed right after the write.
                outputStream = new FileOutputStream(imageFile);
                if (bitmap != null) {
                    // Shared images use JPEG quality 60, lower than the 90 that saveCardImage
                    // uses.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, outputStream);
                }

                outputStream.flush();
                outputStream.close();

                // Uses a fixed authority string instead of the package-based one in the SDK 29
                // branch, and this string must match a provider declared for the app.
                Uri path = FileProvider.getUriForFile(this, "com.prodatadoctor.EmojiArt.provider", imageFile);

                share.putExtra(Intent.EXTRA_STREAM, path);
                share.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                // Request code 2 routes the return to onActivityResult, which may show the exit
                // prompt.
                startActivityForResult(Intent.createChooser(share, "share Via"), 2);
                destroyLayoutCaches();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Advances shareStage, then shares the selected card's text. Every index from 1 to 23 leads to
     * the same shareEmojiText call, which does the per-card lookup; any other index shares nothing
     * but still advances the stage.
     */
    public void shareTextSelected() {
        if (shareStage == 0) {
            SharedPreferences.Editor editor = myPrefs.edit();
            editor.putInt("key", 1);
            editor.apply();
            shareStage = 1;
        } else if (shareStage == 1) {
            SharedPreferences.Editor editor = myPrefs.edit();
            editor.putInt("key", 2);
            editor.apply();
            shareStage = 2;
        } else if (shareStage == 2) {

            promptStage = 0;
            SharedPreferences.Editor editor = myPrefs.edit();
            editor.putInt("key", 3);
            editor.apply();
            shareStage = 3;

        }
        if (selectedItemIndex == 1) {
            shareEmojiText();
        } else if (selectedItemIndex == 2) {
            shareEmojiText();
        } else if (selectedItemIndex == 3) {
            shareEmojiText();
        } else if (selectedItemIndex == 4) {
            shareEmojiText();
        } else if (selectedItemIndex == 5) {
            shareEmojiText();
        } else if (selectedItemIndex == 6) {
            shareEmojiText();
        } else if (selectedItemIndex == 7) {
            shareEmojiText();
        } else if (selectedItemIndex == 8) {
            shareEmojiText();
        } else if (selectedItemIndex == 9) {
            shareEmojiText();
        } else if (selectedItemIndex == 10) {
            shareEmojiText();
        } else if (selectedItemIndex == 11) {
            shareEmojiText();
        } else if (selectedItemIndex == 12) {
            shareEmojiText();
        } else if (selectedItemIndex == 13) {
            shareEmojiText();
        } else if (selectedItemIndex == 14) {
            shareEmojiText();
        } else if (selectedItemIndex == 15) {
            shareEmojiText();
        } else if (selectedItemIndex == 16) {
            shareEmojiText();
        } else if (selectedItemIndex == 17) {
            shareEmojiText();
        } else if (selectedItemIndex == 18) {
            shareEmojiText();
        } else if (selectedItemIndex == 19) {
            shareEmojiText();
        } else if (selectedItemIndex == 20) {
            shareEmojiText();
        } else if (selectedItemIndex == 21) {
            shareEmojiText();
        } else if (selectedItemIndex == 22) {
            shareEmojiText();
        } else if (selectedItemIndex == 23) {
            shareEmojiText();
        }
    }

    /**
     * Reads the text of emojiTextN for selectedItemIndex N and sends it with ACTION_SEND as plain
     * text. It starts the intent directly with startActivityForResult and request code 2, without
     * a chooser, so onActivityResult checks for the exit prompt on return.
     */
    private void shareEmojiText() {
        if (selectedItemIndex == 1) {
            selectedText = emojiText1.getText().toString();
        } else if (selectedItemIndex == 2) {
            selectedText = emojiText2.getText().toString();
        } else if (selectedItemIndex == 3) {
            selectedText = emojiText3.getText().toString();
        } else if (selectedItemIndex == 4) {
            selectedText = emojiText4.getText().toString();
        } else if (selectedItemIndex == 5) {
            selectedText = emojiText5.getText().toString();
        } else if (selectedItemIndex == 6) {
            selectedText = emojiText6.getText().toString();
        } else if (selectedItemIndex == 7) {
            selectedText = emojiText7.getText().toString();
        } else if (selectedItemIndex == 8) {
            selectedText = emojiText8.getText().toString();
        } else if (selectedItemIndex == 9) {
            selectedText = emojiText9.getText().toString();
        } else if (selectedItemIndex == 10) {
            selectedText = emojiText10.getText().toString();
        } else if (selectedItemIndex == 11) {
            selectedText = emojiText11.getText().toString();
        } else if (selectedItemIndex == 12) {
            selectedText = emojiText12.getText().toString();
        } else if (selectedItemIndex == 13) {
            selectedText = emojiText13.getText().toString();
        } else if (selectedItemIndex == 14) {
            selectedText = emojiText14.getText().toString();
        } else if (selectedItemIndex == 15) {
            selectedText = emojiText15.getText().toString();
        } else if (selectedItemIndex == 16) {
            selectedText = emojiText16.getText().toString();
        } else if (selectedItemIndex == 17) {
            selectedText = emojiText17.getText().toString();
        } else if (selectedItemIndex == 18) {
            selectedText = emojiText18.getText().toString();
        } else if (selectedItemIndex == 19) {
            selectedText = emojiText19.getText().toString();
        } else if (selectedItemIndex == 20) {
            selectedText = emojiText20.getText().toString();
        } else if (selectedItemIndex == 21) {
            selectedText = emojiText21.getText().toString();
        } else if (selectedItemIndex == 22) {
            selectedText = emojiText22.getText().toString();
        } else if (selectedItemIndex == 23) {
            selectedText = emojiText23.getText().toString();
        }

        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
        shareIntent.putExtra(Intent.EXTRA_TEXT, selectedText + "");
        startActivityForResult(shareIntent, 2);
    }


    /**
     * Called from onBackPressed. With a loaded interstitial it shows the ad and leaves finishing
     * to the ad's dismiss or failure callback; without one it finishes at once.
     */
    private void showInterstitialOrFinish() {
        if (interstitialAd != null) {
            interstitialAd.show(Animals.this);
        } else {
            finish();
        }
    }

    /**
     * Empty body; onCreate calls it before the ad views are set up.
     */
    public void setupAds() {


    }

    /**
     * Runs the Play in-app review flow and records the outcome in premiumStatus and "key2": 3 when
     * launchReviewFlow completes successfully, 0 when it does not. The completed task carries no
     * rating, so 3 means only that the flow finished. If requesting the flow fails, premiumStatus
     * drops to 0 and both stage counters reset to 0, which restarts the prompt cycle.
     */
    public void checkPremiumStatus() {

        ReviewManager premiumVersionChecker = ReviewManagerFactory.create(this);
        premiumVersionChecker.requestReviewFlow().addOnCompleteListener(result -> {
            if (result.isSuccessful()) {
                // launchReviewFlow needs this activity and the ReviewInfo just obtained. The
                // system may show no dialog at all, and the task still completes.
                premiumVersionChecker.launchReviewFlow(this, (ReviewInfo) result.getResult()).addOnCompleteListener(result1 -> {
                    if (result1.isSuccessful()) {
                        premiumStatus = 3;
                    } else {
                        premiumStatus = 0;

                    }
                    // The preference write happens only inside this inner callback, so "key2" is
                    // not updated until the launched flow ends.
                    myPrefs = getSharedPreferences("MyPref", MODE_PRIVATE);
                    SharedPreferences.Editor editor = myPrefs.edit();
                    editor.putInt("key2", premiumStatus);
                    editor.apply();
                });
            } else {
                premiumStatus = 0;
                // promptStage 2 stops onBackPressed from reopening the prompt at once; "key2" is
                // left untouched on this path.
                promptStage = 2;
                shareStage = 0;
                myPrefs = getSharedPreferences("MyPref", MODE_PRIVATE);
                SharedPreferences.Editor editor = myPrefs.edit();
                editor.putInt("key", shareStage);
                editor.putInt("key1", 0);
                editor.apply();
            }
        });
    }

    /**
     * Persists "flag" as false in the "ads" preferences and mirrors the value in adsFlag. Within
     * this class the flag only ever goes from true to false, so once any save or share clears it,
     * it stays false.
     */
    public void clearAdsFlag() {
        SharedPreferences.Editor editor = adsPrefs.edit();
        editor.putBoolean("flag", false);
        editor.apply();
        adsFlag = false;

    }
}
