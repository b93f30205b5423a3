/*
 * Shows twenty emoji-art cards filled from the DatabaseHelper list. An emoji button copies its
 * card's text to the clipboard, a share button opens a dialog that shares the text or a card
 * image, and a slot button renders a card to a JPEG in public Pictures. Each save or share steps a
 * usage counter stored as "key" in "MyPref" from 0 toward 3, where a rate dialog appears. A
 * billing client looks up the "stop.ads" product, and a completed purchase stores "check" as false
 * so later launches skip ads. Back presses pick the rate dialog, an interstitial or a plain finish
 * from the stored state.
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
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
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

import database.DatabaseHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import com.android.billingclient.api.PurchasesUpdatedListener;

/**
 * The activity is the click listener for all sixty emoji, share and slot buttons, which onClick
 * tells apart by view id. It is also the PurchasesUpdatedListener registered in initBillingClient,
 * so billing-flow results arrive in onPurchasesUpdated.
 */
public class Days extends Activity implements View.OnClickListener, PurchasesUpdatedListener {
/**
 * emojiTextN displays list entry emojiListOffset + N - 1 and is the text copied or shared for
 * index N. With the offset at 0, emojiText1 shows entry 0 and emojiText20 shows entry 19.
 */
TextView emojiText1,emojiText2,emojiText3,emojiText4,emojiText5,emojiText6,emojiText7,emojiText8,emojiText9,emojiText10,emojiText11,emojiText12,emojiText13,emojiText14,emojiText15,emojiText16,emojiText17,emojiText18,emojiText19,emojiText20;
/**
 * emojiLayoutN and cardLayoutN are both looked up from R.id.cardlayoutN, so each pair names the
 * same view. saveEmojiImage draws emojiLayoutN, while cycleBackgroundColor and saveCardToStorage
 * use cardLayoutN. The three ad layouts hold the banner header, the native ad and the footer that
 * later launches the purchase flow.
 */
LinearLayout adHeaderLayout,nativeAdContainer,adFooterLayout,emojiLayout1,emojiLayout2,emojiLayout3,emojiLayout4,emojiLayout5,emojiLayout6,emojiLayout7,emojiLayout8,emojiLayout9,emojiLayout10,emojiLayout11,emojiLayout12,emojiLayout13,emojiLayout14,emojiLayout15,emojiLayout16,emojiLayout17,emojiLayout18,emojiLayout19,emojiLayout20,cardLayout1,cardLayout2,cardLayout3,cardLayout4,cardLayout5,cardLayout6,cardLayout7,cardLayout8,cardLayout9,cardLayout10,cardLayout11,cardLayout12,cardLayout13,cardLayout14,cardLayout15,cardLayout16,cardLayout17,cardLayout18,cardLayout19,cardLayout20;
/**
 * emojiButtonN copies card N, shareButtonN opens the share options for card N, and the zero-based
 * slotButtonK saves the image of card K + 1. The XML ids do not follow the field numbers:
 * emojiButton1 is R.id.emoji17 and slotButton19 is R.id.emojislot4, so onClick maps each id
 * explicitly.
 */
Button emojiButton1,emojiButton2,emojiButton3,emojiButton4,emojiButton5,emojiButton6,emojiButton7,emojiButton8,emojiButton9,emojiButton10,emojiButton11,emojiButton12,emojiButton13,emojiButton14,emojiButton15,emojiButton16,emojiButton17,emojiButton18,emojiButton19,emojiButton20,slotButton0,slotButton1,slotButton2,slotButton3,slotButton4,slotButton5,slotButton6,slotButton7,slotButton8,slotButton9,slotButton10,slotButton11,slotButton12,slotButton13,slotButton14,slotButton15,slotButton16,slotButton17,slotButton18,slotButton19,shareButton1,shareButton2,shareButton3,shareButton4,shareButton5,shareButton6,shareButton7,shareButton8,shareButton9,shareButton10,shareButton11,shareButton12,shareButton13,shareButton14,shareButton15,shareButton16,shareButton17,shareButton18,shareButton19,shareButton20;
/**
 * copiedText holds the last text picked for the clipboard or for a text share. shareSubject is the
 * subject string loaded from resources in onCreate.
 */
String copiedText,shareSubject;
ImageView backImage,infoImage;
/**
 * selectedBackgroundIndex (0–19) picks the layout and slot in saveEmojiImage, and
 * selectedEmojiIndex and clickedEmojiIndex (1–20) pick the card for sharing and copying.
 * usageStage, exitState and purchaseState mirror "key", "key1" and "key2" in "MyPref".
 * backPressState lives only in memory; when exitState is 2 it decides whether the next back press
 * shows the rate dialog (0) or finishes (2).
 */
int selectedBackgroundIndex,selectedEmojiIndex,clickedEmojiIndex,emojiListOffset,usageStage,exitState,purchaseState,backPressState;
/**
 * Mirror of "flag" in the "ads" preferences, default true. clearAdsFlag writes it false on every
 * image save and every opening of the share dialog.
 */
boolean adsEnabled;
/**
 * Output stream for the pre-Android-10 branch of saveCardToStorage. It is opened anew on each call
 * and closed after the write.
 */
FileOutputStream jpegStream = null;
/**
 * Replaced in onCreate by the list from the database, from which onCreate reads twenty consecutive
 * entries.
 */
ArrayList<String> emojiList = new ArrayList<String>();
DatabaseHelper database;
SharedPreferences prefs;
SharedPreferences adCountPrefs,paymentPrefs,adsPrefs;
/**
 * Mirror of "check" in the "payment" preferences. It defaults to true, so with no stored value
 * onCreate loads the banner, native and interstitial ads; purchase handling sets it to false.
 */
Boolean paymentCheck;
boolean adsCountDone = false;// Flag to track if ads countdown is complete
/**
 * Fifteen background drawables that cycleBackgroundColor applies to all cards in array order,
 * wrapping back to the first.
 */
int[] backgroundColors = {R.drawable.background_black,R.drawable.background_black_yellow_curve,R.drawable.background_blue,R.drawable.background_blue_yellow_curve,R.drawable.background_blue_white_curve,R.drawable.background_dark_blue_black_curve,R.drawable.background_dark_blue_red_curve,R.drawable.background_green_yellow,R.drawable.background_magneta_blue_curve,
        R.drawable.background_orange_black_curve,R.drawable.background_dark_orange_black_curve,R.drawable.background_orange_curve,R.drawable.background_red,R.drawable.background_red_pink_curve,R.drawable.background_violet_green};
    /**
     * Index of the background that the next tap on the colour icon will apply, not the one
     * currently shown. It is not saved, so each new activity starts again at entry 0.
     */
    int backgroundIndex = 0;

    /**
     * Requested together whenever the write permission is missing on Android 10 or lower.
     * onRequestPermissionsResult inspects only the first result, which belongs to
     * READ_EXTERNAL_STORAGE.
     */
    private static final String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET
    };
    /**
     * Static, so it is shared by every instance and overwritten by each onCreate through
     * initBillingClient. handlePurchase, queryPurchases and the launch methods all use whichever
     * client was built last.
     */
    public static BillingClient billingClient;
/**
 * Store page opened by the remove-ads handlers once purchaseState is no longer 0.
 */
String appStoreUrl2="https://play.google.com/store/apps/details?id=com.example.EmojiArt";
    /**
     * Looked up only when paymentCheck is true, so it stays null otherwise.
     */
    private AdView bannerAd;
    /**
     * Set when the exit interstitial finishes loading, and reset to null when it is dismissed,
     * fails to show or fails to load. finishOrShowAd shows it only when it is non-null.
     */
    public InterstitialAd interstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_days);
        // Subject line used by the text share and by the pre-Android-10 image share.
        shareSubject = getString(R.string.text);
// Retrieve the flag indicating whether the ads countdown is already complete
      adCountPrefs = getSharedPreferences("adscountPref", Context.MODE_PRIVATE);
adsCountDone=adCountPrefs.getBoolean("adscountdone",false);
        backImage=findViewById(R.id.back_image);
        // The back arrow goes through onBackPressed, so it gets the same rate-dialog and ad logic
        // as the system back key.
        backImage.setOnClickListener(this::onBackButtonClick);
        paymentPrefs=getSharedPreferences("payment", Context.MODE_PRIVATE);
        // A missing "check" value reads as true, meaning ads are still shown.
        paymentCheck=paymentPrefs.getBoolean("check",true);
        ImageView sharebutton=findViewById(R.id.shareicon);
        sharebutton.setBackgroundResource(R.drawable.icon_share);

        sharebutton.setOnClickListener(this::onShareButtonClick);
        prefs=getSharedPreferences("MyPref",Context.MODE_PRIVATE);
        // These values are read again in onStart, which runs right after onCreate and whenever the
        // activity becomes visible again.
        usageStage=prefs.getInt("key",0);
        exitState=prefs.getInt("key1",0);
        purchaseState=prefs.getInt("key2",0);
        adsPrefs=getSharedPreferences("ads",Context.MODE_PRIVATE);
        adsEnabled=adsPrefs.getBoolean("flag", true);
        // Initialize the BillingClient
        initBillingClient();
        // These layouts are looked up outside the paymentCheck branch because
        // setupPurchaseClickListeners attaches purchase clicks to the native container and footer
        // whether or not ads were loaded.
        adHeaderLayout=findViewById(R.id.adHeaderLayout);
        nativeAdContainer=findViewById(R.id.nativeAdContainer);
        adFooterLayout=findViewById(R.id.adFooterLayout);

        // The banner, the native ad and the exit interstitial are all set up only while no
        // purchase is recorded. After a purchase none of them loads and bannerAd stays null.
        if (paymentCheck) {
bannerAd=findViewById(R.id.bannerAd);
            // The banner starts hidden, and only onAdLoaded makes it and the header layout
            // visible, so a failed load leaves the banner hidden.
            bannerAd.setVisibility(View.GONE);
            AdRequest request = new AdRequest.Builder().build();
            bannerAd.loadAd(request);

            bannerAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Runs only after a successful load and reveals both the banner and the header
                    // layout.
                    bannerAd.setVisibility(View.VISIBLE);
                    adHeaderLayout.setVisibility(View.VISIBLE);
                }
            });
            // Both branches hand the same frame and container to NativeAdManager; only where the
            // NativeAd comes from differs.
            FrameLayout adFrame = findViewById(R.id.adFrameLayout);
            if (NativeAdManager.cachedAd != null) {
                // Ad is already loaded, show it immediately
                NativeAdManager.showAd(getApplication(), adFrame,nativeAdContainer, NativeAdManager.cachedAd);
            } else {
                // Ad not yet loaded, request a new ad
                NativeAdManager.requestAd(getApplication(), new NativeAdManager.NativeAdCallback() {
                    @Override
                    public void onAdLoaded(NativeAd ad) {
                        NativeAdManager.showAd(getApplication(), adFrame,nativeAdContainer, ad);
                    }

                    @Override
                    public void onAdFailed() {
                        // Ad failed to load, hide the container
                        nativeAdContainer.setVisibility(View.GONE);
                    }
                });
            }
            // Load the interstitial ad when your activity is created
            loadInterstitialAd();
        }
        // Card layouts captured by saveEmojiImage. The same twenty ids are looked up again below
        // as cardLayout1 to cardLayout20.
        emojiLayout1=findViewById(R.id.cardlayout1);
        emojiLayout2=findViewById(R.id.cardlayout2);
        emojiLayout3=findViewById(R.id.cardlayout3);
        emojiLayout4=(LinearLayout)findViewById(R.id.cardlayout4);
        emojiLayout5=(LinearLayout)findViewById(R.id.cardlayout5);
        emojiLayout6=(LinearLayout)findViewById(R.id.cardlayout6);
        emojiLayout7=(LinearLayout)findViewById(R.id.cardlayout7);
        emojiLayout8=(LinearLayout)findViewById(R.id.cardlayout8);
        emojiLayout9=(LinearLayout)findViewById(R.id.cardlayout9);
        emojiLayout10=(LinearLayout)findViewById(R.id.cardlayout10);
        emojiLayout11=findViewById(R.id.cardlayout11);
        emojiLayout12=findViewById(R.id.cardlayout12);
        emojiLayout13=findViewById(R.id.cardlayout13);
        emojiLayout14=(LinearLayout)findViewById(R.id.cardlayout14);
        emojiLayout15=(LinearLayout)findViewById(R.id.cardlayout15);
        emojiLayout16=(LinearLayout)findViewById(R.id.cardlayout16);
        emojiLayout17=(LinearLayout)findViewById(R.id.cardlayout17);
        emojiLayout18=(LinearLayout)findViewById(R.id.cardlayout18);
        emojiLayout19=(LinearLayout)findViewById(R.id.cardlayout19);
        emojiLayout20=(LinearLayout)findViewById(R.id.cardlayout20);
        // Share buttons are matched to card numbers by position, not by id suffix. shareButton1 is
        // R.id.shareEmoji18 and shareButton12 is R.id.shareEmoji, and onClick uses the same
        // mapping to set selectedEmojiIndex.
        shareButton1 =(Button)findViewById(R.id.shareEmoji18);
        shareButton2 =(Button)findViewById(R.id.shareEmoji8);
        shareButton3 =(Button)findViewById(R.id.shareEmoji19);
        shareButton4 =(Button)findViewById(R.id.shareEmoji11);
        shareButton5 =(Button)findViewById(R.id.shareEmoji12);
        shareButton6 =(Button)findViewById(R.id.shareEmoji13);
        shareButton7 =(Button)findViewById(R.id.shareEmoji14);
        shareButton8 =(Button)findViewById(R.id.shareEmoji15);
        shareButton9 =(Button)findViewById(R.id.shareEmoji16);
        shareButton10=(Button)findViewById(R.id.shareEmoji17);
        shareButton11=(Button)findViewById(R.id.shareEmoji1);
        shareButton12=(Button)findViewById(R.id.shareEmoji);
        shareButton13=(Button)findViewById(R.id.shareEmoji2);
        shareButton14=(Button)findViewById(R.id.shareEmoji3);
        shareButton15=(Button)findViewById(R.id.shareEmoji4);
        shareButton16=(Button)findViewById(R.id.shareEmoji5);
        shareButton17=(Button)findViewById(R.id.shareEmoji6);
        shareButton18=(Button)findViewById(R.id.shareEmoji7);
        shareButton19=(Button)findViewById(R.id.shareEmoji9);
        shareButton20=(Button)findViewById(R.id.shareEmoji10);
        // Copy buttons follow their own id order: emojiButton1 is R.id.emoji17 and emojiButton11
        // is R.id.emoji. onClick turns each id into the clickedEmojiIndex that selects emojiTextN.
        emojiButton1 =(Button)findViewById(R.id.emoji17);
        emojiButton2 =(Button)findViewById(R.id.emoji8);
        emojiButton3 =(Button)findViewById(R.id.emoji18);
        emojiButton4 =(Button)findViewById(R.id.emoji10);
        emojiButton5 =(Button)findViewById(R.id.emoji11);
        emojiButton6 =(Button)findViewById(R.id.emoji12);
        emojiButton7 =(Button)findViewById(R.id.emoji13);
        emojiButton8 =(Button)findViewById(R.id.emoji14);
        emojiButton9 =(Button)findViewById(R.id.emoji15);
        emojiButton10=(Button)findViewById(R.id.emoji16);
        emojiButton11=(Button)findViewById(R.id.emoji);
        emojiButton12=(Button)findViewById(R.id.emoji1);
        emojiButton13=(Button)findViewById(R.id.emoji2);
        emojiButton14=(Button)findViewById(R.id.emoji3);
        emojiButton15=(Button)findViewById(R.id.emoji4);
        emojiButton16=(Button)findViewById(R.id.emoji5);
        emojiButton17=(Button)findViewById(R.id.emoji6);
        emojiButton18=(Button)findViewById(R.id.emoji7);
        emojiButton19=(Button)findViewById(R.id.emoji9);
        emojiButton20=(Button)findViewById(R.id.emoji19);
        // Slot fields are zero-based, and their ids skip emojislot4, which is bound last to
        // slotButton19. selectedBackgroundIndex uses the same zero-based numbering.
        slotButton0=findViewById(R.id.emojislot1);
        slotButton1=findViewById(R.id.emojislot2);
        slotButton2=findViewById(R.id.emojislot3);
        slotButton3=findViewById(R.id.emojislot5);
        slotButton4=findViewById(R.id.emojislot6);
        slotButton5=findViewById(R.id.emojislot7);
        slotButton6=findViewById(R.id.emojislot8);
        slotButton7=findViewById(R.id.emojislot9);
        slotButton8=findViewById(R.id.emojislot10);
        slotButton9=findViewById(R.id.emojislot11);
        slotButton10=findViewById(R.id.emojislot12);
        slotButton11=findViewById(R.id.emojislot13);
        slotButton12=findViewById(R.id.emojislot14);
        slotButton13=findViewById(R.id.emojislot15);
        slotButton14=findViewById(R.id.emojislot16);
        slotButton15=findViewById(R.id.emojislot17);
        slotButton16=findViewById(R.id.emojislot18);
        slotButton17=findViewById(R.id.emojislot19);
        slotButton18=findViewById(R.id.emojislot20);
        slotButton19=findViewById(R.id.emojislot4);
        // The emojiTextN ids match their field numbers directly, unlike the button ids.
        emojiText1=findViewById(R.id.emojitext1);
        emojiText2=findViewById(R.id.emojitext2);
        emojiText3=findViewById(R.id.emojitext3);
        emojiText4=findViewById(R.id.emojitext4);
        emojiText5=findViewById(R.id.emojitext5);
        emojiText6=findViewById(R.id.emojitext6);
        emojiText7=findViewById(R.id.emojitext7);
        emojiText8=findViewById(R.id.emojitext8);
        emojiText9=findViewById(R.id.emojitext9);
        emojiText10=findViewById(R.id.emojitext10);
        emojiText11=findViewById(R.id.emojitext11);
        emojiText12=findViewById(R.id.emojitext12);
        emojiText13=findViewById(R.id.emojitext13);
        emojiText14=findViewById(R.id.emojitext14);
        emojiText15=findViewById(R.id.emojitext15);
        emojiText16=findViewById(R.id.emojitext16);
        emojiText17=findViewById(R.id.emojitext17);
        emojiText18=findViewById(R.id.emojitext18);
        emojiText19=findViewById(R.id.emojitext19);
        emojiText20=findViewById(R.id.emojitext20);
        // These are the same views as emojiLayout1–20. This second set is the one used for
        // background cycling, drawing-cache capture and cache clearing.
        cardLayout1=findViewById(R.id.cardlayout1);
        cardLayout2=findViewById(R.id.cardlayout2);
        cardLayout3=findViewById(R.id.cardlayout3);
        cardLayout4=findViewById(R.id.cardlayout4);
        cardLayout5=(LinearLayout)findViewById(R.id.cardlayout5);
        cardLayout6=(LinearLayout)findViewById(R.id.cardlayout6);
        cardLayout7=(LinearLayout)findViewById(R.id.cardlayout7);
        cardLayout8=(LinearLayout)findViewById(R.id.cardlayout8);
        cardLayout9=(LinearLayout)findViewById(R.id.cardlayout9);
        cardLayout10=(LinearLayout)findViewById(R.id.cardlayout10);
        cardLayout11=findViewById(R.id.cardlayout11);
        cardLayout12=findViewById(R.id.cardlayout12);
        cardLayout13=findViewById(R.id.cardlayout13);
        cardLayout14=(LinearLayout)findViewById(R.id.cardlayout14);
        cardLayout15=(LinearLayout)findViewById(R.id.cardlayout15);
        cardLayout16=(LinearLayout)findViewById(R.id.cardlayout16);
        cardLayout17=(LinearLayout)findViewById(R.id.cardlayout17);
        cardLayout18=(LinearLayout)findViewById(R.id.cardlayout18);
        cardLayout19=(LinearLayout)findViewById(R.id.cardlayout19);
        cardLayout20=(LinearLayout)findViewById(R.id.cardlayout20);
        ImageView colourchangeimgView=findViewById(R.id.colour_change_icon);
        // Each tap recolours all twenty cards at once.
        colourchangeimgView.setOnClickListener(this::cycleBackgroundColor);
        infoImage=findViewById(R.id.info_icon);
        // Replaced by a purchase launcher once setupPurchaseClickListeners receives product
        // details; until then a tap does nothing.
        infoImage.setOnClickListener(Days::onInfoClick);
        // All sixty buttons share this activity as their listener, and onClick tells them apart by
        // view id.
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
        shareButton1 .setOnClickListener(this);
        shareButton2 .setOnClickListener(this);
        shareButton3 .setOnClickListener(this);
        shareButton4 .setOnClickListener(this);
        shareButton5 .setOnClickListener(this);
        shareButton6 .setOnClickListener(this);
        shareButton7 .setOnClickListener(this);
        shareButton8 .setOnClickListener(this);
        shareButton9 .setOnClickListener(this);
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
        slotButton0.setOnClickListener(this);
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
        slotButton19.setOnClickListener(this);
        // The database must be created and opened before getEmojiList. An IOException during
        // creation becomes an Error that is not caught here, so the app stops instead of showing
        // empty cards.
        database =new DatabaseHelper(this);
        try {
            database.createDatabase();
        } catch (IOException e) {
            throw new Error("Unable To create database");
        }
        database.openDatabase();

     // Replaces the field's initial list. The twenty reads below need at least emojiListOffset +
     // 20 entries, or get throws IndexOutOfBoundsException; with the offset at its default 0 they
     // show entries 0 to 19.
     emojiList =database.getEmojiList();
        emojiText1.setText(emojiList.get(emojiListOffset));
        emojiText2.setText(emojiList.get(emojiListOffset + 1));
        emojiText3.setText(emojiList.get(emojiListOffset + 2));
        emojiText4.setText(emojiList.get(emojiListOffset + 3));
        emojiText5.setText(emojiList.get(emojiListOffset + 4));
        emojiText6.setText(emojiList.get(emojiListOffset + 5));
        emojiText7.setText(emojiList.get(emojiListOffset + 6));
        emojiText8.setText(emojiList.get(emojiListOffset + 7));
        emojiText9.setText(emojiList.get(emojiListOffset + 8));
        emojiText10.setText(emojiList.get(emojiListOffset + 9));
        emojiText11.setText(emojiList.get(emojiListOffset + 10));
        emojiText12.setText(emojiList.get(emojiListOffset + 11));
        emojiText13.setText(emojiList.get(emojiListOffset + 12));
        emojiText14.setText(emojiList.get(emojiListOffset + 13));
        emojiText15.setText(emojiList.get(emojiListOffset + 14));
        emojiText16.setText(emojiList.get(emojiListOffset + 15));
        emojiText17.setText(emojiList.get(emojiListOffset + 16));
        emojiText18.setText(emojiList.get(emojiListOffset + 17));
        emojiText19.setText(emojiList.get(emojiListOffset + 18));
        emojiText20.setText(emojiList.get(emojiListOffset + 19));

    }
    /**
     * Positive-button handler of the rationale dialog. It cancels the dialog and opens this app's
     * system settings page, addressed by a "package" URI built from the app's own package name,
     * where the permission can be granted by hand.
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        dialog.cancel();
        Intent intent=new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }
    /**
     * Shown from onRequestPermissionsResult when the permission is denied and the system says no
     * rationale should be shown. The dialog cannot be cancelled, so its settings button is the
     * only way out.
     */
    public void showPermissionRationale() {
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setMessage(Html.fromHtml
                ("<font color='#000000'>You may need to <b>ALLOW</b> the Permissions messages to continue.<br/><br/>\n" +
                        "    Your Data is <b>NOT</b> shared with us. The information is Saved in <b>YOUR</b> device only.</font>"))
                .setCancelable(false).setPositiveButton("Allow Permission",  this::openAppSettings);
        AlertDialog dialog=builder.create();
        dialog.show();
    }
    /**
     * Close handler for the cancel button of the copied-text dialog.
     */
    private static void dismissDialog(AlertDialog dialog, View view) {
        dialog.dismiss();
    }
    /**
     * Confirmation shown after each clipboard copy. requestWindowFeature must come before show(),
     * and setContentView after it, because AlertDialog installs its own content when first shown
     * and would replace a layout set earlier. Every custom dialog in this class uses the same
     * show-then-setContentView order.
     */
    public void showCopiedDialog(){
        AlertDialog dialog=new AlertDialog.Builder(this).create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        dialog.setContentView(R.layout.custom_dialogbox);
        dialog.setCancelable(true);
        dialog.setTitle("");
        Button cancelButton=dialog.findViewById(R.id.cancelbutton);
        cancelButton.setOnClickListener(view -> dismissDialog(dialog,view));
    }
   /**
    * Share path of the save dialog: it opens the share options first and then closes the save
    * dialog.
    */
   private void dismissSaveDialogAndShare(AlertDialog dialog, View view) {
        showShareOptions();
        dialog.dismiss();
    }
    /**
     * Close path of the save dialog. saveEmojiImage does not go through onActivityResult, so the
     * rate prompt for usage stage 3 is raised here instead.
     */
    private void dismissDialogAndCheckRate(AlertDialog dialog, View view) {
        dialog.dismiss();
        if (usageStage==3){
            showRatePrompt();
        }
    }
    /**
     * Callback for the media scan started at the end of saveEmojiImage. It only logs the scanned
     * path and the content URI the scanner assigned, which is null if the scan failed.
     */
    private static void logScanResult(String path, Uri uri) {
        Log.i("ExternalStorage", "Scanned " + path + ":");
        Log.i("ExternalStorage", "-> uri=" + uri);
    }
    /**
     * Renders the card chosen by selectedBackgroundIndex into a JPEG in the public Pictures
     * folder, then offers to share it. The caller sets the index first. On Android 10 or lower
     * write permission is needed, and onRequestPermissionsResult calls this method again for
     * request code 1 once it is granted.
     */
    public void saveEmojiImage(){
        // Usage-counter step shared with shareSelectedEmojiText and saveCardToStorage. 0 becomes
        // 1, 1 becomes 2, and 2 becomes 3 with backPressState reset to 0; at 3 or 4 nothing
        // changes. Each step is stored in "key" with apply(), so it survives the activity.
        // Example: on a fresh install the third save or share reaches 3.
        if(usageStage==0){
            SharedPreferences.Editor editor =prefs.edit();
            editor.putInt("key",1);
            editor.apply();
            usageStage=1;
        }else if(usageStage==1){
            SharedPreferences.Editor editor =prefs.edit();
            editor.putInt("key",2);
            editor.apply();
            usageStage=2;
        }else if(usageStage==2){
            // Clearing backPressState lets the next back press show the rate dialog again when
            // exitState is 2.
            backPressState = 0;
            SharedPreferences.Editor editor=prefs.edit();
            editor.putInt("key", 3);
            editor.apply();
            usageStage=3;
        }
        // The "ads" flag is cleared before any file work, so it stays cleared even if the save
        // below fails.
        clearAdsFlag();
        // The shared public Pictures folder makes the image visible to other apps once scanned.
        // mkdirs() returns false when the folder already exists, and that result is not checked.
        String extStorageDirectory= Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
        File cardImages=new File(extStorageDirectory);
        cardImages.mkdirs();
        // Random names from Image-0.jpg to Image-9999.jpg are drawn until one does not exist yet.
        // For example, if Image-42.jpg is taken another number is drawn, so existing pictures are
        // not overwritten.
        String fileName="Image-"+new Random().nextInt(10000)+".jpg";
        File file=new File(cardImages,fileName);
        while(file.exists()){
            fileName="Image-"+new Random().nextInt(10000)+".jpg";
            file=new File(cardImages,fileName);
        }
        try {
            Bitmap bitmap=null;
            // Each case draws one layout onto a new ARGB_8888 bitmap of its current size and marks
            // its slot red and disabled; for example, index 3 draws emojiLayout4 and disables
            // slotButton3. createBitmap throws if the layout has zero width or height, which lands
            // in the catch below. An index outside 0–19 leaves bitmap null.
            switch (selectedBackgroundIndex){
                case 0:
                    bitmap=Bitmap.createBitmap(emojiLayout1.getWidth(),emojiLayout1.getHeight(),Bitmap.Config.ARGB_8888);
                    Canvas canvas=new Canvas(bitmap);
                    emojiLayout1.draw(canvas);
                    slotButton0.setBackgroundResource(R.drawable.circle_red);
                    slotButton0.setEnabled(false);
                    break;
                case 1:
                    bitmap=Bitmap.createBitmap(emojiLayout2.getWidth(),emojiLayout2.getHeight(),Bitmap.Config.ARGB_8888);
                    Canvas canvas0=new Canvas(bitmap);
                    emojiLayout2.draw(canvas0);
                    slotButton1.setBackgroundResource(R.drawable.circle_red);
                    slotButton1.setEnabled(false);
                    break;
                case 2:
                    bitmap=Bitmap.createBitmap(emojiLayout3.getWidth(),emojiLayout3.getHeight(),Bitmap.Config.ARGB_8888);
                    Canvas canvas1=new Canvas(bitmap);
                    emojiLayout3.draw(canvas1);
                    slotButton2.setBackgroundResource(R.drawable.circle_red);
                    slotButton2.setEnabled(false);
                    break;
                case 3:
                    bitmap=Bitmap.createBitmap(emojiLayout4.getWidth(),emojiLayout4.getHeight(),Bitmap.Config.ARGB_8888);
                    Canvas canvas2=new Canvas(bitmap);
                    emojiLayout4.draw(canvas2);
                    slotButton3.setBackgroundResource(R.drawable.circle_red);
                    slotButton3.setEnabled(false);
                    break;
                case 4:
                    bitmap=Bitmap.createBitmap(emojiLayout5.getWidth(),emojiLayout5.getHeight(),Bitmap.Config.ARGB_8888);
                    Canvas canvas3=new Canvas(bitmap);
                    emojiLayout5.draw(canvas3);
                    slotButton4.setBackgroundResource(R.drawable.circle_red);
                    slotButton4.setEnabled(false);
                    break;
                case 5:
                    bitmap=Bitmap.createBitmap(emojiLayout6.getWidth(),emojiLayout6.getHeight(),Bitmap.Config.ARGB_8888);
                    Canvas canvas4=new Canvas(bitmap);
                    emojiLayout6.draw(canvas4);
                    slotButton5.setBackgroundResource(R.drawable.circle_red);
                    slotButton5.setEnabled(false);
                    break;
                case 6:
                    bitmap=Bitmap.createBitmap(emojiLayout7.getWidth(),emojiLayout7.getHeight(),Bitmap.Config.ARGB_8888);
                    Canvas canvas5=new Canvas(bitmap);
                    emojiLayout7.draw(canvas5);
                    slotButton6.setBackgroundResource(R.drawable.circle_red);
                    slotButton6.setEnabled(false);
                    break;
                case 7:
                    bitmap=Bitmap.createBitmap(emojiLayout8.getWidth(),emojiLayout8.getHeight(),Bitmap.Config.ARGB_8888);
                    Canvas canvas6=new Canvas(bitmap);
                    emojiLayout8.draw(canvas6);
                    slotButton7.setBackgroundResource(R.drawable.circle_red);
                    slotButton7.setEnabled(false);
                    break;
                case 8:
                    bitmap=Bitmap.createBitmap(emojiLayout9.getWidth(),emojiLayout9.getHeight(),Bitmap.Config.ARGB_8888);
                    Canvas canvas7=new Canvas(bitmap);
                    emojiLayout9.draw(canvas7);
                    slotButton8.setBackgroundResource(R.drawable.circle_red);
                    slotButton8.setEnabled(false);
                    break;
                case 9:
                     bitmap=Bitmap.createBitmap(emojiLayout10.getWidth(),emojiLayout10.getHeight(),Bitmap.Config.ARGB_8888);
                    Canvas canvas8=new Canvas(bitmap);
                    emojiLayout10.draw(canvas8);
                    slotButton9.setBackgroundResource(R.drawable.circle_red);
                    slotButton9.setEnabled(false);
                    break;
                case 10:
                    bitmap=Bitmap.createBitmap(emojiLayout11.getWidth(),emojiLayout11.getHeight(),Bitmap.Config.ARGB_8888);
                    Canvas canvas9=new Canvas(bitmap);
                    emojiLayout11.draw(canvas9);
                    slotButton10.setBackgroundResource(R.drawable.circle_red);
                    slotButton10.setEnabled(false);
                    break;
                case 11:
                     bitmap=Bitmap.createBitmap(emojiLayout12.getWidth(),emojiLayout12.getHeight(),Bitmap.Config.ARGB_8888);
                    Canvas canvas10=new Canvas(bitmap);
                    emojiLayout12.draw(canvas10);
                    slotButton11.setBackgroundResource(R.drawable.circle_red);
                    slotButton11.setEnabled(false);
                    break;
                case 12:
                    bitmap=Bitmap.createBitmap(emojiLayout13.getWidth(),emojiLayout13.getHeight(),Bitmap.Config.ARGB_8888);
                    Canvas canvas11=new Canvas(bitmap);
                    emojiLayout13.draw(canvas11);
                    slotButton12.setBackgroundResource(R.drawable.circle_red);
                    slotButton12.setEnabled(false);
                    break;
                case 13:
                     bitmap=Bitmap.createBitmap(emojiLayout14.getWidth(),emojiLayout14.getHeight(),Bitmap.Config.ARGB_8888);
                    Canvas canvas12=new Canvas(bitmap);
                    emojiLayout14.draw(canvas12);
                    slotButton13.setBackgroundResource(R.drawable.circle_red);
                    slotButton13.setEnabled(false);
                    break;
                case 14:
                    bitmap=Bitmap.createBitmap(emojiLayout15.getWidth(),emojiLayout15.getHeight(),Bitmap.Config.ARGB_8888);
                    Canvas canvas13=new Canvas(bitmap);
                    emojiLayout15.draw(canvas13);
                    slotButton14.setBackgroundResource(R.drawable.circle_red);
                    slotButton14.setEnabled(false);
                    break;
                case 15:
                     bitmap=Bitmap.createBitmap(emojiLayout16.getWidth(),emojiLayout16.getHeight(),Bitmap.Config.ARGB_8888);
                    Canvas canvas14=new Canvas(bitmap);
                    emojiLayout16.draw(canvas14);
                    slotButton15.setBackgroundResource(R.drawable.circle_red);
                    slotButton15.setEnabled(false);
                    break;
                case 16:
                     bitmap=Bitmap.createBitmap(emojiLayout17.getWidth(),emojiLayout17.getHeight(),Bitmap.Config.ARGB_8888);
                    Canvas canvas15=new Canvas(bitmap);
                    emojiLayout17.draw(canvas15);
                    slotButton16.setBackgroundResource(R.drawable.circle_red);
                    slotButton16.setEnabled(false);
                    break;
                case 17:
                     bitmap=Bitmap.createBitmap(emojiLayout18.getWidth(),emojiLayout18.getHeight(),Bitmap.Config.ARGB_8888);
                    Canvas canvas16=new Canvas(bitmap);
                    emojiLayout18.draw(canvas16);
                    slotButton17.setBackgroundResource(R.drawable.circle_red);
                    slotButton17.setEnabled(false);
                    break;
                case 18:
                     bitmap=Bitmap.createBitmap(emojiLayout19.getWidth(),emojiLayout19.getHeight(),Bitmap.Config.ARGB_8888);
                    Canvas canvas17=new Canvas(bitmap);
                    emojiLayout19.draw(canvas17);
                    slotButton18.setBackgroundResource(R.drawable.circle_red);
                    slotButton18.setEnabled(false);
                    break;
                case 19:
                    bitmap=Bitmap.createBitmap(emojiLayout20.getWidth(),emojiLayout20.getHeight(),Bitmap.Config.ARGB_8888);
                    Canvas canvas18=new Canvas(bitmap);
                    emojiLayout20.draw(canvas18);
                    slotButton19.setBackgroundResource(R.drawable.circle_red);
                    slotButton19.setEnabled(false);
                    break;
            }
            // Re-enables and whitens every slot, then marks only the selected one red again, so
            // earlier saves do not leave other slots disabled.
            resetSlotButtons();
            // try-with-resources closes the stream even if compress throws. With a null bitmap an
            // empty file is still created; the quality is 90 on the 0–100 scale.
            try (FileOutputStream Stream = new FileOutputStream(file)) {
                if (bitmap!=null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG,90,Stream);
                }
                Stream.flush();
            }
            // The save dialog ignores back presses and outside taps and closes only through its
            // two buttons. The button with id cancelbutton is the share action and button2 is the
            // close action.
            final AlertDialog dialog=new AlertDialog.Builder(this).create();
            dialog.show();
            dialog.setContentView(R.layout.cardsave_dialogbox);
            dialog.setCancelable(false);
            dialog.setTitle("");
            Button share=dialog.findViewById(R.id.cancelbutton);
            Button cancel=dialog.findViewById(R.id.button2);
            share.setOnClickListener(view -> dismissSaveDialogAndShare(dialog, view));
            cancel.setOnClickListener(view -> dismissDialogAndCheckRate(dialog, view));
        }catch(Exception e){
            {e.printStackTrace();
            }
            // On any failure the method returns before the media scan, so nothing is scanned.
            Toast.makeText(this, "Unable to save image", Toast.LENGTH_SHORT).show();
            return;
        }finally {
            // These are the same views whose drawing cache saveCardToStorage enables, so their
            // cached bitmaps are released here whether the save succeeded or not.
            emojiLayout1.destroyDrawingCache();
            emojiLayout2.destroyDrawingCache();
            emojiLayout3.destroyDrawingCache();
            emojiLayout4.destroyDrawingCache();
            emojiLayout5.destroyDrawingCache();
            emojiLayout6.destroyDrawingCache();
            emojiLayout7.destroyDrawingCache();
            emojiLayout8.destroyDrawingCache();
            emojiLayout9.destroyDrawingCache();
            emojiLayout10.destroyDrawingCache();
            emojiLayout11.destroyDrawingCache();
        }
        // Asks the media scanner to index the new file so gallery apps can see it. The null MIME
        // type lets the scanner infer the type from the .jpg extension.
        MediaScannerConnection.scanFile(this,new String[]{file.toString()},null,(path, uri) -> logScanResult(path, uri));
    }
    /**
     * Restores every slot to white and enabled, then marks the slot for selectedBackgroundIndex
     * red and disabled again. With an index outside 0–19, all twenty slots end up enabled.
     */
    public void resetSlotButtons(){
        slotButton0.setEnabled(true);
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
        slotButton19.setEnabled(true);
        slotButton0.setBackgroundResource(R.drawable.circle_white);
        slotButton1.setBackgroundResource(R.drawable.circle_white);
        slotButton2.setBackgroundResource(R.drawable.circle_white);
        slotButton3.setBackgroundResource(R.drawable.circle_white);
        slotButton4.setBackgroundResource(R.drawable.circle_white);
        slotButton5.setBackgroundResource(R.drawable.circle_white);
        slotButton6.setBackgroundResource(R.drawable.circle_white);
        slotButton7.setBackgroundResource(R.drawable.circle_white);
        slotButton8.setBackgroundResource(R.drawable.circle_white);
        slotButton9.setBackgroundResource(R.drawable.circle_white);
        slotButton10.setBackgroundResource(R.drawable.circle_white);
        slotButton11.setBackgroundResource(R.drawable.circle_white);
        slotButton12.setBackgroundResource(R.drawable.circle_white);
        slotButton13.setBackgroundResource(R.drawable.circle_white);
        slotButton14.setBackgroundResource(R.drawable.circle_white);
        slotButton15.setBackgroundResource(R.drawable.circle_white);
        slotButton16.setBackgroundResource(R.drawable.circle_white);
        slotButton17.setBackgroundResource(R.drawable.circle_white);
        slotButton18.setBackgroundResource(R.drawable.circle_white);
        slotButton19.setBackgroundResource(R.drawable.circle_white);
        if(selectedBackgroundIndex==0) {
            slotButton0.setBackgroundResource(R.drawable.circle_red);
            slotButton0.setEnabled(false);
        }else if(selectedBackgroundIndex==1) {
            slotButton1.setBackgroundResource(R.drawable.circle_red);
            slotButton1.setEnabled(false);
        }else if(selectedBackgroundIndex==2) {
            slotButton2.setBackgroundResource(R.drawable.circle_red);
            slotButton2.setEnabled(false);
        }
        else if(selectedBackgroundIndex==3) {
            slotButton3.setBackgroundResource(R.drawable.circle_red);
            slotButton3.setEnabled(false);
        }
        else if(selectedBackgroundIndex==4) {
            slotButton4.setBackgroundResource(R.drawable.circle_red);
            slotButton4.setEnabled(false);
        }
        else if(selectedBackgroundIndex==5) {
            slotButton5.setBackgroundResource(R.drawable.circle_red);
            slotButton5.setEnabled(false);
        }
        else if(selectedBackgroundIndex==6) {
            slotButton6.setBackgroundResource(R.drawable.circle_red);
            slotButton6.setEnabled(false);
        }
        else if(selectedBackgroundIndex==7) {
            slotButton7.setBackgroundResource(R.drawable.circle_red);
            slotButton7.setEnabled(false);
        }
        else if(selectedBackgroundIndex==8) {
            slotButton8.setBackgroundResource(R.drawable.circle_red);
            slotButton8.setEnabled(false);
        }
        else if(selectedBackgroundIndex==9) {
            slotButton9.setBackgroundResource(R.drawable.circle_red);
            slotButton9.setEnabled(false);
        }
        else if(selectedBackgroundIndex==10) {
            slotButton10.setBackgroundResource(R.drawable.circle_red);
            slotButton10.setEnabled(false);
        }
        else if(selectedBackgroundIndex==11) {
            slotButton11.setBackgroundResource(R.drawable.circle_red);
            slotButton11.setEnabled(false);
        }else if(selectedBackgroundIndex==12) {
            slotButton12.setBackgroundResource(R.drawable.circle_red);
            slotButton12.setEnabled(false);
        }else if(selectedBackgroundIndex==13) {
            slotButton13.setBackgroundResource(R.drawable.circle_red);
            slotButton13.setEnabled(false);
        }
        else if(selectedBackgroundIndex==14) {
            slotButton14.setBackgroundResource(R.drawable.circle_red);
            slotButton14.setEnabled(false);
        }
        else if(selectedBackgroundIndex==15) {
            slotButton15.setBackgroundResource(R.drawable.circle_red);
            slotButton15.setEnabled(false);
        }
        else if(selectedBackgroundIndex==16) {
            slotButton16.setBackgroundResource(R.drawable.circle_red);
            slotButton16.setEnabled(false);
        }
        else if(selectedBackgroundIndex==17) {
            slotButton17.setBackgroundResource(R.drawable.circle_red);
            slotButton17.setEnabled(false);
        }
        else if(selectedBackgroundIndex==18) {
            slotButton18.setBackgroundResource(R.drawable.circle_red);
            slotButton18.setEnabled(false);
        }
        else if(selectedBackgroundIndex==19) {
            slotButton19.setBackgroundResource(R.drawable.circle_red);
            slotButton19.setEnabled(false);
        }
    }
    /**
     * Rate dialog shown at usage stage 3 after a share or save, and from onBackPressed. It cannot
     * be cancelled, so each of its four controls closes it through its own handler. Any exception,
     * such as a view missing from the layout, is only printed.
     */
    public void showRatePrompt(){
        try {
            final AlertDialog dialog=new AlertDialog.Builder(this).create();
            dialog.show();
            dialog.setContentView(R.layout.custom_ratedialog);
            dialog.setCancelable(false);
            Button removeAds = dialog.findViewById(R.id.removeads);
            Button never = dialog.findViewById(R.id.never);
            Button rate=dialog.findViewById(R.id.rateReviewButton);
            LinearLayout purchaseLayout=dialog.findViewById(R.id.removead_layout);
            // The whole remove-ads row and its button run the same logic through two handlers with
            // identical bodies.
            purchaseLayout.setOnClickListener(view -> onRemoveAdsClick(dialog, view));
            removeAds.setOnClickListener(view -> onRemoveAdsSecondaryClick(dialog, view));
            never.setOnClickListener(view->onRateNeverClick(dialog,view));
            // The rate button calls onExitDialogNo, which resets the counters or finishes
            // depending on the stored state.
            rate.setOnClickListener(view -> onExitDialogNo(dialog, view));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Copies the text of card clickedEmojiIndex (1–20, set by onClick) to the clipboard and
     * confirms with a dialog. An index outside 1–20 keeps the previous copiedText; if that is
     * still null, the string concatenation copies the four characters "null".
     */
    private void copySelectedEmojiToClipboard() {
        if(clickedEmojiIndex==1){
            copiedText=  emojiText1.getText().toString();
        }else if(clickedEmojiIndex==2){
            copiedText=  emojiText2.getText().toString();
        }else if(clickedEmojiIndex==3){
            copiedText=  emojiText3.getText().toString();
        }else if(clickedEmojiIndex==4){
            copiedText=  emojiText4.getText().toString();
        }else if(clickedEmojiIndex==5){
            copiedText=  emojiText5.getText().toString();
        }else if(clickedEmojiIndex==6){
            copiedText=  emojiText6.getText().toString();
        }else if(clickedEmojiIndex==7){
            copiedText=  emojiText7.getText().toString();
        }else if(clickedEmojiIndex==8){
            copiedText=  emojiText8.getText().toString();
        }else if(clickedEmojiIndex==9){
            copiedText=  emojiText9.getText().toString();
        }else if(clickedEmojiIndex==10){
            copiedText=  emojiText10.getText().toString();
        }else if(clickedEmojiIndex==11){
            copiedText=  emojiText11.getText().toString();
        }else if(clickedEmojiIndex==12){
            copiedText=  emojiText12.getText().toString();
        }else if(clickedEmojiIndex==13){
            copiedText=  emojiText13.getText().toString();
        }else if(clickedEmojiIndex==14){
            copiedText=  emojiText14.getText().toString();
        }else if(clickedEmojiIndex==15){
            copiedText=  emojiText15.getText().toString();
        }else if(clickedEmojiIndex==16){
            copiedText=  emojiText16.getText().toString();
        }else if(clickedEmojiIndex==17){
            copiedText=  emojiText17.getText().toString();
        }else if(clickedEmojiIndex==18){
            copiedText=  emojiText18.getText().toString();
        }else if(clickedEmojiIndex==19){
            copiedText=  emojiText19.getText().toString();
        }else if(clickedEmojiIndex==20){
            copiedText=  emojiText20.getText().toString();
        }
        ClipboardManager clipboard =(ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
        // Set clipboard data.
        ClipData clip = ClipData.newPlainText("Friendship", ""+copiedText);
        clipboard.setPrimaryClip(clip);
        showCopiedDialog();
    }
    /**
     * Consumes a purchase in state 1 (PURCHASED) and leaves pending ones (state 2) alone.
     * Consuming removes Play's ownership of the item, so afterwards ad removal depends only on the
     * "check" preference that logPurchaseResult writes.
     */
    void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == 1) {
                ConsumeParams acknowledgePurchaseParams =
                        ConsumeParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                // consumeAsync reports back through logPurchaseResult with the same purchase
                // token.
                billingClient.consumeAsync(acknowledgePurchaseParams, this::logPurchaseResult);
            }
        }
    /**
     * Completion callback of consumeAsync. Only response code 0 (OK) records the purchase, by
     * writing "check" false and clearing paymentCheck; other codes are only logged through the
     * debug message.
     */
    private void logPurchaseResult(BillingResult billingResult, String purchaseToken) {
        Log.i("ContentValues", billingResult.getDebugMessage());
        switch (billingResult.getResponseCode()) {
            case 0:
                SharedPreferences.Editor editor =paymentPrefs.edit();
                editor.putBoolean("check",false);
                editor.apply();
                paymentCheck=false;
                break;
        }
    }
    /**
     * Writes "flag" false to the "ads" preferences and mirrors it in adsEnabled.
     */
    public void clearAdsFlag(){
        SharedPreferences.Editor editor =adsPrefs.edit();
        editor.putBoolean("flag", false);
        editor.apply();
        adsEnabled =false;
    }
    /**
     * Loads the exit interstitial for the exit_ad_unit_id unit. onCreate calls it only while
     * paymentCheck is true, and finishOrShowAd uses the loaded ad on a back press.
     */
    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.exit_ad_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed load leaves interstitialAd null, so back presses finish without
                        // an ad.
                        Log.i("MainActivity", loadAdError.getMessage());
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        onAdReady(ad);
                    }

                    // Stores the ad and attaches the full-screen callbacks, so the activity
                    // finishes both when the ad is dismissed and when it fails to show.
                    public void onAdReady(InterstitialAd ad) {
                        interstitialAd = ad;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // When the ad is dismissed, finish the activity.
                                backPressState=2;
                                // The ad is single-use, so its reference is dropped, and
                                // Categories.startCountdown() runs before the activity finishes
                                // after each dismissed exit ad.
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
                                // A failed show still finishes the activity, so the back press
                                // that triggered it is not lost.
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
     * Requests product details for the single in-app product "stop.ads" and passes the answer to
     * setupPurchaseClickListeners. It is called from onBillingSetupFinished only after the
     * connection reports OK.
     */
    public void queryPurchases() {
        List<String> productIds = new ArrayList<>();
        productIds.add("stop.ads");

        SkuDetailsParams.Builder params =SkuDetailsParams.newBuilder();
        params.setSkusList(productIds).setType("inapp");

      billingClient.querySkuDetailsAsync(params.build(), (billingResult, list) -> setupPurchaseClickListeners(billingResult, list));
    }
    /**
     * Receives the results of billing flows started by the three launch methods. Response 0 (OK)
     * consumes each purchase and, if any is PURCHASED, saves "check" false, finishes and opens
     * Categories. Response 1 (USER_CANCELED) is only logged, 7 (ITEM_ALREADY_OWNED) saves "check"
     * false without restarting, and other codes change nothing.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        if (billingResult.getResponseCode() == 0) {
            // Becomes true only if at least one purchase in the batch is PURCHASED; pending
            // purchases alone do not remove ads.
            boolean purchased = false;
            // Handle purchases.
            if (purchases != null) {
                for (Object purchaseObj : purchases) {
                    Purchase purchase=(Purchase)purchaseObj;
                    if (purchase.getPurchaseState() == 1) {
                        purchased = true;
                    }
                    // Every purchase is passed on, but handlePurchase skips those not in state 1.
                    handlePurchase(purchase);
                }
            }
            // Finishing and starting Categories drops the ads set up in this onCreate. A new Days
            // screen reads "check" as false and skips them.
            if (purchased) {
                SharedPreferences.Editor editor =paymentPrefs.edit();
                editor.putBoolean("check",false);
                editor.apply();
                paymentCheck=false;
                finish();
                Intent intent=new Intent(getApplicationContext(),Categories.class);
                startActivity(intent);
            }
        } else if (billingResult.getResponseCode() == 1) {
            // Handle user cancellation.
            Log.d("user", "cancel");
        }else if(billingResult.getResponseCode()== 7){
            // An already owned item counts as bought. Ads are marked off, but this screen keeps
            // its loaded ads until it is created again.
            SharedPreferences.Editor editor =paymentPrefs.edit();
            editor.putBoolean("check",false);
            editor.apply();
            paymentCheck=false;
        }

    }
    /**
     * Attaches the purchase launch to the info icon, the native ad container and the footer only
     * when the query succeeded and returned a list; otherwise their earlier listeners stay. The
     * list holds SkuDetails objects, and each launcher uses its first entry.
     */
    private void setupPurchaseClickListeners(BillingResult billingResult, List productDetailsList) {
if(billingResult.getResponseCode()==0 && productDetailsList!=null) {
    infoImage.setOnClickListener(view -> launchPurchaseFromInfo(productDetailsList, view));
    nativeAdContainer.setOnClickListener(view -> launchPurchaseFromAdLayout(productDetailsList, view));
    adFooterLayout.setOnClickListener(view -> launchPurchaseFromFooter(productDetailsList, view));

}
    }
/**
 * Starts the Play purchase sheet for the first product in the list. An empty list or any other
 * failure throws and is only printed. The outcome arrives later in onPurchasesUpdated, not in the
 * returned response code.
 */
private void launchPurchaseFromInfo(List productList, View view) {
    try {
        // Retrieve the SkuDetails from the list

        SkuDetails productDetails = (SkuDetails)productList.get(0); // Assuming only one product is available

        BillingFlowParams flowParams = BillingFlowParams
                .newBuilder()
                .setSkuDetails(productDetails)
                .build();

            billingClient.launchBillingFlow(this, flowParams).getResponseCode();
    } catch (Exception e) {
        e.printStackTrace();
    }
}
/**
 * Same flow as launchPurchaseFromInfo, bound to the native ad container.
 */
private void launchPurchaseFromAdLayout(List productList, View view) {
    try {
        // Retrieve the SkuDetails from the list

        SkuDetails productDetails = (SkuDetails)productList.get(0); // Assuming only one product is available

        BillingFlowParams flowParams = BillingFlowParams
                .newBuilder()
                .setSkuDetails(productDetails)
                .build();

        billingClient.launchBillingFlow(this, flowParams).getResponseCode();
    } catch (Exception e) {
        e.printStackTrace();
    }
}
/**
 * Same flow again, bound to the footer layout.
 */
private void launchPurchaseFromFooter(List productList, View view) {
    try {
        // Retrieve the SkuDetails from the list
        SkuDetails productDetails = (SkuDetails) productList.get(0); // Assuming only one product is available

        BillingFlowParams flowParams = BillingFlowParams
                .newBuilder()
                .setSkuDetails(productDetails)
                .build();

        billingClient.launchBillingFlow(this, flowParams).getResponseCode();
    } catch (Exception e) {
        e.printStackTrace();
    }
}
private void onBackButtonClick(View view) {
    onBackPressed();
}
/**
 * Applies backgroundColors[backgroundIndex] to all twenty cards, then advances the index and wraps
 * it at 15. Example: the first tap applies entry 0, and after the tap that applies entry 14 the
 * index becomes 15, equals the array length and resets to 0. Saved and shared images pick up the
 * colour because they draw the views as shown.
 */
private void cycleBackgroundColor(View view) {
    cardLayout1.setBackgroundResource(backgroundColors[backgroundIndex]);
    cardLayout2.setBackgroundResource(backgroundColors[backgroundIndex]);
    cardLayout3.setBackgroundResource(backgroundColors[backgroundIndex]);
    cardLayout4.setBackgroundResource(backgroundColors[backgroundIndex]);
    cardLayout5.setBackgroundResource(backgroundColors[backgroundIndex]);
    cardLayout6.setBackgroundResource(backgroundColors[backgroundIndex]);
    cardLayout7.setBackgroundResource(backgroundColors[backgroundIndex]);
    cardLayout8.setBackgroundResource(backgroundColors[backgroundIndex]);
    cardLayout9.setBackgroundResource(backgroundColors[backgroundIndex]);
    cardLayout10.setBackgroundResource(backgroundColors[backgroundIndex]);
    cardLayout11.setBackgroundResource(backgroundColors[backgroundIndex]);
    cardLayout12.setBackgroundResource(backgroundColors[backgroundIndex]);
    cardLayout13.setBackgroundResource(backgroundColors[backgroundIndex]);
    cardLayout14.setBackgroundResource(backgroundColors[backgroundIndex]);
    cardLayout15.setBackgroundResource(backgroundColors[backgroundIndex]);
    cardLayout16.setBackgroundResource(backgroundColors[backgroundIndex]);
    cardLayout17.setBackgroundResource(backgroundColors[backgroundIndex]);
    cardLayout18.setBackgroundResource(backgroundColors[backgroundIndex]);
    cardLayout19.setBackgroundResource(backgroundColors[backgroundIndex]);
    cardLayout20.setBackgroundResource(backgroundColors[backgroundIndex]);
    backgroundIndex++;
    if (backgroundIndex == backgroundColors.length) {
        backgroundIndex = 0;
    }
}
private static void onInfoClick(View view) {

}
private void onShareButtonClick(View view) {
    shareApp();
}
    /**
     * Shares a fixed text with the store link through the system chooser.
     * FLAG_ACTIVITY_NEW_DOCUMENT on the inner send intent asks for the target to open in a new
     * document task.
     */
    public void shareApp() {
        Intent shareIntent =new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        String ShareSub="Emoji Art Sharing & Copy Paste";
        shareIntent.putExtra(Intent.EXTRA_SUBJECT,ShareSub);
        String ShareBody="Check out this Emoji Art Sharing application and have fun  .Click the link to download now! \n\n https://play.google.com/store/apps/details?id=com.example.EmojiArt";
        shareIntent.putExtra(Intent.EXTRA_TEXT,ShareBody);
        startActivity(Intent.createChooser(shareIntent,"Share link!"));
    }
    /**
     * Handler of the rate button. It always sets backPressState to 2, so the next back press does
     * not reopen the prompt. At usage stage 3 it closes the dialog and resets "key" and "key1" to
     * 0, restarting the three-step count. Otherwise, when exitState is 2, it finishes and clears
     * "key1"; in any other state the dialog stays open.
     */
    private void onExitDialogNo(AlertDialog dialog, View view) {
        backPressState=2;
        if (usageStage == 3) {
            dialog.dismiss();
            usageStage = 0; // Reset the usage stage to 0
            // prefs is fetched again before editing; it names the same "MyPref" file as before.
            prefs = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            SharedPreferences.Editor sharedPrefEditor = prefs.edit();
            sharedPrefEditor.putInt("key", usageStage); // Update the value of usageStage in SharedPreferences
            sharedPrefEditor.putInt("key1", 0); // Update the value of exitState in SharedPreferences
            sharedPrefEditor.apply();
        } else if (exitState ==2) {
            finish();
            exitState =0;
            prefs=getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            SharedPreferences.Editor sharedPrefEditor=prefs.edit();
            sharedPrefEditor.putInt("key1",exitState);
            sharedPrefEditor.apply();
            dialog.dismiss();
        }
    }
    /**
     * Handler of the remove-ads button, with the same body as onRemoveAdsClick. While
     * purchaseState is 0 it starts the in-app review request. Once onPurchaseStatusChecked has
     * stored 3, it instead sets the usage stage and exitState to 4, which ends the rate and
     * back-press prompts, and opens the store page.
     */
    private void onRemoveAdsSecondaryClick(AlertDialog dialog, View view) {
            if (purchaseState == 0) {
                backPressState = 2;
                requestSubscriptionCheck();
                dialog.dismiss();
            } else {
                dialog.dismiss();
                usageStage = 4;
                exitState = 4;
                prefs = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                SharedPreferences.Editor sharedPrefEditor = prefs.edit();
                sharedPrefEditor.putInt("key", usageStage);
                sharedPrefEditor.putInt("key1", exitState);
                sharedPrefEditor.apply();
                Uri uri = Uri.parse(appStoreUrl2);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        }
    /**
     * Never button: stage 4 and exitState 4 end all prompts. The usage step only advances from 0,
     * 1 or 2, onActivityResult prompts only at 3, and onBackPressed prompts only when exitState is
     * 2 and the stage is not 4.
     */
    private void onRateNeverClick(AlertDialog dialog, View view) {
        dialog.dismiss();
        usageStage=4;
        exitState=4;
        prefs=getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor sharedPrefEditor=prefs.edit();
        sharedPrefEditor.putInt("key",usageStage);
        sharedPrefEditor.putInt("key1",exitState);
        sharedPrefEditor.apply();
    }
    /**
     * Same logic as onRemoveAdsSecondaryClick, bound to the whole remove-ads row.
     */
    private void onRemoveAdsClick(AlertDialog dialog, View view) {
        if (purchaseState == 0) {
            backPressState = 2;
            requestSubscriptionCheck();
            dialog.dismiss();
        } else {
            dialog.dismiss();
            usageStage = 4;
            exitState = 4;
            prefs = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            SharedPreferences.Editor sharedPrefEditor = prefs.edit();
            sharedPrefEditor.putInt("key", usageStage);
            sharedPrefEditor.putInt("key1", exitState);
            sharedPrefEditor.apply();
            Uri uri = Uri.parse(appStoreUrl2);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }
    /**
     * Starts the Play in-app review flow: requestReviewFlow fetches a ReviewInfo asynchronously,
     * and onSubscriptionStatusChecked launches it. The outcome is stored as purchaseState, which
     * decides what the remove-ads handlers do on the next tap.
     */
    public void requestSubscriptionCheck() {
        ReviewManager consentInformation=ReviewManagerFactory.create(this);
        consentInformation.requestReviewFlow().addOnCompleteListener(consentInfo -> onSubscriptionStatusChecked(consentInformation,consentInfo));
    }
   /**
    * On a successful request, launches the review flow over this activity and records its
    * completion. On failure it resets purchaseState and usageStage to 0 in memory, and "key" and
    * "key1" to 0 in storage, so counting and prompting start over. "key2" is not written here and
    * keeps its old value.
    */
   private void onSubscriptionStatusChecked(ReviewManager consentInformation,
                                             Task consentInfo) {
        if (consentInfo.isSuccessful()) {
            consentInformation.launchReviewFlow(Days.this, (ReviewInfo) consentInfo.getResult()).addOnCompleteListener(state -> onPurchaseStatusChecked(state));
        } else {
            purchaseState = 0;
            backPressState=2;
            usageStage=0;
            prefs = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            SharedPreferences.Editor sharedPrefEditor = prefs.edit();
            sharedPrefEditor.putInt("key", usageStage);
            sharedPrefEditor.putInt("key1", 0);
            sharedPrefEditor.apply();
        }
    }
   /**
    * Completion of launchReviewFlow: success stores 3 in "key2" and failure stores 0. The Play
    * review API reports completion without revealing whether a review was actually left.
    */
   private void onPurchaseStatusChecked(Task consentInfo) {
        if(consentInfo.isSuccessful()) {
            purchaseState = 3;
        }else{
            purchaseState=0;
        }
        prefs = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor sharedPrefEditor = prefs.edit();
        sharedPrefEditor.putInt("key2", purchaseState);
        sharedPrefEditor.apply();
    }
    /**
     * Builds the client with pending purchases enabled and this activity as purchase listener,
     * then connects. Only a successful setup (response 0) runs queryPurchases, which binds the
     * purchase launchers.
     */
    private void initBillingClient() {
        billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                // Billing service disconnected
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
     * Share dialog for card selectedEmojiIndex. Its save icon calls saveCardToStorage, which sends
     * an image of the card to a chooser; its share icon sends the card's text; its close icon only
     * dismisses. Opening the dialog clears the "ads" flag even if it is then closed.
     */
    public void showShareOptions(){
        clearAdsFlag();
        try{
            final AlertDialog dialog=new AlertDialog.Builder(this).create();
            dialog.show();
            dialog.setContentView(R.layout.share_custom_dialog);
            dialog.setCancelable(false);
            ImageView shareImage=dialog.findViewById(R.id.shareImageView);
            ImageView savehImage=dialog.findViewById(R.id.saveImageView);
            ImageView cancelImage=dialog.findViewById(R.id.closeImageView);
            savehImage.setOnClickListener(view -> onSaveCardClick(dialog, view));
            shareImage.setOnClickListener(view -> onShareCardClick(dialog,view));
            cancelImage.setOnClickListener(view -> dismissDialogOnly(dialog, view));
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    private void onSaveCardClick(AlertDialog dialog, View view) {
        saveCardToStorage();
        dialog.dismiss();
    }
    private void onShareCardClick(AlertDialog dialog, View view) {
        shareSelectedEmojiText();
        dialog.dismiss();
    }
    private static void dismissDialogOnly(AlertDialog dialog, View view) {
        dialog.dismiss(); // Dismiss the dialog
    }
    /**
     * Reads the text of card selectedEmojiIndex (1 to 20 maps to emojiText1 to emojiText20) and
     * sends it as plain text. Request code 2 makes onActivityResult raise the rate prompt at usage
     * stage 3 when the share returns. An index outside 1–20 reuses the previous copiedText.
     */
    private void shareEmojiText() {
    if(selectedEmojiIndex==1){
        copiedText=  emojiText1.getText().toString();
    }else if(selectedEmojiIndex==2){
        copiedText=  emojiText2.getText().toString();
    }else if(selectedEmojiIndex==3){
        copiedText=  emojiText3.getText().toString();
    }else if(selectedEmojiIndex==4){
        copiedText=  emojiText4.getText().toString();
    }else if(selectedEmojiIndex==5){
        copiedText=  emojiText5.getText().toString();
    }else if(selectedEmojiIndex==6){
        copiedText=  emojiText6.getText().toString();
    }else if(selectedEmojiIndex==7){
        copiedText=  emojiText7.getText().toString();
    }else if(selectedEmojiIndex==8){
        copiedText=  emojiText8.getText().toString();
    }else if(selectedEmojiIndex==9){
        copiedText=  emojiText9.getText().toString();
    }else if(selectedEmojiIndex==10){
        copiedText=  emojiText10.getText().toString();
    }else if(selectedEmojiIndex==11){
        copiedText=  emojiText11.getText().toString();
    }else if(selectedEmojiIndex==12){
        copiedText=  emojiText12.getText().toString();
    }else if(selectedEmojiIndex==13){
        copiedText=  emojiText13.getText().toString();
    }else if(selectedEmojiIndex==14){
        copiedText=  emojiText14.getText().toString();
    }else if(selectedEmojiIndex==15){
        copiedText=  emojiText15.getText().toString();
    }else if(selectedEmojiIndex==16){
        copiedText=  emojiText16.getText().toString();
    }else if(selectedEmojiIndex==17){
        copiedText=  emojiText17.getText().toString();
    }else if(selectedEmojiIndex==18){
        copiedText=  emojiText18.getText().toString();
    }else if(selectedEmojiIndex==19){
        copiedText=  emojiText19.getText().toString();
    }else if(selectedEmojiIndex==20){
        copiedText=  emojiText20.getText().toString();
    }
        Intent intent=new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT,shareSubject);
        intent.putExtra(Intent.EXTRA_TEXT,""+copiedText);
        startActivityForResult(intent,2);
    }
    /**
     * Steps the usage counter as saveEmojiImage does, then shares the text for indexes 1 to 20;
     * every case calls the same shareEmojiText, which does its own lookup. For any other index
     * nothing is shared, yet the step has already been stored.
     */
    public void shareSelectedEmojiText(){
        if(usageStage==0){
            SharedPreferences.Editor editor =prefs.edit();
            editor.putInt("key",1);
            editor.apply();
            usageStage=1;
        }else if(usageStage==1){
            SharedPreferences.Editor editor =prefs.edit();
            editor.putInt("key",2);
            editor.apply();
            usageStage=2;
        }else if(usageStage==2){
            backPressState = 0;
            SharedPreferences.Editor editor=prefs.edit();
            editor.putInt("key", 3);
            editor.apply();
            usageStage=3;
        }
        switch (selectedEmojiIndex){
            case 1:
                shareEmojiText();
                break;
            case 2:
                shareEmojiText();
                break;
            case 3:
                shareEmojiText();
                break;
            case 4:
                shareEmojiText();
                break;
            case 5:
                shareEmojiText();
                break;
            case 6:
                shareEmojiText();
                break;
            case 7:
                shareEmojiText();
                break;
            case 8:
                shareEmojiText();
                break;
            case 9:
                shareEmojiText();
                break;
            case 10:
                shareEmojiText();
                break;
            case 11:
                shareEmojiText();
                break;
            case 12:
                shareEmojiText();
                break;
            case 13:
                shareEmojiText();
                break;
            case 14:
                shareEmojiText();
                break;
            case 15:
                shareEmojiText();
                break;
            case 16:
                shareEmojiText();
                break;
            case 17:
                shareEmojiText();
                break;
            case 18:
                shareEmojiText();
                break;
            case 19:
                shareEmojiText();
                break;
            case 20:
                shareEmojiText();
                break;
        }

    }
    /**
     * Steps the usage counter, captures the selected card through its drawing cache and sends it
     * to a share chooser with request code 2. On Android 10 and later a PNG goes to the
     * app-specific Pictures/my_images/Card.png, replaced on each call. Earlier versions write a
     * JPEG to the external storage root.
     */
    public void saveCardToStorage(){
        if (usageStage == 0) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", 1);
            editor.apply();
            usageStage = 1;
        } else if (usageStage == 1) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", 2);
            editor.apply();
            usageStage = 2;
        } else if (usageStage == 2) {
            backPressState = 0;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key", 3);
            editor.apply();
            usageStage = 3;
        }
        Bitmap imageBitmap = null;
        // getDrawingCache may return null, for example for a view that is not laid out or is too
        // large for the cache, and an index outside 1–20 also leaves imageBitmap null. In those
        // cases the file is still written, but without image data.
        switch (selectedEmojiIndex) {
            case 1:
                // The cache must be enabled before getDrawingCache returns a bitmap. It stays
                // enabled afterwards; clearCardDrawingCaches only frees the bitmaps.
                cardLayout1.setDrawingCacheEnabled(true);
                imageBitmap = cardLayout1.getDrawingCache();
                break;
            case 2:
                cardLayout2.setDrawingCacheEnabled(true);
                imageBitmap = cardLayout2.getDrawingCache();
                break;
            case 3:
                cardLayout3.setDrawingCacheEnabled(true);
                imageBitmap = cardLayout3.getDrawingCache();
                break;
            case 4:
                cardLayout4.setDrawingCacheEnabled(true);
                imageBitmap = cardLayout4.getDrawingCache();
                break;
            case 5:
                cardLayout5.setDrawingCacheEnabled(true);
                imageBitmap = cardLayout5.getDrawingCache();
                break;
            case 6:
                cardLayout6.setDrawingCacheEnabled(true);
                imageBitmap = cardLayout6.getDrawingCache();
                break;
            case 7:
                cardLayout7.setDrawingCacheEnabled(true);
                imageBitmap = cardLayout7.getDrawingCache();
                break;
            case 8:
                cardLayout8.setDrawingCacheEnabled(true);
                imageBitmap = cardLayout8.getDrawingCache();
                break;
            case 9:
                cardLayout9.setDrawingCacheEnabled(true);
                imageBitmap = cardLayout9.getDrawingCache();
                break;
            case 10:
                cardLayout10.setDrawingCacheEnabled(true);
                imageBitmap = cardLayout10.getDrawingCache();
                break;
            case 11:
                cardLayout11.setDrawingCacheEnabled(true);
                imageBitmap = cardLayout11.getDrawingCache();
                break;
            case 12:
                cardLayout12.setDrawingCacheEnabled(true);
                imageBitmap = cardLayout12.getDrawingCache();
                break;
            case 13:
                cardLayout13.setDrawingCacheEnabled(true);
                imageBitmap = cardLayout13.getDrawingCache();
                break;
            case 14:
                cardLayout14.setDrawingCacheEnabled(true);
                imageBitmap = cardLayout14.getDrawingCache();
                break;
            case 15:
                cardLayout15.setDrawingCacheEnabled(true);
                imageBitmap = cardLayout15.getDrawingCache();
                break;
            case 16:
                cardLayout16.setDrawingCacheEnabled(true);
                imageBitmap = cardLayout16.getDrawingCache();
                break;
            case 17:
                cardLayout17.setDrawingCacheEnabled(true);
                imageBitmap = cardLayout17.getDrawingCache();
                break;
            case 18:
                cardLayout18.setDrawingCacheEnabled(true);
                imageBitmap = cardLayout18.getDrawingCache();
                break;
            case 19:
                cardLayout19.setDrawingCacheEnabled(true);
                imageBitmap = cardLayout19.getDrawingCache();
                break;
            case 20:
                cardLayout20.setDrawingCacheEnabled(true);
                imageBitmap = cardLayout20.getDrawingCache();
                break;
        }
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) {
            // This app-specific folder needs no storage permission.
            File Path = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "my_images");
            Path.mkdirs();
            File file = new File(Path, "Card.png");
            // A failed write is only printed, and the chooser below still opens with the file's
            // URI.
            try {
                FileOutputStream out = new FileOutputStream(file);
                if (imageBitmap != null) {
                    // PNG is lossless, so compress ignores the quality value 100 for this format.
                    imageBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                out.flush();
                out.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The authority is the package name plus ".provider". It must match a FileProvider
            // declared in the manifest, or getUriForFile throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
            Intent intent1 = new Intent(Intent.ACTION_SEND);
            // The read grant lets the receiving app open the content URI without any storage
            // permission of its own.
            intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent1.putExtra(Intent.EXTRA_STREAM, uri);
            intent1.setType("image/png");

            // The caches are cleared right after the chooser starts. The file is already written,
            // so the shared image is unaffected.
            startActivityForResult(Intent.createChooser(intent1, "Share Image Via:"), 2);
            clearCardDrawingCaches();
        }else{
            // Pre-Android-10 path. The name is "Days Emoji Art" concatenated with the int 1,
            // giving "Days Emoji Art1.jpeg" in the storage root, overwritten on every share. JPEG
            // quality is 60 here.
            File rootDir = Environment.getExternalStorageDirectory();
            File imageDir = new File(rootDir.getAbsolutePath());
            File image = new File(imageDir, "Days Emoji Art" +1+".jpeg");
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                jpegStream = new FileOutputStream(image);
                if (imageBitmap!=null) {
                    imageBitmap.compress(Bitmap.CompressFormat.JPEG, 60, jpegStream);
                }
                jpegStream.flush();
                jpegStream.close();
                // This branch uses a fixed authority string, while the Android 10+ branch builds
                // it from the package name. Each must match a provider declared in the manifest.
                Uri uri = FileProvider.getUriForFile(this, "com.example.EmojiArt.provider", image);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                startActivityForResult(Intent.createChooser(intent, "share Via"), 2);
                clearCardDrawingCaches();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Releases the drawing-cache bitmaps of all twenty cards after a share, so the next capture
     * draws the views again. The cache itself stays enabled.
     */
    private void clearCardDrawingCaches() {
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
    }
    /**
     * Back-press exit with an ad. If an interstitial is loaded it is shown, and its dismiss or
     * failure callback finishes the activity; otherwise the activity finishes at once.
     */
    private void finishOrShowAd() {
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            // The interstitial ad wasn't ready yet, finish the activity.
            finish();
        }
    }
    /**
     * Dispatches by view id to the three button groups. Copy buttons set clickedEmojiIndex and
     * copy at once. On Android 10 or lower, share and slot buttons first check
     * WRITE_EXTERNAL_STORAGE. If it is missing they request all three permissions (code 2 for
     * share, 1 for slots) and store the indexes so onRequestPermissionsResult can continue; above
     * Android 10 no check is made.
     */
    @Override
    public void onClick(View view) {
    switch (view.getId()){
        // Copy case: each id maps to card 1 through 20 in the order the emojiButton fields were
        // bound in onCreate.
        case R.id.emoji17:
            clickedEmojiIndex=1;
            copySelectedEmojiToClipboard();
            break;
        case R.id.emoji8:
            clickedEmojiIndex=2;
            copySelectedEmojiToClipboard();
            break;
        case R.id.emoji18:
            clickedEmojiIndex=3;
            copySelectedEmojiToClipboard();
            break;
        case R.id.emoji10:
            clickedEmojiIndex=4;
            copySelectedEmojiToClipboard();
            break;
        case R.id.emoji11:
            clickedEmojiIndex=5;
            copySelectedEmojiToClipboard();
            break;
        case R.id.emoji12:
            clickedEmojiIndex=6;
            copySelectedEmojiToClipboard();
            break;
        case R.id.emoji13:
            clickedEmojiIndex=7;
            copySelectedEmojiToClipboard();
            break;
        case R.id.emoji14:
            clickedEmojiIndex=8;
            copySelectedEmojiToClipboard();
            break;
        case R.id.emoji15:
            clickedEmojiIndex=9;
            copySelectedEmojiToClipboard();
            break;
        case R.id.emoji16:
            clickedEmojiIndex=10;
            copySelectedEmojiToClipboard();
            break;
        case R.id.emoji:
            clickedEmojiIndex=11;
            copySelectedEmojiToClipboard();
            break;
        case R.id.emoji1:
            clickedEmojiIndex=12;
            copySelectedEmojiToClipboard();
            break;
        case R.id.emoji2:
            clickedEmojiIndex=13;
            copySelectedEmojiToClipboard();
            break;
        case R.id.emoji3:
            clickedEmojiIndex=14;
            copySelectedEmojiToClipboard();
            break;
        case R.id.emoji4:
            clickedEmojiIndex=15;
            copySelectedEmojiToClipboard();
            break;
        case R.id.emoji5:
            clickedEmojiIndex=16;
            copySelectedEmojiToClipboard();
            break;
        case R.id.emoji6:
            clickedEmojiIndex=17;
            copySelectedEmojiToClipboard();
            break;
        case R.id.emoji7:
            clickedEmojiIndex=18;
            copySelectedEmojiToClipboard();
            break;
        case R.id.emoji9:
            clickedEmojiIndex=19;
            copySelectedEmojiToClipboard();
            break;
        case R.id.emoji19:
            clickedEmojiIndex=20;
            copySelectedEmojiToClipboard();
            break;
        case R.id.shareEmoji18:
            // Share case for card 1; the nineteen share cases below differ only in the id and the
            // index. The index is set in both branches, before the permission result arrives,
            // because showShareOptions and its handlers read it later.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                if (ContextCompat.checkSelfPermission(Days.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Days.this,
                            storagePermissions, 2);
                    selectedEmojiIndex=1;

                } else {
                    selectedEmojiIndex=1;
                    showShareOptions();
                }
            } else {
                selectedEmojiIndex=1;
                showShareOptions();

            }
            break;
        case R.id.shareEmoji8:
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                if (ContextCompat.checkSelfPermission(Days.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Days.this,
                            storagePermissions, 2);
                    selectedEmojiIndex=2;
                } else {
                    selectedEmojiIndex=2;
                    showShareOptions();
                }
            } else {
                selectedEmojiIndex=2;
                showShareOptions();
            }

            break;
        case R.id.shareEmoji19:
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                if (ContextCompat.checkSelfPermission(Days.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Days.this,
                            storagePermissions, 2);
                    selectedEmojiIndex=3;
                } else {
                    selectedEmojiIndex=3;
                    showShareOptions();
                }
            } else {
                selectedEmojiIndex=3;
                showShareOptions();
            }
            break;
        case R.id.shareEmoji11:
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                if (ContextCompat.checkSelfPermission(Days.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Days.this,
                            storagePermissions, 2);
                    selectedEmojiIndex=4;
                } else {
                    selectedEmojiIndex=4;
                    showShareOptions();
                }
            } else {
                selectedEmojiIndex=4;
                showShareOptions();
            }

            break;
        case R.id.shareEmoji12:
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                if (ContextCompat.checkSelfPermission(Days.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Days.this,
                            storagePermissions, 2);
                    selectedEmojiIndex=5;
                } else {
                    selectedEmojiIndex=5;
                    showShareOptions();
                }
            } else {
                selectedEmojiIndex=5;
                showShareOptions();
            }

            break;
        case R.id.shareEmoji13:
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                if (ContextCompat.checkSelfPermission(Days.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Days.this,
                            storagePermissions, 2);
                    selectedEmojiIndex=6;
                } else {
                    selectedEmojiIndex=6;
                    showShareOptions();
                }
            } else {
                selectedEmojiIndex=6;
                showShareOptions();
            }

            break;
        case R.id.shareEmoji14:
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                if (ContextCompat.checkSelfPermission(Days.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Days.this,
                            storagePermissions, 2);
                    selectedEmojiIndex=7;
                } else {
                    selectedEmojiIndex=7;
                    showShareOptions();
                }
            } else {
                selectedEmojiIndex=7;
                showShareOptions();
            }

            break;
        case R.id.shareEmoji15:
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                if (ContextCompat.checkSelfPermission(Days.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Days.this,
                            storagePermissions, 2);
                    selectedEmojiIndex=8;
                } else {
                    selectedEmojiIndex=8;
                    showShareOptions();
                }
            } else {
                selectedEmojiIndex=8;
                showShareOptions();
            }

            break;
        case R.id.shareEmoji16:
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                if (ContextCompat.checkSelfPermission(Days.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Days.this,
                            storagePermissions, 2);
                    selectedEmojiIndex=9;
                } else {
                    selectedEmojiIndex=9;
                    showShareOptions();
                }
            } else {
                selectedEmojiIndex=9;
                showShareOptions();
            }
            break;
        case R.id.shareEmoji17:
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                if (ContextCompat.checkSelfPermission(Days.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Days.this,
                            storagePermissions, 2);
                    selectedEmojiIndex=10;
                } else {
                    selectedEmojiIndex=10;
                    showShareOptions();
                }
            } else {
                selectedEmojiIndex=10;
                showShareOptions();
            }
            break;
        case R.id.shareEmoji1:
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                if (ContextCompat.checkSelfPermission(Days.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Days.this,
                            storagePermissions, 2);
                    selectedEmojiIndex=11;
                } else {
                    selectedEmojiIndex=11;
                    showShareOptions();
                }
            } else {
                selectedEmojiIndex=11;
                showShareOptions();
            }
            break;
        case R.id.shareEmoji:
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                if (ContextCompat.checkSelfPermission(Days.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Days.this,
                            storagePermissions, 2);
                    selectedEmojiIndex=12;
                } else {
                    selectedEmojiIndex=12;
                    showShareOptions();
                }
            } else {
                selectedEmojiIndex=12;
                showShareOptions();
            }
            break;
        case R.id.shareEmoji2:
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                if (ContextCompat.checkSelfPermission(Days.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Days.this,
                            storagePermissions, 2);
                    selectedEmojiIndex=13;
                } else {
                    selectedEmojiIndex=13;
                    showShareOptions();
                }
            } else {
                selectedEmojiIndex=13;
                showShareOptions();
            }
            break;
        case R.id.shareEmoji3:
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                if (ContextCompat.checkSelfPermission(Days.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Days.this,
                            storagePermissions, 2);
                    selectedEmojiIndex=14;
                } else {
                    selectedEmojiIndex=14;
                    showShareOptions();
                }
            } else {
                selectedEmojiIndex=14;
                showShareOptions();
            }
            break;
        case R.id.shareEmoji4:
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                if (ContextCompat.checkSelfPermission(Days.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Days.this,
                            storagePermissions, 2);
                    selectedEmojiIndex=15;
                } else {
                    selectedEmojiIndex=15;
                    showShareOptions();
                }
            } else {
                selectedEmojiIndex=15;
                showShareOptions();
            }
            break;
        case R.id.shareEmoji5:
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                if (ContextCompat.checkSelfPermission(Days.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Days.this,
                            storagePermissions, 2);
                    selectedEmojiIndex=16;
                } else {
                    selectedEmojiIndex=16;
                    showShareOptions();
                }
            } else {
                selectedEmojiIndex=16;
                showShareOptions();
            }
            break;
        case R.id.shareEmoji6:
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                if (ContextCompat.checkSelfPermission(Days.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Days.this,
                            storagePermissions, 2);
                    selectedEmojiIndex=17;
                } else {
                    selectedEmojiIndex=17;
                    showShareOptions();
                }
            } else {
                selectedEmojiIndex=17;
                showShareOptions();
            }
            break;
        case R.id.shareEmoji7:
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                if (ContextCompat.checkSelfPermission(Days.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Days.this,
                            storagePermissions, 2);
                    selectedEmojiIndex=18;
                } else {
                    selectedEmojiIndex=18;
                    showShareOptions();
                }
            } else {
                selectedEmojiIndex=18;
                showShareOptions();
            }
            break;
        case R.id.shareEmoji9:
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                if (ContextCompat.checkSelfPermission(Days.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Days.this,
                            storagePermissions, 2);
                    selectedEmojiIndex=19;
                } else {
                    selectedEmojiIndex=19;
                    showShareOptions();
                }
            } else {
                selectedEmojiIndex=19;
                showShareOptions();
            }
            break;
        case R.id.shareEmoji10:
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                if (ContextCompat.checkSelfPermission(Days.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Days.this,
                            storagePermissions, 2);
                    selectedEmojiIndex=20;
                } else {
                    selectedEmojiIndex=20;
                    showShareOptions();
                }
            } else {
                selectedEmojiIndex=20;
                showShareOptions();
            }
            break;
        // Slot case: selectedBackgroundIndex picks the layout to draw (0 here), and
        // selectedEmojiIndex is set one higher. Request code 1 makes onRequestPermissionsResult
        // resume with saveEmojiImage.
        case R.id.emojislot1:
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                if (ContextCompat.checkSelfPermission(Days.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Days.this,
                            storagePermissions, 1);
                    selectedBackgroundIndex = 0;
                    selectedEmojiIndex=1;
                } else {
                    selectedBackgroundIndex = 0;
                    selectedEmojiIndex=1;
                    saveEmojiImage();
                }
            } else {
                selectedBackgroundIndex = 0;
                selectedEmojiIndex=1;
                saveEmojiImage();
            }
            break;
        case R.id.emojislot2:
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                if (ContextCompat.checkSelfPermission(Days.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Days.this,
                            storagePermissions, 1);
                    selectedBackgroundIndex = 1;
                    selectedEmojiIndex=2;
                } else {
                    selectedBackgroundIndex = 1;
                    selectedEmojiIndex=2;
                    saveEmojiImage();
                }
            } else {
                selectedBackgroundIndex = 1;
                selectedEmojiIndex=2;
                saveEmojiImage();
            }
            break;
        case R.id.emojislot3:
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                if (ContextCompat.checkSelfPermission(Days.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Days.this,
                            storagePermissions, 1);
                    selectedBackgroundIndex = 2;
                    selectedEmojiIndex=3;
                } else {
                    selectedBackgroundIndex = 2;
                    selectedEmojiIndex=3;
                    saveEmojiImage();
                }
            } else {
                selectedBackgroundIndex = 2;
                selectedEmojiIndex=3;
                saveEmojiImage();
            }
            break;
        case R.id.emojislot5:
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                if (ContextCompat.checkSelfPermission(Days.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Days.this,
                            storagePermissions, 1);
                    selectedBackgroundIndex = 3;
                    selectedEmojiIndex=4;
                } else {
                    selectedBackgroundIndex = 3;
                    selectedEmojiIndex=4;
                    saveEmojiImage();
                }
            } else {
                selectedBackgroundIndex = 3;
                selectedEmojiIndex=4;
                saveEmojiImage();
            }
            break;
        case R.id.emojislot6:
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                if (ContextCompat.checkSelfPermission(Days.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Days.this,
                            storagePermissions, 1);
                    selectedBackgroundIndex = 4;
                    selectedEmojiIndex=5;
                } else {
                    selectedBackgroundIndex = 4;
                    selectedEmojiIndex=5;
                    saveEmojiImage();
                }
            } else {
                selectedBackgroundIndex = 4;
                selectedEmojiIndex=5;
                saveEmojiImage();
            }
            break;
        case R.id.emojislot7:
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                if (ContextCompat.checkSelfPermission(Days.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Days.this,
                            storagePermissions, 1);
                    selectedBackgroundIndex = 5;
                    selectedEmojiIndex=6;
                } else {
                    selectedBackgroundIndex = 5;
                    selectedEmojiIndex=6;
                    saveEmojiImage();
                }
            } else {
                selectedBackgroundIndex = 5;
                selectedEmojiIndex=6;
                saveEmojiImage();
            }
            break;
        case R.id.emojislot8:
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                if (ContextCompat.checkSelfPermission(Days.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Days.this,
                            storagePermissions, 1);
                    selectedBackgroundIndex = 6;
                    selectedEmojiIndex=7;
                } else {
                    selectedBackgroundIndex = 6;
                    selectedEmojiIndex=7;
                    saveEmojiImage();
                }
            } else {
                selectedBackgroundIndex = 6;
                selectedEmojiIndex=7;
                saveEmojiImage();
            }
            break;
        case R.id.emojislot9:
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                if (ContextCompat.checkSelfPermission(Days.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Days.this,
                            storagePermissions, 1);
                    selectedBackgroundIndex = 7;
                    selectedEmojiIndex=8;
                } else {
                    selectedBackgroundIndex = 7;
                    selectedEmojiIndex=8;
                    saveEmojiImage();
                }
            } else {
                selectedBackgroundIndex = 7;
                selectedEmojiIndex=8;
                saveEmojiImage();
            }
            break;
        case R.id.emojislot10:
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                if (ContextCompat.checkSelfPermission(Days.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Days.this,
                            storagePermissions, 1);
                    selectedBackgroundIndex = 8;
                    selectedEmojiIndex=9;
                } else {
                    selectedBackgroundIndex = 8;
                    selectedEmojiIndex=9;
                    saveEmojiImage();
                }
            } else {
                selectedBackgroundIndex = 8;
                selectedEmojiIndex=9;
                saveEmojiImage();
            }
            break;
        case R.id.emojislot11:
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                if (ContextCompat.checkSelfPermission(Days.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Days.this,
                            storagePermissions, 1);
                    selectedBackgroundIndex = 9;
                    selectedEmojiIndex=10;
                } else {
                    selectedBackgroundIndex = 9;
                    selectedEmojiIndex=10;
                    saveEmojiImage();
                }
            } else {
                selectedBackgroundIndex = 9;
                selectedEmojiIndex=10;
                saveEmojiImage();
            }
            break;
        case R.id.emojislot12:
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                if (ContextCompat.checkSelfPermission(Days.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Days.this,
                            storagePermissions, 1);
                    selectedBackgroundIndex = 10;
                    selectedEmojiIndex=11;
                } else {
                    selectedBackgroundIndex = 10;
                    selectedEmojiIndex=11;
                    saveEmojiImage();
                }
            } else {
                selectedBackgroundIndex = 10;
                selectedEmojiIndex=11;
                saveEmojiImage();
            }
            break;
        case R.id.emojislot13:
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                if (ContextCompat.checkSelfPermission(Days.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Days.this,
                            storagePermissions, 1);
                    selectedBackgroundIndex = 11;
                    selectedEmojiIndex=12;
                } else {
                    selectedBackgroundIndex = 11;
                    selectedEmojiIndex=12;
                    saveEmojiImage();
                }
            } else {
                selectedBackgroundIndex = 11;
                selectedEmojiIndex=12;
                saveEmojiImage();
            }

            break;
        case R.id.emojislot14:
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                if (ContextCompat.checkSelfPermission(Days.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Days.this,
                            storagePermissions, 1);
                    selectedBackgroundIndex = 12;
                    selectedEmojiIndex=13;
                } else {
                    selectedBackgroundIndex = 12;
                    selectedEmojiIndex=13;
                    saveEmojiImage();
                }
            } else {
                selectedBackgroundIndex = 12;
                selectedEmojiIndex=13;
                saveEmojiImage();
            }

            break;
        case R.id.emojislot15:
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                if (ContextCompat.checkSelfPermission(Days.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Days.this,
                            storagePermissions, 1);
                    selectedBackgroundIndex = 13;
                    selectedEmojiIndex=14;
                } else {
                    selectedBackgroundIndex = 13;
                    selectedEmojiIndex=14;
                    saveEmojiImage();
                }
            } else {
                selectedBackgroundIndex = 13;
                selectedEmojiIndex=14;
                saveEmojiImage();
            }
            break;
        case R.id.emojislot16:
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                if (ContextCompat.checkSelfPermission(Days.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Days.this,
                            storagePermissions, 1);
                    selectedBackgroundIndex =14;
                    selectedEmojiIndex=15;
                } else {
                    selectedBackgroundIndex = 14;
                    selectedEmojiIndex=15;
                    saveEmojiImage();
                }
            } else {
                selectedBackgroundIndex = 14;
                selectedEmojiIndex=15;
                saveEmojiImage();
            }
            break;
        case R.id.emojislot17:
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                if (ContextCompat.checkSelfPermission(Days.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Days.this,
                            storagePermissions, 1);
                    selectedBackgroundIndex = 15;
                    selectedEmojiIndex=16;
                } else {
                    selectedBackgroundIndex = 15;
                    selectedEmojiIndex=16;
                    saveEmojiImage();
                }
            } else {
                selectedBackgroundIndex = 15;
                selectedEmojiIndex=16;
                saveEmojiImage();
            }
            break;
        case R.id.emojislot18:
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                if (ContextCompat.checkSelfPermission(Days.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Days.this,
                            storagePermissions, 1);
                    selectedBackgroundIndex=16;
                    selectedEmojiIndex=17;
                } else {
                    selectedBackgroundIndex=16;
                    selectedEmojiIndex=17;
                    saveEmojiImage();
                }
            } else {
                selectedBackgroundIndex=16;
                selectedEmojiIndex=17;
                saveEmojiImage();
            }
            break;
        case R.id.emojislot19:
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                if (ContextCompat.checkSelfPermission(Days.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Days.this,
                            storagePermissions, 1);
                    selectedBackgroundIndex=17;
                    selectedEmojiIndex=18;
                } else {
                    selectedBackgroundIndex=17;
                    selectedEmojiIndex=18;
                    saveEmojiImage();
                }
            } else {
                selectedBackgroundIndex=17;
                selectedEmojiIndex=18;
                saveEmojiImage();
            }
            break;
        case R.id.emojislot20:
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                if (ContextCompat.checkSelfPermission(Days.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Days.this,
                            storagePermissions, 1);
                    selectedBackgroundIndex=18;
                    selectedEmojiIndex=19;
                } else {
                    selectedBackgroundIndex=18;
                    selectedEmojiIndex=19;
                    saveEmojiImage();
                }
            } else {
                selectedBackgroundIndex=18;
                selectedEmojiIndex=19;
                saveEmojiImage();
            }
            break;
        // emojislot4 is the twentieth slot: index 19 draws emojiLayout20 and disables
        // slotButton19.
        case R.id.emojislot4:
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                if (ContextCompat.checkSelfPermission(Days.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Days.this,
                            storagePermissions, 1);
                    selectedBackgroundIndex=19;
                    selectedEmojiIndex=20;
                } else {
                    selectedBackgroundIndex=19;
                    selectedEmojiIndex=20;
                    saveEmojiImage();
                }
            } else {
                selectedBackgroundIndex=19;
                selectedEmojiIndex=20;
                saveEmojiImage();
            }
            break;

    }
    }
    /**
     * When the first result is granted, continues the action that asked for it: code 1 saves the
     * slot image and code 2 opens the share options. That result belongs to READ_EXTERNAL_STORAGE,
     * the first entry of storagePermissions. An empty array, as when the request is interrupted,
     * counts as denied. A denial with a rationale allowed is only logged; otherwise the settings
     * dialog appears.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 1) {
                saveEmojiImage();
            }
            if (requestCode == 2) {
                showShareOptions();
            }
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Log.d("user", "permission");
        } else {
            showPermissionRationale();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * Request code 2 comes from the text share and from both image-share choosers. The rate prompt
     * follows at usage stage 3 whatever the result code, so a cancelled share counts too.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            // Check if usageStage is equal to 3 after sharing
            if (usageStage == 3) {
                showRatePrompt();
            }
        }
    }
    /**
     * Reloads the stored state each time the activity becomes visible, including right after
     * onCreate, so values written while it was stopped take effect, for example after returning
     * from the store page. backPressState and paymentCheck are not reloaded here.
     */
    @Override
    protected void onStart() {
        super.onStart();
        adCountPrefs = getSharedPreferences("adscountPref", Context.MODE_PRIVATE);
        adsCountDone=adCountPrefs.getBoolean("adscountdone",false);
        prefs=getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        usageStage=prefs.getInt("key",0);
        exitState=prefs.getInt("key1",0);
        purchaseState=prefs.getInt("key2",0);
        adsPrefs=getSharedPreferences("ads",Context.MODE_PRIVATE);
        adsEnabled=adsPrefs.getBoolean("flag", true);
    }
    /**
     * With exitState 2, usage stage not 4 and backPressState 0, the rate prompt is shown instead
     * of leaving, and backPressState becomes 2. The next press then takes the second branch, which
     * resets it to 0 and finishes. Otherwise, the exit interstitial path runs only when
     * Categories.countdownSeconds is exactly 0. This class itself writes only 0 or 4 to "key1", so
     * the prompting branches rely on a stored 2.
     */
    @Override
    public void onBackPressed() {
        if (exitState == 2 && usageStage != 4 && backPressState == 0) {
            showRatePrompt();
            backPressState=2;
        } else if (exitState == 2 && usageStage != 4) {
            backPressState=0;
            finish();// Finish the activity
        } else if (Categories.countdownSeconds == 0L) {
            finishOrShowAd(); // Show interstitial ad and finish activity
        } else {
            finish(); // Finish the activity without showing an ad
        }


    }
}
