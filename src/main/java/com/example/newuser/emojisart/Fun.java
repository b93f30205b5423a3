/*
 * Shows a grid of 24 emoji-art cards whose texts come from DatabaseHelper. Each card's copy button
 * puts its text on the clipboard, its share button opens a dialog that sends the text or an image
 * of the card, and its save button writes a JPEG of the card to the public Pictures folder. Every
 * save or share advances a usage counter persisted in "MyPref"; at its third step a rate dialog
 * appears, whose buttons start Play's in-app review, open the store page or reset the cycle.
 * Banner, native and interstitial ads are requested only while the "payment" preference reports no
 * purchase. The billing client wires the purchase image and ad areas to one in-app product, and a
 * completed purchase clears that flag.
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
import android.content.ContentValues;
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
 * Acts as the single click listener for all 72 grid buttons, which onClick tells apart by view id.
 * It is also the PurchasesUpdatedListener handed to the billing client in initBilling, so purchase
 * results arrive in onPurchasesUpdated on this same instance.
 */
public class Fun extends Activity implements View.OnClickListener, PurchasesUpdatedListener  {
    /**
     * Card containers addressed by the 1-based selectedCategory when a card is shared as an image,
     * and restyled together by cycleBackground. Each one is looked up with the same view id as the
     * captureLayout one index lower, so cardLayout1 and captureLayout0 are the same view object.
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
    LinearLayout cardLayout16;
    LinearLayout cardLayout17;
    LinearLayout cardLayout18;
    LinearLayout cardLayout19;
    LinearLayout cardLayout20;
    LinearLayout cardLayout21;
    LinearLayout cardLayout22;
    LinearLayout cardLayout23;
    LinearLayout cardLayout24;

    ImageView backImage;
    ImageView purchaseImage;
    /**
     * The same 24 card views as cardLayout1..24 under 0-based names. captureAndSaveImage draws
     * captureLayout[selectedBackground] into a bitmap, so save button 0 renders the first card and
     * save button 23 the last.
     */
    LinearLayout captureLayout0;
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
    LinearLayout captureLayout17;
    LinearLayout captureLayout18;
    LinearLayout captureLayout19;
    LinearLayout captureLayout20;
    LinearLayout captureLayout21;
    LinearLayout captureLayout22;
    LinearLayout captureLayout23;

    /**
     * Hold the 24 displayed emoji strings. onCreate fills emojiTextK with emojiList entry
     * pageOffset + K - 1. Both the clipboard copy and the text share read the current text back
     * from these views, not from emojiList.
     */
    TextView  emojiText1,emojiText2,emojiText3,emojiText4,emojiText5,emojiText6,emojiText7,emojiText8,emojiText9,emojiText10,emojiText11,emojiText12,emojiText13,emojiText14,emojiText15,emojiText16,emojiText17,emojiText18,emojiText19,emojiText20,emojiText21,emojiText22,emojiText23,emojiText24;

    /**
     * Copy buttons; onClick maps the id of emojiButtonK to clickedEmojiIndex K before copying.
     */
    Button emojiButton1, emojiButton2, emojiButton3, emojiButton4, emojiButton5, emojiButton6, emojiButton7, emojiButton8, emojiButton9, emojiButton10,emojiButton11,emojiButton12,emojiButton13,emojiButton14,emojiButton15,emojiButton16,emojiButton17,emojiButton18,emojiButton19,emojiButton20,emojiButton21,emojiButton22,emojiButton23,emojiButton24;
    /**
     * Share buttons. categoryButtonK sets selectedCategory to K and opens the share dialog. On API
     * 29 and below, when write permission is missing, a permission request with code 2 comes
     * first.
     */
    Button categoryButton1, categoryButton2, categoryButton3, categoryButton4, categoryButton5, categoryButton6, categoryButton7, categoryButton8, categoryButton9, categoryButton10,categoryButton11,categoryButton12,categoryButton13,categoryButton14,categoryButton15, categoryButton16, categoryButton17, categoryButton18, categoryButton19, categoryButton20,categoryButton21,categoryButton22,categoryButton23,categoryButton24;
    /**
     * Save buttons, numbered from 0. backgroundButtonK sets selectedBackground to K and
     * selectedCategory to K + 1, then saves that card as an image. The button matching the current
     * selectedBackground is shown with a separate drawable and disabled.
     */
    Button backgroundButton0, backgroundButton1, backgroundButton2, backgroundButton3, backgroundButton4, backgroundButton5, backgroundButton6, backgroundButton7, backgroundButton8, backgroundButton9,backgroundButton10,backgroundButton11,backgroundButton12,backgroundButton13,backgroundButton14,backgroundButton15, backgroundButton16, backgroundButton17, backgroundButton18, backgroundButton19, backgroundButton20,backgroundButton21,backgroundButton22,backgroundButton23;

    /**
     * Static, so every new Fun instance replaces it in initBilling. Every billing call in this
     * class goes through whichever client was built last.
     */
    public static BillingClient billingClient;
    LinearLayout nativeAdLayout, purchaseLayout,adLayout;


    /**
     * Loaded from "adscountdone" in the "adscountPref" preferences, defaulting to false, both in
     * onCreate and in onStart.
     */
    boolean adCountDone = false;
    /**
     * Mirrors "flag" in the "ads" preferences, defaulting to true. disableAdsFlag writes false to
     * both this field and the preference whenever a save starts or the share dialog opens.
     */
    boolean adsEnabled;
    String selectedEmojiText;
    /**
     * 1-based index of the last tapped copy button. onClick sets it to a value from 1 to 24 just
     * before copyEmojiToClipboard reads it.
     */
    int clickedEmojiIndex;
    /**
     * 0-based card index for image saving. It picks the view drawn in captureAndSaveImage and the
     * save button that enableBackgroundButtons leaves highlighted and disabled.
     */
    int selectedBackground;
    /**
     * 1-based card index used by both share paths, text and image. It is 0 until a share or save
     * button is tapped, and 0 matches no case in the share switches, so nothing would be picked.
     */
    int selectedCategory;
    /**
     * Offset of the first card into emojiList. It is not assigned anywhere in this class, so it
     * stays 0 and the cards show entries 0 to 23.
     */
    int pageOffset;
    /**
     * Persisted as "key" in "MyPref". Values 0, 1 and 2 step forward by one on each save or share.
     * 3 means the rate dialog is due. 4 is written once the user rates or is sent to the store,
     * and the save/share steps never move it past 3 or out of 4. handleExitChoice and a failed
     * review request reset it to 0.
     */
    int usageStage;
    /**
     * Persisted as "key1" in "MyPref". onBackPressed offers the rate dialog only when it equals 2.
     * The rate and store paths write 4 to it, and the exit and review-failure paths write 0.
     */
    int exitStage;
    /**
     * Persisted as "key2" in "MyPref". It is 0 until a launched in-app review task succeeds, after
     * which it is 3. While it is 0 the rate dialog's layout and OK button start the review;
     * otherwise they open the store page.
     */
    int purchaseState;
    /**
     * Held in memory only. onBackPressed reads 0 as "rate dialog not yet offered during this exit"
     * and sets 2 after offering it. A save or share that moves usageStage from 2 to 3 resets it to
     * 0.
     */
    int adShownState;
    /**
     * Copy of "check" in the "payment" preferences, defaulting to true. While it is true, onCreate
     * requests banner, native and interstitial ads. Each path that records a purchase sets both
     * the field and the preference to false.
     */
    Boolean paymentPending;
    /**
     * Loaded from a string resource in onCreate. It is used as EXTRA_SUBJECT for text shares and
     * for the pre-Q image share.
     */
    String shareSubject;
    /**
     * Store page opened by the rate dialog's layout and OK button once purchaseState is no longer
     * 0.
     */
    String storeUrl2="https://play.google.com/store/apps/details?id=com.example.emojiapp";
    /**
     * Used only by the pre-Q image share path, which opens, writes and closes it within a single
     * call.
     */
    FileOutputStream fileOutputStream=null;
    DatabaseHelper dbHelper;



    private AdView bannerAd;
    /**
     * Null until the load callback in loadInterstitialAd succeeds, and null again after the ad is
     * dismissed or fails to show. showInterstitialOrFinish finishes straight away while it is
     * null.
     */
    public InterstitialAd interstitialAd;
    /**
     * Four preference files back this screen: "payment" holds the purchase flag, "ads" the ads
     * flag, "adscountPref" its own flag, and "MyPref" the counters under "key", "key1" and "key2".
     */
    SharedPreferences paymentPrefs;
    SharedPreferences adsPrefs;
    SharedPreferences adCountPrefs;
    SharedPreferences myPrefs;

    /**
     * Requested as one group, with code 1 from save buttons and code 2 from share buttons.
     * onRequestPermissionsResult inspects only grantResults[0], which belongs to
     * READ_EXTERNAL_STORAGE, the first entry here.
     */
    static String[] storagePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET
    };

    /**
     * Fifteen drawable ids that cycleBackground applies in order to all cards, wrapping back to
     * the first after the last.
     */
    int[] backgroundResIds = new int[]{
            2131165476,
            2131165483,
            2131165484,
            2131165485,
            2131165486,
            2131165487,
            2131165488,
            2131165489,
            2131165490,
            2131165477,
            2131165478,
            2131165479,
            2131165480,
            2131165481,
            2131165482
    };

    /**
     * Index of the drawable the next cycleBackground tap will apply. The wrap check keeps it in
     * the range 0 to 14.
     */
    int backgroundIndex = 0;
    /**
     * Raw list that dbHelper.getEmojiList() replaces. Its elements are cast to CharSequence when
     * displayed, so any other element type would throw ClassCastException in onCreate.
     */
    ArrayList  emojiList= new ArrayList();


    /**
     * Builds the whole screen in one pass, in this order: the billing connection, the preference
     * reads, the ads (only while paymentPending), the view lookups, the listener wiring, and
     * finally the emoji texts from the database. Lookups must come before the listener calls and
     * the setText calls that use those fields, and the database must be opened before getEmojiList
     * is called.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427393);

        shareSubject = getString(2131623977);
        // Billing starts before any view lookup. Its setup callback later reaches
        // onSkuDetailsLoaded, which relies on purchaseImage and the three ad layouts having been
        // assigned further down in this method.
        initBilling();
        backImage = findViewById(2131230870);

        // The same preferences are read again in onStart, which runs right after onCreate, so
        // these reads are refreshed immediately and again on every later start.
        adCountPrefs = getSharedPreferences("adscountPref", Context.MODE_PRIVATE);
        adCountDone = adCountPrefs.getBoolean("adscountdone", false);

        // Routes the on-screen back icon through onBackPressed, so it follows the same rate-dialog
        // and interstitial logic as the system back key.
        this.backImage.setOnClickListener(view -> onBackClicked(view));
        paymentPrefs = getSharedPreferences("payment", Context.MODE_PRIVATE);
        // A fresh install has no "check" entry, so the default of true applies and ads are
        // requested.
        paymentPending = paymentPrefs.getBoolean("check", true);

        ImageView imageView = findViewById(2131230783);
        imageView.setBackgroundResource(2131165496);

        // The share icon sends the promotional text built in shareApp; it does not touch the
        // cards.
        imageView.setOnClickListener(view -> onShareAppClicked(view));

        myPrefs = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        usageStage = myPrefs.getInt("key", 0);
        exitStage = myPrefs.getInt("key1", 0);
        purchaseState = myPrefs.getInt("key2", 0);
        adsPrefs = getSharedPreferences("ads", Context.MODE_PRIVATE);
        adsEnabled = adsPrefs.getBoolean("flag", true);

        // The purchase click handlers are attached to these three layouts later, in
        // onSkuDetailsLoaded.
        adLayout = findViewById(2131231066);
        nativeAdLayout = findViewById(2131231067);
        purchaseLayout = findViewById(2131231068);


        // Ads load only while no purchase is recorded. Otherwise bannerAd is never assigned here
        // and no interstitial is loaded, so back presses finish without an ad.
        if (paymentPending){
        bannerAd = findViewById(2131230851);
            // The banner stays hidden until onAdLoaded fires, and adLayout is shown only then, so
            // a failed request leaves neither visible.
            bannerAd.setVisibility(View.GONE);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                bannerAd.setVisibility(View.VISIBLE);

                adLayout.setVisibility(View.VISIBLE);
            }
        });

        FrameLayout adFrame = findViewById(2131231007);
        // A native ad already cached in NativeAdManager is shown directly. Otherwise a new one is
        // requested, and the native layout is hidden if that request fails.
        if (NativeAdManager.cachedAd != null) {
            NativeAdManager.showAd(getApplication(), adFrame, nativeAdLayout, NativeAdManager.cachedAd);
        } else {
            NativeAdManager.requestAd(getApplication(), new NativeAdManager.NativeAdCallback() {
                @Override
                public void onAdLoaded(NativeAd ad) {
                    NativeAdManager.showAd(Fun.this.getApplication(), adFrame, nativeAdLayout, ad);
                }

                @Override
                public void onAdFailed() {
                    nativeAdLayout.setVisibility(View.GONE);
                }
            });
        }
        // Preloaded here so that showInterstitialOrFinish has an ad ready when the user leaves the
        // screen.
        loadInterstitialAd();
        }


        // The capture and card lookups use the same 24 ids in the same order, so captureLayoutK
        // and cardLayout(K+1) refer to one and the same view.
        captureLayout0 = findViewById(2131231036);
        captureLayout1 = findViewById(2131231047);
        captureLayout2 = findViewById(2131231058);
        captureLayout3 = findViewById(2131231060);
        captureLayout4 = findViewById(2131231061);
        captureLayout5 = findViewById(2131231062);
        captureLayout6 = findViewById(2131231063);
        captureLayout7 = findViewById(2131231064);
        captureLayout8 = findViewById(2131231065);
        captureLayout9 = findViewById(2131231037);
        captureLayout10 = findViewById(2131231038);
        captureLayout11 = findViewById(2131231039);
        captureLayout12= findViewById(2131231040);
        captureLayout13 = findViewById(2131231041);
        captureLayout14 = findViewById(2131231042);
        captureLayout15 = findViewById(2131231043);
        captureLayout16 = findViewById(2131231044);
        captureLayout17 = findViewById(2131231045);
        captureLayout18 = findViewById(2131231046);
        captureLayout19 = findViewById(2131231048);
        captureLayout20 = findViewById(2131231049);
        captureLayout21 = findViewById(2131231050);
        captureLayout22 = findViewById(2131231051);
        captureLayout23 = findViewById(2131231052);

        emojiText1=findViewById(2131231248);
        emojiText2=findViewById(2131231259);
        emojiText3=findViewById(2131231270);
        emojiText4=findViewById(2131231272);
        emojiText5=findViewById(2131231273);
        emojiText6=findViewById(2131231274);
        emojiText7=findViewById(2131231275);
        emojiText8=findViewById(2131231276);
        emojiText9=findViewById(2131231277);
        emojiText10= findViewById(2131231249);
        emojiText11=findViewById(2131231250);
        emojiText12=findViewById(2131231251);
        emojiText13=findViewById(2131231252);
        emojiText14=findViewById(2131231253);
        emojiText15=findViewById(2131231254);
        emojiText16=findViewById(2131231255);
        emojiText17=findViewById(2131231256);
        emojiText18=findViewById(2131231257);
        emojiText19=findViewById(2131231258);
        emojiText20=findViewById(2131231260);
        emojiText21=findViewById(2131231261);
        emojiText22=findViewById(2131231262);
        emojiText23=findViewById(2131231263);
        emojiText24=findViewById(2131231264);

        emojiButton1 = findViewById(2131230918);
        emojiButton2 = findViewById(2131230929);
        emojiButton3 = findViewById(2131230940);
        emojiButton4 = findViewById(2131230942);
        emojiButton5 = findViewById(2131230943);
        emojiButton6 = findViewById(2131230944);
        emojiButton7 = findViewById(2131230945);
        emojiButton8 = findViewById(2131230946);
        emojiButton9 = findViewById(2131230947);
        emojiButton10 = findViewById(2131230919);
        emojiButton11 = findViewById(2131230920);
        emojiButton12 = findViewById(2131230921);
        emojiButton13 = findViewById(2131230922);
        emojiButton14 = findViewById(2131230923);
        emojiButton15 = findViewById(2131230924);
        emojiButton16 = findViewById(2131230925);
        emojiButton17 = findViewById(2131230926);
        emojiButton18 = findViewById(2131230927);
        emojiButton19 = findViewById(2131230928);
        emojiButton20 = findViewById(2131230930);
        emojiButton21 = findViewById(2131230931);
        emojiButton22 = findViewById(2131230932);
        emojiButton23 = findViewById(2131230933);
        emojiButton24 = findViewById(2131230934);

        categoryButton1 = findViewById(2131231178);
        categoryButton2 = findViewById(2131231189);
        categoryButton3 = findViewById(2131231200);
        categoryButton4 = findViewById(2131231202);
        categoryButton5 = findViewById(2131231203);
        categoryButton6 = findViewById(2131231204);
        categoryButton7 = findViewById(2131231205);
        categoryButton8 = findViewById(2131231206);
        categoryButton9 = findViewById(2131231207);
        categoryButton10 = findViewById(2131231179);
        categoryButton11 = findViewById(2131231180);
        categoryButton12 = findViewById(2131231181);
        categoryButton13 = findViewById(2131231182);
        categoryButton14 = findViewById(2131231183);
        categoryButton15 = findViewById(2131231184);
        categoryButton16 = findViewById(2131231185);
        categoryButton17 = findViewById(2131231186);
        categoryButton18 = findViewById(2131231187);
        categoryButton19 = findViewById(2131231188);
        categoryButton20 = findViewById(2131231190);
        categoryButton21 = findViewById(2131231191);
        categoryButton22 = findViewById(2131231192);
        categoryButton23 = findViewById(2131231193);
        categoryButton24 = findViewById(2131231194);

        backgroundButton0 = findViewById(2131230964);
        backgroundButton1 = findViewById(2131230975);
        backgroundButton2 = findViewById(2131230986);
        backgroundButton3 = findViewById(2131230988);
        backgroundButton4 = findViewById(2131230989);
        backgroundButton5 = findViewById(2131230990);
        backgroundButton6 = findViewById(2131230991);
        backgroundButton7 = findViewById(2131230992);
        backgroundButton8 = findViewById(2131230993);
        backgroundButton9 = findViewById(2131230965);
        backgroundButton10 = findViewById(2131230966);
        backgroundButton11 = findViewById(2131230967);
        backgroundButton12 = findViewById(2131230968);
        backgroundButton13 = findViewById(2131230969);
        backgroundButton14 = findViewById(2131230970);
        backgroundButton15 = findViewById(2131230971);
        backgroundButton16 = findViewById(2131230972);
        backgroundButton17 = findViewById(2131230973);
        backgroundButton18 = findViewById(2131230974);
        backgroundButton19 = findViewById(2131230976);
        backgroundButton20 = findViewById(2131230977);
        backgroundButton21 = findViewById(2131230978);
        backgroundButton22 = findViewById(2131230979);
        backgroundButton23 = findViewById(2131230980);

        cardLayout1 = findViewById(2131231036);
        cardLayout2 = findViewById(2131231047);
        cardLayout3 = findViewById(2131231058);
        cardLayout4 = findViewById(2131231060);
        cardLayout5 = findViewById(2131231061);
        cardLayout6 = findViewById(2131231062);
        cardLayout7 = findViewById(2131231063);
        cardLayout8 = findViewById(2131231064);
        cardLayout9 = findViewById(2131231065);
        cardLayout10 = findViewById(2131231037);
        cardLayout11 = findViewById(2131231038);
        cardLayout12 = findViewById(2131231039);
        cardLayout13 = findViewById(2131231040);
        cardLayout14 = findViewById(2131231041);
        cardLayout15 = findViewById(2131231042);
        cardLayout16 = findViewById(2131231043);
        cardLayout17 = findViewById(2131231044);
        cardLayout18 = findViewById(2131231045);
        cardLayout19 = findViewById(2131231046);
        cardLayout20 = findViewById(2131231048);
        cardLayout21 = findViewById(2131231049);
        cardLayout22 = findViewById(2131231050);
        cardLayout23 = findViewById(2131231051);
        cardLayout24= findViewById(2131231052);


        // Each tap on this image restyles every card with the next drawable in backgroundResIds.
        ImageView changeBackground = findViewById(2131231146);
        changeBackground.setOnClickListener(view -> cycleBackground(view));

        purchaseImage = findViewById(2131231227);
        // Does nothing until onSkuDetailsLoaded replaces this listener with one that starts the
        // purchase flow. If the product query fails, the image stays inert.
        purchaseImage.setOnClickListener(view -> noOpClick(view));

        // All 72 buttons share this activity as their listener, and onClick dispatches on view id.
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
        emojiButton24.setOnClickListener(this);

        categoryButton1.setOnClickListener(this);
        categoryButton2.setOnClickListener(this);
        categoryButton3.setOnClickListener(this);
        categoryButton4.setOnClickListener(this);
        categoryButton5.setOnClickListener(this);
        categoryButton6.setOnClickListener(this);
        categoryButton7.setOnClickListener(this);
        categoryButton8.setOnClickListener(this);
        categoryButton9.setOnClickListener(this);

        categoryButton10.setOnClickListener(this);
        categoryButton11.setOnClickListener(this);
        categoryButton12.setOnClickListener(this);
        categoryButton13.setOnClickListener(this);
        categoryButton14.setOnClickListener(this);
        categoryButton15.setOnClickListener(this);
        categoryButton16.setOnClickListener(this);
        categoryButton17.setOnClickListener(this);
        categoryButton18.setOnClickListener(this);

        categoryButton19.setOnClickListener(this);
        categoryButton20.setOnClickListener(this);
        categoryButton21.setOnClickListener(this);
        categoryButton22.setOnClickListener(this);
        categoryButton23.setOnClickListener(this);
        categoryButton24.setOnClickListener(this);

        backgroundButton0.setOnClickListener(this);
        backgroundButton1.setOnClickListener(this);
        backgroundButton2.setOnClickListener(this);
        backgroundButton3.setOnClickListener(this);
        backgroundButton4.setOnClickListener(this);
        backgroundButton5.setOnClickListener(this);
        backgroundButton6.setOnClickListener(this);
        backgroundButton7.setOnClickListener(this);
        backgroundButton8.setOnClickListener(this);

        backgroundButton9.setOnClickListener(this);
        backgroundButton10.setOnClickListener(this);
        backgroundButton11.setOnClickListener(this);
        backgroundButton12.setOnClickListener(this);
        backgroundButton13.setOnClickListener(this);
        backgroundButton14.setOnClickListener(this);
        backgroundButton15.setOnClickListener(this);
        backgroundButton16.setOnClickListener(this);
        backgroundButton17.setOnClickListener(this);

        backgroundButton18.setOnClickListener(this);
        backgroundButton19.setOnClickListener(this);
        backgroundButton20.setOnClickListener(this);
        backgroundButton21.setOnClickListener(this);
        backgroundButton22.setOnClickListener(this);
        backgroundButton23.setOnClickListener(this);


        // createDatabase runs on every creation of this screen, before openDatabase. An
        // IOException is rethrown as an Error, which ends the app instead of showing an empty
        // grid.
        this.dbHelper = new DatabaseHelper(this);
        try {
            this.dbHelper.createDatabase();
        } catch (IOException e) {
            throw new Error("Unable To create database");
        }

       dbHelper.openDatabase();
        emojiList = dbHelper.getEmojiList();

        // Each text takes emojiList[offset + K - 1], so the list must hold at least offset + 24
        // entries or get throws IndexOutOfBoundsException. With offset 0, emojiText10 shows entry
        // 9 and emojiText24 shows entry 23.
        int offset = pageOffset;
        emojiText1.setText((CharSequence) emojiList.get(offset + 0));
        emojiText2.setText((CharSequence) emojiList.get(offset + 1));
        emojiText3.setText((CharSequence) emojiList.get(offset + 2));
        emojiText4.setText((CharSequence) emojiList.get(offset + 3));
        emojiText5.setText((CharSequence) emojiList.get(offset + 4));
        emojiText6.setText((CharSequence) emojiList.get(offset + 5));
        emojiText7.setText((CharSequence) emojiList.get(offset + 6));
        emojiText8.setText((CharSequence) emojiList.get(offset + 7));
        emojiText9.setText((CharSequence) emojiList.get(offset + 8));

        emojiText10.setText((CharSequence) emojiList.get(offset + 9));
        emojiText11.setText((CharSequence) emojiList.get(offset + 10));
        emojiText12.setText((CharSequence) emojiList.get(offset + 11));
        emojiText13.setText((CharSequence) emojiList.get(offset + 12));
        emojiText14.setText((CharSequence) emojiList.get(offset + 13));
        emojiText15.setText((CharSequence) emojiList.get(offset + 14));
        emojiText16.setText((CharSequence) emojiList.get(offset + 15));
        emojiText17.setText((CharSequence) emojiList.get(offset + 16));
        emojiText18.setText((CharSequence) emojiList.get(offset + 17));

        emojiText19.setText((CharSequence) emojiList.get(offset + 18));
        emojiText20.setText((CharSequence) emojiList.get(offset + 19));
        emojiText21.setText((CharSequence) emojiList.get(offset + 20));
        emojiText22.setText((CharSequence) emojiList.get(offset + 21));
        emojiText23.setText((CharSequence) emojiList.get(offset + 22));
        emojiText24.setText((CharSequence) emojiList.get(offset + 23));
    }

    /**
     * Reads the text currently shown in emojiText[clickedEmojiIndex], puts it on the system
     * clipboard as plain text and confirms with a dialog. An index outside 1 to 24 would leave
     * selectedEmojiText at its previous value, but onClick only ever passes 1 to 24.
     */
    private void copyEmojiToClipboard() {
        if (clickedEmojiIndex== 1) {
            selectedEmojiText = emojiText1.getText().toString();
        }
        else if (clickedEmojiIndex == 2) {
            selectedEmojiText = emojiText2.getText().toString();
        }
        else if (clickedEmojiIndex == 3) {
            selectedEmojiText = emojiText3.getText().toString();
        }
        else if (clickedEmojiIndex == 4) {
            selectedEmojiText = emojiText4.getText().toString();
        }
        else if (clickedEmojiIndex == 5) {
            selectedEmojiText = emojiText5.getText().toString();
        }
        else if (clickedEmojiIndex == 6) {
            selectedEmojiText = emojiText6.getText().toString();
        }
        else if (clickedEmojiIndex == 7) {
            selectedEmojiText = emojiText7.getText().toString();
        }
        else if (clickedEmojiIndex == 8) {
            selectedEmojiText = emojiText8.getText().toString();
        }
        else if (clickedEmojiIndex == 9) {
            selectedEmojiText = emojiText9.getText().toString();
        }
        else if (clickedEmojiIndex == 10) {
            selectedEmojiText = emojiText10.getText().toString();
        }
        else if (clickedEmojiIndex == 11) {
            selectedEmojiText = emojiText11.getText().toString();
        }
        else if (clickedEmojiIndex == 12) {
            selectedEmojiText = emojiText12.getText().toString();
        }
        else if (clickedEmojiIndex == 13) {
            selectedEmojiText = emojiText13.getText().toString();
        }
        else if (clickedEmojiIndex == 14) {
            selectedEmojiText = emojiText14.getText().toString();
        }
        else if (clickedEmojiIndex == 15) {
            selectedEmojiText = emojiText15.getText().toString();
        }
        else if (clickedEmojiIndex == 16) {
            selectedEmojiText = emojiText16.getText().toString();
        }
        else if (clickedEmojiIndex == 17) {
            selectedEmojiText = emojiText17.getText().toString();
        }
        else if (clickedEmojiIndex == 18) {
            selectedEmojiText = emojiText18.getText().toString();
        }
        else if (clickedEmojiIndex == 19) {
            selectedEmojiText = emojiText19.getText().toString();
        }
        else if (clickedEmojiIndex == 20) {
            selectedEmojiText = emojiText20.getText().toString();
        }
        else if (clickedEmojiIndex == 21) {
            selectedEmojiText = emojiText21.getText().toString();
        }
        else if (clickedEmojiIndex == 22) {
            selectedEmojiText = emojiText22.getText().toString();
        }
        else if (clickedEmojiIndex == 23) {
            selectedEmojiText = emojiText23.getText().toString();
        }
        else if (clickedEmojiIndex == 24) {
            selectedEmojiText = emojiText24.getText().toString();
        }

        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // The first argument of newPlainText is only the clip's label; the emoji text is what gets
        // pasted.
        ClipData clip = ClipData.newPlainText("funship", "" + selectedEmojiText);
        clipboard.setPrimaryClip(clip);
        showEmojiCopiedDialog();
    }
    /**
     * Resumes the action that triggered the request. Code 1 comes from a save button and code 2
     * from a share button, and the matching selectedBackground or selectedCategory was stored
     * before the request, so it is already in place here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The result arrays can be empty when the request is interrupted, so the length is checked
        // before indexing.
        if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {

            if (requestCode == 1) {
                captureAndSaveImage();
            }

            if (requestCode == 2) {
                showShareDialog();
            }
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Log.d("payment", "cancel");
        } else {
            showPermissionRationale();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Re-reads the counters and flags on every start, not only on creation. Values persisted while
     * this activity was stopped are therefore in place before the next back press, save or share.
     */
    @Override
    protected void onStart() {
        super.onStart();
        adCountPrefs = getSharedPreferences("adscountPref", Context.MODE_PRIVATE);
        adCountDone = adCountPrefs.getBoolean("adscountdone", false);

        myPrefs = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        usageStage = myPrefs.getInt("key", 0);
        exitStage = myPrefs.getInt("key1", 0);
        purchaseState = myPrefs.getInt("key2", 0);
        adsPrefs = getSharedPreferences("ads", Context.MODE_PRIVATE);
        adsEnabled = adsPrefs.getBoolean("flag", true);
    }

    /**
     * The dialog cannot be cancelled, so its single button is the only way out. That button opens
     * this app's system settings page, where the permission can be granted by hand. Html.fromHtml
     * renders the bold and colour markup in the message.
     */
    public void showPermissionRationale() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder
                .setMessage(Html.fromHtml("<font color='#000000'>You may need to <b>ALLOW</b> the Permissions messages to continue.<br/><br/>\n    Your Data is <b>NOT</b> shared with us. The information is Saved in <b>YOUR</b> device only.</font>"))
                .setCancelable(false)
                .setPositiveButton("Allow Permission", (di, i) -> openAppSettings(di,i));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void openAppSettings(DialogInterface di,int i) {
        di.cancel();
        // The package: URI built from getPackageName() opens the details screen of this app rather
        // than the general settings list.
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    /**
     * requestWindowFeature must run before any content is installed, so it comes before show().
     * The custom layout is set after show() because AlertDialog installs its own content when
     * first shown, which would replace an earlier layout. findViewById finds the OK button only
     * once that layout is in place.
     */
    public void showEmojiCopiedDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.show();
        alertDialog.setContentView(2131427372);
        alertDialog.setCancelable(true);
        alertDialog.setTitle("");

        Button btnOk = alertDialog.findViewById(2131230761);

        btnOk.setOnClickListener(view -> dismissDialog(alertDialog, view));
    }

    /**
     * Renders the card chosen by selectedBackground into a new JPEG in the public Pictures
     * directory, then asks whether to share it. onClick calls it directly, and
     * onRequestPermissionsResult calls it after a granted request with code 1. On any exception
     * the user sees a toast and the media scan is skipped, though the finally block still runs.
     */
    public void captureAndSaveImage() {

        // Every third save or share brings up the rate dialog.
        if (this.usageStage == 0) {
            SharedPreferences.Editor editor = this.myPrefs.edit();
            editor.putInt("key", 1);
            editor.apply();
            this.usageStage = 1;
        } else if (this.usageStage == 1) {
            SharedPreferences.Editor editor = this.myPrefs.edit();
            editor.putInt("key", 2);
            editor.apply();
            this.usageStage = 2;
        } else if (this.usageStage == 2) {
            // Moving from 2 to 3 also resets adShownState, so the next back press may offer the
            // rate dialog again. At stage 3 or 4 this block changes nothing.
            this.adShownState = 0;
            SharedPreferences.Editor editor = this.myPrefs.edit();
            editor.putInt("key", 3);
            editor.apply();
            this.usageStage = 3;
        }

        this.disableAdsFlag();
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
        File newDir = new File(path);
        // mkdirs returns false when the folder already exists, and the result is ignored. A real
        // write failure surfaces later as an exception from FileOutputStream, which the catch
        // below turns into a toast.
        newDir.mkdirs();
        // Picks a name from Image-0.jpg to Image-9999.jpg at random and draws again while that
        // file exists. For example, if Image-42.jpg exists and 42 comes up, another number is
        // drawn.
        Random random = new Random();
        int n = random.nextInt(10000);
        String fname = "Image-" + n + ".jpg";
        File newFile = new File(newDir, fname);
        while (newFile.exists()) {
            n = random.nextInt(10000);
            fname = "Image-" + n + ".jpg";
            newFile = new File(newDir, fname);
        }

        Bitmap bitmap;
        try {

            // Draws the view at its current laid-out size into an ARGB_8888 bitmap. A view whose
            // width or height is 0 makes createBitmap throw IllegalArgumentException, which the
            // outer catch reports as a failed save. Each case also highlights and disables its own
            // save button.
            switch (this.selectedBackground) {
                case 0:

                    bitmap = Bitmap.createBitmap(captureLayout0.getWidth(), captureLayout0.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas0 = new Canvas(bitmap);
                    captureLayout0.draw(canvas0);

                    this.backgroundButton0.setBackgroundResource(2131165374);
                    this.backgroundButton0.setEnabled(false);
                    break;

                case 1:

                    bitmap = Bitmap.createBitmap(captureLayout1.getWidth(), captureLayout1.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas1 = new Canvas(bitmap);
                    captureLayout1.draw(canvas1);

                    this.backgroundButton1.setBackgroundResource(2131165374);
                    this.backgroundButton1.setEnabled(false);
                    break;

                case 2:

                    bitmap = Bitmap.createBitmap(captureLayout2.getWidth(), captureLayout2.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas2 = new Canvas(bitmap);
                    captureLayout2.draw(canvas2);

                    this.backgroundButton2.setBackgroundResource(2131165374);
                    this.backgroundButton2.setEnabled(false);
                    break;
                case 3:

                    bitmap = Bitmap.createBitmap(captureLayout3.getWidth(), captureLayout3.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas3 = new Canvas(bitmap);
                    captureLayout3.draw(canvas3);

                    this.backgroundButton3.setBackgroundResource(2131165374);
                    this.backgroundButton3.setEnabled(false);
                    break;
                case 4:
                    bitmap = Bitmap.createBitmap(captureLayout4.getWidth(), captureLayout4.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas4 = new Canvas(bitmap);
                    captureLayout4.draw(canvas4);

                    this.backgroundButton4.setBackgroundResource(2131165374);
                    this.backgroundButton4.setEnabled(false);
                    break;

                case 5:

                    bitmap = Bitmap.createBitmap(captureLayout5.getWidth(), captureLayout5.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas5 = new Canvas(bitmap);
                    captureLayout5.draw(canvas5);

                    this.backgroundButton5.setBackgroundResource(2131165374);
                    this.backgroundButton5.setEnabled(false);
                    break;

                case 6:

                    bitmap = Bitmap.createBitmap(captureLayout6.getWidth(), captureLayout6.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas6 = new Canvas(bitmap);
                    captureLayout6.draw(canvas6);

                    this.backgroundButton6.setBackgroundResource(2131165374);
                    this.backgroundButton6.setEnabled(false);
                    break;

                case 7:

                    bitmap = Bitmap.createBitmap(captureLayout7.getWidth(), captureLayout7.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas7 = new Canvas(bitmap);
                    captureLayout7.draw(canvas7);

                    this.backgroundButton7.setBackgroundResource(2131165374);
                    this.backgroundButton7.setEnabled(false);
                    break;
                case 8:

                    bitmap = Bitmap.createBitmap(captureLayout8.getWidth(), captureLayout8.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas8 = new Canvas(bitmap);
                    captureLayout8.draw(canvas8);

                    this.backgroundButton8.setBackgroundResource(2131165374);
                    this.backgroundButton8.setEnabled(false);
                    break;

                case 9:

                    bitmap = Bitmap.createBitmap(captureLayout9.getWidth(), captureLayout9.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas9 = new Canvas(bitmap);
                    captureLayout9.draw(canvas9);

                    this.backgroundButton9.setBackgroundResource(2131165374);
                    this.backgroundButton9.setEnabled(false);
                    break;

                case 10:

                    bitmap = Bitmap.createBitmap(captureLayout10.getWidth(), captureLayout10.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas10 = new Canvas(bitmap);
                    captureLayout10.draw(canvas10);

                    this.backgroundButton10.setBackgroundResource(2131165374);
                    this.backgroundButton10.setEnabled(false);
                    break;

                case 11:

                    bitmap = Bitmap.createBitmap(captureLayout11.getWidth(), captureLayout11.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas11 = new Canvas(bitmap);
                    captureLayout11.draw(canvas11);

                    this.backgroundButton11.setBackgroundResource(2131165374);
                    this.backgroundButton11.setEnabled(false);
                    break;

                case 12:

                    bitmap = Bitmap.createBitmap(captureLayout12.getWidth(), captureLayout12.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas12 = new Canvas(bitmap);
                    captureLayout12.draw(canvas12);

                    this.backgroundButton12.setBackgroundResource(2131165374);
                    this.backgroundButton12.setEnabled(false);
                    break;

                case 13:

                    bitmap = Bitmap.createBitmap(captureLayout13.getWidth(), captureLayout13.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas13 = new Canvas(bitmap);
                    captureLayout13.draw(canvas13);

                    this.backgroundButton13.setBackgroundResource(2131165374);
                    this.backgroundButton13.setEnabled(false);
                    break;

                case 14:

                    bitmap = Bitmap.createBitmap(captureLayout14.getWidth(), captureLayout14.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas14 = new Canvas(bitmap);
                    captureLayout14.draw(canvas14);

                    this.backgroundButton14.setBackgroundResource(2131165374);
                    this.backgroundButton14.setEnabled(false);
                    break;

                case 15:

                    bitmap = Bitmap.createBitmap(captureLayout15.getWidth(), captureLayout15.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas15 = new Canvas(bitmap);
                    captureLayout15.draw(canvas15);

                    this.backgroundButton15.setBackgroundResource(2131165374);
                    this.backgroundButton15.setEnabled(false);
                    break;

                case 16:

                    bitmap = Bitmap.createBitmap(captureLayout16.getWidth(), captureLayout16.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas16 = new Canvas(bitmap);
                    captureLayout16.draw(canvas16);

                    this.backgroundButton16.setBackgroundResource(2131165374);
                    this.backgroundButton16.setEnabled(false);
                    break;

                case 17:

                    bitmap = Bitmap.createBitmap(captureLayout17.getWidth(), captureLayout17.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas17 = new Canvas(bitmap);
                    captureLayout17.draw(canvas17);

                    this.backgroundButton17.setBackgroundResource(2131165374);
                    this.backgroundButton17.setEnabled(false);
                    break;

                case 18:

                    bitmap = Bitmap.createBitmap(captureLayout18.getWidth(), captureLayout18.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas18 = new Canvas(bitmap);
                    captureLayout18.draw(canvas18);

                    this.backgroundButton18.setBackgroundResource(2131165374);
                    this.backgroundButton18.setEnabled(false);
                    break;

                case 19:

                    bitmap = Bitmap.createBitmap(captureLayout19.getWidth(), captureLayout19.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas19 = new Canvas(bitmap);
                    captureLayout19.draw(canvas19);

                    this.backgroundButton19.setBackgroundResource(2131165374);
                    this.backgroundButton19.setEnabled(false);
                    break;

                case 20:

                    bitmap = Bitmap.createBitmap(captureLayout20.getWidth(), captureLayout20.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas20 = new Canvas(bitmap);
                    captureLayout20.draw(canvas20);

                    this.backgroundButton20.setBackgroundResource(2131165374);
                    this.backgroundButton20.setEnabled(false);
                    break;

                case 21:

                    bitmap = Bitmap.createBitmap(captureLayout21.getWidth(), captureLayout21.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas21 = new Canvas(bitmap);
                    captureLayout21.draw(canvas21);

                    this.backgroundButton21.setBackgroundResource(2131165374);
                    this.backgroundButton21.setEnabled(false);
                    break;

                case 22:

                    bitmap = Bitmap.createBitmap(captureLayout22.getWidth(), captureLayout22.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas22 = new Canvas(bitmap);
                    captureLayout22.draw(canvas22);

                    this.backgroundButton22.setBackgroundResource(2131165374);
                    this.backgroundButton22.setEnabled(false);
                    break;

                case 23:

                    bitmap = Bitmap.createBitmap(captureLayout23.getWidth(), captureLayout23.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas23 = new Canvas(bitmap);
                    captureLayout23.draw(canvas23);

                    this.backgroundButton23.setBackgroundResource(2131165374);
                    this.backgroundButton23.setEnabled(false);
                    break;

                default:
                    bitmap = null;
                    break;
            }


            // Re-enables every save button and re-highlights the one for selectedBackground, so
            // after a save only that button remains disabled.
            this.enableBackgroundButtons();
            // try-with-resources closes the stream even if compress or flush throws. JPEG quality
            // is fixed at 90.
            try (FileOutputStream out = new FileOutputStream(newFile)) {
                if (bitmap != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);

                }
                out.flush();
            }

            // Post-save choice that cannot be cancelled. OK leads to the share dialog, and the
            // other button leads to the rate dialog when usageStage is 3. The content is set after
            // show(), for the same reason as in showEmojiCopiedDialog.
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.show();
            dialog.setContentView(2131427389);
            dialog.setCancelable(false);
            dialog.setTitle("");

            Button btnOk = dialog.findViewById(2131230761);
            Button btnnotnow = dialog.findViewById(2131230733);

            btnOk.setOnClickListener(view -> dismissAndShowShareDialog(dialog, view));
            btnnotnow.setOnClickListener(view -> dismissAndShowRateDialog(dialog, view));

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to save image", Toast.LENGTH_SHORT).show();
            // Returning here skips the media scan below, because no usable file was written; the
            // finally block still runs first.
            return;
        } finally {
            captureLayout0.destroyDrawingCache();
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
            captureLayout17.destroyDrawingCache();
            captureLayout18.destroyDrawingCache();
            captureLayout19.destroyDrawingCache();
            captureLayout20.destroyDrawingCache();
            captureLayout21.destroyDrawingCache();
            captureLayout22.destroyDrawingCache();
            captureLayout23.destroyDrawingCache();
        }



        // Registers the new file with the media store so gallery apps can list it. The callback
        // only logs the path and the URI it was given.
        MediaScannerConnection.scanFile(Fun.this, new String[]{newFile.toString()},
                null, (path1, uri) -> logScanResult(path1, uri));
    }

    private static void logScanResult(String path1, Uri uri) {
        Log.i("ExternalStorage", "Scanned " + path1 + ":");
        Log.i("ExternalStorage", "-> uri=" + uri);
    }

    private static void dismissDialog(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Reached only from the post-save dialog. The rate dialog appears only when usageStage is 3 at
     * that moment, that is, after the third save or share of the cycle.
     */
    private void dismissAndShowRateDialog(AlertDialog dialog, View view) {
        dialog.dismiss();
        if (usageStage == 3) {
            showRateDialog();
        }
    }

    /**
     * The save path set selectedCategory to selectedBackground + 1, so the share dialog opened
     * here acts on the same card that was just saved.
     */
    private void dismissAndShowShareDialog(AlertDialog dialog, View view) {
        showShareDialog();
        dialog.dismiss();
    }


    /**
     * Shows a dialog that cannot be cancelled and has four click targets. The outer layout and the
     * OK button share one outcome, the rate button moves both counters to 4, and the exit button
     * resets the cycle or finishes the activity. It is opened from the post-save dialog, from
     * onActivityResult after a share, and from onBackPressed. Exceptions while setting it up are
     * only printed.
     */
    public void showRateDialog() {
        try {
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.show();
            dialog.setContentView(2131427412);
            dialog.setCancelable(false);
            Button btnok = dialog.findViewById(2131230872);
            Button btnrate = dialog.findViewById(2131230877);
            Button btnexit = dialog.findViewById(2131230874);

            LinearLayout adLayoutt = dialog.findViewById(2131230784);
            adLayoutt.setOnClickListener(view -> onPaywallLayoutClick(dialog, view));
            btnok.setOnClickListener(view -> onPaywallContinueClick(dialog, view));
            btnrate.setOnClickListener(view -> onPaywallRateClick(dialog, view));
            btnexit.setOnClickListener(view -> handleExitChoice(dialog, view));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Behaves in one of two ways. During a save/share prompt (usageStage 3) it closes the dialog,
     * restarts the usage cycle at 0 and clears exitStage. During an exit prompt (exitStage 2) it
     * finishes the activity and clears exitStage. If neither condition holds, the click only sets
     * adShownState and the dialog stays open.
     */
    private void handleExitChoice(AlertDialog dialog, View view) {
        adShownState = 2;
        if (usageStage == 3) {
            dialog.dismiss();
            usageStage = 0;
            myPrefs = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = myPrefs.edit();
            editor.putInt("key", usageStage);
            editor.putInt("key1", 0);
            editor.apply();
        } else if (exitStage == 2) {
            // finish() only schedules the end of the activity, so the preference write and the
            // dismiss below still run.
            finish();
            exitStage = 0;
            myPrefs = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = myPrefs.edit();
            editor.putInt("key1", exitStage);
            editor.apply();
            dialog.dismiss();
        }
    }

    /**
     * While no review task has succeeded (purchaseState 0), this starts Play's in-app review flow.
     * After that it opens the store page instead and moves both counters to 4. Once both counters
     * are 4, none of the rate-dialog triggers in this class fire: the post-save and share-result
     * paths need usageStage 3, and onBackPressed needs usageStage other than 4.
     */
    private void onPaywallLayoutClick(AlertDialog dialog, View view) {
        if (purchaseState == 0) {
            this.adShownState = 2;
            requestConsentInfo();
            dialog.dismiss();
        } else {
            dialog.dismiss();
            usageStage = 4;
            exitStage = 4;
            myPrefs = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = myPrefs.edit();
            editor.putInt("key", usageStage);
            editor.putInt("key1", exitStage);
            editor.apply();

            Uri uri = Uri.parse(storeUrl2);
            Intent store = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(store);
        }
    }

    /**
     * Same outcome as onPaywallLayoutClick, because the dialog's OK button and its outer layout
     * are meant to act alike.
     */
    private void onPaywallContinueClick(AlertDialog dialog, View view) {
        if (purchaseState == 0) {
            this.adShownState = 2;
            requestConsentInfo();
            dialog.dismiss();
        } else {
            dialog.dismiss();
            usageStage = 4;
            exitStage = 4;
            myPrefs = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = myPrefs.edit();
            editor.putInt("key", usageStage);
            editor.putInt("key1", exitStage);
            editor.apply();

            Uri uri = Uri.parse(storeUrl2);
            Intent store = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(store);
        }
    }

    /**
     * Only closes the dialog and moves both counters to 4. No review or store page is started, yet
     * from then on the dialog is suppressed exactly as after the other two buttons.
     */
    private void onPaywallRateClick(AlertDialog dialog, View view) {
        dialog.dismiss();
        usageStage = 4;
        exitStage = 4;
        myPrefs = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putInt("key", usageStage);
        editor.putInt("key1", exitStage);
        editor.apply();
    }

    /**
     * Offers two ways to share the card in selectedCategory, plus a close icon. It is reached from
     * a share button, from onRequestPermissionsResult after code 2, and from the post-save dialog.
     * disableAdsFlag runs first, as it does at the start of a save.
     */
    public void showShareDialog() {

        disableAdsFlag();
        try {
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.show();
            dialog.setContentView(2131427416);
            dialog.setCancelable(false);

            ImageView btnShareText = dialog.findViewById(2131231022);
            ImageView btnSaveCard = dialog.findViewById(2131231023);
            ImageView btnClose = dialog.findViewById(2131230948);

            // btnSaveCard leads to onShareTextSelected, which shares the card as an image.
            // btnShareText leads to saveCardImage, which shares the card's emoji text.
            btnSaveCard.setOnClickListener(view -> onSaveCardClick(dialog, view));
            btnShareText.setOnClickListener(view -> onShareTextClick(dialog, view));
            btnClose.setOnClickListener(view -> onCloseShareDialog(dialog, view));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onSaveCardClick(AlertDialog dialog, View view) {
        onShareTextSelected();
        dialog.dismiss();
    }

    private void onShareTextClick(AlertDialog dialog, View view) {
        saveCardImage();
        dialog.dismiss();
    }

    /**
     * apply() writes the preference in the background, while the field changes at once, so this
     * instance sees the new value immediately.
     */
    public void disableAdsFlag() {
        SharedPreferences.Editor editor = adsPrefs.edit();
        editor.putBoolean("flag", false);
        editor.apply();
        adsEnabled = false;
    }

    private static void onCloseShareDialog(AlertDialog dialog, View view) {
        dialog.dismiss();
    }
    /**
     * Advances the usage counter, then shares the emoji text of card selectedCategory through
     * shareTextIntent. Every case from 1 to 24 does the same thing. With selectedCategory 0 or
     * above 24 the counter still advances but nothing is shared.
     */
    public void saveCardImage() {
        if (usageStage == 0) {
            SharedPreferences.Editor editor = myPrefs.edit();
            editor.putInt("key", 1);
            editor.apply();
            usageStage = 1;
        } else if (usageStage == 1) {
            SharedPreferences.Editor editor = myPrefs.edit();
            editor.putInt("key", 2);
            editor.apply();
            usageStage = 2;
        } else if (usageStage == 2) {
            // Same counter step as captureAndSaveImage, including the adShownState reset when
            // moving from 2 to 3.
            this.adShownState = 0;
            SharedPreferences.Editor editor = myPrefs.edit();
            editor.putInt("key", 3);
            editor.apply();
            usageStage = 3;
        }

        switch(selectedCategory){

            case 1:
                shareTextIntent();
                break;
            case 2:
                shareTextIntent();
                break;
            case 3:
                shareTextIntent();
                break;
            case 4:
                shareTextIntent();
                break;

            case 5:
                shareTextIntent();
                break;
            case 6:
                shareTextIntent();
                break;
            case 7:
                shareTextIntent();
                break;
            case 8:
                shareTextIntent();
                break;

            case 9:

                shareTextIntent();
                break;


            case 10:

                shareTextIntent();
                break;

            case 11:

                shareTextIntent();
                break;

            case 12:

                shareTextIntent();
                break;

            case 13:

                shareTextIntent();
                break;

            case 14:

                shareTextIntent();
                break;

            case 15:

                shareTextIntent();
                break;

            case 16:
                shareTextIntent();
                break;
            case 17:

                shareTextIntent();
                break;
            case 18:

                shareTextIntent();
                break;

            case 19:

                shareTextIntent();
                break;
            case 20:

                shareTextIntent();
                break;
            case 21:

                shareTextIntent();
                break;
            case 22:

                shareTextIntent();
                break;
            case 23:

                shareTextIntent();
                break;
            case 24:

                shareTextIntent();
                break;

        }
    }
    /**
     * Sends a plain-text promotion with the store link through the system chooser.
     * FLAG_ACTIVITY_NEW_DOCUMENT is set on the inner send intent, while the chooser itself is
     * started normally.
     */
    public void shareApp() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Emoji Art Sharing & Copy Paste");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Check out this Emoji Art Sharing application and have fun  .Click the link to download now! \n\n " + "https://play.google.com/store/apps/details?id=com.example.emojiapp");
        startActivity(Intent.createChooser(sendIntent, "Share link!"));
    }
    /**
     * Shares the selected card as an image. It advances the usage counter, takes the view's
     * drawing cache as a bitmap, writes it to a file and sends it through FileProvider with
     * request code 2, so that onActivityResult can show the rate dialog at stage 3. API 29 (Q) and
     * newer write to app-specific storage; older versions write to the external storage root.
     */
    public void onShareTextSelected() {
        if (usageStage == 0) {
            SharedPreferences.Editor editor = myPrefs.edit();
            editor.putInt("key", 1);
            editor.apply();
            usageStage = 1;
        } else if (usageStage == 1) {
            SharedPreferences.Editor editor = myPrefs.edit();
            editor.putInt("key", 2);
            editor.apply();
            usageStage = 2;
        } else if (usageStage == 2) {
            // Same counter step as captureAndSaveImage.
            this.adShownState = 0;
            SharedPreferences.Editor editor = myPrefs.edit();
            editor.putInt("key", 3);
            editor.apply();
            usageStage = 3;
        }

        Uri uriFile;
        Bitmap savedBitmap = null;
        // Enabling the drawing cache and calling getDrawingCache builds a bitmap of the card as it
        // is currently drawn. The result can be null, which is why compress is guarded in both
        // branches below.
        switch (selectedCategory) {
            case 1:
                cardLayout1.setDrawingCacheEnabled(true);
                savedBitmap = cardLayout1.getDrawingCache();
                break;
            case 2:
                cardLayout2.setDrawingCacheEnabled(true);
                savedBitmap = cardLayout2.getDrawingCache();
                break;

            case 3:
                cardLayout3.setDrawingCacheEnabled(true);
                savedBitmap = cardLayout3.getDrawingCache();
                break;

            case 4:
                cardLayout4.setDrawingCacheEnabled(true);
                savedBitmap = cardLayout4.getDrawingCache();
                break;
            case 5:
                cardLayout5.setDrawingCacheEnabled(true);
                savedBitmap = cardLayout5.getDrawingCache();
                break;
            case 6:
                cardLayout6.setDrawingCacheEnabled(true);
                savedBitmap = cardLayout6.getDrawingCache();
                break;

            case 7:
                cardLayout7.setDrawingCacheEnabled(true);
                savedBitmap = cardLayout7.getDrawingCache();
                break;
            case 8:
                cardLayout8.setDrawingCacheEnabled(true);
                savedBitmap = cardLayout8.getDrawingCache();
                break;

            case 9:
                cardLayout9.setDrawingCacheEnabled(true);
                savedBitmap = cardLayout9.getDrawingCache();
                break;
            case 10:
                cardLayout10.setDrawingCacheEnabled(true);
                savedBitmap = cardLayout10.getDrawingCache();
                break;

            case 11:
                cardLayout11.setDrawingCacheEnabled(true);
                savedBitmap = cardLayout11.getDrawingCache();
                break;

            case 12:
                cardLayout12.setDrawingCacheEnabled(true);
                savedBitmap = cardLayout12.getDrawingCache();
                break;

            case 13:
                cardLayout13.setDrawingCacheEnabled(true);
                savedBitmap = cardLayout13.getDrawingCache();
                break;

            case 14:
                cardLayout14.setDrawingCacheEnabled(true);
                savedBitmap = cardLayout14.getDrawingCache();
                break;

            case 15:
                cardLayout15.setDrawingCacheEnabled(true);
                savedBitmap = cardLayout15.getDrawingCache();
                break;

            case 16:
                cardLayout16.setDrawingCacheEnabled(true);
                savedBitmap = cardLayout16.getDrawingCache();
                break;

            case 17:
                cardLayout17.setDrawingCacheEnabled(true);
                savedBitmap = cardLayout17.getDrawingCache();
                break;

            case 18:
                cardLayout18.setDrawingCacheEnabled(true);
                savedBitmap = cardLayout18.getDrawingCache();
                break;

            case 19:
                cardLayout19.setDrawingCacheEnabled(true);
                savedBitmap = cardLayout19.getDrawingCache();
                break;

            case 20:
                cardLayout20.setDrawingCacheEnabled(true);
                savedBitmap = cardLayout20.getDrawingCache();
                break;
            case 21:
                cardLayout21.setDrawingCacheEnabled(true);
                savedBitmap = cardLayout21.getDrawingCache();
                break;

            case 22:
                cardLayout22.setDrawingCacheEnabled(true);
                savedBitmap = cardLayout22.getDrawingCache();
                break;

            case 23:
                cardLayout23.setDrawingCacheEnabled(true);
                savedBitmap = cardLayout23.getDrawingCache();
                break;

            case 24:
                cardLayout24.setDrawingCacheEnabled(true);
                savedBitmap = cardLayout24.getDrawingCache();
                break;

        }

        // API 29 and newer use a folder under getExternalFilesDir, which belongs to this app. The
        // name Card.png is fixed, so each image share overwrites the previous file.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) {

            File cachePath = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "my_images");
            cachePath.mkdirs();
            File newFile = new File(cachePath, "Card.png");
            try {
                FileOutputStream out = new FileOutputStream(newFile);

                if (savedBitmap != null) {
                    // PNG ignores the quality argument; 100 is passed only because compress
                    // requires one.
                    savedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                out.flush();
                out.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The authority must match a FileProvider registered for this package whose paths
            // cover my_images, otherwise getUriForFile throws IllegalArgumentException.
            uriFile =
                    FileProvider.getUriForFile(
                            this,
                            getApplicationContext().getPackageName() + ".provider",
                            newFile);

            Intent shareIntent = new Intent(Intent.ACTION_SEND);

            // The read grant lets the receiving app open the content URI without any storage
            // permission of its own.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uriFile);
            shareIntent.setType("image/png");
            startActivityForResult(Intent.createChooser(shareIntent, "Share Image Via:"), 2);
            // The file already holds the image by now, so the cached bitmaps can be released right
            // after the chooser is started.
            destroyCardCaches();

        }
        else{

        // Older versions write to the root of external storage under the fixed name "Fun Emoji
        // Art1.jpeg", because the 1 is appended as text. Each share overwrites the previous file,
        // at JPEG quality 60.
        File saveFileLocation = Environment.getExternalStorageDirectory();

        File file = new File(saveFileLocation.getAbsolutePath());

        File saveImage = new File(file, "Fun Emoji Art" + 1 + ".jpeg");
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            fileOutputStream = new FileOutputStream(saveImage);

            if (savedBitmap != null) {
                savedBitmap.compress(Bitmap.CompressFormat.JPEG, 60, fileOutputStream);
            }
            fileOutputStream.flush();
            fileOutputStream.close();
            // The authority here is a fixed string, and it must match the provider that serves
            // this path.
            uriFile = FileProvider.getUriForFile(Fun.this, "com.prodatadoctor.EmojiArt.provider", saveImage);

            shareIntent.putExtra(Intent.EXTRA_STREAM, uriFile);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
            startActivityForResult(Intent.createChooser(shareIntent, "share Via"), 2);
            destroyCardCaches();
        } catch (IOException e) {
            e.printStackTrace();
            }
        }
    }

    /**
     * Takes the text shown on card selectedCategory and sends it as plain text with shareSubject.
     * It is started directly rather than through createChooser, with request code 2 so that
     * onActivityResult can follow up. Its only caller passes a value from 1 to 24; any other value
     * would resend the previous selectedEmojiText.
     */
    private void shareTextIntent() {

        if (selectedCategory == 1) {
            selectedEmojiText = emojiText1.getText().toString();
        }
        else if (selectedCategory == 2) {
            selectedEmojiText = emojiText2.getText().toString();
        }
        else if (selectedCategory == 3) {
            selectedEmojiText = emojiText3.getText().toString();
        }
        else if (selectedCategory == 4) {
            selectedEmojiText = emojiText4.getText().toString();
        }
        else if (selectedCategory == 5) {
            selectedEmojiText = emojiText5.getText().toString();
        }
        else if (selectedCategory == 6) {
            selectedEmojiText = emojiText6.getText().toString();
        }
        else if (selectedCategory == 7) {
            selectedEmojiText = emojiText7.getText().toString();
        }
        else if (selectedCategory == 8) {
            selectedEmojiText = emojiText8.getText().toString();
        }
        else if (selectedCategory == 9) {
            selectedEmojiText = emojiText9.getText().toString();
        }
        else if (selectedCategory == 10) {
            selectedEmojiText = emojiText10.getText().toString();
        }
        else if (selectedCategory == 11) {
            selectedEmojiText = emojiText11.getText().toString();
        }
        else if (selectedCategory == 12) {
            selectedEmojiText = emojiText12.getText().toString();
        }
        else if (selectedCategory == 13) {
            selectedEmojiText = emojiText13.getText().toString();
        }
        else if (selectedCategory == 14) {
            selectedEmojiText = emojiText14.getText().toString();
        }
        else if (selectedCategory == 15) {
            selectedEmojiText = emojiText15.getText().toString();
        }
        else if (selectedCategory == 16) {
            selectedEmojiText = emojiText16.getText().toString();
        }
        else if (selectedCategory == 17) {
            selectedEmojiText = emojiText17.getText().toString();
        }
        else if (selectedCategory == 18) {
            selectedEmojiText = emojiText18.getText().toString();
        }
        else if (selectedCategory == 19) {
            selectedEmojiText = emojiText19.getText().toString();
        }
        else if (selectedCategory == 20) {
            selectedEmojiText = emojiText20.getText().toString();
        }
        else if (selectedCategory == 21) {
            selectedEmojiText = emojiText21.getText().toString();
        }
        else if (selectedCategory == 22) {
            selectedEmojiText = emojiText22.getText().toString();
        }
        else if (selectedCategory == 23) {
            selectedEmojiText = emojiText23.getText().toString();
        }
        else if (selectedCategory == 24) {
            selectedEmojiText = emojiText24.getText().toString();
        }
        Intent sendText = new Intent(Intent.ACTION_SEND);
        sendText.setType("text/plain");
         sendText.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
        sendText.putExtra(Intent.EXTRA_TEXT, "" + selectedEmojiText);
        startActivityForResult(sendText, 2);
    }

    /**
     * Releases the bitmaps that getDrawingCache built in onShareTextSelected. All 24 are cleared
     * because this method does not know which card was shared.
     */
    private void destroyCardCaches() {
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
    }
    /**
     * Runs Play's in-app review. requestReviewFlow fetches a ReviewInfo, launchReviewFlow shows
     * it, and savePurchaseState records whether the launch task succeeded. If the first request
     * fails, the usage cycle restarts at 0 and exitStage is cleared; purchaseState changes in
     * memory only, and "key2" keeps its stored value.
     */
    public void requestConsentInfo() {
        ReviewManager consentInformation = ReviewManagerFactory.create(this);
        consentInformation.requestReviewFlow().addOnCompleteListener(info -> {
            if (info.isSuccessful()) {
                consentInformation.launchReviewFlow(this, (ReviewInfo) info.getResult()).addOnCompleteListener(info1 -> savePurchaseState(info1));
            } else {

                this.purchaseState = 0;
                this.adShownState = 2;
                this.usageStage=0;
                myPrefs = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = this.myPrefs.edit();
                editor.putInt("key", this.usageStage);
                editor.putInt("key1", 0);
                editor.apply();

            }
        });
    }

    /**
     * Stores 3 when the launched review task succeeded and 0 otherwise, persisted under "key2".
     * The rate dialog's first two buttons branch on this value: after a successful launch, their
     * next tap opens the store page instead of the review.
     */
    private void savePurchaseState(Task info2) {
        if (info2.isSuccessful()) {
            purchaseState = 3;
        } else {

            purchaseState = 0;
        }
        myPrefs = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putInt("key2", purchaseState);
        editor.apply();
    }

    /**
     * Applies backgroundResIds[backgroundIndex] to all 24 cards, then advances the index. With 15
     * entries the first tap uses entry 0; the tap that applies entry 14 raises the index to 15,
     * which equals the length and wraps it to 0. Saved and shared images pick up the new
     * background because they are drawn from these same views.
     */
    private void cycleBackground(View view) {
        cardLayout1.setBackgroundResource(backgroundResIds[backgroundIndex]);
        cardLayout2.setBackgroundResource(backgroundResIds[backgroundIndex]);
        cardLayout3.setBackgroundResource(backgroundResIds[backgroundIndex]);
        cardLayout4.setBackgroundResource(backgroundResIds[backgroundIndex]);
        cardLayout5.setBackgroundResource(backgroundResIds[backgroundIndex]);
        cardLayout6.setBackgroundResource(backgroundResIds[backgroundIndex]);
        cardLayout7.setBackgroundResource(backgroundResIds[backgroundIndex]);
        cardLayout8.setBackgroundResource(backgroundResIds[backgroundIndex]);
        cardLayout9.setBackgroundResource(backgroundResIds[backgroundIndex]);
        cardLayout10.setBackgroundResource(backgroundResIds[backgroundIndex]);
        cardLayout11.setBackgroundResource(backgroundResIds[backgroundIndex]);
        cardLayout12.setBackgroundResource(backgroundResIds[backgroundIndex]);
        cardLayout13.setBackgroundResource(backgroundResIds[backgroundIndex]);
        cardLayout14.setBackgroundResource(backgroundResIds[backgroundIndex]);
        cardLayout15.setBackgroundResource(backgroundResIds[backgroundIndex]);
        cardLayout16.setBackgroundResource(backgroundResIds[backgroundIndex]);
        cardLayout17.setBackgroundResource(backgroundResIds[backgroundIndex]);
        cardLayout18.setBackgroundResource(backgroundResIds[backgroundIndex]);
        cardLayout19.setBackgroundResource(backgroundResIds[backgroundIndex]);
        cardLayout20.setBackgroundResource(backgroundResIds[backgroundIndex]);
        cardLayout21.setBackgroundResource(backgroundResIds[backgroundIndex]);
        cardLayout22.setBackgroundResource(backgroundResIds[backgroundIndex]);
        cardLayout23.setBackgroundResource(backgroundResIds[backgroundIndex]);
        cardLayout24.setBackgroundResource(backgroundResIds[backgroundIndex]);

        backgroundIndex++;
        if (backgroundIndex == backgroundResIds.length) {
            backgroundIndex = 0;
        }
    }

    /**
     * Does nothing; it is purchaseImage's listener until the product details arrive.
     */
    private static void noOpClick(View view) {
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }



    private void onShareAppClicked(View view) {
        shareApp();
    }





    /**
     * Every share intent, text or image, uses request code 2, so returning from any share while
     * usageStage is 3 brings up the rate dialog. The result code is ignored, so a cancelled share
     * counts as well.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && usageStage == 3) {
            showRateDialog();
        }
    }

    /**
     * Resets all 24 save buttons to enabled with the normal drawable, then disables and highlights
     * the one matching selectedBackground. With selectedBackground outside 0 to 23, every button
     * stays enabled.
     */
    public void enableBackgroundButtons() {
        this.backgroundButton0.setEnabled(true);
        this.backgroundButton1.setEnabled(true);
        this.backgroundButton2.setEnabled(true);
        this.backgroundButton3.setEnabled(true);
        this.backgroundButton4.setEnabled(true);
        this.backgroundButton5.setEnabled(true);
        this.backgroundButton6.setEnabled(true);
        this.backgroundButton7.setEnabled(true);
        this.backgroundButton8.setEnabled(true);
        this.backgroundButton9.setEnabled(true);
        this.backgroundButton10.setEnabled(true);
        this.backgroundButton11.setEnabled(true);
        this.backgroundButton12.setEnabled(true);
        this.backgroundButton13.setEnabled(true);
        this.backgroundButton14.setEnabled(true);
        this.backgroundButton15.setEnabled(true);
        this.backgroundButton16.setEnabled(true);
        this.backgroundButton17.setEnabled(true);
        this.backgroundButton18.setEnabled(true);
        this.backgroundButton19.setEnabled(true);
        this.backgroundButton20.setEnabled(true);
        this.backgroundButton21.setEnabled(true);
        this.backgroundButton22.setEnabled(true);
        this.backgroundButton23.setEnabled(true);

        this.backgroundButton0.setBackgroundResource(2131165373);
        this.backgroundButton1.setBackgroundResource(2131165373);
        this.backgroundButton2.setBackgroundResource(2131165373);
        this.backgroundButton3.setBackgroundResource(2131165373);
        this.backgroundButton4.setBackgroundResource(2131165373);
        this.backgroundButton5.setBackgroundResource(2131165373);
        this.backgroundButton6.setBackgroundResource(2131165373);
        this.backgroundButton7.setBackgroundResource(2131165373);
        this.backgroundButton8.setBackgroundResource(2131165373);
        this.backgroundButton9.setBackgroundResource(2131165373);
        this.backgroundButton10.setBackgroundResource(2131165373);
        this.backgroundButton11.setBackgroundResource(2131165373);
        this.backgroundButton12.setBackgroundResource(2131165373);
        this.backgroundButton13.setBackgroundResource(2131165373);
        this.backgroundButton14.setBackgroundResource(2131165373);

        this.backgroundButton15.setBackgroundResource(2131165373);

        this.backgroundButton16.setBackgroundResource(2131165373);
        this.backgroundButton17.setBackgroundResource(2131165373);
        this.backgroundButton18.setBackgroundResource(2131165373);
        this.backgroundButton19.setBackgroundResource(2131165373);

        this.backgroundButton20.setBackgroundResource(2131165373);
        this.backgroundButton21.setBackgroundResource(2131165373);
        this.backgroundButton22.setBackgroundResource(2131165373);

        this.backgroundButton23.setBackgroundResource(2131165373);

        // The button of the current background stays highlighted and disabled.
        switch(selectedBackground) {

            case 0:
                this.backgroundButton0.setBackgroundResource(2131165374);
                this.backgroundButton0.setEnabled(false);
                break;
            case 1:
                this.backgroundButton1.setBackgroundResource(2131165374);
                this.backgroundButton1.setEnabled(false);
                break;
            case 2:
                this.backgroundButton2.setBackgroundResource(2131165374);
                this.backgroundButton2.setEnabled(false);
                break;
            case 3:
                this.backgroundButton3.setBackgroundResource(2131165374);
                this.backgroundButton3.setEnabled(false);
                break;
            case 4:
                this.backgroundButton4.setBackgroundResource(2131165374);
                this.backgroundButton4.setEnabled(false);
                break;
            case 5:
                this.backgroundButton5.setBackgroundResource(2131165374);
                this.backgroundButton5.setEnabled(false);
                break;
            case 6:
                this.backgroundButton6.setBackgroundResource(2131165374);
                this.backgroundButton6.setEnabled(false);
                break;
            case 7:
                this.backgroundButton7.setBackgroundResource(2131165374);
                this.backgroundButton7.setEnabled(false);
                break;
            case 8:
                this.backgroundButton8.setBackgroundResource(2131165374);
                this.backgroundButton8.setEnabled(false);
                break;
            case 9:
                this.backgroundButton9.setBackgroundResource(2131165374);
                this.backgroundButton9.setEnabled(false);
                break;
            case 10:
                this.backgroundButton10.setBackgroundResource(2131165374);
                this.backgroundButton10.setEnabled(false);
                break;
            case 11:
                this.backgroundButton11.setBackgroundResource(2131165374);
                this.backgroundButton11.setEnabled(false);
                break;
            case 12:
                this.backgroundButton12.setBackgroundResource(2131165374);
                this.backgroundButton12.setEnabled(false);
                break;
            case 13:
                this.backgroundButton13.setBackgroundResource(2131165374);
                this.backgroundButton13.setEnabled(false);
                break;
            case 14:
                this.backgroundButton14.setBackgroundResource(2131165374);
                this.backgroundButton14.setEnabled(false);
                break;
            case 15:
                this.backgroundButton15.setBackgroundResource(2131165374);
                this.backgroundButton15.setEnabled(false);
                break;
            case 16:
                this.backgroundButton16.setBackgroundResource(2131165374);
                this.backgroundButton16.setEnabled(false);
                break;
            case 17:
                this.backgroundButton17.setBackgroundResource(2131165374);
                this.backgroundButton17.setEnabled(false);
                break;
            case 18:
                this.backgroundButton18.setBackgroundResource(2131165374);
                this.backgroundButton18.setEnabled(false);
                break;
            case 19:
                this.backgroundButton19.setBackgroundResource(2131165374);
                this.backgroundButton19.setEnabled(false);
                break;
            case 20:
                this.backgroundButton20.setBackgroundResource(2131165374);
                this.backgroundButton20.setEnabled(false);
                break;
            case 21:
                this.backgroundButton21.setBackgroundResource(2131165374);
                this.backgroundButton21.setEnabled(false);
                break;
            case 22:
                this.backgroundButton22.setBackgroundResource(2131165374);
                this.backgroundButton22.setEnabled(false);
                break;
            case 23:
                this.backgroundButton23.setBackgroundResource(2131165374);
                this.backgroundButton23.setEnabled(false);
                break;
        }
    }


    /**
     * Checks four cases in order: exitStage 2 and usageStage not 4 with the dialog not yet offered
     * shows the rate dialog and stays; the same stages once it has been offered finish the
     * activity; Categories.countdownSeconds at 0 tries the interstitial; anything else finishes.
     * Example: with exitStage 2, usageStage 1 and adShownState 0, the first press opens the dialog
     * and the second press finishes.
     */
    @Override
    public void onBackPressed() {
        // Rate dialog is offered once on the way out.
        if (exitStage == 2 && usageStage != 4 && adShownState == 0) {
            showRateDialog();
            // Set after showing the dialog, so the next press takes the finish branch instead of
            // reopening it.
            adShownState = 2;
        }
        else if (exitStage == 2 && usageStage != 4) {
            // Cleared so that a later visit to this instance would offer the dialog again on its
            // first back press.
            adShownState = 0;
            finish();
        }
        else if (Categories.countdownSeconds == 0) {
            showInterstitialOrFinish();
        }
        else {
            finish();
        }
    }

    /**
     * When an interstitial is loaded, the activity stays open while the ad shows and finishes from
     * the ad's dismiss or show-failure callback. Without one it finishes immediately.
     */
    private void showInterstitialOrFinish() {
        if (interstitialAd != null) {
            interstitialAd.show(Fun.this);
        } else {
            finish();
        }
    }


    /** Loads the interstitial shown when leaving this screen. **/
    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        // The ad unit id comes from a string resource. On a load failure the field is cleared, so
        // showInterstitialOrFinish finishes without an ad.
        InterstitialAd.load(
                Fun.this,
                getString(2131624019),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i("MainActivity", loadAdError.getMessage());
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        onInterstitialLoaded(ad);
                    }

                    // Installs the full-screen callbacks before the ad can be shown, so both
                    // dismissal and show failure end the activity. An interstitial object is shown
                    // only once, which is why the field is cleared in both cases.
                    public void onInterstitialLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Marks the exit prompt as handled and calls
                                // Categories.startCountdown() before the activity finishes.
                                adShownState = 2;
                                interstitialAd = null;
                                Categories.startCountdown();
                                Fun.this.finish();
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                interstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                                Fun.this.finish();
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
       * Dispatches on view id. The first 24 cases copy an emoji, the next 24 select a card for
       * sharing, and the remaining cases select a card for saving. On API 29 and below without
       * write permission, the selection is stored and a permission request is made instead, with
       * code 2 for sharing and 1 for saving, so onRequestPermissionsResult can complete the
       * action. Unmatched ids fall to the empty default.
       */
      @Override
    public void onClick(View view) {

        switch(view.getId()) {

            case 2131230918:
                clickedEmojiIndex=1;
                copyEmojiToClipboard();
                break;

            case 2131230929:
                clickedEmojiIndex=2;
                copyEmojiToClipboard();
                break;
            case 2131230940:
                clickedEmojiIndex=3;
                copyEmojiToClipboard();
                break;
            case 2131230942:
                clickedEmojiIndex=4;
                copyEmojiToClipboard();
                break;
            case 2131230943:
                clickedEmojiIndex=5;
                copyEmojiToClipboard();
                break;
            case 2131230944:
                clickedEmojiIndex=6;
                copyEmojiToClipboard();
                break;
            case 2131230945:
                clickedEmojiIndex=7;
                copyEmojiToClipboard();
                break;

            case 2131230946:
                clickedEmojiIndex=8;
                copyEmojiToClipboard();
                break;

            case 2131230947:
                clickedEmojiIndex=9;
                copyEmojiToClipboard();
                break;


            case 2131230919:
                clickedEmojiIndex=10;
                copyEmojiToClipboard();
                break;

            case 2131230920:
                clickedEmojiIndex=11;
                copyEmojiToClipboard();
                break;

            case 2131230921:
                clickedEmojiIndex=12;
                copyEmojiToClipboard();
                break;

            case 2131230922:
                clickedEmojiIndex=13;
                copyEmojiToClipboard();
                break;

            case 2131230923:
                clickedEmojiIndex=14;
                copyEmojiToClipboard();
                break;

            case 2131230924:
                clickedEmojiIndex=15;
                copyEmojiToClipboard();
                break;

            case 2131230925:
                clickedEmojiIndex=16;
                copyEmojiToClipboard();
                break;
            case 2131230926:
                clickedEmojiIndex=17;
                copyEmojiToClipboard();
                break;
            case 2131230927:
                clickedEmojiIndex=18;
                copyEmojiToClipboard();
                break;

            case 2131230928:
                clickedEmojiIndex=19;
                copyEmojiToClipboard();
                break;

            case 2131230930:
                clickedEmojiIndex=20;
                copyEmojiToClipboard();
                break;

            case 2131230931:
                clickedEmojiIndex=21;
                copyEmojiToClipboard();
                break;

            case 2131230932:
                clickedEmojiIndex=22;
                copyEmojiToClipboard();
                break;
            case 2131230933:
                clickedEmojiIndex=23;
                copyEmojiToClipboard();
                break;
            case 2131230934:
                clickedEmojiIndex=24;
                copyEmojiToClipboard();
                break;

            case 2131231178:

                // API 29 and below still check the write permission. On newer versions sharing
                // goes ahead directly. Setting selectedCategory after requestPermissions still
                // works, because the result arrives later through a separate callback.
                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Fun.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Fun.this, storagePermissions, 2);
                        selectedCategory=1;
                    } else {
                        selectedCategory=1;
                        showShareDialog();
                    }
                } else {
                    selectedCategory=1;
                    showShareDialog();
                }
                break;

            case 2131231189:

                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Fun.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Fun.this, storagePermissions, 2);
                        selectedCategory=2;
                    } else {
                        selectedCategory=2;
                        showShareDialog();
                    }
                } else {
                    selectedCategory=2;
                    showShareDialog();
                }
                break;
            case 2131231200:

                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Fun.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Fun.this, storagePermissions, 2);
                        selectedCategory=3;
                    } else {
                        selectedCategory=3;
                        showShareDialog();
                    }
                } else {
                    selectedCategory=3;
                    showShareDialog();
                }
                break;
            case 2131231202:

                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Fun.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Fun.this, storagePermissions, 2);
                        selectedCategory=4;
                    } else {
                        selectedCategory=4;
                        showShareDialog();
                    }
                } else {
                    selectedCategory=4;
                    showShareDialog();
                }
                break;

            case 2131231203:

                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Fun.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Fun.this, storagePermissions, 2);
                        selectedCategory=5;
                    } else {
                        selectedCategory=5;
                        showShareDialog();
                    }
                } else {
                    selectedCategory=5;
                    showShareDialog();
                }
                break;

            case 2131231204:

                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Fun.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Fun.this, storagePermissions, 2);
                        selectedCategory=6;
                    } else {
                        selectedCategory=6;
                        showShareDialog();
                    }
                } else {
                    selectedCategory=6;
                    showShareDialog();
                }
                break;

            case 2131231205:

                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Fun.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Fun.this, storagePermissions, 2);
                        selectedCategory=7;
                    } else {
                        selectedCategory=7;
                        showShareDialog();
                    }
                } else {
                    selectedCategory=7;
                    showShareDialog();
                }
                break;

            case 2131231206:

                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Fun.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Fun.this, storagePermissions, 2);
                        selectedCategory=8;
                    } else {
                        selectedCategory=8;
                        showShareDialog();
                    }
                } else {
                    selectedCategory=8;
                    showShareDialog();
                }
                break;

            case 2131231207:

                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Fun.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Fun.this, storagePermissions, 2);
                        selectedCategory=9;
                    } else {
                        selectedCategory=9;
                        showShareDialog();
                    }
                } else {
                    selectedCategory=9;
                    showShareDialog();
                }
                break;

            case 2131231179:

                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Fun.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Fun.this, storagePermissions, 2);
                        selectedCategory=10;
                    } else {
                        selectedCategory=10;
                        showShareDialog();
                    }
                } else {
                    selectedCategory=10;
                    showShareDialog();
                }
                break;

            case 2131231180:

                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Fun.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Fun.this, storagePermissions, 2);
                        selectedCategory=11;
                    } else {
                        selectedCategory=11;
                        showShareDialog();
                    }
                } else {
                    selectedCategory=11;
                    showShareDialog();
                }
                break;
            case 2131231181:

                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Fun.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Fun.this, storagePermissions, 2);
                        selectedCategory=12;
                    } else {
                        selectedCategory=12;
                        showShareDialog();
                    }
                } else {
                    selectedCategory=12;
                    showShareDialog();
                }
                break;
            case 2131231182:

                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Fun.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Fun.this, storagePermissions, 2);
                        selectedCategory=13;
                    } else {
                        selectedCategory=13;
                        showShareDialog();
                    }
                } else {
                    selectedCategory=13;
                    showShareDialog();
                }
                break;

            case 2131231183:

                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Fun.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Fun.this, storagePermissions, 2);
                        selectedCategory=14;
                    } else {
                        selectedCategory=14;
                        showShareDialog();
                    }
                } else {
                    selectedCategory=14;
                    showShareDialog();
                }
                break;

            case 2131231184:

                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Fun.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Fun.this, storagePermissions, 2);
                        selectedCategory=15;
                    } else {
                        selectedCategory=15;
                        showShareDialog();
                    }
                } else {
                    selectedCategory=15;
                    showShareDialog();
                }
                break;

            case 2131231185:

                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Fun.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Fun.this, storagePermissions, 2);
                        selectedCategory=16;
                    } else {
                        selectedCategory=16;
                        showShareDialog();
                    }
                } else {
                    selectedCategory=16;
                    showShareDialog();
                }
                break;

            case 2131231186:

                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Fun.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Fun.this, storagePermissions, 2);
                        selectedCategory=17;
                    } else {
                        selectedCategory=17;
                        showShareDialog();
                    }
                } else {
                    selectedCategory=17;
                    showShareDialog();
                }
                break;

            case 2131231187:

                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Fun.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Fun.this, storagePermissions, 2);
                        selectedCategory=18;
                    } else {
                        selectedCategory=18;
                        showShareDialog();
                    }
                } else {
                    selectedCategory=18;
                    showShareDialog();
                }
                break;

            case 2131231188:

                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Fun.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Fun.this, storagePermissions, 2);
                        selectedCategory=19;
                    } else {
                        selectedCategory=19;
                        showShareDialog();
                    }
                } else {
                    selectedCategory=19;
                    showShareDialog();
                }
                break;

            case 2131231190:

                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Fun.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Fun.this, storagePermissions, 2);
                        selectedCategory=20;
                    } else {
                        selectedCategory=20;
                        showShareDialog();
                    }
                } else {
                    selectedCategory=20;
                    showShareDialog();
                }
                break;

            case 2131231191:

                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Fun.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Fun.this, storagePermissions, 2);
                        selectedCategory=21;
                    } else {
                        selectedCategory=21;
                        showShareDialog();
                    }
                } else {
                    selectedCategory=21;
                    showShareDialog();
                }
                break;

            case 2131231192:

                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Fun.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Fun.this, storagePermissions, 2);
                        selectedCategory=22;
                    } else {
                        selectedCategory=22;
                        showShareDialog();
                    }
                } else {
                    selectedCategory=22;
                    showShareDialog();
                }
                break;

            case 2131231193:

                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Fun.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Fun.this, storagePermissions, 2);
                        selectedCategory=23;
                    } else {
                        selectedCategory=23;
                        showShareDialog();
                    }
                } else {
                    selectedCategory=23;
                    showShareDialog();
                }
                break;

            case 2131231194:

                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Fun.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Fun.this, storagePermissions, 2);
                        selectedCategory=24;
                    } else {
                        selectedCategory=24;
                        showShareDialog();
                    }
                } else {
                    selectedCategory=24;
                    showShareDialog();
                }
                break;

            // Save buttons set selectedBackground to the 0-based card index and selectedCategory
            // to that index + 1, so sharing from the post-save dialog uses the same card. For
            // example, backgroundButton5 gives 5 and 6.
            case 2131230964:

                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Fun.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Fun.this, storagePermissions, 1);
                        selectedBackground=0;
                        selectedCategory=1;
                    } else {
                        selectedBackground=0;
                        selectedCategory=1;
                        captureAndSaveImage();
                    }
                } else {
                    selectedBackground=0;
                    selectedCategory=1;
                    captureAndSaveImage();
                }
                break;

            case 2131230975:

                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Fun.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Fun.this, storagePermissions, 1);
                        selectedBackground=1;
                        selectedCategory=2;
                    } else {
                        selectedBackground=1;
                        selectedCategory=2;
                        captureAndSaveImage();
                    }
                } else {
                    selectedBackground=1;
                    selectedCategory=2;
                    captureAndSaveImage();
                }
                break;

            case 2131230986:

                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Fun.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Fun.this, storagePermissions, 1);
                        selectedBackground=2;
                        selectedCategory=3;
                    } else {
                        selectedBackground=2;
                        selectedCategory=3;
                        captureAndSaveImage();
                    }
                } else {
                    selectedBackground=2;
                    selectedCategory=3;
                    captureAndSaveImage();
                }
                break;
            case 2131230988:

                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Fun.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Fun.this, storagePermissions, 1);
                        selectedBackground=3;
                        selectedCategory=4;
                    } else {
                        selectedBackground=3;
                        selectedCategory=4;
                        captureAndSaveImage();
                    }
                } else {
                    selectedBackground=3;
                    selectedCategory=4;
                    captureAndSaveImage();
                }
                break;
            case 2131230989:

                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Fun.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Fun.this, storagePermissions, 1);
                        selectedBackground=4;
                        selectedCategory=5;
                    } else {
                        selectedBackground=4;
                        selectedCategory=5;
                        captureAndSaveImage();
                    }
                } else {
                    selectedBackground=4;
                    selectedCategory=5;
                    captureAndSaveImage();
                }
                break;

            case 2131230990:

                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Fun.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Fun.this, storagePermissions, 1);
                        selectedBackground=5;
                        selectedCategory=6;
                    } else {
                        selectedBackground=5;
                        selectedCategory=6;
                        captureAndSaveImage();
                    }
                } else {
                    selectedBackground=5;
                    selectedCategory=6;
                    captureAndSaveImage();
                }
                break;

            case 2131230991:

                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Fun.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Fun.this, storagePermissions, 1);
                        selectedBackground=6;
                        selectedCategory=7;
                    } else {
                        selectedBackground=6;
                        selectedCategory=7;
                        captureAndSaveImage();
                    }
                } else {
                    selectedBackground=6;
                    selectedCategory=7;
                    captureAndSaveImage();
                }
                break;

            case 2131230992:

                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Fun.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Fun.this, storagePermissions, 1);
                        selectedBackground=7;
                        selectedCategory=8;
                    } else {
                        selectedBackground=7;
                        selectedCategory=8;
                        captureAndSaveImage();
                    }
                } else {
                    selectedBackground=7;
                    selectedCategory=8;
                    captureAndSaveImage();
                }
                break;

            case 2131230993:

                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Fun.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Fun.this, storagePermissions, 1);
                        selectedBackground=8;
                        selectedCategory=9;
                    } else {
                        selectedBackground=8;
                        selectedCategory=9;
                        captureAndSaveImage();
                    }
                } else {
                    selectedBackground=8;
                    selectedCategory=9;
                    captureAndSaveImage();
                }
                break;

            case 2131230965:

                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Fun.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Fun.this, storagePermissions, 1);
                        selectedBackground=9;
                        selectedCategory=10;
                    } else {
                        selectedBackground=9;
                        selectedCategory=10;
                        captureAndSaveImage();
                    }
                } else {
                    selectedBackground=9;
                    selectedCategory=10;
                    captureAndSaveImage();
                }
                break;

            case 2131230966:

                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Fun.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Fun.this, storagePermissions, 1);
                        selectedBackground=10;
                        selectedCategory=11;
                    } else {
                        selectedBackground=10;
                        selectedCategory=11;
                        captureAndSaveImage();
                    }
                } else {
                    selectedBackground=10;
                    selectedCategory=11;
                    captureAndSaveImage();
                }
                break;

            case 2131230967:

                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Fun.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Fun.this, storagePermissions, 1);
                        selectedBackground=11;
                        selectedCategory=12;
                    } else {
                        selectedBackground=11;
                        selectedCategory=12;
                        captureAndSaveImage();
                    }
                } else {
                    selectedBackground=11;
                    selectedCategory=12;
                    captureAndSaveImage();
                }
                break;

            case 2131230968:

                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Fun.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Fun.this, storagePermissions, 1);
                        selectedBackground=12;
                        selectedCategory=13;
                    } else {
                        selectedBackground=12;
                        selectedCategory=13;
                        captureAndSaveImage();
                    }
                } else {
                    selectedBackground=12;
                    selectedCategory=13;
                    captureAndSaveImage();
                }
                break;
            case 2131230969:

                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Fun.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Fun.this, storagePermissions, 1);
                        selectedBackground=13;
                        selectedCategory=14;
                    } else {
                        selectedBackground=13;
                        selectedCategory=14;
                        captureAndSaveImage();
                    }
                } else {
                    selectedBackground=13;
                    selectedCategory=14;
                    captureAndSaveImage();
                }
                break;
            case 2131230970:

                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Fun.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Fun.this, storagePermissions, 1);
                        selectedBackground=14;
                        selectedCategory=15;
                    } else {
                        selectedBackground=14;
                        selectedCategory=15;
                        captureAndSaveImage();
                    }
                } else {
                    selectedBackground=14;
                    selectedCategory=15;
                    captureAndSaveImage();
                }
                break;
            case 2131230971:

                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Fun.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Fun.this, storagePermissions, 1);
                        selectedBackground=15;
                        selectedCategory=16;
                    } else {
                        selectedBackground=15;
                        selectedCategory=16;
                        captureAndSaveImage();
                    }
                } else {
                    selectedBackground=15;
                    selectedCategory=16;
                    captureAndSaveImage();
                }
                break;
            case 2131230972:

                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Fun.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Fun.this, storagePermissions, 1);
                        selectedBackground=16;
                        selectedCategory=17;
                    } else {
                        selectedBackground=16;
                        selectedCategory=17;
                        captureAndSaveImage();
                    }
                } else {
                    selectedBackground=16;
                    selectedCategory=17;
                    captureAndSaveImage();
                }
                break;
            case 2131230973:

                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Fun.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Fun.this, storagePermissions, 1);
                        selectedBackground=17;
                        selectedCategory=18;
                    } else {
                        selectedBackground=17;
                        selectedCategory=18;
                        captureAndSaveImage();
                    }
                } else {
                    selectedBackground=17;
                    selectedCategory=18;
                    captureAndSaveImage();
                }
                break;
            case 2131230974:

                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Fun.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Fun.this, storagePermissions, 1);
                        selectedBackground=18;
                        selectedCategory=19;
                    } else {
                        selectedBackground=18;
                        selectedCategory=19;
                        captureAndSaveImage();
                    }
                } else {
                    selectedBackground=18;
                    selectedCategory=19;
                    captureAndSaveImage();
                }
                break;
            case 2131230976:

                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Fun.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Fun.this, storagePermissions, 1);
                        selectedBackground=19;
                        selectedCategory=20;
                    } else {
                        selectedBackground=19;
                        selectedCategory=20;
                        captureAndSaveImage();
                    }
                } else {
                    selectedBackground=19;
                    selectedCategory=20;
                    captureAndSaveImage();
                }
                break;

            case 2131230977:

                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Fun.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Fun.this, storagePermissions, 1);
                        selectedBackground=20;
                        selectedCategory=21;
                    } else {
                        selectedBackground=20;
                        selectedCategory=21;
                        captureAndSaveImage();
                    }
                } else {
                    selectedBackground=20;
                    selectedCategory=21;
                    captureAndSaveImage();
                }
                break;

            case 2131230978:

                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Fun.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Fun.this, storagePermissions, 1);
                        selectedBackground=21;
                        selectedCategory=22;
                    } else {
                        selectedBackground=21;
                        selectedCategory=22;
                        captureAndSaveImage();
                    }
                } else {
                    selectedBackground=21;
                    selectedCategory=22;
                    captureAndSaveImage();
                }
                break;
            case 2131230979:

                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Fun.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Fun.this, storagePermissions, 1);
                        selectedBackground=22;
                        selectedCategory=23;
                    } else {
                        selectedBackground=22;
                        selectedCategory=23;
                        captureAndSaveImage();
                    }
                } else {
                    selectedBackground=22;
                    selectedCategory=23;
                    captureAndSaveImage();
                }
                break;
            case 2131230980:

                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Fun.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Fun.this, storagePermissions, 1);
                        selectedBackground=23;
                        selectedCategory=24;
                    } else {
                        selectedBackground=23;
                        selectedCategory=24;
                        captureAndSaveImage();
                    }
                } else {
                    selectedBackground=23;
                    selectedCategory=24;
                    captureAndSaveImage();
                }
                break;

            case 2131230981:

                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Fun.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Fun.this, storagePermissions, 1);
                        selectedBackground=24;
                        selectedCategory=25;
                    } else {
                        selectedBackground=24;
                        selectedCategory=25;
                        captureAndSaveImage();
                    }
                } else {
                    selectedBackground=24;
                    selectedCategory=25;
                    captureAndSaveImage();
                }
                break;

            case 2131230982:

                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Fun.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Fun.this, storagePermissions, 1);
                        selectedBackground=25;
                        selectedCategory=26;
                    } else {
                        selectedBackground=25;
                        selectedCategory=26;
                        captureAndSaveImage();
                    }
                } else {
                    selectedBackground=25;
                    selectedCategory=26;
                    captureAndSaveImage();
                }
                break;

            case 2131230983:

                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Fun.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Fun.this, storagePermissions, 1);
                        selectedBackground=26;
                        selectedCategory=27;
                    } else {
                        selectedBackground=26;
                        selectedCategory=27;
                        captureAndSaveImage();
                    }
                } else {
                    selectedBackground=26;
                    selectedCategory=27;
                    captureAndSaveImage();
                }
                break;

            case 2131230984:

                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Fun.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Fun.this, storagePermissions, 1);
                        selectedBackground=27;
                        selectedCategory=28;
                    } else {
                        selectedBackground=27;
                        selectedCategory=28;
                        captureAndSaveImage();
                    }
                } else {
                    selectedBackground=27;
                    selectedCategory=28;
                    captureAndSaveImage();
                }
                break;

            case 2131230985:

                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Fun.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Fun.this, storagePermissions, 1);
                        selectedBackground=28;
                        selectedCategory=29;
                    } else {
                        selectedBackground=28;
                        selectedCategory=29;
                        captureAndSaveImage();
                    }
                } else {
                    selectedBackground=28;
                    selectedCategory=29;
                    captureAndSaveImage();
                }
                break;

            case 2131230987:

                if (Build.VERSION.SDK_INT <= 29) {
                    if (ContextCompat.checkSelfPermission(Fun.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Fun.this, storagePermissions, 1);
                        selectedBackground=29;
                        selectedCategory=30;
                    } else {
                        selectedBackground=29;
                        selectedCategory=30;
                        captureAndSaveImage();
                    }
                } else {
                    selectedBackground=29;
                    selectedCategory=30;
                    captureAndSaveImage();
                }
                break;

            default:
                ;
        }
    }

    /**
     * Runs when consumeAsync completes. A response code of 0 (OK) records the purchase in the
     * "payment" preferences, so the next onCreate requests no ads. For any other code, only the
     * debug message is logged.
     */
    private void onPurchaseAcknowledged(BillingResult billingResult, String s) {
        Log.i(ContentValues.TAG, billingResult.getDebugMessage());
        if (billingResult.getResponseCode() == 0) {
            SharedPreferences.Editor editor = paymentPrefs.edit();
            editor.putBoolean("check", false);
            editor.apply();
            paymentPending = false;
        }
    }

    /**
     * Starts the purchase flow for the first entry of the product list, which is the only product
     * the query asked for. It is wired to purchaseImage. An empty list or a billing error raises
     * an exception here, which is printed and otherwise ignored.
     */
    private void purchaseFirstSku(List list, View view) {
        try {
            BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails((SkuDetails) list.get(0)).build();
            billingClient.launchBillingFlow(this, flowParams).getResponseCode();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Same as purchaseFirstSku, wired to the banner's adLayout.
     */
    private void purchaseSecondSku(List list, View view) {
        try {

            BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails((SkuDetails) list.get(0)).build();
            billingClient.launchBillingFlow(this, flowParams).getResponseCode();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Same as purchaseFirstSku, wired to nativeAdLayout.
     */
    private void purchaseThirdSku(List list, View view) {
        try {
            BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails((SkuDetails) list.get(0)).build();
            billingClient.launchBillingFlow(this, flowParams).getResponseCode();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Same as purchaseFirstSku, wired to purchaseLayout.
     */
    private void purchaseFourthSku(List list, View view) {
        try {

            BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails((SkuDetails) list.get(0)).build();
            billingClient.launchBillingFlow(this, flowParams).getResponseCode();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * On a successful query with a non-null list, gives purchaseImage and the three ad layouts
     * click handlers that launch billing for the queried product. On failure they keep whatever
     * listeners they had, which for purchaseImage is noOpClick.
     */
    private void onSkuDetailsLoaded(BillingResult billingResult, List list) {
        if (billingResult.getResponseCode() == 0 && list != null) {
            purchaseImage.setOnClickListener(view -> purchaseFirstSku(list, view));

            adLayout.setOnClickListener(view -> purchaseSecondSku(list, view));

            nativeAdLayout.setOnClickListener(view -> purchaseThirdSku(list, view));

            purchaseLayout.setOnClickListener(view -> purchaseFourthSku(list, view));
        }
    }

    /**
     * Asks for the details of the single in-app product "stop.ads" and passes the result to
     * onSkuDetailsLoaded. In this class it is called only after billing setup reports code 0.
     */
    public void queryPurchases() {
        List skuList = new ArrayList<>();
        skuList.add("stop.ads");
        SkuDetailsParams.Builder skuDetailsParamsBuilder = SkuDetailsParams.newBuilder();
        skuDetailsParamsBuilder.setSkusList(skuList).setType("inapp");
        billingClient.querySkuDetailsAsync(skuDetailsParamsBuilder.build(),
                (billingResult, skuDetailsList) -> onSkuDetailsLoaded(billingResult, skuDetailsList));
    }

    /**
     * Builds the client with this activity as the purchase listener and with pending purchases
     * enabled, then connects. Only a setup result of 0 (OK) triggers the product query.
     */
    private void initBilling() {
        billingClient = BillingClient.newBuilder(Fun.this)
                .enablePendingPurchases()
                .setListener(Fun.this)
                .build();
        billingClient.startConnection(new BillingClientStateListener() {

            @Override
            public void onBillingServiceDisconnected() {

            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == 0) {
                    queryPurchases();

                }
            }
        });
    }

    /**
     * Code 0 (OK): if any purchase is in state 1 (PURCHASED), the ad-free flag is persisted, this
     * activity finishes and Categories is started; then every reported purchase is handed to
     * acknowledgePurchase. Code 1 (user cancelled) only logs. Code 7 (item already owned) records
     * the flag without restarting the screen. Other codes are ignored.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        if (billingResult.getResponseCode() == 0) {
            boolean purchased = false;
            if (purchases != null) {
                for (Purchase purchase : (List<Purchase>) purchases) {
                    if (purchase.getPurchaseState() == 1) {
                        purchased = true;
                    }
                }
            }
            if (purchased) {
                SharedPreferences.Editor editor = paymentPrefs.edit();
                editor.putBoolean("check", false);
                editor.apply();
                paymentPending = false;
                // finish() only schedules the end of this activity, so the startActivity call
                // below still runs and opens Categories.
                finish();
                Intent logintent = new Intent(getApplicationContext(), Categories.class);
                startActivity(logintent);
            }
            // Every purchase in the list goes to acknowledgePurchase, even when none was in state
            // 1, because that method does its own state check.
            if (purchases != null) {
                for (Purchase purchase : (List<Purchase>) purchases) {
                    acknowledgePurchase(purchase);
                }
            }

        }else if(billingResult.getResponseCode() == 1) {
            Log.d("payment", "cancel");

        } else if (billingResult.getResponseCode() == 7) {
            SharedPreferences.Editor editor = paymentPrefs.edit();
            editor.putBoolean("check", false);
            editor.apply();
            paymentPending = false;
        }
    }

    /**
     * Consumes a purchase in state 1 (PURCHASED) by its token; purchases in any other state are
     * left untouched. When the consume reports OK, onPurchaseAcknowledged writes the paid flag
     * into the "payment" preferences, which is where this screen keeps the purchase.
     */
    void acknowledgePurchase(Purchase purchase) {

        if (purchase.getPurchaseState() == 1) {
            ConsumeParams ackPurchase = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();

            ConsumeResponseListener listener = (billingResult, s) -> onPurchaseAcknowledged(billingResult, s);


            billingClient.consumeAsync(ackPurchase, listener);
        }
    }
}
