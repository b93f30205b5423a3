/*
 * Shows thirty emoji-art cards whose texts come from a bundled database, and lets the user copy a
 * card's text, share its text or a rendered image, or save a rendered image to the public Pictures
 * folder. The copy, share and select buttons all go to onClick, which stores a zero-based
 * selectedIndex or a one-based shareIndex or copyIndex and then calls resetSelection,
 * showShareDialog or copySelectedText; the save and share paths read those indices back through
 * matching switch statements. A persisted counter, stage, moves forward on saves and shares until
 * it reaches 3, and together with exitStage, backState and purchaseState it decides when the rate
 * dialog and the in-app review flow appear and what the back key does. While the stored payment
 * flag is still true the screen loads banner, native and interstitial ads, and a billing client
 * offers one in-app item whose purchase clears that flag and reopens the Categories screen.
 */
package com.example.newuser.emojisart;

import com.google.android.gms.tasks.Task;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import android.Manifest;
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

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import com.android.billingclient.api.PurchasesUpdatedListener;

import database.DatabaseHelper;

public class Love extends Activity implements View.OnClickListener, PurchasesUpdatedListener {

    /**
     * Kept in a field because its load listener makes it visible only after an ad arrives. It is
     * looked up only when paymentCheck is true, so after a purchase it stays null and nothing in
     * this class touches it.
     */
    private AdView bannerAd;
    /**
     * Holds a loaded interstitial ad, or null when none is ready. The load callback fills it, and
     * the full-screen callbacks set it back to null after a dismissal or a failed show, so
     * showInterstitialOrFinish can rely on the null test to choose between showing an ad and
     * finishing.
     */
    public com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;

    /**
     * Static, so the client built by the most recent initBilling call replaces any earlier one;
     * this activity is registered as the listener that receives purchase updates from it.
     */
    public static BillingClient billingClient;
    /**
     * Mirrors the boolean check in the payment preferences, read with default true. True makes
     * onCreate request every ad; the purchase and consume callbacks set both this field and the
     * stored value to false.
     */
    Boolean paymentCheck;

    /**
     * Source of the card texts; onCreate creates and opens it, then reads the emoji list once.
     */
    DatabaseHelper database;

    /**
     * Shared selection and flow state. selectedIndex is zero-based (0 to 29) and picks the layout
     * to save, while shareIndex and copyIndex are one-based (1 to 30), so tapping card N sets
     * selectedIndex N and shareIndex N+1. stage, exitStage and purchaseState are persisted under
     * key, key1 and key2; backState lives in memory only and decides whether back opens the rate
     * dialog.
     */
    int stage, exitStage, selectedIndex, shareIndex, copyIndex, purchaseState, backState;
    /**
     * Last text read for a copy or text share. It is null until the first copy or share and keeps
     * its previous value when an index matches no switch case.
     */
    String copiedText;
    /**
     * Base position in cardTexts for the thirty card texts. This class never assigns it, so it
     * stays 0 and the cards show entries 0 to 29.
     */
    int textOffset;

    /**
     * Fifteen card backgrounds cycled by cycleCardBackground; the array length is the bound at
     * which backgroundIndex wraps to 0.
     */
    int[] cardBackgrounds = {R.drawable.aa, R.drawable.card1, R.drawable.card2, R.drawable.card3,
            R.drawable.card4, R.drawable.card5, R.drawable.card6, R.drawable.card7,
            R.drawable.card8, R.drawable.card9, R.drawable.card10, R.drawable.card11,
            R.drawable.card12, R.drawable.card13, R.drawable.card14};
    /**
     * Position of the next background to apply, kept in the range 0 to 14 by the wrap in
     * cycleCardBackground.
     */
    int backgroundIndex = 0;

    /**
     * purchaseImage begins with a no-op click listener, which bindPurchaseOptions replaces with
     * the purchase flow once product details have been received.
     */
    ImageView backButton, purchaseImage;
    /**
     * Card layouts card_0 to card_29. resetSelection draws one of them onto a bitmap to save it,
     * and its finally block destroys the drawing caches of all thirty.
     */
    LinearLayout cardLayout0, cardLayout1, cardLayout2, cardLayout3, cardLayout4, cardLayout5, cardLayout6, cardLayout7, cardLayout8,
            cardLayout9, cardLayout10, cardLayout11, cardLayout12, cardLayout13, cardLayout14, cardLayout15, cardLayout16, cardLayout17, cardLayout18,
            cardLayout19, cardLayout20, cardLayout21, cardLayout22, cardLayout23, cardLayout24, cardLayout25, cardLayout26, cardLayout27, cardLayout28, cardLayout29;
    /**
     * Card text views. Copy and share read the text back from these views rather than from
     * cardTexts, so what the user copies or shares is exactly what the card shows.
     */
    TextView cardText0, cardText1, cardText2, cardText3, cardText4, cardText5, cardText6, cardText7, cardText8, cardText9, cardText10, cardText11, cardText12, cardText13;
    TextView cardText14, cardText15, cardText16, cardText17, cardText18, cardText19, cardText20, cardText21, cardText22, cardText23, cardText24, cardText25, cardText26, cardText27;
    TextView cardText28, cardText29;
    /**
     * Copy buttons are numbered from 1: copyButton1 is bound to card_0_copy and copyButton30 to
     * card_29_copy, and onClick turns the tap back into copyIndex 1 to 30.
     */
    Button copyButton1, copyButton2, copyButton3, copyButton4, copyButton5, copyButton6, copyButton7, copyButton8, copyButton9, copyButton10, copyButton11, copyButton12, copyButton13, copyButton14;
    Button copyButton15, copyButton16, copyButton17, copyButton18, copyButton19, copyButton20, copyButton21, copyButton22, copyButton23, copyButton24, copyButton25, copyButton26, copyButton27, copyButton28;
    Button copyButton29, copyButton30;
    /**
     * Share buttons use the same one-based naming as the copy buttons, so shareButton1 is bound to
     * card_0_share and shareButton30 to card_29_share.
     */
    Button shareButton1, shareButton2, shareButton3, shareButton4, shareButton5, shareButton6, shareButton7, shareButton8, shareButton9, shareButton10, shareButton11, shareButton12, shareButton13, shareButton14;
    Button shareButton15, shareButton16, shareButton17, shareButton18, shareButton19, shareButton20, shareButton21, shareButton22, shareButton23, shareButton24, shareButton25, shareButton26, shareButton27, shareButton28;
    Button shareButton29, shareButton30;
    /**
     * Select buttons are zero-based like the layouts: cardSelectButtonN is card_N_select, and it
     * shows the tick image and is disabled after card N has been saved.
     */
    Button cardSelectButton0, cardSelectButton1, cardSelectButton2, cardSelectButton3, cardSelectButton4, cardSelectButton5, cardSelectButton6, cardSelectButton7, cardSelectButton8, cardSelectButton9, cardSelectButton10, cardSelectButton11, cardSelectButton12, cardSelectButton13, cardSelectButton14;
    Button cardSelectButton15, cardSelectButton16, cardSelectButton17, cardSelectButton18, cardSelectButton19, cardSelectButton20, cardSelectButton21, cardSelectButton22, cardSelectButton23, cardSelectButton24, cardSelectButton25, cardSelectButton26, cardSelectButton27, cardSelectButton28;
    Button cardSelectButton29;
    /**
     * A second set of references to the same card_0 to card_29 views. These are used for
     * drawing-cache capture when sharing an image and for changing the card backgrounds.
     */
    LinearLayout cacheLayout0, cacheLayout1, cacheLayout2, cacheLayout3, cacheLayout4, cacheLayout5, cacheLayout6, cacheLayout7, cacheLayout8,
            cacheLayout9, cacheLayout10, cacheLayout11, cacheLayout12, cacheLayout13, cacheLayout14, cacheLayout15, cacheLayout16, cacheLayout17, cacheLayout18,
            cacheLayout19, cacheLayout20, cacheLayout21, cacheLayout22, cacheLayout23, cacheLayout24, cacheLayout25, cacheLayout26, cacheLayout27, cacheLayout28, cacheLayout29;


    /**
     * Passed as one group by every permission request in onClick. Only the WRITE_EXTERNAL_STORAGE
     * grant is checked before asking, and onRequestPermissionsResult inspects only the first
     * result in the returned array.
     */
    public static String storagePermissions[] = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET};

    /**
     * Preference files: MyPref holds key, key1 and key2 (stage, exitStage and purchaseState), ads
     * holds flag, payment holds check, and adscountPref holds adscountdone.
     */
    SharedPreferences prefs,adsPrefs,paymentPrefs,adsCountPrefs;
    /**
     * Loaded in onCreate and again in onStart. clearAdsFlag sets adsFlag and its stored value to
     * false whenever a share dialog opens or a save begins.
     */
    boolean adsFlag,adsCountDone;
    /**
     * Native ad containers. The first becomes visible with the banner, the second hosts a native
     * ad, and all three turn into purchase buttons once product details have loaded.
     */
    LinearLayout nativeAdContainer1,nativeAdContainer2,nativeAdContainer3;

    /**
     * Loaded from the share_subject string resource and used as the subject of text shares and of
     * image shares on versions before Android 10.
     */
    String shareSubject;
    /**
     * Opened with ACTION_VIEW from the rate dialog once purchaseState is nonzero.
     */
    String storeUrl = "https://play.google.com/store/apps/details?id=com.example.EmojiArt";
    /**
     * Used only by the pre-Android 10 branch of shareCardImage; the Android 10 and later branch
     * writes through a local stream of the same name instead.
     */
    FileOutputStream outputStream = null;

    /**
     * Raw list filled by getEmojiList. onCreate casts each entry it reads to CharSequence, so the
     * entries must be character sequences and the list must hold at least textOffset + 30 of them,
     * or a get or a cast throws.
     */
    ArrayList cardTexts = new ArrayList();


    /**
     * Builds the screen in a fixed order: read the stored flags, start billing, request ads when
     * paymentCheck is true, bind every card view and listener, then fill the thirty texts from the
     * database. Each findViewById result is used without a null check, so every id named here must
     * exist in activity_love.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_love);
        // Read once here and reused for every text share and older-device image share made from
        // this screen.
        shareSubject = getString(R.string.share_subject);

        adsCountPrefs = getSharedPreferences("adscountPref",MODE_PRIVATE);
        adsCountDone = adsCountPrefs.getBoolean("adscountdone",false);

        backButton = findViewById(R.id.cardDescriptionBackImage);
        // The on-screen back arrow calls onBackPressed, so it goes through the same rate dialog
        // and interstitial logic as the system back key.
        backButton.setOnClickListener(view -> onBackPressed());

        paymentPrefs = getSharedPreferences("payment",MODE_PRIVATE);
        // With default true, a fresh install shows ads until a purchase or consume callback stores
        // false under check.
        paymentCheck = paymentPrefs.getBoolean("check",true);

        ImageView shareHomeButton = findViewById(R.id.scarShareHome);
        shareHomeButton.setBackgroundResource(R.drawable.scar_share);
        // Shares a store link to the app rather than a card, through shareApp.
        shareHomeButton.setOnClickListener(view -> shareApp());

        // Billing starts before the views below are bound. The product query it triggers later
        // sets click listeners on purchaseImage and the native containers, which are assigned
        // further down in this method.
        initBilling();

        prefs = getSharedPreferences("MyPref",MODE_PRIVATE);
        stage = prefs.getInt("key",0);
        exitStage = prefs.getInt("key1",0);
        // The same three values are read again in onStart, which runs right after onCreate, so the
        // copies read here are replaced before the user can interact.
        purchaseState = prefs.getInt("key2",0);

        adsPrefs = getSharedPreferences("ads",MODE_PRIVATE);
        // Default true; clearAdsFlag stores false the first time a share dialog opens or a save
        // starts.
        adsFlag = adsPrefs.getBoolean("flag",true);

        nativeAdContainer1 = findViewById(R.id.nativeAdContainer);
        nativeAdContainer2 = findViewById(R.id.nativeAdContainer2);
        // All three containers are looked up whether or not ads are enabled, because
        // bindPurchaseOptions later sets purchase listeners on them.
        nativeAdContainer3 = findViewById(R.id.nativeAdContainer3);

        // Every ad request sits behind paymentCheck, so after a purchase no banner, native or
        // interstitial ad is requested and interstitialAd stays null, which makes back always take
        // the plain finish path.
        if (paymentCheck) {
            bannerAd = findViewById(R.id.adView);
            // The banner is hidden until onAdLoaded runs, so a failed or slow load leaves no empty
            // banner area on screen.
            bannerAd.setVisibility(View.GONE);
            AdRequest adRequest = new AdRequest.Builder().build();
            bannerAd.loadAd(adRequest);

            bannerAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    bannerAd.setVisibility(View.VISIBLE);
                    // nativeAdContainer1 is revealed together with the banner, so it only appears
                    // after a banner load succeeds.
                    nativeAdContainer1.setVisibility(View.VISIBLE);
                }
            });

            FrameLayout ad2Frame = findViewById(R.id.ad1);
            // A native ad already cached by NativeAdManager is shown at once; otherwise a new one
            // is requested and shown in the same frame and container when it arrives.
            if (NativeAdManager.cachedAd != null) {
                NativeAdManager.showAd(getApplication(), ad2Frame, nativeAdContainer2, NativeAdManager.cachedAd);
            } else {
                NativeAdManager.requestAd(getApplication(), new NativeAdManager.NativeAdCallback() {
                    @Override
                    public void onAdLoaded(NativeAd ad) {
                        // The ad delivered to the callback is shown in the ad1 frame inside
                        // nativeAdContainer2, the same place a cached ad would go.
                        NativeAdManager.showAd(getApplication(), ad2Frame, nativeAdContainer2, ad);
                    }

                    @Override
                    public void onAdFailed() {
                        // On failure the second container is hidden so no empty ad slot remains on
                        // the screen.
                        nativeAdContainer2.setVisibility(View.GONE);
                    }
                });
            }

            // Preloaded here so that an ad can be ready when the user leaves and onBackPressed
            // reaches showInterstitialOrFinish.
            loadInterstitialAd();
        }

        // Card layouts bound by id card_0 to card_29; the number in each field name matches the id
        // suffix.
        cardLayout0 = findViewById(R.id.card_0);
        cardLayout1 = findViewById(R.id.card_1);
        cardLayout2 = findViewById(R.id.card_2);
        cardLayout3 = findViewById(R.id.card_3);
        cardLayout4 = findViewById(R.id.card_4);
        cardLayout5 = findViewById(R.id.card_5);
        cardLayout6 = findViewById(R.id.card_6);
        cardLayout7 = findViewById(R.id.card_7);
        cardLayout8 = findViewById(R.id.card_8);
        cardLayout9 = findViewById(R.id.card_9);
        cardLayout10 = findViewById(R.id.card_10);
        cardLayout11 = findViewById(R.id.card_11);
        cardLayout12 = findViewById(R.id.card_12);
        cardLayout13 = findViewById(R.id.card_13);
        cardLayout14 = findViewById(R.id.card_14);
        cardLayout15 = findViewById(R.id.card_15);
        cardLayout16 = findViewById(R.id.card_16);
        cardLayout17 = findViewById(R.id.card_17);
        cardLayout18 = findViewById(R.id.card_18);
        cardLayout19 = findViewById(R.id.card_19);
        cardLayout20 = findViewById(R.id.card_20);
        cardLayout21 = findViewById(R.id.card_21);
        cardLayout22 = findViewById(R.id.card_22);
        cardLayout23 = findViewById(R.id.card_23);
        cardLayout24 = findViewById(R.id.card_24);
        cardLayout25 = findViewById(R.id.card_25);
        cardLayout26 = findViewById(R.id.card_26);
        cardLayout27 = findViewById(R.id.card_27);
        cardLayout28 = findViewById(R.id.card_28);
        cardLayout29 = findViewById(R.id.card_29);

        // Text views card_N_txt, bound in the same order as the entries taken from cardTexts at
        // the end of this method.
        cardText0 = findViewById(R.id.card_0_txt);
        cardText1 = findViewById(R.id.card_1_txt);
        cardText2 = findViewById(R.id.card_2_txt);
        cardText3 = findViewById(R.id.card_3_txt);
        cardText4 = findViewById(R.id.card_4_txt);
        cardText5 = findViewById(R.id.card_5_txt);
        cardText6 = findViewById(R.id.card_6_txt);
        cardText7 = findViewById(R.id.card_7_txt);
        cardText8 = findViewById(R.id.card_8_txt);
        cardText9 = findViewById(R.id.card_9_txt);
        cardText10 = findViewById(R.id.card_10_txt);
        cardText11 = findViewById(R.id.card_11_txt);
        cardText12 = findViewById(R.id.card_12_txt);
        cardText13 = findViewById(R.id.card_13_txt);
        cardText14 = findViewById(R.id.card_14_txt);
        cardText15 = findViewById(R.id.card_15_txt);
        cardText16 = findViewById(R.id.card_16_txt);
        cardText17 = findViewById(R.id.card_17_txt);
        cardText18 = findViewById(R.id.card_18_txt);
        cardText19 = findViewById(R.id.card_19_txt);
        cardText20 = findViewById(R.id.card_20_txt);
        cardText21 = findViewById(R.id.card_21_txt);
        cardText22 = findViewById(R.id.card_22_txt);
        cardText23 = findViewById(R.id.card_23_txt);
        cardText24 = findViewById(R.id.card_24_txt);
        cardText25 = findViewById(R.id.card_25_txt);
        cardText26 = findViewById(R.id.card_26_txt);
        cardText27 = findViewById(R.id.card_27_txt);
        cardText28 = findViewById(R.id.card_28_txt);
        cardText29 = findViewById(R.id.card_29_txt);

        // Note the one-based naming: copyButtonK is bound to card_(K-1)_copy, and onClick turns
        // that tap back into copyIndex K.
        copyButton1 = findViewById(R.id.card_0_copy);
        copyButton2 = findViewById(R.id.card_1_copy);
        copyButton3 = findViewById(R.id.card_2_copy);
        copyButton4 = findViewById(R.id.card_3_copy);
        copyButton5 = findViewById(R.id.card_4_copy);
        copyButton6 = findViewById(R.id.card_5_copy);
        copyButton7 = findViewById(R.id.card_6_copy);
        copyButton8 = findViewById(R.id.card_7_copy);
        copyButton9 = findViewById(R.id.card_8_copy);
        copyButton10 = findViewById(R.id.card_9_copy);
        copyButton11 = findViewById(R.id.card_10_copy);
        copyButton12 = findViewById(R.id.card_11_copy);
        copyButton13 = findViewById(R.id.card_12_copy);
        copyButton14 = findViewById(R.id.card_13_copy);
        copyButton15 = findViewById(R.id.card_14_copy);
        copyButton16 = findViewById(R.id.card_15_copy);
        copyButton17 = findViewById(R.id.card_16_copy);
        copyButton18 = findViewById(R.id.card_17_copy);
        copyButton19 = findViewById(R.id.card_18_copy);
        copyButton20 = findViewById(R.id.card_19_copy);
        copyButton21 = findViewById(R.id.card_20_copy);
        copyButton22 = findViewById(R.id.card_21_copy);
        copyButton23 = findViewById(R.id.card_22_copy);
        copyButton24 = findViewById(R.id.card_23_copy);
        copyButton25 = findViewById(R.id.card_24_copy);
        copyButton26 = findViewById(R.id.card_25_copy);
        copyButton27 = findViewById(R.id.card_26_copy);
        copyButton28 = findViewById(R.id.card_27_copy);
        copyButton29 = findViewById(R.id.card_28_copy);
        copyButton30 = findViewById(R.id.card_29_copy);

        // shareButtonK is likewise bound to card_(K-1)_share, and onClick sets shareIndex K for
        // it; shareButton26 follows the same pattern.
        shareButton1 = findViewById(R.id.card_0_share);
        shareButton2 = findViewById(R.id.card_1_share);
        shareButton3 = findViewById(R.id.card_2_share);
        shareButton4 = findViewById(R.id.card_3_share);
        shareButton5 = findViewById(R.id.card_4_share);
        shareButton6 = findViewById(R.id.card_5_share);
        shareButton7 = findViewById(R.id.card_6_share);
        shareButton8 = findViewById(R.id.card_7_share);
        shareButton9 = findViewById(R.id.card_8_share);
        shareButton10 = findViewById(R.id.card_9_share);
        shareButton11 = findViewById(R.id.card_10_share);
        shareButton12 = findViewById(R.id.card_11_share);
        shareButton13 = findViewById(R.id.card_12_share);
        shareButton14 = findViewById(R.id.card_13_share);
        shareButton15 = findViewById(R.id.card_14_share);
        shareButton16 = findViewById(R.id.card_15_share);
        shareButton17 = findViewById(R.id.card_16_share);
        shareButton18 = findViewById(R.id.card_17_share);
        shareButton19 = findViewById(R.id.card_18_share);
        shareButton20 = findViewById(R.id.card_19_share);
        shareButton21 = findViewById(R.id.card_20_share);
        shareButton22 = findViewById(R.id.card_21_share);
        shareButton23 = findViewById(R.id.card_22_share);
        shareButton24 = findViewById(R.id.card_23_share);
        shareButton25 = findViewById(R.id.card_24_share);
        shareButton26= findViewById(R.id.card_25_share);
        shareButton27 = findViewById(R.id.card_26_share);
        shareButton28 = findViewById(R.id.card_27_share);
        shareButton29 = findViewById(R.id.card_28_share);
        shareButton30 = findViewById(R.id.card_29_share);

        // Select buttons keep the zero-based card numbering, so no conversion is needed when
        // resetSelection ticks the matching button.
        cardSelectButton0 = findViewById(R.id.card_0_select);
        cardSelectButton1 = findViewById(R.id.card_1_select);
        cardSelectButton2 = findViewById(R.id.card_2_select);
        cardSelectButton3 = findViewById(R.id.card_3_select);
        cardSelectButton4 = findViewById(R.id.card_4_select);
        cardSelectButton5 = findViewById(R.id.card_5_select);
        cardSelectButton6 = findViewById(R.id.card_6_select);
        cardSelectButton7 = findViewById(R.id.card_7_select);
        cardSelectButton8 = findViewById(R.id.card_8_select);
        cardSelectButton9 = findViewById(R.id.card_9_select);
        cardSelectButton10 = findViewById(R.id.card_10_select);
        cardSelectButton11 = findViewById(R.id.card_11_select);
        cardSelectButton12 = findViewById(R.id.card_12_select);
        cardSelectButton13 = findViewById(R.id.card_13_select);
        cardSelectButton14 = findViewById(R.id.card_14_select);
        cardSelectButton15 = findViewById(R.id.card_15_select);
        cardSelectButton16 = findViewById(R.id.card_16_select);
        cardSelectButton17 = findViewById(R.id.card_17_select);
        cardSelectButton18 = findViewById(R.id.card_18_select);
        cardSelectButton19 = findViewById(R.id.card_19_select);
        cardSelectButton20 = findViewById(R.id.card_20_select);
        cardSelectButton21 = findViewById(R.id.card_21_select);
        cardSelectButton22 = findViewById(R.id.card_22_select);
        cardSelectButton23 = findViewById(R.id.card_23_select);
        cardSelectButton24 = findViewById(R.id.card_24_select);
        cardSelectButton25 = findViewById(R.id.card_25_select);
        cardSelectButton26 = findViewById(R.id.card_26_select);
        cardSelectButton27 = findViewById(R.id.card_27_select);
        cardSelectButton28 = findViewById(R.id.card_28_select);
        cardSelectButton29 = findViewById(R.id.card_29_select);

        // These look up the same ids as the cardLayout fields, so cacheLayoutN and cardLayoutN are
        // the same view; a background set through one is what gets drawn when the other is saved
        // or shared.
        cacheLayout0 = findViewById(R.id.card_0);
        cacheLayout1 = findViewById(R.id.card_1);
        cacheLayout2 = findViewById(R.id.card_2);
        cacheLayout3 = findViewById(R.id.card_3);
        cacheLayout4 = findViewById(R.id.card_4);
        cacheLayout5 = findViewById(R.id.card_5);
        cacheLayout6 = findViewById(R.id.card_6);
        cacheLayout7 = findViewById(R.id.card_7);
        cacheLayout8 = findViewById(R.id.card_8);
        cacheLayout9 = findViewById(R.id.card_9);
        cacheLayout10 = findViewById(R.id.card_10);
        cacheLayout11 = findViewById(R.id.card_11);
        cacheLayout12 = findViewById(R.id.card_12);
        cacheLayout13 = findViewById(R.id.card_13);
        cacheLayout14 = findViewById(R.id.card_14);
        cacheLayout15 = findViewById(R.id.card_15);
        cacheLayout16 = findViewById(R.id.card_16);
        cacheLayout17 = findViewById(R.id.card_17);
        cacheLayout18 = findViewById(R.id.card_18);
        cacheLayout19 = findViewById(R.id.card_19);
        cacheLayout20 = findViewById(R.id.card_20);
        cacheLayout21 = findViewById(R.id.card_21);
        cacheLayout22 = findViewById(R.id.card_22);
        cacheLayout23 = findViewById(R.id.card_23);
        cacheLayout24 = findViewById(R.id.card_24);
        cacheLayout25 = findViewById(R.id.card_25);
        cacheLayout26 = findViewById(R.id.card_26);
        cacheLayout27 = findViewById(R.id.card_27);
        cacheLayout28 = findViewById(R.id.card_28);
        cacheLayout29 = findViewById(R.id.card_29);

        ImageView backgroundImage = findViewById(R.id.cardDescriptionBackground);
        // Tapping the background image cycles the background of all thirty cards, which also
        // changes what later saved and shared images look like.
        backgroundImage.setOnClickListener(view -> cycleCardBackground(view));

        purchaseImage = findViewById(R.id.cardDescriptionPurchaseImage);
        // Placeholder listener until bindPurchaseOptions installs the purchase flow; if product
        // details never load, a tap here does nothing.
        purchaseImage.setOnClickListener(view -> ignoreClick(view));

        // The activity handles every copy, share and select button itself; onClick tells the
        // ninety buttons apart by view id.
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
        copyButton27.setOnClickListener(this);
        copyButton28.setOnClickListener(this);
        copyButton29.setOnClickListener(this);
        copyButton30.setOnClickListener(this);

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
        shareButton27.setOnClickListener(this);
        shareButton28.setOnClickListener(this);
        shareButton29.setOnClickListener(this);
        shareButton30.setOnClickListener(this);

        cardSelectButton0.setOnClickListener(this);
        cardSelectButton1.setOnClickListener(this);
        cardSelectButton2.setOnClickListener(this);
        cardSelectButton3.setOnClickListener(this);
        cardSelectButton4.setOnClickListener(this);
        cardSelectButton5.setOnClickListener(this);
        cardSelectButton6.setOnClickListener(this);
        cardSelectButton7.setOnClickListener(this);
        cardSelectButton8.setOnClickListener(this);
        cardSelectButton9.setOnClickListener(this);
        cardSelectButton10.setOnClickListener(this);
        cardSelectButton11.setOnClickListener(this);
        cardSelectButton12.setOnClickListener(this);
        cardSelectButton13.setOnClickListener(this);
        cardSelectButton14.setOnClickListener(this);
        cardSelectButton15.setOnClickListener(this);
        cardSelectButton16.setOnClickListener(this);
        cardSelectButton17.setOnClickListener(this);
        cardSelectButton18.setOnClickListener(this);
        cardSelectButton19.setOnClickListener(this);
        cardSelectButton20.setOnClickListener(this);
        cardSelectButton21.setOnClickListener(this);
        cardSelectButton22.setOnClickListener(this);
        cardSelectButton23.setOnClickListener(this);
        cardSelectButton24.setOnClickListener(this);
        cardSelectButton25.setOnClickListener(this);
        cardSelectButton26.setOnClickListener(this);
        cardSelectButton27.setOnClickListener(this);
        cardSelectButton28.setOnClickListener(this);
        cardSelectButton29.setOnClickListener(this);

        database = new DatabaseHelper(Love.this);
        // createDatabase must succeed before openDatabase; an IOException is rethrown as an Error,
        // which stops the activity instead of continuing with no card texts.
        try {
            database.createDatabase();
        } catch (IOException e) {
            throw new Error("Unable To create database");
        }
        database.openDatabase();
        // The list is read once per creation of the activity and is not reloaded in onStart.
        cardTexts = database.getEmojiList();

        // Entry textOffset + N fills card N; with textOffset at 0, card 5 shows entry 5 and card
        // 29 shows entry 29, so the list needs at least 30 entries or the last get calls throw.
        cardText0.setText((CharSequence) cardTexts.get(textOffset));
        cardText1.setText((CharSequence) cardTexts.get(textOffset + 1));
        cardText2.setText((CharSequence) cardTexts.get(textOffset + 2));
        cardText3.setText((CharSequence) cardTexts.get(textOffset + 3));
        cardText4.setText((CharSequence) cardTexts.get(textOffset + 4));
        cardText5.setText((CharSequence) cardTexts.get(textOffset + 5));
        cardText6.setText((CharSequence) cardTexts.get(textOffset + 6));
        cardText7.setText((CharSequence) cardTexts.get(textOffset + 7));
        cardText8.setText((CharSequence) cardTexts.get(textOffset + 8));
        cardText9.setText((CharSequence) cardTexts.get(textOffset + 9));
        cardText10.setText((CharSequence) cardTexts.get(textOffset + 10));
        cardText11.setText((CharSequence) cardTexts.get(textOffset + 11));
        cardText12.setText((CharSequence) cardTexts.get(textOffset + 12));
        cardText13.setText((CharSequence) cardTexts.get(textOffset + 13));
        cardText14.setText((CharSequence) cardTexts.get(textOffset + 14));
        cardText15.setText((CharSequence) cardTexts.get(textOffset + 15));
        cardText16.setText((CharSequence) cardTexts.get(textOffset + 16));
        cardText17.setText((CharSequence) cardTexts.get(textOffset + 17));
        cardText18.setText((CharSequence) cardTexts.get(textOffset + 18));
        cardText19.setText((CharSequence) cardTexts.get(textOffset + 19));
        cardText20.setText((CharSequence) cardTexts.get(textOffset + 20));
        cardText21.setText((CharSequence) cardTexts.get(textOffset + 21));
        cardText22.setText((CharSequence) cardTexts.get(textOffset + 22));
        cardText23.setText((CharSequence) cardTexts.get(textOffset + 23));
        cardText24.setText((CharSequence) cardTexts.get(textOffset + 24));
        cardText25.setText((CharSequence) cardTexts.get(textOffset + 25));
        cardText26.setText((CharSequence) cardTexts.get(textOffset + 26));
        cardText27.setText((CharSequence) cardTexts.get(textOffset + 27));
        cardText28.setText((CharSequence) cardTexts.get(textOffset + 28));
        cardText29.setText((CharSequence) cardTexts.get(textOffset + 29));

    }

    // Handles the result of a storage permission request
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Check if request is granted or not
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            //If granted call respective functions
            if (requestCode == 1) {
                // Request code 1 comes from a select button and resumes the save of the card
                // stored in selectedIndex; request code 2 comes from a share button and opens the
                // share dialog for shareIndex. onClick stored both indices right after asking, so
                // they already hold the tapped card when this result arrives.
                resetSelection();
            }
            if (requestCode == 2) {
                // The permission prompt replaces the share dialog that a granted tap would have
                // opened directly, so the user does not need to tap share again.
                showShareDialog();
            }
        } else {
            //If denied log it or explain the permissions
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // When shouldShowRequestPermissionRationale is true, the denial is only logged and
                // the tapped action is dropped; tapping the button again repeats the request.
                Log.d("permission", "a");
            } else {
                // Otherwise the rationale dialog offers a button that opens this app's settings
                // screen, where storage access can be granted by hand.
                showPermissionRationale();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The super call comes first; the check below then only reacts to returns from share
        // launches.
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is used for every share launch, image and text alike, so returning from
        // any share while stage is 3 opens the rate dialog; saves never pass through here.
        if (requestCode == 2 && stage == 3) {
            showRateDialog();
        }
    }


    // This will give message to allow permissions
    public void showPermissionRationale() {
        // The message is built with Html.fromHtml so the bold tags, colour and line breaks render
        // inside the dialog text.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(Html.fromHtml("<font color='#000000'>You may need to <b>ALLOW</b> the Permissions messages to continue.<br/><br/>\n" +
                "    Your Data is <b>NOT</b> shared with us. The information is Saved in <b>YOUR</b> device only.</font>"));
        // Not cancelable, so back or an outside tap cannot close it; the single positive button is
        // the only way out and it leads to app settings.
        builder.setCancelable(false);
        builder.setPositiveButton("Allow Permission",
                (dialog, which) -> openAppSettings(dialog, which));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    // This will give simple pop up messages
    public void showSimpleDialog() {
        // show is called before setContentView, because the custom layout has to replace the
        // dialog's content after the dialog has built its own view; the title feature is dropped
        // first, since window features must be requested before content is set.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        dialog.setContentView(R.layout.dialog_section_name_copy);
        dialog.setCancelable(true);
        dialog.setTitle("");
        Button copyShareButton = dialog.findViewById(R.id.copy_section_name_ok);
        // Only dismisses; the text was already placed on the clipboard in copySelectedText before
        // this confirmation appeared.
        copyShareButton.setOnClickListener(view -> dismissDialog(dialog, view));
    }

    // This is for exit dialogue
    public void showRateDialog() {
        try {
            // Builds the non-cancelable rate dialog. The dialog body and the rate button both
            // start the rating path, the never-show button stores stage 4, and the exit button
            // either restarts the prompt cycle or leaves the screen.
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.show();
            dialog.setContentView(R.layout.dialog_exit);
            dialog.setCancelable(false);
            Button rateButton = (Button) dialog.findViewById(R.id.exit_dialog_rate);
            Button dismissButton = (Button) dialog.findViewById(R.id.exit_dialog_never_show);
            Button exitButton = (Button) dialog.findViewById(R.id.exit_dialog_exit);
            // All four views are cast and used without null checks; a missing id throws, the catch
            // below prints it, and the dialog stays on screen with no listeners.
            LinearLayout dialogLayout = (LinearLayout) dialog.findViewById(R.id.dialogLayout);

            // A tap anywhere on the dialog body acts like the rate button, because
            // onRateOrBuyFirst and onRateOrBuySecond run the same steps.
            dialogLayout.setOnClickListener(view -> onRateOrBuyFirst(dialog,view));
            rateButton.setOnClickListener(view -> onRateOrBuySecond(dialog,view));
            dismissButton.setOnClickListener(view -> dismissAndMarkRated(dialog,view));
            // What the exit button does depends on stage and exitStage; onExitDialogClick holds
            // those rules.
            exitButton.setOnClickListener(view -> onExitDialogClick(dialog,view));
        }
        catch (Exception e){
            // Exceptions are only printed, so the caller, whether back handling or
            // onActivityResult, continues as if the dialog had opened.
            e.printStackTrace();
        }
    }


    //Shares a link to the app
   public void shareApp() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // Adds the flag to the send intent before the chooser is built from it.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        String sAux = "Emoji Art Sharing & Copy Paste";
        // The subject and body are fixed strings rather than shareSubject, so a change to the
        // share_subject resource does not affect this message.
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, sAux);
        sAux = "Check out this Emoji Art Sharing application and have fun " +
                " .Click the link to download now! \n\n https://play.google.com/store/apps/details?id=" +
                "com.example.EmojiArt";

        shareIntent.putExtra(Intent.EXTRA_TEXT, sAux);
        // The chooser lets the user pick the target app each time; the result is not awaited, so
        // this share never triggers the rate dialog.
        startActivity(Intent.createChooser(shareIntent, "Share link!"));
    }


    //This will show share Dialog
    public void showShareDialog() {
        // The ads flag is cleared before the dialog opens, so even cancelling the share dialog
        // leaves flag stored as false.
        clearAdsFlag();
        try {
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            // Shown before its layout is set, for the same reason as the other custom dialogs
            // here, and not cancelable, so only its three image buttons close it.
            dialog.show();
            dialog.setContentView(R.layout.dialog_share);
            dialog.setCancelable(false);
            ImageView shareTextImageButton = (ImageView) dialog.findViewById(R.id.img_share_text);
            ImageView shareImageImageButton = (ImageView) dialog.findViewById(R.id.img_share_image);
            ImageView cancelShareImageButton = (ImageView) dialog.findViewById(R.id.img_share_cancel);
            // The image and text choices each start their share before dismissing and both move
            // stage forward; cancel only dismisses and leaves stage as it was.
            shareImageImageButton.setOnClickListener(view -> onShareImageClick(dialog,view));
            shareTextImageButton.setOnClickListener(view -> onShareTextClick(dialog,view));
            cancelShareImageButton.setOnClickListener(view -> dismissOnly(dialog,view));
        }
        catch (Exception e){
            // A failure while building the dialog, such as a missing id, is printed and no share
            // happens, though the ads flag has already been cleared.
            e.printStackTrace();
        }
    }



    //This will share the image of the card selected for sharing
    public void shareCardImage() {
        // Counts this share toward the rate prompt: stage moves 0 to 1, 1 to 2 or 2 to 3 and is
        // stored under key; at 3 or 4 it stays. Reaching 3 also sets backState 0. Example: a new
        // user's third share stores stage 3, and coming back from that share opens the rate dialog
        // through onActivityResult.
        if (stage == 0) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", 1);
            editor.apply();
            stage = 1;
        } else if (stage == 1) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", 2);
            editor.apply();
            stage = 2;
        } else if (stage == 2) {
            // backState 0 lets the next back press open the rate dialog, provided the stored
            // exitStage is 2 and stage is not 4.
            backState = 0;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", 3);
            editor.apply();
            stage = 3;
        }

        // Starts null; if shareIndex matches no case, the null checks below skip compression and
        // an empty file is still written and shared.
        Bitmap bitmapImage = null;
        // shareIndex is one-based, so case K captures cacheLayout(K-1); for example shareIndex 6
        // reads cacheLayout5, which is the card_5 layout.
        switch (shareIndex) {
            case 1:
                // The drawing cache is enabled right before getDrawingCache so the view builds its
                // cached bitmap; clearDrawingCaches releases it once the share has been launched.
                cacheLayout0.setDrawingCacheEnabled(true);
                bitmapImage = cacheLayout0.getDrawingCache();
                break;
            case 2:
                cacheLayout1.setDrawingCacheEnabled(true);
                bitmapImage = cacheLayout1.getDrawingCache();
                break;
            case 3:
                cacheLayout2.setDrawingCacheEnabled(true);
                bitmapImage = cacheLayout2.getDrawingCache();
                break;
            case 4:
                cacheLayout3.setDrawingCacheEnabled(true);
                bitmapImage = cacheLayout3.getDrawingCache();
                break;
            case 5:
                cacheLayout4.setDrawingCacheEnabled(true);
                bitmapImage = cacheLayout4.getDrawingCache();
                break;
            case 6:
                cacheLayout5.setDrawingCacheEnabled(true);
                bitmapImage = cacheLayout5.getDrawingCache();
                break;
            case 7:
                cacheLayout6.setDrawingCacheEnabled(true);
                bitmapImage = cacheLayout6.getDrawingCache();
                break;
            case 8:
                cacheLayout7.setDrawingCacheEnabled(true);
                bitmapImage = cacheLayout7.getDrawingCache();
                break;
            case 9:
                cacheLayout8.setDrawingCacheEnabled(true);
                bitmapImage = cacheLayout8.getDrawingCache();
                break;
            case 10:
                cacheLayout9.setDrawingCacheEnabled(true);
                bitmapImage = cacheLayout9.getDrawingCache();
                break;
            case 11:
                cacheLayout10.setDrawingCacheEnabled(true);
                bitmapImage = cacheLayout10.getDrawingCache();
                break;
            case 12:
                cacheLayout11.setDrawingCacheEnabled(true);
                bitmapImage = cacheLayout11.getDrawingCache();
                break;
            case 13:
                cacheLayout12.setDrawingCacheEnabled(true);
                bitmapImage = cacheLayout12.getDrawingCache();
                break;
            case 14:
                cacheLayout13.setDrawingCacheEnabled(true);
                bitmapImage = cacheLayout13.getDrawingCache();
                break;
            // Case 15 follows the same rule and captures cacheLayout14, the layout of card_14.
            case 15:
                cacheLayout14.setDrawingCacheEnabled(true);
                bitmapImage = cacheLayout14.getDrawingCache();
                break;
            case 16:
                cacheLayout15.setDrawingCacheEnabled(true);
                bitmapImage = cacheLayout15.getDrawingCache();
                break;
            case 17:
                cacheLayout16.setDrawingCacheEnabled(true);
                bitmapImage = cacheLayout16.getDrawingCache();
                break;
            case 18:
                cacheLayout17.setDrawingCacheEnabled(true);
                bitmapImage = cacheLayout17.getDrawingCache();
                break;
            case 19:
                cacheLayout18.setDrawingCacheEnabled(true);
                bitmapImage = cacheLayout18.getDrawingCache();
                break;
            case 20:
                cacheLayout19.setDrawingCacheEnabled(true);
                bitmapImage = cacheLayout19.getDrawingCache();
                break;
            case 21:
                cacheLayout20.setDrawingCacheEnabled(true);
                bitmapImage = cacheLayout20.getDrawingCache();
                break;
            case 22:
                cacheLayout21.setDrawingCacheEnabled(true);
                bitmapImage = cacheLayout21.getDrawingCache();
                break;
            case 23:
                cacheLayout22.setDrawingCacheEnabled(true);
                bitmapImage = cacheLayout22.getDrawingCache();
                break;
            case 24:
                cacheLayout23.setDrawingCacheEnabled(true);
                bitmapImage = cacheLayout23.getDrawingCache();
                break;
            case 25:
                cacheLayout24.setDrawingCacheEnabled(true);
                bitmapImage = cacheLayout24.getDrawingCache();
                break;
            case 26:
                cacheLayout25.setDrawingCacheEnabled(true);
                bitmapImage = cacheLayout25.getDrawingCache();
                break;
            case 27:
                cacheLayout26.setDrawingCacheEnabled(true);
                bitmapImage = cacheLayout26.getDrawingCache();
                break;
            case 28:
                cacheLayout27.setDrawingCacheEnabled(true);
                bitmapImage = cacheLayout27.getDrawingCache();
                break;
            case 29:
                cacheLayout28.setDrawingCacheEnabled(true);
                bitmapImage = cacheLayout28.getDrawingCache();
                break;
            // Case 30 is the highest shareIndex and captures cacheLayout29, the last card.
            case 30:
                cacheLayout29.setDrawingCacheEnabled(true);
                bitmapImage = cacheLayout29.getDrawingCache();
                break;
        }
        // From Android 10 (API 29) on, the image goes into this app's own external Pictures
        // folder, which needs no storage permission; earlier versions write to the root of shared
        // external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File imagesFolder = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "my_images");
            // mkdirs creates my_images on first use and does nothing harmful when it already
            // exists.
            imagesFolder.mkdirs();

            // A fixed file name, so every share on these versions overwrites the previous
            // Card.png.
            File file = new File(imagesFolder, "Card.png");
            try {
                FileOutputStream outputStream = new FileOutputStream(file);
                if (bitmapImage != null) {
                    // PNG is lossless, so the quality argument of 100 has no effect on the output.
                    bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                }
                // flush and close run even when the bitmap was null, which leaves an empty
                // Card.png behind.
                outputStream.flush();
                outputStream.close();
            } catch (FileNotFoundException e) {
                // Write errors are only printed; the share below still goes ahead with whatever
                // file exists.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The authority is the running package name plus .provider; getUriForFile throws
            // unless a FileProvider with that authority is declared and exposes this folder.
            Uri uri = FileProvider.getUriForFile(Love.this, getApplicationContext().getPackageName() + ".provider", file);
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);

            // Grants the receiving app read access to the content URI, without which it could not
            // open the shared file.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("image/png");
            // Request code 2 routes the return through onActivityResult, which may open the rate
            // dialog at stage 3.
            startActivityForResult(Intent.createChooser(intent, "Share Image Via:"), 2);
            // The caches are destroyed after the chooser is launched; the PNG was already written,
            // so the shared file is not affected.
            clearDrawingCaches();
        } else {
            // Before Android 10 the file goes to the root of shared external storage, which is why
            // onClick asks for write permission on these versions.
            File dir = Environment.getExternalStorageDirectory();
            File myDir = new File(dir.getAbsolutePath());
            // Also a fixed name, so each share on older devices overwrites the same JPEG file.
            File file = new File(myDir, "Love Emoji Art" + "1" + ".jpeg");
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                // This branch writes through the outputStream field rather than a local variable.
                outputStream = new FileOutputStream(file);
                if (bitmapImage != null) {
                    // JPEG at quality 60 gives a smaller file than the PNG written on newer
                    // versions, at some cost in detail.
                    bitmapImage.compress(Bitmap.CompressFormat.JPEG, 60, outputStream);
                }
                outputStream.flush();
                outputStream.close();
                // This branch passes a fixed authority string, while the newer branch builds it
                // from getPackageName; getUriForFile throws if no provider is declared under the
                // given authority.
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(Love.this,
                        "com.example.EmojiArt.provider", file));
                intent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                // Sent through a chooser with request code 2, the same code the newer branch uses,
                // so onActivityResult treats both alike.
                startActivityForResult(Intent.createChooser(intent, "share Via"), 2);
                clearDrawingCaches();
            } catch (IOException e) {
                // An IOException here skips both the share and the cache cleanup, since both calls
                // sit inside the try.
                e.printStackTrace();
            }
        }
    }


    //This will share the text of the card selected for sharing
    private void shareCardText() {
        // Maps the one-based shareIndex to text view shareIndex-1, the same mapping
        // copySelectedText uses for copyIndex; shareIndex 1 reads cardText0 and shareIndex 30
        // reads cardText29.
        switch (shareIndex) {
            case 1:
                copiedText = cardText0.getText().toString();
                break;
            case 2:
                copiedText = cardText1.getText().toString();
                break;
            case 3:
                copiedText = cardText2.getText().toString();
                break;
            case 4:
                copiedText = cardText3.getText().toString();
                break;
            case 5:
                copiedText = cardText4.getText().toString();
                break;
            case 6:
                copiedText = cardText5.getText().toString();
                break;
            case 7:
                copiedText = cardText6.getText().toString();
                break;
            case 8:
                copiedText = cardText7.getText().toString();
                break;
            case 9:
                copiedText = cardText8.getText().toString();
                break;
            case 10:
                copiedText = cardText9.getText().toString();
                break;
            case 11:
                copiedText = cardText10.getText().toString();
                break;
            case 12:
                copiedText = cardText11.getText().toString();
                break;
            case 13:
                copiedText = cardText12.getText().toString();
                break;
            case 14:
                copiedText = cardText13.getText().toString();
                break;
            case 15:
                copiedText = cardText14.getText().toString();
                break;
            case 16:
                copiedText = cardText15.getText().toString();
                break;
            case 17:
                copiedText = cardText16.getText().toString();
                break;
            case 18:
                copiedText = cardText17.getText().toString();
                break;
            case 19:
                copiedText = cardText18.getText().toString();
                break;
            case 20:
                copiedText = cardText19.getText().toString();
                break;
            case 21:
                copiedText = cardText20.getText().toString();
                break;
            case 22:
                copiedText = cardText21.getText().toString();
                break;
            case 23:
                copiedText = cardText22.getText().toString();
                break;
            case 24:
                copiedText = cardText23.getText().toString();
                break;
            case 25:
                copiedText = cardText24.getText().toString();
                break;
            case 26:
                copiedText = cardText25.getText().toString();
                break;
            case 27:
                copiedText = cardText26.getText().toString();
                break;
            case 28:
                copiedText = cardText27.getText().toString();
                break;
            case 29:
                copiedText = cardText28.getText().toString();
                break;
            case 30:
                copiedText = cardText29.getText().toString();
                break;
        }

        // Unlike the image shares, the text intent is started without a chooser, so the system
        // decides how to offer target apps.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
        // Concatenating with an empty string turns a null copiedText into the text null instead of
        // putting a null extra.
        shareIntent.putExtra(Intent.EXTRA_TEXT, copiedText + "");

        // Request code 2 sends the return through onActivityResult, so text shares count toward
        // the stage 3 rate prompt the same way image shares do.
        startActivityForResult(shareIntent, 2);
    }

    //This will share the text of the card selected for sharing after updating the stage
    public void shareCardTextWithState() {
        // Same stage steps as shareCardImage, so a text share and an image share count equally
        // toward reaching stage 3.
        if (stage == 0) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", 1);
            editor.apply();
            stage = 1;
        } else if (stage == 1) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", 2);
            editor.apply();
            stage = 2;
        } else if (stage == 2) {
            // Reaching stage 3 here also sets backState 0, so back can open the rate dialog when
            // exitStage is 2.
            backState=0;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", 3);
            editor.apply();
            stage = 3;
        }

        // Every case from 1 to 30 calls shareCardText, so the switch only filters out values
        // outside that range; with such a value nothing is shared, although stage has already
        // moved forward.
        switch (shareIndex) {
            case 1:
                shareCardText();
                break;
            case 2:
                shareCardText();
                break;
            case 3:
                shareCardText();
                break;
            case 4:
                shareCardText();
                break;
            case 5:
                shareCardText();
                break;
            case 6:
                shareCardText();
                break;
            case 7:
                shareCardText();
                break;
            case 8:
                shareCardText();
                break;
            case 9:
                shareCardText();
                break;
            case 10:
                shareCardText();
                break;
            case 11:
                shareCardText();
                break;
            case 12:
                shareCardText();
                break;
            case 13:
                shareCardText();
                break;
            case 14:
                shareCardText();
                break;
            case 15:
                shareCardText();
                break;
            case 16:
                shareCardText();
                break;
            case 17:
                shareCardText();
                break;
            case 18:
                shareCardText();
                break;
            case 19:
                shareCardText();
                break;
            case 20:
                shareCardText();
                break;
            case 21:
                shareCardText();
                break;
            case 22:
                shareCardText();
                break;
            case 23:
                shareCardText();
                break;
            case 24:
                shareCardText();
                break;
            case 25:
                shareCardText();
                break;
            case 26:
                shareCardText();
                break;
            case 27:
                shareCardText();
                break;
            case 28:
                shareCardText();
                break;
            case 29:
                shareCardText();
                break;
            case 30:
                shareCardText();
                break;
        }
    }

    //This will clear the drawn cards on share clicked
    private void clearDrawingCaches() {
        // Frees the drawing caches of all thirty cards, since shareCardImage enables the cache on
        // whichever card it captured and does not keep track of which one that was.
        cacheLayout0.destroyDrawingCache();
        cacheLayout1.destroyDrawingCache();
        cacheLayout2.destroyDrawingCache();
        cacheLayout3.destroyDrawingCache();
        cacheLayout4.destroyDrawingCache();
        cacheLayout5.destroyDrawingCache();
        cacheLayout6.destroyDrawingCache();
        cacheLayout7.destroyDrawingCache();
        cacheLayout8.destroyDrawingCache();
        cacheLayout9.destroyDrawingCache();
        cacheLayout10.destroyDrawingCache();
        cacheLayout11.destroyDrawingCache();
        cacheLayout12.destroyDrawingCache();
        cacheLayout13.destroyDrawingCache();
        cacheLayout14.destroyDrawingCache();
        cacheLayout15.destroyDrawingCache();
        cacheLayout16.destroyDrawingCache();
        cacheLayout17.destroyDrawingCache();
        cacheLayout18.destroyDrawingCache();
        cacheLayout19.destroyDrawingCache();
        cacheLayout20.destroyDrawingCache();
        cacheLayout21.destroyDrawingCache();
        cacheLayout22.destroyDrawingCache();
        cacheLayout23.destroyDrawingCache();
        cacheLayout24.destroyDrawingCache();
        cacheLayout25.destroyDrawingCache();
        cacheLayout26.destroyDrawingCache();
        cacheLayout27.destroyDrawingCache();
        cacheLayout28.destroyDrawingCache();
        cacheLayout29.destroyDrawingCache();
    }


    //Requests the rating flow and hands the result on
    public void requestConsentInfo() {
        // Asks the Play Core review manager for an in-app review flow; the name speaks of consent,
        // but the code only requests the review info and passes the result to onBillingReady.
        com.google.android.play.core.review.ReviewManager consentInformation = com.google.android.play.core.review.ReviewManagerFactory.create(this);
        consentInformation
                .requestReviewFlow()
                .addOnCompleteListener(result -> onBillingReady(consentInformation, result));
    }


    //Launches the flow on success, otherwise resets the stored stage
    private void onBillingReady(com.google.android.play.core.review.ReviewManager consentInformation, Task result) {
        // Despite its name this is a review step. A successful request goes on to launch the
        // review flow; a failed one restarts the prompt cycle.
        if (result.isSuccessful()) {
            onBillingServiceConnected(consentInformation, result);
        } else {
            // purchaseState is reset in memory only; key2 is not written here, so the next onStart
            // restores the stored value.
            purchaseState = 0;
            backState = 2;
            // stage and key1 go back to 0, so three more saves or shares are needed before stage 3
            // and the next rate prompt, and backState 2 keeps the following back press from
            // reopening the dialog.
            stage = 0;
            // prefs is fetched again from MyPref; it names the same file opened in onCreate and
            // onStart.
            prefs = getSharedPreferences("MyPref",MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", stage);
            editor.putInt("key1",0);
            editor.apply();
        }
    }


    //Launches the flow and stores whether it completed successfully
    private void onBillingServiceConnected(com.google.android.play.core.review.ReviewManager consentInformation, Task result) {
        // getResult supplies the review info from the earlier request. The completion callback
        // reports only whether the flow ran to its end, not whether the user left a rating.
        consentInformation
                .launchReviewFlow(this, (com.google.android.play.core.review.ReviewInfo) result.getResult())
                .addOnCompleteListener(
                        subscription -> {
                            if (subscription.isSuccessful()) {
                                // A completed flow stores purchaseState 3 under key2; any nonzero
                                // value makes the rate dialog open the store page instead of
                                // requesting the flow again.
                                purchaseState = 3;
                            } else {
                                // A failed launch stores 0, so the next rate tap requests the
                                // review flow again.
                                purchaseState = 0;
                            }

                            prefs = getSharedPreferences("MyPref",MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putInt("key2", purchaseState);
                            editor.apply();
                        });
    }


    //Initialise billing client
    private void initBilling() {
        // Set up the billing client
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)
                .build();

        // The connection is asynchronous; products are queried only when setup finishes with
        // response code 0, and nothing is queried for any other code.
        billingClient.startConnection(new com.android.billingclient.api.BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(com.android.billingclient.api.BillingResult billingResult) {
                if (billingResult.getResponseCode() == 0) {
                    queryPurchases();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }


    //Queries the sku details of the ad removal item
    public void queryPurchases() {
        // Despite the name this queries product details, not owned purchases: a single in-app
        // product whose id is stop.ads.
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        List<String> skuList = new ArrayList<>();
        skuList.add("stop.ads");
        params.setSkusList(skuList).setType("inapp");
        // The details arrive in a callback and are handed to bindPurchaseOptions together with the
        // result code.
        billingClient.querySkuDetailsAsync(params.build(), (billingResult, skuDetailsList) -> bindPurchaseOptions(billingResult, skuDetailsList));
    }


    //Binds the purchase flow to the purchase views
    private void bindPurchaseOptions(com.android.billingclient.api.BillingResult billingResult, List skuDetailsList) {
        // The four purchase targets are bound only for response code 0 with a non-null list;
        // otherwise purchaseImage keeps its no-op listener and the containers get no listener from
        // here.
        if (billingResult.getResponseCode() == 0 &&
                skuDetailsList != null) {
            // All four targets launch the same product, since every purchase method takes element
            // 0 of the list; the native ad containers double as buy buttons.
            purchaseImage.setOnClickListener(view -> purchaseFirstSku(skuDetailsList, view));
            nativeAdContainer1.setOnClickListener(view -> purchaseSecondSku(skuDetailsList, view));
            nativeAdContainer2.setOnClickListener(view -> purchaseThirdSku(skuDetailsList, view));
            nativeAdContainer3.setOnClickListener(view -> purchaseFourthSku(skuDetailsList, view));
        }
    }


    //Launches the purchase flow for the first sku
    private void purchaseFirstSku(List skuDetailsList, View view) {
        // An empty list makes get(0) throw; the catch prints it and no purchase flow starts. The
        // outcome of a launched flow arrives later in onPurchasesUpdated.
        try {
            com.android.billingclient.api.BillingFlowParams flowParams = com.android.billingclient.api.BillingFlowParams.newBuilder()
                    .setSkuDetails((SkuDetails) skuDetailsList.get(0))
                    .build();
            billingClient.launchBillingFlow(Love.this, flowParams)
                    .getResponseCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //Launches the purchase flow for the first sku
    private void purchaseSecondSku(List skuDetailsList, View view) {
        // Same steps as purchaseFirstSku, reached by tapping nativeAdContainer1, and it also uses
        // element 0.
        try {
            com.android.billingclient.api.BillingFlowParams flowParams = com.android.billingclient.api.BillingFlowParams.newBuilder()
                    .setSkuDetails((SkuDetails) skuDetailsList.get(0))
                    .build();

            billingClient.launchBillingFlow(Love.this, flowParams)
                    .getResponseCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //Launches the purchase flow for the first sku
    private void purchaseThirdSku(List skuDetailsList, View view) {
        // Same steps again, reached by tapping nativeAdContainer2.
        try {
            com.android.billingclient.api.BillingFlowParams flowParams = com.android.billingclient.api.BillingFlowParams.newBuilder()
                    .setSkuDetails((SkuDetails) skuDetailsList.get(0))
                    .build();

            billingClient.launchBillingFlow(Love.this, flowParams)
                    .getResponseCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //Launches the purchase flow for the first sku
    private void purchaseFourthSku(List skuDetailsList, View view) {
        // Same steps again, reached by tapping nativeAdContainer3.
        try {
            com.android.billingclient.api.BillingFlowParams flowParams = com.android.billingclient.api.BillingFlowParams.newBuilder()
                    .setSkuDetails((SkuDetails) skuDetailsList.get(0))
                    .build();

            billingClient.launchBillingFlow(Love.this, flowParams)
                    .getResponseCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //this will be called when purchases are updated
    @Override
    public void onPurchasesUpdated(com.android.billingclient.api.BillingResult responseCode, List purchases) {
        // Response code 0 with at least one purchase in state 1 counts as bought: check is stored
        // false, this screen closes and Categories opens. Every purchase in the list is then
        // passed to acknowledgePurchase, which acts only on state 1.
        if (responseCode.getResponseCode() == 0) {
            boolean purchased = false;
            if (purchases != null) {
                // The loop does not stop at the first match; one matching purchase is enough and
                // later ones change nothing.
                for (Purchase purchase : (List<Purchase>) purchases) {
                    if (purchase.getPurchaseState() == 1) {
                        purchased = true;
                    }
                }
            }
            if (purchased) {
                SharedPreferences.Editor editor = paymentPrefs.edit();
                editor.putBoolean("check",false);
                editor.apply();
                paymentCheck = false;
                // finish only schedules the close, so the rest of this callback, including the
                // consume calls below, still runs after it.
                finish();
                startActivity(new Intent(getApplicationContext(),Categories.class));
            }
            // Acknowledge each purchase
            if (purchases != null) {
                // Runs whether or not a purchase matched; a null list skips it.
                for (Purchase purchase : (List<Purchase>) purchases) {
                    acknowledgePurchase(purchase);
                }
            }

        } else if (responseCode.getResponseCode() == 1) {
            // Code 1 is only logged, leaving the ad state unchanged.
            Log.d("Payment","Cancel");
        } else if (responseCode.getResponseCode() == 7) {
            // Code 7 also stores check as false, but without finishing, so ads already on screen
            // stay until this screen is created again and reads the new value.
            SharedPreferences.Editor editor = paymentPrefs.edit();
            editor.putBoolean("check",false);
            editor.apply();
            paymentCheck = false;
        }
    }


    /**
     * Acknowledges a purchase once it is in the purchased state.
     */
    void acknowledgePurchase(Purchase purchase) {
        // Uses ConsumeParams and consumeAsync, so the product is consumed rather than only
        // acknowledged; a consumed in-app product can be bought again later.
        if (purchase.getPurchaseState() == 1) {
            com.android.billingclient.api.ConsumeParams acknowledgePurchaseParams = com.android.billingclient.api.ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();
            // The listener forwards the result to onAcknowledged; the token argument arrives under
            // the name billingResponseCode.
            com.android.billingclient.api.ConsumeResponseListener listener = (billingResult, billingResponseCode) -> onAcknowledged(billingResult, billingResponseCode);
            billingClient.consumeAsync(acknowledgePurchaseParams, listener);
        }
    }


    //Called when the purchase acknowledgement returns
    private void onAcknowledged(com.android.billingclient.api.BillingResult billingResult, String billingResponseCode) {
        // The debug message is logged for every result. Only code 0 stores check as false,
        // repeating what onPurchasesUpdated already did for a bought product.
        Log.i("ContentValues", billingResult.getDebugMessage());
        if (billingResult.getResponseCode() == 0) {
            SharedPreferences.Editor editor = paymentPrefs.edit();
            editor.putBoolean("check",false);
            editor.apply();
            paymentCheck = false;
        }
    }


    //initialise and load interstitial ads
    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad unit id comes from the interstitial_ad_unit_id string resource.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(this, getString(R.string.interstitial_ad_unit_id), adRequest,
                new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // Handle the error
                        Log.i("MainActivity", adError.getMessage());
                        // Set to null so showInterstitialOrFinish falls back to a plain finish.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                        onInterstitialLoaded(ad);
                    }

                    public void onInterstitialLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                        // The parameter shadows the field of the same name, so the field is
                        // reached through Love.this.
                        Love.this.interstitialAd = interstitialAd;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                backState=2;
                                Love.this.interstitialAd = null;
                                // Categories.countdownSeconds is what onBackPressed tests; only
                                // when it is 0 does back try to show an interstitial.
                                Categories.startCountdown();
                                finish();
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                // Called when fullscreen content failed to show.
                                Love.this.interstitialAd = null;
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


    //Shows the interstitial ad if loaded, otherwise finishes
    private void showInterstitialOrFinish() {
        // Called from onBackPressed only when Categories.countdownSeconds is 0. When an ad is
        // shown, finishing is left to its full-screen callbacks.
        if (interstitialAd != null) {
            interstitialAd.show(Love.this);
        } else {
            // No ad is ready, either because none loaded or because ads are off after a purchase,
            // so the screen closes at once.
            finish();
        }
    }

    // Clears the ads flag
    public void clearAdsFlag(){
        // apply writes the stored value in the background, while the in-memory adsFlag is updated
        // at once.
        SharedPreferences.Editor editor = adsPrefs.edit();
        editor.putBoolean("flag",false);
        editor.apply();
        adsFlag = false;
    }


    //Updates the stage and saves the selected card as an image in Pictures
    public void resetSelection() {
        // Despite its name this saves the card at selectedIndex: it moves stage forward like the
        // share methods, clears the ads flag, draws the card into a new bitmap, writes it as JPEG
        // to the public Pictures folder, ticks the card's select button, shows the saved dialog
        // and finally asks the media scanner to index the file.
        if (stage == 0) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", 1);
            editor.apply();
            stage = 1;
        } else if (stage == 1) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", 2);
            editor.apply();
            stage = 2;
        } else if (stage == 2) {
            // Reaching stage 3 on a save sets backState 0 as well, the same as on a share.
            backState = 0;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", 3);
            editor.apply();
            stage = 3;
        }

        // Cleared on every save, whether or not the file write later succeeds.
        clearAdsFlag();

        Bitmap bitmapImage = null;

        // Uses the shared Pictures directory on every Android version; on API 29 and below onClick
        // asks for write permission first, while later versions come straight here.
        String folder = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).toString();

        File myDir = new File(folder);
        // mkdirs makes sure the Pictures folder exists before a file name is chosen in it.
        myDir.mkdirs();

        Random generator = new Random();

        // Picks a name Image-n.jpg with n from 0 to 9999; for example n = 4821 gives
        // Image-4821.jpg. The loop draws again while that name exists, so a save does not
        // overwrite an earlier image.
        int n = 10000;
        n = generator.nextInt(n);

        String fname = "Image-" + n + ".jpg";
        File file = new File(myDir, fname);
        while (file.exists()) {
            n = generator.nextInt(10000);
            file = new File(myDir, "Image-" + n + ".jpg");
        }
        // saved becomes true only after the file has been written and closed, so the catch can
        // tell a failed write from a later failure while building the dialog.
        boolean saved = false;
        try {

            // selectedIndex is zero-based, so case N draws cardLayoutN directly; an index outside
            // 0 to 29 leaves bitmapImage null and an empty file is written.
            switch (selectedIndex) {

                case 0:
                    LinearLayout joinedImage = cardLayout0;
                    // A new ARGB_8888 bitmap the size of the laid-out card; createBitmap throws if
                    // the card has zero width or height, and the catch then shows the unable to
                    // save message.
                    bitmapImage = Bitmap.createBitmap(joinedImage.getWidth(),
                            joinedImage.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmapImage);
                    // draw renders the card with its current background and text onto the bitmap;
                    // unlike the share path it does not use the drawing cache.
                    joinedImage.draw(canvas);
                    // The tick and the disabled state mark card 0 as saved;
                    // resetSelectionHighlights below sets the same state again after clearing the
                    // other cards.
                    cardSelectButton0.setBackgroundResource(R.drawable.tick_image);
                    cardSelectButton0.setEnabled(false);
                    break;

                case 1:
                    joinedImage = cardLayout1;
                    bitmapImage = Bitmap.createBitmap(joinedImage.getWidth(),
                            joinedImage.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(bitmapImage);
                    joinedImage.draw(canvas);
                    cardSelectButton1.setBackgroundResource(R.drawable.tick_image);
                    cardSelectButton1.setEnabled(false);
                    break;

                case 2:
                    joinedImage = cardLayout2;
                    bitmapImage = Bitmap.createBitmap(joinedImage.getWidth(),
                            joinedImage.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(bitmapImage);
                    joinedImage.draw(canvas);
                    cardSelectButton2.setBackgroundResource(R.drawable.tick_image);
                    cardSelectButton2.setEnabled(false);
                    break;

                case 3:
                    joinedImage = cardLayout3;
                    bitmapImage = Bitmap.createBitmap(joinedImage.getWidth(),
                            joinedImage.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(bitmapImage);
                    joinedImage.draw(canvas);
                    cardSelectButton3.setBackgroundResource(R.drawable.tick_image);
                    cardSelectButton3.setEnabled(false);
                    break;

                case 4:
                    joinedImage = cardLayout4;
                    bitmapImage = Bitmap.createBitmap(joinedImage.getWidth(),
                            joinedImage.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(bitmapImage);
                    joinedImage.draw(canvas);
                    cardSelectButton4.setBackgroundResource(R.drawable.tick_image);
                    cardSelectButton4.setEnabled(false);
                    break;

                case 5:
                    joinedImage = cardLayout5;
                    bitmapImage = Bitmap.createBitmap(joinedImage.getWidth(),
                            joinedImage.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(bitmapImage);
                    joinedImage.draw(canvas);
                    cardSelectButton5.setBackgroundResource(R.drawable.tick_image);
                    cardSelectButton5.setEnabled(false);
                    break;

                case 6:
                    joinedImage = cardLayout6;
                    bitmapImage = Bitmap.createBitmap(joinedImage.getWidth(),
                            joinedImage.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(bitmapImage);
                    joinedImage.draw(canvas);
                    cardSelectButton6.setBackgroundResource(R.drawable.tick_image);
                    cardSelectButton6.setEnabled(false);
                    break;

                case 7:
                    joinedImage = cardLayout7;
                    bitmapImage = Bitmap.createBitmap(joinedImage.getWidth(),
                            joinedImage.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(bitmapImage);
                    joinedImage.draw(canvas);
                    cardSelectButton7.setBackgroundResource(R.drawable.tick_image);
                    cardSelectButton7.setEnabled(false);
                    break;

                case 8:
                    joinedImage = cardLayout8;
                    bitmapImage = Bitmap.createBitmap(joinedImage.getWidth(),
                            joinedImage.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(bitmapImage);
                    joinedImage.draw(canvas);
                    cardSelectButton8.setBackgroundResource(R.drawable.tick_image);
                    cardSelectButton8.setEnabled(false);
                    break;

                case 9:
                    joinedImage = cardLayout9;
                    bitmapImage = Bitmap.createBitmap(joinedImage.getWidth(),
                            joinedImage.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(bitmapImage);
                    joinedImage.draw(canvas);
                    cardSelectButton9.setBackgroundResource(R.drawable.tick_image);
                    cardSelectButton9.setEnabled(false);
                    break;

                case 10:
                    joinedImage = cardLayout10;
                    bitmapImage = Bitmap.createBitmap(joinedImage.getWidth(),
                            joinedImage.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(bitmapImage);
                    joinedImage.draw(canvas);
                    cardSelectButton10.setBackgroundResource(R.drawable.tick_image);
                    cardSelectButton10.setEnabled(false);
                    break;

                case 11:
                    joinedImage = cardLayout11;
                    bitmapImage = Bitmap.createBitmap(joinedImage.getWidth(),
                            joinedImage.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(bitmapImage);
                    joinedImage.draw(canvas);
                    cardSelectButton11.setBackgroundResource(R.drawable.tick_image);
                    cardSelectButton11.setEnabled(false);
                    break;

                case 12:
                    joinedImage = cardLayout12;
                    bitmapImage = Bitmap.createBitmap(joinedImage.getWidth(),
                            joinedImage.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(bitmapImage);
                    joinedImage.draw(canvas);
                    cardSelectButton12.setBackgroundResource(R.drawable.tick_image);
                    cardSelectButton12.setEnabled(false);
                    break;

                case 13:
                    joinedImage = cardLayout13;
                    bitmapImage = Bitmap.createBitmap(joinedImage.getWidth(),
                            joinedImage.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(bitmapImage);
                    joinedImage.draw(canvas);
                    cardSelectButton13.setBackgroundResource(R.drawable.tick_image);
                    cardSelectButton13.setEnabled(false);
                    break;

                case 14:
                    joinedImage = cardLayout14;
                    bitmapImage = Bitmap.createBitmap(joinedImage.getWidth(),
                            joinedImage.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(bitmapImage);
                    joinedImage.draw(canvas);
                    cardSelectButton14.setBackgroundResource(R.drawable.tick_image);
                    cardSelectButton14.setEnabled(false);
                    break;

                // Case 15 draws cardLayout15 and ticks cardSelectButton15, since select numbering
                // needs no offset.
                case 15:
                    joinedImage = cardLayout15;
                    bitmapImage = Bitmap.createBitmap(joinedImage.getWidth(),
                            joinedImage.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(bitmapImage);
                    joinedImage.draw(canvas);
                    cardSelectButton15.setBackgroundResource(R.drawable.tick_image);
                    cardSelectButton15.setEnabled(false);
                    break;

                case 16:
                    joinedImage = cardLayout16;
                    bitmapImage = Bitmap.createBitmap(joinedImage.getWidth(),
                            joinedImage.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(bitmapImage);
                    joinedImage.draw(canvas);
                    cardSelectButton16.setBackgroundResource(R.drawable.tick_image);
                    cardSelectButton16.setEnabled(false);
                    break;

                case 17:
                    joinedImage = cardLayout17;
                    bitmapImage = Bitmap.createBitmap(joinedImage.getWidth(),
                            joinedImage.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(bitmapImage);
                    joinedImage.draw(canvas);
                    cardSelectButton17.setBackgroundResource(R.drawable.tick_image);
                    cardSelectButton17.setEnabled(false);
                    break;

                case 18:
                    joinedImage = cardLayout18;
                    bitmapImage = Bitmap.createBitmap(joinedImage.getWidth(),
                            joinedImage.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(bitmapImage);
                    joinedImage.draw(canvas);
                    cardSelectButton18.setBackgroundResource(R.drawable.tick_image);
                    cardSelectButton18.setEnabled(false);
                    break;

                case 19:
                    joinedImage = cardLayout19;
                    bitmapImage = Bitmap.createBitmap(joinedImage.getWidth(),
                            joinedImage.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(bitmapImage);
                    joinedImage.draw(canvas);
                    cardSelectButton19.setBackgroundResource(R.drawable.tick_image);
                    cardSelectButton19.setEnabled(false);
                    break;

                case 20:
                    joinedImage = cardLayout20;
                    bitmapImage = Bitmap.createBitmap(joinedImage.getWidth(),
                            joinedImage.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(bitmapImage);
                    joinedImage.draw(canvas);
                    cardSelectButton20.setBackgroundResource(R.drawable.tick_image);
                    cardSelectButton20.setEnabled(false);
                    break;

                case 21:
                    joinedImage = cardLayout21;
                    bitmapImage = Bitmap.createBitmap(joinedImage.getWidth(),
                            joinedImage.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(bitmapImage);
                    joinedImage.draw(canvas);
                    cardSelectButton21.setBackgroundResource(R.drawable.tick_image);
                    cardSelectButton21.setEnabled(false);
                    break;

                case 22:
                    joinedImage = cardLayout22;
                    bitmapImage = Bitmap.createBitmap(joinedImage.getWidth(),
                            joinedImage.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(bitmapImage);
                    joinedImage.draw(canvas);
                    cardSelectButton22.setBackgroundResource(R.drawable.tick_image);
                    cardSelectButton22.setEnabled(false);
                    break;

                case 23:
                    joinedImage = cardLayout23;
                    bitmapImage = Bitmap.createBitmap(joinedImage.getWidth(),
                            joinedImage.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(bitmapImage);
                    joinedImage.draw(canvas);
                    cardSelectButton23.setBackgroundResource(R.drawable.tick_image);
                    cardSelectButton23.setEnabled(false);
                    break;

                case 24:
                    joinedImage = cardLayout24;
                    bitmapImage = Bitmap.createBitmap(joinedImage.getWidth(),
                            joinedImage.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(bitmapImage);
                    joinedImage.draw(canvas);
                    cardSelectButton24.setBackgroundResource(R.drawable.tick_image);
                    cardSelectButton24.setEnabled(false);
                    break;

                case 25:
                    joinedImage = cardLayout25;
                    bitmapImage = Bitmap.createBitmap(joinedImage.getWidth(),
                            joinedImage.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(bitmapImage);
                    joinedImage.draw(canvas);
                    cardSelectButton25.setBackgroundResource(R.drawable.tick_image);
                    cardSelectButton25.setEnabled(false);
                    break;

                case 26:
                    joinedImage = cardLayout26;
                    bitmapImage = Bitmap.createBitmap(joinedImage.getWidth(),
                            joinedImage.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(bitmapImage);
                    joinedImage.draw(canvas);
                    cardSelectButton26.setBackgroundResource(R.drawable.tick_image);
                    cardSelectButton26.setEnabled(false);
                    break;

                case 27:
                    joinedImage = cardLayout27;
                    bitmapImage = Bitmap.createBitmap(joinedImage.getWidth(),
                            joinedImage.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(bitmapImage);
                    joinedImage.draw(canvas);
                    cardSelectButton27.setBackgroundResource(R.drawable.tick_image);
                    cardSelectButton27.setEnabled(false);
                    break;

                case 28:
                    joinedImage = cardLayout28;
                    bitmapImage = Bitmap.createBitmap(joinedImage.getWidth(),
                            joinedImage.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(bitmapImage);
                    joinedImage.draw(canvas);
                    cardSelectButton28.setBackgroundResource(R.drawable.tick_image);
                    cardSelectButton28.setEnabled(false);
                    break;

                // The last case is 29; there is no case 30 because selectedIndex, unlike
                // shareIndex, stops at 29.
                case 29:
                    joinedImage = cardLayout29;
                    bitmapImage = Bitmap.createBitmap(joinedImage.getWidth(),
                            joinedImage.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas = new Canvas(bitmapImage);
                    joinedImage.draw(canvas);
                    cardSelectButton29.setBackgroundResource(R.drawable.tick_image);
                    cardSelectButton29.setEnabled(false);
                    break;
            }

            // Runs after the switch so only the card just saved keeps a tick; a card saved earlier
            // goes back to the unselected image and can be selected again.
            resetSelectionHighlights();

            // try-with-resources closes the stream even when compress or flush throws; that
            // exception then reaches the outer catch with saved still false.
            try (FileOutputStream out = new FileOutputStream(file)) {
                if (bitmapImage != null) {
                    // JPEG at quality 90, higher than the quality 60 used for older-device image
                    // shares.
                    bitmapImage.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                out.flush();
            }
            saved = true;

            // The saved dialog is not cancelable. Its share button opens the share dialog for the
            // same card, using the shareIndex set together with selectedIndex in onClick, and its
            // cancel button may lead to the rate dialog at stage 3.
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.show();
            // Content is set after show, as in the other custom dialogs of this screen.
            dialog.setContentView(R.layout.dialog_image_saved);
            dialog.setCancelable(false);
            dialog.setTitle("");
            Button saveShareButton = dialog.findViewById(R.id.copy_section_name_ok);
            Button saveCancelButton = dialog.findViewById(R.id.save_image_dialog_cancel);
            saveShareButton.setOnClickListener(view -> dismissAndShowShareDialog(dialog,view));
            // The cancel button also dismisses; only what follows the dismiss differs between the
            // two buttons.
            saveCancelButton.setOnClickListener(view -> dismissThenPrompt(dialog,view));
        } catch (Exception e) {
            e.printStackTrace();
            // A failure before the write finished shows a toast and returns, skipping the media
            // scan; once the file is written, the scan still runs even if building the dialog
            // failed. The finally block runs in both cases.
            if (!saved) {
                Toast.makeText(Love.this, "Unable to save image", Toast.LENGTH_SHORT).show();
                return;
            }
        } finally {
            // Frees any drawing caches on the card layouts; these are the same views as the
            // cacheLayout fields, so this also releases caches left over from image shares.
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
            cardLayout29.destroyDrawingCache();
        }

        // Asks the media scanner to index the new JPEG so it shows up in gallery apps; the
        // callback only logs the path and the resulting URI.
        MediaScannerConnection.scanFile(Love.this, new String[]{file.toString()}, null,
                (path, uri) -> {
                    Log.i("ExternalStorage", "Scanned " + path + ":");
                    Log.i("ExternalStorage", "-> uri=" + uri);
                });
    }


    //Re-enables all select buttons and marks the selected one
    public void resetSelectionHighlights() {

        // Enables every select button and clears its image first, then ticks only selectedIndex,
        // so at most one card shows the tick and is disabled; an index outside 0 to 29 leaves all
        // thirty unselected.
        cardSelectButton0.setEnabled(true);
        cardSelectButton1.setEnabled(true);
        cardSelectButton2.setEnabled(true);
        cardSelectButton3.setEnabled(true);
        cardSelectButton4.setEnabled(true);
        cardSelectButton5.setEnabled(true);
        cardSelectButton6.setEnabled(true);
        cardSelectButton7.setEnabled(true);
        cardSelectButton8.setEnabled(true);
        cardSelectButton9.setEnabled(true);
        cardSelectButton10.setEnabled(true);
        cardSelectButton11.setEnabled(true);
        cardSelectButton12.setEnabled(true);
        cardSelectButton13.setEnabled(true);
        cardSelectButton14.setEnabled(true);
        cardSelectButton15.setEnabled(true);
        cardSelectButton16.setEnabled(true);
        cardSelectButton17.setEnabled(true);
        cardSelectButton18.setEnabled(true);
        cardSelectButton19.setEnabled(true);
        cardSelectButton20.setEnabled(true);
        cardSelectButton21.setEnabled(true);
        cardSelectButton22.setEnabled(true);
        cardSelectButton23.setEnabled(true);
        cardSelectButton24.setEnabled(true);
        cardSelectButton25.setEnabled(true);
        cardSelectButton26.setEnabled(true);
        cardSelectButton27.setEnabled(true);
        cardSelectButton28.setEnabled(true);
        cardSelectButton29.setEnabled(true);

        cardSelectButton0.setBackgroundResource(R.drawable.s_image_unselected);
        cardSelectButton1.setBackgroundResource(R.drawable.s_image_unselected);
        cardSelectButton2.setBackgroundResource(R.drawable.s_image_unselected);
        cardSelectButton3.setBackgroundResource(R.drawable.s_image_unselected);
        cardSelectButton4.setBackgroundResource(R.drawable.s_image_unselected);
        cardSelectButton5.setBackgroundResource(R.drawable.s_image_unselected);
        cardSelectButton6.setBackgroundResource(R.drawable.s_image_unselected);
        cardSelectButton7.setBackgroundResource(R.drawable.s_image_unselected);
        cardSelectButton8.setBackgroundResource(R.drawable.s_image_unselected);
        cardSelectButton9.setBackgroundResource(R.drawable.s_image_unselected);
        cardSelectButton10.setBackgroundResource(R.drawable.s_image_unselected);
        cardSelectButton11.setBackgroundResource(R.drawable.s_image_unselected);
        cardSelectButton12.setBackgroundResource(R.drawable.s_image_unselected);
        cardSelectButton13.setBackgroundResource(R.drawable.s_image_unselected);
        cardSelectButton14.setBackgroundResource(R.drawable.s_image_unselected);
        cardSelectButton15.setBackgroundResource(R.drawable.s_image_unselected);
        cardSelectButton16.setBackgroundResource(R.drawable.s_image_unselected);
        cardSelectButton17.setBackgroundResource(R.drawable.s_image_unselected);
        cardSelectButton18.setBackgroundResource(R.drawable.s_image_unselected);
        cardSelectButton19.setBackgroundResource(R.drawable.s_image_unselected);
        cardSelectButton20.setBackgroundResource(R.drawable.s_image_unselected);
        cardSelectButton21.setBackgroundResource(R.drawable.s_image_unselected);
        cardSelectButton22.setBackgroundResource(R.drawable.s_image_unselected);
        cardSelectButton23.setBackgroundResource(R.drawable.s_image_unselected);
        cardSelectButton24.setBackgroundResource(R.drawable.s_image_unselected);
        cardSelectButton25.setBackgroundResource(R.drawable.s_image_unselected);
        cardSelectButton26.setBackgroundResource(R.drawable.s_image_unselected);
        cardSelectButton27.setBackgroundResource(R.drawable.s_image_unselected);
        cardSelectButton28.setBackgroundResource(R.drawable.s_image_unselected);
        cardSelectButton29.setBackgroundResource(R.drawable.s_image_unselected);

        // The chain tests selectedIndex from 0 upward and stops at the first match, so exactly one
        // branch can run.
        if (selectedIndex == 0) {
            cardSelectButton0.setBackgroundResource(R.drawable.tick_image);
            cardSelectButton0.setEnabled(false);
        } else if (selectedIndex == 1) {
            cardSelectButton1.setBackgroundResource(R.drawable.tick_image);
            cardSelectButton1.setEnabled(false);
        } else if (selectedIndex == 2) {
            cardSelectButton2.setBackgroundResource(R.drawable.tick_image);
            cardSelectButton2.setEnabled(false);
        } else if (selectedIndex == 3) {
            cardSelectButton3.setBackgroundResource(R.drawable.tick_image);
            cardSelectButton3.setEnabled(false);
        } else if (selectedIndex == 4) {
            cardSelectButton4.setBackgroundResource(R.drawable.tick_image);
            cardSelectButton4.setEnabled(false);
        } else if (selectedIndex == 5) {
            cardSelectButton5.setBackgroundResource(R.drawable.tick_image);
            cardSelectButton5.setEnabled(false);
        } else if (selectedIndex == 6) {
            cardSelectButton6.setBackgroundResource(R.drawable.tick_image);
            cardSelectButton6.setEnabled(false);
        } else if (selectedIndex == 7) {
            cardSelectButton7.setBackgroundResource(R.drawable.tick_image);
            cardSelectButton7.setEnabled(false);
        } else if (selectedIndex == 8) {
            cardSelectButton8.setBackgroundResource(R.drawable.tick_image);
            cardSelectButton8.setEnabled(false);
        } else if (selectedIndex == 9) {
            cardSelectButton9.setBackgroundResource(R.drawable.tick_image);
            cardSelectButton9.setEnabled(false);
        } else if (selectedIndex == 10) {
            cardSelectButton10.setBackgroundResource(R.drawable.tick_image);
            cardSelectButton10.setEnabled(false);
        } else if (selectedIndex == 11) {
            cardSelectButton11.setBackgroundResource(R.drawable.tick_image);
            cardSelectButton11.setEnabled(false);
        } else if (selectedIndex == 12) {
            cardSelectButton12.setBackgroundResource(R.drawable.tick_image);
            cardSelectButton12.setEnabled(false);
        } else if (selectedIndex == 13) {
            cardSelectButton13.setBackgroundResource(R.drawable.tick_image);
            cardSelectButton13.setEnabled(false);
        } else if (selectedIndex == 14) {
            cardSelectButton14.setBackgroundResource(R.drawable.tick_image);
            cardSelectButton14.setEnabled(false);
        } else if (selectedIndex == 15) {
            cardSelectButton15.setBackgroundResource(R.drawable.tick_image);
            cardSelectButton15.setEnabled(false);
        } else if (selectedIndex == 16) {
            cardSelectButton16.setBackgroundResource(R.drawable.tick_image);
            cardSelectButton16.setEnabled(false);
        } else if (selectedIndex == 17) {
            cardSelectButton17.setBackgroundResource(R.drawable.tick_image);
            cardSelectButton17.setEnabled(false);
        } else if (selectedIndex == 18) {
            cardSelectButton18.setBackgroundResource(R.drawable.tick_image);
            cardSelectButton18.setEnabled(false);
        } else if (selectedIndex == 19) {
            cardSelectButton19.setBackgroundResource(R.drawable.tick_image);
            cardSelectButton19.setEnabled(false);
        } else if (selectedIndex == 20) {
            cardSelectButton20.setBackgroundResource(R.drawable.tick_image);
            cardSelectButton20.setEnabled(false);
        } else if (selectedIndex == 21) {
            cardSelectButton21.setBackgroundResource(R.drawable.tick_image);
            cardSelectButton21.setEnabled(false);
        } else if (selectedIndex == 22) {
            cardSelectButton22.setBackgroundResource(R.drawable.tick_image);
            cardSelectButton22.setEnabled(false);
        } else if (selectedIndex == 23) {
            cardSelectButton23.setBackgroundResource(R.drawable.tick_image);
            cardSelectButton23.setEnabled(false);
        } else if (selectedIndex == 24) {
            cardSelectButton24.setBackgroundResource(R.drawable.tick_image);
            cardSelectButton24.setEnabled(false);
        } else if (selectedIndex == 25) {
            cardSelectButton25.setBackgroundResource(R.drawable.tick_image);
            cardSelectButton25.setEnabled(false);
        } else if (selectedIndex == 26) {
            cardSelectButton26.setBackgroundResource(R.drawable.tick_image);
            cardSelectButton26.setEnabled(false);
        } else if (selectedIndex == 27) {
            cardSelectButton27.setBackgroundResource(R.drawable.tick_image);
            cardSelectButton27.setEnabled(false);
        } else if (selectedIndex == 28) {
            cardSelectButton28.setBackgroundResource(R.drawable.tick_image);
            cardSelectButton28.setEnabled(false);
        } else if (selectedIndex == 29) {
            // The chain ends at 29, matching the zero-based range of selectedIndex.
            cardSelectButton29.setBackgroundResource(R.drawable.tick_image);
            cardSelectButton29.setEnabled(false);
        }

    }

    /**
     * Back has four outcomes. With stored exitStage 2 and stage not 4, a press with backState 0
     * opens the rate dialog and sets backState 2, and the next press resets backState to 0 and
     * closes. Otherwise, when Categories.countdownSeconds is 0 an interstitial may show before
     * closing; in every other case the screen just closes. This class writes only 0 and 4 to
     * exitStage, so the first two branches depend on the value read from key1.
     */
    @Override
    public void onBackPressed() {
        if ((exitStage == 2) && (stage!=4) && (backState==0)){
            showRateDialog();
            // Set after showRateDialog so the following back press takes the closing branch
            // instead of opening the dialog again.
            backState=2;
        } else if ((exitStage == 2) && (stage!=4)){
            backState = 0;
            // backState returns to 0 before closing, so a second back after a dismissed rate
            // dialog closes the screen and re-arms the prompt for a later visit within the same
            // instance.
            finish();
        }
        else if (Categories.countdownSeconds == 0L)
            showInterstitialOrFinish();
        else
            finish();

    }

    /**
     * Dispatches by view id. A select button stores selectedIndex N and shareIndex N+1, then
     * saves; a share button stores shareIndex N+1, then opens the share dialog; a copy button
     * stores copyIndex N+1, then copies. On API 29 and below a missing write grant first requests
     * storagePermissions with code 1 for select or 2 for share, and onRequestPermissionsResult
     * resumes the action.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.card_0_select:
                // Permission is checked only up to API 29; on later versions the save runs
                // straight away.
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                storagePermissions,
                                1);
                        // The indices are set after requestPermissions returns but before its
                        // result arrives, because the request is asynchronous;
                        // onRequestPermissionsResult then reads them.
                        selectedIndex = 0;
                        shareIndex = 1;
                    }
                    else {
                        selectedIndex = 0;
                        shareIndex = 1;
                        resetSelection();
                    }
                }
                else {
                    selectedIndex = 0;
                    shareIndex = 1;
                    resetSelection();
                }
                break;
            // Copy needs no storage access, so it never goes through a permission check.
            case R.id.card_0_copy:
                copyIndex = 1;
                copySelectedText();
                break;
            case R.id.card_0_share:
                if(Build.VERSION.SDK_INT<=29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                storagePermissions,
                                2);
                        // Only shareIndex is set on this path; selectedIndex keeps whatever card
                        // was last saved.
                        shareIndex = 1;
                    }
                    else {
                        shareIndex = 1;
                        // Card 0's share stores shareIndex 1, so whichever of image or text is
                        // picked in the dialog reads card 0.
                        showShareDialog();
                    }
                }
                else {
                    shareIndex = 1;
                    showShareDialog();
                }
                break;
            case R.id.card_1_select:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                storagePermissions,
                                1);
                        selectedIndex = 1;
                        shareIndex = 2;
                    }
                    else {
                        selectedIndex = 1;
                        shareIndex = 2;
                        resetSelection();
                    }
                }
                else {
                    selectedIndex = 1;
                    shareIndex = 2;
                    resetSelection();
                }
                break;
            case R.id.card_1_copy:
                copyIndex = 2;
                copySelectedText();
                break;
            case R.id.card_1_share:
                if(Build.VERSION.SDK_INT<=29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                storagePermissions,
                                2);
                        shareIndex = 2;
                    }
                    else {
                        shareIndex = 2;
                        showShareDialog();
                    }
                }
                else {
                    shareIndex = 2;
                    showShareDialog();
                }
                break;
            case R.id.card_2_select:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                storagePermissions,
                                1);
                        selectedIndex = 2;
                        shareIndex = 3;
                    }
                    else {
                        selectedIndex = 2;
                        shareIndex = 3;
                        resetSelection();
                    }
                }
                else {
                    selectedIndex = 2;
                    shareIndex = 3;
                    resetSelection();
                }
                break;
            case R.id.card_2_copy:
                copyIndex = 3;
                copySelectedText();
                break;
            case R.id.card_2_share:
                if(Build.VERSION.SDK_INT<=29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                storagePermissions,
                                2);
                        shareIndex = 3;
                    }
                    else {
                        shareIndex = 3;
                        showShareDialog();
                    }
                }
                else {
                    shareIndex = 3;
                    showShareDialog();
                }
                break;
            case R.id.card_3_select:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                storagePermissions,
                                1);
                        selectedIndex = 3;
                        shareIndex = 4;
                    }
                    else {
                        selectedIndex = 3;
                        shareIndex = 4;
                        resetSelection();
                    }
                }
                else {
                    selectedIndex = 3;
                    shareIndex = 4;
                    resetSelection();
                }
                break;
            case R.id.card_3_copy:
                copyIndex = 4;
                copySelectedText();
                break;
            case R.id.card_3_share:
                if(Build.VERSION.SDK_INT<=29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                storagePermissions,
                                2);
                        shareIndex = 4;
                    }
                    else {
                        shareIndex = 4;
                        showShareDialog();
                    }
                }
                else {
                    shareIndex = 4;
                    showShareDialog();
                }
                break;
            case R.id.card_4_select:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                storagePermissions,
                                1);
                        selectedIndex = 4;
                        shareIndex = 5;
                    }
                    else {
                        selectedIndex = 4;
                        shareIndex = 5;
                        resetSelection();
                    }
                }
                else {
                    selectedIndex = 4;
                    shareIndex = 5;
                    resetSelection();
                }
                break;
            case R.id.card_4_copy:
                copyIndex = 5;
                copySelectedText();
                break;
            case R.id.card_4_share:
                if(Build.VERSION.SDK_INT<=29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                storagePermissions,
                                2);
                        shareIndex = 5;
                    }
                    else {
                        shareIndex = 5;
                        showShareDialog();
                    }
                }
                else {
                    shareIndex = 5;
                    showShareDialog();
                }
                break;
            case R.id.card_5_select:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                storagePermissions,
                                1);
                        selectedIndex = 5;
                        shareIndex = 6;
                    }
                    else {
                        selectedIndex = 5;
                        shareIndex = 6;
                        resetSelection();
                    }
                }
                else {
                    selectedIndex = 5;
                    shareIndex = 6;
                    resetSelection();
                }
                break;
            case R.id.card_5_copy:
                copyIndex = 6;
                copySelectedText();
                break;
            case R.id.card_5_share:
                if(Build.VERSION.SDK_INT<=29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                storagePermissions,
                                2);
                        shareIndex = 6;
                    }
                    else {
                        shareIndex = 6;
                        showShareDialog();
                    }
                }
                else {
                    shareIndex = 6;
                    showShareDialog();
                }
                break;
            case R.id.card_6_select:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                storagePermissions,
                                1);
                        selectedIndex = 6;
                        shareIndex = 7;
                    }
                    else {
                        selectedIndex = 6;
                        shareIndex = 7;
                        resetSelection();
                    }
                }
                else {
                    selectedIndex = 6;
                    shareIndex = 7;
                    resetSelection();
                }
                break;
            case R.id.card_6_copy:
                copyIndex = 7;
                copySelectedText();
                break;
            case R.id.card_6_share:
                if(Build.VERSION.SDK_INT<=29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                storagePermissions,
                                2);
                        shareIndex = 7;
                    }
                    else {
                        shareIndex = 7;
                        showShareDialog();
                    }
                }
                else {
                    shareIndex = 7;
                    showShareDialog();
                }
                break;
            case R.id.card_7_select:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                storagePermissions,
                                1);
                        selectedIndex = 7;
                        shareIndex = 8;
                    }
                    else {
                        selectedIndex = 7;
                        shareIndex = 8;
                        resetSelection();
                    }
                }
                else {
                    selectedIndex = 7;
                    shareIndex = 8;
                    resetSelection();
                }
                break;
            case R.id.card_7_copy:
                copyIndex = 8;
                copySelectedText();
                break;
            case R.id.card_7_share:
                if(Build.VERSION.SDK_INT<=29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                storagePermissions,
                                2);
                        shareIndex = 8;
                    }
                    else {
                        shareIndex = 8;
                        showShareDialog();
                    }
                }
                else {
                    shareIndex = 8;
                    showShareDialog();
                }
                break;
            case R.id.card_8_select:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                storagePermissions,
                                1);
                        selectedIndex = 8;
                        shareIndex = 9;
                    }
                    else {
                        selectedIndex = 8;
                        shareIndex = 9;
                        resetSelection();
                    }
                }
                else {
                    selectedIndex = 8;
                    shareIndex = 9;
                    resetSelection();
                }
                break;
            case R.id.card_8_copy:
                copyIndex = 9;
                copySelectedText();
                break;
            case R.id.card_8_share:
                if(Build.VERSION.SDK_INT<=29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                storagePermissions,
                                2);
                        shareIndex = 9;
                    }
                    else {
                        shareIndex = 9;
                        showShareDialog();
                    }
                }
                else {
                    shareIndex = 9;
                    showShareDialog();
                }
                break;
            case R.id.card_9_select:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                storagePermissions,
                                1);
                        selectedIndex = 9;
                        shareIndex = 10;
                    }
                    else {
                        selectedIndex = 9;
                        shareIndex = 10;
                        resetSelection();
                    }
                }
                else {
                    selectedIndex = 9;
                    shareIndex = 10;
                    resetSelection();
                }
                break;
            case R.id.card_9_copy:
                copyIndex = 10;
                copySelectedText();
                break;
            case R.id.card_9_share:
                if(Build.VERSION.SDK_INT<=29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                storagePermissions,
                                2);
                        shareIndex = 10;
                    }
                    else {
                        shareIndex = 10;
                        showShareDialog();
                    }
                }
                else {
                    shareIndex = 10;
                    showShareDialog();
                }
                break;
            // Card 10 stores selectedIndex 10 and shareIndex 11, so a later image share of the
            // saved card reads cacheLayout10 through case 11.
            case R.id.card_10_select:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                storagePermissions,
                                1);
                        selectedIndex = 10;
                        shareIndex = 11;
                    }
                    else {
                        selectedIndex = 10;
                        shareIndex = 11;
                        resetSelection();
                    }
                }
                else {
                    selectedIndex = 10;
                    shareIndex = 11;
                    resetSelection();
                }
                break;
            // Card 10's copy stores copyIndex 11, which copySelectedText maps to cardText10.
            case R.id.card_10_copy:
                copyIndex = 11;
                copySelectedText();
                break;
            case R.id.card_10_share:
                if(Build.VERSION.SDK_INT<=29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                storagePermissions,
                                2);
                        shareIndex = 11;
                    }
                    else {
                        shareIndex = 11;
                        showShareDialog();
                    }
                }
                else {
                    shareIndex = 11;
                    showShareDialog();
                }
                break;
            case R.id.card_11_select:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                storagePermissions,
                                1);
                        selectedIndex = 11;
                        shareIndex = 12;
                    }
                    else {
                        selectedIndex = 11;
                        shareIndex = 12;
                        resetSelection();
                    }
                }
                else {
                    selectedIndex = 11;
                    shareIndex = 12;
                    resetSelection();
                }
                break;
            case R.id.card_11_copy:
                copyIndex = 12;
                copySelectedText();
                break;
            case R.id.card_11_share:
                if(Build.VERSION.SDK_INT<=29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                storagePermissions,
                                2);
                        shareIndex = 12;
                    }
                    else {
                        shareIndex = 12;
                        showShareDialog();
                    }
                }
                else {
                    shareIndex = 12;
                    showShareDialog();
                }
                break;
            case R.id.card_12_select:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                storagePermissions,
                                1);
                        selectedIndex = 12;
                        shareIndex = 13;
                    }
                    else {
                        selectedIndex = 12;
                        shareIndex = 13;
                        resetSelection();
                    }
                }
                else {
                    selectedIndex = 12;
                    shareIndex = 13;
                    resetSelection();
                }
                break;
            case R.id.card_12_copy:
                copyIndex = 13;
                copySelectedText();
                break;
            case R.id.card_12_share:
                if(Build.VERSION.SDK_INT<=29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                storagePermissions,
                                2);
                        shareIndex = 13;
                    }
                    else {
                        shareIndex = 13;
                        showShareDialog();
                    }
                }
                else {
                    shareIndex = 13;
                    showShareDialog();
                }
                break;
            case R.id.card_13_select:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                storagePermissions,
                                1);
                        selectedIndex = 13;
                        shareIndex = 14;
                    }
                    else {
                        selectedIndex = 13;
                        shareIndex = 14;
                        resetSelection();
                    }
                }
                else {
                    selectedIndex = 13;
                    shareIndex = 14;
                    resetSelection();
                }
                break;
            case R.id.card_13_copy:
                copyIndex = 14;
                copySelectedText();
                break;
            case R.id.card_13_share:
                if(Build.VERSION.SDK_INT<=29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                storagePermissions,
                                2);
                        shareIndex = 14;
                    }
                    else {
                        shareIndex = 14;
                        showShareDialog();
                    }
                }
                else {
                    shareIndex = 14;
                    showShareDialog();
                }
                break;
            case R.id.card_14_select:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                storagePermissions,
                                1);
                        selectedIndex = 14;
                        shareIndex = 15;
                    }
                    else {
                        selectedIndex = 14;
                        shareIndex = 15;
                        resetSelection();
                    }
                }
                else {
                    selectedIndex = 14;
                    shareIndex = 15;
                    resetSelection();
                }
                break;
            case R.id.card_14_copy:
                copyIndex = 15;
                copySelectedText();
                break;
            case R.id.card_14_share:
                if(Build.VERSION.SDK_INT<=29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                storagePermissions,
                                2);
                        shareIndex = 15;
                    }
                    else {
                        shareIndex = 15;
                        showShareDialog();
                    }
                }
                else {
                    shareIndex = 15;
                    showShareDialog();
                }
                break;
            case R.id.card_15_select:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                storagePermissions,
                                1);
                        selectedIndex = 15;
                        shareIndex = 16;
                    }
                    else {
                        selectedIndex = 15;
                        shareIndex = 16;
                        resetSelection();
                    }
                }
                else {
                    selectedIndex = 15;
                    shareIndex = 16;
                    resetSelection();
                }
                break;
            case R.id.card_15_copy:
                copyIndex = 16;
                copySelectedText();
                break;
            case R.id.card_15_share:
                if(Build.VERSION.SDK_INT<=29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                storagePermissions,
                                2);
                        shareIndex = 16;
                    }
                    else {
                        shareIndex = 16;
                        showShareDialog();
                    }
                }
                else {
                    shareIndex = 16;
                    showShareDialog();
                }
                break;
            case R.id.card_16_select:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                storagePermissions,
                                1);
                        selectedIndex = 16;
                        shareIndex = 17;
                    }
                    else {
                        selectedIndex = 16;
                        shareIndex = 17;
                        resetSelection();
                    }
                }
                else {
                    selectedIndex = 16;
                    shareIndex = 17;
                    resetSelection();
                }
                break;
            case R.id.card_16_copy:
                copyIndex = 17;
                copySelectedText();
                break;
            case R.id.card_16_share:
                if(Build.VERSION.SDK_INT<=29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                storagePermissions,
                                2);
                        shareIndex = 17;
                    }
                    else {
                        shareIndex = 17;
                        showShareDialog();
                    }
                }
                else {
                    shareIndex = 17;
                    showShareDialog();
                }
                break;
            case R.id.card_17_select:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                storagePermissions,
                                1);
                        selectedIndex = 17;
                        shareIndex = 18;
                    }
                    else {
                        selectedIndex = 17;
                        shareIndex = 18;
                        resetSelection();
                    }
                }
                else {
                    selectedIndex = 17;
                    shareIndex = 18;
                    resetSelection();
                }
                break;
            case R.id.card_17_copy:
                copyIndex = 18;
                copySelectedText();
                break;
            case R.id.card_17_share:
                if(Build.VERSION.SDK_INT<=29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                storagePermissions,
                                2);
                        shareIndex = 18;
                    }
                    else {
                        shareIndex = 18;
                        showShareDialog();
                    }
                }
                else {
                    shareIndex = 18;
                    showShareDialog();
                }
                break;
            case R.id.card_18_select:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                storagePermissions,
                                1);
                        selectedIndex = 18;
                        shareIndex = 19;
                    }
                    else {
                        selectedIndex = 18;
                        shareIndex = 19;
                        resetSelection();
                    }
                }
                else {
                    selectedIndex = 18;
                    shareIndex = 19;
                    resetSelection();
                }
                break;
            case R.id.card_18_copy:
                copyIndex = 19;
                copySelectedText();
                break;
            case R.id.card_18_share:
                if(Build.VERSION.SDK_INT<=29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                storagePermissions,
                                2);
                        shareIndex = 19;
                    }
                    else {
                        shareIndex = 19;
                        showShareDialog();
                    }
                }
                else {
                    shareIndex = 19;
                    showShareDialog();
                }
                break;
            case R.id.card_19_select:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                storagePermissions,
                                1);
                        selectedIndex = 19;
                        shareIndex = 20;
                    }
                    else {
                        selectedIndex = 19;
                        shareIndex = 20;
                        resetSelection();
                    }
                }
                else {
                    selectedIndex = 19;
                    shareIndex = 20;
                    resetSelection();
                }
                break;
            case R.id.card_19_copy:
                copyIndex = 20;
                copySelectedText();
                break;
            case R.id.card_19_share:
                if(Build.VERSION.SDK_INT<=29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                storagePermissions,
                                2);
                        shareIndex = 20;
                    }
                    else {
                        shareIndex = 20;
                        showShareDialog();
                    }
                }
                else {
                    shareIndex = 20;
                    showShareDialog();
                }
                break;
            case R.id.card_20_select:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                storagePermissions,
                                1);
                        selectedIndex = 20;
                        shareIndex = 21;
                    }
                    else {
                        selectedIndex = 20;
                        shareIndex = 21;
                        resetSelection();
                    }
                }
                else {
                    selectedIndex = 20;
                    shareIndex = 21;
                    resetSelection();
                }
                break;
            case R.id.card_20_copy:
                copyIndex = 21;
                copySelectedText();
                break;
            // Card 20's share stores shareIndex 21, which selects cacheLayout20 for an image share
            // or cardText20 for a text share.
            case R.id.card_20_share:
                if(Build.VERSION.SDK_INT<=29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                storagePermissions,
                                2);
                        shareIndex = 21;
                    }
                    else {
                        shareIndex = 21;
                        showShareDialog();
                    }
                }
                else {
                    shareIndex = 21;
                    showShareDialog();
                }
                break;
            case R.id.card_21_select:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                storagePermissions,
                                1);
                        selectedIndex = 21;
                        shareIndex = 22;
                    }
                    else {
                        selectedIndex = 21;
                        shareIndex = 22;
                        resetSelection();
                    }
                }
                else {
                    selectedIndex = 21;
                    shareIndex = 22;
                    resetSelection();
                }
                break;
            case R.id.card_21_copy:
                copyIndex = 22;
                copySelectedText();
                break;
            case R.id.card_21_share:
                if(Build.VERSION.SDK_INT<=29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                storagePermissions,
                                2);
                        shareIndex = 22;
                    }
                    else {
                        shareIndex = 22;
                        showShareDialog();
                    }
                }
                else {
                    shareIndex = 22;
                    showShareDialog();
                }
                break;
            case R.id.card_22_select:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                storagePermissions,
                                1);
                        selectedIndex = 22;
                        shareIndex = 23;
                    }
                    else {
                        selectedIndex = 22;
                        shareIndex = 23;
                        resetSelection();
                    }
                }
                else {
                    selectedIndex = 22;
                    shareIndex = 23;
                    resetSelection();
                }
                break;
            case R.id.card_22_copy:
                copyIndex = 23;
                copySelectedText();
                break;
            case R.id.card_22_share:
                if(Build.VERSION.SDK_INT<=29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                storagePermissions,
                                2);
                        shareIndex = 23;
                    }
                    else {
                        shareIndex = 23;
                        showShareDialog();
                    }
                }
                else {
                    shareIndex = 23;
                    showShareDialog();
                }
                break;
            case R.id.card_23_select:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                storagePermissions,
                                1);
                        selectedIndex = 23;
                        shareIndex = 24;
                    }
                    else {
                        selectedIndex = 23;
                        shareIndex = 24;
                        resetSelection();
                    }
                }
                else {
                    selectedIndex = 23;
                    shareIndex = 24;
                    resetSelection();
                }
                break;
            case R.id.card_23_copy:
                copyIndex = 24;
                copySelectedText();
                break;
            case R.id.card_23_share:
                if(Build.VERSION.SDK_INT<=29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                storagePermissions,
                                2);
                        shareIndex = 24;
                    }
                    else {
                        shareIndex = 24;
                        showShareDialog();
                    }
                }
                else {
                    shareIndex = 24;
                    showShareDialog();
                }
                break;
            case R.id.card_24_select:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                storagePermissions,
                                1);
                        selectedIndex = 24;
                        shareIndex = 25;
                    }
                    else {
                        selectedIndex = 24;
                        shareIndex = 25;
                        resetSelection();
                    }
                }
                else {
                    selectedIndex = 24;
                    shareIndex = 25;
                    resetSelection();
                }
                break;
            case R.id.card_24_copy:
                copyIndex = 25;
                copySelectedText();
                break;
            case R.id.card_24_share:
                if(Build.VERSION.SDK_INT<=29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                storagePermissions,
                                2);
                        shareIndex = 25;
                    }
                    else {
                        shareIndex = 25;
                        showShareDialog();
                    }
                }
                else {
                    shareIndex = 25;
                    showShareDialog();
                }
                break;
            case R.id.card_25_select:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                storagePermissions,
                                1);
                        selectedIndex = 25;
                        shareIndex = 26;
                    }
                    else {
                        selectedIndex = 25;
                        shareIndex = 26;
                        resetSelection();
                    }
                }
                else {
                    selectedIndex = 25;
                    shareIndex = 26;
                    resetSelection();
                }
                break;
            case R.id.card_25_copy:
                copyIndex = 26;
                copySelectedText();
                break;
            case R.id.card_25_share:
                if(Build.VERSION.SDK_INT<=29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                storagePermissions,
                                2);
                        shareIndex = 26;
                    }
                    else {
                        shareIndex = 26;
                        showShareDialog();
                    }
                }
                else {
                    shareIndex = 26;
                    showShareDialog();
                }
                break;
            case R.id.card_26_select:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                storagePermissions,
                                1);
                        selectedIndex = 26;
                        shareIndex = 27;
                    }
                    else {
                        selectedIndex = 26;
                        shareIndex = 27;
                        resetSelection();
                    }
                }
                else {
                    selectedIndex = 26;
                    shareIndex = 27;
                    resetSelection();
                }
                break;
            case R.id.card_26_copy:
                copyIndex = 27;
                copySelectedText();
                break;
            case R.id.card_26_share:
                if(Build.VERSION.SDK_INT<=29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                storagePermissions,
                                2);
                        shareIndex = 27;
                    }
                    else {
                        shareIndex = 27;
                        showShareDialog();
                    }
                }
                else {
                    shareIndex = 27;
                    showShareDialog();
                }
                break;
            case R.id.card_27_select:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                storagePermissions,
                                1);
                        selectedIndex = 27;
                        shareIndex = 28;
                    }
                    else {
                        selectedIndex = 27;
                        shareIndex = 28;
                        resetSelection();
                    }
                }
                else {
                    selectedIndex = 27;
                    shareIndex = 28;
                    resetSelection();
                }
                break;
            case R.id.card_27_copy:
                copyIndex = 28;
                copySelectedText();
                break;
            case R.id.card_27_share:
                if(Build.VERSION.SDK_INT<=29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                storagePermissions,
                                2);
                        shareIndex = 28;
                    }
                    else {
                        shareIndex = 28;
                        showShareDialog();
                    }
                }
                else {
                    shareIndex = 28;
                    showShareDialog();
                }
                break;
            case R.id.card_28_select:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                storagePermissions,
                                1);
                        selectedIndex = 28;
                        shareIndex = 29;
                    }
                    else {
                        selectedIndex = 28;
                        shareIndex = 29;
                        resetSelection();
                    }
                }
                else {
                    selectedIndex = 28;
                    shareIndex = 29;
                    resetSelection();
                }
                break;
            case R.id.card_28_copy:
                copyIndex = 29;
                copySelectedText();
                break;
            case R.id.card_28_share:
                if(Build.VERSION.SDK_INT<=29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                storagePermissions,
                                2);
                        shareIndex = 29;
                    }
                    else {
                        shareIndex = 29;
                        showShareDialog();
                    }
                }
                else {
                    shareIndex = 29;
                    showShareDialog();
                }
                break;
            // Card 29 stores selectedIndex 29 and shareIndex 30, the highest values the save and
            // share switches accept.
            case R.id.card_29_select:
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                storagePermissions,
                                1);
                        selectedIndex = 29;
                        shareIndex = 30;
                    }
                    else {
                        selectedIndex = 29;
                        shareIndex = 30;
                        resetSelection();
                    }
                }
                else {
                    selectedIndex = 29;
                    shareIndex = 30;
                    resetSelection();
                }
                break;
            // copyIndex 30 is the last case in copySelectedText and reads cardText29.
            case R.id.card_29_copy:
                copyIndex = 30;
                copySelectedText();
                break;
            // The last share button stores shareIndex 30; with the permission missing on API 29
            // and below, the dialog opens only after the grant arrives with request code 2.
            case R.id.card_29_share:
                if(Build.VERSION.SDK_INT<=29) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                storagePermissions,
                                2);
                        shareIndex = 30;
                    }
                    else {
                        shareIndex = 30;
                        showShareDialog();
                    }
                }
                else {
                    shareIndex = 30;
                    showShareDialog();
                }
                break;

        }
    }


    //It will copy the text on the clipboard when copy clicked.
    //It displays text copied.
    private void copySelectedText() {
        // copyIndex is one-based, so case K reads cardText(K-1); for example tapping card_4_copy
        // sets copyIndex 5 and copies cardText4. An index outside 1 to 30 leaves copiedText as it
        // was.
        switch (copyIndex) {
            case 1:
                copiedText = cardText0.getText().toString();
                break;
            case 2:
                copiedText = cardText1.getText().toString();
                break;
            case 3:
                copiedText = cardText2.getText().toString();
                break;
            case 4:
                copiedText = cardText3.getText().toString();
                break;
            case 5:
                copiedText = cardText4.getText().toString();
                break;
            case 6:
                copiedText = cardText5.getText().toString();
                break;
            case 7:
                copiedText = cardText6.getText().toString();
                break;
            case 8:
                copiedText = cardText7.getText().toString();
                break;
            case 9:
                copiedText = cardText8.getText().toString();
                break;
            case 10:
                copiedText= cardText9.getText().toString();
                break;
            case 11:
                copiedText = cardText10.getText().toString();
                break;
            case 12:
                copiedText = cardText11.getText().toString();
                break;
            case 13:
                copiedText = cardText12.getText().toString();
                break;
            case 14:
                copiedText = cardText13.getText().toString();
                break;
            case 15:
                copiedText = cardText14.getText().toString();
                break;
            case 16:
                copiedText = cardText15.getText().toString();
                break;
            case 17:
                copiedText = cardText16.getText().toString();
                break;
            case 18:
                copiedText = cardText17.getText().toString();
                break;
            case 19:
                copiedText = cardText18.getText().toString();
                break;
            case 20:
                copiedText = cardText19.getText().toString();
                break;
            case 21:
                copiedText = cardText20.getText().toString();
                break;
            case 22:
                copiedText = cardText21.getText().toString();
                break;
            case 23:
                copiedText = cardText22.getText().toString();
                break;
            case 24:
                copiedText = cardText23.getText().toString();
                break;
            case 25:
                copiedText = cardText24.getText().toString();
                break;
            case 26:
                copiedText = cardText25.getText().toString();
                break;
            case 27:
                copiedText = cardText26.getText().toString();
                break;
            case 28:
                copiedText = cardText27.getText().toString();
                break;
            case 29:
                copiedText = cardText28.getText().toString();
                break;
            case 30:
                copiedText = cardText29.getText().toString();
                break;
        }
        // getSystemService returns the system clipboard, and setPrimaryClip replaces whatever the
        // user had copied before.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // The clip label is fixed; a null copiedText is stored as the text null because of the
        // string concatenation.
        ClipData clip = ClipData.newPlainText("Love", copiedText + "");
        clipboard.setPrimaryClip(clip);
        // The confirmation opens only after the clipboard has been set, so dismissing it has no
        // effect on the copy.
        showSimpleDialog();
    }


    //Opens the share dialog and dismisses the save dialog
    private void dismissAndShowShareDialog(AlertDialog dialog, View view) {
        // The share dialog opens before the saved dialog is dismissed; it clears the ads flag and
        // uses the shareIndex set alongside selectedIndex, so it shares the card that was just
        // saved.
        showShareDialog();
        dialog.dismiss();

    }


    //This will dismiss the dialog
    private static void dismissDialog(AlertDialog dialog, View view) {
        // Static because it uses only its arguments; the unused view parameter matches the shape
        // of a click listener.
        dialog.dismiss();
    }


    //Dismisses the dialog and shows the rate dialog at stage 3
    private void dismissThenPrompt(AlertDialog dialog, View view) {
        // After a save, cancelling asks for a rating only at stage 3; at stage 4 the prompts have
        // been turned off, and at stages 0 to 2 more saves or shares are needed first.
        dialog.dismiss();
        if(stage==3) {
            showRateDialog();
        }
    }


    //This will be called on open settings
    private void openAppSettings(DialogInterface dialog, int which) {
        // Cancels the rationale dialog first, then opens the app details settings page for this
        // package, where storage access can be granted.
        dialog.cancel();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }


    //Shares the card image and dismisses the dialog
    private void onShareImageClick(AlertDialog dialog, View view) {
        // Moves stage forward and launches the image share, then closes the share dialog.
        shareCardImage();
        dialog.dismiss();
    }


    //Shares the card text and dismisses the dialog
    private void onShareTextClick(AlertDialog dialog, View view) {
        // Moves stage forward and launches the text share, then closes the share dialog.
        shareCardTextWithState();
        dialog.dismiss();
    }


    //This will dismiss only
    private static void dismissOnly(AlertDialog dialog, View view) {
        // Cancel path: closes the share dialog without changing stage, although clearAdsFlag
        // already ran when the dialog opened.
        dialog.dismiss();
    }


    //This will update the stage and flag when dialogue is dismissed
    private void dismissAndMarkRated(AlertDialog dialog, View view) {
        dialog.dismiss();
        // Stage and exitStage 4 turn off every rate prompt: onActivityResult and dismissThenPrompt
        // need stage 3, and onBackPressed's dialog branches need exitStage 2 and a stage other
        // than 4.
        stage=4;
        exitStage=4;
        prefs = getSharedPreferences("MyPref",MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("key", stage);
        editor.putInt("key1",exitStage);
        editor.apply();
    }


    //Starts the rating flow, or opens the store page once rated
    private void onRateOrBuySecond(AlertDialog dialog, View view) {
        // With purchaseState 0 the in-app review flow is requested and backState 2 stops back from
        // reopening the dialog. Once the flow has completed and stored purchaseState 3, the same
        // tap instead stores stage and exitStage 4 and opens storeUrl.
        if (purchaseState == 0) {
            backState = 2;
            requestConsentInfo();
            dialog.dismiss();
        } else {
            dialog.dismiss();
            stage = 4;
            exitStage = 4;
            prefs = getSharedPreferences("MyPref",MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", stage);
            editor.putInt("key1", exitStage);
            editor.apply();
            // Parsed from the storeUrl field and opened with ACTION_VIEW, so the system picks the
            // app that handles it.
            Uri uri = Uri.parse(storeUrl);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }


    //Starts the rating flow, or opens the store page once rated
    private void onRateOrBuyFirst(AlertDialog dialog, View view) {
        // Same steps as onRateOrBuySecond; it is bound to the dialog body, so a tap outside the
        // buttons also leads to rating.
        if (purchaseState == 0) {
            backState = 2;
            requestConsentInfo();
            dialog.dismiss();
        } else {
            dialog.dismiss();
            stage = 4;
            exitStage = 4;
            prefs = getSharedPreferences("MyPref",MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key",stage);
            editor.putInt("key1",exitStage);
            editor.apply();
            Uri uri = Uri.parse(storeUrl);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    //This will update the status and flag
    private void onExitDialogClick(AlertDialog dialog, View view) {

        // backState 2 is set before either branch, so after this button the next back press with
        // exitStage 2 closes the screen instead of reopening the dialog.
        backState = 2;
        // At stage 3 the prompt cycle restarts: stage and key1 are stored as 0 and the screen
        // stays open, so three more saves or shares bring the next prompt.
        if(stage == 3) {
            dialog.dismiss();
            stage = 0;
            prefs = getSharedPreferences("MyPref",MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", stage);
            editor.putInt("key1",0);
            editor.apply();
        }
        else if(exitStage == 2) {
            // With exitStage 2 the screen closes and exitStage is stored as 0; in any other state
            // this button does nothing, and the non-cancelable dialog stays open until another
            // button is used.
            finish();
            exitStage = 0;
            prefs = getSharedPreferences("MyPref",MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key1",exitStage);
            editor.apply();
            // The dismiss comes after finish, which only schedules the close, so the dialog is
            // still dismissed before the activity goes away.
            dialog.dismiss();
        }
    }


    //This will do No operation
    private static void ignoreClick(View view) {

    }


    //On background clicked it will change the background
    private void cycleCardBackground(View view) {
        // Applies the current entry to all thirty cards, then moves on: the first tap applies
        // entry 0 (drawable aa) and sets backgroundIndex 1, and the fifteenth tap applies entry 14
        // and wraps the index back to 0.
        cacheLayout0.setBackgroundResource(cardBackgrounds[backgroundIndex]);
        cacheLayout1.setBackgroundResource(cardBackgrounds[backgroundIndex]);
        cacheLayout2.setBackgroundResource(cardBackgrounds[backgroundIndex]);
        cacheLayout3.setBackgroundResource(cardBackgrounds[backgroundIndex]);
        cacheLayout4.setBackgroundResource(cardBackgrounds[backgroundIndex]);
        cacheLayout5.setBackgroundResource(cardBackgrounds[backgroundIndex]);
        cacheLayout6.setBackgroundResource(cardBackgrounds[backgroundIndex]);
        cacheLayout7.setBackgroundResource(cardBackgrounds[backgroundIndex]);
        cacheLayout8.setBackgroundResource(cardBackgrounds[backgroundIndex]);
        cacheLayout9.setBackgroundResource(cardBackgrounds[backgroundIndex]);
        cacheLayout10.setBackgroundResource(cardBackgrounds[backgroundIndex]);
        cacheLayout11.setBackgroundResource(cardBackgrounds[backgroundIndex]);
        cacheLayout12.setBackgroundResource(cardBackgrounds[backgroundIndex]);
        cacheLayout13.setBackgroundResource(cardBackgrounds[backgroundIndex]);
        cacheLayout14.setBackgroundResource(cardBackgrounds[backgroundIndex]);
        cacheLayout15.setBackgroundResource(cardBackgrounds[backgroundIndex]);
        cacheLayout16.setBackgroundResource(cardBackgrounds[backgroundIndex]);
        cacheLayout17.setBackgroundResource(cardBackgrounds[backgroundIndex]);
        cacheLayout18.setBackgroundResource(cardBackgrounds[backgroundIndex]);
        cacheLayout19.setBackgroundResource(cardBackgrounds[backgroundIndex]);
        cacheLayout20.setBackgroundResource(cardBackgrounds[backgroundIndex]);
        cacheLayout21.setBackgroundResource(cardBackgrounds[backgroundIndex]);
        cacheLayout22.setBackgroundResource(cardBackgrounds[backgroundIndex]);
        cacheLayout23.setBackgroundResource(cardBackgrounds[backgroundIndex]);
        cacheLayout24.setBackgroundResource(cardBackgrounds[backgroundIndex]);
        cacheLayout25.setBackgroundResource(cardBackgrounds[backgroundIndex]);
        cacheLayout26.setBackgroundResource(cardBackgrounds[backgroundIndex]);
        cacheLayout27.setBackgroundResource(cardBackgrounds[backgroundIndex]);
        cacheLayout28.setBackgroundResource(cardBackgrounds[backgroundIndex]);
        cacheLayout29.setBackgroundResource(cardBackgrounds[backgroundIndex]);
        backgroundIndex++;
        // Wraps at the array length, so backgroundIndex never points past entry 14.
        if (backgroundIndex == cardBackgrounds.length) {
            backgroundIndex = 0;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    //Reloads the stored preferences when the activity starts
    @Override
    protected void onStart() {
        // Reads the stored values again each time the screen becomes visible, so values written
        // while it was stopped, such as stage, exitStage or purchaseState, take effect; backState
        // and paymentCheck are not reloaded here.
        super.onStart();
        adsCountPrefs = getSharedPreferences("adscountPref",MODE_PRIVATE);
        adsCountDone = adsCountPrefs.getBoolean("adscountdone",false);

        // MyPref is reopened and its three keys read with default 0, the same defaults used in
        // onCreate.
        prefs = getSharedPreferences("MyPref",MODE_PRIVATE);
        stage = prefs.getInt("key",0);
        exitStage = prefs.getInt("key1",0);
        purchaseState = prefs.getInt("key2",0);

        // The ads flag is reread with default true, matching onCreate.
        adsPrefs = getSharedPreferences("ads",MODE_PRIVATE);
        adsFlag = adsPrefs.getBoolean("flag",true);
    }


}
