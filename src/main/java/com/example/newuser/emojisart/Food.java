/*
 * Shows eighteen strings read from a local database, one per row, and lets the user copy a row's
 * text, share it as text, share a rendered image of the row, or save a JPEG of a row into the
 * public Pictures folder. onCreate binds every row button to onClick, which stores the chosen row
 * in clickedIndex, saveIndex or filterIndex, asks for storage permission on API 29 and below, and
 * then calls copyClickedText, showShareDialog or saveScreenshot; onRequestPermissionsResult picks
 * the same path up again from the stored index once permission is granted. Each save or share
 * moves a usage counter kept in the "MyPref" preferences forward, and at the third use a rate
 * dialog leads either to the Play in-app review flow or to the store page. Ads load only while the
 * "check" flag in the "payment" preferences is true, and a completed purchase clears that flag,
 * consumes the purchase and restarts at Categories. The back key chooses between the rate dialog,
 * an interstitial ad and a plain finish.
 */
package com.example.newuser.emojisart;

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
import android.os.Build.VERSION;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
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
 * Activity that is its own click listener for every row button and its own purchase listener for
 * the billing client, so all row actions meet in onClick and all purchase results meet in
 * onPurchasesUpdated. Most state lives in instance fields that several handlers read and write,
 * such as saveIndex, filterIndex and the usage counters, so the order of the calls matters.
 */
public class Food extends Activity implements View.OnClickListener, PurchasesUpdatedListener {
    /**
     * Log tag used only by onBillingResponse when it prints the billing debug message.
     */
    private static final String TAG = "ContentValues";
    /**
     * The whole array is passed to requestPermissions, and Android returns grantResults in the
     * same order, so index 0 of the result is the read permission listed first here.
     */
    static String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.INTERNET};
    /**
     * Static, so every instance of this activity and any other class shares one reference, and
     * each onCreate replaces it through setupBillingClient.
     */
    public static BillingClient billingClient;
    private AdView bannerAd;
    LinearLayout adLayout1, adLayout2, adLayout3;
    /**
     * True while ads should be requested. It is read from the "check" key with a default of true,
     * so an install without a stored value shows ads until a purchase writes false.
     */
    Boolean paymentCheck;
    SharedPreferences paymentPrefs;
    /**
     * Background drawables applied in turn by the background-changer button. Their order here is
     * the order the user sees them.
     */
    int backgroundColors[] = {
            R.drawable.bgcolor0, R.drawable.bgcolor2, R.drawable.bgcolor3,
            R.drawable.bgcolor4, R.drawable.bgcolor5, R.drawable.bgcolor6,
            R.drawable.bgcolor7, R.drawable.bgcolor8, R.drawable.bgcolor9,
            R.drawable.bgcolor1, R.drawable.bgcolor10, R.drawable.bgcolor11,
            R.drawable.bgcolor12, R.drawable.bgcolor13, R.drawable.bgcolor14};
    /**
     * Position in backgroundColors of the drawable the next tap will apply. It stays within 0 to
     * 14 because the click handler wraps it back to 0.
     */
    int backgroundIndex = 0;
    /**
     * cacheRowN and gridRowN are looked up by the same view id in onCreate, so each pair points to
     * the same LinearLayout. saveScreenshot draws through gridRow and saveCardImage reads the
     * drawing cache through cacheRow.
     */
    LinearLayout cacheRow1, gridRow1, cacheRow2, gridRow2, cacheRow3, gridRow3, cacheRow4, gridRow4, cacheRow5, gridRow5, cacheRow6, gridRow6, cacheRow7, gridRow7, cacheRow8, gridRow8, cacheRow9, gridRow9, cacheRow10, gridRow10, cacheRow11, gridRow11, cacheRow12, gridRow12, cacheRow13, gridRow13, cacheRow14, gridRow14, cacheRow15, gridRow15, cacheRow16, gridRow16, cacheRow17, gridRow17, cacheRow18, gridRow18;
    TextView emojiText1, emojiText2, emojiText3, emojiText4, emojiText5, emojiText6, emojiText7, emojiText8, emojiText9, emojiText10, emojiText11, emojiText12, emojiText13, emojiText14, emojiText15, emojiText16, emojiText17, emojiText18;
    Button filterButton0, filterButton1, filterButton2, filterButton3, filterButton4, filterButton5, filterButton6, filterButton7, filterButton8,
            filterButton9, filterButton10, filterButton11, filterButton12, filterButton13, filterButton14, filterButton15, filterButton16, filterButton17;
    Button pickerButton1, pickerButton2, pickerButton3, pickerButton4, pickerButton5, pickerButton6, pickerButton7, pickerButton8, pickerButton9,
            pickerButton10, pickerButton11, pickerButton12, pickerButton13, pickerButton14, pickerButton15, pickerButton16, pickerButton17, pickerButton18;
    Button shareButton1, shareButton2, shareButton3, shareButton4, shareButton5, shareButton6, shareButton7, shareButton8, shareButton9, shareButton10,
            shareButton11, shareButton12, shareButton13, shareButton14, shareButton15, shareButton16, shareButton17, shareButton18;
    /**
     * clickedIndex (1 to 18) names the row whose text a picker button copies, saveIndex (1 to 18)
     * names the row used for sharing, and filterIndex (0 to 17) names the row saveScreenshot
     * draws. listOffset is never assigned in this class, so it stays 0.
     */
    int clickedIndex, saveIndex, filterIndex, listOffset;
    String selectedText, shareSubject;
    /**
     * Field stream used only by the pre-Q branch of saveCardImage, which opens and closes it
     * within one call.
     */
    FileOutputStream outputStream = null;
    SharedPreferences myPrefs, adsPrefs;
    /**
     * usageCount, navState and premiumState mirror the "key", "key1" and "key2" ints in "MyPref".
     * exitState is kept only in memory and is reset to 0 each time the activity is created.
     */
    int usageCount, navState, exitState, premiumState;
    /**
     * adsEnabled mirrors the "flag" boolean in the "ads" preferences, which disableAds sets to
     * false whenever the user saves or opens the share dialog.
     */
    boolean adsEnabled, adsCountDone;
    DatabaseHelper database;
    /**
     * Raw list filled by DatabaseHelper.getEmojiList. Each element is cast to CharSequence when it
     * is shown, so every entry must be a text type or the cast fails.
     */
    ArrayList emojiList = new ArrayList();
    SharedPreferences adsCountPrefs;
    ImageView backIcon, emptyIcon;
    /**
     * Store page opened by the rate dialog when premiumState is no longer 0.
     */
    String storeUrl = "https://play.google.com/store/apps/details?id=com.example.EmojiArt";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food);
        // Resolved once and reused as the share subject for both the text share and the pre-Q
        // image share.
        shareSubject = getResources().getString(R.string.emoji_art);
        // The billing connection is set up before the views are bound. Its callbacks run
        // asynchronously after onCreate returns, and by then emptyIcon and the three ad layouts
        // that setPurchaseListeners rewires have already been assigned.
        setupBillingClient();
        backIcon = findViewById(R.id.backImage);
        // Read here and again in onStart so the field matches the stored value for the whole time
        // the activity is visible.
        adsCountPrefs = getSharedPreferences("adscountPref", 0);
        adsCountDone = adsCountPrefs.getBoolean("adscountdone", false);

        backIcon.setOnClickListener(view -> {
            onBackPressed();
        });
        paymentPrefs = getSharedPreferences("payment", 0);
        // A missing value counts as not paid, so ads load.
        paymentCheck = paymentPrefs.getBoolean("check", true);

        ImageView share = (ImageView) findViewById(R.id.shareIcon);
        share.setBackgroundResource(R.drawable.shareapp);
        share.setOnClickListener(view -> {
            shareApp();
        });
        myPrefs = getSharedPreferences("MyPref", 0);
        // Loads the usage counter and navigation state that decide when the rate dialog appears.
        // onStart reloads the same keys.
        usageCount = myPrefs.getInt("key", 0);
        navState = myPrefs.getInt("key1", 0);
        premiumState = myPrefs.getInt("key2", 0);

        adsPrefs = getSharedPreferences("ads", 0);
        adsEnabled = adsPrefs.getBoolean("flag", true);
        adLayout1 = findViewById(R.id.adLayout1);
        adLayout2 = findViewById(R.id.adLayout2);
        adLayout3 = findViewById(R.id.adLayout3);
        // Every ad request sits inside this block, so once a purchase has stored "check" as false,
        // later launches load no banner, no native ad and no interstitial, and interstitialAd
        // stays null.
        if (paymentCheck) {
            bannerAd = findViewById(R.id.mainadview);
            // The banner is hidden until the listener below reports a loaded ad, so a failed
            // request leaves no empty banner space.
            bannerAd.setVisibility(View.GONE);
            AdRequest adRequest = new AdRequest.Builder().build();
            bannerAd.loadAd(adRequest);
            bannerAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The banner and its surrounding adLayout1 are shown only after content has
                    // arrived.
                    bannerAd.setVisibility(View.VISIBLE);
                    adLayout1.setVisibility(View.VISIBLE);
                }
            });
            FrameLayout adFrame = findViewById(R.id.custom_layout);

            // Use the cached native ad, otherwise request a new one
            if (NativeAdManager.cachedAd != null) {
                NativeAdManager.showAd(getApplication(), adFrame, adLayout2, NativeAdManager.cachedAd);
            } else {
                NativeAdManager.requestAd(getApplication(), new NativeAdManager.NativeAdCallback() {
                    @Override
                    public void onAdLoaded(NativeAd ad) {
                        NativeAdManager.showAd(getApplication(), adFrame, adLayout2, ad);
                    }
                    @Override
                    public void onAdFailed() {
                        // Hides the native ad container when no ad could be fetched, so the layout
                        // has no empty slot.
                        adLayout2.setVisibility(View.GONE);
                    }
                });
            }
            // The interstitial is loaded only once per onCreate. After it is shown and dismissed
            // the field is cleared and not reloaded, so a later back press finishes directly.
            loadInterstitialAd();
        }
        gridRow1 = findViewById(R.id.gridRow1);
        gridRow2 = findViewById(R.id.gridRow2);
        gridRow3 = findViewById(R.id.gridRow3);
        gridRow4 = findViewById(R.id.gridRow4);
        gridRow5 = findViewById(R.id.gridRow5);
        gridRow6 = findViewById(R.id.gridRow6);
        gridRow7 = findViewById(R.id.gridRow7);
        gridRow8 = findViewById(R.id.gridRow8);
        gridRow9 = findViewById(R.id.gridRow9);
        gridRow10 = findViewById(R.id.gridRow10);
        gridRow11 = findViewById(R.id.gridRow11);
        gridRow12 = findViewById(R.id.gridRow12);
        gridRow13 = findViewById(R.id.gridRow13);
        gridRow14 = findViewById(R.id.gridRow14);
        gridRow15 = findViewById(R.id.gridRow15);
        gridRow16 = findViewById(R.id.gridRow16);
        gridRow17 = findViewById(R.id.gridRow17);
        gridRow18 = findViewById(R.id.gridRow18);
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
        pickerButton1 = findViewById(R.id.pickerButton1);
        pickerButton2 = findViewById(R.id.pickerButton2);
        pickerButton3 = findViewById(R.id.pickerButton3);
        pickerButton4 = findViewById(R.id.pickerButton4);
        pickerButton5 = findViewById(R.id.pickerButton5);
        pickerButton6 = findViewById(R.id.pickerButton6);
        pickerButton7 = findViewById(R.id.pickerButton7);
        pickerButton8 = findViewById(R.id.pickerButton8);
        pickerButton9 = findViewById(R.id.pickerButton9);
        pickerButton10 = findViewById(R.id.pickerButton10);
        pickerButton11 = findViewById(R.id.pickerButton11);
        pickerButton12 = findViewById(R.id.pickerButton12);
        pickerButton13 = findViewById(R.id.pickerButton13);
        pickerButton14 = findViewById(R.id.pickerButton14);
        pickerButton15 = findViewById(R.id.pickerButton15);
        pickerButton16 = findViewById(R.id.pickerButton16);
        pickerButton17 = findViewById(R.id.pickerButton17);
        pickerButton18 = findViewById(R.id.pickerButton18);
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
        filterButton0 = findViewById(R.id.filterButton0);
        filterButton1 = findViewById(R.id.filterButton1);
        filterButton2 = findViewById(R.id.filterButton2);
        filterButton3 = findViewById(R.id.filterButton3);
        filterButton4 = findViewById(R.id.filterButton4);
        filterButton5 = findViewById(R.id.filterButton5);
        filterButton6 = findViewById(R.id.filterButton6);
        filterButton7 = findViewById(R.id.filterButton7);
        filterButton8 = findViewById(R.id.filterButton8);
        filterButton9 = findViewById(R.id.filterButton9);
        filterButton10 = findViewById(R.id.filterButton10);
        filterButton11 = findViewById(R.id.filterButton11);
        filterButton12 = findViewById(R.id.filterButton12);
        filterButton13 = findViewById(R.id.filterButton13);
        filterButton14 = findViewById(R.id.filterButton14);
        filterButton15 = findViewById(R.id.filterButton15);
        filterButton16 = findViewById(R.id.filterButton16);
        filterButton17 = findViewById(R.id.filterButton17);
        // These lookups use the gridRow ids, so each cacheRow field holds the same view as the
        // gridRow field with the same number.
        cacheRow1 = findViewById(R.id.gridRow1);
        cacheRow2 = findViewById(R.id.gridRow2);
        cacheRow3 = findViewById(R.id.gridRow3);
        cacheRow4 = findViewById(R.id.gridRow4);
        cacheRow5 = findViewById(R.id.gridRow5);
        cacheRow6 = findViewById(R.id.gridRow6);
        cacheRow7 = findViewById(R.id.gridRow7);
        cacheRow8 = findViewById(R.id.gridRow8);
        cacheRow9 = findViewById(R.id.gridRow9);
        cacheRow10 = findViewById(R.id.gridRow10);
        cacheRow11 = findViewById(R.id.gridRow11);
        cacheRow12 = findViewById(R.id.gridRow12);
        cacheRow13 = findViewById(R.id.gridRow13);
        cacheRow14 = findViewById(R.id.gridRow14);
        cacheRow15 = findViewById(R.id.gridRow15);
        cacheRow16 = findViewById(R.id.gridRow16);
        cacheRow17 = findViewById(R.id.gridRow17);
        cacheRow18 = findViewById(R.id.gridRow18);
        ImageView changeBackgroundButton = findViewById(R.id.backgroundChanger);
        // Applies the current drawable to all eighteen rows and then moves forward. For example,
        // the first tap applies the first entry and sets backgroundIndex to 1, and the fifteenth
        // tap applies the last entry, which makes the index 15, equal to the length, so it wraps
        // to 0.
        changeBackgroundButton.setOnClickListener(view -> {
            cacheRow1.setBackgroundResource(backgroundColors[backgroundIndex]);
            cacheRow2.setBackgroundResource(backgroundColors[backgroundIndex]);
            cacheRow3.setBackgroundResource(backgroundColors[backgroundIndex]);
            cacheRow4.setBackgroundResource(backgroundColors[backgroundIndex]);
            cacheRow5.setBackgroundResource(backgroundColors[backgroundIndex]);
            cacheRow6.setBackgroundResource(backgroundColors[backgroundIndex]);
            cacheRow7.setBackgroundResource(backgroundColors[backgroundIndex]);
            cacheRow8.setBackgroundResource(backgroundColors[backgroundIndex]);
            cacheRow9.setBackgroundResource(backgroundColors[backgroundIndex]);
            cacheRow10.setBackgroundResource(backgroundColors[backgroundIndex]);
            cacheRow11.setBackgroundResource(backgroundColors[backgroundIndex]);
            cacheRow12.setBackgroundResource(backgroundColors[backgroundIndex]);
            cacheRow13.setBackgroundResource(backgroundColors[backgroundIndex]);
            cacheRow14.setBackgroundResource(backgroundColors[backgroundIndex]);
            cacheRow15.setBackgroundResource(backgroundColors[backgroundIndex]);
            cacheRow16.setBackgroundResource(backgroundColors[backgroundIndex]);
            cacheRow17.setBackgroundResource(backgroundColors[backgroundIndex]);
            cacheRow18.setBackgroundResource(backgroundColors[backgroundIndex]);
            backgroundIndex++;
            if (backgroundIndex == backgroundColors.length) {
                backgroundIndex = 0;
            }
        });
        emptyIcon = findViewById(R.id.emptyicon);
        // An empty placeholder handler. setPurchaseListeners replaces it with one that starts the
        // purchase flow once product details have loaded.
        emptyIcon.setOnClickListener(view -> {
        });
        // All picker, share and filter buttons share this activity as listener, and onClick tells
        // them apart by view id.
        pickerButton1.setOnClickListener(this);
        pickerButton2.setOnClickListener(this);
        pickerButton3.setOnClickListener(this);
        pickerButton4.setOnClickListener(this);
        pickerButton5.setOnClickListener(this);
        pickerButton6.setOnClickListener(this);
        pickerButton7.setOnClickListener(this);
        pickerButton8.setOnClickListener(this);
        pickerButton9.setOnClickListener(this);
        pickerButton10.setOnClickListener(this);
        pickerButton11.setOnClickListener(this);
        pickerButton12.setOnClickListener(this);
        pickerButton13.setOnClickListener(this);
        pickerButton14.setOnClickListener(this);
        pickerButton15.setOnClickListener(this);
        pickerButton16.setOnClickListener(this);
        pickerButton17.setOnClickListener(this);
        pickerButton18.setOnClickListener(this);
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
        filterButton0.setOnClickListener(this);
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
        database = new DatabaseHelper(this);
        try {
            // If the database cannot be created, the IOException is rethrown as an Error, which
            // stops the activity instead of leaving it with an empty list.
            database.createDatabase();
        } catch (IOException e) {
            throw new Error("Unable To create database");
        }
        database.openDatabase();
        // The list must be fetched after openDatabase. The rows below then read it by absolute
        // position.
        emojiList = database.getEmojiList();
        // With listOffset at 0, rows 1 to 18 show list items 0 to 17. A list with fewer than 18
        // entries makes one of these get calls throw IndexOutOfBoundsException during onCreate.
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
        emojiText12.setText((CharSequence) emojiList.get(listOffset + 11));
        emojiText13.setText((CharSequence) emojiList.get(listOffset + 12));
        emojiText14.setText((CharSequence) emojiList.get(listOffset + 13));
        emojiText15.setText((CharSequence) emojiList.get(listOffset + 14));
        emojiText16.setText((CharSequence) emojiList.get(listOffset + 15));
        emojiText17.setText((CharSequence) emojiList.get(listOffset + 16));
        emojiText18.setText((CharSequence) emojiList.get(listOffset + 17));
    }

    @Override
    public void onClick(View clickedButton) {
        // Dispatches on the view id. Picker buttons copy text, share buttons open the share
        // dialog, and filter buttons save a screenshot. Every branch first records which row it
        // means, because the later method reads only that field.
        switch (clickedButton.getId()) {
            // Picker button N sets clickedIndex to N, and copyClickedText maps that number back to
            // emojiTextN.
            case R.id.pickerButton1:
                clickedIndex = 1;
                copyClickedText();
                break;
            case R.id.pickerButton2:
                clickedIndex = 2;
                copyClickedText();
                break;
            case R.id.pickerButton3:
                clickedIndex = 3;
                copyClickedText();
                break;
            case R.id.pickerButton4:
                clickedIndex = 4;
                copyClickedText();
                break;
            case R.id.pickerButton5:
                clickedIndex = 5;
                copyClickedText();
                break;
            case R.id.pickerButton6:
                clickedIndex = 6;
                copyClickedText();
                break;
            case R.id.pickerButton7:
                clickedIndex = 7;
                copyClickedText();
                break;
            case R.id.pickerButton8:
                clickedIndex = 8;
                copyClickedText();
                break;
            case R.id.pickerButton9:
                clickedIndex = 9;
                copyClickedText();
                break;
            case R.id.pickerButton10:
                clickedIndex = 10;
                copyClickedText();
                break;
            case R.id.pickerButton11:
                clickedIndex = 11;
                copyClickedText();
                break;
            case R.id.pickerButton12:
                clickedIndex = 12;
                copyClickedText();
                break;
            case R.id.pickerButton13:
                clickedIndex = 13;
                copyClickedText();
                break;
            case R.id.pickerButton14:
                clickedIndex = 14;
                copyClickedText();
                break;
            case R.id.pickerButton15:
                clickedIndex = 15;
                copyClickedText();
                break;
            case R.id.pickerButton16:
                clickedIndex = 16;
                copyClickedText();
                break;
            case R.id.pickerButton17:
                clickedIndex = 17;
                copyClickedText();
                break;
            case R.id.pickerButton18:
                clickedIndex = 18;
                copyClickedText();
                break;
            // Share button N sets saveIndex to N. On API 29 and below, without the write
            // permission, a request with code 2 is made instead, and onRequestPermissionsResult
            // calls showShareDialog after a grant. saveIndex is set after the request is made,
            // which still works because the permission result is delivered later, once this
            // handler has returned.
            case R.id.shareButton1:
                // From API 30 on, no runtime storage check is made here and the dialog opens at
                // once.
                if (VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Food.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Food.this, storagePermissions, 2);
                        saveIndex = 1;
                        break;
                    } else {
                        saveIndex = 1;
                        showShareDialog();
                        break;
                    }
                } else {
                    saveIndex = 1;
                    showShareDialog();
                    break;
                }
            case R.id.shareButton2:
                if (VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Food.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Food.this, storagePermissions, 2);
                        saveIndex = 2;
                        break;
                    } else {
                        saveIndex = 2;
                        showShareDialog();
                        break;
                    }
                } else {
                    saveIndex = 2;
                    showShareDialog();
                    break;
                }
            case R.id.shareButton3:
                if (VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Food.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Food.this, storagePermissions, 2);
                        saveIndex = 3;
                        break;
                    } else {
                        saveIndex = 3;
                        showShareDialog();
                        break;
                    }
                } else {
                    saveIndex = 3;
                    showShareDialog();
                    break;
                }
            case R.id.shareButton4:
                if (VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Food.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Food.this, storagePermissions, 2);
                        saveIndex = 4;
                        break;
                    } else {
                        saveIndex = 4;
                        showShareDialog();
                        break;
                    }
                } else {
                    saveIndex = 4;
                    showShareDialog();
                    break;
                }
            case R.id.shareButton5:
                if (VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Food.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Food.this, storagePermissions, 2);
                        saveIndex = 5;
                        break;
                    } else {
                        saveIndex = 5;
                        showShareDialog();
                        break;
                    }
                } else {
                    saveIndex = 5;
                    showShareDialog();
                    break;
                }
            case R.id.shareButton6:
                if (VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Food.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Food.this, storagePermissions, 2);
                        saveIndex = 6;
                        break;
                    } else {
                        saveIndex = 6;
                        showShareDialog();
                        break;
                    }
                } else {
                    saveIndex = 6;
                    showShareDialog();
                    break;
                }
            case R.id.shareButton7:
                if (VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Food.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Food.this, storagePermissions, 2);
                        saveIndex = 7;
                        break;
                    } else {
                        saveIndex = 7;
                        showShareDialog();
                        break;
                    }
                } else {
                    saveIndex = 7;
                    showShareDialog();
                    break;
                }
            case R.id.shareButton8:
                if (VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Food.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Food.this, storagePermissions, 2);
                        saveIndex = 8;
                        break;
                    } else {
                        saveIndex = 8;
                        showShareDialog();
                        break;
                    }
                } else {
                    saveIndex = 8;
                    showShareDialog();
                    break;
                }
            case R.id.shareButton9:
                if (VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Food.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Food.this, storagePermissions, 2);
                        saveIndex = 9;
                        break;
                    } else {
                        saveIndex = 9;
                        showShareDialog();
                        break;
                    }
                } else {
                    saveIndex = 9;
                    showShareDialog();
                    break;
                }
            case R.id.shareButton10:
                if (VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Food.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Food.this, storagePermissions, 2);
                        saveIndex = 10;
                        break;
                    } else {
                        saveIndex = 10;
                        showShareDialog();
                        break;
                    }
                } else {
                    saveIndex = 10;
                    showShareDialog();
                    break;
                }
            case R.id.shareButton11:
                if (VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Food.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Food.this, storagePermissions, 2);
                        saveIndex = 11;
                        break;
                    } else {
                        saveIndex = 11;
                        showShareDialog();
                        break;
                    }
                } else {
                    saveIndex = 11;
                    showShareDialog();
                    break;
                }
            case R.id.shareButton12:
                if (VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Food.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Food.this, storagePermissions, 2);
                        saveIndex = 12;
                        break;
                    } else {
                        saveIndex = 12;
                        showShareDialog();
                        break;
                    }
                } else {
                    saveIndex = 12;
                    showShareDialog();
                    break;
                }
            case R.id.shareButton13:
                if (VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Food.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Food.this, storagePermissions, 2);
                        saveIndex = 13;
                        break;
                    } else {
                        saveIndex = 13;
                        showShareDialog();
                        break;
                    }
                } else {
                    saveIndex = 13;
                    showShareDialog();
                    break;
                }
            case R.id.shareButton14:
                if (VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Food.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Food.this, storagePermissions, 2);
                        saveIndex = 14;
                        break;
                    } else {
                        saveIndex = 14;
                        showShareDialog();
                        break;
                    }
                } else {
                    saveIndex = 14;
                    showShareDialog();
                    break;
                }
            case R.id.shareButton15:
                if (VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Food.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Food.this, storagePermissions, 2);
                        saveIndex = 15;
                        break;
                    } else {
                        saveIndex = 15;
                        showShareDialog();
                        break;
                    }
                } else {
                    saveIndex = 15;
                    showShareDialog();
                    break;
                }
            case R.id.shareButton16:
                if (VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Food.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Food.this, storagePermissions, 2);
                        saveIndex = 16;
                        break;
                    } else {
                        saveIndex = 16;
                        showShareDialog();
                        break;
                    }
                } else {
                    saveIndex = 16;
                    showShareDialog();
                    break;
                }
            case R.id.shareButton17:
                if (VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Food.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Food.this, storagePermissions, 2);
                        saveIndex = 17;
                        break;
                    } else {
                        saveIndex = 17;
                        showShareDialog();
                        break;
                    }
                } else {
                    saveIndex = 17;
                    showShareDialog();
                    break;
                }
            case R.id.shareButton18:
                if (VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Food.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Food.this, storagePermissions, 2);
                        saveIndex = 18;
                        break;
                    } else {
                        saveIndex = 18;
                        showShareDialog();
                        break;
                    }
                } else {
                    saveIndex = 18;
                    showShareDialog();
                    break;
                }
            // Filter button K sets filterIndex to K and saveIndex to K + 1, so both fields name
            // the same row. For example, filterButton0 gives filterIndex 0 and saveIndex 1, and
            // saveScreenshot then draws gridRow1. A missing permission leads to a request with
            // code 1, which resumes in saveScreenshot.
            case R.id.filterButton0:
                if (VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Food.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        filterIndex = 0;
                        saveIndex = 1;
                        ActivityCompat.requestPermissions(Food.this, storagePermissions, 1);
                        break;
                    } else {
                        filterIndex = 0;
                        saveIndex = 1;
                        saveScreenshot();
                        break;
                    }
                } else {
                    filterIndex = 0;
                    saveIndex = 1;
                    saveScreenshot();
                    break;
                }
            case R.id.filterButton1:
                if (VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Food.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        filterIndex = 1;
                        saveIndex = 2;
                        ActivityCompat.requestPermissions(Food.this, storagePermissions, 1);
                        break;
                    } else {
                        filterIndex = 1;
                        saveIndex = 2;
                        saveScreenshot();
                        break;
                    }
                } else {
                    filterIndex = 1;
                    saveIndex = 2;
                    saveScreenshot();
                    break;
                }
            case R.id.filterButton2:
                if (VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Food.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        filterIndex = 2;
                        saveIndex = 3;
                        ActivityCompat.requestPermissions(Food.this, storagePermissions, 1);
                        break;
                    } else {
                        filterIndex = 2;
                        saveIndex = 3;
                        saveScreenshot();
                        break;
                    }
                } else {
                    filterIndex = 2;
                    saveIndex = 3;
                    saveScreenshot();
                    break;
                }
            case R.id.filterButton3:
                if (VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Food.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        filterIndex = 3;
                        saveIndex = 4;
                        ActivityCompat.requestPermissions(Food.this, storagePermissions, 1);
                        break;
                    } else {
                        filterIndex = 3;
                        saveIndex = 4;
                        saveScreenshot();
                        break;
                    }
                } else {
                    filterIndex = 3;
                    saveIndex = 4;
                    saveScreenshot();
                    break;
                }
            case R.id.filterButton4:
                if (VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Food.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        filterIndex = 4;
                        saveIndex = 5;
                        ActivityCompat.requestPermissions(Food.this, storagePermissions, 1);
                        break;
                    } else {
                        filterIndex = 4;
                        saveIndex = 5;
                        saveScreenshot();
                        break;
                    }
                } else {
                    filterIndex = 4;
                    saveIndex = 5;
                    saveScreenshot();
                    break;
                }
            case R.id.filterButton5:
                if (VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Food.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        filterIndex = 5;
                        saveIndex = 6;
                        ActivityCompat.requestPermissions(Food.this, storagePermissions, 1);
                        break;
                    } else {
                        filterIndex = 5;
                        saveIndex = 6;
                        saveScreenshot();
                        break;
                    }
                } else {
                    filterIndex = 5;
                    saveIndex = 6;
                    saveScreenshot();
                    break;
                }
            case R.id.filterButton6:
                if (VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Food.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        filterIndex = 6;
                        saveIndex = 7;
                        ActivityCompat.requestPermissions(Food.this, storagePermissions, 1);
                        break;
                    } else {
                        filterIndex = 6;
                        saveIndex = 7;
                        saveScreenshot();
                        break;
                    }
                } else {
                    filterIndex = 6;
                    saveIndex = 7;
                    saveScreenshot();
                    break;
                }
            case R.id.filterButton7:
                if (VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Food.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        filterIndex = 7;
                        saveIndex = 8;
                        ActivityCompat.requestPermissions(Food.this, storagePermissions, 1);
                        break;
                    } else {
                        filterIndex = 7;
                        saveIndex = 8;
                        saveScreenshot();
                        break;
                    }
                } else {
                    filterIndex = 7;
                    saveIndex = 8;
                    saveScreenshot();
                    break;
                }
            case R.id.filterButton8:
                if (VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Food.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        filterIndex = 8;
                        saveIndex = 9;
                        ActivityCompat.requestPermissions(Food.this, storagePermissions, 1);
                        break;
                    } else {
                        filterIndex = 8;
                        saveIndex = 9;
                        saveScreenshot();
                        break;
                    }
                } else {
                    filterIndex = 8;
                    saveIndex = 9;
                    saveScreenshot();
                    break;
                }
            case R.id.filterButton9:
                if (VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Food.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        filterIndex = 9;
                        saveIndex = 10;
                        ActivityCompat.requestPermissions(Food.this, storagePermissions, 1);
                        break;
                    } else {
                        filterIndex = 9;
                        saveIndex = 10;
                        saveScreenshot();
                        break;
                    }
                } else {
                    filterIndex = 9;
                    saveIndex = 10;
                    saveScreenshot();
                    break;
                }
            case R.id.filterButton10:
                if (VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Food.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        filterIndex = 10;
                        saveIndex = 11;
                        ActivityCompat.requestPermissions(Food.this, storagePermissions, 1);
                        break;
                    } else {
                        filterIndex = 10;
                        saveIndex = 11;
                        saveScreenshot();
                        break;
                    }
                } else {
                    filterIndex = 10;
                    saveIndex = 11;
                    saveScreenshot();
                    break;
                }
            case R.id.filterButton11:
                if (VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Food.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        filterIndex = 11;
                        saveIndex = 12;
                        ActivityCompat.requestPermissions(Food.this, storagePermissions, 1);
                        break;
                    } else {
                        filterIndex = 11;
                        saveIndex = 12;
                        saveScreenshot();
                        break;
                    }
                } else {
                    filterIndex = 11;
                    saveIndex = 12;
                    saveScreenshot();
                    break;
                }
            case R.id.filterButton12:
                if (VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Food.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        filterIndex = 12;
                        saveIndex = 13;
                        ActivityCompat.requestPermissions(Food.this, storagePermissions, 1);
                        break;
                    } else {
                        filterIndex = 12;
                        saveIndex = 13;
                        saveScreenshot();
                        break;
                    }
                } else {
                    filterIndex = 12;
                    saveIndex = 13;
                    saveScreenshot();
                    break;
                }
            case R.id.filterButton13:
                if (VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Food.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        filterIndex = 13;
                        saveIndex = 14;
                        ActivityCompat.requestPermissions(Food.this, storagePermissions, 1);
                        break;
                    } else {
                        filterIndex = 13;
                        saveIndex = 14;
                        saveScreenshot();
                        break;
                    }
                } else {
                    filterIndex = 13;
                    saveIndex = 14;
                    saveScreenshot();
                    break;
                }
            case R.id.filterButton14:
                if (VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Food.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        filterIndex = 14;
                        saveIndex = 15;
                        ActivityCompat.requestPermissions(Food.this, storagePermissions, 1);
                        break;
                    } else {
                        filterIndex = 14;
                        saveIndex = 15;
                        saveScreenshot();
                        break;
                    }
                } else {
                    filterIndex = 14;
                    saveIndex = 15;
                    saveScreenshot();
                    break;
                }
            case R.id.filterButton15:
                if (VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Food.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        filterIndex = 15;
                        saveIndex = 16;
                        ActivityCompat.requestPermissions(Food.this, storagePermissions, 1);
                        break;
                    } else {
                        filterIndex = 15;
                        saveIndex = 16;
                        saveScreenshot();
                        break;
                    }
                } else {
                    filterIndex = 15;
                    saveIndex = 16;
                    saveScreenshot();
                    break;
                }
            case R.id.filterButton16:
                if (VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Food.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        filterIndex = 16;
                        saveIndex = 17;
                        ActivityCompat.requestPermissions(Food.this, storagePermissions, 1);
                        break;
                    } else {
                        filterIndex = 16;
                        saveIndex = 17;
                        saveScreenshot();
                        break;
                    }
                } else {
                    filterIndex = 16;
                    saveIndex = 17;
                    saveScreenshot();
                    break;
                }
            case R.id.filterButton17:
                if (VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Food.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        filterIndex = 17;
                        saveIndex = 18;
                        ActivityCompat.requestPermissions(Food.this, storagePermissions, 1);
                        break;
                    } else {
                        filterIndex = 17;
                        saveIndex = 18;
                        saveScreenshot();
                        break;
                    }
                } else {
                    filterIndex = 17;
                    saveIndex = 18;
                    saveScreenshot();
                    break;
                }
            // Ids that no case matches, such as the row views themselves, are ignored.
            default:
                break;
        }
    }

    /**
     * Reads the text of the row named by clickedIndex, puts it on the system clipboard as plain
     * text and confirms with a dialog. It is called only from the picker cases of onClick, which
     * always set clickedIndex to 1 through 18, so selectedText is always assigned before use.
     */
    private void copyClickedText() {
        if (clickedIndex == 1) {
            selectedText = emojiText1.getText().toString();
        } else if (clickedIndex == 2) {
            selectedText = emojiText2.getText().toString();
        } else if (clickedIndex == 3) {
            selectedText = emojiText3.getText().toString();
        } else if (clickedIndex == 4) {
            selectedText = emojiText4.getText().toString();
        } else if (clickedIndex == 5) {
            selectedText = emojiText5.getText().toString();
        } else if (clickedIndex == 6) {
            selectedText = emojiText6.getText().toString();
        } else if (clickedIndex == 7) {
            selectedText = emojiText7.getText().toString();
        } else if (clickedIndex == 8) {
            selectedText = emojiText8.getText().toString();
        } else if (clickedIndex == 9) {
            selectedText = emojiText9.getText().toString();
        } else if (clickedIndex == 10) {
            selectedText = emojiText10.getText().toString();
        } else if (clickedIndex == 11) {
            selectedText = emojiText11.getText().toString();
        } else if (clickedIndex == 12) {
            selectedText = emojiText12.getText().toString();
        } else if (clickedIndex == 13) {
            selectedText = emojiText13.getText().toString();
        } else if (clickedIndex == 14) {
            selectedText = emojiText14.getText().toString();
        } else if (clickedIndex == 15) {
            selectedText = emojiText15.getText().toString();
        } else if (clickedIndex == 16) {
            selectedText = emojiText16.getText().toString();
        } else if (clickedIndex == 17) {
            selectedText = emojiText17.getText().toString();
        } else if (clickedIndex == 18) {
            selectedText = emojiText18.getText().toString();
        }
        ClipboardManager textCopied = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is a fixed string. String concatenation turns the selected text into a
        // plain String value for the clip.
        ClipData clip = ClipData.newPlainText("Food", "" + selectedText);
        textCopied.setPrimaryClip(clip);
        showCopiedDialog();
    }

    /**
     * Shows a small confirmation dialog with a custom layout and a done button.
     */
    public void showCopiedDialog() {
        AlertDialog alert11 = new AlertDialog.Builder(this).create();
        alert11.requestWindowFeature(1);
        // show() must come before setContentView, because AlertDialog installs its own content
        // when it is first shown and would replace a layout set earlier. The button lookup after
        // it depends on the custom layout being in place.
        alert11.show();
        alert11.setContentView(R.layout.dialog_text_copied);
        alert11.setCancelable(true);
        alert11.setTitle("");
        Button copiedDone = (Button) alert11.findViewById(R.id.btn_text_copied_done);
        // The dialog is also cancelable, so a back press or outside tap closes it as well.
        copiedDone.setOnClickListener(view -> alert11.dismiss());
    }

    /**
     * Explains why storage access is needed and offers a single button that leads to this app's
     * system settings page. It is used when the system will no longer show its own permission
     * prompt.
     */
    public void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(Html.fromHtml("<font color='#000000'>You may need to <b>ALLOW</b> the Permissions messages to continue.<br/><br/>\n    Your Data is <b>NOT</b> shared with us. The information is Saved in <b>YOUR</b> device only.</font>"));
        // Not cancelable, so the only way out is the button, which always opens the settings
        // screen.
        builder.setCancelable(false);
        builder.setPositiveButton("Allow Permission", this::dialog);
        AlertDialog alert11 = builder.create();
        alert11.show();
    }
    /**
     * Positive-button handler for showPermissionDialog. It closes the dialog and opens the
     * application-details settings screen for this package, where the user can grant the
     * permission by hand.
     */
    private void dialog(DialogInterface dialog, int id) {
        dialog.cancel();
        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getPackageName(), null)));
    }

    /**
     * Continues the action that onClick started once the user answers a permission request.
     * Request code 1 came from a filter button and code 2 from a share button. The stored
     * filterIndex or saveIndex tells the continued method which row to use.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked, which belongs to the first permission in
        // storagePermissions. An empty array, which can come from a cancelled request, counts as a
        // denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 1) {
                saveScreenshot();
            }
            if (requestCode == 2) {
                showShareDialog();
            }

        } else {
            // When the system would not show a rationale for the write permission, which is how it
            // reports a denial marked as final, the user is sent to the settings dialog. Otherwise
            // the denial is only logged and the user can tap the button again to be asked again.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showPermissionDialog();
            } else {
                Log.d("permission", "A");
            }
        }
    }

    /**
     * Draws the row chosen by filterIndex into an ARGB_8888 bitmap, writes it as a JPEG at quality
     * 90 into a new file in the public Pictures directory, and then offers share and rate choices
     * in a dialog. It also advances the usage counter and turns ads off. On success the file is
     * handed to the media scanner so gallery apps can list it.
     */
    public void saveScreenshot() {
        // The usage counter moves 0 to 1 to 2 to 3, one step per save or share, and is written
        // both to "key" and to the field. At 3 or above nothing changes here. When the counter
        // reaches 3, exitState is reset to 0, which lets the next back press show the rate dialog
        // when navState is 2.
        if (usageCount == 0) {
            SharedPreferences.Editor editor = myPrefs.edit();
            editor.putInt("key", 1);
            editor.apply();
            usageCount = 1;
        } else if (usageCount == 1) {
            SharedPreferences.Editor editor = myPrefs.edit();
            editor.putInt("key", 2);
            editor.apply();
            usageCount = 2;
        } else if (usageCount == 2) {
            exitState = 0;
            SharedPreferences.Editor editor = myPrefs.edit();
            editor.putInt("key", 3);
            editor.apply();
            usageCount = 3;
        }
        disableAds();
        Bitmap imageBitmap = null;
        File screenshot;
        // The target folder is the shared Pictures directory. mkdirs is called without checking
        // its result, so a folder that cannot be created surfaces later as a write failure in the
        // catch block.
        String imagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
        File imgFile = new File(imagePath);
        imgFile.mkdirs();
        Random random = new Random();
        // File names use a random number from 0 to 9999. The loop draws again while the name is
        // taken, so an existing image is never overwritten. For example, if "Image-42.jpg" exists,
        // another number is drawn until a free name is found.
        String fileName = "Image-" + random.nextInt(10000) + ".jpg";
        screenshot = new File(imgFile, fileName);
        while (screenshot.exists()) {
            fileName = "Image-" + random.nextInt(10000) + ".jpg";
            screenshot = new File(imgFile, fileName);
        }
        try {
            switch (filterIndex) {
                case 0:
                    // The bitmap has the row's current on-screen size. A row that has not been
                    // laid out yet has width or height 0, which makes createBitmap throw, and that
                    // is reported by the catch block as an unsaved image.
                    imageBitmap = Bitmap.createBitmap(gridRow1.getWidth(), gridRow1.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(imageBitmap);
                    gridRow1.draw(canvas);
                    filterButton0.setBackgroundResource(R.drawable.filtered);
                    filterButton0.setEnabled(false);
                    break;
                case 1:
                    imageBitmap = Bitmap.createBitmap(gridRow2.getWidth(), gridRow2.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(imageBitmap);
                    gridRow2.draw(canvas);
                    filterButton1.setBackgroundResource(R.drawable.filtered);
                    filterButton1.setEnabled(false);
                    break;
                case 2:
                    imageBitmap = Bitmap.createBitmap(gridRow3.getWidth(), gridRow3.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(imageBitmap);
                    gridRow3.draw(canvas);
                    filterButton2.setBackgroundResource(R.drawable.filtered);
                    filterButton2.setEnabled(false);
                    break;
                case 3:
                    imageBitmap = Bitmap.createBitmap(gridRow4.getWidth(), gridRow4.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(imageBitmap);
                    gridRow4.draw(canvas);
                    filterButton3.setBackgroundResource(R.drawable.filtered);
                    filterButton3.setEnabled(false);
                    break;
                case 4:
                    imageBitmap = Bitmap.createBitmap(gridRow5.getWidth(), gridRow5.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(imageBitmap);
                    gridRow5.draw(canvas);
                    filterButton4.setBackgroundResource(R.drawable.filtered);
                    filterButton4.setEnabled(false);
                    break;
                case 5:
                    imageBitmap = Bitmap.createBitmap(gridRow6.getWidth(), gridRow6.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(imageBitmap);
                    gridRow6.draw(canvas);
                    filterButton5.setBackgroundResource(R.drawable.filtered);
                    filterButton5.setEnabled(false);
                    break;
                case 6:
                    imageBitmap = Bitmap.createBitmap(gridRow7.getWidth(), gridRow7.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(imageBitmap);
                    gridRow7.draw(canvas);
                    filterButton6.setBackgroundResource(R.drawable.filtered);
                    filterButton6.setEnabled(false);
                    break;
                case 7:
                    imageBitmap = Bitmap.createBitmap(gridRow8.getWidth(), gridRow8.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(imageBitmap);
                    gridRow8.draw(canvas);
                    filterButton7.setBackgroundResource(R.drawable.filtered);
                    filterButton7.setEnabled(false);
                    break;
                case 8:
                    imageBitmap = Bitmap.createBitmap(gridRow9.getWidth(), gridRow9.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(imageBitmap);
                    gridRow9.draw(canvas);
                    filterButton8.setBackgroundResource(R.drawable.filtered);
                    filterButton8.setEnabled(false);
                    break;
                case 9:
                    imageBitmap = Bitmap.createBitmap(gridRow10.getWidth(), gridRow10.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(imageBitmap);
                    gridRow10.draw(canvas);
                    filterButton9.setBackgroundResource(R.drawable.filtered);
                    filterButton9.setEnabled(false);
                    break;
                case 10:
                    imageBitmap = Bitmap.createBitmap(gridRow11.getWidth(), gridRow11.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(imageBitmap);
                    gridRow11.draw(canvas);
                    filterButton10.setBackgroundResource(R.drawable.filtered);
                    filterButton10.setEnabled(false);
                    break;
                case 11:
                    imageBitmap = Bitmap.createBitmap(gridRow12.getWidth(), gridRow12.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(imageBitmap);
                    gridRow12.draw(canvas);
                    filterButton11.setBackgroundResource(R.drawable.filtered);
                    filterButton11.setEnabled(false);
                    break;
                case 12:
                    imageBitmap = Bitmap.createBitmap(gridRow13.getWidth(), gridRow13.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(imageBitmap);
                    gridRow13.draw(canvas);
                    filterButton12.setBackgroundResource(R.drawable.filtered);
                    filterButton12.setEnabled(false);
                    break;
                case 13:
                    imageBitmap = Bitmap.createBitmap(gridRow14.getWidth(), gridRow14.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(imageBitmap);
                    gridRow14.draw(canvas);
                    filterButton13.setBackgroundResource(R.drawable.filtered);
                    filterButton13.setEnabled(false);
                    break;
                case 14:
                    imageBitmap = Bitmap.createBitmap(gridRow15.getWidth(), gridRow15.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(imageBitmap);
                    gridRow15.draw(canvas);
                    filterButton14.setBackgroundResource(R.drawable.filtered);
                    filterButton14.setEnabled(false);
                    break;
                case 15:
                    imageBitmap = Bitmap.createBitmap(gridRow16.getWidth(), gridRow16.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(imageBitmap);
                    gridRow16.draw(canvas);
                    filterButton15.setBackgroundResource(R.drawable.filtered);
                    filterButton15.setEnabled(false);
                    break;
                case 16:
                    imageBitmap = Bitmap.createBitmap(gridRow17.getWidth(), gridRow17.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(imageBitmap);
                    gridRow17.draw(canvas);
                    filterButton16.setBackgroundResource(R.drawable.filtered);
                    filterButton16.setEnabled(false);
                    break;
                case 17:
                    imageBitmap = Bitmap.createBitmap(gridRow18.getWidth(), gridRow18.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(imageBitmap);
                    gridRow18.draw(canvas);
                    filterButton17.setBackgroundResource(R.drawable.filtered);
                    filterButton17.setEnabled(false);
                    break;
            }
            // Marks only the button for the saved row as used and re-enables all the others.
            resetFilterButtons();
            // try-with-resources closes the stream even when compress or flush throws. If no case
            // matched and imageBitmap stayed null, an empty file is still created.
            try (FileOutputStream screenshotStream = new FileOutputStream(screenshot)) {
                if (imageBitmap != null) {
                    imageBitmap.compress(Bitmap.CompressFormat.JPEG, 90, screenshotStream);
                }
                screenshotStream.flush();
            }
            // The result dialog is not cancelable, so the user must pick one of its two buttons.
            // show() comes before setContentView for the same reason as in showCopiedDialog.
            AlertDialog alert2 = new AlertDialog.Builder(this).create();
            alert2.show();
            alert2.setContentView(R.layout.dialog_share_item);
            alert2.setCancelable(false);
            alert2.setTitle("");
            Button shareDialogCancelButton = (Button) alert2.findViewById(R.id.btn_text_copied_done);
            Button shareDialogRateButton = (Button) alert2.findViewById(R.id.btn_sharedialog_rate);
            // This button leads on to the share dialog for the row in saveIndex, which the filter
            // branch set to filterIndex + 1.
            shareDialogCancelButton.setOnClickListener(view -> {
                showShareDialog();
                alert2.dismiss();
            });
            // The rate dialog appears only when this save brought the counter to 3 or it was
            // already there. Earlier saves just close the dialog.
            shareDialogRateButton.setOnClickListener(view -> {
                alert2.dismiss();
                if (usageCount == 3) {
                    showRateDialog();
                }
            });
        } catch (Exception e) {
            // Any failure while drawing, writing or building the dialog shows a short toast and
            // returns, which skips the media scan below. The finally block still runs first.
            e.printStackTrace();
            Toast.makeText(this, "Unable to save image", Toast.LENGTH_SHORT).show();
            return;
        } finally {
            // Because the cacheRow fields are these same views, this also frees any drawing cache
            // that saveCardImage built for a row.
            gridRow1.destroyDrawingCache();
            gridRow2.destroyDrawingCache();
            gridRow3.destroyDrawingCache();
            gridRow4.destroyDrawingCache();
            gridRow5.destroyDrawingCache();
            gridRow6.destroyDrawingCache();
            gridRow7.destroyDrawingCache();
            gridRow8.destroyDrawingCache();
            gridRow9.destroyDrawingCache();
            gridRow10.destroyDrawingCache();
            gridRow11.destroyDrawingCache();
            gridRow12.destroyDrawingCache();
            gridRow13.destroyDrawingCache();
            gridRow14.destroyDrawingCache();
            gridRow15.destroyDrawingCache();
            gridRow16.destroyDrawingCache();
            gridRow17.destroyDrawingCache();
            gridRow18.destroyDrawingCache();
        }
        // Runs only after a successful save. The scan callback only logs the path and the content
        // Uri that the scanner assigned.
        MediaScannerConnection.scanFile(this, new String[]{screenshot.toString()},
                null, (path, uri) -> {
                    Log.i("ExternalStorage", "Scanned " + path + ":");
                    Log.i("ExternalStorage", "-> uri=" + uri);
                });
    }

    /**
     * Puts all eighteen filter buttons back to enabled with the plain background, then disables
     * the one for filterIndex and gives it the used background. The result is exactly one
     * disabled, marked button for the row saved last.
     */
    public void resetFilterButtons() {
        filterButton0.setEnabled(true);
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
        filterButton0.setBackgroundResource(R.drawable.filter);
        filterButton1.setBackgroundResource(R.drawable.filter);
        filterButton2.setBackgroundResource(R.drawable.filter);
        filterButton3.setBackgroundResource(R.drawable.filter);
        filterButton4.setBackgroundResource(R.drawable.filter);
        filterButton5.setBackgroundResource(R.drawable.filter);
        filterButton6.setBackgroundResource(R.drawable.filter);
        filterButton7.setBackgroundResource(R.drawable.filter);
        filterButton8.setBackgroundResource(R.drawable.filter);
        filterButton9.setBackgroundResource(R.drawable.filter);
        filterButton10.setBackgroundResource(R.drawable.filter);
        filterButton11.setBackgroundResource(R.drawable.filter);
        filterButton12.setBackgroundResource(R.drawable.filter);
        filterButton13.setBackgroundResource(R.drawable.filter);
        filterButton14.setBackgroundResource(R.drawable.filter);
        filterButton15.setBackgroundResource(R.drawable.filter);
        filterButton16.setBackgroundResource(R.drawable.filter);
        filterButton17.setBackgroundResource(R.drawable.filter);
        // filterIndex values outside 0 to 17 match no case, which leaves every button enabled.
        switch (filterIndex) {
            case 0:
                filterButton0.setBackgroundResource(R.drawable.filtered);
                filterButton0.setEnabled(false);
                break;
            case 1:
                filterButton1.setBackgroundResource(R.drawable.filtered);
                filterButton1.setEnabled(false);
                break;
            case 2:
                filterButton2.setBackgroundResource(R.drawable.filtered);
                filterButton2.setEnabled(false);
                break;
            case 3:
                filterButton3.setBackgroundResource(R.drawable.filtered);
                filterButton3.setEnabled(false);
                break;
            case 4:
                filterButton4.setBackgroundResource(R.drawable.filtered);
                filterButton4.setEnabled(false);
                break;
            case 5:
                filterButton5.setBackgroundResource(R.drawable.filtered);
                filterButton5.setEnabled(false);
                break;
            case 6:
                filterButton6.setBackgroundResource(R.drawable.filtered);
                filterButton6.setEnabled(false);
                break;
            case 7:
                filterButton7.setBackgroundResource(R.drawable.filtered);
                filterButton7.setEnabled(false);
                break;
            case 8:
                filterButton8.setBackgroundResource(R.drawable.filtered);
                filterButton8.setEnabled(false);
                break;
            case 9:
                filterButton9.setBackgroundResource(R.drawable.filtered);
                filterButton9.setEnabled(false);
                break;
            case 10:
                filterButton10.setBackgroundResource(R.drawable.filtered);
                filterButton10.setEnabled(false);
                break;
            case 11:
                filterButton11.setBackgroundResource(R.drawable.filtered);
                filterButton11.setEnabled(false);
                break;
            case 12:
                filterButton12.setBackgroundResource(R.drawable.filtered);
                filterButton12.setEnabled(false);
                break;
            case 13:
                filterButton13.setBackgroundResource(R.drawable.filtered);
                filterButton13.setEnabled(false);
                break;
            case 14:
                filterButton14.setBackgroundResource(R.drawable.filtered);
                filterButton14.setEnabled(false);
                break;
            case 15:
                filterButton15.setBackgroundResource(R.drawable.filtered);
                filterButton15.setEnabled(false);
                break;
            case 16:
                filterButton16.setBackgroundResource(R.drawable.filtered);
                filterButton16.setEnabled(false);
                break;
            case 17:
                filterButton17.setBackgroundResource(R.drawable.filtered);
                filterButton17.setEnabled(false);
                break;
        }
    }

    /**
     * Shows the custom rate dialog, whose buttons change usageCount, navState and premiumState and
     * write them to "MyPref". It is opened when usageCount is 3, either after a share returns or
     * from the screenshot dialog, or from onBackPressed when navState is 2. Any exception while
     * building the dialog, such as a missing view in the layout, is only printed.
     */
    public void showRateDialog() {
        AlertDialog.Builder builder;
        try {
            builder = new AlertDialog.Builder(Food.this);
            AlertDialog alert = builder.create();
            alert.show();
            alert.setContentView(R.layout.diloag_addfree);
            alert.setCancelable(false);
            Button rate = (Button) alert.findViewById(R.id.btnrate);
            Button cancel = (Button) alert.findViewById(R.id.btncancel);
            Button decline = (Button) alert.findViewById(R.id.btndecline);
            LinearLayout adslayout = (LinearLayout) alert.findViewById(R.id.addfreelayout);
            // The whole layout area behaves like the rate button. While premiumState is 0 it
            // starts the Play in-app review flow and sets exitState to 2, so the next back press
            // finishes instead of showing this dialog again.
            adslayout.setOnClickListener(view -> {
                if (premiumState == 0) {
                    exitState = 2;
                    requestConsentInfo();
                    alert.dismiss();
                } else {
                    alert.dismiss();
                    usageCount = 4;
                    navState = 4;
                    myPrefs = getSharedPreferences("MyPref", 0);
                    SharedPreferences.Editor editor = myPrefs.edit();
                    editor.putInt("key", usageCount);
                    editor.putInt("key1", navState);
                    editor.apply();
                    Uri uri = Uri.parse(storeUrl);
                    Intent myIntent1 = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(myIntent1);
                }
            });
            // Same two paths as the layout area above. For example, the first tap with
            // premiumState 0 runs the review flow and leaves usageCount at 3, so the dialog can
            // reappear after the next share, and a tap then, with premiumState 3, opens the store
            // and stores 4.
            rate.setOnClickListener(view -> {
                if (premiumState == 0) {
                    exitState = 2;
                    requestConsentInfo();
                    alert.dismiss();
                } else {
                    alert.dismiss();
                    usageCount = 4;
                    navState = 4;
                    myPrefs = getSharedPreferences("MyPref", 0);
                    SharedPreferences.Editor editor = myPrefs.edit();
                    editor.putInt("key", usageCount);
                    editor.putInt("key1", navState);
                    editor.apply();
                    Uri uri = Uri.parse(storeUrl);

                    Intent myIntent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(myIntent);
                }
            });
            // Declining stores usageCount and navState as 4, the same final state as visiting the
            // store, so this dialog is not offered again by either trigger.
            decline.setOnClickListener(view -> {
                alert.dismiss();
                usageCount = 4;
                navState = 4;
                myPrefs = getSharedPreferences("MyPref", 0);
                SharedPreferences.Editor editor = myPrefs.edit();
                editor.putInt("key", usageCount);
                editor.putInt("key1", navState);
                editor.apply();
            });
            // Cancel first sets exitState to 2. When the dialog came from the usage counter
            // (usageCount 3), the counter and "key1" are reset to 0, so three more uses bring the
            // dialog back.
            cancel.setOnClickListener(view -> {
                exitState = 2;
                if (usageCount == 3) {
                    alert.dismiss();
                    usageCount = 0;
                    myPrefs = getSharedPreferences("MyPref", 0);
                    SharedPreferences.Editor editor = myPrefs.edit();
                    editor.putInt("key", usageCount);
                    editor.putInt("key1", 0);
                    editor.apply();
                } else if (navState == 2) {
                    finish();
                    navState = 0;
                    myPrefs = getSharedPreferences("MyPref", 0);
                    SharedPreferences.Editor editor = myPrefs.edit();
                    editor.putInt("key1", navState);
                    editor.apply();
                    alert.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Four outcomes in order. With navState 2, usageCount not 4 and exitState 0, the rate dialog
     * is shown and exitState becomes 2. With navState 2 and usageCount not 4 but exitState already
     * set, exitState is reset and the activity finishes. Otherwise, when
     * Categories.countdownSeconds is 0, an interstitial may be shown. In any other case the
     * activity finishes. For example, with navState 2 the first back press shows the dialog and
     * the second one closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (navState == 2 && usageCount != 4 && exitState == 0) {
            showRateDialog();
            exitState = 2;
        } else if (navState == 2 && usageCount != 4) {
            exitState = 0;
            finish();
        } else if (Categories.countdownSeconds == 0L) {
            showAdOrFinish();
        } else {
            finish();
        }
    }

    /**
     * Shows the loaded interstitial and leaves finishing to its content callback, which finishes
     * on dismiss and on a failed show. With no ad loaded, which includes every case where ads are
     * off, it finishes at once.
     */
    private void showAdOrFinish() {
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            finish();
        }
    }

    /**
     * Reloads the preference-backed fields each time the activity becomes visible again, such as
     * after returning from a share target or the store. Writes made with apply() are already
     * visible in memory, so the values just stored by this activity read back unchanged.
     */
    @Override
    protected void onStart() {
        super.onStart();
        adsCountPrefs = getSharedPreferences("adscountPref", 0);
        adsCountDone = adsCountPrefs.getBoolean("adscountdone", false);
        myPrefs = getSharedPreferences("MyPref", 0);
        usageCount = myPrefs.getInt("key", 0);
        navState = myPrefs.getInt("key1", 0);
        premiumState = myPrefs.getInt("key2", 0);
        adsPrefs = getSharedPreferences("ads", 0);
        adsEnabled = adsPrefs.getBoolean("flag", true);
    }

    /**
     * Sends a plain-text invitation with a store link through the system chooser.
     * FLAG_ACTIVITY_NEW_DOCUMENT lets the chosen target open as a separate entry in recents.
     */
    public void shareApp() {
        int smode = android.content.Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.addFlags(smode);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Emoji Art Sharing & Copy Paste");
        shareIntent.putExtra(Intent.EXTRA_TEXT,
                "Check out this Emoji Art Sharing application and have fun  .Click the link to download now! \n\n https://play.google.com/store/apps/details?id=com.example.EmojiArt");
        startActivity(Intent.createChooser(shareIntent, "Share link!"));
    }

    /**
     * Turns ads off, then shows a non-cancelable dialog with three image buttons: save/share an
     * image of the row (saveCardImage), share its text (shareCurrentText), or just close. Both
     * share paths read saveIndex, which onClick or the screenshot dialog set before this is
     * called. Errors while building the dialog are only printed.
     */
    public void showShareDialog() {
        disableAds();
        AlertDialog.Builder builder;
        try {
            builder = new AlertDialog.Builder(Food.this);
            AlertDialog alert4 = builder.create();
            alert4.show();
            alert4.setContentView(R.layout.dialog_save_image);
            alert4.setCancelable(false);
            ImageView btnShare = (ImageView) alert4.findViewById(R.id.image_share_button);
            ImageView btnSave = (ImageView) alert4.findViewById(R.id.image_save_button);
            ImageView checkBtn = (ImageView) alert4.findViewById(R.id.image_rating_check);
            // The image is produced before the dialog is dismissed, while the row is still laid
            // out on screen.
            btnSave.setOnClickListener(view -> {
                saveCardImage();
                alert4.dismiss();
            });
            btnShare.setOnClickListener(view -> {
                shareCurrentText();
                alert4.dismiss();
            });
            checkBtn.setOnClickListener(view -> alert4.dismiss());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Advances the usage counter in the same way as saveScreenshot, captures the row chosen by
     * saveIndex from its drawing cache, writes it to a file and starts a share chooser with
     * request code 2, so that onActivityResult can open the rate dialog when the chooser returns.
     */
    public void saveCardImage() {
        if (usageCount == 0) {
            SharedPreferences.Editor editor = myPrefs.edit();
            editor.putInt("key", 1);
            editor.apply();
            usageCount = 1;
        } else if (usageCount == 1) {
            SharedPreferences.Editor editor = myPrefs.edit();
            editor.putInt("key", 2);
            editor.apply();
            usageCount = 2;
        } else if (usageCount == 2) {
            exitState = 0;
            SharedPreferences.Editor editor = myPrefs.edit();
            editor.putInt("key", 3);
            editor.apply();
            usageCount = 3;
        }
        Bitmap mBitmap = null;
        // saveIndex values from 1 to 18 select cacheRow1 to cacheRow18. For any other value
        // mBitmap stays null and an empty file is still shared. getDrawingCache can also return
        // null, for example for a row that has not been drawn, which has the same effect.
        switch (saveIndex) {
            case 1:
                cacheRow1.setDrawingCacheEnabled(true);
                mBitmap = cacheRow1.getDrawingCache();
                break;
            case 2:
                cacheRow2.setDrawingCacheEnabled(true);
                mBitmap = cacheRow2.getDrawingCache();
                break;
            case 3:
                cacheRow3.setDrawingCacheEnabled(true);
                mBitmap = cacheRow3.getDrawingCache();
                break;
            case 4:
                cacheRow4.setDrawingCacheEnabled(true);
                mBitmap = cacheRow4.getDrawingCache();
                break;
            case 5:
                cacheRow5.setDrawingCacheEnabled(true);
                mBitmap = cacheRow5.getDrawingCache();
                break;
            case 6:
                cacheRow6.setDrawingCacheEnabled(true);
                mBitmap = cacheRow6.getDrawingCache();
                break;
            case 7:
                cacheRow7.setDrawingCacheEnabled(true);
                mBitmap = cacheRow7.getDrawingCache();
                break;
            case 8:
                cacheRow8.setDrawingCacheEnabled(true);
                mBitmap = cacheRow8.getDrawingCache();
                break;
            case 9:
                cacheRow9.setDrawingCacheEnabled(true);
                mBitmap = cacheRow9.getDrawingCache();
                break;
            case 10:
                cacheRow10.setDrawingCacheEnabled(true);
                mBitmap = cacheRow10.getDrawingCache();
                break;
            case 11:
                cacheRow11.setDrawingCacheEnabled(true);
                mBitmap = cacheRow11.getDrawingCache();
                break;
            case 12:
                cacheRow12.setDrawingCacheEnabled(true);
                mBitmap = cacheRow12.getDrawingCache();
                break;
            case 13:
                cacheRow13.setDrawingCacheEnabled(true);
                mBitmap = cacheRow13.getDrawingCache();
                break;
            case 14:
                cacheRow14.setDrawingCacheEnabled(true);
                mBitmap = cacheRow14.getDrawingCache();
                break;
            case 15:
                cacheRow15.setDrawingCacheEnabled(true);
                mBitmap = cacheRow15.getDrawingCache();
                break;
            case 16:
                cacheRow16.setDrawingCacheEnabled(true);
                mBitmap = cacheRow16.getDrawingCache();
                break;
            case 17:
                cacheRow17.setDrawingCacheEnabled(true);
                mBitmap = cacheRow17.getDrawingCache();
                break;
            case 18:
                cacheRow18.setDrawingCacheEnabled(true);
                mBitmap = cacheRow18.getDrawingCache();
                break;
        }
        // From Android Q on, the image goes into this app's own external files area, which needs
        // no storage permission, and is shared through a content Uri.
        if(VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            /* Get the External Files Directory of your app */
            File mediaStorageDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),"my_images");
            mediaStorageDir.mkdirs();
            // The name is fixed, so each share overwrites the previous Card.png, and a PNG at
            // quality 100 is lossless.
            File mediaFile = new File(mediaStorageDir, "Card.png");
            try {
                // Write errors are only printed, and the method goes on to build the share intent
                // for whatever file exists.
                FileOutputStream fos = new FileOutputStream(mediaFile);
                if (mBitmap != null) {
                    mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                }
                fos.flush();
                fos.close();
            }catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The authority is the package name plus ".provider", which must match a FileProvider
            // declared in the manifest with a path that covers my_images, or getUriForFile throws.
            Uri imageUri = FileProvider.getUriForFile(
                    this, getApplicationContext()
                            .getPackageName() + ".provider", mediaFile);
            Intent shareIntent = new Intent(Intent.ACTION_SEND );
            // Gives the receiving app temporary read access to the content Uri, which it needs to
            // open the file.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            shareIntent.setType("image/png");
            startActivityForResult(Intent.createChooser(shareIntent, "Share Image Via:"), 2);
            // The drawing caches are freed only after the bitmap has been written to the file, so
            // the shared file does not depend on them.
            clearCardCaches();
        }
        else {
            // Before Q, the JPEG is written at quality 60 to the root of external storage, which
            // is why onClick asked for the write permission on these versions.
            File file;
            String path = Environment.getExternalStorageDirectory().getAbsolutePath();
            File dir = new File(path);
            // The concatenation gives the fixed name "Food Emoji Art1.jpeg", so each share
            // overwrites the previous file.
            file = new File(dir, "Food Emoji Art" + 1 + ".jpeg");
            try {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                outputStream = new FileOutputStream(file);
                if (mBitmap != null) {
                    mBitmap.compress(Bitmap.CompressFormat.JPEG, 60, outputStream);
                }
                outputStream.flush();
                outputStream.close();
                // Here the provider authority is a literal string, not derived from the package
                // name, so it must match the manifest on its own.
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this,
                        "com.example.EmojiArt.provider", file));
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                startActivityForResult(Intent.createChooser(shareIntent, "share Via"), 2);
                clearCardCaches();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Frees the drawing cache of every row. The cacheRow views are the gridRow views, so this also
     * covers anything built while saving a screenshot.
     */
    private void clearCardCaches() {
        cacheRow1.destroyDrawingCache();
        cacheRow2.destroyDrawingCache();
        cacheRow3.destroyDrawingCache();
        cacheRow4.destroyDrawingCache();
        cacheRow5.destroyDrawingCache();
        cacheRow6.destroyDrawingCache();
        cacheRow7.destroyDrawingCache();
        cacheRow8.destroyDrawingCache();
        cacheRow9.destroyDrawingCache();
        cacheRow10.destroyDrawingCache();
        cacheRow11.destroyDrawingCache();
        cacheRow12.destroyDrawingCache();
        cacheRow13.destroyDrawingCache();
        cacheRow14.destroyDrawingCache();
        cacheRow15.destroyDrawingCache();
        cacheRow16.destroyDrawingCache();
        cacheRow17.destroyDrawingCache();
        cacheRow18.destroyDrawingCache();
    }

    /**
     * Request code 2 is used by both share paths, the image chooser and the text share. When the
     * user comes back and the usage counter stands at 3, the rate dialog is shown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 2) {
            if (usageCount == 3) {
                showRateDialog();
            }
        }
    }

    /**
     * Only calls the superclass; onStart does the reload of the stored state.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Advances the usage counter like the other save and share paths, then shares the text of the
     * row in saveIndex. Values outside 1 to 18 match no case, so nothing is shared, although the
     * counter has already moved.
     */
    public void shareCurrentText() {
        if (usageCount == 0) {
            SharedPreferences.Editor editor = myPrefs.edit();
            editor.putInt("key", 1);
            editor.apply();
            usageCount = 1;
        } else if (usageCount == 1) {
            SharedPreferences.Editor editor = myPrefs.edit();
            editor.putInt("key", 2);
            editor.apply();
            usageCount = 2;
        } else if (usageCount == 2) {
            exitState = 0;
            SharedPreferences.Editor editor = myPrefs.edit();
            editor.putInt("key", 3);
            editor.apply();
            usageCount = 3;
        }
        switch (saveIndex) {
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
            default:
                break;
        }
    }

    /**
     * Maps saveIndex to the matching emojiText view and sends its text through ACTION_SEND. The
     * request code is 2, so returning from the target app leads through onActivityResult to the
     * rate check.
     */
    private void shareText() {
        if (saveIndex == 1) {
            selectedText = emojiText1.getText().toString();
        } else if (saveIndex == 2) {
            selectedText = emojiText2.getText().toString();
        } else if (saveIndex == 3) {
            selectedText = emojiText3.getText().toString();
        } else if (saveIndex == 4) {
            selectedText = emojiText4.getText().toString();
        } else if (saveIndex == 5) {
            selectedText = emojiText5.getText().toString();
        } else if (saveIndex == 6) {
            selectedText = emojiText6.getText().toString();
        } else if (saveIndex == 7) {
            selectedText = emojiText7.getText().toString();
        } else if (saveIndex == 8) {
            selectedText = emojiText8.getText().toString();
        } else if (saveIndex == 9) {
            selectedText = emojiText9.getText().toString();
        } else if (saveIndex == 10) {
            selectedText = emojiText10.getText().toString();
        } else if (saveIndex == 11) {
            selectedText = emojiText11.getText().toString();
        } else if (saveIndex == 12) {
            selectedText = emojiText12.getText().toString();
        } else if (saveIndex == 13) {
            selectedText = emojiText13.getText().toString();
        } else if (saveIndex == 14) {
            selectedText = emojiText14.getText().toString();
        } else if (saveIndex == 15) {
            selectedText = emojiText15.getText().toString();
        } else if (saveIndex == 16) {
            selectedText = emojiText16.getText().toString();
        } else if (saveIndex == 17) {
            selectedText = emojiText17.getText().toString();
        } else if (saveIndex == 18) {
            selectedText = emojiText18.getText().toString();
        }
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
        i.putExtra(Intent.EXTRA_TEXT, "" + selectedText);
        // The intent is started without a chooser, so the system's default handling for text
        // sharing applies. If no activity can handle it, startActivityForResult throws
        // ActivityNotFoundException.
        startActivityForResult(i, 2);
    }

    /**
     * Runs the Play in-app review flow and stores the outcome in "key2". When the flow completes,
     * premiumState becomes 3, and the next rate-button tap in showRateDialog opens the store page
     * instead of this flow.
     */
    public void requestConsentInfo() {
        ReviewManager consentInformation = ReviewManagerFactory.create(this);
        consentInformation.requestReviewFlow().addOnCompleteListener(consentInfo -> {
            if (consentInfo.isSuccessful()) {
                // launchReviewFlow needs the ReviewInfo from the successful request and this
                // activity as host. Its completion listener runs after the flow ends, whatever the
                // user did in it.
                consentInformation.launchReviewFlow(Food.this, consentInfo.getResult()).addOnCompleteListener(result -> {
                    if (result.isSuccessful()) {
                        premiumState = 3;
                    } else {
                        // A failed launch stores 0, so the next rate tap tries the review flow
                        // again.
                        premiumState = 0;
                    }
                    myPrefs = getSharedPreferences("MyPref", 0);
                    SharedPreferences.Editor editor = myPrefs.edit();
                    editor.putInt("key2", premiumState);
                    editor.apply();
                });
            } else {
                // If no review could be requested, the usage counter and "key1" are both reset to
                // 0 and exitState set to 2, which restarts the three-use cycle and lets the next
                // back press finish without the rate dialog.
                premiumState = 0;
                exitState = 2;
                usageCount = 0;
                myPrefs = getSharedPreferences("MyPref", 0);
                SharedPreferences.Editor editor = myPrefs.edit();
                editor.putInt("key", usageCount);
                editor.putInt("key1", 0);
                editor.apply();
            }
        });
    }

    /**
     * Holds the loaded interstitial, or null before loading, after a failed load, and after it has
     * been shown or has failed to show. showAdOrFinish relies on null meaning "finish now".
     */
    public InterstitialAd interstitialAd;

    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad unit id comes from a string resource. The load is asynchronous, so a back press
        // before it completes finds the field null and finishes directly.
        InterstitialAd.load(this, getString(R.string.interstitialAd2),
                adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i("MainActivity", loadAdError.getMessage());
                        // A failed load leaves the field null. No further load is attempted, so
                        // the back key just finishes for the rest of this activity's life.
                        interstitialAd = null;
                    }
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        onInterstitialLoaded(ad);
                    }
                    // Stores the ad and attaches the fullscreen callback that decides what happens
                    // after the ad, so showing it through showAdOrFinish always ends in finish().
                    public void onInterstitialLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        // Set the callback for fullscreen events
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // After the user closes the ad, exitState is set to 2, the ad
                                // reference is dropped so it cannot be shown twice,
                                // Categories.startCountdown() is called, and the activity
                                // finishes.
                                exitState = 2;
                                interstitialAd = null;
                                Categories.startCountdown();
                                finish();
                                Log.d("TAG", "The ad was dismissed.");
                            }
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // If the ad cannot be shown, the back press still closes the
                                // screen.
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
     * Builds the billing client with this activity as purchase listener and with pending purchases
     * enabled, then connects asynchronously. Product details are queried only after the connection
     * reports response code 0 (BillingResponseCode.OK).
     */
    private void setupBillingClient() {
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == 0) {
                    queryPurchases();
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
                // Do nothing
            }
        });
    }

    /**
     * Once the product details have arrived, emptyIcon and all three ad containers become buttons
     * that launch the purchase flow for the first returned product. With any other response code
     * or a null list, the handlers stay as they were. An empty list makes get(0) throw when a view
     * is tapped, and that exception is caught and printed inside each handler.
     */
    private void setPurchaseListeners(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        if (billingResult.getResponseCode() == 0 && skuDetailsList != null) {
            emptyIcon.setOnClickListener(view -> {
                try {
                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                            .setSkuDetails(skuDetailsList.get(0))
                            .build();
                    // Starts the Play purchase screen. The result of the purchase arrives later in
                    // onPurchasesUpdated, not from this call.
                    billingClient.launchBillingFlow(Food.this, billingFlowParams).getResponseCode();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            adLayout1.setOnClickListener(view -> {
                try {
                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                            .setSkuDetails(skuDetailsList.get(0))
                            .build();
                    billingClient.launchBillingFlow(Food.this, billingFlowParams).getResponseCode();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            adLayout2.setOnClickListener(view -> {
                try {
                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                            .setSkuDetails(skuDetailsList.get(0))
                            .build();
                    billingClient.launchBillingFlow(Food.this, billingFlowParams).getResponseCode();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            adLayout3.setOnClickListener(view -> {
                try {
                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                            .setSkuDetails(skuDetailsList.get(0))
                            .build();
                    billingClient.launchBillingFlow(Food.this, billingFlowParams).getResponseCode();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * Asks for the details of a single one-time ("inapp") product id. The async callback passes
     * them to setPurchaseListeners, which wires up the purchase entry points.
     */
    public void queryPurchases() {
        List<String> skuList = new ArrayList<>();
        skuList.add("stop.ads");
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType("inapp");
        billingClient.querySkuDetailsAsync(params.build(), (billingResult, skuDetailsList) ->
                setPurchaseListeners(billingResult, skuDetailsList));

    }

    /**
     * Receives every purchase result from the billing client. Code 0 (OK) stores "check" as false,
     * turns off ads in memory, finishes this screen, opens Categories and consumes each returned
     * purchase. Code 1 is only logged. Code 7 stores the same no-ads flag but neither restarts nor
     * consumes.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        if (billingResult.getResponseCode() == 0) {
            SharedPreferences.Editor editor = paymentPrefs.edit();
            editor.putBoolean("check", false);
            editor.apply();
            paymentCheck = false;
            // finish() and the new activity start both take effect only after this callback
            // returns, so the consume loop below still runs on this instance.
            finish();
            startActivity(new Intent(getApplicationContext(), Categories.class));
            if (purchases != null) {
                // The raw List parameter is cast to List<Purchase> to iterate it. Each purchase is
                // handed to consumePurchase, which consumes only those in state 1.
                for (Purchase purchase : (List<Purchase>) purchases) {
                    consumePurchase(purchase);
                }
            }
        } else if (billingResult.getResponseCode() == 1) {
            Log.d("payment", "cancel");
        } else if (billingResult.getResponseCode() == 7) {
            SharedPreferences.Editor editor = paymentPrefs.edit();
            editor.putBoolean("check", false);
            editor.apply();
            paymentCheck = false;
        }
    }

    /**
     * Consumes the purchase so the same product can be bought again. Purchases in any state other
     * than 1 are left alone. The consume result arrives asynchronously in onBillingResponse.
     */
    void consumePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == 1) {
            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();

            ConsumeResponseListener listener = (billingResult, outToken) -> {
                onBillingResponse(billingResult, outToken);
            };
            billingClient.consumeAsync(consumeParams, listener);
        }
    }

    /**
     * Logs the billing debug message and, when consumption succeeds with code 0, writes "check" as
     * false once more. This gives the same stored no-ads state even if the write in
     * onPurchasesUpdated was skipped.
     */
    private void onBillingResponse(BillingResult billingResult, String outToken) {
        Log.i(TAG, billingResult.getDebugMessage());
        if (billingResult.getResponseCode() == 0) {
            SharedPreferences.Editor editor = paymentPrefs.edit();
            editor.putBoolean("check", false);
            // Handle the success of the consume operation.
            editor.apply();
            paymentCheck = false;
        }
    }


    /**
     * Stores "flag" as false in the "ads" preferences and mirrors it in adsEnabled. It is called
     * on every screenshot save and every opening of the share dialog, so the first such action
     * turns the flag off for good.
     */
    public void disableAds() {
        SharedPreferences.Editor editor = adsPrefs.edit();
        editor.putBoolean("flag", false);
        editor.apply();
        adsEnabled = false;
    }

}
