/*
 * Shows a fixed grid of 29 emoji-art cards whose texts come from DatabaseHelper, and lets the user
 * copy a card's text to the clipboard, share it as text or as an image, or save a card as a JPEG
 * in the shared Pictures folder. One onClick dispatcher records the touched card in copyIndex,
 * shareIndex or selectedCell, then calls the copy, options-dialog or export routine, which reads
 * those fields back; for the same card shareIndex is always one higher than selectedCell. Counters
 * kept in the "MyPref" preferences advance with each save or share, and they decide when back
 * presses and returns from a share open the rate/purchase dialog. While the "payment" preference
 * is true the screen loads banner, native and interstitial ads, and the billing client offers the
 * single "stop.ads" product, whose purchase sets that preference false and is then consumed.
 */
package com.example.newuser.emojisart;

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

/**
 * Implements View.OnClickListener so that every copy, share and export button in the grid goes to
 * the single onClick method. It also implements PurchasesUpdatedListener, so the billing client
 * built in initBillingClient reports every purchase result back to onPurchasesUpdated on this
 * activity.
 */
public class OtherEmoji extends Activity implements View.OnClickListener, PurchasesUpdatedListener {

    /**
     * Static, so each onCreate replaces it with a new client whose purchases listener is that new
     * activity instance. The launchPurchase methods and consumePurchase all use whichever client
     * was built last.
     */
    public static BillingClient billingClient;

    /**
     * Card containers numbered 0 to 28. saveImageToGallery draws the one chosen by selectedCell
     * into a bitmap of its current size, so the card must already be laid out when an export runs.
     */
    LinearLayout cardLayout0, cardLayout1, cardLayout2,
            cardLayout3, cardLayout4, cardLayout5, cardLayout6,
            cardLayout7, cardLayout8, cardLayout9,
            cardLayout10, cardLayout11, cardLayout12, cardLayout13,
            cardLayout14, cardLayout15, cardLayout16,
            cardLayout17, cardLayout18, cardLayout19, cardLayout20, cardLayout21,
            cardLayout22, cardLayout23, cardLayout24,
            cardLayout25, cardLayout26, cardLayout27, cardLayout28;

    /**
     * Text views 1 to 29 holding the emoji art. emojiTextN shows list entry pageOffset + N - 1,
     * and copySelectedText and shareText read the current text back from these views, so what gets
     * copied or shared is exactly what is on screen.
     */
    TextView emojiText1, emojiText2, emojiText3, emojiText4, emojiText5, emojiText6,
            emojiText7, emojiText8, emojiText9, emojiText10,
            emojiText11, emojiText12, emojiText13, emojiText14,
            emojiText15, emojiText16, emojiText17, emojiText18, emojiText19, emojiText20, emojiText21,
            emojiText22, emojiText23, emojiText24, emojiText25, emojiText26,
            emojiText27, emojiText28, emojiText29;

    /**
     * Copy buttons; in onClick, button N sets copyIndex to N before copySelectedText runs.
     */
    Button emojiButton1, emojiButton2,
            emojiButton3, emojiButton4, emojiButton5,
            emojiButton6, emojiButton7,
            emojiButton8, emojiButton9, emojiButton10, emojiButton11,
            emojiButton12, emojiButton13, emojiButton14,
            emojiButton15, emojiButton16, emojiButton17,
            emojiButton18, emojiButton19, emojiButton20, emojiButton21,
            emojiButton22, emojiButton23, emojiButton24,
            emojiButton25, emojiButton26, emojiButton27, emojiButton28, emojiButton29;

    /**
     * Share buttons; button N sets shareIndex to N and then opens the options dialog, on older
     * devices only after storage permission is granted.
     */
    Button shareButton1, shareButton2, shareButton3,
            shareButton4, shareButton5, shareButton6, shareButton7,
            shareButton8, shareButton9, shareButton10, shareButton11, shareButton12,
            shareButton13, shareButton14, shareButton15, shareButton16, shareButton17,
            shareButton18, shareButton19, shareButton20, shareButton21, shareButton22,
            shareButton23, shareButton24, shareButton25, shareButton26, shareButton27,
            shareButton28, shareButton29;

    /**
     * Export buttons numbered from 0. Button K sets selectedCell to K and shareIndex to K + 1, so
     * both name the same card, and resetCellButtons keeps the most recently exported button
     * disabled under a different background.
     */
    Button cellButton0, cellButton1, cellButton2,
            cellButton3, cellButton4, cellButton5, cellButton6,
            cellButton7, cellButton8, cellButton9, cellButton10, cellButton11,
            cellButton12, cellButton13, cellButton14, cellButton15, cellButton16,
            cellButton17, cellButton18, cellButton19, cellButton20, cellButton21,
            cellButton22, cellButton23, cellButton24, cellButton25, cellButton26,
            cellButton27, cellButton28;

    /**
     * onCreate looks these up from the same view ids as cardLayout0 to cardLayout28, so cardCacheK
     * and cardLayoutK are the same view object. saveCardToFile, cycleCellColor and clearCellCaches
     * go through these names, and saveImageToGallery goes through the cardLayout names.
     */
    LinearLayout cardCache0, cardCache1, cardCache2,
            cardCache3, cardCache4, cardCache5, cardCache6,
            cardCache7, cardCache8, cardCache9, cardCache10, cardCache11,
            cardCache12, cardCache13, cardCache14, cardCache15, cardCache16,
            cardCache17, cardCache18, cardCache19, cardCache20, cardCache21,
            cardCache22, cardCache23, cardCache24, cardCache25, cardCache26,
            cardCache27, cardCache28;

    /**
     * shareSubject comes from a string resource in onCreate and becomes the EXTRA_SUBJECT of text
     * shares and of pre-Q image shares. selectedText holds the card text most recently copied or
     * shared and keeps it between calls.
     */
    String shareSubject, selectedText;
    /**
     * appState, actionState and purchaseState mirror the MyPref keys "key", "key1" and "key2", and
     * they are reloaded in onCreate and onStart. backPressState lives only in memory; it lets
     * onBackPressed show the purchase dialog once, after which a second press finishes.
     * selectedCell is the 0-based export target.
     */
    int backPressState, appState, purchaseState, actionState, selectedCell;
    /**
     * 1-based card numbers read by shareText, saveCardToFile and copySelectedText. A value outside
     * 1 to 29 matches no branch, so selectedText keeps its old value and the image path gets no
     * bitmap.
     */
    int shareIndex, copyIndex;
    /**
     * Boxed value of the "payment" preference "check", which defaults to true. While it is true
     * onCreate loads ads, and purchase handling writes false to both this field and the
     * preference.
     */
    Boolean paymentCheck;
    /**
     * Four preference files: "MyPref" holds the rating-flow counters, "adscountPref" holds
     * adsCountDone, "payment" holds paymentCheck, and "ads" holds adsFlag, which clearAdsFlag sets
     * to false.
     */
    SharedPreferences prefs, adsCountPrefs, paymentPrefs, adPrefs;
    /**
     * Only the pre-Q branch of saveCardToFile uses this, for the JPEG it shares.
     */
    FileOutputStream outputStream = null;
    ImageView backButton;
    /**
     * Raw list replaced by database.getEmojiList() in onCreate. The 29 setText calls cast each
     * entry to CharSequence and read indexes pageOffset to pageOffset + 28, so the list needs at
     * least pageOffset + 29 entries or get throws and onCreate stops.
     */
    ArrayList emojiTexts = new ArrayList();
    DatabaseHelper database;
    /**
     * Index in emojiTexts of the first card's text. It keeps its default of 0 in this class, so
     * the cards show entries 0 through 28.
     */
    int pageOffset;
    /**
     * Starts with a listener that does nothing; setPurchaseListeners later makes it,
     * adBannerLayout, purchaseOption3 and purchaseOption4 all start the same purchase flow.
     */
    ImageView purchaseOption1;
    LinearLayout adBannerLayout, purchaseOption3, purchaseOption4;

    /**
     * Banner view. It is found and loaded only when paymentCheck is true, so otherwise the field
     * stays null.
     */
    private AdView adView;
    /**
     * In-memory copy of the "ads" preference "flag". clearAdsFlag sets both to false whenever a
     * gallery save or the options dialog runs.
     */
    boolean adsFlag;
    /**
     * Holds a loaded interstitial. It is set to null when loading fails, when the ad is dismissed
     * and when it fails to show, and showAdOrFinish shows it only while it is non-null.
     */
    public InterstitialAd interstitialAd;
    boolean adsCountDone = false;
    /**
     * Store page that the purchase dialog's rate actions open with ACTION_VIEW once purchaseState
     * is non-zero.
     */
    String playStoreUrl2 = "https://play.google.com/store/apps/details?id=com.example.EmojiArt";

    /**
     * Requested together whenever the write-storage check fails. onRequestPermissionsResult
     * decides on grantResults[0] alone, which belongs to the first entry of this array.
     */
    static String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET};

    // Background drawables the cards cycle through
    int cellColorIndex = 0;
    /**
     * cycleCellColor applies these drawable ids in order and wraps back to index 0 after the last,
     * so the 15 backgrounds repeat every 15 taps. The array must not be empty, because the first
     * tap reads index 0.
     */
    int[] cellColors = new int[]{2131165476, 2131165483,
            2131165484, 2131165485, 2131165486,
            2131165487, 2131165488, 2131165489,
            2131165490, 2131165477, 2131165478,
            2131165479, 2131165480, 2131165481,
            2131165482};

    /**
     * Sets up the screen in a fixed order: layout, billing connection, preferences, optional ads,
     * database, view lookups, click wiring, then card texts. The database must be open and
     * emojiTexts filled before the setText calls at the end, and each view field must be looked up
     * before its listener is attached, otherwise a NullPointerException ends onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout resource given as a raw id. Every findViewById below relies on this layout
        // containing the referenced ids; an id it lacks returns null and fails at first use.
        setContentView(2131427361);

        // Application Initial Variables
        shareSubject = this.getString(2131623977);

        // Runs before the views are looked up. The connection finishes asynchronously, and on
        // success queryPurchases eventually attaches listeners to purchaseOption1, adBannerLayout,
        // purchaseOption3 and purchaseOption4, so those fields must be assigned by the time that
        // callback fires.
        initBillingClient();

        adsCountPrefs = getSharedPreferences("adscountPref", MODE_PRIVATE);
        adsCountDone = adsCountPrefs.getBoolean("adscountdone", false);

        backButton = findViewById(R.id.back_btn);
        // The on-screen back arrow takes the same path as the system back key, so the
        // purchase-dialog and interstitial logic in onBackPressed applies to both.
        backButton.setOnClickListener(v -> onBackButtonClicked(v));

        ImageView shareButton = findViewById(R.id.share_button);
        shareButton.setBackgroundResource(2131165496);
        // The top share icon sends a store link for the whole app through shareApp rather than a
        // card.
        shareButton.setOnClickListener(v -> onShareClicked(v));

        paymentPrefs = this.getSharedPreferences("payment",
                Context.MODE_PRIVATE);
        // The default of true means that with no "check" value stored, as on a first launch, ads
        // show until a purchase writes false.
        paymentCheck = paymentPrefs.getBoolean("check", true);
        prefs = this.getSharedPreferences("MyPref",
                Context.MODE_PRIVATE);
        // These counters drive the rating flow and are read again in onStart, so values written to
        // MyPref while this activity was stopped take effect before the next back press or share.
        appState = prefs.getInt("key", 0);
        actionState = prefs.getInt("key1", 0);
        purchaseState = prefs.getInt("key2", 0);
        adPrefs = this.getSharedPreferences("ads",
                Context.MODE_PRIVATE);
        // Defaults to true until clearAdsFlag stores false.
        adsFlag = adPrefs.getBoolean("flag", true);

        adBannerLayout = findViewById(R.id.adLayout);
        purchaseOption3 = findViewById(R.id.purchaser3Layout);
        purchaseOption4 = findViewById(R.id.purchaser4Layout);

        // The whole ad block runs only while paymentCheck is true. Once a purchase stores false,
        // the next onCreate loads no banner, native or interstitial ad, and adView stays null.
        if (paymentCheck) {
            adView = findViewById(R.id.adView);
            // The banner starts hidden, and the listener below makes it and adBannerLayout visible
            // only once an ad has actually loaded, so a failed load leaves the banner view gone.
            adView.setVisibility(View.GONE);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            // onAdLoaded is the only override, so load failures fall back to the default
            // AdListener behaviour and the visibility stays unchanged.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adView.setVisibility(View.VISIBLE);
                    adBannerLayout.setVisibility(View.VISIBLE);
                }
            });

            FrameLayout adFrame = findViewById(R.id.ad_frame_native);
            // Reuses a native ad already held in NativeAdManager.cachedAd. Otherwise it requests
            // one and hides purchaseOption3 if the request fails, so that layout is shown only
            // with an ad.
            if (NativeAdManager.cachedAd != null) {
                NativeAdManager.showAd(getApplication(), adFrame, purchaseOption3, NativeAdManager.cachedAd);
            } else {
                // The callback keeps the adFrame local and the purchaseOption3 field in use after
                // onCreate returns.
                NativeAdManager.requestAd(getApplication(), new NativeAdManager.NativeAdCallback() {
                    @Override
                    public void onAdLoaded(NativeAd ad) {
                        NativeAdManager.showAd(getApplication(), adFrame, purchaseOption3, ad);
                    }
                    @Override
                    public void onAdFailed() {
                        purchaseOption3.setVisibility(View.GONE);
                    }
                });
            }

            // Loaded up front so that one may be ready when onBackPressed chooses showAdOrFinish.
            loadInterstitialAd();
        }

        database = new DatabaseHelper(this);
        // createDatabase must finish before openDatabase, and the card texts below depend on both.
        try {
            database.createDatabase();

        } catch (IOException ioe) {
            // An IOException ends the process with an Error instead of continuing without card
            // data.
            throw new Error("Unable To create database");
        }

        // Opened only after createDatabase has succeeded.
        database.openDatabase();
        // Replaces the initial empty list; the 29 setText calls at the end of onCreate read from
        // it.
        emojiTexts = database.getEmojiList();

        // The same ids are looked up again into cardCache0 to cardCache28 below, so each pair of
        // fields shares one view.
        cardLayout0 = findViewById(R.id.card0);
        cardLayout1 = findViewById(R.id.card1);
        cardLayout2 = findViewById(R.id.card2);
        cardLayout3 = findViewById(R.id.card3);
        cardLayout4 = findViewById(R.id.card4);
        cardLayout5 = findViewById(R.id.card5);
        cardLayout6 = findViewById(R.id.card6);
        cardLayout7 = findViewById(R.id.card7);
        cardLayout8 = findViewById(R.id.card8);
        cardLayout9 = findViewById(R.id.card9);
        cardLayout10 = findViewById(R.id.card10);
        cardLayout11 = findViewById(R.id.card11);
        cardLayout12 = findViewById(R.id.card12);
        cardLayout13 = findViewById(R.id.card13);
        cardLayout14 = findViewById(R.id.card14);
        cardLayout15 = findViewById(R.id.card15);
        cardLayout16 = findViewById(R.id.card16);
        cardLayout17 = findViewById(R.id.card17);
        cardLayout18 = findViewById(R.id.card18);
        cardLayout19 = findViewById(R.id.card19);
        cardLayout20 = findViewById(R.id.card20);
        cardLayout21 = findViewById(R.id.card21);
        cardLayout22 = findViewById(R.id.card22);
        cardLayout23 = findViewById(R.id.card23);
        cardLayout24 = findViewById(R.id.card24);
        cardLayout25 = findViewById(R.id.card25);
        cardLayout26 = findViewById(R.id.card26);
        cardLayout27 = findViewById(R.id.card27);
        cardLayout28 = findViewById(R.id.card28);

        emojiText1 = findViewById(R.id.emoji_text1);
        emojiText2 = findViewById(R.id.emoji_text2);
        emojiText3 = findViewById(R.id.emoji_text3);
        emojiText4 = findViewById(R.id.emoji_text4);
        emojiText5 = findViewById(R.id.emoji_text5);
        emojiText6 = findViewById(R.id.emoji_text6);
        emojiText7 = findViewById(R.id.emoji_text7);
        emojiText8 = findViewById(R.id.emoji_text8);
        emojiText9 = findViewById(R.id.emoji_text9);
        emojiText10 = findViewById(R.id.emoji_text10);
        emojiText11 = findViewById(R.id.emoji_text11);
        emojiText12 = findViewById(R.id.emoji_text12);
        emojiText13 = findViewById(R.id.emoji_text13);
        emojiText14 = findViewById(R.id.emoji_text14);
        emojiText15 = findViewById(R.id.emoji_text15);
        emojiText16 = findViewById(R.id.emoji_text16);
        emojiText17 = findViewById(R.id.emoji_text17);
        emojiText18 = findViewById(R.id.emoji_text18);
        emojiText19 = findViewById(R.id.emoji_text19);
        emojiText20 = findViewById(R.id.emoji_text20);
        emojiText21 = findViewById(R.id.emoji_text21);
        emojiText22 = findViewById(R.id.emoji_text22);
        emojiText23 = findViewById(R.id.emoji_text23);
        emojiText24 = findViewById(R.id.emoji_text24);
        emojiText25 = findViewById(R.id.emoji_text25);
        emojiText26 = findViewById(R.id.emoji_text26);
        emojiText27 = findViewById(R.id.emoji_text27);
        emojiText28 = findViewById(R.id.emoji_text28);
        emojiText29 = findViewById(R.id.emoji_text29);

        // These ids are the case labels that onClick switches on to set copyIndex.
        emojiButton1 = findViewById(R.id.copy_button1);
        emojiButton2 = findViewById(R.id.copy_button2);
        emojiButton3 = findViewById(R.id.copy_button3);
        emojiButton4 = findViewById(R.id.copy_button4);
        emojiButton5 = findViewById(R.id.copy_button5);
        emojiButton6 = findViewById(R.id.copy_button6);
        emojiButton7 = findViewById(R.id.copy_button7);
        emojiButton8 = findViewById(R.id.copy_button8);
        emojiButton9 = findViewById(R.id.copy_button9);
        emojiButton10 = findViewById(R.id.copy_button10);
        emojiButton11 = findViewById(R.id.copy_button11);
        emojiButton12 = findViewById(R.id.copy_button12);
        emojiButton13 = findViewById(R.id.copy_button13);
        emojiButton14 = findViewById(R.id.copy_button14);
        emojiButton15 = findViewById(R.id.copy_button15);
        emojiButton16 = findViewById(R.id.copy_button16);
        emojiButton17 = findViewById(R.id.copy_button17);
        emojiButton18 = findViewById(R.id.copy_button18);
        emojiButton19 = findViewById(R.id.copy_button19);
        emojiButton20 = findViewById(R.id.copy_button20);
        emojiButton21 = findViewById(R.id.copy_button21);
        emojiButton22 = findViewById(R.id.copy_button22);
        emojiButton23 = findViewById(R.id.copy_button23);
        emojiButton24 = findViewById(R.id.copy_button24);
        emojiButton25 = findViewById(R.id.copy_button25);
        emojiButton26 = findViewById(R.id.copy_button26);
        emojiButton27 = findViewById(R.id.copy_button27);
        emojiButton28 = findViewById(R.id.copy_button28);
        emojiButton29 = findViewById(R.id.copy_button29);

        purchaseOption1 = findViewById(R.id.purchase_option1);
        // Until setPurchaseListeners replaces this listener, tapping the view does nothing.
        purchaseOption1.setOnClickListener(v -> onPlaceholderClicked(v));

        shareButton1 = findViewById(R.id.share_button1);
        shareButton2 = findViewById(R.id.share_button2);
        shareButton3 = findViewById(R.id.share_button3);
        shareButton4 = findViewById(R.id.share_button4);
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
        shareButton17 = findViewById(R.id.share_button17);
        shareButton18 = findViewById(R.id.share_button18);
        shareButton19 = findViewById(R.id.share_button19);
        shareButton20 = findViewById(R.id.share_button20);
        shareButton21 = findViewById(R.id.share_button21);
        shareButton22 = findViewById(R.id.share_button22);
        shareButton23 = findViewById(R.id.share_button23);
        shareButton24 = findViewById(R.id.share_button24);
        shareButton25 = findViewById(R.id.share_button25);
        shareButton26 = findViewById(R.id.share_button26);
        shareButton27 = findViewById(R.id.share_button27);
        shareButton28 = findViewById(R.id.share_button28);
        shareButton29 = findViewById(R.id.share_button29);

        cellButton0 = findViewById(R.id.cell_button0);
        cellButton1 = findViewById(R.id.cell_button1);
        cellButton2 = findViewById(R.id.cell_button2);
        cellButton3 = findViewById(R.id.cell_button3);
        cellButton4 = findViewById(R.id.cell_button4);
        cellButton5 = findViewById(R.id.cell_button5);
        cellButton6 = findViewById(R.id.cell_button6);
        cellButton7 = findViewById(R.id.cell_button7);
        cellButton8 = findViewById(R.id.cell_button8);
        cellButton9 = findViewById(R.id.cell_button9);
        cellButton10 = findViewById(R.id.cell_button10);
        cellButton11 = findViewById(R.id.cell_button11);
        cellButton12 = findViewById(R.id.cell_button12);
        cellButton13 = findViewById(R.id.cell_button13);
        cellButton14 = findViewById(R.id.cell_button14);
        cellButton15 = findViewById(R.id.cell_button15);
        cellButton16 = findViewById(R.id.cell_button16);
        cellButton17 = findViewById(R.id.cell_button17);
        cellButton18 = findViewById(R.id.cell_button18);
        cellButton19 = findViewById(R.id.cell_button19);
        cellButton20 = findViewById(R.id.cell_button20);
        cellButton21 = findViewById(R.id.cell_button21);
        cellButton22 = findViewById(R.id.cell_button22);
        cellButton23 = findViewById(R.id.cell_button23);
        cellButton24 = findViewById(R.id.cell_button24);
        cellButton25 = findViewById(R.id.cell_button25);
        cellButton26 = findViewById(R.id.cell_button26);
        cellButton27 = findViewById(R.id.cell_button27);
        cellButton28 = findViewById(R.id.cell_button28);

        // Same ids as the cardLayout lookups, so backgrounds set through these fields show on the
        // exported cards too.
        cardCache0 = findViewById(R.id.card0);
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
        cardCache11 = findViewById(R.id.card11);
        cardCache12 = findViewById(R.id.card12);
        cardCache13 = findViewById(R.id.card13);
        cardCache14 = findViewById(R.id.card14);
        cardCache15 = findViewById(R.id.card15);
        cardCache16 = findViewById(R.id.card16);
        cardCache17 = findViewById(R.id.card17);
        cardCache18 = findViewById(R.id.card18);
        cardCache19 = findViewById(R.id.card19);
        cardCache20 = findViewById(R.id.card20);
        cardCache21 = findViewById(R.id.card21);
        cardCache22 = findViewById(R.id.card22);
        cardCache23 = findViewById(R.id.card23);
        cardCache24 = findViewById(R.id.card24);
        cardCache25 = findViewById(R.id.card25);
        cardCache26 = findViewById(R.id.card26);
        cardCache27 = findViewById(R.id.card27);
        cardCache28 = findViewById(R.id.card28);

        ImageView colorButton = findViewById(R.id.color_cells);
        // Each tap gives all 29 cards the next background from cellColors.
        colorButton.setOnClickListener(v -> cycleCellColor(v));

        // Look up the emoji text views again
        emojiText1 = findViewById(R.id.emoji_text1);
        emojiText2 = findViewById(R.id.emoji_text2);
        emojiText3 = findViewById(R.id.emoji_text3);
        emojiText4 = findViewById(R.id.emoji_text4);
        emojiText5 = findViewById(R.id.emoji_text5);
        emojiText6 = findViewById(R.id.emoji_text6);
        emojiText7 = findViewById(R.id.emoji_text7);
        emojiText8 = findViewById(R.id.emoji_text8);
        emojiText9 = findViewById(R.id.emoji_text9);

        emojiText10 = findViewById(R.id.emoji_text10);
        emojiText11 = findViewById(R.id.emoji_text11);
        emojiText12 = findViewById(R.id.emoji_text12);
        emojiText13 = findViewById(R.id.emoji_text13);
        emojiText14 = findViewById(R.id.emoji_text14);
        emojiText15 = findViewById(R.id.emoji_text15);
        emojiText16 = findViewById(R.id.emoji_text16);
        emojiText17 = findViewById(R.id.emoji_text17);

        emojiText18 = findViewById(R.id.emoji_text18);
        emojiText19 = findViewById(R.id.emoji_text19);
        emojiText20 = findViewById(R.id.emoji_text20);
        emojiText21 = findViewById(R.id.emoji_text21);
        emojiText22 = findViewById(R.id.emoji_text22);

        //Emoji copy buttons click listener
        emojiButton1.setOnClickListener(OtherEmoji.this);
        emojiButton2.setOnClickListener(OtherEmoji.this);
        emojiButton3.setOnClickListener(OtherEmoji.this);
        emojiButton4.setOnClickListener(OtherEmoji.this);
        emojiButton5.setOnClickListener(OtherEmoji.this);
        emojiButton6.setOnClickListener(OtherEmoji.this);
        emojiButton7.setOnClickListener(OtherEmoji.this);
        emojiButton8.setOnClickListener(OtherEmoji.this);
        emojiButton9.setOnClickListener(OtherEmoji.this);
        emojiButton10.setOnClickListener(OtherEmoji.this);
        emojiButton11.setOnClickListener(OtherEmoji.this);
        emojiButton12.setOnClickListener(OtherEmoji.this);
        emojiButton13.setOnClickListener(OtherEmoji.this);
        emojiButton14.setOnClickListener(OtherEmoji.this);
        emojiButton15.setOnClickListener(OtherEmoji.this);
        emojiButton16.setOnClickListener(OtherEmoji.this);
        emojiButton17.setOnClickListener(OtherEmoji.this);
        emojiButton18.setOnClickListener(OtherEmoji.this);
        emojiButton19.setOnClickListener(OtherEmoji.this);
        emojiButton20.setOnClickListener(OtherEmoji.this);
        emojiButton21.setOnClickListener(OtherEmoji.this);
        emojiButton22.setOnClickListener(OtherEmoji.this);
        emojiButton23.setOnClickListener(OtherEmoji.this);
        emojiButton24.setOnClickListener(OtherEmoji.this);
        emojiButton25.setOnClickListener(OtherEmoji.this);
        emojiButton26.setOnClickListener(OtherEmoji.this);
        emojiButton27.setOnClickListener(OtherEmoji.this);
        emojiButton28.setOnClickListener(OtherEmoji.this);
        emojiButton29.setOnClickListener(OtherEmoji.this);

        // Share buttons click listener
        shareButton1.setOnClickListener(OtherEmoji.this);
        shareButton2.setOnClickListener(OtherEmoji.this);
        shareButton3.setOnClickListener(OtherEmoji.this);
        shareButton4.setOnClickListener(OtherEmoji.this);
        shareButton5.setOnClickListener(OtherEmoji.this);
        shareButton6.setOnClickListener(OtherEmoji.this);
        shareButton7.setOnClickListener(OtherEmoji.this);
        shareButton8.setOnClickListener(OtherEmoji.this);
        shareButton9.setOnClickListener(OtherEmoji.this);
        shareButton10.setOnClickListener(OtherEmoji.this);
        shareButton11.setOnClickListener(OtherEmoji.this);
        shareButton12.setOnClickListener(OtherEmoji.this);
        shareButton13.setOnClickListener(OtherEmoji.this);
        shareButton14.setOnClickListener(OtherEmoji.this);
        shareButton15.setOnClickListener(OtherEmoji.this);
        shareButton16.setOnClickListener(OtherEmoji.this);
        shareButton17.setOnClickListener(OtherEmoji.this);
        shareButton18.setOnClickListener(OtherEmoji.this);
        shareButton19.setOnClickListener(OtherEmoji.this);
        shareButton20.setOnClickListener(OtherEmoji.this);
        shareButton21.setOnClickListener(OtherEmoji.this);
        shareButton22.setOnClickListener(OtherEmoji.this);
        shareButton23.setOnClickListener(OtherEmoji.this);
        shareButton24.setOnClickListener(OtherEmoji.this);
        shareButton25.setOnClickListener(OtherEmoji.this);
        shareButton26.setOnClickListener(OtherEmoji.this);
        shareButton27.setOnClickListener(OtherEmoji.this);
        shareButton28.setOnClickListener(OtherEmoji.this);
        shareButton29.setOnClickListener(OtherEmoji.this);

        // Export cell buttons click listener
        cellButton0.setOnClickListener(OtherEmoji.this);
        cellButton1.setOnClickListener(OtherEmoji.this);
        cellButton2.setOnClickListener(OtherEmoji.this);
        cellButton3.setOnClickListener(OtherEmoji.this);
        cellButton4.setOnClickListener(OtherEmoji.this);
        cellButton5.setOnClickListener(OtherEmoji.this);
        cellButton6.setOnClickListener(OtherEmoji.this);
        cellButton7.setOnClickListener(OtherEmoji.this);
        cellButton8.setOnClickListener(OtherEmoji.this);
        cellButton9.setOnClickListener(OtherEmoji.this);
        cellButton10.setOnClickListener(OtherEmoji.this);
        cellButton11.setOnClickListener(OtherEmoji.this);
        cellButton12.setOnClickListener(OtherEmoji.this);
        cellButton13.setOnClickListener(OtherEmoji.this);
        cellButton14.setOnClickListener(OtherEmoji.this);
        cellButton15.setOnClickListener(OtherEmoji.this);
        cellButton16.setOnClickListener(OtherEmoji.this);
        cellButton17.setOnClickListener(OtherEmoji.this);
        cellButton18.setOnClickListener(OtherEmoji.this);
        cellButton19.setOnClickListener(OtherEmoji.this);
        cellButton20.setOnClickListener(OtherEmoji.this);
        cellButton21.setOnClickListener(OtherEmoji.this);
        cellButton22.setOnClickListener(OtherEmoji.this);
        cellButton23.setOnClickListener(OtherEmoji.this);
        cellButton24.setOnClickListener(OtherEmoji.this);
        cellButton25.setOnClickListener(OtherEmoji.this);
        cellButton26.setOnClickListener(OtherEmoji.this);
        cellButton27.setOnClickListener(OtherEmoji.this);
        cellButton28.setOnClickListener(OtherEmoji.this);

        //Assigning it to TextView
        emojiText1.setText((CharSequence) emojiTexts.get(pageOffset));
        // Card N shows emojiTexts entry pageOffset + N - 1. With pageOffset 0, emojiText2 shows
        // entry 1 and emojiText29 shows entry 28.
        emojiText2.setText((CharSequence) emojiTexts.get(pageOffset + 1));
        emojiText3.setText((CharSequence) emojiTexts.get(pageOffset + 2));
        emojiText4.setText((CharSequence) emojiTexts.get(pageOffset + 3));
        emojiText5.setText((CharSequence) emojiTexts.get(pageOffset + 4));
        emojiText6.setText((CharSequence) emojiTexts.get(pageOffset + 5));
        emojiText7.setText((CharSequence) emojiTexts.get(pageOffset + 6));
        emojiText8.setText((CharSequence) emojiTexts.get(pageOffset + 7));
        emojiText9.setText((CharSequence) emojiTexts.get(pageOffset + 8));
        emojiText10.setText((CharSequence) emojiTexts.get(pageOffset + 9));
        emojiText11.setText((CharSequence) emojiTexts.get(pageOffset + 10));
        emojiText12.setText((CharSequence) emojiTexts.get(pageOffset + 11));
        emojiText13.setText((CharSequence) emojiTexts.get(pageOffset + 12));
        emojiText14.setText((CharSequence) emojiTexts.get(pageOffset + 13));
        emojiText15.setText((CharSequence) emojiTexts.get(pageOffset + 14));
        emojiText16.setText((CharSequence) emojiTexts.get(pageOffset + 15));
        emojiText17.setText((CharSequence) emojiTexts.get(pageOffset + 16));
        emojiText18.setText((CharSequence) emojiTexts.get(pageOffset + 17));
        emojiText19.setText((CharSequence) emojiTexts.get(pageOffset + 18));
        emojiText20.setText((CharSequence) emojiTexts.get(pageOffset + 19));
        emojiText21.setText((CharSequence) emojiTexts.get(pageOffset + 20));
        emojiText22.setText((CharSequence) emojiTexts.get(pageOffset + 21));
        emojiText23.setText((CharSequence) emojiTexts.get(pageOffset + 22));
        emojiText24.setText((CharSequence) emojiTexts.get(pageOffset + 23));
        emojiText25.setText((CharSequence) emojiTexts.get(pageOffset + 24));
        emojiText26.setText((CharSequence) emojiTexts.get(pageOffset + 25));
        emojiText27.setText((CharSequence) emojiTexts.get(pageOffset + 26));
        emojiText28.setText((CharSequence) emojiTexts.get(pageOffset + 27));
        emojiText29.setText((CharSequence) emojiTexts.get(pageOffset + 28));
    }

    // Copy, share and export button actions
    public void onClick(View view) {

        // Switches on the view id. Copy buttons set copyIndex 1 to 29 and copy at once. Share
        // buttons set shareIndex 1 to 29 and open the options dialog. Export buttons set
        // selectedCell 0 to 28, with shareIndex one higher, and save an image. Any other id
        // matches no case and does nothing.
        switch (view.getId()) {
            case R.id.copy_button1:
                // copySelectedText reads copyIndex to choose emojiText1 to emojiText29, so the
                // index has to be set before the call.
                copyIndex = 1;
                copySelectedText();
                break;

            case R.id.copy_button2:
                copyIndex = 2;
                copySelectedText();
                break;

            case R.id.copy_button3:
                copyIndex = 3;
                copySelectedText();
                break;

            case R.id.copy_button4:
                copyIndex = 4;
                copySelectedText();
                break;

            case R.id.copy_button5:
                copyIndex = 5;
                copySelectedText();
                break;

            case R.id.copy_button6:
                copyIndex = 6;
                copySelectedText();
                break;

            case R.id.copy_button7:
                copyIndex = 7;
                copySelectedText();
                break;

            case R.id.copy_button8:
                copyIndex = 8;
                copySelectedText();
                break;

            case R.id.copy_button9:
                copyIndex = 9;
                copySelectedText();
                break;

            case R.id.copy_button10:
                copyIndex = 10;
                copySelectedText();
                break;

            case R.id.copy_button11:
                copyIndex = 11;
                copySelectedText();
                break;

            case R.id.copy_button12:
                copyIndex = 12;
                copySelectedText();
                break;

            case R.id.copy_button13:
                copyIndex = 13;
                copySelectedText();
                break;

            case R.id.copy_button14:
                copyIndex = 14;
                copySelectedText();
                break;

            case R.id.copy_button15:
                copyIndex = 15;
                copySelectedText();
                break;

            case R.id.copy_button16:
                copyIndex = 16;
                copySelectedText();
                break;

            case R.id.copy_button17:
                copyIndex = 17;
                copySelectedText();
                break;

            case R.id.copy_button18:
                copyIndex = 18;
                copySelectedText();
                break;

            case R.id.copy_button19:
                copyIndex = 19;
                copySelectedText();
                break;

            case R.id.copy_button20:
                copyIndex = 20;
                copySelectedText();
                break;

            case R.id.copy_button21:
                copyIndex = 21;
                copySelectedText();
                break;

            case R.id.copy_button22:
                copyIndex = 22;
                copySelectedText();
                break;

            case R.id.copy_button23:
                copyIndex = 23;
                copySelectedText();
                break;

            case R.id.copy_button24:
                copyIndex = 24;
                copySelectedText();
                break;

            case R.id.copy_button25:
                copyIndex = 25;
                copySelectedText();
                break;

            case R.id.copy_button26:
                copyIndex = 26;
                copySelectedText();
                break;

            case R.id.copy_button27:
                copyIndex = 27;
                copySelectedText();
                break;

            case R.id.copy_button28:
                copyIndex = 28;
                copySelectedText();
                break;

            case R.id.copy_button29:
                copyIndex = 29;
                copySelectedText();
                break;

            case R.id.share_button1:
                shareIndex = 1;
                // On API 29 and below, write-storage permission is checked first. If it is
                // missing, the request uses code 2, and onRequestPermissionsResult opens the
                // options dialog after a grant, with shareIndex already set to this card. From API
                // 30 on, the dialog opens directly.
                if (android.os.Build.VERSION.SDK_INT <= 29) {
                    int permissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    // requestPermissions returns before the user answers, so the dialog is not
                    // opened here; the result callback opens it.
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, permissions, 2);
                    } else {
                        showOptionsDialog();
                    }
                } else {
                    showOptionsDialog();
                }

                break;

            case R.id.share_button2:
                // Same flow as card 1; only shareIndex differs, and showOptionsDialog later reads
                // it.
                shareIndex = 2;
                if (android.os.Build.VERSION.SDK_INT <= 29) {
                    int permissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, permissions, 2);
                    } else {
                        showOptionsDialog();
                    }
                } else {
                    showOptionsDialog();
                }

                break;

            case R.id.share_button3:
                shareIndex = 3;
                if (android.os.Build.VERSION.SDK_INT <= 29) {
                    int permissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, permissions, 2);
                    } else {
                        showOptionsDialog();
                    }
                } else {
                    showOptionsDialog();
                }

                break;

            case R.id.share_button4:
                shareIndex = 4;
                if (android.os.Build.VERSION.SDK_INT <= 29) {
                    int permissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, permissions, 2);
                    } else {
                        showOptionsDialog();
                    }
                } else {
                    showOptionsDialog();
                }

                break;

            case R.id.share_button5:
                shareIndex = 5;
                if (android.os.Build.VERSION.SDK_INT <= 29) {
                    int permissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, permissions, 2);
                    } else {
                        showOptionsDialog();
                    }
                } else {
                    showOptionsDialog();
                }

                break;

            case R.id.share_button6:
                shareIndex = 6;
                if (android.os.Build.VERSION.SDK_INT <= 29) {
                    int permissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, permissions, 2);
                    } else {
                        showOptionsDialog();
                    }
                } else {
                    showOptionsDialog();
                }

                break;

            case R.id.share_button7:
                shareIndex = 7;
                if (android.os.Build.VERSION.SDK_INT <= 29) {
                    int permissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, permissions, 2);
                    } else {
                        showOptionsDialog();
                    }
                } else {
                    showOptionsDialog();
                }

                break;

            case R.id.share_button8:
                shareIndex = 8;
                if (android.os.Build.VERSION.SDK_INT <= 29) {
                    int permissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, permissions, 2);
                    } else {
                        showOptionsDialog();
                    }
                } else {
                    showOptionsDialog();
                }

                break;

            case R.id.share_button9:
                shareIndex = 9;
                if (android.os.Build.VERSION.SDK_INT <= 29) {
                    int permissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, permissions, 2);
                    } else {
                        showOptionsDialog();
                    }
                } else {
                    showOptionsDialog();
                }

                break;

            case R.id.share_button10:
                shareIndex = 10;
                if (android.os.Build.VERSION.SDK_INT <= 29) {
                    int permissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, permissions, 2);
                    } else {
                        showOptionsDialog();
                    }
                } else {
                    showOptionsDialog();
                }

                break;

            case R.id.share_button11:
                shareIndex = 11;
                if (android.os.Build.VERSION.SDK_INT <= 29) {
                    int permissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, permissions, 2);
                    } else {
                        showOptionsDialog();
                    }
                } else {
                    showOptionsDialog();
                }

                break;

            case R.id.share_button12:
                shareIndex = 12;
                if (android.os.Build.VERSION.SDK_INT <= 29) {
                    int permissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, permissions, 2);
                    } else {
                        showOptionsDialog();
                    }
                } else {
                    showOptionsDialog();
                }

                break;

            case R.id.share_button13:
                shareIndex = 13;
                if (android.os.Build.VERSION.SDK_INT <= 29) {
                    int permissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, permissions, 2);
                    } else {
                        showOptionsDialog();
                    }
                } else {
                    showOptionsDialog();
                }

                break;

            case R.id.share_button14:
                shareIndex = 14;
                if (android.os.Build.VERSION.SDK_INT <= 29) {
                    int permissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, permissions, 2);
                    } else {
                        showOptionsDialog();
                    }
                } else {
                    showOptionsDialog();
                }

                break;

            case R.id.share_button15:
                shareIndex = 15;
                if (android.os.Build.VERSION.SDK_INT <= 29) {
                    int permissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, permissions, 2);
                    } else {
                        showOptionsDialog();
                    }
                } else {
                    showOptionsDialog();
                }

                break;

            case R.id.share_button16:
                shareIndex = 16;
                if (android.os.Build.VERSION.SDK_INT <= 29) {
                    int permissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, permissions, 2);
                    } else {
                        showOptionsDialog();
                    }
                } else {
                    showOptionsDialog();
                }

                break;

            case R.id.share_button17:
                shareIndex = 17;
                if (android.os.Build.VERSION.SDK_INT <= 29) {
                    int permissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, permissions, 2);
                    } else {
                        showOptionsDialog();
                    }
                } else {
                    showOptionsDialog();
                }

                break;

            case R.id.share_button18:
                shareIndex = 18;
                if (android.os.Build.VERSION.SDK_INT <= 29) {
                    int permissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, permissions, 2);
                    } else {
                        showOptionsDialog();
                    }
                } else {
                    showOptionsDialog();
                }

                break;

            case R.id.share_button19:
                shareIndex = 19;
                if (android.os.Build.VERSION.SDK_INT <= 29) {
                    int permissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, permissions, 2);
                    } else {
                        showOptionsDialog();
                    }
                } else {
                    showOptionsDialog();
                }

                break;

            case R.id.share_button20:
                shareIndex = 20;
                if (android.os.Build.VERSION.SDK_INT <= 29) {
                    int permissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, permissions, 2);
                    } else {
                        showOptionsDialog();
                    }
                } else {
                    showOptionsDialog();
                }

                break;

            case R.id.share_button21:
                shareIndex = 21;
                if (android.os.Build.VERSION.SDK_INT <= 29) {
                    int permissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, permissions, 2);
                    } else {
                        showOptionsDialog();
                    }
                } else {
                    showOptionsDialog();
                }

                break;

            case R.id.share_button22:
                shareIndex = 22;
                if (android.os.Build.VERSION.SDK_INT <= 29) {
                    int permissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, permissions, 2);
                    } else {
                        showOptionsDialog();
                    }
                } else {
                    showOptionsDialog();
                }

                break;

            case R.id.share_button23:
                shareIndex = 23;
                if (android.os.Build.VERSION.SDK_INT <= 29) {
                    int permissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, permissions, 2);
                    } else {
                        showOptionsDialog();
                    }
                } else {
                    showOptionsDialog();
                }

                break;

            case R.id.share_button24:
                shareIndex = 24;
                if (android.os.Build.VERSION.SDK_INT <= 29) {
                    int permissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, permissions, 2);
                    } else {
                        showOptionsDialog();
                    }
                } else {
                    showOptionsDialog();
                }

                break;

            case R.id.share_button25:
                shareIndex = 25;
                if (android.os.Build.VERSION.SDK_INT <= 29) {
                    int permissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, permissions, 2);
                    } else {
                        showOptionsDialog();
                    }
                } else {
                    showOptionsDialog();
                }

                break;

            case R.id.share_button26:
                shareIndex = 26;
                if (android.os.Build.VERSION.SDK_INT <= 29) {
                    int permissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, permissions, 2);
                    } else {
                        showOptionsDialog();
                    }
                } else {
                    showOptionsDialog();
                }

                break;

            case R.id.share_button27:
                shareIndex = 27;
                if (android.os.Build.VERSION.SDK_INT <= 29) {
                    int permissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, permissions, 2);
                    } else {
                        showOptionsDialog();
                    }
                } else {
                    showOptionsDialog();
                }

                break;

            case R.id.share_button28:
                shareIndex = 28;
                if (android.os.Build.VERSION.SDK_INT <= 29) {
                    int permissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, permissions, 2);
                    } else {
                        showOptionsDialog();
                    }
                } else {
                    showOptionsDialog();
                }

                break;

            case R.id.share_button29:
                shareIndex = 29;
                if (android.os.Build.VERSION.SDK_INT <= 29) {
                    int permissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, permissions, 2);
                    } else {
                        showOptionsDialog();
                    }
                } else {
                    showOptionsDialog();
                }

                break;

            case R.id.cell_button0:
                // On API 29 and below, exporting needs write permission. If it is missing, the
                // request uses code 1 and selectedCell and shareIndex are stored, so the
                // saveImageToGallery started by onRequestPermissionsResult after a grant exports
                // this card. For example, tapping cellButton5 sets selectedCell 5 and shareIndex
                // 6.
                if (Build.VERSION.SDK_INT <= 29) {
                    int permissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(OtherEmoji.this, permissions, 1);
                        // Assigning after the request call still works, because the permission
                        // result is delivered later and not during requestPermissions.
                        selectedCell = 0;
                        // shareIndex is one ahead of selectedCell. If the save dialog's OK then
                        // opens the options dialog, saveCardToFile and shareText use the same
                        // card, here cardCache0 and emojiText1.
                        shareIndex = 1;
                    } else {
                        selectedCell = 0;
                        shareIndex = 1;
                        saveImageToGallery();
                    }
                } else {
                    selectedCell = 0;
                    shareIndex = 1;
                    saveImageToGallery();
                }

                break;

            case R.id.cell_button1:
                // Card 1: selectedCell 1, shareIndex 2; the remaining export cases follow the
                // pattern selectedCell K, shareIndex K + 1.
                if (Build.VERSION.SDK_INT <= 29) {
                    int permissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(OtherEmoji.this, permissions, 1);
                        selectedCell = 1;
                        shareIndex = 2;
                    } else {
                        selectedCell = 1;
                        shareIndex = 2;
                        saveImageToGallery();
                    }
                } else {
                    selectedCell = 1;
                    shareIndex = 2;
                    saveImageToGallery();
                }

                break;

            case R.id.cell_button2:
                if (Build.VERSION.SDK_INT <= 29) {
                    int permissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(OtherEmoji.this, permissions, 1);
                        selectedCell = 2;
                        shareIndex = 3;
                    } else {
                        selectedCell = 2;
                        shareIndex = 3;
                        saveImageToGallery();
                    }
                } else {
                    selectedCell = 2;
                    shareIndex = 3;
                    saveImageToGallery();
                }
                break;

            case R.id.cell_button3:
                if (Build.VERSION.SDK_INT <= 29) {
                    int permissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(OtherEmoji.this, permissions, 1);
                        selectedCell = 3;
                        shareIndex = 4;
                    } else {
                        selectedCell = 3;
                        shareIndex = 4;
                        saveImageToGallery();
                    }
                } else {
                    selectedCell = 3;
                    shareIndex = 4;
                    saveImageToGallery();
                }
                break;

            case R.id.cell_button4:
                if (Build.VERSION.SDK_INT <= 29) {
                    int permissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(OtherEmoji.this, permissions, 1);
                        selectedCell = 4;
                        shareIndex = 5;
                    } else {
                        selectedCell = 4;
                        shareIndex = 5;
                        saveImageToGallery();
                    }
                } else {
                    selectedCell = 4;
                    shareIndex = 5;
                    saveImageToGallery();
                }
                break;

            case R.id.cell_button5:
                if (Build.VERSION.SDK_INT <= 29) {
                    int permissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(OtherEmoji.this, permissions, 1);
                        selectedCell = 5;
                        shareIndex = 6;
                    } else {
                        selectedCell = 5;
                        shareIndex = 6;
                        saveImageToGallery();
                    }
                } else {
                    selectedCell = 5;
                    shareIndex = 6;
                    saveImageToGallery();
                }
                break;

            case R.id.cell_button6:
                if (Build.VERSION.SDK_INT <= 29) {
                    int permissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(OtherEmoji.this, permissions, 1);
                        selectedCell = 6;
                        shareIndex = 7;
                    } else {
                        selectedCell = 6;
                        shareIndex = 7;
                        saveImageToGallery();
                    }
                } else {
                    selectedCell = 6;
                    shareIndex = 7;
                    saveImageToGallery();
                }
                break;

            case R.id.cell_button7:
                if (Build.VERSION.SDK_INT <= 29) {
                    int permissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(OtherEmoji.this, permissions, 1);
                        selectedCell = 7;
                        shareIndex = 8;
                    } else {
                        selectedCell = 7;
                        shareIndex = 8;
                        saveImageToGallery();
                    }
                } else {
                    selectedCell = 7;
                    shareIndex = 8;
                    saveImageToGallery();
                }
                break;

            case R.id.cell_button8:
                if (Build.VERSION.SDK_INT <= 29) {
                    int permissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(OtherEmoji.this, permissions, 1);
                        selectedCell = 8;
                        shareIndex = 9;
                    } else {
                        selectedCell = 8;
                        shareIndex = 9;
                        saveImageToGallery();
                    }
                } else {
                    selectedCell = 8;
                    shareIndex = 9;
                    saveImageToGallery();
                }
                break;

            case R.id.cell_button9:
                if (Build.VERSION.SDK_INT <= 29) {
                    int permissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(OtherEmoji.this, permissions, 1);
                        selectedCell = 9;
                        shareIndex = 10;
                    } else {
                        selectedCell = 9;
                        shareIndex = 10;
                        saveImageToGallery();
                    }
                } else {
                    selectedCell = 9;
                    shareIndex = 10;
                    saveImageToGallery();
                }
                break;

            case R.id.cell_button10:
                if (Build.VERSION.SDK_INT <= 29) {
                    int permissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(OtherEmoji.this, permissions, 1);
                        selectedCell = 10;
                        shareIndex = 11;
                    } else {
                        selectedCell = 10;
                        shareIndex = 11;
                        saveImageToGallery();
                    }
                } else {
                    selectedCell = 10;
                    shareIndex = 11;
                    saveImageToGallery();
                }
                break;

            case R.id.cell_button11:
                if (Build.VERSION.SDK_INT <= 29) {
                    int permissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(OtherEmoji.this, permissions, 1);
                        selectedCell = 11;
                        shareIndex = 12;
                    } else {
                        selectedCell = 11;
                        shareIndex = 12;
                        saveImageToGallery();
                    }
                } else {
                    selectedCell = 11;
                    shareIndex = 12;
                    saveImageToGallery();
                }
                break;

            case R.id.cell_button12:
                if (Build.VERSION.SDK_INT <= 29) {
                    int permissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(OtherEmoji.this, permissions, 1);
                        selectedCell = 12;
                        shareIndex = 13;
                    } else {
                        selectedCell = 12;
                        shareIndex = 13;
                        saveImageToGallery();
                    }
                } else {
                    selectedCell = 12;
                    shareIndex = 13;
                    saveImageToGallery();
                }
                break;

            case R.id.cell_button13:
                if (Build.VERSION.SDK_INT <= 29) {
                    int permissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(OtherEmoji.this, permissions, 1);
                        selectedCell = 13;
                        shareIndex = 14;
                    } else {
                        selectedCell = 13;
                        shareIndex = 14;
                        saveImageToGallery();
                    }
                } else {
                    selectedCell = 13;
                    shareIndex = 14;
                    saveImageToGallery();
                }
                break;

            case R.id.cell_button14:
                if (Build.VERSION.SDK_INT <= 29) {
                    int permissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(OtherEmoji.this, permissions, 1);
                        selectedCell = 14;
                        shareIndex = 15;
                    } else {
                        selectedCell = 14;
                        shareIndex = 15;
                        saveImageToGallery();
                    }
                } else {
                    selectedCell = 14;
                    shareIndex = 15;
                    saveImageToGallery();
                }
                break;

            case R.id.cell_button15:
                if (Build.VERSION.SDK_INT <= 29) {
                    int permissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(OtherEmoji.this, permissions, 1);
                        selectedCell = 15;
                        shareIndex = 16;
                    } else {
                        selectedCell = 15;
                        shareIndex = 16;
                        saveImageToGallery();
                    }
                } else {
                    selectedCell = 15;
                    shareIndex = 16;
                    saveImageToGallery();
                }
                break;

            case R.id.cell_button16:
                if (Build.VERSION.SDK_INT <= 29) {
                    int permissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(OtherEmoji.this, permissions, 1);
                        selectedCell = 16;
                        shareIndex = 17;
                    } else {
                        selectedCell = 16;
                        shareIndex = 17;
                        saveImageToGallery();
                    }
                } else {
                    selectedCell = 16;
                    shareIndex = 17;
                    saveImageToGallery();
                }
                break;

            case R.id.cell_button17:
                if (Build.VERSION.SDK_INT <= 29) {
                    int permissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(OtherEmoji.this, permissions, 1);
                        selectedCell = 17;
                        shareIndex = 18;
                    } else {
                        selectedCell = 17;
                        shareIndex = 18;
                        saveImageToGallery();
                    }
                } else {
                    selectedCell = 17;
                    shareIndex = 18;
                    saveImageToGallery();
                }
                break;

            case R.id.cell_button18:
                if (Build.VERSION.SDK_INT <= 29) {
                    int permissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(OtherEmoji.this, permissions, 1);
                        selectedCell = 18;
                        shareIndex = 19;
                    } else {
                        selectedCell = 18;
                        shareIndex = 19;
                        saveImageToGallery();
                    }
                } else {
                    selectedCell = 18;
                    shareIndex = 19;
                    saveImageToGallery();
                }
                break;

            case R.id.cell_button19:
                if (Build.VERSION.SDK_INT <= 29) {
                    int permissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(OtherEmoji.this, permissions, 1);
                        selectedCell = 19;
                        shareIndex = 20;
                    } else {
                        selectedCell = 19;
                        shareIndex = 20;
                        saveImageToGallery();
                    }
                } else {
                    selectedCell = 19;
                    shareIndex = 20;
                    saveImageToGallery();
                }
                break;

            case R.id.cell_button20:
                if (Build.VERSION.SDK_INT <= 29) {
                    int permissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(OtherEmoji.this, permissions, 1);
                        selectedCell = 20;
                        shareIndex = 21;
                    } else {
                        selectedCell = 20;
                        shareIndex = 21;
                        saveImageToGallery();
                    }
                } else {
                    selectedCell = 20;
                    shareIndex = 21;
                    saveImageToGallery();
                }
                break;

            case R.id.cell_button21:
                if (Build.VERSION.SDK_INT <= 29) {
                    int permissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(OtherEmoji.this, permissions, 1);
                        selectedCell = 21;
                        shareIndex = 22;
                    } else {
                        selectedCell = 21;
                        shareIndex = 22;
                        saveImageToGallery();
                    }
                } else {
                    selectedCell = 21;
                    shareIndex = 22;
                    saveImageToGallery();
                }
                break;

            case R.id.cell_button22:
                if (Build.VERSION.SDK_INT <= 29) {
                    int permissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(OtherEmoji.this, permissions, 1);
                        selectedCell = 22;
                        shareIndex = 23;
                    } else {
                        selectedCell = 22;
                        shareIndex = 23;
                        saveImageToGallery();
                    }
                } else {
                    selectedCell = 22;
                    shareIndex = 23;
                    saveImageToGallery();
                }
                break;

            case R.id.cell_button23:
                if (Build.VERSION.SDK_INT <= 29) {
                    int permissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(OtherEmoji.this, permissions, 1);
                        selectedCell = 23;
                        shareIndex = 24;
                    } else {
                        selectedCell = 23;
                        shareIndex = 24;
                        saveImageToGallery();
                    }
                } else {
                    selectedCell = 23;
                    shareIndex = 24;
                    saveImageToGallery();
                }
                break;

            case R.id.cell_button24:
                if (Build.VERSION.SDK_INT <= 29) {
                    int permissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(OtherEmoji.this, permissions, 1);
                        selectedCell = 24;
                        shareIndex = 25;
                    } else {
                        selectedCell = 24;
                        shareIndex = 25;
                        saveImageToGallery();
                    }
                } else {
                    selectedCell = 24;
                    shareIndex = 25;
                    saveImageToGallery();
                }
                break;

            case R.id.cell_button25:
                if (Build.VERSION.SDK_INT <= 29) {
                    int permissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(OtherEmoji.this, permissions, 1);
                        selectedCell = 25;
                        shareIndex = 26;
                    } else {
                        selectedCell = 25;
                        shareIndex = 26;
                        saveImageToGallery();
                    }
                } else {
                    selectedCell = 25;
                    shareIndex = 26;
                    saveImageToGallery();
                }
                break;

            case R.id.cell_button26:
                if (Build.VERSION.SDK_INT <= 29) {
                    int permissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(OtherEmoji.this, permissions, 1);
                        selectedCell = 26;
                        shareIndex = 27;
                    } else {
                        selectedCell = 26;
                        shareIndex = 27;
                        saveImageToGallery();
                    }
                } else {
                    selectedCell = 26;
                    shareIndex = 27;
                    saveImageToGallery();
                }
                break;

            case R.id.cell_button27:
                if (Build.VERSION.SDK_INT <= 29) {
                    int permissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(OtherEmoji.this, permissions, 1);
                        selectedCell = 27;
                        shareIndex = 28;
                    } else {
                        selectedCell = 27;
                        shareIndex = 28;
                        saveImageToGallery();
                    }
                } else {
                    selectedCell = 27;
                    shareIndex = 28;
                    saveImageToGallery();
                }
                break;

            case R.id.cell_button28:
                if (Build.VERSION.SDK_INT <= 29) {
                    int permissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(OtherEmoji.this, permissions, 1);
                        selectedCell = 28;
                        shareIndex = 29;
                    } else {
                        selectedCell = 28;
                        shareIndex = 29;
                        saveImageToGallery();
                    }
                } else {
                    selectedCell = 28;
                    shareIndex = 29;
                    saveImageToGallery();
                }
                break;
        }
    }

    /**
     * Sends the on-screen arrow through onBackPressed, so the purchase-dialog and interstitial
     * branches run before any finish.
     */
    private void onBackButtonClicked(View view) {
        this.onBackPressed();
    }

    private void onShareClicked(View view) {
        shareApp();
    }

    private static void onPlaceholderClicked(View view) {
    }

    /**
     * Applies the current color before advancing, so the first tap uses cellColors[0]. After the
     * tap that uses index 14, cellColorIndex reaches 15, the array length, and wraps to 0. The
     * index lives only in memory and returns to 0 when the activity is recreated.
     */
    private void cycleCellColor(View view) {
        cardCache0.setBackgroundResource(cellColors[cellColorIndex]);
        cardCache1.setBackgroundResource(cellColors[cellColorIndex]);
        cardCache2.setBackgroundResource(cellColors[cellColorIndex]);
        cardCache3.setBackgroundResource(cellColors[cellColorIndex]);
        cardCache4.setBackgroundResource(cellColors[cellColorIndex]);
        cardCache5.setBackgroundResource(cellColors[cellColorIndex]);
        cardCache6.setBackgroundResource(cellColors[cellColorIndex]);
        cardCache7.setBackgroundResource(cellColors[cellColorIndex]);
        cardCache8.setBackgroundResource(cellColors[cellColorIndex]);
        cardCache9.setBackgroundResource(cellColors[cellColorIndex]);
        cardCache10.setBackgroundResource(cellColors[cellColorIndex]);
        cardCache11.setBackgroundResource(cellColors[cellColorIndex]);
        cardCache12.setBackgroundResource(cellColors[cellColorIndex]);
        cardCache13.setBackgroundResource(cellColors[cellColorIndex]);
        cardCache14.setBackgroundResource(cellColors[cellColorIndex]);
        cardCache15.setBackgroundResource(cellColors[cellColorIndex]);
        cardCache16.setBackgroundResource(cellColors[cellColorIndex]);
        cardCache17.setBackgroundResource(cellColors[cellColorIndex]);
        cardCache18.setBackgroundResource(cellColors[cellColorIndex]);
        cardCache19.setBackgroundResource(cellColors[cellColorIndex]);
        cardCache20.setBackgroundResource(cellColors[cellColorIndex]);
        cardCache21.setBackgroundResource(cellColors[cellColorIndex]);
        cardCache22.setBackgroundResource(cellColors[cellColorIndex]);
        cardCache23.setBackgroundResource(cellColors[cellColorIndex]);
        cardCache24.setBackgroundResource(cellColors[cellColorIndex]);
        cardCache25.setBackgroundResource(cellColors[cellColorIndex]);
        cardCache26.setBackgroundResource(cellColors[cellColorIndex]);
        cardCache27.setBackgroundResource(cellColors[cellColorIndex]);
        cardCache28.setBackgroundResource(cellColors[cellColorIndex]);

        cellColorIndex++;
        // Comparing with cellColors.length keeps the index between 0 and length - 1 for the next
        // tap.
        if (cellColorIndex == cellColors.length) {
            cellColorIndex = 0;
        }
    }

    /**
     * Callback for MediaScannerConnection.scanFile in saveImageToGallery. It only logs the scanned
     * path and the content uri the scanner assigned, which is null when the scan failed.
     */
    private static void logScanResult(String path, Uri uri) {
        Log.i("ExternalStorage", "Scanned " + path + ":");
        Log.i("ExternalStorage", "-> uri=" + uri);
    }

    /**
     * Exit action of the purchase dialog. backPressState 2 is set first, so the next back press
     * finishes instead of showing the dialog again. With appState 3, the dialog closes and "key"
     * and "key1" are reset to 0, restarting the 0-to-3 count. Otherwise, with actionState 2, the
     * activity finishes and only "key1" is cleared. If neither holds, the dialog stays open.
     */
    private void onExitDialogClicked(AlertDialog dialog, View view) {
        backPressState = 2;
        if (appState == 3) {
            dialog.dismiss();
            appState = 0;
            // prefs is fetched again before each edit; it is the same MyPref file that onCreate
            // reads.
            prefs = getSharedPreferences("MyPref",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", appState);
            editor.putInt("key1", 0);
            editor.apply();
        } else if (actionState == 2) {
            // finish() only schedules the teardown, so the preference write and dismiss below
            // still run.
            finish();
            actionState = 0;
            prefs = getSharedPreferences("MyPref",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key1", actionState);

            editor.apply();
            dialog.dismiss();
        }
    }

    /**
     * Rate action through the dialog's ratebtn layout. While purchaseState is 0, meaning
     * requestConsent has not stored a successful review launch, it starts the in-app review.
     * Otherwise it sets appState and actionState to 4, so onBackPressed stops offering the dialog,
     * saves both, and opens the store page.
     */
    private void onRateDialogClicked(AlertDialog dialog, View view) {
        if (purchaseState == 0) {
            backPressState = 2;
            // Set before the asynchronous review request, so a back press while or after the
            // review runs finishes instead of showing the dialog again.
            requestConsent();
            dialog.dismiss();
        } else {
            dialog.dismiss();
            // Value 4 is outside the 0-to-3 progression that the save and share methods advance,
            // so once set it stays until something writes 0.
            appState = 4;
            actionState = 4;
            prefs = getSharedPreferences("MyPref",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", appState);
            editor.putInt("key1", actionState);
            editor.apply();
            Uri uri = Uri.parse(playStoreUrl2);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    /**
     * Same behaviour as onRateDialogClicked, attached to the dialog's separate rate button.
     */
    private void onRateDialogAltClicked(AlertDialog dialog, View view) {
        if (purchaseState == 0) {
            backPressState = 2;
            requestConsent();
            dialog.dismiss();
        } else {
            dialog.dismiss();
            appState = 4;
            actionState = 4;
            prefs = getSharedPreferences("MyPref",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", appState);
            editor.putInt("key1", actionState);
            editor.apply();
            Uri uri = Uri.parse(playStoreUrl2);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    /**
     * "Later" marks the prompt as answered by storing 4 in both counters. onBackPressed checks
     * appState != 4, and the save and share methods advance appState only from 0, 1 or 2, so the
     * dialog is not offered again until a review request fails and resets the counters.
     */
    private void onRateLaterClicked(AlertDialog dialog, View view) {
        dialog.dismiss();
        appState = 4;
        actionState = 4;
        prefs = getSharedPreferences("MyPref",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("key", appState);
        editor.putInt("key1", actionState);
        editor.apply();
    }

    /**
     * The options dialog's save icon, id shareCard, renders the card and shares it as an image,
     * then closes the dialog.
     */
    private void onSaveClicked(AlertDialog dialog, View view) {
        saveCardToFile();
        dialog.dismiss();
    }

    /**
     * The share icon, id shareSelected, shares the card's text through shareCard and then closes
     * the dialog.
     */
    private void onShareDialogClicked(AlertDialog dialog, View view) {
        shareCard();
        dialog.dismiss();
    }

    private static void onCloseDialogClicked(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Maps copyIndex 1 to 29 onto emojiText1 to emojiText29. Any other value leaves selectedText
     * as it was, so the previously selected text is copied again. The clip replaces the primary
     * clipboard, and an info dialog confirms the copy.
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
        } else if (copyIndex == 12) {
            selectedText = emojiText12.getText().toString();
        } else if (copyIndex == 13) {
            selectedText = emojiText13.getText().toString();
        } else if (copyIndex == 14) {
            selectedText = emojiText14.getText().toString();
        } else if (copyIndex == 15) {
            selectedText = emojiText15.getText().toString();
        } else if (copyIndex == 16) {
            selectedText = emojiText16.getText().toString();
        } else if (copyIndex == 17) {
            selectedText = emojiText17.getText().toString();
        } else if (copyIndex == 18) {
            selectedText = emojiText18.getText().toString();
        } else if (copyIndex == 19) {
            selectedText = emojiText19.getText().toString();
        } else if (copyIndex == 20) {
            selectedText = emojiText20.getText().toString();
        } else if (copyIndex == 21) {
            selectedText = emojiText21.getText().toString();
        } else if (copyIndex == 22) {
            selectedText = emojiText22.getText().toString();
        } else if (copyIndex == 23) {
            selectedText = emojiText23.getText().toString();
        } else if (copyIndex == 24) {
            selectedText = emojiText24.getText().toString();
        } else if (copyIndex == 25) {
            selectedText = emojiText25.getText().toString();
        } else if (copyIndex == 26) {
            selectedText = emojiText26.getText().toString();
        } else if (copyIndex == 27) {
            selectedText = emojiText27.getText().toString();
        } else if (copyIndex == 28) {
            selectedText = emojiText28.getText().toString();
        } else if (copyIndex == 29) {
            selectedText = emojiText29.getText().toString();
        }

        // Get access to the system clipboard using getSystemService()
        ClipboardManager clipboard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);

        // The label is metadata shown by the system for this clip, not part of the copied text.
        String label = "OtherEmoji";
        // Concatenating with "" turns a still-null selectedText into the four characters "null"
        // instead of throwing.
        String copiedText = "" + selectedText;

        // Create ClipData to store text on the clipboard
        ClipData clipData = ClipData.newPlainText(label, copiedText);
        // Replaces whatever the clipboard held before; the confirmation dialog opens only after
        // the clip is set.
        clipboard.setPrimaryClip(clipData);
        showInfoDialog();
    }

    /**
     * Uses the same 1-to-29 mapping as copySelectedText but keyed by shareIndex, then sends the
     * text with ACTION_SEND. Because it uses request code 2, onActivityResult can show the
     * purchase dialog on return once appState has reached 3.
     */
    private void shareText() {
        if (shareIndex == 1) {
            selectedText = emojiText1.getText().toString();
        } else if (shareIndex == 2) {
            selectedText = emojiText2.getText().toString();
        } else if (shareIndex == 3) {
            selectedText = emojiText3.getText().toString();
        } else if (shareIndex == 4) {
            selectedText = emojiText4.getText().toString();
        } else if (shareIndex == 5) {
            selectedText = emojiText5.getText().toString();
        } else if (shareIndex == 6) {
            selectedText = emojiText6.getText().toString();
        } else if (shareIndex == 7) {
            selectedText = emojiText7.getText().toString();
        } else if (shareIndex == 8) {
            selectedText = emojiText8.getText().toString();
        } else if (shareIndex == 9) {
            selectedText = emojiText9.getText().toString();
        } else if (shareIndex == 10) {
            selectedText = emojiText10.getText().toString();
        } else if (shareIndex == 11) {
            selectedText = emojiText11.getText().toString();
        } else if (shareIndex == 12) {
            selectedText = emojiText12.getText().toString();
        } else if (shareIndex == 13) {
            selectedText = emojiText13.getText().toString();
        } else if (shareIndex == 14) {
            selectedText = emojiText14.getText().toString();
        } else if (shareIndex == 15) {
            selectedText = emojiText15.getText().toString();
        } else if (shareIndex == 16) {
            selectedText = emojiText16.getText().toString();
        } else if (shareIndex == 17) {
            selectedText = emojiText17.getText().toString();
        } else if (shareIndex == 18) {
            selectedText = emojiText18.getText().toString();
        } else if (shareIndex == 19) {
            selectedText = emojiText19.getText().toString();
        } else if (shareIndex == 20) {
            selectedText = emojiText20.getText().toString();
        } else if (shareIndex == 21) {
            selectedText = emojiText21.getText().toString();
        } else if (shareIndex == 22) {
            selectedText = emojiText22.getText().toString();
        } else if (shareIndex == 23) {
            selectedText = emojiText23.getText().toString();
        } else if (shareIndex == 24) {
            selectedText = emojiText24.getText().toString();
        } else if (shareIndex == 25) {
            selectedText = emojiText25.getText().toString();
        } else if (shareIndex == 26) {
            selectedText = emojiText26.getText().toString();
        } else if (shareIndex == 27) {
            selectedText = emojiText27.getText().toString();
        } else if (shareIndex == 28) {
            selectedText = emojiText28.getText().toString();
        } else if (shareIndex == 29) {
            selectedText = emojiText29.getText().toString();
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");

        share.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
        share.putExtra(Intent.EXTRA_TEXT, "" + selectedText);

        // Request code 2 is also used by the image shares in saveCardToFile, so onActivityResult
        // treats text and image shares alike.
        startActivityForResult(share, 2);
    }

    /**
     * When an interstitial is loaded, ending the activity is left to its callbacks, since both
     * dismissal and show failure call finish. Without one, the activity ends at once.
     */
    private void showAdOrFinish(){
        if (interstitialAd != null) {
            interstitialAd.show(OtherEmoji.this);
        } else {
            finish();
        }
    }

    /**
     * Non-cancelable dialog whose only button opens this app's system settings page.
     * onRequestPermissionsResult shows it when storage permission was refused and the system
     * reports that no rationale should be shown, which is the case after the user chose not to be
     * asked again.
     */
    public void showPermissionRationale() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(Html.fromHtml("<font color='#000000'>You may need to <b>ALLOW</b> the Permissions messages to continue.<br/><br/>\n" +
                "    Your Data is <b>NOT</b> shared with us. The information is Saved in <b>YOUR</b> device only.</font>"));
        builder.setCancelable(false);
        // The lambda passes the dialog interface on, so openAppSettings can cancel the dialog
        // before leaving.
        builder.setPositiveButton("Allow Permission", (dialogInterface, i) -> openAppSettings(dialogInterface, i));
        builder.create().show();
    }

    /**
     * Cancels the dialog, then opens the app-details settings screen for a package: uri built from
     * this app's package name, where the user can grant the permission by hand.
     */
    private void openAppSettings(DialogInterface dialogInterface, int i){
        dialogInterface.cancel();
        startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getPackageName(), null)));
    }

    /**
     * Request code 2 marks a return from a text or image share. Once three saves or shares have
     * been counted (appState 3), the purchase dialog is offered. resultCode is not checked, so
     * backing out of the share sheet counts the same as sending.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 2) {
            if (appState == 3) {
                showPurchaseDialog();
            }
        }
    }

    /**
     * Three cases. If actionState is 2, appState is not 4 and the dialog has not been shown this
     * round (backPressState 0), the purchase dialog appears and backPressState becomes 2. A second
     * press in that state resets backPressState and finishes. In every other case the activity
     * ends. For example, actionState 2, appState 3 and backPressState 0 give the dialog, and
     * pressing again finishes.
     */
    @Override
    public void onBackPressed() {

        // Setting backPressState to 2 after showing keeps a second press from stacking another
        // dialog, and moves that press to the finish branch.
        if (actionState == 2 && appState != 4 && backPressState == 0) {
            showPurchaseDialog();
            backPressState = 2;
        } else if (actionState == 2 && appState != 4) {
            backPressState = 0;
            finish();
        } else {
            // When the static Categories.countdownSeconds is 0 the exit goes through
            // showAdOrFinish and may show the interstitial; any other value finishes without an
            // ad.
            if (Categories.countdownSeconds == 0){
                showAdOrFinish();
            } else {
                finish();
            }
        }
    }

    /**
     * The title feature is requested before show(), and the content view is set after show(),
     * which creates the dialog window. This order is needed, because setting the custom layout
     * earlier would be replaced by the AlertDialog's own content when it is shown.
     */
    public void showInfoDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // Must come before show(), because window features can no longer be requested once the
        // content has been created.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        dialog.setContentView(2131427372);
        dialog.setCancelable(true);
        dialog.setTitle("");
        // ok_button has to exist in that layout, otherwise the listener call throws a
        // NullPointerException.
        Button okButton = (Button) dialog.findViewById(R.id.ok_button);
        okButton.setOnClickListener(v -> dismissDialog(dialog, v));
    }

    private static void dismissDialog(final AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Advances the save/share counter, renders the selected card into a new bitmap, writes it as a
     * JPEG under the shared Pictures directory, then opens a dialog whose OK leads to the share
     * options and whose second button may offer the purchase dialog. The media scanner runs only
     * after a successful write, because the catch returns early.
     */
    public void saveImageToGallery() {
        // Counter steps 0 to 1 to 2 to 3. At 3, 4 or any other value it stays where it is, so only
        // the first three counted actions move it. saveCardToFile and shareCard repeat this same
        // step.
        if (appState == 0) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", 1);
            editor.apply();
            appState = 1;
        } else if (appState == 1) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", 2);
            editor.apply();
            appState = 2;
        } else if (appState == 2) {
            // Reaching 3 also resets backPressState, so the next qualifying back press can show
            // the purchase dialog again.
            backPressState = 0;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", 3);
            editor.apply();
            appState = 3;
        }
        // Every gallery save stores false in the "ads" flag.
        clearAdsFlag();
        String root = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).toString();
        // Creating the directory is allowed to fail silently; a missing folder then makes the
        // FileOutputStream below throw, which the catch reports.
        File myDir = new File(root);
        Bitmap bitmap = null;
        myDir.mkdirs();
        Random generator = new Random();
        int n = 10000;
        // nextInt(10000) returns 0 to 9999, so the names run from Image-0.jpg to Image-9999.jpg;
        // for example 4821 gives Image-4821.jpg.
        n = generator.nextInt(n);
        String fileName = "Image-" + n + ".jpg";
        File file = new File(myDir, fileName);
        // Draws again while the name is taken, so an existing image is never overwritten; the loop
        // ends only when a free name is drawn.
        while (file.exists()) {
            n = generator.nextInt(10000);
            fileName = "Image-" + n + ".jpg";
            file = new File(myDir, fileName);
        }
        try {

            // Only the card at selectedCell 0 to 28 is drawn. The bitmap takes the card's current
            // laid-out size, so a card with zero width or height makes createBitmap throw, and the
            // catch shows the failure toast. Any other selectedCell leaves the bitmap null.
            if (selectedCell == 0) {
                // ARGB_8888 keeps full color while drawing; draw(canvas) renders the view
                // directly, without using its drawing cache.
                bitmap = Bitmap.createBitmap(cardLayout0.getWidth(), cardLayout0.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                cardLayout0.draw(canvas);
                // The exported card's button gets the same background that resetCellButtons gives
                // the selected button, and it is disabled until another card is exported.
                cellButton0.setBackgroundResource(2131165374);
                cellButton0.setEnabled(false);
            } else if (selectedCell == 1) {
                bitmap = Bitmap.createBitmap(cardLayout1.getWidth(), cardLayout1.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                cardLayout1.draw(canvas);
                cellButton1.setBackgroundResource(2131165374);
                cellButton1.setEnabled(false);
            } else if (selectedCell == 2) {
                bitmap = Bitmap.createBitmap(cardLayout2.getWidth(), cardLayout2.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                cardLayout2.draw(canvas);
                cellButton2.setBackgroundResource(2131165374);
                cellButton2.setEnabled(false);
            } else if (selectedCell == 3) {
                bitmap = Bitmap.createBitmap(cardLayout3.getWidth(), cardLayout3.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                cardLayout3.draw(canvas);
                cellButton3.setBackgroundResource(2131165374);
                cellButton3.setEnabled(false);
            } else if (selectedCell == 4) {
                bitmap = Bitmap.createBitmap(cardLayout4.getWidth(), cardLayout4.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                cardLayout4.draw(canvas);
                cellButton4.setBackgroundResource(2131165374);
                cellButton4.setEnabled(false);
            } else if (selectedCell == 5) {
                bitmap = Bitmap.createBitmap(cardLayout5.getWidth(), cardLayout5.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                cardLayout5.draw(canvas);
                cellButton5.setBackgroundResource(2131165374);
                cellButton5.setEnabled(false);
            } else if (selectedCell == 6) {
                bitmap = Bitmap.createBitmap(cardLayout6.getWidth(), cardLayout6.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                cardLayout6.draw(canvas);
                cellButton6.setBackgroundResource(2131165374);
                cellButton6.setEnabled(false);
            } else if (selectedCell == 7) {
                bitmap = Bitmap.createBitmap(cardLayout7.getWidth(), cardLayout7.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                cardLayout7.draw(canvas);
                cellButton7.setBackgroundResource(2131165374);
                cellButton7.setEnabled(false);
            } else if (selectedCell == 8) {
                bitmap = Bitmap.createBitmap(cardLayout8.getWidth(), cardLayout8.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                cardLayout8.draw(canvas);
                cellButton8.setBackgroundResource(2131165374);
                cellButton8.setEnabled(false);
            } else if (selectedCell == 9) {
                bitmap = Bitmap.createBitmap(cardLayout9.getWidth(), cardLayout9.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                cardLayout9.draw(canvas);
                cellButton9.setBackgroundResource(2131165374);
                cellButton9.setEnabled(false);
            } else if (selectedCell == 10) {
                bitmap = Bitmap.createBitmap(cardLayout10.getWidth(), cardLayout10.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                cardLayout10.draw(canvas);
                cellButton10.setBackgroundResource(2131165374);
                cellButton10.setEnabled(false);
            } else if (selectedCell == 11) {
                bitmap = Bitmap.createBitmap(cardLayout11.getWidth(), cardLayout11.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                cardLayout11.draw(canvas);
                cellButton11.setBackgroundResource(2131165374);
                cellButton11.setEnabled(false);
            } else if (selectedCell == 12) {
                bitmap = Bitmap.createBitmap(cardLayout12.getWidth(), cardLayout12.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                cardLayout12.draw(canvas);
                cellButton12.setBackgroundResource(2131165374);
                cellButton12.setEnabled(false);
            }else if (selectedCell == 13) {
                bitmap = Bitmap.createBitmap(cardLayout13.getWidth(), cardLayout13.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                cardLayout13.draw(canvas);
                cellButton13.setBackgroundResource(2131165374);
                cellButton13.setEnabled(false);
            } else if (selectedCell == 14) {
                bitmap = Bitmap.createBitmap(cardLayout14.getWidth(), cardLayout14.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                cardLayout14.draw(canvas);
                cellButton14.setBackgroundResource(2131165374);
                cellButton14.setEnabled(false);
            } else if (selectedCell == 15) {
                bitmap = Bitmap.createBitmap(cardLayout15.getWidth(), cardLayout15.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                cardLayout15.draw(canvas);
                cellButton15.setBackgroundResource(2131165374);
                cellButton15.setEnabled(false);
            } else if (selectedCell == 16) {
                bitmap = Bitmap.createBitmap(cardLayout16.getWidth(), cardLayout16.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                cardLayout16.draw(canvas);
                cellButton16.setBackgroundResource(2131165374);
                cellButton16.setEnabled(false);
            } else if (selectedCell == 17) {
                bitmap = Bitmap.createBitmap(cardLayout17.getWidth(), cardLayout17.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                cardLayout17.draw(canvas);
                cellButton17.setBackgroundResource(2131165374);
                cellButton17.setEnabled(false);
            }else if (selectedCell == 18) {
                bitmap = Bitmap.createBitmap(cardLayout18.getWidth(), cardLayout18.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                cardLayout18.draw(canvas);
                cellButton18.setBackgroundResource(2131165374);
                cellButton18.setEnabled(false);
            }else if (selectedCell == 19) {
                bitmap = Bitmap.createBitmap(cardLayout19.getWidth(), cardLayout19.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                cardLayout19.draw(canvas);
                cellButton19.setBackgroundResource(2131165374);
                cellButton19.setEnabled(false);
            } else if (selectedCell == 20) {
                bitmap = Bitmap.createBitmap(cardLayout20.getWidth(), cardLayout20.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                cardLayout20.draw(canvas);
                cellButton20.setBackgroundResource(2131165374);
                cellButton20.setEnabled(false);
            } else if (selectedCell == 21) {
                bitmap = Bitmap.createBitmap(cardLayout21.getWidth(), cardLayout21.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                cardLayout21.draw(canvas);
                cellButton21.setBackgroundResource(2131165374);
                cellButton21.setEnabled(false);
            } else if (selectedCell == 22) {
                bitmap = Bitmap.createBitmap(cardLayout22.getWidth(), cardLayout22.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                cardLayout22.draw(canvas);
                cellButton22.setBackgroundResource(2131165374);
                cellButton22.setEnabled(false);
            } else if (selectedCell == 23) {
                bitmap = Bitmap.createBitmap(cardLayout23.getWidth(), cardLayout23.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                cardLayout23.draw(canvas);
                cellButton23.setBackgroundResource(2131165374);
                cellButton23.setEnabled(false);
            } else if (selectedCell == 24) {
                bitmap = Bitmap.createBitmap(cardLayout24.getWidth(), cardLayout24.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                cardLayout24.draw(canvas);
                cellButton24.setBackgroundResource(2131165374);
                cellButton24.setEnabled(false);
            } else if (selectedCell == 25) {
                bitmap = Bitmap.createBitmap(cardLayout25.getWidth(), cardLayout25.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                cardLayout25.draw(canvas);
                cellButton25.setBackgroundResource(2131165374);
                cellButton25.setEnabled(false);
            } else if (selectedCell == 26) {
                bitmap = Bitmap.createBitmap(cardLayout26.getWidth(), cardLayout26.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                cardLayout26.draw(canvas);
                cellButton26.setBackgroundResource(2131165374);
                cellButton26.setEnabled(false);
            } else if (selectedCell == 27) {
                bitmap = Bitmap.createBitmap(cardLayout27.getWidth(), cardLayout27.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                cardLayout27.draw(canvas);
                cellButton27.setBackgroundResource(2131165374);
                cellButton27.setEnabled(false);
            } else if (selectedCell == 28) {
                bitmap = Bitmap.createBitmap(cardLayout28.getWidth(), cardLayout28.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                cardLayout28.draw(canvas);
                cellButton28.setBackgroundResource(2131165374);
                cellButton28.setEnabled(false);
            }

            // Re-enables every other export button and marks the selected one again, so exactly
            // one export button stays disabled after each save.
            resetCellButtons();

            // try-with-resources closes the stream even if compress throws. When the bitmap is
            // null, the file is still created, empty.
            try (FileOutputStream out = new FileOutputStream(file)) {
                if (bitmap != null) {
                    // JPEG at quality 90 has no alpha channel, so transparent areas of the card do
                    // not stay transparent in the saved image.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                out.flush();
            }

            // Non-cancelable result dialog. Its custom layout is set after show() for the same
            // window reason as in showInfoDialog.
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.show();
            dialog.setContentView(2131427389);
            dialog.setCancelable(false);
            dialog.setTitle("");
            Button okButton = (Button) dialog.findViewById(R.id.ok_button);
            Button purchaseButton = (Button) dialog.findViewById(R.id.cancelCopiedDialog);
            // OK closes this dialog and opens the share options for shareIndex, which onClick set
            // to selectedCell + 1, the card just saved.
            okButton.setOnClickListener(v -> dismissAndShowOptions(dialog, v));
            // The second button offers the purchase dialog only when the counter stands at 3.
            purchaseButton.setOnClickListener(v -> dismissAndShowPurchase(dialog, v));


        } catch (Exception e) {
            // Any failure while rendering, writing or building the dialog is logged and reported
            // with a toast. The return skips the media scan, and the finally block still runs
            // first.
            e.printStackTrace();
            Toast.makeText(this, "Unable to save image", Toast.LENGTH_SHORT).show();
            return;
        } finally {
            // Releases drawing caches on every card. saveCardToFile enables caching on the same
            // views through the cardCache names, and those caches would otherwise keep their
            // bitmaps.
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
            cardLayout23.destroyDrawingCache();
            cardLayout24.destroyDrawingCache();
            cardLayout25.destroyDrawingCache();
            cardLayout26.destroyDrawingCache();
            cardLayout27.destroyDrawingCache();
            cardLayout28.destroyDrawingCache();
        }
        // Runs only after a successful save. A null mime type lets the scanner infer the type from
        // the .jpg extension, and the callback only logs.
        MediaScannerConnection.scanFile(this,
                new String[]{file.toString()}, null,
                (path, uri) -> logScanResult(path, uri));
    }

    /**
     * Opens the options dialog before closing this one; its actions then use shareIndex, which is
     * the card just saved.
     */
    private void dismissAndShowOptions(final AlertDialog dialog, View view) {
        showOptionsDialog();
        dialog.dismiss();
    }

    /**
     * Closes first, then shows the purchase dialog only when appState is 3. Below that it just
     * closes.
     */
    private void dismissAndShowPurchase(final AlertDialog dialog, View view) {
        dialog.dismiss();
        if (appState == 3) {
            showPurchaseDialog();
        }
    }

    /**
     * First restores every export button to enabled with the normal background, then disables and
     * marks only the button for selectedCell. A selectedCell outside 0 to 28 leaves all of them
     * enabled.
     */
    public void resetCellButtons() {
        cellButton0.setEnabled(true);
        cellButton1.setEnabled(true);
        cellButton2.setEnabled(true);
        cellButton3.setEnabled(true);
        cellButton4.setEnabled(true);
        cellButton5.setEnabled(true);
        cellButton6.setEnabled(true);
        cellButton7.setEnabled(true);
        cellButton8.setEnabled(true);
        cellButton9.setEnabled(true);
        cellButton10.setEnabled(true);
        cellButton11.setEnabled(true);
        cellButton12.setEnabled(true);
        cellButton13.setEnabled(true);
        cellButton14.setEnabled(true);
        cellButton15.setEnabled(true);
        cellButton16.setEnabled(true);
        cellButton17.setEnabled(true);
        cellButton18.setEnabled(true);
        cellButton19.setEnabled(true);
        cellButton20.setEnabled(true);
        cellButton21.setEnabled(true);
        cellButton22.setEnabled(true);
        cellButton23.setEnabled(true);
        cellButton24.setEnabled(true);
        cellButton25.setEnabled(true);
        cellButton26.setEnabled(true);
        cellButton27.setEnabled(true);
        cellButton28.setEnabled(true);

        // Every button is reset before the selected one is marked, so a button marked by an
        // earlier export loses its mark.
        cellButton0.setBackgroundResource(2131165373);
        cellButton1.setBackgroundResource(2131165373);
        cellButton2.setBackgroundResource(2131165373);
        cellButton3.setBackgroundResource(2131165373);
        cellButton4.setBackgroundResource(2131165373);
        cellButton5.setBackgroundResource(2131165373);
        cellButton6.setBackgroundResource(2131165373);
        cellButton7.setBackgroundResource(2131165373);
        cellButton8.setBackgroundResource(2131165373);
        cellButton9.setBackgroundResource(2131165373);
        cellButton10.setBackgroundResource(2131165373);
        cellButton11.setBackgroundResource(2131165373);
        cellButton12.setBackgroundResource(2131165373);
        cellButton13.setBackgroundResource(2131165373);
        cellButton14.setBackgroundResource(2131165373);
        cellButton15.setBackgroundResource(2131165373);
        cellButton16.setBackgroundResource(2131165373);
        cellButton17.setBackgroundResource(2131165373);
        cellButton18.setBackgroundResource(2131165373);
        cellButton19.setBackgroundResource(2131165373);
        cellButton20.setBackgroundResource(2131165373);
        cellButton21.setBackgroundResource(2131165373);
        cellButton22.setBackgroundResource(2131165373);
        cellButton23.setBackgroundResource(2131165373);
        cellButton24.setBackgroundResource(2131165373);
        cellButton25.setBackgroundResource(2131165373);
        cellButton26.setBackgroundResource(2131165373);
        cellButton27.setBackgroundResource(2131165373);
        cellButton28.setBackgroundResource(2131165373);

        // Same background and disabled state that saveImageToGallery set while rendering, so this
        // method agrees with it.
        if (selectedCell == 0){
            cellButton0.setBackgroundResource(2131165374);
            cellButton0.setEnabled(false);
        } else if (selectedCell == 1){
            cellButton1.setBackgroundResource(2131165374);
            cellButton1.setEnabled(false);
        } else if (selectedCell == 2){
            cellButton2.setBackgroundResource(2131165374);
            cellButton2.setEnabled(false);
        } else if (selectedCell == 3){
            cellButton3.setBackgroundResource(2131165374);
            cellButton3.setEnabled(false);
        } else if (selectedCell == 4){
            cellButton4.setBackgroundResource(2131165374);
            cellButton4.setEnabled(false);
        } else if (selectedCell == 5){
            cellButton5.setBackgroundResource(2131165374);
            cellButton5.setEnabled(false);
        } else if (selectedCell == 6){
            cellButton6.setBackgroundResource(2131165374);
            cellButton6.setEnabled(false);
        } else if (selectedCell == 7){
            cellButton7.setBackgroundResource(2131165374);
            cellButton7.setEnabled(false);
        } else if (selectedCell == 8){
            cellButton8.setBackgroundResource(2131165374);
            cellButton8.setEnabled(false);
        } else if (selectedCell == 9){
            cellButton9.setBackgroundResource(2131165374);
            cellButton9.setEnabled(false);
        } else if (selectedCell == 10){
            cellButton10.setBackgroundResource(2131165374);
            cellButton10.setEnabled(false);
        } else if (selectedCell == 11){
            cellButton11.setBackgroundResource(2131165374);
            cellButton11.setEnabled(false);
        } else if (selectedCell == 12){
            cellButton12.setBackgroundResource(2131165374);
            cellButton12.setEnabled(false);
        } else if (selectedCell == 13){
            cellButton13.setBackgroundResource(2131165374);
            cellButton13.setEnabled(false);
        } else if (selectedCell == 14){
            cellButton14.setBackgroundResource(2131165374);
            cellButton14.setEnabled(false);
        } else if (selectedCell == 15){
            cellButton15.setBackgroundResource(2131165374);
            cellButton15.setEnabled(false);
        } else if (selectedCell == 16){
            cellButton16.setBackgroundResource(2131165374);
            cellButton16.setEnabled(false);
        } else if (selectedCell == 17){
            cellButton17.setBackgroundResource(2131165374);
            cellButton17.setEnabled(false);
        } else if (selectedCell == 18){
            cellButton18.setBackgroundResource(2131165374);
            cellButton18.setEnabled(false);
        } else if (selectedCell == 19){
            cellButton19.setBackgroundResource(2131165374);
            cellButton19.setEnabled(false);
        } else if (selectedCell == 20){
            cellButton20.setBackgroundResource(2131165374);
            cellButton20.setEnabled(false);
        } else if (selectedCell == 21){
            cellButton21.setBackgroundResource(2131165374);
            cellButton21.setEnabled(false);
        } else if (selectedCell == 22){
            cellButton22.setBackgroundResource(2131165374);
            cellButton22.setEnabled(false);
        } else if (selectedCell == 23){
            cellButton23.setBackgroundResource(2131165374);
            cellButton23.setEnabled(false);
        } else if (selectedCell == 24){
            cellButton24.setBackgroundResource(2131165374);
            cellButton24.setEnabled(false);
        } else if (selectedCell == 25){
            cellButton25.setBackgroundResource(2131165374);
            cellButton25.setEnabled(false);
        } else if (selectedCell == 26){
            cellButton26.setBackgroundResource(2131165374);
            cellButton26.setEnabled(false);
        } else if (selectedCell == 27){
            cellButton27.setBackgroundResource(2131165374);
            cellButton27.setEnabled(false);
        } else if (selectedCell == 28){
            cellButton28.setBackgroundResource(2131165374);
            cellButton28.setEnabled(false);
        }
    }

    /**
     * Only grantResults[0], for the first permission in the request, decides success. Code 1 came
     * from an export button and resumes saveImageToGallery with the stored selectedCell. Code 2
     * came from a share button and opens the options dialog. If the grant is refused and the
     * system still allows a rationale, nothing is shown and the user can tap again; otherwise the
     * settings dialog is offered.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A cancelled request delivers an empty grantResults, and the length check sends that case
        // to the refusal branches instead of throwing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            // Resumes the export without another tap, using the selectedCell and shareIndex stored
            // before the request.
            if (requestCode == 1) {
                saveImageToGallery();
            }

            // Resumes the share flow with the shareIndex stored before the request.
            if (requestCode == 2) {
                showOptionsDialog();
            }
        } else if (ActivityCompat.shouldShowRequestPermissionRationale
                (this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Log.d("a", "b");
        } else showPermissionRationale();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Reloads the preference-backed state each time the activity becomes visible, so values
     * written to these preferences while it was stopped apply before the next back press, share or
     * dialog.
     */
    @Override
    protected void onStart() {
        super.onStart();

        adsCountPrefs = getSharedPreferences("adscountPref", MODE_PRIVATE);
        adsCountDone = adsCountPrefs.getBoolean("adscountdone", false);
        prefs = getSharedPreferences("MyPref",
                Context.MODE_PRIVATE);
        appState = prefs.getInt("key", 0);
        actionState = prefs.getInt("key1", 0);
        purchaseState = prefs.getInt("key2", 0);
        adPrefs = getSharedPreferences("ads",
                Context.MODE_PRIVATE);
        adsFlag = adPrefs.getBoolean("flag", true);
    }

    // Share app
    public void shareApp() {
        // Sends a fixed subject and promotional text with the app's store link through a chooser.
        // Unlike card shares it uses startActivity with no request code, so returning from it
        // never brings up the purchase dialog.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        share.putExtra(Intent.EXTRA_SUBJECT,
                "Emoji Art Sharing & Copy Paste");
        share.putExtra(Intent.EXTRA_TEXT,
                "Check out this Emoji Art Sharing application and have fun  .Click the link to download now! \n\n https://play.google.com/store/apps/details?id=com.example.EmojiArt");

        // The chooser makes the system list every text-sharing app, even if a default is set.
        startActivity(Intent.createChooser(share, "Share link!"));
    }

    /**
     * Clears the ads flag, then shows a non-cancelable dialog with share (text), save (image
     * share) and close icons, all acting on the current shareIndex. An exception while building it
     * is only logged, so the tap then shows nothing.
     */
    public void showOptionsDialog() {
        clearAdsFlag();
        try {
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.show();
            // The layout is set after show() so that the window exists; the three findViewById
            // calls below depend on it.
            dialog.setContentView(2131427416);
            dialog.setCancelable(false);
            ImageView share = (ImageView) dialog.findViewById(R.id.shareSelected);
            ImageView save = (ImageView) dialog.findViewById(R.id.shareCard);
            ImageView close = (ImageView) dialog.findViewById(R.id.close_selected);

            // The save icon is looked up by id shareCard and the share icon by id shareSelected;
            // the lambdas keep the dialog so each action can dismiss it.
            save.setOnClickListener(v -> onSaveClicked(dialog, v));
            share.setOnClickListener(v -> onShareDialogClicked(dialog, v));
            close.setOnClickListener(v -> onCloseDialogClicked(dialog, v));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs from the options dialog's save icon but shares an image. It advances the counter the
     * same way saveImageToGallery does, takes the drawing cache of card shareIndex - 1, writes it
     * to a file, and sends it with ACTION_SEND through a chooser using request code 2, so
     * onActivityResult may offer the purchase dialog on return.
     */
    public void saveCardToFile() {
        if (appState == 0) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", 1);
            editor.apply();
            appState = 1;
        } else if (appState == 1) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", 2);
            editor.apply();
            appState = 2;
        } else if (appState == 2) {
            backPressState = 0;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", 3);
            editor.apply();
            appState = 3;
        }

        // Stays null when shareIndex is outside 1 to 29; compress is then skipped and an empty
        // file is shared.
        Bitmap bitmap = null;

        // shareIndex N maps to cardCache(N - 1); for example 6 maps to cardCache5. getDrawingCache
        // returns null for a view too small or too large to cache, which gives the same empty-file
        // result.
        if (shareIndex == 1) {
            cardCache0.setDrawingCacheEnabled(true);
            bitmap = cardCache0.getDrawingCache();
        } else if (shareIndex == 2) {
            cardCache1.setDrawingCacheEnabled(true);
            bitmap = cardCache1.getDrawingCache();
        } else if (shareIndex == 3) {
            cardCache2.setDrawingCacheEnabled(true);
            bitmap = cardCache2.getDrawingCache();
        } else if (shareIndex == 4) {
            cardCache3.setDrawingCacheEnabled(true);
            bitmap = cardCache3.getDrawingCache();
        } else if (shareIndex == 5) {
            cardCache4.setDrawingCacheEnabled(true);
            bitmap = cardCache4.getDrawingCache();
        } else if (shareIndex == 6) {
            cardCache5.setDrawingCacheEnabled(true);
            bitmap = cardCache5.getDrawingCache();
        } else if (shareIndex == 7) {
            cardCache6.setDrawingCacheEnabled(true);
            bitmap = cardCache6.getDrawingCache();
        } else if (shareIndex == 8) {
            cardCache7.setDrawingCacheEnabled(true);
            bitmap = cardCache7.getDrawingCache();
        } else if (shareIndex == 9) {
            cardCache8.setDrawingCacheEnabled(true);
            bitmap = cardCache8.getDrawingCache();
        } else if (shareIndex == 10) {
            cardCache9.setDrawingCacheEnabled(true);
            bitmap = cardCache9.getDrawingCache();
        } else if (shareIndex == 11) {
            cardCache10.setDrawingCacheEnabled(true);
            bitmap = cardCache10.getDrawingCache();
        } else if (shareIndex == 12) {
            cardCache11.setDrawingCacheEnabled(true);
            bitmap = cardCache11.getDrawingCache();
        } else if (shareIndex == 13) {
            cardCache12.setDrawingCacheEnabled(true);
            bitmap = cardCache12.getDrawingCache();
        } else if (shareIndex == 14) {
            cardCache13.setDrawingCacheEnabled(true);
            bitmap = cardCache13.getDrawingCache();
        } else if (shareIndex == 15) {
            cardCache14.setDrawingCacheEnabled(true);
            bitmap = cardCache14.getDrawingCache();
        } else if (shareIndex == 16) {
            cardCache15.setDrawingCacheEnabled(true);
            bitmap = cardCache15.getDrawingCache();
        } else if (shareIndex == 17) {
            cardCache16.setDrawingCacheEnabled(true);
            bitmap = cardCache16.getDrawingCache();
        } else if (shareIndex == 18) {
            cardCache17.setDrawingCacheEnabled(true);
            bitmap = cardCache17.getDrawingCache();
        } else if (shareIndex == 19) {
            cardCache18.setDrawingCacheEnabled(true);
            bitmap = cardCache18.getDrawingCache();
        } else if (shareIndex == 20) {
            cardCache19.setDrawingCacheEnabled(true);
            bitmap = cardCache19.getDrawingCache();
        } else if (shareIndex == 21) {
            cardCache20.setDrawingCacheEnabled(true);
            bitmap = cardCache20.getDrawingCache();
        } else if (shareIndex == 22) {
            cardCache21.setDrawingCacheEnabled(true);
            bitmap = cardCache21.getDrawingCache();
        } else if (shareIndex == 23) {
            cardCache22.setDrawingCacheEnabled(true);
            bitmap = cardCache22.getDrawingCache();
        } else if (shareIndex == 24) {
            cardCache23.setDrawingCacheEnabled(true);
            bitmap = cardCache23.getDrawingCache();
        } else if (shareIndex == 25) {
            cardCache24.setDrawingCacheEnabled(true);
            bitmap = cardCache24.getDrawingCache();
        } else if (shareIndex == 26) {
            cardCache25.setDrawingCacheEnabled(true);
            bitmap = cardCache25.getDrawingCache();
        } else if (shareIndex == 27) {
            cardCache26.setDrawingCacheEnabled(true);
            bitmap = cardCache26.getDrawingCache();
        } else if (shareIndex == 28) {
            cardCache27.setDrawingCacheEnabled(true);
            bitmap = cardCache27.getDrawingCache();
        } else if (shareIndex == 29) {
            cardCache28.setDrawingCacheEnabled(true);
            bitmap = cardCache28.getDrawingCache();
        }

        // Save this bitmap to a file.
        // For SDK version 29 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            // From API 29 the image goes to this app's own Pictures/my_images folder, which needs
            // no storage permission. It is always named Card.png, so each share overwrites the one
            // before.
            File directory = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    "my_images");
            directory.mkdirs();
            // A fixed name keeps only one shared image on disk at a time.
            File fileToSave = new File(directory, "Card.png");
            try {
                FileOutputStream fileoutputStream = new FileOutputStream(fileToSave);
                if (bitmap != null) {
                    // PNG is lossless, so the quality argument of 100 is ignored and transparency
                    // is kept.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileoutputStream);
                }
                fileoutputStream.flush();
                fileoutputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Form the FileProvider URI.
            Uri shareUri = FileProvider.getUriForFile(this,
                    getApplicationContext().getPackageName() + ".provider",
                    fileToSave);

            // The content uri comes from the FileProvider whose authority is the package name plus
            // ".provider". FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read it without
            // any storage permission of its own.
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);

            // Set the intent data and type.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.putExtra(Intent.EXTRA_STREAM, shareUri);
            share.setType("image/png");
            // Request code 2 sends the return through onActivityResult. The caches are released
            // right after launching, because the bitmap has already been written to disk.
            startActivityForResult(Intent.createChooser(share, "Share Image Via:"), 2);
            clearCellCaches();
        }

        // For Older than Q
        else {
            // Before API 29 the JPEG, at quality 60, goes to the root of external storage. This
            // branch relies on the write permission that onClick checks before opening the options
            // dialog.
            File filePath = Environment.getExternalStorageDirectory();
            File dir = new File(filePath.getAbsolutePath());

            // The + 1 is string concatenation, so the name is fixed and ends in "Art1.jpeg", and
            // every share on this path overwrites the same file.
            File file = new File(dir, "OtherEmoji Emoji Art" + 1 + ".jpeg");
            // The intent is built and launched inside the same try, so a write failure skips the
            // share entirely and is only logged.
            try {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");

                outputStream = new FileOutputStream(file);
                if (bitmap != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, outputStream);
                }
                outputStream.flush();
                outputStream.close();

                // Set the intent data and type.
                share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile
                        (this, "com.prodatadoctor.EmojiArt.provider", file));
                share.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                startActivityForResult(Intent.createChooser(share, "share Via"), 2);
                clearCellCaches();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void clearCellCaches() {
        cardCache0.destroyDrawingCache();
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
        cardCache14.destroyDrawingCache();
        cardCache15.destroyDrawingCache();
        cardCache16.destroyDrawingCache();
        cardCache17.destroyDrawingCache();
        cardCache18.destroyDrawingCache();
        cardCache19.destroyDrawingCache();
        cardCache20.destroyDrawingCache();
        cardCache21.destroyDrawingCache();
        cardCache22.destroyDrawingCache();
        cardCache23.destroyDrawingCache();
        cardCache24.destroyDrawingCache();
        cardCache25.destroyDrawingCache();
        cardCache26.destroyDrawingCache();
        cardCache27.destroyDrawingCache();
        cardCache28.destroyDrawingCache();
    }

    /**
     * Advances the same save/share counter, then shares the card's text. Every shareIndex from 1
     * to 29 leads to the same shareText call; any other value shares nothing but still counts.
     */
    public void shareCard() {
        if (appState == 0) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", 1);
            editor.apply();
            appState = 1;
        } else if (appState == 1) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", 2);
            editor.apply();
            appState = 2;
        } else if (appState == 2) {
            backPressState = 0;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", 3);
            editor.apply();
            appState = 3;
        }

        // shareText does its own index mapping, so these branches only filter out values outside 1
        // to 29.
        if (shareIndex == 1) {
            shareText();
        } else if (shareIndex == 2) {
            shareText();
        } else if (shareIndex == 3) {
            shareText();
        } else if (shareIndex == 4) {
            shareText();
        } else if (shareIndex == 5) {
            shareText();
        } else if (shareIndex == 6) {
            shareText();
        } else if (shareIndex == 7) {
            shareText();
        } else if (shareIndex == 8) {
            shareText();
        } else if (shareIndex == 9) {
            shareText();
        } else if (shareIndex == 10) {
            shareText();
        } else if (shareIndex == 11) {
            shareText();
        } else if (shareIndex == 12) {
            shareText();
        } else if (shareIndex == 13) {
            shareText();
        } else if (shareIndex == 14) {
            shareText();
        } else if (shareIndex == 15) {
            shareText();
        } else if (shareIndex == 16) {
            shareText();
        } else if (shareIndex == 17) {
            shareText();
        } else if (shareIndex == 18) {
            shareText();
        } else if (shareIndex == 19) {
            shareText();
        } else if (shareIndex == 20) {
            shareText();
        } else if (shareIndex == 21) {
            shareText();
        } else if (shareIndex == 22) {
            shareText();
        } else if (shareIndex == 23) {
            shareText();
        } else if (shareIndex == 24) {
            shareText();
        } else if (shareIndex == 25) {
            shareText();
        } else if (shareIndex == 26) {
            shareText();
        } else if (shareIndex == 27) {
            shareText();
        } else if (shareIndex == 28) {
            shareText();
        } else if (shareIndex == 29) {
            shareText();
        }
    }

    // Launches the in-app review flow and stores whether it could be shown
    public void requestConsent() {

        // Two asynchronous steps: requestReviewFlow obtains a ReviewInfo, then launchReviewFlow
        // shows it. A successful launch stores purchaseState 3 under "key2", so later rate taps
        // open the store page instead. Success means only that the flow finished, not that the
        // user left a rating.
        ReviewManager reviewManager = ReviewManagerFactory.create(this);

        // The listener runs after this method returns, so the rate handler has already closed the
        // dialog by then.
        reviewManager.requestReviewFlow().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // Launching needs this activity as host; the result listener writes purchaseState
                // only after the review UI has closed.
                reviewManager.launchReviewFlow(this, task.getResult()).addOnCompleteListener(flowTask -> {
                    if (flowTask.isSuccessful()) {
                        purchaseState = 3;
                    } else {
                        purchaseState = 0;
                    }
                    // The outcome is saved, so onCreate and onStart restore it after a restart.
                    prefs = getSharedPreferences("MyPref",
                            Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("key2", purchaseState);
                    editor.apply();
                });
            } else {
                // If the request fails, purchaseState is reset only in memory, while "key" and
                // "key1" are written back to 0, restarting the count of saves and shares.
                purchaseState = 0;
                backPressState = 2;
                appState = 0;
                prefs = getSharedPreferences("MyPref",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("key", appState);
                editor.putInt("key1", 0);
                editor.apply();
            }
        });
    }

    /**
     * Stores false under "ads"/"flag" and mirrors it in adsFlag. saveImageToGallery and
     * showOptionsDialog call it.
     */
    public void clearAdsFlag() {
        SharedPreferences.Editor editor = adPrefs.edit();
        editor.putBoolean("flag", false);
        editor.apply();
        adsFlag = false;
    }

    /**
     * enablePendingPurchases must be called before build. This activity is set as the
     * PurchasesUpdatedListener, so the result of any flow launched through billingClient arrives
     * in onPurchasesUpdated.
     */
    private void initBillingClient() {
        // A reference to BillingClient is kept as a field
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)
                .build();

        // The connection is asynchronous. Only a setup result of OK leads to the product query, so
        // after any other result the purchase views keep their do-nothing listeners.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    queryPurchases();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    /**
     * Handles the product query result. Only when it is OK and a list came back do the four
     * purchase views start the billing flow, each with the first entry of the list, which is the
     * single "stop.ads" product requested. An OK result with an empty list still attaches the
     * listeners; a tap then throws inside the launcher, where it is caught and logged.
     */
    private void setPurchaseListeners(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        if ((billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) && (skuDetailsList != null)) {
            // The lambdas hold on to skuDetailsList, so later taps reuse the product details from
            // this query.
            purchaseOption1.setOnClickListener(v -> launchPurchase1(skuDetailsList, v));

            adBannerLayout.setOnClickListener(v -> launchPurchase2(skuDetailsList, v));

            purchaseOption3.setOnClickListener(v -> launchPurchase3(skuDetailsList, v));

            purchaseOption4.setOnClickListener(v -> launchPurchase4(skuDetailsList, v));
        }
    }

    /**
     * Builds flow parameters for skuDetailsList.get(0) and opens the purchase screen. The outcome
     * arrives later in onPurchasesUpdated. Any exception, such as an empty list, is logged and
     * leaves the screen unchanged.
     */
    private void launchPurchase1(List<SkuDetails> skuDetailsList, View view) {
        try {
            BillingFlowParams flowParameters = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(0)).build();
            billingClient.launchBillingFlow(OtherEmoji.this, flowParameters).getResponseCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as launchPurchase1; attached to adBannerLayout.
     */
    private void launchPurchase2(List<SkuDetails> skuDetailsList, View view) {
        try {
            BillingFlowParams flowParameters = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(0)).build();
            billingClient.launchBillingFlow(OtherEmoji.this, flowParameters).getResponseCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as launchPurchase1; attached to purchaseOption3.
     */
    private void launchPurchase3(List<SkuDetails> skuDetailsList, View view) {
        try {
            BillingFlowParams flowParameters = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(0)).build();
            billingClient.launchBillingFlow(OtherEmoji.this, flowParameters).getResponseCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as launchPurchase1; attached to purchaseOption4.
     */
    private void launchPurchase4(List<SkuDetails> skuDetailsList, View view) {
        try {
            BillingFlowParams flowParameters = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(0)).build();
            billingClient.launchBillingFlow(OtherEmoji.this, flowParameters).getResponseCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for the details of one in-app product, not for owned purchases; the asynchronous reply
     * goes to setPurchaseListeners. It is called only from a successful billing setup.
     */
    public void queryPurchases() {
        List<String> skuList = new ArrayList<>();
        skuList.add("stop.ads");

        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        // "inapp" marks a one-time product, which consumePurchase later consumes so it can be
        // bought again.
        params.setSkusList(skuList).setType("inapp");


        // The callback may run on a background thread; setPurchaseListeners only sets click
        // listeners.
        billingClient.querySkuDetailsAsync(params.build(),
                (billingResult, skuDetailsList) -> setPurchaseListeners(billingResult, skuDetailsList));

    }

    /**
     * Non-cancelable dialog with four actions: the ratebtn layout and the rate button go to the
     * two rate handlers, no_thanks marks the prompt as answered with state 4, and rateCancel runs
     * the exit handler. onActivityResult, onBackPressed and dismissAndShowPurchase call it. Any
     * exception while wiring it is caught and logged.
     */
    public void showPurchaseDialog() {
        try {
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.show();
            // As in the other dialogs, the content is set after show(), and every findViewById
            // below depends on this layout.
            dialog.setContentView(2131427412);
            dialog.setCancelable(false);
            Button rate = (Button) dialog.findViewById(R.id.rate_button_ingapp);
            Button rateLater = (Button) dialog.findViewById(R.id.no_thanks);
            Button exit = (Button) dialog.findViewById(R.id.rateCancel);
            LinearLayout shopButton = (LinearLayout) dialog.findViewById(R.id.ratebtn);

            // The whole ratebtn layout acts as a rate button, with the same logic as the rate
            // button below.
            shopButton.setOnClickListener(v -> onRateDialogClicked(dialog, v));

            rate.setOnClickListener(v -> onRateDialogAltClicked(dialog, v));

            // Stores state 4, so neither a back press nor a share return offers the dialog again.
            rateLater.setOnClickListener(v -> onRateLaterClicked(dialog, v));

            // The exit button can leave the dialog open when appState is not 3 and actionState is
            // not 2.
            exit.setOnClickListener(v -> onExitDialogClicked(dialog, v));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads one interstitial for the ad unit id read from a string resource. Both dismissal and
     * show failure clear the field and finish the activity, so showing the ad is the last thing
     * this screen does. Dismissal also sets backPressState 2 and calls
     * Categories.startCountdown().
     */
    public void loadInterstitialAd () {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous; until onAdLoaded runs, interstitialAd stays null and
        // showAdOrFinish just finishes.
        InterstitialAd.load(this,
                getString(2131624019), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Log the error.
                        Log.i("MainActivity", loadAdError.getMessage());
                        // Null makes showAdOrFinish fall back to a plain finish.
                        interstitialAd = null;
                    }

                    // The parameter has the same name as the field, so OtherEmoji.this is needed
                    // to store the ad on the activity.
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The interstitial ad is loaded and ready to be shown.

                        OtherEmoji.this.interstitialAd = interstitialAd;

                        // The callback is attached before the ad can be shown, so every show ends
                        // in either the dismiss or the failure handler.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // This is called when the ad is dismissed.
                                backPressState = 2;
                                // Cleared so that a dismissed ad is never shown again.
                                OtherEmoji.this.interstitialAd = null;
                                // The countdown starts only after an ad was actually seen; the
                                // show-failure path does not call it.
                                Categories.startCountdown();
                                finish();
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // This is called when the ad fails to show.
                                // Set the interstitialAd variable to null so that it is destroyed.
                                OtherEmoji.this.interstitialAd = null;
                                // A failed show still ends the activity, as a dismissal would.
                                finish();

                                Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // This is called when the ad is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });

                    }
                });
    }

    /**
     * When the result is OK and any purchase is in PURCHASED state, ads are turned off:
     * "payment"/"check" is saved as false, this activity finishes, Categories is started fresh,
     * and every returned purchase goes to consumePurchase. Pending purchases alone change nothing.
     * USER_CANCELED only logs. ITEM_ALREADY_OWNED also stores false but does not restart the
     * screen. Other codes are ignored.
     */
    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // Stays false for a null list or a list of only pending purchases, so nothing below
            // runs for them.
            boolean purchased = false;
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        purchased = true;
                    }
                }
            }

            if (purchased) {
                SharedPreferences.Editor editor = paymentPrefs.edit();
                editor.putBoolean("check", false);
                editor.apply();
                paymentCheck = false;
                // finish() does not stop this method, so startActivity and the consume loop still
                // run. purchases is non-null here, because purchased can become true only inside
                // the null check.
                finish();
                Intent intent = new Intent(getApplicationContext(), Categories.class);
                startActivity(intent);

                // consumePurchase checks the state itself, so passing pending purchases along here
                // does nothing for them.
                for (Purchase purchase : purchases) {
                    consumePurchase(purchase);
                }
            }
        } else if (result.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.d("Payment", "Cancel");
        } else if (result.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {

            // The product is already owned, so ads are turned off without a new purchase; the
            // activity stays open.
            SharedPreferences.Editor editor = paymentPrefs.edit();
            editor.putBoolean("check", false);
            editor.apply();
            paymentCheck = false;

        }
    }

    /**
     * Consumes a completed purchase so the one-time product can be bought again. On a successful
     * consume the ads-off preference is written false once more, and failures only log. Purchases
     * in any other state are skipped.
     */
    void consumePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            // The purchase token identifies the purchase being consumed.
            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();

            ConsumeResponseListener listener = new
                    ConsumeResponseListener() {
                        @Override
                        public void onConsumeResponse(BillingResult billingResult, String s) {
                            Log.i("ContentValues", billingResult.getDebugMessage());
                            // Only an OK consume writes the preference; the earlier write in
                            // onPurchasesUpdated has already turned ads off either way.
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                SharedPreferences.Editor editor = paymentPrefs.edit();
                                editor.putBoolean("check", false);
                                editor.apply();
                                paymentCheck = false;
                            } else {
                                Log.d("Payment", "Cancel");
                            }
                        }
                    };

            // Asynchronous; the listener runs after this method returns.
            billingClient.consumeAsync(consumeParams, listener);
        }
    }
}
