/*
 * Shows eighteen emoji-art cards loaded from a database and lets the user copy a card's text,
 * share it as text, or save and share it as an image, alongside banner, native and interstitial
 * ads, a purchase that removes ads, and a rate prompt. Every card button goes through onClick,
 * which stores the chosen card in selectedIndex, filterIndex or pendingIndex. On SDK 29 and below,
 * storage work waits for a permission request whose result resumes the same action by request
 * code. Each save or share moves a stored counter, appState, from 0 toward 3; at 3, returning from
 * a share or cancelling the saved-image dialog opens the rate dialog, whose buttons rewrite
 * appState, exitState and rateState in the MyPref store. The billing client started in onCreate
 * binds purchase clicks once product details arrive and clears the payment flag after a purchase,
 * so ads are no longer loaded on later creations.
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
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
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

import com.android.billingclient.api.PurchasesUpdatedListener;

import database.DatabaseHelper;

/**
 * The activity is its own click listener for all 54 card buttons and its own purchase listener, so
 * card actions and billing results both arrive on this one instance and work through its shared
 * fields.
 */
public class Girls extends Activity implements View.OnClickListener, PurchasesUpdatedListener {

    /**
     * The save and share paths pass this whole array to requestPermissions, so results come back
     * in this order; onRequestPermissionsResult looks only at grantResults[0], which therefore
     * belongs to READ_EXTERNAL_STORAGE.
     */
    private static final String[] permissionsToRequest = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET};
    /**
     * Static, so the client built by the most recent onCreate is reached through the class; it is
     * replaced on each creation and used by the four purchase launchers and by the consume call in
     * acknowledgePurchase.
     */
    public static BillingClient billingClient;
    /**
     * Holds a loaded interstitial or null. The load callback sets it, and it is cleared after the
     * ad is dismissed or fails to show, so showAdOrFinish simply finishes whenever nothing is
     * loaded.
     */
    public InterstitialAd interstitialAd;
    /**
     * Starts hidden in onCreate and is made visible only from its listener's onAdLoaded, so the
     * bar shows nothing until an ad has actually arrived.
     */
    private AdView bannerAd;

    SharedPreferences adsPrefs;
    /**
     * Mirrors the "flag" entry of the "ads" store; it reads as true when the entry is missing, and
     * disableAdsFlag writes false on every save and every opening of the share dialog.
     */
    boolean adsEnabled;

    SharedPreferences paymentPrefs;
    /**
     * Mirrors "check" in the "payment" store. True, which is also the default when unset, means no
     * purchase has been recorded and onCreate loads ads. It turns false after a purchase is
     * reported, consumed or found already owned.
     */
    Boolean paymentChecked;


    /**
     * removeAdsButton starts with a no-op listener and only launches the purchase flow after
     * bindPurchaseClicks replaces it once product details arrive.
     */
    ImageView backButton,removeAdsButton;

    /**
     * onCreate looks these up from the same emojiRow ids as emojiRow1 to emojiRow18, so each
     * cardRowN and emojiRowN is the same layout; background changes and drawing caches act on the
     * very rows that saves capture.
     */
    LinearLayout cardRow1,cardRow2,cardRow3,cardRow4,cardRow5,cardRow6,cardRow7,cardRow8,cardRow9,
            cardRow10,cardRow11,cardRow12,cardRow13,cardRow14,cardRow15,cardRow16,cardRow17,cardRow18;

    /**
     * All three containers become purchase triggers in bindPurchaseClicks. adContainer is also
     * made visible when the banner loads, and nativeAdContainer is hidden if the native ad request
     * fails.
     */
    LinearLayout nativeAdContainer, adContainer, purchaseContainer;

    SharedPreferences adsCountPrefs; //SharedPreferences for the ads count
    boolean adsCountDone = false;

    /**
     * saveEmojiImage draws one of these into a bitmap; filterIndex 0 maps to emojiRow1 and so on
     * up to 17 for emojiRow18.
     */
    LinearLayout emojiRow1, emojiRow2, emojiRow3, emojiRow4, emojiRow5, emojiRow6, emojiRow7, emojiRow8, emojiRow9,
            emojiRow10,emojiRow11,emojiRow12,emojiRow13,emojiRow14,emojiRow15,emojiRow16,emojiRow17,emojiRow18;

    /**
     * Each copy button sends its 1-based number through pendingIndex to copyTextToClipboard.
     */
    Button copyEmojiButton1,copyEmojiButton2,copyEmojiButton3,copyEmojiButton4,copyEmojiButton5,copyEmojiButton6,
            copyEmojiButton7,copyEmojiButton8,copyEmojiButton9,copyEmojiButton10,copyEmojiButton11,copyEmojiButton12,
            copyEmojiButton13,copyEmojiButton14,copyEmojiButton15,copyEmojiButton16,copyEmojiButton17,copyEmojiButton18;

    /**
     * Each share button stores its 1-based number in selectedIndex before the share options dialog
     * opens, and both share choices read that value.
     */
    Button shareEmojiButton1,shareEmojiButton2,shareEmojiButton3,shareEmojiButton4,shareEmojiButton5,shareEmojiButton6,
            shareEmojiButton7,shareEmojiButton8,shareEmojiButton9,shareEmojiButton10,shareEmojiButton11,shareEmojiButton12,
            shareEmojiButton13,shareEmojiButton14,shareEmojiButton15,shareEmojiButton16,shareEmojiButton17,shareEmojiButton18;

    /**
     * Fifteen backgrounds applied in order by cycleCardBackground; backgroundIndex must stay in
     * 0..14, which its wrap check keeps.
     */
    int[] cardBackgrounds = {R.drawable.custom_rect_1,R.drawable.custom_rect_2,
            R.drawable.custom_rect_3,R.drawable.custom_rect_4,R.drawable.custom_rect_5,
            R.drawable.custom_rect_6,R.drawable.custom_rect_7,R.drawable.custom_rect_8,
            R.drawable.custom_rect_9,R.drawable.custom_rect_10,R.drawable.custom_rect_11,
            R.drawable.custom_rect_12,R.drawable.custom_rect_13,R.drawable.custom_rect_14,
            R.drawable.custom_rect_15};

    /**
     * backgroundIndex is the next entry of cardBackgrounds to apply. cardCounter numbers the image
     * files written on SDK 29 and above; it starts at 0 for each activity instance and is not
     * stored, so each new instance writes Card1.png again.
     */
    int backgroundIndex = 0,cardCounter = 0;

    /**
     * Tapping one of these saves its card as an image; afterwards the button whose index equals
     * filterIndex is drawn pressed and disabled while the others are reset.
     */
    Button filterButton1,filterButton2,filterButton3,filterButton4,filterButton5,filterButton6,
            filterButton7,filterButton8,filterButton9,filterButton10,filterButton11,filterButton12,
            filterButton13,filterButton14,filterButton15,filterButton16,filterButton17,filterButton18;

    /**
     * Filled from the database in onCreate and read back as the text to copy or share, so what is
     * sent is whatever the view currently shows.
     */
    TextView emojiText1,emojiText2,emojiText3,emojiText4,emojiText5,emojiText6,emojiText7,emojiText8,emojiText9,emojiText10,
            emojiText11,emojiText12,emojiText13,emojiText14,emojiText15,emojiText16,emojiText17,emojiText18;

    /**
     * Used only by the branch of saveAndShareCard for versions below SDK 29.
     */
    FileOutputStream imageStream = null; //stream for the shared image file
    DatabaseHelper emojiDatabase; //database handler
    /**
     * Replaced in onCreate by the list the database returns; its entries are cast to CharSequence
     * when shown, so they must be text.
     */
    ArrayList emojiList = new ArrayList<String>(); //load our emojies into here
    /**
     * Not assigned anywhere in this class, so it stays 0 and onCreate shows entries 0 to 17; the
     * list needs at least eighteen entries or get throws.
     */
    int emojiOffset;

    /**
     * Loaded from a string resource in onCreate and used as the subject line of text shares and of
     * image shares below SDK 29.
     */
    String shareSubject;

    String selectedText; //text of the selected emoji for copy/share

    /**
     * selectedIndex is the 1-based card to share, filterIndex the 0-based row to save, and
     * pendingIndex the 1-based card to copy. Filter clicks set both filterIndex and selectedIndex,
     * so a share offered from the saved-image dialog uses that same card.
     */
    int selectedIndex,filterIndex,pendingIndex;

    SharedPreferences prefs; //preferences for our application function
    /**
     * Stored under "key": counts saves and shares from 0 to 3. At 3 the rate dialog is due, and 4
     * means the user rated or chose later, which stops both the counter and the back-press prompt.
     */
    int appState;
    /**
     * Stored under "key1"; onBackPressed and the exit button test it for 2, while this class
     * itself only ever writes 0 or 4 to it.
     */
    int exitState;
    /**
     * Stored under "key2"; 0 makes a rate tap request the in-app review, and any other value sends
     * the user to the store page instead. storePremiumFlag writes 3 after a review flow completes.
     */
    int rateState;
    /**
     * Kept only in memory, so each instance starts at 0. At 0, a back press with exitState 2 opens
     * the rate dialog; it becomes 2 once that dialog, a rate choice or an interstitial has been
     * handled.
     */
    int adDisplayState;
    /**
     * Opened through ACTION_VIEW by both rate buttons once rateState is no longer 0.
     */
    String playStoreUrl =
            "https://play.google.com/store/apps/details?id=com.prodatadoctor.EmojiArt";

    /**
     * Shown when a storage request is denied and the system will not show a rationale, as after
     * "don't ask again"; the app cannot ask again itself, so the dialog points the user to the
     * settings page.
     */
    public void showPermissionRationale(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(Html.fromHtml("<font color='#000000'>You may need to <b>ALLOW</b> the Permissions messages to continue.<br/><br/>\n" +
                "    Your Data is <b>NOT</b> shared with us. The information is Saved in <b>YOUR</b> device only.</font>"));
        // Not cancelable, so the user has to press the only button to leave the dialog.
        builder.setCancelable(false);  //sets whether the dialog is cancelable or not
        builder.setPositiveButton("Allow Permission", (dialog, which) -> {
                dialog.cancel();
                // A "package" URI built from this app's package name makes the settings intent
                // open this app's own details page rather than a general list.
                Intent appSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                startActivity(appSettings); //open the app settings screen
                });

        final AlertDialog alert = builder.create(); //now we create the Alert dialog with above defined properties
        alert.show(); //now we show the dialog
    }

    /**
     * Confirms a copy to the clipboard with a custom layout that has a single close button.
     */
    public void showInfoDialog(){
        final AlertDialog dialog = new AlertDialog.Builder(Girls.this).create();
        // Window features must be requested before the dialog's content exists, which is why this
        // comes before show.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        // show runs first so that the dialog's own layout is installed before setContentView
        // replaces it with infodialog; the button lookup only works after this line.
        dialog.setContentView(R.layout.infodialog);
        dialog.setCancelable(true);
        dialog.setTitle("");

        Button exitButton = dialog.findViewById(R.id.exit_alert);

        exitButton.setOnClickListener((View v) -> {
            dialog.dismiss();

        });

    }


    /**
     * Saves the row picked by filterIndex as a JPEG in the public Pictures directory. Callers must
     * have secured storage access on SDK 29 and below, which onClick and
     * onRequestPermissionsResult do. After writing, it offers a share or a cancel that may lead to
     * the rate dialog, then registers the file with the media scanner.
     */
    public void saveEmojiImage()
    {
        // Each call moves appState one step, from 0 to 1 to 2 to 3, and leaves 3 or 4 alone,
        // updating memory and store together so later checks need no re-read. Reaching 3 also
        // resets adDisplayState to 0. saveAndShareCard and shareSelectedText share this chain, so
        // any mix of three saves or shares gets there.
        if(appState == 0){
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", 1);
            editor.apply();
            appState = 1; //increase our counter since pic has been saved
        }
        else if(appState == 1){
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", 2);
            editor.apply();
            appState = 2; //increase our counter since pic has been saved
        }
        else if(appState == 2){
            adDisplayState = 0;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", 3);
            editor.apply();
            appState = 3; //increase our counter since pic has been saved
        }

        // Every save writes false to the stored ads flag.
        disableAdsFlag();

        Bitmap bitmap=null; //initiallise a new Bitmap object that we will use to draw the row image into
        // For example, if nextInt returns 42, the file is named Image-42.jpg; the bound makes
        // 10000 names possible.
        String filename = "Image-" + new Random().nextInt(10000) + ".jpg"; // Create a name for the saved image 10000 is the upperbound to the random number, hence 0-9999
        String root =  Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).toString();

        File myDir = new File(root); //Get the root directory of the location where we saved
        // mkdirs returns false when the directory already exists; the result is ignored, and a
        // directory that truly cannot be made surfaces as the stream exception caught below.
        myDir.mkdirs();  //create directories down the tree to our file
        File file = new File (myDir, filename); //now we can setup our image in a file location
        // Draws a new random name until one is free, so an earlier saved image is never
        // overwritten.
        while (file.exists ()) { //if the name is already taken then we draw another one
            filename = "Image-" + new Random().nextInt(10000) + ".jpg";
            file = new File (myDir, filename);
        }
        try {
            // filterIndex n picks emojiRow n+1. An index outside 0..17 leaves bitmap null, so the
            // file below is still created but nothing is compressed into it. A row that has not
            // been laid out has zero size, which makes createBitmap throw into the catch below and
            // show the toast.
            switch (filterIndex) {
                case 0:
                    // Width and height come from the row as laid out, so the image matches the
                    // on-screen card, including the background last set by cycleCardBackground.
                    bitmap = Bitmap.createBitmap(emojiRow1.getWidth(), emojiRow1.getHeight(), Bitmap.Config.ARGB_8888); //create the bitmap according to the rectangle of the emojiRow1 linear Layout ARGB_8888 means the color space which has 8bits per color channel e.g r g b a
                    Canvas canvas = new Canvas(bitmap); //create new canvas & associate the Bitmap with the canvas
                    emojiRow1.draw(canvas); //this draws the row into the canvas backed by the bitmap
                    // This marking of the button is redone right away by resetFilterButtons, which
                    // applies the same pressed state from filterIndex.
                    filterButton1.setBackgroundResource(R.drawable.btn_rect_pressed);
                    filterButton1.setEnabled(false);
                    break;
                case 1:
                    bitmap = Bitmap.createBitmap(emojiRow2.getWidth(), emojiRow2.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(bitmap);
                    emojiRow2.draw(canvas);
                    filterButton2.setBackgroundResource(R.drawable.btn_rect_pressed);
                    filterButton2.setEnabled(false);
                    break;
                case 2:
                    bitmap = Bitmap.createBitmap(emojiRow3.getWidth(), emojiRow3.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(bitmap);
                    emojiRow3.draw(canvas);
                    filterButton3.setBackgroundResource(R.drawable.btn_rect_pressed);
                    filterButton3.setEnabled(false);
                    break;
                case 3:
                    bitmap = Bitmap.createBitmap(emojiRow4.getWidth(), emojiRow4.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(bitmap);
                    emojiRow4.draw(canvas);
                    filterButton4.setBackgroundResource(R.drawable.btn_rect_pressed);
                    filterButton4.setEnabled(false);
                    break;
                case 4:
                    bitmap = Bitmap.createBitmap(emojiRow5.getWidth(), emojiRow5.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(bitmap);
                    emojiRow5.draw(canvas);
                    filterButton5.setBackgroundResource(R.drawable.btn_rect_pressed);
                    filterButton5.setEnabled(false);
                    break;
                case 5:
                    bitmap = Bitmap.createBitmap(emojiRow6.getWidth(), emojiRow6.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(bitmap);
                    emojiRow6.draw(canvas);
                    filterButton6.setBackgroundResource(R.drawable.btn_rect_pressed);
                    filterButton6.setEnabled(false);
                    break;
                case 6:
                    bitmap = Bitmap.createBitmap(emojiRow7.getWidth(), emojiRow7.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(bitmap);
                    emojiRow7.draw(canvas);
                    filterButton7.setBackgroundResource(R.drawable.btn_rect_pressed);
                    filterButton7.setEnabled(false);
                    break;
                case 7:
                    bitmap = Bitmap.createBitmap(emojiRow8.getWidth(), emojiRow8.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(bitmap);
                    emojiRow8.draw(canvas);
                    filterButton8.setBackgroundResource(R.drawable.btn_rect_pressed);
                    filterButton8.setEnabled(false);
                    break;
                case 8:
                    bitmap = Bitmap.createBitmap(emojiRow9.getWidth(), emojiRow9.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(bitmap);
                    emojiRow9.draw(canvas);
                    filterButton9.setBackgroundResource(R.drawable.btn_rect_pressed);
                    filterButton9.setEnabled(false);
                    break;
                case 9:
                    bitmap = Bitmap.createBitmap(emojiRow10.getWidth(), emojiRow10.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(bitmap);
                    emojiRow10.draw(canvas);
                    filterButton10.setBackgroundResource(R.drawable.btn_rect_pressed);
                    filterButton10.setEnabled(false);
                    break;
                case 10:
                    bitmap = Bitmap.createBitmap(emojiRow11.getWidth(), emojiRow11.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(bitmap);
                    emojiRow11.draw(canvas);
                    filterButton11.setBackgroundResource(R.drawable.btn_rect_pressed);
                    filterButton11.setEnabled(false);
                    break;
                case 11:
                    bitmap = Bitmap.createBitmap(emojiRow12.getWidth(), emojiRow12.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(bitmap);
                    emojiRow12.draw(canvas);
                    filterButton12.setBackgroundResource(R.drawable.btn_rect_pressed);
                    filterButton12.setEnabled(false);
                    break;
                case 12:
                    bitmap = Bitmap.createBitmap(emojiRow13.getWidth(), emojiRow13.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(bitmap);
                    emojiRow13.draw(canvas);
                    filterButton13.setBackgroundResource(R.drawable.btn_rect_pressed);
                    filterButton13.setEnabled(false);
                    break;
                case 13:
                    bitmap = Bitmap.createBitmap(emojiRow14.getWidth(), emojiRow14.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(bitmap);
                    emojiRow14.draw(canvas);
                    filterButton14.setBackgroundResource(R.drawable.btn_rect_pressed);
                    filterButton14.setEnabled(false);
                    break;
                case 14:
                    bitmap = Bitmap.createBitmap(emojiRow15.getWidth(), emojiRow15.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(bitmap);
                    emojiRow15.draw(canvas);
                    filterButton15.setBackgroundResource(R.drawable.btn_rect_pressed);
                    filterButton15.setEnabled(false);
                    break;
                case 15:
                    bitmap = Bitmap.createBitmap(emojiRow16.getWidth(), emojiRow16.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(bitmap);
                    emojiRow16.draw(canvas);
                    filterButton16.setBackgroundResource(R.drawable.btn_rect_pressed);
                    filterButton16.setEnabled(false);
                    break;
                case 16:
                    bitmap = Bitmap.createBitmap(emojiRow17.getWidth(), emojiRow17.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(bitmap);
                    emojiRow17.draw(canvas);
                    filterButton17.setBackgroundResource(R.drawable.btn_rect_pressed);
                    filterButton17.setEnabled(false);
                    break;
                case 17:
                    bitmap = Bitmap.createBitmap(emojiRow18.getWidth(), emojiRow18.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(bitmap);
                    emojiRow18.draw(canvas);
                    filterButton18.setBackgroundResource(R.drawable.btn_rect_pressed);
                    filterButton18.setEnabled(false);
                    break;
            }

            // Every other filter button gets its normal look and is enabled again, so only the
            // last saved card's button stays pressed.
            resetFilterButtons(); //reset the buttons except for the selected one

            // Try-with-resources closes the stream even when compress or flush throws; the
            // exception then reaches the outer catch and the dialog below is never shown. JPEG
            // quality 90 is on a 0–100 scale.
            try (FileOutputStream fOut = new FileOutputStream(file)) { // Setup a file output stream ready to write to the new file location
                if (bitmap != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
                }
                fOut.flush(); //flush out the output buffer
            } //closes the output stream

            // The dialog appears only after the file has been written. It cannot be cancelled, so
            // one of its two buttons must be pressed, and show again comes before setContentView
            // for the same layout reason as in showInfoDialog.
            final AlertDialog sharedDialog = new AlertDialog.Builder(Girls.this).create();
            sharedDialog.show();
            sharedDialog.setContentView(R.layout.share);
            sharedDialog.setCancelable(false);
            sharedDialog.setTitle("");

            Button OKButton = sharedDialog.findViewById(R.id.exit_alert);
            Button cancelButton = sharedDialog.findViewById(R.id.cancel_alert);

            // OK opens the share options for the same card, since the filter click already set
            // selectedIndex; cancel closes the dialog and opens the rate dialog when appState has
            // reached 3.
            OKButton.setOnClickListener((View v) -> {
                dismissAndShareOptions(sharedDialog, v);
            });
            cancelButton.setOnClickListener((View v) -> {
                dismissAndShowRate(sharedDialog, v);
            });
        }

        catch (Exception e)
        {
            // Any failure between creating the bitmap and wiring the dialog lands here. The return
            // skips the media scan, but the finally block still runs first.
            e.printStackTrace(); //print error info if unsucessful
            Toast.makeText(this, "Unable to save image", Toast.LENGTH_SHORT).show();
            return;
        }

        finally {
            // Runs on both success and failure. These rows are the same views saveAndShareCard
            // enables drawing caches on, so any cache left there is released too.
            emojiRow1.destroyDrawingCache();
            emojiRow2.destroyDrawingCache();
            emojiRow3.destroyDrawingCache();
            emojiRow4.destroyDrawingCache();
            emojiRow5.destroyDrawingCache();
            emojiRow6.destroyDrawingCache();
            emojiRow7.destroyDrawingCache();
            emojiRow8.destroyDrawingCache();
            emojiRow9.destroyDrawingCache();
            emojiRow10.destroyDrawingCache();
            emojiRow11.destroyDrawingCache();
            emojiRow12.destroyDrawingCache();
            emojiRow13.destroyDrawingCache();
            emojiRow14.destroyDrawingCache();
            emojiRow15.destroyDrawingCache();
            emojiRow16.destroyDrawingCache();
            emojiRow17.destroyDrawingCache();
            emojiRow18.destroyDrawingCache();

        }

        // The scan runs asynchronously after this method returns and lets the media store index
        // the new JPEG so gallery apps can find it; the callback only logs the scanned path and
        // the content URI it was given.
        MediaScannerConnection.scanFile(Girls.this, new String[]{file.toString()}, null,
                (path, uri) -> {
                    Log.i("ExternalStorage", "Scanned " + path + ":");
                    Log.i("ExternalStorage", "-> uri=" + uri);
                });
    }

    /**
     * Enables all eighteen filter buttons with their normal background, then marks the one
     * matching filterIndex again, so exactly one button stays pressed and disabled after a save.
     */
    public void resetFilterButtons(){
        filterButton1.setEnabled(true);
        filterButton2.setEnabled(true);
        filterButton3.setEnabled(true);
        filterButton4.setEnabled(true);
        filterButton5.setEnabled(true);
        filterButton6.setEnabled(true);
        filterButton7.setEnabled(true);
        filterButton8.setEnabled(true);
        filterButton9.setEnabled(true);
        filterButton10.setEnabled(true);
        filterButton11.setEnabled(true);
        filterButton12.setEnabled(true);
        filterButton13.setEnabled(true);
        filterButton14.setEnabled(true);
        filterButton15.setEnabled(true);
        filterButton16.setEnabled(true);
        filterButton17.setEnabled(true);
        filterButton18.setEnabled(true);

        filterButton1.setBackgroundResource(R.drawable.btn_rect_normal);
        filterButton2.setBackgroundResource(R.drawable.btn_rect_normal);
        filterButton3.setBackgroundResource(R.drawable.btn_rect_normal);
        filterButton4.setBackgroundResource(R.drawable.btn_rect_normal);
        filterButton5.setBackgroundResource(R.drawable.btn_rect_normal);
        filterButton6.setBackgroundResource(R.drawable.btn_rect_normal);
        filterButton7.setBackgroundResource(R.drawable.btn_rect_normal);
        filterButton8.setBackgroundResource(R.drawable.btn_rect_normal);
        filterButton9.setBackgroundResource(R.drawable.btn_rect_normal);
        filterButton10.setBackgroundResource(R.drawable.btn_rect_normal);
        filterButton11.setBackgroundResource(R.drawable.btn_rect_normal);
        filterButton12.setBackgroundResource(R.drawable.btn_rect_normal);
        filterButton13.setBackgroundResource(R.drawable.btn_rect_normal);
        filterButton14.setBackgroundResource(R.drawable.btn_rect_normal);
        filterButton15.setBackgroundResource(R.drawable.btn_rect_normal);
        filterButton16.setBackgroundResource(R.drawable.btn_rect_normal);
        filterButton17.setBackgroundResource(R.drawable.btn_rect_normal);
        filterButton18.setBackgroundResource(R.drawable.btn_rect_normal);

        // For example, filterIndex 4 marks filterButton5; a value outside 0..17 leaves all buttons
        // normal and enabled.
        switch (filterIndex) {
            case 0:
                filterButton1.setBackgroundResource(R.drawable.btn_rect_pressed);
                filterButton1.setEnabled(false);
                break;
            case 1:
                filterButton2.setBackgroundResource(R.drawable.btn_rect_pressed);
                filterButton2.setEnabled(false);
                break;
            case 2:
                filterButton3.setBackgroundResource(R.drawable.btn_rect_pressed);
                filterButton3.setEnabled(false);
                break;
            case 3:
                filterButton4.setBackgroundResource(R.drawable.btn_rect_pressed);
                filterButton4.setEnabled(false);
                break;
            case 4:
                filterButton5.setBackgroundResource(R.drawable.btn_rect_pressed);
                filterButton5.setEnabled(false);
                break;
            case 5:
                filterButton6.setBackgroundResource(R.drawable.btn_rect_pressed);
                filterButton6.setEnabled(false);
                break;
            case 6:
                filterButton7.setBackgroundResource(R.drawable.btn_rect_pressed);
                filterButton7.setEnabled(false);
                break;
            case 7:
                filterButton8.setBackgroundResource(R.drawable.btn_rect_pressed);
                filterButton8.setEnabled(false);
                break;
            case 8:
                filterButton9.setBackgroundResource(R.drawable.btn_rect_pressed);
                filterButton9.setEnabled(false);
                break;
            case 9:
                filterButton10.setBackgroundResource(R.drawable.btn_rect_pressed);
                filterButton10.setEnabled(false);
                break;
            case 10:
                filterButton11.setBackgroundResource(R.drawable.btn_rect_pressed);
                filterButton11.setEnabled(false);
                break;
            case 11:
                filterButton12.setBackgroundResource(R.drawable.btn_rect_pressed);
                filterButton12.setEnabled(false);
                break;
            case 12:
                filterButton13.setBackgroundResource(R.drawable.btn_rect_pressed);
                filterButton13.setEnabled(false);
                break;
            case 13:
                filterButton14.setBackgroundResource(R.drawable.btn_rect_pressed);
                filterButton14.setEnabled(false);
                break;
            case 14:
                filterButton15.setBackgroundResource(R.drawable.btn_rect_pressed);
                filterButton15.setEnabled(false);
                break;
            case 15:
                filterButton16.setBackgroundResource(R.drawable.btn_rect_pressed);
                filterButton16.setEnabled(false);
                break;
            case 16:
                filterButton17.setBackgroundResource(R.drawable.btn_rect_pressed);
                filterButton17.setEnabled(false);
                break;
            case 17:
                filterButton18.setBackgroundResource(R.drawable.btn_rect_pressed);
                filterButton18.setEnabled(false);
                break;
        }
    }


    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        // Dispatches by view id. Filter and share cases on SDK 29 and below need
        // WRITE_EXTERNAL_STORAGE; when it is missing they request it with code 1 for a save or 2
        // for a share and stop, and onRequestPermissionsResult resumes the action using the index
        // stored just before. Above SDK 29 no runtime check is made.
        switch(view.getId()){
            case R.id.fButton1:{
                // filterIndex 0 picks emojiRow1 for the image, while selectedIndex 1 makes a share
                // started from the saved-image dialog use the same card.
                filterIndex = 0;
                selectedIndex = 1;
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // Request code 1 marks a pending save, and it must be set only after
                        // filterIndex so the resumed save draws the right row.
                        ActivityCompat.requestPermissions(Girls.this, permissionsToRequest, 1);
                    }

                    else{
                        saveEmojiImage();
                    }
                }

                else{

                     saveEmojiImage();
                }


                break;
            }
            case R.id.fButton2:{
                filterIndex = 1;
                selectedIndex = 2;
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Girls.this, permissionsToRequest, 1);
                    }
                    else{
                        saveEmojiImage();
                    }
                }
                else{

                     saveEmojiImage();
                }


                break;
            }
            case R.id.fButton3:{
                filterIndex = 2;
                selectedIndex = 3;
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Girls.this, permissionsToRequest, 1);
                    }
                    else{

                        saveEmojiImage();
                    }

                }
                else{

                     saveEmojiImage();
                }

                break;
            }
            case R.id.fButton4:{

                filterIndex = 3;
                selectedIndex = 4;
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Girls.this, permissionsToRequest, 1);
                    }
                    else{
                        saveEmojiImage();
                    }
                }
                else{

                     saveEmojiImage();
                }

                break;
            }
            case R.id.fButton5:{
                filterIndex = 4;
                selectedIndex = 5;

                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Girls.this, permissionsToRequest, 1);
                    }
                    else{

                        saveEmojiImage();
                    }

                }

                else{

                     saveEmojiImage();
                }

                break;
            }
            case R.id.fButton6:{

                filterIndex = 5;
                selectedIndex = 6;
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Girls.this, permissionsToRequest, 1);
                    }
                    else{

                        saveEmojiImage();
                    }

                }
                else{

                     saveEmojiImage();
                }

                break;
            }
            case R.id.fButton7:{

                filterIndex = 6;
                selectedIndex = 7;
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Girls.this, permissionsToRequest, 1);
                    }
                    else{

                        saveEmojiImage();
                    }

                }
                else{

                     saveEmojiImage();
                }

                break;
            }
            case R.id.fButton8:{

                filterIndex = 7;
                selectedIndex = 8;
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Girls.this, permissionsToRequest, 1);
                    }
                    else{

                        saveEmojiImage();
                    }

                }
                else{

                     saveEmojiImage();
                }

                break;
            }
            case R.id.fButton9:{
                filterIndex = 8;
                selectedIndex = 9;
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Girls.this, permissionsToRequest, 1);
                    }
                    else{

                        saveEmojiImage();
                    }

                }
                else{

                     saveEmojiImage();
                }

                break;
            }
            case R.id.fButton10:{

                filterIndex = 9;
                selectedIndex = 10;
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Girls.this, permissionsToRequest, 1);
                    }
                    else{

                        saveEmojiImage();
                    }

                }
                else{

                     saveEmojiImage();
                }

                break;
            }
            case R.id.fButton11:{
                filterIndex = 10;
                selectedIndex = 11;
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Girls.this, permissionsToRequest, 1);
                    }
                    else{

                        saveEmojiImage();
                    }

                }
                else{

                     saveEmojiImage();
                }

                break;
            }
            case R.id.fButton12:{
                filterIndex = 11;
                selectedIndex = 12;
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Girls.this, permissionsToRequest, 1);
                    }
                    else{

                        saveEmojiImage();
                    }

                }
                else{

                     saveEmojiImage();
                }

                break;
            }
            case R.id.fButton13:{
                filterIndex = 12;
                selectedIndex = 13;
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Girls.this, permissionsToRequest, 1);
                    }
                    else{

                        saveEmojiImage();
                    }

                }
                else{

                     saveEmojiImage();
                }

                break;
            }
            case R.id.fButton14:{
                filterIndex = 13;
                selectedIndex = 14;
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Girls.this, permissionsToRequest, 1);
                    }
                    else{

                        saveEmojiImage();
                    }

                }
                else{

                     saveEmojiImage();
                }

                break;
            }
            case R.id.fButton15:{
                filterIndex = 14;
                selectedIndex = 15;
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Girls.this, permissionsToRequest, 1);
                    }
                    else{

                        saveEmojiImage();
                    }

                }
                else{

                     saveEmojiImage();
                }

                break;
            }
            case R.id.fButton16:{

                filterIndex = 15;
                selectedIndex = 16;
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Girls.this, permissionsToRequest, 1);
                    }
                    else{

                        saveEmojiImage();
                    }

                }
                else{

                     saveEmojiImage();
                }

                break;
            }
            case R.id.fButton17:{

                filterIndex = 16;
                selectedIndex = 17;
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Girls.this, permissionsToRequest, 1);
                    }
                    else{

                        saveEmojiImage();
                    }

                }
                else{

                     saveEmojiImage();
                }

                break;
            }
            case R.id.fButton18:{

                filterIndex = 17;
                selectedIndex = 18;
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Girls.this, permissionsToRequest, 1);
                    }
                    else{

                        saveEmojiImage();
                    }

                }
                else{

                     saveEmojiImage();
                }

                break;
            }
            case R.id.shareButton1:{
                selectedIndex = 1;

                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // Request code 2 marks a pending share; the share dialog needs the
                        // permission because its image option writes a file to shared storage on
                        // these versions.
                        ActivityCompat.requestPermissions(Girls.this, permissionsToRequest, 2);
                    }
                    else{

                        showShareOptionsDialog();
                    }

                }
                else{

                     showShareOptionsDialog();
                }

                break;
            }
            case R.id.shareButton2:{
                selectedIndex = 2;
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Girls.this, permissionsToRequest, 2);
                    }
                    else{

                        showShareOptionsDialog();
                    }

                }
                else{

                     showShareOptionsDialog();
                }

                break;
            }
            case R.id.shareButton3:{
                selectedIndex = 3;
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Girls.this, permissionsToRequest, 2);
                    }
                    else{

                        showShareOptionsDialog();
                    }

                }
                else{

                     showShareOptionsDialog();
                }

                break;
            }
            case R.id.shareButton4:{
                selectedIndex = 4;
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Girls.this, permissionsToRequest, 2);
                    }
                    else{

                        showShareOptionsDialog();
                    }

                }
                else{

                     showShareOptionsDialog();
                }

                break;
            }
            case R.id.shareButton5:{
                selectedIndex = 5;
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Girls.this, permissionsToRequest, 2);
                    }
                    else{

                        showShareOptionsDialog();
                    }

                }
                else{

                     showShareOptionsDialog();
                }

                break;
            }
            case R.id.shareButton6:{
                selectedIndex = 6;
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Girls.this, permissionsToRequest, 2);
                    }
                    else{

                        showShareOptionsDialog();
                    }

                }
                else{

                     showShareOptionsDialog();
                }

                break;
            }
            case R.id.shareButton7:{
                selectedIndex = 7;
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Girls.this, permissionsToRequest, 2);
                    }
                    else{

                        showShareOptionsDialog();
                    }

                }
                else{

                     showShareOptionsDialog();
                }

                break;
            }
            case R.id.shareButton8:{
                selectedIndex = 8;
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Girls.this, permissionsToRequest, 2);
                    }
                    else{

                        showShareOptionsDialog();
                    }

                }
                else{

                     showShareOptionsDialog();
                }

                break;
            }
            case R.id.shareButton9:{
                selectedIndex = 9;
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Girls.this, permissionsToRequest, 2);
                    }
                    else{

                        showShareOptionsDialog();
                    }

                }
                else{

                     showShareOptionsDialog();
                }

                break;
            }
            case R.id.shareButton10:{
                selectedIndex = 10;
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Girls.this, permissionsToRequest, 2);
                    }
                    else{

                        showShareOptionsDialog();
                    }

                }
                else{

                     showShareOptionsDialog();
                }

                break;
            }
            case R.id.shareButton11:{
                selectedIndex = 11;
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Girls.this, permissionsToRequest, 2);
                    }
                    else{

                        showShareOptionsDialog();
                    }

                }
                else{

                     showShareOptionsDialog();
                }

                break;
            }
            case R.id.shareButton12:{
                selectedIndex = 12;
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Girls.this, permissionsToRequest, 2);
                    }
                    else{

                        showShareOptionsDialog();
                    }

                }
                else{

                     showShareOptionsDialog();
                }

                break;
            }
            case R.id.shareButton13:{
                selectedIndex = 13;
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Girls.this, permissionsToRequest, 2);
                    }
                    else{

                        showShareOptionsDialog();
                    }

                }
                else{

                     showShareOptionsDialog();
                }

                break;
            }
            case R.id.shareButton14:{
                selectedIndex = 14;
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Girls.this, permissionsToRequest, 2);
                    }
                    else{

                        showShareOptionsDialog();
                    }

                }
                else{

                     showShareOptionsDialog();
                }

                break;
            }
            case R.id.shareButton15:{
                selectedIndex = 15;
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Girls.this, permissionsToRequest, 2);
                    }
                    else{

                        showShareOptionsDialog();
                    }

                }
                else{

                     showShareOptionsDialog();
                }

                break;
            }
            case R.id.shareButton16:{
                selectedIndex = 16;
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Girls.this, permissionsToRequest, 2);
                    }
                    else{

                        showShareOptionsDialog();
                    }

                }
                else{

                     showShareOptionsDialog();
                }

                break;
            }
            case R.id.shareButton17:{
                selectedIndex = 17;
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Girls.this, permissionsToRequest, 2);
                    }
                    else{
                        showShareOptionsDialog();
                    }

                }
                else{

                     showShareOptionsDialog();
                }

                break;
            }
            case R.id.shareButton18:{
                selectedIndex = 18;
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Girls.this, permissionsToRequest, 2);
                    }
                    else{

                        showShareOptionsDialog();
                    }

                }
                else{

                     showShareOptionsDialog();
                }

                break;
            }
            case R.id.copyImageButton1:{
                // Copying needs no permission. It uses its own pendingIndex, so it leaves
                // selectedIndex, and any share waiting on a permission, unchanged.
                pendingIndex = 1;
                copyTextToClipboard();
                break;
            }
            case R.id.copyImageButton2:{
                pendingIndex = 2;
                copyTextToClipboard();
                break;
            }
            case R.id.copyImageButton3:{
                pendingIndex = 3;
                copyTextToClipboard();
                break;
            }
            case R.id.copyImageButton4:{
                pendingIndex = 4;
                copyTextToClipboard();
                break;
            }
            case R.id.copyImageButton5:{
                pendingIndex = 5;
                copyTextToClipboard();
                break;
            }
            case R.id.copyImageButton6:{
                pendingIndex = 6;
                copyTextToClipboard();
                break;
            }
            case R.id.copyImageButton7:{
                pendingIndex = 7;
                copyTextToClipboard();
                break;
            }
            case R.id.copyImageButton8:{
                pendingIndex = 8;
                copyTextToClipboard();
                break;
            }
            case R.id.copyImageButton9:{
                pendingIndex = 9;
                copyTextToClipboard();
                break;
            }
            case R.id.copyImageButton10:{
                pendingIndex = 10;
                copyTextToClipboard();
                break;
            }
            case R.id.copyImageButton11:{
                pendingIndex = 11;
                copyTextToClipboard();
                break;
            }
            case R.id.copyImageButton12:{
                pendingIndex = 12;
                copyTextToClipboard();
                break;
            }
            case R.id.copyImageButton13:{
                pendingIndex = 13;
                copyTextToClipboard();
                break;
            }
            case R.id.copyImageButton14:{
                pendingIndex = 14;
                copyTextToClipboard();
                break;
            }
            case R.id.copyImageButton15:{
                pendingIndex = 15;
                copyTextToClipboard();
                break;
            }
            case R.id.copyImageButton16:{
                pendingIndex = 16;
                copyTextToClipboard();
                break;
            }
            case R.id.copyImageButton17:{
                pendingIndex = 17;
                copyTextToClipboard();
                break;
            }
            case R.id.copyImageButton18:{
                pendingIndex = 18;
                copyTextToClipboard();
                break;
            }
            // Other views registered with this listener fall through without effect; back,
            // share-app, background and remove-ads buttons have their own listeners.
            default:
                break;

        }
    }

    private void copyTextToClipboard(){
        // Picks the text for pendingIndex 1 to 18. Any other value leaves selectedText at its
        // previous value, or null at first, which the concatenation below turns into the text
        // "null".
        if(pendingIndex == 1) selectedText = emojiText1.getText().toString();
        else if(pendingIndex == 2) selectedText = emojiText2.getText().toString();
        else if(pendingIndex == 3) selectedText = emojiText3.getText().toString();
        else if(pendingIndex == 4) selectedText = emojiText4.getText().toString();
        else if(pendingIndex == 5) selectedText = emojiText5.getText().toString();
        else if(pendingIndex == 6) selectedText = emojiText6.getText().toString();
        else if(pendingIndex == 7) selectedText = emojiText7.getText().toString();
        else if(pendingIndex == 8) selectedText = emojiText8.getText().toString();
        else if(pendingIndex == 9) selectedText = emojiText9.getText().toString();
        else if(pendingIndex == 10) selectedText = emojiText10.getText().toString();
        else if(pendingIndex == 11) selectedText = emojiText11.getText().toString();
        else if(pendingIndex == 12) selectedText = emojiText12.getText().toString();
        else if(pendingIndex == 13) selectedText = emojiText13.getText().toString();
        else if(pendingIndex == 14) selectedText = emojiText14.getText().toString();
        else if(pendingIndex == 15) selectedText = emojiText15.getText().toString();
        else if(pendingIndex == 16) selectedText = emojiText16.getText().toString();
        else if(pendingIndex == 17) selectedText = emojiText17.getText().toString();
        else if(pendingIndex == 18) selectedText = emojiText18.getText().toString();

        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // The first argument is only a label describing the clip; the second is the copied text,
        // which the empty-string prefix turns into a String.
        ClipData clip = ClipData.newPlainText("Teddy Bear",""+selectedText);
        clipboard.setPrimaryClip(clip);

        // The info dialog appears only after the clip has been set, so closing it has no effect on
        // the clipboard.
        showInfoDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before any findViewById below, or every lookup returns null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teddy_bear);

        adsCountPrefs = getSharedPreferences("adscountPref", Context.MODE_PRIVATE);  //Ads count
        adsCountDone = adsCountPrefs.getBoolean("adscountdone", false);

        shareSubject = getString(R.string.share_subject_line_cool_emoji);

        backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(this::onBackClicked);
        paymentPrefs = getSharedPreferences("payment", Context.MODE_PRIVATE);
        // A missing entry reads as true, so a fresh install is treated as unpaid and loads ads.
        paymentChecked = paymentPrefs.getBoolean("check",true);

        adsPrefs = getSharedPreferences("ads", Context.MODE_PRIVATE);
        adsEnabled = adsPrefs.getBoolean("flag", true);

        // Connects asynchronously; product details, and with them the purchase click bindings,
        // arrive later through queryOwnedPurchases.
        initBillingClient();

        adContainer = findViewById(R.id.bottom_bar_ad_container);
        nativeAdContainer = findViewById(R.id.native_ad_view_container);
        purchaseContainer = findViewById(R.id.bottom_bar_purchase_container);

        // Ads are requested only while no purchase is recorded; after a purchase, paymentChecked
        // is false and neither the banner, the native ad nor the interstitial is loaded.
        if (paymentChecked) {
            bannerAd = findViewById(R.id.adView);
            bannerAd.setVisibility(View.GONE);
            AdRequest adRequest = new AdRequest.Builder().build();
            bannerAd.loadAd(adRequest);
            bannerAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    bannerAd.setVisibility(View.VISIBLE);
                    adContainer.setVisibility(View.VISIBLE);
                }
            });

            FrameLayout adFrame = findViewById(R.id.fl_adplaceholder);
            // If NativeAdManager already holds an ad in cachedAd it is shown at once; otherwise a
            // new one is requested, and a failed request hides the native container.
            if (NativeAdManager.cachedAd != null) {
                NativeAdManager.showAd(getApplication(), adFrame, nativeAdContainer, NativeAdManager.cachedAd);
            } else {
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

            // Loaded here so an interstitial can be ready by the time onBackPressed asks for one.
            loadInterstitialAd();
        }

        // These same keys are read again in onStart, which runs after onCreate, so those later
        // reads supply the values the activity actually uses.
        prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        appState = prefs.getInt("key", 0);
        exitState = prefs.getInt("key1", 0);
        rateState = prefs.getInt("key2", 0);


        ImageView shareAppButton = findViewById(R.id.share_app_button);
        shareAppButton.setBackgroundResource(R.drawable.share_social_media);
        shareAppButton.setOnClickListener(this::onShareAppClicked);
        emojiRow1 = findViewById(R.id.emojiRow1);
        emojiRow2 = findViewById(R.id.emojiRow2);
        emojiRow3 = findViewById(R.id.emojiRow3);
        emojiRow4 = findViewById(R.id.emojiRow4);
        emojiRow5 = findViewById(R.id.emojiRow5);
        emojiRow6 = findViewById(R.id.emojiRow6);
        emojiRow7 = findViewById(R.id.emojiRow7);
        emojiRow8 = findViewById(R.id.emojiRow8);
        emojiRow9 = findViewById(R.id.emojiRow9);
        emojiRow10 = findViewById(R.id.emojiRow10);
        emojiRow11 = findViewById(R.id.emojiRow11);
        emojiRow12 = findViewById(R.id.emojiRow12);
        emojiRow13 = findViewById(R.id.emojiRow13);
        emojiRow14 = findViewById(R.id.emojiRow14);
        emojiRow15 = findViewById(R.id.emojiRow15);
        emojiRow16 = findViewById(R.id.emojiRow16);
        emojiRow17 = findViewById(R.id.emojiRow17);
        emojiRow18 = findViewById(R.id.emojiRow18);

        emojiText1 = findViewById(R.id.text1);
        emojiText2 = findViewById(R.id.text2);
        emojiText3 = findViewById(R.id.text3);
        emojiText4 = findViewById(R.id.text4);
        emojiText5 = findViewById(R.id.text5);
        emojiText6 = findViewById(R.id.text6);
        emojiText7 = findViewById(R.id.text7);
        emojiText8 = findViewById(R.id.text8);
        emojiText9 = findViewById(R.id.text9);
        emojiText10 = findViewById(R.id.text10);
        emojiText11 = findViewById(R.id.text11);
        emojiText12 = findViewById(R.id.text12);
        emojiText13 = findViewById(R.id.text13);
        emojiText14 = findViewById(R.id.text14);
        emojiText15 = findViewById(R.id.text15);
        emojiText16 = findViewById(R.id.text16);
        emojiText17 = findViewById(R.id.text17);
        emojiText18 = findViewById(R.id.text18);

        copyEmojiButton1 = findViewById(R.id.copyImageButton1);
        copyEmojiButton2 = findViewById(R.id.copyImageButton2);
        copyEmojiButton3 = findViewById(R.id.copyImageButton3);
        copyEmojiButton4 = findViewById(R.id.copyImageButton4);
        copyEmojiButton5 = findViewById(R.id.copyImageButton5);
        copyEmojiButton6 = findViewById(R.id.copyImageButton6);
        copyEmojiButton7 = findViewById(R.id.copyImageButton7);
        copyEmojiButton8 = findViewById(R.id.copyImageButton8);
        copyEmojiButton9 = findViewById(R.id.copyImageButton9);
        copyEmojiButton10 = findViewById(R.id.copyImageButton10);
        copyEmojiButton11 = findViewById(R.id.copyImageButton11);
        copyEmojiButton12 = findViewById(R.id.copyImageButton12);
        copyEmojiButton13 = findViewById(R.id.copyImageButton13);
        copyEmojiButton14 = findViewById(R.id.copyImageButton14);
        copyEmojiButton15 = findViewById(R.id.copyImageButton15);
        copyEmojiButton16 = findViewById(R.id.copyImageButton16);
        copyEmojiButton17 = findViewById(R.id.copyImageButton17);
        copyEmojiButton18 = findViewById(R.id.copyImageButton18);

        shareEmojiButton1 = findViewById(R.id.shareButton1);
        shareEmojiButton2 = findViewById(R.id.shareButton2);
        shareEmojiButton3 = findViewById(R.id.shareButton3);
        shareEmojiButton4 = findViewById(R.id.shareButton4);
        shareEmojiButton5 = findViewById(R.id.shareButton5);
        shareEmojiButton6 = findViewById(R.id.shareButton6);
        shareEmojiButton7 = findViewById(R.id.shareButton7);
        shareEmojiButton8 = findViewById(R.id.shareButton8);
        shareEmojiButton9 = findViewById(R.id.shareButton9);
        shareEmojiButton10 = findViewById(R.id.shareButton10);
        shareEmojiButton11 = findViewById(R.id.shareButton11);
        shareEmojiButton12 = findViewById(R.id.shareButton12);
        shareEmojiButton13 = findViewById(R.id.shareButton13);
        shareEmojiButton14 = findViewById(R.id.shareButton14);
        shareEmojiButton15 = findViewById(R.id.shareButton15);
        shareEmojiButton16 = findViewById(R.id.shareButton16);
        shareEmojiButton17 = findViewById(R.id.shareButton17);
        shareEmojiButton18 = findViewById(R.id.shareButton18);

        filterButton1 = findViewById(R.id.fButton1);
        filterButton2 = findViewById(R.id.fButton2);
        filterButton3 = findViewById(R.id.fButton3);
        filterButton4 = findViewById(R.id.fButton4);
        filterButton5 = findViewById(R.id.fButton5);
        filterButton6 = findViewById(R.id.fButton6);
        filterButton7 = findViewById(R.id.fButton7);
        filterButton8 = findViewById(R.id.fButton8);
        filterButton9 = findViewById(R.id.fButton9);
        filterButton10 = findViewById(R.id.fButton10);
        filterButton11 = findViewById(R.id.fButton11);
        filterButton12 = findViewById(R.id.fButton12);
        filterButton13 = findViewById(R.id.fButton13);
        filterButton14 = findViewById(R.id.fButton14);
        filterButton15 = findViewById(R.id.fButton15);
        filterButton16 = findViewById(R.id.fButton16);
        filterButton17 = findViewById(R.id.fButton17);
        filterButton18 = findViewById(R.id.fButton18);

        // All 54 buttons share this activity as their listener, and onClick tells them apart by
        // view id.
        copyEmojiButton1.setOnClickListener(this);
        copyEmojiButton2.setOnClickListener(this);
        copyEmojiButton3.setOnClickListener(this);
        copyEmojiButton4.setOnClickListener(this);
        copyEmojiButton5.setOnClickListener(this);
        copyEmojiButton6.setOnClickListener(this);
        copyEmojiButton7.setOnClickListener(this);
        copyEmojiButton8.setOnClickListener(this);
        copyEmojiButton9.setOnClickListener(this);
        copyEmojiButton10.setOnClickListener(this);
        copyEmojiButton11.setOnClickListener(this);
        copyEmojiButton12.setOnClickListener(this);
        copyEmojiButton13.setOnClickListener(this);
        copyEmojiButton14.setOnClickListener(this);
        copyEmojiButton15.setOnClickListener(this);
        copyEmojiButton16.setOnClickListener(this);
        copyEmojiButton17.setOnClickListener(this);
        copyEmojiButton18.setOnClickListener(this);

        shareEmojiButton1.setOnClickListener(this);
        shareEmojiButton2.setOnClickListener(this);
        shareEmojiButton3.setOnClickListener(this);
        shareEmojiButton4.setOnClickListener(this);
        shareEmojiButton5.setOnClickListener(this);
        shareEmojiButton6.setOnClickListener(this);
        shareEmojiButton7.setOnClickListener(this);
        shareEmojiButton8.setOnClickListener(this);
        shareEmojiButton9.setOnClickListener(this);
        shareEmojiButton10.setOnClickListener(this);
        shareEmojiButton11.setOnClickListener(this);
        shareEmojiButton12.setOnClickListener(this);
        shareEmojiButton13.setOnClickListener(this);
        shareEmojiButton14.setOnClickListener(this);
        shareEmojiButton15.setOnClickListener(this);
        shareEmojiButton16.setOnClickListener(this);
        shareEmojiButton17.setOnClickListener(this);
        shareEmojiButton18.setOnClickListener(this);

        filterButton1.setOnClickListener(this);
        filterButton2.setOnClickListener(this);
        filterButton3.setOnClickListener(this);
        filterButton4.setOnClickListener(this);
        filterButton5.setOnClickListener(this);
        filterButton6.setOnClickListener(this);
        filterButton7.setOnClickListener(this);
        filterButton8.setOnClickListener(this);
        filterButton9.setOnClickListener(this);
        filterButton10.setOnClickListener(this);
        filterButton11.setOnClickListener(this);
        filterButton12.setOnClickListener(this);
        filterButton13.setOnClickListener(this);
        filterButton14.setOnClickListener(this);
        filterButton15.setOnClickListener(this);
        filterButton16.setOnClickListener(this);
        filterButton17.setOnClickListener(this);
        filterButton18.setOnClickListener(this);

        cardRow1 = findViewById(R.id.emojiRow1);
        cardRow2 = findViewById(R.id.emojiRow2);
        cardRow3 = findViewById(R.id.emojiRow3);
        cardRow4 = findViewById(R.id.emojiRow4);
        cardRow5 = findViewById(R.id.emojiRow5);
        cardRow6 = findViewById(R.id.emojiRow6);
        cardRow7 = findViewById(R.id.emojiRow7);
        cardRow8 = findViewById(R.id.emojiRow8);
        cardRow9 = findViewById(R.id.emojiRow9);
        cardRow10 = findViewById(R.id.emojiRow10);
        cardRow11 = findViewById(R.id.emojiRow11);
        cardRow12 = findViewById(R.id.emojiRow12);
        cardRow13 = findViewById(R.id.emojiRow13);
        cardRow14 = findViewById(R.id.emojiRow14);
        cardRow15 = findViewById(R.id.emojiRow15);
        cardRow16 = findViewById(R.id.emojiRow16);
        cardRow17 = findViewById(R.id.emojiRow17);
        cardRow18 = findViewById(R.id.emojiRow18);

        ImageView backgroundButton = findViewById(R.id.background_button);
        // Each tap applies the next of the fifteen backgrounds to all eighteen rows.
        backgroundButton.setOnClickListener(this::cycleCardBackground);
        removeAdsButton = findViewById(R.id.remove_ads_button);
        // Clickable but inert until bindPurchaseClicks swaps in the purchase launcher after a
        // successful product query.
        removeAdsButton.setOnClickListener(Girls::onNoOpClick);
        emojiDatabase = new DatabaseHelper(this);

        try{
            // An IOException from creating the database is rethrown as an unchecked Error, which
            // propagates out of onCreate instead of leaving the screen without data.
            emojiDatabase.createDatabase();
        }catch(IOException e){
            throw new Error("Unable To create database");
        }
        // Opened only after creation succeeds and before getEmojiList reads from it.
        emojiDatabase.openDatabase();

        emojiList = emojiDatabase.getEmojiList();

        // With emojiOffset 0, entry 0 goes to text1 and entry 17 to text18; each entry is cast to
        // CharSequence because the list is raw.
        emojiText1.setText((CharSequence) emojiList.get(emojiOffset));
        emojiText2.setText((CharSequence) emojiList.get(emojiOffset+1));
        emojiText3.setText((CharSequence) emojiList.get(emojiOffset+2));
        emojiText4.setText((CharSequence) emojiList.get(emojiOffset+3));
        emojiText5.setText((CharSequence) emojiList.get(emojiOffset+4));
        emojiText6.setText((CharSequence) emojiList.get(emojiOffset+5));
        emojiText7.setText((CharSequence) emojiList.get(emojiOffset+6));
        emojiText8.setText((CharSequence) emojiList.get(emojiOffset+7));
        emojiText9.setText((CharSequence) emojiList.get(emojiOffset+8));
        emojiText10.setText((CharSequence) emojiList.get(emojiOffset+9));
        emojiText11.setText((CharSequence) emojiList.get(emojiOffset+10));
        emojiText12.setText((CharSequence) emojiList.get(emojiOffset+11));
        emojiText13.setText((CharSequence) emojiList.get(emojiOffset+12));
        emojiText14.setText((CharSequence) emojiList.get(emojiOffset+13));
        emojiText15.setText((CharSequence) emojiList.get(emojiOffset+14));
        emojiText16.setText((CharSequence) emojiList.get(emojiOffset+15));
        emojiText17.setText((CharSequence) emojiList.get(emojiOffset+16));
        emojiText18.setText((CharSequence) emojiList.get(emojiOffset+17));

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // An empty result array, as when the request is interrupted, counts as denied. Only the
        // first result, READ_EXTERNAL_STORAGE, is checked before resuming.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
            // Code 1 resumes the save and code 2 the share, both using the indices onClick stored
            // before asking.
            if(requestCode == 1){
                saveEmojiImage(); //carry on with the save that requested the permission
            }
            if(requestCode == 2){
                showShareOptionsDialog(); //carry on with the share that requested the permission
            }
        }
        else {
            // While the system still allows a rationale, the denial is only logged and the user
            // can tap again to be asked again; otherwise the settings dialog is the only way
            // forward.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) { //if the request is denied but we still have the option to ask again

                Log.d("permission", "a");

            } else {
                //When the user presses don't ask again button,
                // We can lead him to setting screen

                showPermissionRationale();

            }

        }

    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onStart()
    {
        // Runs each time the screen becomes visible, reloading the counters so values changed by
        // other screens or saved earlier, such as rateState from storePremiumFlag, take effect.
        // adDisplayState is not stored and keeps its in-memory value.
        super.onStart();
        adsCountPrefs = getSharedPreferences("adscountPref",  Context.MODE_PRIVATE);  //Ads count
        adsCountDone = adsCountPrefs.getBoolean("adscountdone", false);
        prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        appState = prefs.getInt("key", 0);
        exitState = prefs.getInt("key1", 0);
        rateState = prefs.getInt("key2", 0);

        adsPrefs = getSharedPreferences("ads", Context.MODE_PRIVATE);
        adsEnabled = adsPrefs.getBoolean("flag", true);


    }

    /**
     * Applies the current entry of cardBackgrounds to all eighteen rows and then advances the
     * index, so the first tap shows custom_rect_1.
     */
    private void cycleCardBackground(View v) {
        cardRow1.setBackgroundResource(cardBackgrounds[backgroundIndex]);
        cardRow2.setBackgroundResource(cardBackgrounds[backgroundIndex]);
        cardRow3.setBackgroundResource(cardBackgrounds[backgroundIndex]);
        cardRow4.setBackgroundResource(cardBackgrounds[backgroundIndex]);
        cardRow5.setBackgroundResource(cardBackgrounds[backgroundIndex]);
        cardRow6.setBackgroundResource(cardBackgrounds[backgroundIndex]);
        cardRow7.setBackgroundResource(cardBackgrounds[backgroundIndex]);
        cardRow8.setBackgroundResource(cardBackgrounds[backgroundIndex]);
        cardRow9.setBackgroundResource(cardBackgrounds[backgroundIndex]);
        cardRow10.setBackgroundResource(cardBackgrounds[backgroundIndex]);
        cardRow11.setBackgroundResource(cardBackgrounds[backgroundIndex]);
        cardRow12.setBackgroundResource(cardBackgrounds[backgroundIndex]);
        cardRow13.setBackgroundResource(cardBackgrounds[backgroundIndex]);
        cardRow14.setBackgroundResource(cardBackgrounds[backgroundIndex]);
        cardRow15.setBackgroundResource(cardBackgrounds[backgroundIndex]);
        cardRow16.setBackgroundResource(cardBackgrounds[backgroundIndex]);
        cardRow17.setBackgroundResource(cardBackgrounds[backgroundIndex]);
        cardRow18.setBackgroundResource(cardBackgrounds[backgroundIndex]);

        // The post-increment compares the index that was just applied: after applying index 14, 14
        // equals length minus one, so the index resets to 0; after applying index 3 it simply
        // becomes 4.
        if(backgroundIndex++ == cardBackgrounds.length - 1){
            backgroundIndex = 0; // go back to first background
        }
    }


    /**
     * Opens the rate dialog; it cannot be cancelled, so the user leaves it only through its
     * buttons or the tappable rating area. Any exception while building it is printed and no
     * dialog appears.
     */
    public void showRateDialog() {
        try {
            final AlertDialog rateDialog = new AlertDialog.Builder(Girls.this).create();
            // show comes before setContentView so the rate layout replaces the dialog's default
            // one; the four lookups below depend on that layout.
            rateDialog.show();
            rateDialog.setContentView(R.layout.rate);
            rateDialog.setCancelable(false);

            Button rateButtonTwo = rateDialog.findViewById(R.id.btn_rate);
            Button rateLaterButton = rateDialog.findViewById(R.id.btn_later);
            Button exitButton = rateDialog.findViewById(R.id.btn_exit);
            LinearLayout ratingLayout = rateDialog.findViewById(R.id.layoutRate);

            // The rating area and the rate button share the same rule: request an in-app review
            // while rateState is 0, otherwise open the store page.
            ratingLayout.setOnClickListener((View v) -> {
                onRateOptionClicked(rateDialog, v);
            });
            rateButtonTwo.setOnClickListener((View v) -> {
                onRateOptionTwoClicked(rateDialog, v);
            });
            rateLaterButton.setOnClickListener((View v) -> {
                onRateLaterClicked(rateDialog, v);
            });
            exitButton.setOnClickListener((View v) -> {
                onExitOptionClicked(rateDialog, v);
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }



    /**
     * Sends a fixed invitation message with a store link through a chooser, so the user picks the
     * target app every time.
     */
    public void shareApp() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        intent.putExtra(Intent.EXTRA_SUBJECT, "Emoji Art Sharing & Copy Paste");
        String message = "Check out this Emoji Art Sharing application and have fun " +
                " .Click the link to download now! \n\n" +
                " https://play.google.com/store/apps/details?id=com.prodatadoctor.EmojiArt";
        intent.putExtra(Intent.EXTRA_TEXT, message);
        startActivity(Intent.createChooser(intent, "Share link!"));
    }

    /**
     * Clears the stored ads flag, then offers an image share through saveAndShareCard or a text
     * share through shareSelectedText. Both use selectedIndex, so it must be set before this
     * dialog opens; any error while building the dialog is only printed.
     */
    public void showShareOptionsDialog() {
        disableAdsFlag();
        try {
            final AlertDialog shareDialog = new AlertDialog.Builder(Girls.this).create();
            shareDialog.show();
            shareDialog.setContentView(R.layout.sharechoice);
            shareDialog.setCancelable(false);

            ImageView shareButtonTwo = shareDialog.findViewById(R.id.btn_share);
            ImageView shareButtonOne = shareDialog.findViewById(R.id.btn_save);
            ImageView cancelButton = shareDialog.findViewById(R.id.share_close_button);

            // The action starts before the dismiss, so the chooser or send intent is already on
            // its way when the dialog closes.
            shareButtonOne.setOnClickListener((View v) ->{
                saveAndShareCard();
                shareDialog.dismiss();
            });
            shareButtonTwo.setOnClickListener((View v) ->{
                shareSelectedText();
                shareDialog.dismiss();
            });
            cancelButton.setOnClickListener((View v) ->{
                shareDialog.dismiss();
            });

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    /**
     * Captures the card at selectedIndex through the view drawing cache, writes it to a file, and
     * opens a share chooser with request code 2 so that onActivityResult can show the rate dialog.
     * The location and format depend on the SDK version.
     */
    public void saveAndShareCard() {
        Bitmap bitmap=null;
        cardCounter++; //increase the value of our card counter each time this is called
        // Same appState chain as saveEmojiImage, so a share here counts toward the rate prompt
        // like a save.
        if(appState == 0){
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", 1);
            editor.apply();
            appState = 1; //increase our counter since pic has been saved
        }
        else if(appState == 1){
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", 2);
            editor.apply();
            appState = 2; //increase our counter since pic has been saved
        }
        else if(appState == 2){
            adDisplayState = 0;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", 3);
            editor.apply();
            appState = 3; //increase our counter since pic has been saved
        }
        // selectedIndex 1 to 18 picks cardRow1 to cardRow18; any other value leaves bitmap null.
        // getDrawingCache may also return null, for example for a zero-size view, and a null
        // bitmap is skipped when writing.
        switch (selectedIndex){
            case 1:
                cardRow1.setDrawingCacheEnabled(true);
                bitmap = cardRow1.getDrawingCache(); //get a bitmap of the selected row
                break;
            case 2:
                cardRow2.setDrawingCacheEnabled(true);
                bitmap = cardRow2.getDrawingCache(); //get a bitmap of the selected row
                break;
            case 3:
                cardRow3.setDrawingCacheEnabled(true);
                bitmap = cardRow3.getDrawingCache(); //get a bitmap of the selected row
                break;
            case 4:
                cardRow4.setDrawingCacheEnabled(true);
                bitmap = cardRow4.getDrawingCache(); //get a bitmap of the selected row
                break;
            case 5:
                cardRow5.setDrawingCacheEnabled(true);
                bitmap = cardRow5.getDrawingCache(); //get a bitmap of the selected row
                break;
            case 6:
                cardRow6.setDrawingCacheEnabled(true);
                bitmap = cardRow6.getDrawingCache(); //get a bitmap of the selected row
                break;
            case 7:
                cardRow7.setDrawingCacheEnabled(true);
                bitmap = cardRow7.getDrawingCache(); //get a bitmap of the selected row
                break;
            case 8:
                cardRow8.setDrawingCacheEnabled(true);
                bitmap = cardRow8.getDrawingCache(); //get a bitmap of the selected row
                break;
            case 9:
                cardRow9.setDrawingCacheEnabled(true);
                bitmap = cardRow9.getDrawingCache(); //get a bitmap of the selected row
                break;
            case 10:
                cardRow10.setDrawingCacheEnabled(true);
                bitmap = cardRow10.getDrawingCache(); //get a bitmap of the selected row
                break;
            case 11:
                cardRow11.setDrawingCacheEnabled(true);
                bitmap = cardRow11.getDrawingCache(); //get a bitmap of the selected row
                break;
            case 12:
                cardRow12.setDrawingCacheEnabled(true);
                bitmap = cardRow12.getDrawingCache(); //get a bitmap of the selected row
                break;
            case 13:
                cardRow13.setDrawingCacheEnabled(true);
                bitmap = cardRow13.getDrawingCache(); //get a bitmap of the selected row
                break;
            case 14:
                cardRow14.setDrawingCacheEnabled(true);
                bitmap = cardRow14.getDrawingCache(); //get a bitmap of the selected row
                break;
            case 15:
                cardRow15.setDrawingCacheEnabled(true);
                bitmap = cardRow15.getDrawingCache(); //get a bitmap of the selected row
                break;
            case 16:
                cardRow16.setDrawingCacheEnabled(true);
                bitmap = cardRow16.getDrawingCache(); //get a bitmap of the selected row
                break;
            case 17:
                cardRow17.setDrawingCacheEnabled(true);
                bitmap = cardRow17.getDrawingCache(); //get a bitmap of the selected row
                break;
            case 18:
                cardRow18.setDrawingCacheEnabled(true);
                bitmap = cardRow18.getDrawingCache(); //get a bitmap of the selected row
                break;
        }

        // On SDK 29 and above the file goes to the app's own external Pictures/my_images
        // directory, which needs no storage permission, as Card1.png, Card2.png and so on from
        // cardCounter; PNG is lossless, so the quality 100 has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File imagePath = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "my_images");
            imagePath.mkdirs();
            File newFile = new File(imagePath, "Card" + cardCounter + ".png");
            //setup a new file in a path under our application directory with a unique name to match our cardCounter
            try {
                // Write failures are only printed, and the share below still goes ahead with
                // whatever the file holds.
                FileOutputStream fileOutputStream = new FileOutputStream(newFile);
                if (bitmap != null) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream); // compress the bitmap into the file pointed to by newFile
                }
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // getUriForFile throws IllegalArgumentException unless a provider with exactly this
            // authority is declared and covers the my_images path.
            Uri contentUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", newFile); //content URI for our new file so the share Intent can read it

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //give the intent permission to read from the uri we set pointing to our file
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri); //associate the contentUri pointing to our new file directly with the share Intent
            shareIntent.setType("image/png"); //set the type
            startActivityForResult(Intent.createChooser(shareIntent, "Share Image Via:"), 2);
            // The caches are released only after the bitmap has been compressed into the file,
            // because that bitmap belongs to the view's cache and is freed with it.
            destroyDrawingCaches();
        } else {
            // Below SDK 29 the file goes to the root of shared external storage, which needs the
            // permission checked in onClick. Its name is always Girls Emoji Art1.jpeg, so each
            // share overwrites the last.
            File extStore = Environment.getExternalStorageDirectory();
            File imagePath = new File(extStore.getAbsolutePath());

            File newFile = new File(imagePath, "Girls Emoji Art" + (1) + ".jpeg");

            //Now we share the requested image
            try {
                Intent shareIntent = new Intent(Intent.ACTION_SEND); //Create a share Intent
                shareIntent.setType("image/*"); //set the type
                imageStream = new FileOutputStream(newFile); //Initialize image stream to write to this file

                if (bitmap != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, imageStream); //compress the file from our bitmap
                }
                imageStream.flush();
                imageStream.close(); //close the image stream to stop writing
                // Unlike the branch above, the authority here is a fixed string, so this branch
                // relies on a provider registered under that exact value; the JPEG was written at
                // quality 60 before the URI is built.
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.prodatadoctor.EmojiArt.provider", newFile)); // Add the image path to the Intent extra
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject); //set the subject of the Intent
                startActivityForResult(Intent.createChooser(shareIntent, "share Via"), 2); //open a chooser for share targets
                destroyDrawingCaches();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Advances appState like the other actions, then sends the chosen card's text. Every case from
     * 1 to 18 makes the same call, because sendTextIntent picks the text from selectedIndex
     * itself; any other value sends nothing, although the counter has already advanced.
     */
    public void shareSelectedText() {
        if(appState == 0){
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", 1);
            editor.apply();
            appState = 1; //increase our counter since pic has been saved
        }
        else if(appState == 1){
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", 2);
            editor.apply();
            appState = 2; //increase our counter since pic has been saved
        }
        else if(appState == 2){
            adDisplayState = 0;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", 3);
            editor.apply();
            appState = 3; //increase our counter since pic has been saved
        }
        switch (selectedIndex) {
            case 1:
                sendTextIntent();
                break;
            case 2:
                sendTextIntent();
                break;
            case 3:
                sendTextIntent();
                break;
            case 4:
                sendTextIntent();
                break;
            case 5:
                sendTextIntent();
                break;
            case 6:
                sendTextIntent();
                break;
            case 7:
                sendTextIntent();
                break;
            case 8:
                sendTextIntent();
                break;
            case 9:
                sendTextIntent();
                break;
            case 10:
                sendTextIntent();
                break;
            case 11:
                sendTextIntent();
                break;
            case 12:
                sendTextIntent();
                break;
            case 13:
                sendTextIntent();
                break;
            case 14:
                sendTextIntent();
                break;
            case 15:
                sendTextIntent();
                break;
            case 16:
                sendTextIntent();
                break;
            case 17:
                sendTextIntent();
                break;
            case 18:
                sendTextIntent();
                break;
            default:
                break;
        }
    }

    /**
     * Routes the on-screen back arrow through onBackPressed so it follows the same choice between
     * rate dialog, ad and finish.
     */
    private void onBackClicked(View v) {
        onBackPressed();
    }

    /**
     * Completion callback of consumeAsync. Response code 0 (OK) stores false under "check", so the
     * next onCreate loads no ads; other codes only log the debug message.
     */
    private void onPurchaseAcknowledged(BillingResult result, String purchaseToken) {
        Log.i("ContentValues", result.getDebugMessage());

        if (result.getResponseCode() == 0) {
            SharedPreferences.Editor editor = paymentPrefs.edit();
            editor.putBoolean("check", false);
            editor.apply();
            paymentChecked = false;

        }
    }

    private void onExitOptionClicked(AlertDialog rateDialog, View v) {
        // Set first, so even when neither branch below applies, the next back press with exitState
        // 2 takes the finish branch instead of reopening this dialog.
        adDisplayState = 2;

        // At appState 3 the dialog closes and the counter restarts from 0 in memory and store,
        // with "key1" stored as 0, so three more saves or shares bring the prompt back.
        if (appState == 3) {
            rateDialog.dismiss();
            appState = 0;

            prefs = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", appState);
            editor.putInt("key1", 0);
            editor.apply();
        } else {
            // With exitState 2 the activity finishes and "key1" resets to 0; finish only schedules
            // the close, so the following lines still run. In any other state the click does
            // nothing and the dialog stays open.
            if (exitState == 2) {
                finish();
                exitState = 0;
                prefs = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("key1", exitState);
                editor.apply();
                rateDialog.dismiss();
            }
        }
    }

    /**
     * While rateState is 0 the in-app review is requested; after that, the user is marked as rated
     * with appState and exitState 4, which stops the counter and the back-press prompt, and the
     * store page opens.
     */
    private void onRateOptionClicked(AlertDialog rateDialog, View v) {
        if (rateState == 0) {
            adDisplayState = 2;
            requestConsentForm();
            rateDialog.dismiss();
        } else {
            rateDialog.dismiss();
            appState = 4;
            exitState = 4;
            prefs = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", appState);
            editor.putInt("key1", exitState);
            editor.apply();
            Uri uri = Uri.parse(playStoreUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    /**
     * Same rule as onRateOptionClicked, for the rate button rather than the rating area.
     */
    private void onRateOptionTwoClicked(AlertDialog rateDialog, View v) {
        if (rateState == 0) {
            adDisplayState = 2;
            requestConsentForm();
            rateDialog.dismiss();
        } else {
            rateDialog.dismiss();
            appState = 4;
            exitState = 4;
            prefs = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", appState);
            editor.putInt("key1", exitState);
            editor.apply();
            Uri uri = Uri.parse(playStoreUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    /**
     * Later sets both values to 4. The appState chain only advances from 0 to 2, and onBackPressed
     * skips its rate branches when appState is 4, so the prompt stays off until something writes 0
     * back.
     */
    private void onRateLaterClicked(AlertDialog rateDialog, View v) {
        rateDialog.dismiss();
        appState = 4;
        exitState = 4;
        prefs = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("key", appState);
        editor.putInt("key1", exitState);
        editor.apply();
    }

    private void onShareAppClicked(View v) {
        shareApp();
    }

    /**
     * Binds only when the product query succeeded with a non-null list. All four targets launch
     * the same flow with the first product's details; otherwise removeAdsButton keeps its no-op
     * listener and the containers stay inert.
     */
    private void bindPurchaseClicks(BillingResult billingResult, List list) {
        if (billingResult.getResponseCode() == 0 && list != null) {
            removeAdsButton.setOnClickListener(v -> launchPurchaseOne(list, v));
            adContainer.setOnClickListener(v -> launchPurchaseTwo(list, v));
            nativeAdContainer.setOnClickListener(v -> launchPurchaseThree(list, v));
            purchaseContainer.setOnClickListener(v -> launchPurchaseFour(list, v));
        }
    }

    /**
     * An empty list makes get(0) throw, which is caught and printed. The response code of
     * launchBillingFlow is read but not used, because the purchase outcome arrives later in
     * onPurchasesUpdated.
     */
    private void launchPurchaseOne(List list, View v) {
        try {
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails((SkuDetails) list.get(0))
                    .build();
            billingClient.launchBillingFlow(this, billingFlowParams).getResponseCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same launch as launchPurchaseOne, bound to the banner container.
     */
    private void launchPurchaseTwo(List list, View v) {
        try {
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails((SkuDetails) list.get(0))
                    .build();
            billingClient.launchBillingFlow(this, billingFlowParams).getResponseCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same launch as launchPurchaseOne, bound to the native ad container.
     */
    private void launchPurchaseThree(List list, View v) {
        try {
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails((SkuDetails) list.get(0))
                    .build();
            billingClient.launchBillingFlow(this, billingFlowParams).getResponseCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same launch as launchPurchaseOne, bound to the purchase container in the bottom bar.
     */
    private void launchPurchaseFour(List list, View v) {
        try {
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails((SkuDetails) list.get(0))
                    .build();
            billingClient.launchBillingFlow(this, billingFlowParams).getResponseCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Initial listener for removeAdsButton, so a tap before product details arrive does nothing.
     */
    private static void onNoOpClick(View v) {
    }

    /**
     * Asks the review library for a ReviewInfo asynchronously; the manager is passed on so the
     * same instance launches the flow once the request completes.
     */
    public void requestConsentForm() {
        ReviewManager consentInformation = ReviewManagerFactory.create(this);
        consentInformation.requestReviewFlow().addOnCompleteListener(consentInfo -> handleConsentInfo(consentInformation, consentInfo));
    }

    /**
     * On success the review flow is launched with the returned ReviewInfo, and its completion goes
     * to storePremiumFlag.
     */
    private void handleConsentInfo(ReviewManager consentInformation, Task consentInfo) {
        if (consentInfo.isSuccessful()) {
            consentInformation.launchReviewFlow(this, (ReviewInfo) consentInfo.getResult())
                .addOnCompleteListener(this::storePremiumFlag);
        } else {
            // On failure rateState becomes 0 in memory only, the counter restarts with "key" and
            // "key1" stored as 0, and the stored "key2" keeps whatever value it had.
            rateState = 0;
            adDisplayState = 2;
            appState = 0;
            prefs = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", appState);
            editor.putInt("key1", 0);
            editor.apply();
        }
    }

    /**
     * A successful task only means the review flow finished, not that a review was left. Either
     * way rateState is stored under "key2": 3 sends later rate taps to the store page, and 0
     * requests the in-app review again.
     */
    private void storePremiumFlag(Task consentInfo) {
        if (consentInfo.isSuccessful()) {
            rateState = 3;
        } else {
            rateState = 0;
        }

        prefs = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("key2", rateState);
        editor.apply();
    }

    /**
     * Cancel on the saved-image dialog; the rate dialog appears only when this save brought
     * appState to 3.
     */
    private void dismissAndShowRate(AlertDialog sharedDialog, View v) {
        sharedDialog.dismiss();

        if (appState == 3) {
            showRateDialog();
        }
    }

    /**
     * Opens the share options for the card just saved, since selectedIndex was set by the filter
     * click; an image share there writes a separate file through saveAndShareCard.
     */
    private void dismissAndShareOptions(AlertDialog sharedDialog, View v) {
        showShareOptionsDialog();
        sharedDialog.dismiss();
    }

    /**
     * Builds the client with this activity as purchase listener, so results reach
     * onPurchasesUpdated. When setup returns code 0 the product details are queried; the
     * disconnect callback does nothing.
     */
    private void initBillingClient() {
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)
                .build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == 0){
                    queryOwnedPurchases();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    void acknowledgePurchase(Purchase purchase) {
        // Only state 1 (purchased) is consumed; pending purchases are skipped. Consuming an in-app
        // product makes it purchasable again, and the result goes to onPurchaseAcknowledged.
        if (purchase.getPurchaseState() == 1) {
            ConsumeParams acknowledgePurchaseParams = ConsumeParams
                .newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();

            ConsumeResponseListener listener = this::onPurchaseAcknowledged;
            billingClient.consumeAsync(acknowledgePurchaseParams, listener);
        }
    }

    private void sendTextIntent() {
        // Picks the text for selectedIndex 1 to 18; any other value keeps the previous
        // selectedText, and a null becomes the text "null" when concatenated below.
        if(selectedIndex == 1) selectedText = emojiText1.getText().toString();
        else if(selectedIndex == 2)  selectedText = emojiText2.getText().toString();
        else if(selectedIndex == 3)  selectedText = emojiText3.getText().toString();
        else if(selectedIndex ==4) selectedText = emojiText4.getText().toString();
        else if(selectedIndex ==5) selectedText = emojiText5.getText().toString();
        else if(selectedIndex ==6) selectedText = emojiText6.getText().toString();
        else if(selectedIndex ==7) selectedText = emojiText7.getText().toString();
        else if(selectedIndex ==7) selectedText = emojiText7.getText().toString();
        else if(selectedIndex ==8) selectedText = emojiText8.getText().toString();
        else if(selectedIndex ==9) selectedText = emojiText9.getText().toString();
        else if(selectedIndex ==10) selectedText = emojiText10.getText().toString();
        else if(selectedIndex ==11) selectedText = emojiText11.getText().toString();
        else if(selectedIndex ==12) selectedText = emojiText12.getText().toString();
        else if(selectedIndex ==13) selectedText = emojiText13.getText().toString();
        else if(selectedIndex ==14) selectedText = emojiText14.getText().toString();
        else if(selectedIndex ==15) selectedText = emojiText15.getText().toString();
        else if(selectedIndex ==16) selectedText = emojiText16.getText().toString();
        else if(selectedIndex ==17) selectedText = emojiText17.getText().toString();
        else if(selectedIndex ==18) selectedText = emojiText18.getText().toString();
        // Sent without a chooser, unlike the image shares, and started for result with code 2 so
        // the rate check in onActivityResult also follows text shares.
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
        intent.putExtra(Intent.EXTRA_TEXT, ""+selectedText);
        startActivityForResult(intent, 2);

    }

    /**
     * Releases the drawing caches that saveAndShareCard turned on, for all eighteen rows, since
     * only the selected row's cache was used and the others are already empty.
     */
    private void destroyDrawingCaches() {
        cardRow1.destroyDrawingCache();
        cardRow2.destroyDrawingCache();
        cardRow3.destroyDrawingCache();
        cardRow4.destroyDrawingCache();
        cardRow5.destroyDrawingCache();
        cardRow6.destroyDrawingCache();
        cardRow7.destroyDrawingCache();
        cardRow8.destroyDrawingCache();
        cardRow9.destroyDrawingCache();
        cardRow10.destroyDrawingCache();
        cardRow11.destroyDrawingCache();
        cardRow12.destroyDrawingCache();
        cardRow13.destroyDrawingCache();
        cardRow14.destroyDrawingCache();
        cardRow15.destroyDrawingCache();
        cardRow16.destroyDrawingCache();
        cardRow17.destroyDrawingCache();
        cardRow18.destroyDrawingCache();
    }

    /**
     * Both interstitial callbacks call finish, so the activity closes either way: after the ad
     * when one is loaded, or at once when none is.
     */
    private void showAdOrFinish() {
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            finish();
        }
    }

    public void loadInterstitialAd() {
        // The ad unit id comes from a string resource; a failed load leaves interstitialAd null,
        // which makes a later back press simply finish.
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this,
                getString(R.string.ad_mob_interstitial_ad_id),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        Log.i("MainActivity", loadAdError.getMessage());
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        onInterstitialLoaded(ad);
                    }

                    // Stores the loaded ad and attaches its full-screen callbacks before any show,
                    // so dismissal and failure are always handled.
                    public void onInterstitialLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Set the ad reference to null so you don't show the ad a second time.
                                adDisplayState = 2;
                                // Cleared so a dismissed ad is not shown again. onBackPressed
                                // checks Categories.countdownSeconds for 0 before offering an
                                // interstitial, and Categories.startCountdown is called here once
                                // one closes.
                                interstitialAd = null;
                                Categories.startCountdown();
                                finish();
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                interstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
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

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List list) {
        // Code 0 (OK) handles the purchases, 1 (user cancelled) is only logged, and 7 (already
        // owned) clears the payment flag without a purchase list; other codes are ignored.
        if (billingResult.getResponseCode() == 0) {

            // The flag is set if any purchase in the list is in state 1; pending purchases do not
            // count.
            boolean purchased = false;
            if (list != null) {
                for (Purchase purchase : (List<Purchase>) list) {
                    if (purchase.getPurchaseState() == 1) {
                        purchased = true;
                    }
                }
            }

            if (purchased) {
                SharedPreferences.Editor editor = paymentPrefs.edit();
                editor.putBoolean("check", false);
                editor.apply();
                paymentChecked = false;
                // finish only schedules the close, so the next screen starts and the consume loop
                // below still runs for this list.
                finish();
                startActivity(new Intent(getApplicationContext(), Categories.class));
            }

            if (list != null) {
                // Passes every purchase along; acknowledgePurchase itself consumes only those in
                // state 1.
                for (Purchase purchase : (List<Purchase>) list) {
                    acknowledgePurchase(purchase);
                }
            }
        }
        else if (billingResult.getResponseCode() == 1) {
            // Handle an error caused by a user cancelling the purchase flow.
            Log.d("payment","cancel");
        }
        else if (billingResult.getResponseCode() == 7) {
            // The item is already owned.
            SharedPreferences.Editor editor = paymentPrefs.edit();
            editor.putBoolean("check", false);
            editor.apply();
            paymentChecked = false;

        }



    }

    /**
     * Queries details for the single in-app product "stop.ads"; the callback passes the result to
     * bindPurchaseClicks, which wires the purchase buttons.
     */
    public void queryOwnedPurchases() {

        List<String> skuList = new ArrayList<>();
        skuList.add("stop.ads");
        SkuDetailsParams.Builder paramsBuilder = SkuDetailsParams.newBuilder();
        paramsBuilder.setSkusList(skuList).setType("inapp");
        billingClient.querySkuDetailsAsync(paramsBuilder.build(), (billingResult, skuDetailsList) -> bindPurchaseClicks(billingResult, skuDetailsList));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data); //get the result from superclass
        // Code 2 comes from both image and text shares. The rate dialog opens on return at
        // appState 3, whatever resultCode the target app reported.
        if (requestCode == 2 && appState == 3){
            showRateDialog();
        }
    }

    /**
     * Clears the stored ads flag and its in-memory copy together, so onStart reads back the same
     * false.
     */
    public void disableAdsFlag() {
        SharedPreferences.Editor editor = adsPrefs.edit();
        editor.putBoolean("flag", false);
        editor.apply();
        adsEnabled = false;
    }

    @Override
    public void onBackPressed(){
        // For example, with exitState 2, appState 1 and adDisplayState 0, the first press opens
        // the rate dialog and sets adDisplayState to 2. The next press takes the second branch,
        // resets adDisplayState to 0 and finishes. With appState 4 both branches are skipped.
        if (exitState == 2 && appState != 4 && adDisplayState == 0) {
            showRateDialog();
            adDisplayState = 2;
        }else if(exitState == 2 && appState != 4){
            adDisplayState = 0;
            finish();
        }
        else if(Categories.countdownSeconds == 0){
            showAdOrFinish();
        }

        else{
            finish();

        }

    }
}
