/*
 * Shows 25 emoji-art texts from a bundled database, each row with copy, share and card buttons,
 * and turns a tapped row into clipboard text, a plain-text share, or a rendered card image that is
 * saved to the public Pictures folder or shared as a file. onClick stores the tapped row in
 * selectedCopyIndex, selectedShareIndex or selectedCardIndex, and the later methods read those
 * fields instead of taking arguments, so each path must set them first. Every save and share
 * advances a counter kept under 'key' in 'MyPref'; at 3 it can bring up a rate dialog, whose
 * buttons, the back key and an in-app review flow move that counter and the stage under 'key1'.
 * Billing and ads run beside this: a BillingClient loads one in-app product and wires four views
 * to its purchase flow, and a completed purchase stores 'check' false in 'payment' prefs. While
 * that flag is still true, onCreate loads banner, native and interstitial ads, and the
 * interstitial may be shown on leaving the screen.
 */
package com.example.newuser.emojisart;

import com.google.android.gms.tasks.Task;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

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

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;

import database.DatabaseHelper;

public class Flower extends Activity implements View.OnClickListener, PurchasesUpdatedListener {

    /**
     * Raw list from DatabaseHelper.getEmojiList(). Each entry is cast to CharSequence when it is
     * shown.
     */
    ArrayList flowerTexts;
    /**
     * Opened in onCreate and used once there, to read the list behind the 25 texts.
     */
    DatabaseHelper database;
    /**
     * There is no flowerText5: slot 5 is held in copyFlowerTextToClipboard, which onCreate binds
     * to R.id.flowerText5.
     */
    TextView flowerText1,flowerText2,flowerText3,flowerText4,
            flowerText6,flowerText7,flowerText8,flowerText9,
            flowerText10,flowerText11,flowerText12,flowerText13,flowerText14,flowerText15,
            flowerText16,flowerText17,flowerText18,flowerText19,flowerText20,flowerText21,flowerText22,flowerText23,flowerText24,flowerText25;

    /**
     * The TextView of slot 5. copyToClipboard, sendFlowerText and the text fill in onCreate all
     * use it for row 5.
     */
    TextView copyFlowerTextToClipboard;
    /**
     * onCreate binds these to the same ids as cardCanvas1–25, so flowerCanvasN and cardCanvasN are
     * the same views under two names. shareCardImage and cycleCardBackground use these names.
     */
    LinearLayout flowerCanvas1,flowerCanvas2,flowerCanvas3,flowerCanvas4,flowerCanvas5,flowerCanvas6,flowerCanvas7,flowerCanvas8,flowerCanvas9,
            flowerCanvas10,flowerCanvas11,flowerCanvas12,flowerCanvas13,flowerCanvas14,flowerCanvas15,flowerCanvas16,flowerCanvas17,flowerCanvas18,flowerCanvas19,flowerCanvas20,
            flowerCanvas21,flowerCanvas22,flowerCanvas23,flowerCanvas24,flowerCanvas25;
    /**
     * The card views that saveFlowerImage draws into a bitmap. Any background set through
     * flowerCanvasN shows up here too, because the views are the same.
     */
    LinearLayout cardCanvas1,cardCanvas2,cardCanvas3,cardCanvas4,cardCanvas5,cardCanvas6,cardCanvas7,cardCanvas8,cardCanvas9,
            cardCanvas10,cardCanvas11,cardCanvas12,cardCanvas13,cardCanvas14,cardCanvas15,cardCanvas16,cardCanvas17,cardCanvas18,cardCanvas19,cardCanvas20,
            cardCanvas21,cardCanvas22,cardCanvas23,cardCanvas24,cardCanvas25;

    /**
     * Copy buttons, ids flowerCopy1–25. onClick maps each one to selectedCopyIndex 1–25.
     */
    Button flowerButton1,flowerButton2,flowerButton3,flowerButton4,flowerButton5,flowerButton6,flowerButton7,flowerButton8,flowerButton9,flowerButton10,flowerButton11,
            flowerButton12,flowerButton13,flowerButton14,flowerButton15,flowerButton16,flowerButton17,flowerButton18,flowerButton19,flowerButton20,flowerButton21,flowerButton22,flowerButton23,flowerButton24,flowerButton25;
    /**
     * Share buttons, ids flowerShare1–25. onClick maps each one to selectedShareIndex 1–25 and
     * then opens the save-options dialog.
     */
    Button shareButton1, shareButton2, shareButton3, shareButton4, shareButton5, shareButton6, shareButton7, shareButton8, shareButton9, shareButton10, shareButton11,
            shareButton12,shareButton13,shareButton14,shareButton15,shareButton16,shareButton17,shareButton18,shareButton19,shareButton20,shareButton21,shareButton22,shareButton23,shareButton24,shareButton25;
    /**
     * Card buttons, ids flowerCard1–25. They map to zero-based selectedCardIndex 0–24.
     * saveFlowerImage and resetCardButtons disable the one that was just saved.
     */
    Button cardButton1,cardButton2,cardButton3,cardButton4,cardButton5,cardButton6,cardButton7,cardButton8,cardButton9,cardButton10,cardButton11,
            cardButton12,cardButton13,cardButton14,cardButton15,cardButton16,cardButton17,cardButton18,cardButton19,cardButton20,cardButton21,cardButton22,cardButton23,cardButton24,cardButton25;

    /**
     * Offset added to each list index when the texts are filled in onCreate.
     */
    int textOffset;
    /**
     * Row selection shared between onClick and the methods it calls. selectedCopyIndex and
     * selectedShareIndex run 1–25 and selectedCardIndex runs 0–24. A value outside those ranges
     * makes the switches and if-chains match nothing.
     */
    int selectedCopyIndex,selectedShareIndex,selectedCardIndex;
    /**
     * Read from 'adscountdone' in the 'adscountPref' prefs in both onCreate and onStart.
     */
    boolean adsCountDone=false;

    /**
     * Static, so every instance shares it and each onCreate replaces it with a new client. The
     * purchase launch methods, queryOwnedPurchases and acknowledgePurchase all go through it.
     */
    public static BillingClient billingClient;

    /**
     * Once product details load, setPurchaseClickListeners makes this and the next three views
     * start the purchase flow.
     */
    LinearLayout purchaseOption4Container;
    /**
     * Starts with a no-op click listener from onCreate. A successful product query replaces it
     * with a purchase launcher.
     */
    ImageView purchaseOption1View;
    /**
     * Host for the native ad. A failed native load hides it, and a successful product query makes
     * it a purchase trigger.
     */
    LinearLayout nativeAdContainer;
    /**
     * Made visible together with the banner once the banner loads. A successful product query also
     * turns it into a purchase trigger.
     */
    LinearLayout bannerAdContainer;
    /**
     * Null until an interstitial loads, and set back to null after it is dismissed or fails to
     * show. finishOrShowInterstitial tests it to choose between showing and finishing.
     */
    public InterstitialAd interstitialAd;
    /**
     * Bound and loaded only when paymentChecked is true, so it stays null after a purchase.
     */
    private AdView bannerAdView;

    ImageView backButton;
    /**
     * Opened with ACTION_VIEW by both positive rate buttons once premiumPurchased is non-zero.
     */
    String storeUrl = "https://play.google.com/store/apps/details?id=com.example.sampleapp";
    /**
     * The 'MyPref' file: 'key' holds cardSaveCount, 'key1' holds exitPromptStage and 'key2' holds
     * premiumPurchased. Several methods fetch it again before writing; getSharedPreferences
     * returns the same file each time.
     */
    SharedPreferences myPrefs;
    /**
     * Stored under 'key1'. onBackPressed and onRateLaterClicked test it for 2, yet this class only
     * ever writes 0 or 4 to it.
     */
    int exitPromptStage;
    SharedPreferences adsCountPrefs;
    /**
     * Save/share counter stored under 'key'. Saves and shares move it 0→1→2→3 and it stops at 3.
     * The rate dialog can set 4, which disables the counter-driven rate prompts, and it can reset
     * the counter to 0.
     */
    int cardSaveCount;
    /**
     * Stored under 'key2'. 0 makes the positive rate buttons request an in-app review; any other
     * value makes them open storeUrl instead.
     */
    int premiumPurchased;
    /**
     * Mirrors 'check' in the 'payment' prefs, which defaults to true. onCreate loads ads only
     * while it is true, and a purchase, a consume or an 'already owned' response sets it false.
     */
    Boolean paymentChecked;
    /**
     * Holds the last text read for copying or sharing. copyToClipboard and sendFlowerText both
     * overwrite it.
     */
    String copiedText;
    /**
     * The 'payment' prefs file that holds the 'check' flag.
     */
    SharedPreferences paymentPrefs;
    /**
     * Loaded from a string resource in onCreate and used as EXTRA_SUBJECT in the text and pre-Q
     * image shares.
     */
    String shareSubject;
    /**
     * The 'ads' prefs file whose 'flag' entry disableAds sets to false.
     */
    SharedPreferences adsPrefs;
    /**
     * Set from 'flag' in onCreate and onStart, and set to false by disableAds.
     */
    boolean adsEnabled;

    /**
     * Gate for onBackPressed, with values 0 or 2. It is 0 at start and again when the counter
     * reaches 3, which allows one rate dialog on back. Review requests, rate buttons and a
     * dismissed interstitial set it to 2.
     */
    int interstitialPending;
    /**
     * Fifteen drawable resource ids kept as raw numbers. cycleCardBackground applies them to all
     * 25 card views in this order.
     */
    int[] cardBackgrounds = {2131165476,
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
            2131165482};
    /**
     * Next index into cardBackgrounds. It wraps to 0 after the last entry.
     */
    int backgroundCursor = 0;
    /**
     * Used only by the pre-Q branch of shareCardImage, which closes it after writing the JPEG.
     */
    FileOutputStream currentImageStream = null;

    /**
     * Every storage request asks for the whole array. onRequestPermissionsResult reads only
     * grantResults[0], the entry for READ_EXTERNAL_STORAGE. INTERNET is a normal permission and is
     * granted at install.
     */
    private static final String[] requiredPermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET,
    };


    /**
     * Dispatches by view id over three groups of 25. Copy buttons set selectedCopyIndex 1–25 and
     * copy at once. Share buttons set selectedShareIndex 1–25 and open the save-options dialog.
     * Card buttons set selectedCardIndex 0–24 and the matching selectedShareIndex 1–25, then save
     * the card image, so a share started from the follow-up dialog targets the same row. For
     * example, flowerCard3 gives selectedCardIndex 2 and selectedShareIndex 3. An id outside the
     * 75 matches no branch and does nothing.
     */
    @Override
    public void onClick(View v) {

        // The index is stored before copyToClipboard runs, because that method takes no argument
        // and reads the field.
        if(v.getId()==R.id.flowerCopy1)
        { selectedCopyIndex = 1;
            copyToClipboard();
        }
        else if(v.getId()==R.id.flowerCopy2)
        {
            selectedCopyIndex = 2;
            copyToClipboard();
        }
        else if(v.getId()==R.id.flowerCopy3)
        {
            selectedCopyIndex = 3;
            copyToClipboard();
        }
        else if(v.getId()==R.id.flowerCopy4)
        {
            selectedCopyIndex = 4;
            copyToClipboard();
        }
        else if(v.getId()==R.id.flowerCopy5)
        {
            // Row 5 has no flowerText5 field, so copyToClipboard reads copyFlowerTextToClipboard
            // for this index.
            selectedCopyIndex = 5;
            copyToClipboard();
        }
        else if(v.getId()==R.id.flowerCopy6)
        {
            selectedCopyIndex = 6;
            copyToClipboard();
        }
        else if(v.getId()==R.id.flowerCopy7)
        {
            selectedCopyIndex = 7;
            copyToClipboard();
        }
        else if(v.getId()==R.id.flowerCopy8)
        {
            selectedCopyIndex = 8;
            copyToClipboard();
        }
        else if(v.getId()==R.id.flowerCopy9)
        {
            selectedCopyIndex = 9;
            copyToClipboard();
        }
        else if(v.getId()==R.id.flowerCopy10)
        {
            selectedCopyIndex = 10;
            copyToClipboard();
        }
        else if(v.getId()==R.id.flowerCopy11)
        {
            selectedCopyIndex = 11;
            copyToClipboard();
        }
        else if(v.getId()==R.id.flowerCopy12)
        {
            selectedCopyIndex = 12;
            copyToClipboard();
        }
        else if(v.getId()==R.id.flowerCopy13)
        {
            selectedCopyIndex = 13;
            copyToClipboard();
        }
        else if(v.getId()==R.id.flowerCopy14)
        {
            selectedCopyIndex = 14;
            copyToClipboard();
        }
        else if(v.getId()==R.id.flowerCopy15)
        {
            selectedCopyIndex = 15;
            copyToClipboard();
        }
        else if(v.getId()==R.id.flowerCopy16)
        {
            selectedCopyIndex = 16;
            copyToClipboard();
        }
        else if(v.getId()==R.id.flowerCopy17)
        {
            selectedCopyIndex = 17;
            copyToClipboard();
        }
        else if(v.getId()==R.id.flowerCopy18)
        {
            selectedCopyIndex = 18;
            copyToClipboard();
        }
        else if(v.getId()==R.id.flowerCopy19)
        {
            selectedCopyIndex = 19;
            copyToClipboard();
        }
        else if(v.getId()==R.id.flowerCopy20)
        {
            selectedCopyIndex = 20;
            copyToClipboard();
        }
        else if(v.getId()==R.id.flowerCopy21)
        {
            selectedCopyIndex = 21;
            copyToClipboard();
        }
        else if(v.getId()==R.id.flowerCopy22)
        {
            selectedCopyIndex = 22;
            copyToClipboard();
        }
        else if(v.getId()==R.id.flowerCopy23)
        {
            selectedCopyIndex = 23;
            copyToClipboard();
        }
        else if(v.getId()==R.id.flowerCopy24)
        {
            selectedCopyIndex = 24;
            copyToClipboard();
        }
        else if(v.getId()==R.id.flowerCopy25)
        {
            selectedCopyIndex = 25;
            copyToClipboard();
        }
        else if(v.getId()==R.id.flowerShare1)
        {
            // On API 29 and below the write permission is checked first, and only a granted state
            // opens the dialog directly. The index is stored before any request, so
            // onRequestPermissionsResult still knows the row when it opens the dialog after the
            // grant. On API 30 and above no runtime check is made.
            selectedShareIndex = 1;
            if (Build.VERSION.SDK_INT<=29)
            {
                if (ContextCompat.checkSelfPermission(Flower.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED)
                {
                    // Request code 2 tells onRequestPermissionsResult to open the save-options
                    // dialog after a grant. Code 1 is used by the card buttons instead.
                    ActivityCompat.requestPermissions(Flower.this,requiredPermissions,2);
                }
                else
                {
                    showSaveOptionsDialog();
                }
            }
            else {
                // On API 30 and above the dialog opens with no permission step.
                showSaveOptionsDialog();
            }
        }
        else if(v.getId()==R.id.flowerShare2)
        {
            selectedShareIndex = 2;
            if (Build.VERSION.SDK_INT<=29)
            {
                if (ContextCompat.checkSelfPermission(Flower.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(Flower.this,requiredPermissions,2);
                }
                else
                {
                    showSaveOptionsDialog();
                }
            }
            else {
                showSaveOptionsDialog();
            }
        }
        else if(v.getId()==R.id.flowerShare3)
        {
            selectedShareIndex = 3;
            if (Build.VERSION.SDK_INT<=29)
            {
                if (ContextCompat.checkSelfPermission(Flower.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(Flower.this,requiredPermissions,2);
                }
                else
                {
                    showSaveOptionsDialog();
                }
            }
            else {
                showSaveOptionsDialog();
            }
        }
        else if(v.getId()==R.id.flowerShare4)
        {
            selectedShareIndex = 4;
            if (Build.VERSION.SDK_INT<=29)
            {
                if (ContextCompat.checkSelfPermission(Flower.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(Flower.this,requiredPermissions,2);
                }
                else
                {
                    showSaveOptionsDialog();
                }
            }
            else {
                showSaveOptionsDialog();
            }
        }
        else if(v.getId()==R.id.flowerShare5)
        {
            selectedShareIndex = 5;
            if (Build.VERSION.SDK_INT<=29)
            {
                if (ContextCompat.checkSelfPermission(Flower.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(Flower.this,requiredPermissions,2);
                }
                else
                {
                    showSaveOptionsDialog();
                }
            }
            else {
                showSaveOptionsDialog();
            }
        }
        else if(v.getId()==R.id.flowerShare6)
        {
            selectedShareIndex = 6;
            if (Build.VERSION.SDK_INT<=29)
            {
                if (ContextCompat.checkSelfPermission(Flower.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(Flower.this,requiredPermissions,2);
                }
                else
                {
                    showSaveOptionsDialog();
                }
            }
            else {
                showSaveOptionsDialog();
            }
        }
        else if(v.getId()==R.id.flowerShare7)
        {
            selectedShareIndex = 7;
            if (Build.VERSION.SDK_INT<=29)
            {
                if (ContextCompat.checkSelfPermission(Flower.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(Flower.this,requiredPermissions,2);
                }
                else
                {
                    showSaveOptionsDialog();
                }
            }
            else {
                showSaveOptionsDialog();
            }
        }
        else if(v.getId()==R.id.flowerShare8)
        {
            selectedShareIndex = 8;
            if (Build.VERSION.SDK_INT<=29)
            {
                if (ContextCompat.checkSelfPermission(Flower.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(Flower.this,requiredPermissions,2);
                }
                else
                {
                    showSaveOptionsDialog();
                }
            }
            else {
                showSaveOptionsDialog();
            }
        }
        else if(v.getId()==R.id.flowerShare9)
        {
            selectedShareIndex = 9;
            if (Build.VERSION.SDK_INT<=29)
            {
                if (ContextCompat.checkSelfPermission(Flower.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(Flower.this,requiredPermissions,2);
                }
                else
                {
                    showSaveOptionsDialog();
                }
            }
            else {
                showSaveOptionsDialog();
            }
        }
        else if(v.getId()==R.id.flowerShare10)
        {
            selectedShareIndex = 10;
            if (Build.VERSION.SDK_INT<=29)
            {
                if (ContextCompat.checkSelfPermission(Flower.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(Flower.this,requiredPermissions,2);
                }
                else
                {
                    showSaveOptionsDialog();
                }
            }
            else {
                showSaveOptionsDialog();
            }
        }
        else if(v.getId()==R.id.flowerShare11)
        {
            selectedShareIndex = 11;
            if (Build.VERSION.SDK_INT<=29)
            {
                if (ContextCompat.checkSelfPermission(Flower.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(Flower.this,requiredPermissions,2);
                }
                else
                {
                    showSaveOptionsDialog();
                }
            }
            else {
                showSaveOptionsDialog();
            }
        }
        else if(v.getId()==R.id.flowerShare12)
        {

            selectedShareIndex = 12;
            if (Build.VERSION.SDK_INT<=29)
            {
                if (ContextCompat.checkSelfPermission(Flower.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(Flower.this,requiredPermissions,2);
                }
                else
                {
                    showSaveOptionsDialog();
                }
            }
            else {
                showSaveOptionsDialog();
            }
        }
        else if(v.getId()==R.id.flowerShare13)
        {
            selectedShareIndex = 13;
            if (Build.VERSION.SDK_INT<=29)
            {
                if (ContextCompat.checkSelfPermission(Flower.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(Flower.this,requiredPermissions,2);
                }
                else
                {
                    showSaveOptionsDialog();
                }
            }
            else {
                showSaveOptionsDialog();
            }
        }
        else if(v.getId()==R.id.flowerShare14)
        {
            selectedShareIndex = 14;
            if (Build.VERSION.SDK_INT<=29)
            {
                if (ContextCompat.checkSelfPermission(Flower.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(Flower.this,requiredPermissions,2);
                }
                else
                {
                    showSaveOptionsDialog();
                }
            }
            else {
                showSaveOptionsDialog();
            }
        }
        else if(v.getId()==R.id.flowerShare15)
        {
            selectedShareIndex = 15;
            if (Build.VERSION.SDK_INT<=29)
            {
                if (ContextCompat.checkSelfPermission(Flower.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(Flower.this,requiredPermissions,2);
                }
                else
                {
                    showSaveOptionsDialog();
                }
            }
            else {
                showSaveOptionsDialog();
            }
        }
        else if(v.getId()==R.id.flowerShare16)
        {
            selectedShareIndex = 16;
            if (Build.VERSION.SDK_INT<=29)
            {
                if (ContextCompat.checkSelfPermission(Flower.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(Flower.this,requiredPermissions,2);
                }
                else
                {
                    showSaveOptionsDialog();
                }
            }
            else {
                showSaveOptionsDialog();
            }
        }
        else if(v.getId()==R.id.flowerShare17)
        {
            selectedShareIndex = 17;
            if (Build.VERSION.SDK_INT<=29)
            {
                if (ContextCompat.checkSelfPermission(Flower.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(Flower.this,requiredPermissions,2);
                }
                else
                {
                    showSaveOptionsDialog();
                }
            }
            else {
                showSaveOptionsDialog();
            }
        }
        else if(v.getId()==R.id.flowerShare18)
        {
            selectedShareIndex = 18;
            if (Build.VERSION.SDK_INT<=29)
            {
                if (ContextCompat.checkSelfPermission(Flower.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(Flower.this,requiredPermissions,2);
                }
                else
                {
                    showSaveOptionsDialog();
                }
            }
            else {
                showSaveOptionsDialog();
            }
        }
        else if(v.getId()==R.id.flowerShare19)
        {
            selectedShareIndex = 19;
            if (Build.VERSION.SDK_INT<=29)
            {
                if (ContextCompat.checkSelfPermission(Flower.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(Flower.this,requiredPermissions,2);
                }
                else
                {
                    showSaveOptionsDialog();
                }
            }
            else {
                showSaveOptionsDialog();
            }
        }
        else if(v.getId()==R.id.flowerShare20)
        {
            selectedShareIndex = 20;
            if (Build.VERSION.SDK_INT<=29)
            {
                if (ContextCompat.checkSelfPermission(Flower.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(Flower.this,requiredPermissions,2);
                }
                else
                {
                    showSaveOptionsDialog();
                }
            }
            else {
                showSaveOptionsDialog();
            }
        }
        else if(v.getId()==R.id.flowerShare21)
        {
            selectedShareIndex = 21;
            if (Build.VERSION.SDK_INT<=29)
            {
                if (ContextCompat.checkSelfPermission(Flower.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(Flower.this,requiredPermissions,2);
                }
                else
                {
                    showSaveOptionsDialog();
                }
            }
            else {
                showSaveOptionsDialog();
            }
        }
        else if(v.getId()==R.id.flowerShare22)
        {
            selectedShareIndex = 22;
            if (Build.VERSION.SDK_INT<=29)
            {
                if (ContextCompat.checkSelfPermission(Flower.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(Flower.this,requiredPermissions,2);
                }
                else
                {
                    showSaveOptionsDialog();
                }
            }
            else {
                showSaveOptionsDialog();
            }
        }
        else if(v.getId()==R.id.flowerShare23)
        {
            selectedShareIndex = 23;
            if (Build.VERSION.SDK_INT<=29)
            {
                if (ContextCompat.checkSelfPermission(Flower.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(Flower.this,requiredPermissions,2);
                }
                else
                {
                    showSaveOptionsDialog();
                }
            }
            else {
                showSaveOptionsDialog();
            }
        }
        else if(v.getId()==R.id.flowerShare24)
        {
            selectedShareIndex = 24;
            if (Build.VERSION.SDK_INT<=29)
            {
                if (ContextCompat.checkSelfPermission(Flower.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(Flower.this,requiredPermissions,2);
                }
                else
                {
                    showSaveOptionsDialog();
                }
            }
            else {
                showSaveOptionsDialog();
            }
        }
        else if(v.getId()==R.id.flowerShare25)
        {
            selectedShareIndex = 25;
            if (Build.VERSION.SDK_INT<=29)
            {
                if (ContextCompat.checkSelfPermission(Flower.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(Flower.this,requiredPermissions,2);
                }
                else
                {
                    showSaveOptionsDialog();
                }
            }
            else {
                showSaveOptionsDialog();
            }
        }
        else if(v.getId()==R.id.flowerCard1)
        {
            // Card indices are zero-based and share indices one-based. flowerCard1 gives
            // selectedCardIndex 0 for the switch in saveFlowerImage, and selectedShareIndex 1 for
            // shareCardImage and sendFlowerText, which the dialog shown after saving can reach.
            selectedCardIndex = 0;
            selectedShareIndex = 1;
            if (Build.VERSION.SDK_INT<=29)
            {
                if (ContextCompat.checkSelfPermission(Flower.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED)
                {
                    // Request code 1 makes onRequestPermissionsResult call saveFlowerImage after a
                    // grant, with both indices already stored here.
                    ActivityCompat.requestPermissions(Flower.this,requiredPermissions,1);
                }
                else
                {
                    saveFlowerImage();
                }
            }
            else {
                // On API 30 and above the image is written to the public Pictures folder without a
                // runtime permission check.
                saveFlowerImage();
            }
        }
        else if(v.getId()==R.id.flowerCard2)
        {
            selectedCardIndex = 1;
            selectedShareIndex = 2;
            if (Build.VERSION.SDK_INT<=29)
            {
                if (ContextCompat.checkSelfPermission(Flower.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(Flower.this,requiredPermissions,1);
                }
                else
                {
                    saveFlowerImage();
                }
            }
            else {
                saveFlowerImage();
            }
        }
        else if(v.getId()==R.id.flowerCard3)
        {
            selectedCardIndex = 2;
            selectedShareIndex = 3;
            if (Build.VERSION.SDK_INT<=29)
            {
                if (ContextCompat.checkSelfPermission(Flower.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(Flower.this,requiredPermissions,1);
                }
                else
                {
                    saveFlowerImage();
                }
            }
            else {
                saveFlowerImage();
            }

        }
        else if(v.getId()==R.id.flowerCard4)
        {
            selectedCardIndex = 3;
            selectedShareIndex = 4;
            if (Build.VERSION.SDK_INT<=29)
            {
                if (ContextCompat.checkSelfPermission(Flower.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(Flower.this,requiredPermissions,1);
                }
                else
                {
                    saveFlowerImage();
                }
            }
            else {
                saveFlowerImage();
            }

        }
        else if(v.getId()==R.id.flowerCard5)
        {
            selectedCardIndex = 4;
            selectedShareIndex = 5;
            if (Build.VERSION.SDK_INT<=29)
            {
                if (ContextCompat.checkSelfPermission(Flower.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(Flower.this,requiredPermissions,1);
                }
                else
                {
                    saveFlowerImage();
                }
            }
            else {
                saveFlowerImage();
            }

        }
        else if(v.getId()==R.id.flowerCard6)
        {
            selectedCardIndex = 5;
            selectedShareIndex = 6;
            if (Build.VERSION.SDK_INT<=29)
            {
                if (ContextCompat.checkSelfPermission(Flower.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(Flower.this,requiredPermissions,1);
                }
                else
                {
                    saveFlowerImage();
                }
            }
            else {
                saveFlowerImage();
            }

        }
        else if(v.getId()==R.id.flowerCard7)
        {
            selectedCardIndex = 6;
            selectedShareIndex = 7;
            if (Build.VERSION.SDK_INT<=29)
            {
                if (ContextCompat.checkSelfPermission(Flower.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(Flower.this,requiredPermissions,1);
                }
                else
                {
                    saveFlowerImage();
                }
            }
            else {
                saveFlowerImage();
            }

        }
        else if(v.getId()==R.id.flowerCard8)
        {
            selectedCardIndex = 7;
            selectedShareIndex = 8;
            if (Build.VERSION.SDK_INT<=29)
            {
                if (ContextCompat.checkSelfPermission(Flower.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(Flower.this,requiredPermissions,1);
                }
                else
                {
                    saveFlowerImage();
                }
            }
            else {
                saveFlowerImage();
            }

        }
        else if(v.getId()==R.id.flowerCard9)
        {
            selectedCardIndex = 8;
            selectedShareIndex = 9;
            if (Build.VERSION.SDK_INT<=29)
            {
                if (ContextCompat.checkSelfPermission(Flower.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(Flower.this,requiredPermissions,1);
                }
                else
                {
                    saveFlowerImage();
                }
            }
            else {
                saveFlowerImage();
            }

        }
        else if(v.getId()==R.id.flowerCard10)
        {
            selectedCardIndex = 9;
            selectedShareIndex = 10;
            if (Build.VERSION.SDK_INT<=29)
            {
                if (ContextCompat.checkSelfPermission(Flower.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(Flower.this,requiredPermissions,1);
                }
                else
                {
                    saveFlowerImage();
                }
            }
            else {
                saveFlowerImage();
            }
        }
        else if(v.getId()==R.id.flowerCard11)
        {
            selectedCardIndex = 10;
            selectedShareIndex = 11;
            if (Build.VERSION.SDK_INT<=29)
            {
                if (ContextCompat.checkSelfPermission(Flower.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(Flower.this,requiredPermissions,1);
                }
                else
                {
                    saveFlowerImage();
                }
            }
            else {
                saveFlowerImage();
            }
        }
        else if(v.getId()==R.id.flowerCard12)
        {
            selectedCardIndex = 11;
            selectedShareIndex = 12;
            if (Build.VERSION.SDK_INT<=29)
            {
                if (ContextCompat.checkSelfPermission(Flower.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(Flower.this,requiredPermissions,1);
                }
                else
                {
                    saveFlowerImage();
                }
            }
            else {
                saveFlowerImage();
            }

        }
        else if(v.getId()==R.id.flowerCard13)
        {
            selectedCardIndex = 12;
            selectedShareIndex = 13;
            if (Build.VERSION.SDK_INT<=29)
            {
                if (ContextCompat.checkSelfPermission(Flower.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(Flower.this,requiredPermissions,1);
                }
                else
                {
                    saveFlowerImage();
                }
            }
            else {
                saveFlowerImage();
            }

        }
        else if(v.getId()==R.id.flowerCard14)
        {
            selectedCardIndex = 13;
            selectedShareIndex = 14;
            if (Build.VERSION.SDK_INT<=29)
            {
                if (ContextCompat.checkSelfPermission(Flower.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(Flower.this,requiredPermissions,1);
                }
                else
                {
                    saveFlowerImage();
                }
            }
            else {
                saveFlowerImage();
            }

        }
        else if(v.getId()==R.id.flowerCard15)
        {
            selectedCardIndex = 14;
            selectedShareIndex = 15;
            if (Build.VERSION.SDK_INT<=29)
            {
                if (ContextCompat.checkSelfPermission(Flower.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(Flower.this,requiredPermissions,1);
                }
                else
                {
                    saveFlowerImage();
                }
            }
            else {
                saveFlowerImage();
            }
        }
        else if(v.getId()==R.id.flowerCard16)
        {
            selectedCardIndex = 15;
            selectedShareIndex = 16;
            if (Build.VERSION.SDK_INT<=29)
            {
                if (ContextCompat.checkSelfPermission(Flower.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(Flower.this,requiredPermissions,1);
                }
                else
                {
                    saveFlowerImage();
                }
            }
            else {
                saveFlowerImage();
            }

        }
        else if(v.getId()==R.id.flowerCard17)
        {
            selectedCardIndex = 16;
            selectedShareIndex = 17;
            if (Build.VERSION.SDK_INT<=29)
            {
                if (ContextCompat.checkSelfPermission(Flower.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(Flower.this,requiredPermissions,1);
                }
                else
                {
                    saveFlowerImage();
                }
            }
            else {
                saveFlowerImage();
            }

        }
        else if(v.getId()==R.id.flowerCard18)
        {
            selectedCardIndex = 17;
            selectedShareIndex = 18;
            if (Build.VERSION.SDK_INT<=29)
            {
                if (ContextCompat.checkSelfPermission(Flower.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(Flower.this,requiredPermissions,1);
                }
                else
                {
                    saveFlowerImage();
                }
            }
            else {
                saveFlowerImage();
            }

        }
        else if(v.getId()==R.id.flowerCard19)
        {
            selectedCardIndex = 18;
            selectedShareIndex = 19;
            if (Build.VERSION.SDK_INT<=29)
            {
                if (ContextCompat.checkSelfPermission(Flower.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(Flower.this,requiredPermissions,1);
                }
                else
                {
                    saveFlowerImage();
                }
            }
            else {
                saveFlowerImage();
            }

        }
        else if(v.getId()==R.id.flowerCard20)
        {
            selectedCardIndex = 19;
            selectedShareIndex = 20;
            if (Build.VERSION.SDK_INT<=29)
            {
                if (ContextCompat.checkSelfPermission(Flower.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(Flower.this,requiredPermissions,1);
                }
                else
                {
                    saveFlowerImage();
                }
            }
            else {
                saveFlowerImage();
            }
        }
        else if(v.getId()==R.id.flowerCard21)
        {
            selectedCardIndex = 20;
            selectedShareIndex = 21;
            if (Build.VERSION.SDK_INT<=29)
            {
                if (ContextCompat.checkSelfPermission(Flower.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(Flower.this,requiredPermissions,1);
                }
                else
                {
                    saveFlowerImage();
                }
            }
            else {
                saveFlowerImage();
            }

        }
        else if(v.getId()==R.id.flowerCard22)
        {
            selectedCardIndex = 21;
            selectedShareIndex = 22;
            if (Build.VERSION.SDK_INT<=29)
            {
                if (ContextCompat.checkSelfPermission(Flower.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(Flower.this,requiredPermissions,1);
                }
                else
                {
                    saveFlowerImage();
                }
            }
            else {
                saveFlowerImage();
            }

        }
        else if(v.getId()==R.id.flowerCard23)
        {
            selectedCardIndex = 22;
            selectedShareIndex = 23;
            if (Build.VERSION.SDK_INT<=29)
            {
                if (ContextCompat.checkSelfPermission(Flower.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(Flower.this,requiredPermissions,1);
                }
                else
                {
                    saveFlowerImage();
                }
            }
            else {
                saveFlowerImage();
            }
        }
        else if(v.getId()==R.id.flowerCard24)
        {
            selectedCardIndex = 23;
            selectedShareIndex = 24;
            if (Build.VERSION.SDK_INT<=29)
            {
                if (ContextCompat.checkSelfPermission(Flower.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(Flower.this,requiredPermissions,1);
                }
                else
                {
                    saveFlowerImage();
                }
            }
            else {
                saveFlowerImage();
            }

        }
        else if(v.getId()==R.id.flowerCard25)
        {
            // The last card: selectedCardIndex 24 selects cardCanvas25 and cardButton25 in
            // saveFlowerImage and resetCardButtons.
            selectedCardIndex = 24;
            selectedShareIndex = 25;
            if (Build.VERSION.SDK_INT<=29)
            {
                if (ContextCompat.checkSelfPermission(Flower.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(Flower.this,requiredPermissions,1);
                }
                else
                {
                    saveFlowerImage();
                }
            }
            else {
                saveFlowerImage();
            }
        }

    }

    /**
     * Reads the text of the row in selectedCopyIndex into copiedText, puts it on the system
     * clipboard as plain text labelled 'Flowers', then shows the confirmation dialog. An index
     * outside 1–25 leaves copiedText as it was, so the previous copy or share text would be placed
     * again.
     */
    private void copyToClipboard() {
        if(selectedCopyIndex==1)
        {
            copiedText =  flowerText1.getText().toString();
        }
        else if(selectedCopyIndex==2)
        {
            copiedText =  flowerText2.getText().toString();
        }
        else if(selectedCopyIndex==3)
        {
            copiedText =  flowerText3.getText().toString();
        }
        else if(selectedCopyIndex==4)
        {
            copiedText =  flowerText4.getText().toString();
        }
        else if(selectedCopyIndex==5)
        {
            // Index 5 reads copyFlowerTextToClipboard, the view bound to R.id.flowerText5.
            copiedText =  copyFlowerTextToClipboard.getText().toString();
        }
        else if(selectedCopyIndex==6)
        {
            copiedText =  flowerText6.getText().toString();
        }
        else if(selectedCopyIndex==7)
        {
            copiedText =  flowerText7.getText().toString();
        }
        else if(selectedCopyIndex==8)
        {
            copiedText =  flowerText8.getText().toString();
        }
        else if(selectedCopyIndex==9)
        {
            copiedText =  flowerText9.getText().toString();
        }
        else if(selectedCopyIndex==10)
        {
            copiedText =  flowerText10.getText().toString();
        }
        else if(selectedCopyIndex==11)
        {
            copiedText =  flowerText11.getText().toString();
        }
        else if(selectedCopyIndex==12)
        {
            copiedText =  flowerText12.getText().toString();
        }
        else if(selectedCopyIndex==13)
        {
            copiedText =  flowerText13.getText().toString();
        }
        else if(selectedCopyIndex==14)
        {
            copiedText =  flowerText14.getText().toString();
        }
        else if(selectedCopyIndex==15)
        {
            copiedText =  flowerText15.getText().toString();
        }
        else if(selectedCopyIndex==16)
        {
            copiedText =  flowerText16.getText().toString();
        }
        else if(selectedCopyIndex==17)
        {
            copiedText =  flowerText17.getText().toString();
        }
        else if(selectedCopyIndex==18)
        {
            copiedText =  flowerText18.getText().toString();
        }
        else if(selectedCopyIndex==19)
        {
            copiedText =  flowerText19.getText().toString();
        }
        else if(selectedCopyIndex==20)
        {
            copiedText =  flowerText20.getText().toString();
        }
        else if(selectedCopyIndex==21)
        {
            copiedText =  flowerText21.getText().toString();
        }
        else if(selectedCopyIndex==22)
        {
            copiedText =  flowerText22.getText().toString();
        }
        else if(selectedCopyIndex==23)
        {
            copiedText =  flowerText23.getText().toString();
        }
        else if(selectedCopyIndex==24)
        {
            copiedText =  flowerText24.getText().toString();
        }
        else if(selectedCopyIndex==25)
        {
            copiedText =  flowerText25.getText().toString();
        }
        // getSystemService with CLIPBOARD_SERVICE returns the ClipboardManager, so the cast
        // matches.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Concatenating with an empty string hands ClipData a String. Given the indices onClick
        // sets, copiedText has just been assigned above.
        ClipData clip = ClipData.newPlainText("Flowers",""+copiedText);
        // The new clip replaces whatever was on the clipboard before.
        clipboard.setPrimaryClip(clip);
        // The confirmation appears only after the clip is set, so the dialog never shows for a
        // copy that did not happen.
        showCopiedDialog();
    }



    /**
     * Frees the drawing-cache bitmaps that shareCardImage creates with setDrawingCacheEnabled and
     * getDrawingCache. Caching stays enabled, so the next getDrawingCache on a view builds a new
     * bitmap that shows later changes such as a new background. All 25 views are cleared because
     * the callers do not say which one was used.
     */
    private void clearCardDrawingCaches() {
        flowerCanvas1.destroyDrawingCache();
        flowerCanvas2.destroyDrawingCache();
        flowerCanvas3.destroyDrawingCache();
        flowerCanvas4.destroyDrawingCache();
        flowerCanvas5.destroyDrawingCache();
        flowerCanvas6.destroyDrawingCache();
        flowerCanvas7.destroyDrawingCache();
        flowerCanvas8.destroyDrawingCache();
        flowerCanvas9.destroyDrawingCache();
        flowerCanvas10.destroyDrawingCache();
        flowerCanvas11.destroyDrawingCache();
        flowerCanvas12.destroyDrawingCache();
        flowerCanvas13.destroyDrawingCache();
        flowerCanvas14.destroyDrawingCache();
        flowerCanvas15.destroyDrawingCache();
        flowerCanvas16.destroyDrawingCache();
        flowerCanvas17.destroyDrawingCache();
        flowerCanvas18.destroyDrawingCache();
        flowerCanvas19.destroyDrawingCache();
        flowerCanvas20.destroyDrawingCache();
        flowerCanvas21.destroyDrawingCache();
        flowerCanvas22.destroyDrawingCache();
        flowerCanvas23.destroyDrawingCache();
        flowerCanvas24.destroyDrawingCache();
        flowerCanvas25.destroyDrawingCache();
    }
    /**
     * Shown from onRequestPermissionsResult when a storage request is denied and the system
     * reports that no rationale should be shown, which after a denial means its own prompt will no
     * longer appear. Back and outside taps cannot close the dialog. Its only button opens this
     * app's system settings page, where the permission can be granted by hand.
     */
    public void showPermissionRationale() {
        AlertDialog.Builder edialog = new AlertDialog.Builder(Flower.this);
        // Html.fromHtml turns the markup into styled text: bold words, black colour and line
        // breaks from the br tags.
        edialog.setMessage(Html.fromHtml("<font color='#000000'>You may need to <b>ALLOW</b> the Permissions messages to continue.<br/><br/>\n" +
                "    Your Data is <b>NOT</b> shared with us. The information is Saved in <b>YOUR</b> device only.</font>"));
        edialog.setCancelable(false);
        // The lambda passes the dialog and button index on to openAppSettings.
        edialog.setPositiveButton("Allow Permission", (dialog1, which) -> openAppSettings(dialog1, which));
        edialog.create().show();
    }

    /**
     * Cancels the dialog first, then opens the application details screen. The 'package' URI built
     * from getPackageName() selects this app's entry rather than the list of all apps.
     */
    private void openAppSettings(DialogInterface dialog1,
                                 int which) {
        dialog1.cancel();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    /**
     * Confirms a copy with a custom layout. requestWindowFeature must run before show(), because
     * window features cannot be requested once content exists. setContentView runs after show()
     * because an AlertDialog installs its own layout when first shown, which would replace a
     * layout set earlier.
     */
    public void showCopiedDialog()
    {
        AlertDialog alertDialog=new AlertDialog.Builder(Flower.this).create();
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.show();
        alertDialog.setContentView(2131427372);
        // Cancelable, so back or an outside tap also closes it as well as the OK button.
        alertDialog.setCancelable(true);
        alertDialog.setTitle("");

        // findViewById searches the layout set just above. If the layout had no ok_button it would
        // return null and the next line would throw.
        Button cancelCopiedDialog=(Button)alertDialog.findViewById(R.id.ok_button);

        cancelCopiedDialog.setOnClickListener(v -> dismissDialog(alertDialog, v));


    }

    /**
     * Static, since it needs only the dialog passed in. The view argument is not read.
     */
    private static void dismissDialog(AlertDialog alertDialog, View v) {
        alertDialog.dismiss();
    }
    /**
     * Renders the card of row selectedCardIndex into a JPEG in the public Pictures folder, then
     * shows a dialog that offers the save/share options or closes. Before rendering it advances
     * the shared save/share counter and writes the ads flag off. Callers must have set
     * selectedCardIndex (0–24) and, for the follow-up share, selectedShareIndex. onClick and
     * onRequestPermissionsResult do both.
     */
    public void saveFlowerImage()
    {
        // Counter step shared with shareFlowerText and shareCardImage: 0→1→2→3, each value written
        // to 'key' with apply(), which persists it without blocking. No branch matches 3 or 4, so
        // the counter stays put once it gets there.
        if(cardSaveCount==0)
        {
            SharedPreferences.Editor editor=myPrefs.edit();
            editor.putInt("key",1);
            editor.apply();
            cardSaveCount = 1;
        }
        else if (cardSaveCount==1)
        {
            SharedPreferences.Editor editor=myPrefs.edit();
            editor.putInt("key",2);
            editor.apply();
            cardSaveCount = 2;
        }
        else if(cardSaveCount==2)
        {
            // Reaching 3 also sets interstitialPending to 0, which lets onBackPressed show the
            // rate dialog once when exitPromptStage is 2.
            interstitialPending=0;
            SharedPreferences.Editor editor=myPrefs.edit();
            editor.putInt("key",3);
            editor.apply();
            cardSaveCount = 3;
        }
        // The ads flag is written off on every save, before any file work.
        disableAds();
        // The shared Pictures folder on external storage. mkdirs returns false when the folder
        // already exists, and that result is not needed.
        String state = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).toString();
        File file = new File(state);
        file.mkdirs();
        // nextInt(10000) gives 0 to 9999, for example Image-4821.jpg. A name that is already
        // taken is drawn again, so an earlier image with that number is kept.
        Integer counter = new Random().nextInt(10000);
        String filename = "Image-" + counter + ".jpg";
        File mypath = new File(file, filename);
        while (mypath.exists()) {
            counter = new Random().nextInt(10000);
            filename = "Image-" + counter + ".jpg";
            mypath = new File(file, filename);
        }
        try {
            Bitmap image = null;
            // Each case draws the chosen card view into a new ARGB_8888 bitmap of the view's own
            // size. Bitmap.createBitmap throws IllegalArgumentException when the width or height
            // is 0, as for a view not yet laid out, and the outer catch reports it. An index
            // outside 0–24 leaves image null.
            switch (selectedCardIndex) {
                case 0:
                    image = Bitmap.createBitmap(cardCanvas1.getWidth(), cardCanvas1.getHeight(),
                            Bitmap.Config.ARGB_8888);
                    Canvas canvas1 = new Canvas(image);
                    cardCanvas1.draw(canvas1);
                    // The saved row's button gets drawable 2131165374 and is disabled.
                    // resetCardButtons below restores the other 24 buttons to drawable 2131165373.
                    cardButton1.setBackgroundResource(2131165374);
                    cardButton1.setEnabled(false);
                    break;
                case 1:
                    image = Bitmap.createBitmap(cardCanvas2.getWidth(), cardCanvas2.getHeight(),
                            Bitmap.Config.ARGB_8888);
                    Canvas canvas2 = new Canvas(image);
                    cardCanvas2.draw(canvas2);
                    cardButton2.setBackgroundResource(2131165374);
                    cardButton2.setEnabled(false);
                    break;
                case 2:
                    image = Bitmap.createBitmap(cardCanvas3.getWidth(), cardCanvas3.getHeight(),
                            Bitmap.Config.ARGB_8888);
                    Canvas canvas3 = new Canvas(image);
                    cardCanvas3.draw(canvas3);
                    cardButton3.setBackgroundResource(2131165374);
                    cardButton3.setEnabled(false);
                    break;
                case 3:
                    image = Bitmap.createBitmap(cardCanvas4.getWidth(), cardCanvas4.getHeight(),
                            Bitmap.Config.ARGB_8888);
                    Canvas canvas4 = new Canvas(image);
                    cardCanvas4.draw(canvas4);
                    cardButton4.setBackgroundResource(2131165374);
                    cardButton4.setEnabled(false);
                    break;
                case 4:
                    image = Bitmap.createBitmap(cardCanvas5.getWidth(), cardCanvas5.getHeight(),
                            Bitmap.Config.ARGB_8888);
                    Canvas canvas5 = new Canvas(image);
                    cardCanvas5.draw(canvas5);
                    cardButton5.setBackgroundResource(2131165374);
                    cardButton5.setEnabled(false);
                    break;
                case 5:
                    image = Bitmap.createBitmap(cardCanvas6.getWidth(), cardCanvas6.getHeight(),
                            Bitmap.Config.ARGB_8888);
                    Canvas canvas6 = new Canvas(image);
                    cardCanvas6.draw(canvas6);
                    cardButton6.setBackgroundResource(2131165374);
                    cardButton6.setEnabled(false);
                    break;
                case 6:
                    image = Bitmap.createBitmap(cardCanvas7.getWidth(), cardCanvas7.getHeight(),
                            Bitmap.Config.ARGB_8888);
                    Canvas canvas7 = new Canvas(image);
                    cardCanvas7.draw(canvas7);
                    cardButton7.setBackgroundResource(2131165374);
                    cardButton7.setEnabled(false);
                    break;
                case 7:
                    image = Bitmap.createBitmap(cardCanvas8.getWidth(), cardCanvas8.getHeight(),
                            Bitmap.Config.ARGB_8888);
                    Canvas canvas8 = new Canvas(image);
                    cardCanvas8.draw(canvas8);
                    cardButton8.setBackgroundResource(2131165374);
                    cardButton8.setEnabled(false);
                    break;
                case 8:
                    image = Bitmap.createBitmap(cardCanvas9.getWidth(), cardCanvas9.getHeight(),
                            Bitmap.Config.ARGB_8888);
                    Canvas canvas9 = new Canvas(image);
                    cardCanvas9.draw(canvas9);
                    cardButton9.setBackgroundResource(2131165374);
                    cardButton9.setEnabled(false);
                    break;
                case 9:
                    image = Bitmap.createBitmap(cardCanvas10.getWidth(), cardCanvas10.getHeight(),
                            Bitmap.Config.ARGB_8888);
                    Canvas canvas10 = new Canvas(image);
                    cardCanvas10.draw(canvas10);
                    cardButton10.setBackgroundResource(2131165374);
                    cardButton10.setEnabled(false);
                    break;
                case 10:
                    image = Bitmap.createBitmap(cardCanvas11.getWidth(), cardCanvas11.getHeight(),
                            Bitmap.Config.ARGB_8888);
                    Canvas canvas11 = new Canvas(image);
                    cardCanvas11.draw(canvas11);
                    cardButton11.setBackgroundResource(2131165374);
                    cardButton11.setEnabled(false);
                    break;
                case 11:
                    image = Bitmap.createBitmap(cardCanvas12.getWidth(), cardCanvas12.getHeight(),
                            Bitmap.Config.ARGB_8888);
                    Canvas canvas12 = new Canvas(image);
                    cardCanvas12.draw(canvas12);
                    cardButton12.setBackgroundResource(2131165374);
                    cardButton12.setEnabled(false);
                    break;
                case 12:
                    image = Bitmap.createBitmap(cardCanvas13.getWidth(), cardCanvas13.getHeight(),
                            Bitmap.Config.ARGB_8888);
                    Canvas canvas13 = new Canvas(image);
                    cardCanvas13.draw(canvas13);
                    cardButton13.setBackgroundResource(2131165374);
                    cardButton13.setEnabled(false);
                    break;
                case 13:
                    image = Bitmap.createBitmap(cardCanvas14.getWidth(), cardCanvas14.getHeight(),
                            Bitmap.Config.ARGB_8888);
                    Canvas canvas14 = new Canvas(image);
                    cardCanvas14.draw(canvas14);
                    cardButton14.setBackgroundResource(2131165374);
                    cardButton14.setEnabled(false);
                    break;
                case 14:
                    image = Bitmap.createBitmap(cardCanvas15.getWidth(), cardCanvas15.getHeight(),
                            Bitmap.Config.ARGB_8888);
                    Canvas canvas15 = new Canvas(image);
                    cardCanvas15.draw(canvas15);
                    cardButton15.setBackgroundResource(2131165374);
                    cardButton15.setEnabled(false);
                    break;
                case 15:
                    image = Bitmap.createBitmap(cardCanvas16.getWidth(), cardCanvas16.getHeight(),
                            Bitmap.Config.ARGB_8888);
                    Canvas canvas16 = new Canvas(image);
                    cardCanvas16.draw(canvas16);
                    cardButton16.setBackgroundResource(2131165374);
                    cardButton16.setEnabled(false);
                    break;
                case 16:
                    image = Bitmap.createBitmap(cardCanvas17.getWidth(), cardCanvas17.getHeight(),
                            Bitmap.Config.ARGB_8888);
                    Canvas canvas17 = new Canvas(image);
                    cardCanvas17.draw(canvas17);
                    cardButton17.setBackgroundResource(2131165374);
                    cardButton17.setEnabled(false);
                    break;
                case 17:
                    image = Bitmap.createBitmap(cardCanvas18.getWidth(), cardCanvas18.getHeight(),
                            Bitmap.Config.ARGB_8888);
                    Canvas canvas18 = new Canvas(image);
                    cardCanvas18.draw(canvas18);
                    cardButton18.setBackgroundResource(2131165374);
                    cardButton18.setEnabled(false);
                    break;
                case 18:
                    image = Bitmap.createBitmap(cardCanvas19.getWidth(), cardCanvas19.getHeight(),
                            Bitmap.Config.ARGB_8888);
                    Canvas canvas19 = new Canvas(image);
                    cardCanvas19.draw(canvas19);
                    cardButton19.setBackgroundResource(2131165374);
                    cardButton19.setEnabled(false);
                    break;
                case 19:
                    image = Bitmap.createBitmap(cardCanvas20.getWidth(), cardCanvas20.getHeight(),
                            Bitmap.Config.ARGB_8888);
                    Canvas canvas20 = new Canvas(image);
                    cardCanvas20.draw(canvas20);
                    cardButton20.setBackgroundResource(2131165374);
                    cardButton20.setEnabled(false);
                    break;
                case 20:
                    image = Bitmap.createBitmap(cardCanvas21.getWidth(), cardCanvas21.getHeight(),
                            Bitmap.Config.ARGB_8888);
                    Canvas canvas21 = new Canvas(image);
                    cardCanvas21.draw(canvas21);
                    cardButton21.setBackgroundResource(2131165374);
                    cardButton21.setEnabled(false);
                    break;
                case 21:
                    image = Bitmap.createBitmap(cardCanvas22.getWidth(), cardCanvas22.getHeight(),
                            Bitmap.Config.ARGB_8888);
                    Canvas canvas22 = new Canvas(image);
                    cardCanvas22.draw(canvas22);
                    cardButton22.setBackgroundResource(2131165374);
                    cardButton22.setEnabled(false);
                    break;
                case 22:
                    image = Bitmap.createBitmap(cardCanvas23.getWidth(), cardCanvas23.getHeight(),
                            Bitmap.Config.ARGB_8888);
                    Canvas canvas23 = new Canvas(image);
                    cardCanvas23.draw(canvas23);
                    cardButton23.setBackgroundResource(2131165374);
                    cardButton23.setEnabled(false);
                    break;
                case 23:
                    image = Bitmap.createBitmap(cardCanvas24.getWidth(), cardCanvas24.getHeight(),
                            Bitmap.Config.ARGB_8888);
                    Canvas canvas24 = new Canvas(image);
                    cardCanvas24.draw(canvas24);
                    cardButton24.setBackgroundResource(2131165374);
                    cardButton24.setEnabled(false);
                    break;
                case 24:
                    image = Bitmap.createBitmap(cardCanvas25.getWidth(), cardCanvas25.getHeight(),
                            Bitmap.Config.ARGB_8888);
                    Canvas canvas25 = new Canvas(image);
                    cardCanvas25.draw(canvas25);
                    cardButton25.setBackgroundResource(2131165374);
                    cardButton25.setEnabled(false);
                    break;
            }
            // Re-enables all card buttons with their normal background, then disables the selected
            // one again. After a save only the just-saved row's button stays disabled.
            resetCardButtons();
            // try-with-resources closes the stream even if compress throws, and the exception
            // still reaches the outer catch. JPEG quality is 90. A null image leaves an empty file
            // at mypath.
            try (FileOutputStream out = new FileOutputStream(mypath)) {
                if (image != null) {
                    image.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                out.flush();
            }

            // Shown after the stream is flushed and closed. Both buttons act later, after this
            // method has returned.
            final android.app.AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            // The dialog is shown before setContentView, as in showCopiedDialog, so its built-in
            // layout does not replace the custom one.
            alertDialog.show();
            alertDialog.setContentView(2131427389);
            // Not cancelable, so the two buttons wired below are the only way to close it.
            alertDialog.setCancelable(false);
            alertDialog.setTitle("");

            // Both lookups must follow setContentView, since they search the custom layout.
            Button saveCard = (Button) alertDialog.findViewById(R.id.ok_button);
            Button cancelSaveCard = (Button) alertDialog.findViewById(R.id.cancelCopiedDialog);

            // ok_button moves on to the save/share dialog. cancelCopiedDialog closes, and
            // once the counter is at 3 it opens the rate dialog.
            saveCard.setOnClickListener(v -> dismissAndShowSaveOptions(alertDialog, v));
            cancelSaveCard.setOnClickListener(v -> dismissAndShowRateDialog(alertDialog, v));


        } catch (Exception e) {
            // Any failure, from creating the bitmap to writing the file, is printed and the user is
            // told; no dialog shows and no scan runs.
            e.printStackTrace();
            // The return skips the media scan below. The finally block still runs before the
            // method exits.
            Toast.makeText(this, "Unable to save image", Toast.LENGTH_SHORT).show();
            return;
        } finally {
            // Runs on success and failure alike. It frees any drawing cache left on the 25 card
            // views, including caches shareCardImage created under the flowerCanvasN names, since
            // those are the same views.
            cardCanvas1.destroyDrawingCache();
            cardCanvas2.destroyDrawingCache();
            cardCanvas3.destroyDrawingCache();
            cardCanvas4.destroyDrawingCache();
            cardCanvas5.destroyDrawingCache();
            cardCanvas6.destroyDrawingCache();
            cardCanvas7.destroyDrawingCache();
            cardCanvas8.destroyDrawingCache();
            cardCanvas9.destroyDrawingCache();
            cardCanvas10.destroyDrawingCache();
            cardCanvas11.destroyDrawingCache();
            cardCanvas12.destroyDrawingCache();
            cardCanvas13.destroyDrawingCache();
            cardCanvas14.destroyDrawingCache();
            cardCanvas15.destroyDrawingCache();
            cardCanvas16.destroyDrawingCache();
            cardCanvas17.destroyDrawingCache();
            cardCanvas18.destroyDrawingCache();
            cardCanvas19.destroyDrawingCache();
            cardCanvas20.destroyDrawingCache();
            cardCanvas21.destroyDrawingCache();
            cardCanvas22.destroyDrawingCache();
            cardCanvas23.destroyDrawingCache();
            cardCanvas24.destroyDrawingCache();
            cardCanvas25.destroyDrawingCache();
        }
        // Runs only after the try succeeded, so the scanner is handed the file just written.
        MediaScannerConnection.scanFile(this, new String[]{mypath.toString()}, null,
                (path, uri) -> logMediaScanResult(path, uri));
    }

    /**
     * Opens the save-options dialog, whose handlers read the selectedShareIndex that onClick set
     * with the card index, then closes this dialog.
     */
    private void dismissAndShowSaveOptions(AlertDialog alertDialog, View v) {
        showSaveOptionsDialog();
        alertDialog.dismiss();
    }

    /**
     * Closes the dialog. The rate dialog follows only when the counter is exactly 3, so at 0–2,
     * and at 4 after a rate outcome, nothing more appears.
     */
    private void dismissAndShowRateDialog(AlertDialog alertDialog, View v) {
        alertDialog.dismiss();
        if (cardSaveCount == 3)
        {
            showRateDialog();
        }
    }

    /**
     * Scanner callback that logs the scanned path and the content URI it produced. The URI is null
     * when the scan failed.
     */
    private static void logMediaScanResult(String path, Uri uri) {
        Log.i("ExternalStorage", "Scanned " + path + ":");
        Log.i("ExternalStorage", "-> uri=" + uri);
    }

    /**
     * Puts all 25 card buttons back to enabled with the normal background, then disables and marks
     * only the button of selectedCardIndex. For example, selectedCardIndex 2 leaves cardButton3
     * disabled and the other 24 enabled. Any value outside 0–24 leaves all 25 enabled.
     */
    public void resetCardButtons()
    {
        cardButton1.setEnabled(true);
        cardButton2.setEnabled(true);
        cardButton3.setEnabled(true);
        cardButton4.setEnabled(true);
        cardButton5.setEnabled(true);
        cardButton6.setEnabled(true);
        cardButton7.setEnabled(true);
        cardButton8.setEnabled(true);
        cardButton9.setEnabled(true);
        cardButton10.setEnabled(true);
        cardButton11.setEnabled(true);
        cardButton12.setEnabled(true);
        cardButton13.setEnabled(true);
        cardButton14.setEnabled(true);
        cardButton15.setEnabled(true);
        cardButton16.setEnabled(true);
        cardButton17.setEnabled(true);
        cardButton18.setEnabled(true);
        cardButton19.setEnabled(true);
        cardButton20.setEnabled(true);
        cardButton21.setEnabled(true);
        cardButton22.setEnabled(true);
        cardButton23.setEnabled(true);
        cardButton24.setEnabled(true);
        cardButton25.setEnabled(true);
        cardButton1.setBackgroundResource(2131165373);
        cardButton2.setBackgroundResource(2131165373);
        cardButton3.setBackgroundResource(2131165373);
        cardButton4.setBackgroundResource(2131165373);
        cardButton5.setBackgroundResource(2131165373);
        cardButton6.setBackgroundResource(2131165373);
        cardButton7.setBackgroundResource(2131165373);
        cardButton8.setBackgroundResource(2131165373);
        cardButton9.setBackgroundResource(2131165373);
        cardButton10.setBackgroundResource(2131165373);
        cardButton11.setBackgroundResource(2131165373);
        cardButton12.setBackgroundResource(2131165373);
        cardButton13.setBackgroundResource(2131165373);
        cardButton14.setBackgroundResource(2131165373);
        cardButton15.setBackgroundResource(2131165373);
        cardButton16.setBackgroundResource(2131165373);
        cardButton17.setBackgroundResource(2131165373);
        cardButton18.setBackgroundResource(2131165373);
        cardButton19.setBackgroundResource(2131165373);
        cardButton20.setBackgroundResource(2131165373);
        cardButton21.setBackgroundResource(2131165373);
        cardButton22.setBackgroundResource(2131165373);
        cardButton23.setBackgroundResource(2131165373);
        cardButton24.setBackgroundResource(2131165373);
        cardButton25.setBackgroundResource(2131165373);
        // This chain repeats the switch in saveFlowerImage: index N marks cardButton N+1.
        if(selectedCardIndex==0)
        {
            cardButton1.setBackgroundResource(2131165374);
            cardButton1.setEnabled(false);
        }
        else if(selectedCardIndex==1)
        {
            cardButton2.setBackgroundResource(2131165374);
            cardButton2.setEnabled(false);
        }
        else if(selectedCardIndex==2)
        {
            cardButton3.setBackgroundResource(2131165374);
            cardButton3.setEnabled(false);
        }
        else if(selectedCardIndex==3)
        {
            cardButton4.setBackgroundResource(2131165374);
            cardButton4.setEnabled(false);
        }
        else if(selectedCardIndex==4)
        {
            cardButton5.setBackgroundResource(2131165374);
            cardButton5.setEnabled(false);
        }
        else if(selectedCardIndex==5)
        {
            cardButton6.setBackgroundResource(2131165374);
            cardButton6.setEnabled(false);
        }
        else if(selectedCardIndex==6)
        {
            cardButton7.setBackgroundResource(2131165374);
            cardButton7.setEnabled(false);
        }
        else if(selectedCardIndex==7)
        {
            cardButton8.setBackgroundResource(2131165374);
            cardButton8.setEnabled(false);
        }
        else if(selectedCardIndex==8)
        {
            cardButton9.setBackgroundResource(2131165374);
            cardButton9.setEnabled(false);
        }
        else if(selectedCardIndex==9)
        {
            cardButton10.setBackgroundResource(2131165374);
            cardButton10.setEnabled(false);
        }
        else if(selectedCardIndex==10)
        {
            cardButton11.setBackgroundResource(2131165374);
            cardButton11.setEnabled(false);
        }
        else if(selectedCardIndex==11)
        {
            cardButton12.setBackgroundResource(2131165374);
            cardButton12.setEnabled(false);
        }
        else if(selectedCardIndex==12)
        {
            cardButton13.setBackgroundResource(2131165374);
            cardButton13.setEnabled(false);
        }
        else if(selectedCardIndex==13)
        {
            cardButton14.setBackgroundResource(2131165374);
            cardButton14.setEnabled(false);
        }
        else if(selectedCardIndex==14)
        {
            cardButton15.setBackgroundResource(2131165374);
            cardButton15.setEnabled(false);
        }
        else if(selectedCardIndex==15)
        {
            cardButton16.setBackgroundResource(2131165374);
            cardButton16.setEnabled(false);
        }
        else if(selectedCardIndex==16)
        {
            cardButton17.setBackgroundResource(2131165374);
            cardButton17.setEnabled(false);
        }
        else if(selectedCardIndex==17)
        {
            cardButton18.setBackgroundResource(2131165374);
            cardButton18.setEnabled(false);
        }
        else if(selectedCardIndex==18)
        {
            cardButton19.setBackgroundResource(2131165374);
            cardButton19.setEnabled(false);
        }
        else if(selectedCardIndex==19)
        {
            cardButton20.setBackgroundResource(2131165374);
            cardButton20.setEnabled(false);
        }
        else if(selectedCardIndex==20)
        {
            cardButton21.setBackgroundResource(2131165374);
            cardButton21.setEnabled(false);
        }

        else if(selectedCardIndex==21)
        {
            cardButton22.setBackgroundResource(2131165374);
            cardButton22.setEnabled(false);
        }
        else if(selectedCardIndex==22)
        {
            cardButton23.setBackgroundResource(2131165374);
            cardButton23.setEnabled(false);
        }
        else if(selectedCardIndex==23)
        {
            cardButton24.setBackgroundResource(2131165374);
            cardButton24.setEnabled(false);
        }
        else if(selectedCardIndex==24)
        {
            cardButton25.setBackgroundResource(2131165374);
            cardButton25.setEnabled(false);
        }
    }
    /**
     * Chooses between the rate dialog, an interstitial ad and a plain finish. With exitPromptStage
     * 2 and the counter not at 4, the first press shows the rate dialog and sets
     * interstitialPending to 2, so the next press takes the second branch and finishes. For
     * example, stage 2, counter 1, pending 0 shows the dialog, and pressing again finishes. In
     * every other state Categories.countdownSeconds decides: at 0 the interstitial is offered, and
     * any other value finishes at once.
     */
    @Override
    public void onBackPressed() {
        if(exitPromptStage==2 && cardSaveCount!=4 && interstitialPending==0)
        {
            // The dialog's own buttons decide what follows. 'Later' with exitPromptStage 2
            // finishes the screen.
            showRateDialog();
            interstitialPending=2;
        }
        else if(exitPromptStage==2 && cardSaveCount!=4)
        {
            interstitialPending=0;
            finish();
        }
        else
        {
            // The ad path runs only when Categories.countdownSeconds is 0. A dismissed ad calls
            // Categories.startCountdown, as set up in loadInterstitialAd.
            if (Categories.countdownSeconds == 0) {
                finishOrShowInterstitial();
            }
            else {
                finish();
            }
        }
    }
    /**
     * Consumes a purchase that is in PURCHASED state through consumeAsync. Consuming also
     * acknowledges the purchase. Pending purchases are skipped. The outcome arrives later in
     * onPurchaseConsumed.
     */
    void acknowledgePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            ConsumeParams consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();
            ConsumeResponseListener listener = (billingResult, purchaseToken) -> onPurchaseConsumed(billingResult, purchaseToken);
            billingClient.consumeAsync(consumeParams, listener);
        }}



    /**
     * Billing listener for flows started by launchBillingFlow. On OK, any purchase in PURCHASED
     * state stores 'check' false, which stops onCreate from loading ads, and the screen restarts
     * at Categories. Every purchase in the list, pending ones too, then goes to
     * acknowledgePurchase, which consumes only purchased ones. Code 1, a user cancel, is only
     * logged. Code 7, item already owned, also stores 'check' false but stays on this screen.
     * Other codes change nothing.
     */
    @Override
    public void onPurchasesUpdated(BillingResult price, List list) {
        if (price.getResponseCode() == BillingClient.BillingResponseCode.OK)
        {
            boolean purchased = false;
            // A null list with an OK code leaves purchased false and skips both loops.
            if (list != null)
            {
                Iterator purchaseIterator = list.iterator();
                while(purchaseIterator.hasNext())
                {
                    Purchase purchase = (Purchase)purchaseIterator.next();
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED)
                    {
                        purchased = true;
                    }
                }
            }
            // finish() only schedules the close, so the code after it still runs and the loop
            // below still hands each purchase to acknowledgePurchase.
            if (purchased)
            {
                SharedPreferences.Editor editor = paymentPrefs.edit();
                editor.putBoolean("check", false);
                editor.apply();
                paymentChecked = false;
                finish();
                startActivity(new Intent(getApplicationContext(), Categories.class));
            }
            if (list != null)
            {
                Iterator purchaseIterator = list.iterator();
                while(purchaseIterator.hasNext())
                {
                    Purchase purchase = (Purchase)purchaseIterator.next();
                    acknowledgePurchase(purchase);
                }
            }
        }
        else if(price.getResponseCode()==1)
        {
            String tag="payment";
            Log.d(tag,"cancel");
        }
        else if(price.getResponseCode()==7)
        {
            SharedPreferences.Editor editor = paymentPrefs.edit();
            editor.putBoolean("check", false);
            editor.apply();
            paymentChecked = false;
        }
    }

    /**
     * Logs the debug message on every result. Only an OK consume writes 'check' false again and
     * clears paymentChecked. A failed consume changes nothing.
     */
    private void onPurchaseConsumed(BillingResult billingResult, String purchaseToken) {
        Log.i("ContentValues", billingResult.getDebugMessage());
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            SharedPreferences.Editor editor = paymentPrefs.edit();
            editor.putBoolean("check", false);
            editor.apply();
            paymentChecked = false;
        }
    }

    /**
     * Requests one interstitial with the ad unit id from string resource 2131624019 and keeps it
     * in interstitialAd once loaded. The full-screen callback decides what happens after showing.
     * A dismissed ad sets interstitialPending to 2, drops the reference, starts the Categories
     * countdown and finishes. A failed show drops the reference and finishes. It is called only
     * from onCreate while paymentChecked is true, and the reference is dropped after use, so each
     * loaded ad is shown at most once.
     */
    public void loadInterstitialAd()
    {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(Flower.this, getString(2131624019), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitial) {
// The interstitialAd reference will be null until it is loaded.
                        interstitialAd = interstitial;
                        // The callback is attached on load, before finishOrShowInterstitial can
                        // show the ad, so dismissal and failure always reach it.
                        interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // State is updated and the countdown started before finish(), so
                                // both are done even though the activity is closing.
                                interstitialPending=2;
                                interstitialAd = null;
                                Categories.startCountdown();
                                finish();
                                Log.d("TAG", "The ad was dismissed.");
                            }
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // A failed show drops the ad and closes the screen, as a dismissed
                                // ad does.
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
                    // A failed load leaves interstitialAd null, so a later back press finishes
                    // without an ad.
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i("MainActivity", loadAdError.getMessage());
                        interstitialAd = null;
                    }
                });
    }

    /**
     * When an ad is loaded it is shown, and the activity then finishes from the ad's dismiss or
     * failure callback rather than here.
     */
    private void finishOrShowInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
// Without a loaded ad, the activity is closed right away.
            finish();
        }
    }

    /**
     * Queries SkuDetails for the single in-app product 'stop.ads'. The asynchronous result goes to
     * setPurchaseClickListeners. It is called only after the billing connection reports OK.
     */
    public void queryOwnedPurchases() {
        List<String> skuList = new ArrayList<>();
        skuList.add("stop.ads");
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(params.build(),
                (billingResult, skuDetailsList) -> setPurchaseClickListeners(billingResult, skuDetailsList));
    }

    /**
     * Response code 0 is OK. With a list present, four views become purchase buttons that each
     * launch the flow for the list's first entry. After a failed query the views keep their
     * earlier listeners, and purchaseOption1View keeps its no-op from onCreate.
     */
    private void setPurchaseClickListeners(BillingResult billingResult, List skuDetailsList) {
        if(billingResult.getResponseCode()==0 && skuDetailsList!=null) {
            purchaseOption1View.setOnClickListener(v->launchPurchaseOption1(skuDetailsList,v));
            purchaseOption4Container.setOnClickListener(v -> launchPurchaseOption2(skuDetailsList,v));
            bannerAdContainer.setOnClickListener(v->launchPurchaseOption3(skuDetailsList,v));
            nativeAdContainer.setOnClickListener(v->launchPurchaseOption4(skuDetailsList,v));
        }
    }

    /**
     * Starts the billing flow for the first SKU. An empty list makes get(0) throw
     * IndexOutOfBoundsException, which the catch prints. The purchase result does not come back
     * here; it arrives later in onPurchasesUpdated.
     */
    private void launchPurchaseOption1(List skuDetailsList, View v) {
        try {
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails((SkuDetails) skuDetailsList.get(0))
                    .build();
            int responseCode = billingClient.launchBillingFlow(this, billingFlowParams).getResponseCode();

        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as launchPurchaseOption1, reached by tapping purchaseOption4Container. Errors,
     * including an empty list, are only printed.
     */
    private void launchPurchaseOption2(List skuDetailsList, View v) {
        try {
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails((SkuDetails) skuDetailsList.get(0))
                    .build();
            int responseCode = billingClient.launchBillingFlow(this, billingFlowParams).getResponseCode();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow again, reached by tapping bannerAdContainer once product details have loaded.
     */
    private void launchPurchaseOption3(List skuDetailsList, View v) {
        try {
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails((SkuDetails) skuDetailsList.get(0))
                    .build();
            int responseCode = billingClient.launchBillingFlow(this, billingFlowParams).getResponseCode();

        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow again, reached by tapping nativeAdContainer once product details have loaded.
     */
    private void launchPurchaseOption4(List skuDetailsList, View v) {
        try {
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails((SkuDetails) skuDetailsList.get(0))
                    .build();
            int responseCode = billingClient.launchBillingFlow(this, billingFlowParams).getResponseCode();

        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Completes the action that asked for storage access. Code 1, from a card button, saves the
     * card image. Code 2, from a share button, opens the save-options dialog. Both rely on the
     * indices onClick stored before the request. Only grantResults[0] is checked, the result for
     * the first entry of requiredPermissions. An empty array, as when the request is interrupted,
     * counts as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if ((grantResults.length > 0) && grantResults[0] ==
                PackageManager.PERMISSION_GRANTED) {
            if(requestCode==1)
            {
                saveFlowerImage();
            }
            if (requestCode==2)
            {
                showSaveOptionsDialog();
            }

        } else {

            // While the system would still show its own prompt, only a log line is written. When
            // it would not, as after a permanent denial, the settings dialog is shown.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String tag="permission";
                Log.d(tag,"xyz");
            }
            else
            {
                showPermissionRationale();
            }
        }

    }

    /**
     * Request code 2 comes from the text share in sendFlowerText and the image chooser in
     * shareCardImage. After either returns, the rate dialog is offered when the counter is exactly
     * 3. resultCode is not read, so a cancelled share counts the same.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && cardSaveCount == 3)
        {
            showRateDialog();
        }
    }

    /**
     * Sets up the screen in order: reads the stored state, starts billing, and loads banner,
     * native and interstitial ads while 'check' is true. It then binds and wires every row view
     * and fills the 25 texts from the database. The text fill comes last because it needs both the
     * TextViews and the opened database.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated from raw resource id 2131427391 before any findViewById call,
        // since every lookup below depends on it.
        setContentView(2131427391);
        // Used as EXTRA_SUBJECT when text or the pre-Q card image is shared.
        shareSubject = getString(2131623977);
        backButton = findViewById(R.id.backButton);
        // The same prefs are read again in onStart each time the screen becomes visible.
        adsCountPrefs=getSharedPreferences("adscountPref", Context.MODE_PRIVATE);
        adsCountDone = adsCountPrefs.getBoolean("adscountdone",false);
        backButton.setOnClickListener(v -> onBackButtonClicked(v));
        paymentPrefs = getSharedPreferences("payment", Context.MODE_PRIVATE);
        // Defaults to true, so ads load until a purchase or an 'already owned' response stores
        // false.
        paymentChecked = paymentPrefs.getBoolean("check", true);
        ImageView flowerShareButton = findViewById(R.id.flowerShareAppButton);
        flowerShareButton.setBackgroundResource(2131165496);
        flowerShareButton.setOnClickListener(v -> onShareButtonClicked(v));
        myPrefs=getSharedPreferences("MyPref",Context.MODE_PRIVATE);
        // The counter, stage and premium values come from 'key', 'key1' and 'key2'. Missing
        // entries read as 0.
        cardSaveCount = myPrefs.getInt("key",0);
        exitPromptStage = myPrefs.getInt("key1",0);
        premiumPurchased = myPrefs.getInt("key2",0);
        adsPrefs=getSharedPreferences("ads", Context.MODE_PRIVATE);
        adsEnabled = adsPrefs.getBoolean("flag",true);
        // Billing starts before the purchase views are bound. Its success path wires
        // purchaseOption1View, purchaseOption4Container, bannerAdContainer and nativeAdContainer,
        // which are looked up in the lines that follow.
        setupBillingClient();
        bannerAdContainer = findViewById(R.id.bannerAdContainer);
        nativeAdContainer = findViewById(R.id.nativeAdContainer);
        purchaseOption4Container = findViewById(R.id.purchaseOption4Container);
        if (paymentChecked) {
            // The banner stays hidden until onAdLoaded, which shows it together with
            // bannerAdContainer. A failed load keeps it hidden.
            bannerAdView = findViewById(R.id.bannerAdview);
            bannerAdView.setVisibility(View.GONE);
            AdRequest adRequest = new AdRequest.Builder().build();
            bannerAdView.loadAd(adRequest);
            bannerAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    bannerAdView.setVisibility(View.VISIBLE);
                    bannerAdContainer.setVisibility(View.VISIBLE);
                }
            });
            FrameLayout adFrame = findViewById(R.id.adFrame);

            // A native ad already held in NativeAdManager.cachedAd is shown at once. Otherwise one
            // is requested, and a failure hides nativeAdContainer.
            if (NativeAdManager.cachedAd != null) {
                NativeAdManager.showAd(getApplication(), adFrame, nativeAdContainer, NativeAdManager.cachedAd);
            }
            else {
                NativeAdManager.requestAd(getApplication(), new NativeAdManager.NativeAdCallback() {
                    @Override
                    public void onAdLoaded(NativeAd nativeAd) {
                        NativeAdManager.showAd(getApplication(), adFrame, nativeAdContainer, nativeAd);

                    }

                    @Override
                    public void onAdFailed() {
                        nativeAdContainer.setVisibility(View.GONE);
                    }
                });

            }
            // Loading the interstitial ahead of time lets onBackPressed show it without waiting.
            loadInterstitialAd();
        }
        purchaseOption1View = findViewById(R.id.purchaseOption1ImageView);
        // Taps do nothing until setPurchaseClickListeners replaces this listener after product
        // details load.
        purchaseOption1View.setOnClickListener(v->onEmptyClick(v));
        // cardCanvas1–25 and flowerCanvas1–25 further down are looked up by the same ids, so both
        // sets of fields refer to the same 25 views.
        cardCanvas1 = (LinearLayout) findViewById(R.id.flowerCardCanvas1);
        cardCanvas2 = (LinearLayout) findViewById(R.id.flowerCardCanvas2);
        cardCanvas3 = (LinearLayout) findViewById(R.id.flowerCardCanvas3);
        cardCanvas4 = (LinearLayout) findViewById(R.id.flowerCardCanvas4);
        cardCanvas5 = (LinearLayout) findViewById(R.id.flowerCardCanvas5);
        cardCanvas6 = (LinearLayout) findViewById(R.id.flowerCardCanvas6);
        cardCanvas7 = (LinearLayout) findViewById(R.id.flowerCardCanvas7);
        cardCanvas8 = (LinearLayout) findViewById(R.id.flowerCardCanvas8);
        cardCanvas9 = (LinearLayout) findViewById(R.id.flowerCardCanvas9);
        cardCanvas10 = (LinearLayout) findViewById(R.id.flowerCardCanvas10);
        cardCanvas11 = (LinearLayout) findViewById(R.id.flowerCardCanvas11);
        cardCanvas12 = (LinearLayout) findViewById(R.id.flowerCardCanvas12);
        cardCanvas13 = (LinearLayout) findViewById(R.id.flowerCardCanvas13);
        cardCanvas14 = (LinearLayout) findViewById(R.id.flowerCardCanvas14);
        cardCanvas15 = (LinearLayout) findViewById(R.id.flowerCardCanvas15);
        cardCanvas16 = (LinearLayout) findViewById(R.id.flowerCardCanvas16);
        cardCanvas17 = (LinearLayout) findViewById(R.id.flowerCardCanvas17);
        cardCanvas18 = (LinearLayout) findViewById(R.id.flowerCardCanvas18);
        cardCanvas19 = (LinearLayout) findViewById(R.id.flowerCardCanvas19);
        cardCanvas20 = (LinearLayout) findViewById(R.id.flowerCardCanvas20);
        cardCanvas21 = (LinearLayout) findViewById(R.id.flowerCardCanvas21);
        cardCanvas22 = (LinearLayout) findViewById(R.id.flowerCardCanvas22);
        cardCanvas23 = (LinearLayout) findViewById(R.id.flowerCardCanvas23);
        cardCanvas24 = (LinearLayout) findViewById(R.id.flowerCardCanvas24);
        cardCanvas25 = (LinearLayout) findViewById(R.id.flowerCardCanvas25);

        // Slot 5's TextView goes into copyFlowerTextToClipboard. Copying, sharing and the text
        // fill below use it for row 5.
        copyFlowerTextToClipboard = (TextView) findViewById(R.id.flowerText5);
        flowerText1 = (TextView) findViewById(R.id.flowerText1);
        flowerText2 = (TextView) findViewById(R.id.flowerText2);
        flowerText3 = (TextView) findViewById(R.id.flowerText3);
        flowerText4 = (TextView) findViewById(R.id.flowerText4);
        flowerText6 = (TextView) findViewById(R.id.flowerText6);
        flowerText7 = (TextView) findViewById(R.id.flowerText7);
        flowerText8 = (TextView) findViewById(R.id.flowerText8);
        flowerText9 = (TextView) findViewById(R.id.flowerText9);
        flowerText10 = (TextView) findViewById(R.id.flowerText10);
        flowerText11 = (TextView) findViewById(R.id.flowerText11);
        flowerText12 = (TextView) findViewById(R.id.flowerText12);
        flowerText13 = (TextView) findViewById(R.id.flowerText13);
        flowerText14 = (TextView) findViewById(R.id.flowerText14);
        flowerText15 = (TextView) findViewById(R.id.flowerText15);
        flowerText16 = (TextView) findViewById(R.id.flowerText16);
        flowerText17 = (TextView) findViewById(R.id.flowerText17);
        flowerText18 = (TextView) findViewById(R.id.flowerText18);
        flowerText19 = (TextView) findViewById(R.id.flowerText19);
        flowerText20 = (TextView) findViewById(R.id.flowerText20);
        flowerText21 = (TextView) findViewById(R.id.flowerText21);
        flowerText22 = (TextView) findViewById(R.id.flowerText22);
        flowerText23 = (TextView) findViewById(R.id.flowerText23);
        flowerText24 = (TextView) findViewById(R.id.flowerText24);
        flowerText25 = (TextView) findViewById(R.id.flowerText25);


        flowerButton1 = (Button) findViewById(R.id.flowerCopy1);
        flowerButton2 = (Button) findViewById(R.id.flowerCopy2);
        flowerButton3 = (Button) findViewById(R.id.flowerCopy3);
        flowerButton4 = (Button) findViewById(R.id.flowerCopy4);
        flowerButton5 = (Button) findViewById(R.id.flowerCopy5);
        flowerButton6 = (Button) findViewById(R.id.flowerCopy6);
        flowerButton7 = (Button) findViewById(R.id.flowerCopy7);
        flowerButton8 = (Button) findViewById(R.id.flowerCopy8);
        flowerButton9 = (Button) findViewById(R.id.flowerCopy9);
        flowerButton10 = (Button) findViewById(R.id.flowerCopy10);
        flowerButton11 = (Button) findViewById(R.id.flowerCopy11);
        flowerButton12 = (Button) findViewById(R.id.flowerCopy12);
        flowerButton13 = (Button) findViewById(R.id.flowerCopy13);
        flowerButton14 = (Button) findViewById(R.id.flowerCopy14);
        flowerButton15 = (Button) findViewById(R.id.flowerCopy15);
        flowerButton16 = (Button) findViewById(R.id.flowerCopy16);
        flowerButton17 = (Button) findViewById(R.id.flowerCopy17);
        flowerButton18 = (Button) findViewById(R.id.flowerCopy18);
        flowerButton19 = (Button) findViewById(R.id.flowerCopy19);
        flowerButton20 = (Button) findViewById(R.id.flowerCopy20);
        flowerButton21 = (Button) findViewById(R.id.flowerCopy21);
        flowerButton22 = (Button) findViewById(R.id.flowerCopy22);
        flowerButton23 = (Button) findViewById(R.id.flowerCopy23);
        flowerButton24 = (Button) findViewById(R.id.flowerCopy24);
        flowerButton25 = (Button) findViewById(R.id.flowerCopy25);


        shareButton1 = (Button) findViewById(R.id.flowerShare1);
        shareButton2 = (Button) findViewById(R.id.flowerShare2);
        shareButton3 = (Button) findViewById(R.id.flowerShare3);
        shareButton4 = (Button) findViewById(R.id.flowerShare4);
        shareButton5 = (Button) findViewById(R.id.flowerShare5);
        shareButton6 = (Button) findViewById(R.id.flowerShare6);
        shareButton7 = (Button) findViewById(R.id.flowerShare7);
        shareButton8 = (Button) findViewById(R.id.flowerShare8);
        shareButton9 = (Button) findViewById(R.id.flowerShare9);
        shareButton10 = (Button) findViewById(R.id.flowerShare10);
        shareButton11 = (Button) findViewById(R.id.flowerShare11);
        shareButton12 = (Button) findViewById(R.id.flowerShare12);
        shareButton13 = (Button) findViewById(R.id.flowerShare13);
        shareButton14 = (Button) findViewById(R.id.flowerShare14);
        shareButton15 = (Button) findViewById(R.id.flowerShare15);
        shareButton16 = (Button) findViewById(R.id.flowerShare16);
        shareButton17 = (Button) findViewById(R.id.flowerShare17);
        shareButton18 = (Button) findViewById(R.id.flowerShare18);
        shareButton19 = (Button) findViewById(R.id.flowerShare19);
        shareButton20 = (Button) findViewById(R.id.flowerShare20);
        shareButton21 = (Button) findViewById(R.id.flowerShare21);
        shareButton22 = (Button) findViewById(R.id.flowerShare22);
        shareButton23 = (Button) findViewById(R.id.flowerShare23);
        shareButton24 = (Button) findViewById(R.id.flowerShare24);
        shareButton25 = (Button) findViewById(R.id.flowerShare25);


        cardButton1 = (Button) findViewById(R.id.flowerCard1);
        cardButton2 = (Button) findViewById(R.id.flowerCard2);
        cardButton3 = (Button) findViewById(R.id.flowerCard3);
        cardButton4 = (Button) findViewById(R.id.flowerCard4);
        cardButton5 = (Button) findViewById(R.id.flowerCard5);
        cardButton6 = (Button) findViewById(R.id.flowerCard6);
        cardButton7 = (Button) findViewById(R.id.flowerCard7);
        cardButton8 = (Button) findViewById(R.id.flowerCard8);
        cardButton9 = (Button) findViewById(R.id.flowerCard9);
        cardButton10 = (Button) findViewById(R.id.flowerCard10);
        cardButton11 = (Button) findViewById(R.id.flowerCard11);
        cardButton12 = (Button) findViewById(R.id.flowerCard12);
        cardButton13 = (Button) findViewById(R.id.flowerCard13);
        cardButton14 = (Button) findViewById(R.id.flowerCard14);
        cardButton15 = (Button) findViewById(R.id.flowerCard15);
        cardButton16 = (Button) findViewById(R.id.flowerCard16);
        cardButton17 = (Button) findViewById(R.id.flowerCard17);
        cardButton18 = (Button) findViewById(R.id.flowerCard18);
        cardButton19 = (Button) findViewById(R.id.flowerCard19);
        cardButton20 = (Button) findViewById(R.id.flowerCard20);
        cardButton21 = (Button) findViewById(R.id.flowerCard21);
        cardButton22 = (Button) findViewById(R.id.flowerCard22);
        cardButton23 = (Button) findViewById(R.id.flowerCard23);
        cardButton24 = (Button) findViewById(R.id.flowerCard24);
        cardButton25 = (Button) findViewById(R.id.flowerCard25);


        // Same ids as cardCanvas1–25. These names are used by shareCardImage,
        // clearCardDrawingCaches and cycleCardBackground.
        flowerCanvas1 = (LinearLayout) findViewById(R.id.flowerCardCanvas1);
        flowerCanvas2 = (LinearLayout) findViewById(R.id.flowerCardCanvas2);
        flowerCanvas3 = (LinearLayout) findViewById(R.id.flowerCardCanvas3);
        flowerCanvas4 = (LinearLayout) findViewById(R.id.flowerCardCanvas4);
        flowerCanvas5 = (LinearLayout) findViewById(R.id.flowerCardCanvas5);
        flowerCanvas6 = (LinearLayout) findViewById(R.id.flowerCardCanvas6);
        flowerCanvas7 = (LinearLayout) findViewById(R.id.flowerCardCanvas7);
        flowerCanvas8 = (LinearLayout) findViewById(R.id.flowerCardCanvas8);
        flowerCanvas9 = (LinearLayout) findViewById(R.id.flowerCardCanvas9);
        flowerCanvas10 = (LinearLayout) findViewById(R.id.flowerCardCanvas10);
        flowerCanvas11 = (LinearLayout) findViewById(R.id.flowerCardCanvas11);
        flowerCanvas12 = (LinearLayout) findViewById(R.id.flowerCardCanvas12);
        flowerCanvas13 = (LinearLayout) findViewById(R.id.flowerCardCanvas13);
        flowerCanvas14 = (LinearLayout) findViewById(R.id.flowerCardCanvas14);
        flowerCanvas15 = (LinearLayout) findViewById(R.id.flowerCardCanvas15);
        flowerCanvas16 = (LinearLayout) findViewById(R.id.flowerCardCanvas16);
        flowerCanvas17 = (LinearLayout) findViewById(R.id.flowerCardCanvas17);
        flowerCanvas18 = (LinearLayout) findViewById(R.id.flowerCardCanvas18);
        flowerCanvas19 = (LinearLayout) findViewById(R.id.flowerCardCanvas19);
        flowerCanvas20 = (LinearLayout) findViewById(R.id.flowerCardCanvas20);
        flowerCanvas21 = (LinearLayout) findViewById(R.id.flowerCardCanvas21);
        flowerCanvas22 = (LinearLayout) findViewById(R.id.flowerCardCanvas22);
        flowerCanvas23 = (LinearLayout) findViewById(R.id.flowerCardCanvas23);
        flowerCanvas24 = (LinearLayout) findViewById(R.id.flowerCardCanvas24);
        flowerCanvas25 = (LinearLayout) findViewById(R.id.flowerCardCanvas25);
        ImageView backgroundChange = findViewById(R.id.flowerBackgroundChange);
        // Each tap applies the next of the fifteen backgrounds to every card view.
        backgroundChange.setOnClickListener(v -> cycleCardBackground(v));

        // The activity is the listener for all 75 copy, share and card buttons, so their clicks
        // all arrive in onClick, which tells them apart by id.
        flowerButton1.setOnClickListener(this);
        flowerButton2.setOnClickListener(this);
        flowerButton3.setOnClickListener(this);
        flowerButton4.setOnClickListener(this);
        flowerButton5.setOnClickListener(this);
        flowerButton6.setOnClickListener(this);
        flowerButton7.setOnClickListener(this);
        flowerButton8.setOnClickListener(this);
        flowerButton9.setOnClickListener(this);
        flowerButton10.setOnClickListener(this);
        flowerButton11.setOnClickListener(this);
        flowerButton12.setOnClickListener(this);
        flowerButton13.setOnClickListener(this);
        flowerButton14.setOnClickListener(this);
        flowerButton15.setOnClickListener(this);
        flowerButton16.setOnClickListener(this);
        flowerButton17.setOnClickListener(this);
        flowerButton18.setOnClickListener(this);
        flowerButton19.setOnClickListener(this);
        flowerButton20.setOnClickListener(this);
        flowerButton21.setOnClickListener(this);
        flowerButton22.setOnClickListener(this);
        flowerButton23.setOnClickListener(this);
        flowerButton24.setOnClickListener(this);
        flowerButton25.setOnClickListener(this);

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

        cardButton1.setOnClickListener(this);
        cardButton2.setOnClickListener(this);
        cardButton3.setOnClickListener(this);
        cardButton4.setOnClickListener(this);
        cardButton5.setOnClickListener(this);
        cardButton6.setOnClickListener(this);
        cardButton7.setOnClickListener(this);
        cardButton8.setOnClickListener(this);
        cardButton9.setOnClickListener(this);
        cardButton10.setOnClickListener(this);
        cardButton11.setOnClickListener(this);
        cardButton12.setOnClickListener(this);
        cardButton13.setOnClickListener(this);
        cardButton14.setOnClickListener(this);
        cardButton15.setOnClickListener(this);
        cardButton16.setOnClickListener(this);
        cardButton17.setOnClickListener(this);
        cardButton18.setOnClickListener(this);
        cardButton19.setOnClickListener(this);
        cardButton20.setOnClickListener(this);
        cardButton21.setOnClickListener(this);
        cardButton22.setOnClickListener(this);
        cardButton23.setOnClickListener(this);
        cardButton24.setOnClickListener(this);
        cardButton25.setOnClickListener(this);
        // createDatabase must succeed before openDatabase, and the database must be open before
        // getEmojiList reads from it.
        database = new DatabaseHelper(this);
        try {
            database.createDatabase();
        } catch (IOException ioe) {
            // A failed createDatabase becomes an Error, which ends the app instead of showing
            // empty slots.
            throw new Error("Unable To create database");
        }
        // Opened after creation, so getEmojiList below reads a database that exists.
        database.openDatabase();


        // getEmojiList must return at least textOffset + 25 entries. textOffset is never assigned in
        // this class, so it stays 0 and the slots show entries 0 to 24. A shorter list throws
        // IndexOutOfBoundsException below.
        flowerTexts = database.getEmojiList();

        // Each entry is cast to CharSequence. An entry of another type would throw
        // ClassCastException here, during onCreate.
        flowerText1.setText((CharSequence) flowerTexts.get(textOffset));
        flowerText2.setText((CharSequence) flowerTexts.get(textOffset + 1));
        flowerText3.setText((CharSequence) flowerTexts.get(textOffset + 2));
        flowerText4.setText((CharSequence) flowerTexts.get(textOffset + 3));
        // Row 5 goes to copyFlowerTextToClipboard, the view bound to R.id.flowerText5.
        copyFlowerTextToClipboard.setText((CharSequence) flowerTexts.get(textOffset + 4));
        flowerText6.setText((CharSequence) flowerTexts.get(textOffset + 5));
        flowerText7.setText((CharSequence) flowerTexts.get(textOffset + 6));
        flowerText8.setText((CharSequence) flowerTexts.get(textOffset + 7));
        flowerText9.setText((CharSequence) flowerTexts.get(textOffset + 8));
        flowerText10.setText((CharSequence) flowerTexts.get(textOffset + 9));
        flowerText11.setText((CharSequence) flowerTexts.get(textOffset + 10));
        flowerText12.setText((CharSequence) flowerTexts.get(textOffset + 11));
        flowerText13.setText((CharSequence) flowerTexts.get(textOffset + 12));
        flowerText14.setText((CharSequence) flowerTexts.get(textOffset + 13));
        flowerText15.setText((CharSequence) flowerTexts.get(textOffset + 14));
        flowerText16.setText((CharSequence) flowerTexts.get(textOffset + 15));
        flowerText17.setText((CharSequence) flowerTexts.get(textOffset + 16));
        flowerText18.setText((CharSequence) flowerTexts.get(textOffset + 17));
        flowerText19.setText((CharSequence) flowerTexts.get(textOffset + 18));
        flowerText20.setText((CharSequence) flowerTexts.get(textOffset + 19));
        flowerText21.setText((CharSequence) flowerTexts.get(textOffset + 20));
        flowerText22.setText((CharSequence) flowerTexts.get(textOffset + 21));
        flowerText23.setText((CharSequence) flowerTexts.get(textOffset + 22));
        flowerText24.setText((CharSequence) flowerTexts.get(textOffset + 23));
        flowerText25.setText((CharSequence) flowerTexts.get(textOffset + 24));

    }

    /**
     * Builds the BillingClient with this activity as PurchasesUpdatedListener and with pending
     * purchases enabled, stores it in the static field, and connects. Only an OK setup result
     * queries the product details. Other results and a later disconnect do nothing, so the
     * purchase views keep whatever listeners they had.
     */
    private void setupBillingClient() {
        billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Product details are fetched only once the connection is ready, because queries
                // on an unconnected client fail.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    queryOwnedPurchases();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    // All fifteen backgrounds take part in the cycle
    private void cycleCardBackground(View v) {
        // The background is applied before the cursor moves, so the first tap uses entry 0.
        // Example: taps one to sixteen use entries 0 to 14, then 0. Saved and shared card images
        // include the background, since these are the same views as cardCanvasN.
        flowerCanvas1.setBackgroundResource(cardBackgrounds[backgroundCursor]);
        flowerCanvas2.setBackgroundResource(cardBackgrounds[backgroundCursor]);
        flowerCanvas3.setBackgroundResource(cardBackgrounds[backgroundCursor]);
        flowerCanvas4.setBackgroundResource(cardBackgrounds[backgroundCursor]);
        flowerCanvas5.setBackgroundResource(cardBackgrounds[backgroundCursor]);
        flowerCanvas6.setBackgroundResource(cardBackgrounds[backgroundCursor]);
        flowerCanvas7.setBackgroundResource(cardBackgrounds[backgroundCursor]);
        flowerCanvas8.setBackgroundResource(cardBackgrounds[backgroundCursor]);
        flowerCanvas9.setBackgroundResource(cardBackgrounds[backgroundCursor]);
        flowerCanvas10.setBackgroundResource(cardBackgrounds[backgroundCursor]);
        flowerCanvas11.setBackgroundResource(cardBackgrounds[backgroundCursor]);
        flowerCanvas12.setBackgroundResource(cardBackgrounds[backgroundCursor]);
        flowerCanvas13.setBackgroundResource(cardBackgrounds[backgroundCursor]);
        flowerCanvas14.setBackgroundResource(cardBackgrounds[backgroundCursor]);
        flowerCanvas15.setBackgroundResource(cardBackgrounds[backgroundCursor]);
        flowerCanvas16.setBackgroundResource(cardBackgrounds[backgroundCursor]);
        flowerCanvas17.setBackgroundResource(cardBackgrounds[backgroundCursor]);
        flowerCanvas18.setBackgroundResource(cardBackgrounds[backgroundCursor]);
        flowerCanvas19.setBackgroundResource(cardBackgrounds[backgroundCursor]);
        flowerCanvas20.setBackgroundResource(cardBackgrounds[backgroundCursor]);
        flowerCanvas21.setBackgroundResource(cardBackgrounds[backgroundCursor]);
        flowerCanvas22.setBackgroundResource(cardBackgrounds[backgroundCursor]);
        flowerCanvas23.setBackgroundResource(cardBackgrounds[backgroundCursor]);
        flowerCanvas24.setBackgroundResource(cardBackgrounds[backgroundCursor]);
        flowerCanvas25.setBackgroundResource(cardBackgrounds[backgroundCursor]);
        // The cursor advances after all 25 views are set, so every card shows the same background.
        backgroundCursor++;
        if (backgroundCursor == cardBackgrounds.length)
        {
        backgroundCursor = 0;
    }
    }

    /**
     * Placeholder listener for purchaseOption1View, kept until product details arrive.
     */
    private static void onEmptyClick(View v) {
    }

    /**
     * Rereads the counter, stage, premium value and ad flags from prefs each time the screen
     * becomes visible, so values written while it was stopped are picked up. onCreate has already
     * read the same keys once.
     */
    @Override
    protected void onStart() {
        super.onStart();
        adsCountPrefs=getSharedPreferences("adscountPref", Context.MODE_PRIVATE);
        adsCountDone = adsCountPrefs.getBoolean("adscountdone",false);
        myPrefs=getSharedPreferences("MyPref",Context.MODE_PRIVATE);
        cardSaveCount = myPrefs.getInt("key",0);
        exitPromptStage = myPrefs.getInt("key1",0);
        premiumPurchased = myPrefs.getInt("key2",0);
        adsPrefs=getSharedPreferences("ads", Context.MODE_PRIVATE);
        adsEnabled = adsPrefs.getBoolean("flag",true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Writes the ads flag off, then shows a non-cancelable dialog. The shareSelected image shares the
     * row's text through shareFlowerText, shareCard shares the rendered card through
     * shareCardImage, and close_selected only closes the dialog.
     */
    public void showSaveOptionsDialog() {
        disableAds();
        // Any exception during dialog setup is printed, and the method returns without a share or
        // save.
        try {
            final android.app.AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.show();
            // setContentView follows show(), as in the other custom dialogs, so the built-in
            // AlertDialog layout does not replace it.
            alertDialog.setContentView(2131427416);
            alertDialog.setCancelable(false);
            ImageView shareCard = alertDialog.findViewById(R.id.shareCard);
            ImageView saveCard = alertDialog.findViewById(R.id.shareSelected);
            ImageView cancelSaveCard = alertDialog.findViewById(R.id.close_selected);
            saveCard.setOnClickListener(v -> onSaveCardClicked(alertDialog, v));
            shareCard.setOnClickListener(v->onShareCardClicked(alertDialog,v));
            cancelSaveCard.setOnClickListener(v->onDialogCancelClicked(alertDialog,v));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Shares the card image of selectedShareIndex, then closes the dialog. The chooser's result
     * returns to onActivityResult with code 2.
     */
    private void onShareCardClicked(AlertDialog alertDialog, View v) {
        shareCardImage();
        alertDialog.dismiss();
    }

    /**
     * Static, since it touches only the dialog. Closing it shares nothing and leaves the counter
     * unchanged.
     */
    private static void onDialogCancelClicked(AlertDialog alertDialog, View v) {
        alertDialog.dismiss();
    }

    /**
     * Shares the row text first, with the counter advancing inside shareFlowerText, and then
     * closes the dialog.
     */
    private void onSaveCardClicked(AlertDialog alertDialog, View v) {
        shareFlowerText();
        alertDialog.dismiss();
    }

    /**
     * Stores 3 under 'key2' when the Task returned from the form allows ad requests, and 0
     * otherwise. A non-zero value makes the positive rate buttons open the store page instead of
     * starting this consent check again.
     */
    private void onSubscriptionStateChanged(Task consentInfo) {
        // The Task from launchReviewFlow succeeds once the review flow has finished, whether or
        // not a review was left, so any completed flow stores 3.
        if (consentInfo.isSuccessful())
        {
            premiumPurchased = 3;
        }
        else
        {
            premiumPurchased = 0;
        }
        // Fetches the prefs again before writing; getSharedPreferences returns the same 'MyPref'
        // file that myPrefs already pointed to.
        myPrefs=getSharedPreferences("MyPref",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=myPrefs.edit();
        editor.putInt("key2",premiumPurchased);
        editor.apply();

    }

    /**
     * A completion listener: a failed update takes the else branch of onConsentChecked.
     */
    public void requestConsentInfo() {
        // ReviewManagerFactory.create returns the Play in-app review manager. requestReviewFlow
        // fetches a ReviewInfo asynchronously, and its answer goes to onConsentChecked.
        ReviewManager consentInformation = ReviewManagerFactory.create(this);
        consentInformation.requestReviewFlow()
                .addOnCompleteListener(result -> onConsentChecked(consentInformation, result));
    }

    /**
     * Handles the answer to requestReviewFlow. A successful request launches the review flow with
     * the ReviewInfo it returned, and the flow's completion goes to onSubscriptionStateChanged. A
     * failed request resets the counter and exitPromptStage to 0, both in fields and in 'key' and
     * 'key1'. It also sets interstitialPending to 2 and premiumPurchased to 0 in memory only,
     * without writing 'key2'.
     */
    private void onConsentChecked(ReviewManager consentInformation, Task result) {
        if (result.isSuccessful()) {
            // getResult of a successful requestReviewFlow Task is the ReviewInfo that
            // launchReviewFlow needs, hence the cast.
            consentInformation.launchReviewFlow(this, (ReviewInfo) result.getResult())
                    .addOnCompleteListener(consentInfo -> onSubscriptionStateChanged(consentInfo));
        }
        else
        {
            premiumPurchased = 0;
            interstitialPending = 2;
            // Resetting to 0 restarts the save/share count, so three more saves or shares bring
            // the counter back to 3.
            cardSaveCount=0;
            myPrefs=getSharedPreferences("MyPref",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor=myPrefs.edit();
            editor.putInt("key",0);
            editor.putInt("key1",0);
            editor.apply();
        }
    }

    private void onShareButtonClicked(View v) {
        shareApp();
    }

    /**
     * The on-screen back button takes the same path as the system back key, including the
     * rate-dialog and interstitial choices.
     */
    private void onBackButtonClicked(View v) {
        onBackPressed();
    }

    /**
     * Sends a fixed promotional text through a chooser. FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET
     * removes the started activity from the task when the task is reset from the launcher. It uses
     * startActivity rather than startActivityForResult, so onActivityResult and the rate dialog
     * are not involved.
     */
    public void shareApp() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Emoji Art Sharing & Copy Paste");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Check out this Emoji Art Sharing application and have fun  .Click the link to download now! \n\n https://play.google.com/store/apps/details?id=com.example.sampleapp");
        startActivity(Intent.createChooser(shareIntent, "Share link!"));
    }

    /**
     * Handlers are wired by view id: ratebtn runs onRatePositiveClicked, rate_button_ingapp runs
     * onRatePositiveAltClicked, no_thanks runs onRateNeverClicked, and rateCancel runs
     * onRateLaterClicked. The dialog is non-cancelable, so it closes only through these handlers.
     */
    public void showRateDialog()
    {
        // Any exception during dialog setup is printed. If it happens after show(), the
        // non-cancelable dialog stays on screen.
        try {
            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.show();
            // setContentView follows show() so the custom layout is not replaced by the built-in
            // one.
            alertDialog.setContentView(2131427412);
            // With cancel disabled, back and outside taps leave the dialog open.
            alertDialog.setCancelable(false);
            final Button rateNever = (Button) alertDialog.findViewById(R.id.rate_button_ingapp);
            final Button rateLater = (Button) alertDialog.findViewById(R.id.no_thanks);
            final Button rateCancel = (Button) alertDialog.findViewById(R.id.rateCancel);
            LinearLayout rate = (LinearLayout)alertDialog.findViewById(R.id.ratebtn);

            rate.setOnClickListener(v -> onRatePositiveClicked(alertDialog, v));
            rateNever.setOnClickListener(v -> onRatePositiveAltClicked(alertDialog, v));
            rateLater.setOnClickListener(v->onRateNeverClicked(alertDialog,v));
            rateCancel.setOnClickListener(v -> onRateLaterClicked(alertDialog, v));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sets interstitialPending to 2 in every case. At counter 3 the dialog closes and 'key' and
     * 'key1' both return to 0, so counting restarts from 0. Otherwise, with exitPromptStage 2, the
     * screen finishes and 'key1' is reset to 0. In any other state the tap changes only
     * interstitialPending and the dialog stays open.
     */
    private void onRateLaterClicked(AlertDialog alertDialog, View v) {
        interstitialPending = 2;
        if (cardSaveCount == 3)
        {
            alertDialog.dismiss();
            cardSaveCount = 0;
            myPrefs=getSharedPreferences("MyPref",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor=myPrefs.edit();
            editor.putInt("key",cardSaveCount);
            editor.putInt("key1",0);
            editor.apply();
        }
        else if(exitPromptStage==2)
        {
            // finish() only schedules the close, so the stage reset, the write and the dismiss
            // below still run.
            finish();
            exitPromptStage=0;
            myPrefs=getSharedPreferences("MyPref",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor=myPrefs.edit();
            editor.putInt("key1",exitPromptStage);
            editor.apply();
            alertDialog.dismiss();
        }
    }

    /**
     * Stores 4 for both the counter and the stage. At 4 the counter steps in the save and share
     * methods no longer match, the cancel handler and onActivityResult skip the rate dialog
     * because they need 3, and onBackPressed skips its rate branches because they need a counter
     * other than 4.
     */
    private void onRateNeverClicked(AlertDialog alertDialog, View v) {
        alertDialog.dismiss();
        cardSaveCount = 4;
        exitPromptStage = 4;
        myPrefs=getSharedPreferences("MyPref",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=myPrefs.edit();
        editor.putInt("key",cardSaveCount);
        editor.putInt("key1",exitPromptStage);
        editor.apply();
    }

    /**
     * Same logic as onRatePositiveClicked. While premiumPurchased is 0 it starts a review request
     * and closes. Any other value stores 4 for counter and stage, as the never button does, and
     * opens storeUrl.
     */
    private void onRatePositiveAltClicked(AlertDialog alertDialog, View v) {
        if (premiumPurchased == 0) {
            interstitialPending = 2;
            requestConsentInfo();
            alertDialog.dismiss();
        } else {
            alertDialog.dismiss();
            cardSaveCount = 4;
            exitPromptStage = 4;
            myPrefs=getSharedPreferences("MyPref",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor=myPrefs.edit();
            editor.putInt("key",cardSaveCount);
            editor.putInt("key1",exitPromptStage);
            editor.apply();
            Uri uri = Uri.parse(storeUrl);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    /**
     * With premiumPurchased 0 the first tap sets interstitialPending to 2, requests an in-app
     * review and closes. The review outcome later stores 3 or 0 under 'key2'. Once it is 3, a
     * later tap stores 4 under 'key' and 'key1' and opens storeUrl in whichever app handles that
     * URL.
     */
    private void onRatePositiveClicked(AlertDialog alertDialog, View v) {
        if (premiumPurchased == 0) {
            interstitialPending = 2;
            requestConsentInfo();
            alertDialog.dismiss();
        } else {
            alertDialog.dismiss();
            cardSaveCount = 4;
            exitPromptStage = 4;
            myPrefs=getSharedPreferences("MyPref",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor=myPrefs.edit();
            editor.putInt("key",cardSaveCount);
            editor.putInt("key1",exitPromptStage);
            editor.apply();
            Uri uri = Uri.parse(storeUrl);
            // ACTION_VIEW on the parsed https URI lets the system pick the app that handles it.
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    /**
     * Advances the shared counter, then shares the row text. Each case 1–25 calls the same
     * sendFlowerText, which reads selectedShareIndex itself. A value outside 1–25 advances the
     * counter but shares nothing.
     */
    public void shareFlowerText()
    {
        if (cardSaveCount==0)
        {
            SharedPreferences.Editor editor=myPrefs.edit();
            editor.putInt("key",1);
            editor.apply();
            cardSaveCount = 1;
        }
        else if(cardSaveCount==1)
        {
            SharedPreferences.Editor editor=myPrefs.edit();
            editor.putInt("key",2);
            editor.apply();
            cardSaveCount = 2;
        }
        else if(cardSaveCount==2)
        {
            // As in saveFlowerImage, reaching 3 sets interstitialPending to 0 so onBackPressed can
            // show the rate dialog once when exitPromptStage is 2.
            interstitialPending=0;
            SharedPreferences.Editor editor=myPrefs.edit();
            editor.putInt("key",3);
            editor.apply();
            cardSaveCount = 3;
        }
        switch (selectedShareIndex)
        {
            case 1:
                sendFlowerText();
                break;
            case 2:
                sendFlowerText();
                break;
            case 3:
                sendFlowerText();
                break;
            case 4:
                sendFlowerText();
                break;
            case 5:
                sendFlowerText();
                break;
            case 6:
                sendFlowerText();
                break;
            case 7:
                sendFlowerText();
                break;
            case 8:
                sendFlowerText();
                break;
            case 9:
                sendFlowerText();
                break;
            case 10:
                sendFlowerText();
                break;
            case 11:
                sendFlowerText();
                break;
            case 12:
                sendFlowerText();
                break;
            case 13:
                sendFlowerText();
                break;
            case 14:
                sendFlowerText();
                break;
            case 15:
                sendFlowerText();
                break;
            case 16:
                sendFlowerText();
                break;
            case 17:
                sendFlowerText();
                break;
            case 18:
                sendFlowerText();
                break;
            case 19:
                sendFlowerText();
                break;
            case 20:
                sendFlowerText();
                break;
            case 21:
                sendFlowerText();
                break;
            case 22:
                sendFlowerText();
                break;
            case 23:
                sendFlowerText();
                break;
            case 24:
                sendFlowerText();
                break;
            case 25:
                sendFlowerText();
                break;
        }

    }

    /**
     * Reads the row text into copiedText, the same field copyToClipboard uses, and sends it as
     * text/plain with shareSubject as the subject. No chooser is used, so the system resolver
     * handles the intent. Request code 2 brings the result to onActivityResult, which may offer
     * the rate dialog.
     */
    private void sendFlowerText() {

        if(selectedShareIndex==1)
        {
            copiedText =  flowerText1.getText().toString();
        }
        else if(selectedShareIndex==2)
        {
            copiedText =  flowerText2.getText().toString();
        }
        else if(selectedShareIndex==3)
        {
            copiedText =  flowerText3.getText().toString();
        }
        else if(selectedShareIndex==4)
        {
            copiedText =  flowerText4.getText().toString();
        }
        else if(selectedShareIndex==5)
        {
            // Index 5 reads copyFlowerTextToClipboard, the TextView bound to R.id.flowerText5.
            copiedText =  copyFlowerTextToClipboard.getText().toString();
        }
        else if(selectedShareIndex==6)
        {
            copiedText =  flowerText6.getText().toString();
        }
        else if(selectedShareIndex==7)
        {
            copiedText =  flowerText7.getText().toString();
        }
        else if(selectedShareIndex==8)
        {
            copiedText =  flowerText8.getText().toString();
        }
        else if(selectedShareIndex==9)
        {
            copiedText =  flowerText9.getText().toString();
        }
        else if(selectedShareIndex==10)
        {
            copiedText =  flowerText10.getText().toString();
        }
        else if(selectedShareIndex==11)
        {
            copiedText =  flowerText11.getText().toString();
        }
        else if(selectedShareIndex==12)
        {
            copiedText =  flowerText12.getText().toString();
        }
        else if(selectedShareIndex==13)
        {
            copiedText =  flowerText13.getText().toString();
        }
        else if(selectedShareIndex==14)
        {
            copiedText =  flowerText14.getText().toString();
        }
        else if(selectedShareIndex==15)
        {
            copiedText =  flowerText15.getText().toString();
        }
        else if(selectedShareIndex==16)
        {
            copiedText =  flowerText16.getText().toString();
        }
        else if(selectedShareIndex==17)
        {
            copiedText =  flowerText17.getText().toString();
        }
        else if(selectedShareIndex==18)
        {
            copiedText =  flowerText18.getText().toString();
        }
        else if(selectedShareIndex==19)
        {
            copiedText =  flowerText19.getText().toString();
        }
        else if(selectedShareIndex==20)
        {
            copiedText =  flowerText20.getText().toString();
        }
        else if(selectedShareIndex==21)
        {
            copiedText =  flowerText21.getText().toString();
        }
        else if(selectedShareIndex==22)
        {
            copiedText =  flowerText22.getText().toString();
        }
        else if(selectedShareIndex==23)
        {
            copiedText =  flowerText23.getText().toString();
        }
        else if(selectedShareIndex==24)
        {
            copiedText =  flowerText24.getText().toString();
        }
        else if(selectedShareIndex==25)
        {
            copiedText =  flowerText25.getText().toString();
        }
        final Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, ""+copiedText);
        startActivityForResult(sharingIntent,2);
    }

    /**
     * Captures the rendered card of selectedShareIndex from its drawing cache and shares it as an
     * image file through a FileProvider URI. The storage path depends on the API level. From API
     * 29 a PNG is written to Pictures/my_images/Card.png in the app's own external folder and is
     * overwritten on each share. Below that a JPEG is written to the root of external storage.
     * Both branches start a chooser with request code 2 and then free the drawing caches.
     */
    public void shareCardImage()
    {
        if (cardSaveCount==0)
        {
            SharedPreferences.Editor editor=myPrefs.edit();
            editor.putInt("key",1);
            editor.apply();
            cardSaveCount = 1;
        }
        else if(cardSaveCount==1)
        {
            SharedPreferences.Editor editor=myPrefs.edit();
            editor.putInt("key",2);
            editor.apply();
            cardSaveCount = 2;
        }
        else if(cardSaveCount==2)
        {
            // Reaching 3 sets interstitialPending to 0, as in the other two counter steps.
            interstitialPending=0;
            SharedPreferences.Editor editor=myPrefs.edit();
            editor.putInt("key",3);
            editor.apply();
            cardSaveCount = 3;
        }
        Bitmap imageBitmap = null;
        // setDrawingCacheEnabled comes before getDrawingCache so the view builds a cached bitmap.
        // getDrawingCache can return null, for example for a view with no size; the null checks
        // below then leave an empty file.
        switch (selectedShareIndex) {
            case 1:
                flowerCanvas1.setDrawingCacheEnabled(true);
                imageBitmap = flowerCanvas1.getDrawingCache();
                break;
            case 2:
                flowerCanvas2.setDrawingCacheEnabled(true);
                imageBitmap = flowerCanvas2.getDrawingCache();
                break;
            case 3:
                flowerCanvas3.setDrawingCacheEnabled(true);
                imageBitmap = flowerCanvas3.getDrawingCache();
                break;
            case 4:
                flowerCanvas4.setDrawingCacheEnabled(true);
                imageBitmap = flowerCanvas4.getDrawingCache();
                break;
            case 5:
                flowerCanvas5.setDrawingCacheEnabled(true);
                imageBitmap = flowerCanvas5.getDrawingCache();
                break;
            case 6:
                flowerCanvas6.setDrawingCacheEnabled(true);
                imageBitmap = flowerCanvas6.getDrawingCache();
                break;
            case 7:
                flowerCanvas7.setDrawingCacheEnabled(true);
                imageBitmap = flowerCanvas7.getDrawingCache();
                break;
            case 8:
                flowerCanvas8.setDrawingCacheEnabled(true);
                imageBitmap = flowerCanvas8.getDrawingCache();
                break;
            case 9:
                flowerCanvas9.setDrawingCacheEnabled(true);
                imageBitmap = flowerCanvas9.getDrawingCache();
                break;
            case 10:
                flowerCanvas10.setDrawingCacheEnabled(true);
                imageBitmap = flowerCanvas10.getDrawingCache();
                break;
            case 11:
                flowerCanvas11.setDrawingCacheEnabled(true);
                imageBitmap = flowerCanvas11.getDrawingCache();
                break;
            case 12:
                flowerCanvas12.setDrawingCacheEnabled(true);
                imageBitmap = flowerCanvas12.getDrawingCache();
                break;
            case 13:
                flowerCanvas13.setDrawingCacheEnabled(true);
                imageBitmap = flowerCanvas13.getDrawingCache();
                break;
            case 14:
                flowerCanvas14.setDrawingCacheEnabled(true);
                imageBitmap = flowerCanvas14.getDrawingCache();
                break;
            case 15:
                flowerCanvas15.setDrawingCacheEnabled(true);
                imageBitmap = flowerCanvas15.getDrawingCache();
                break;
            case 16:
                flowerCanvas16.setDrawingCacheEnabled(true);
                imageBitmap = flowerCanvas16.getDrawingCache();
                break;
            case 17:
                flowerCanvas17.setDrawingCacheEnabled(true);
                imageBitmap = flowerCanvas17.getDrawingCache();
                break;
            case 18:
                flowerCanvas18.setDrawingCacheEnabled(true);
                imageBitmap = flowerCanvas18.getDrawingCache();
                break;
            case 19:
                flowerCanvas19.setDrawingCacheEnabled(true);
                imageBitmap = flowerCanvas19.getDrawingCache();
                break;
            case 20:
                flowerCanvas20.setDrawingCacheEnabled(true);
                imageBitmap = flowerCanvas20.getDrawingCache();
                break;
            case 21:
                flowerCanvas21.setDrawingCacheEnabled(true);
                imageBitmap = flowerCanvas21.getDrawingCache();
                break;
            case 22:
                flowerCanvas22.setDrawingCacheEnabled(true);
                imageBitmap = flowerCanvas22.getDrawingCache();
                break;
            case 23:
                flowerCanvas23.setDrawingCacheEnabled(true);
                imageBitmap = flowerCanvas23.getDrawingCache();
                break;
            case 24:
                flowerCanvas24.setDrawingCacheEnabled(true);
                imageBitmap = flowerCanvas24.getDrawingCache();
                break;
            case 25:
                flowerCanvas25.setDrawingCacheEnabled(true);
                imageBitmap = flowerCanvas25.getDrawingCache();
                break;
        }
        // Build.VERSION_CODES.Q is API 29, so API 29 takes this app-folder path even though
        // onClick also ran its permission check for that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // getExternalFilesDir is app-specific storage that needs no storage permission, and
            // its files are removed with the app.
            File pictures = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "my_images");
            pictures.mkdirs();
            File texture = new File(pictures, "Card.png");
            try {
                FileOutputStream out = new FileOutputStream(texture);
                if (imageBitmap != null) {
                    // PNG is lossless, so the quality value 100 is ignored.
                    imageBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                out.flush();
                out.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The authority is the package name plus '.provider'. getUriForFile throws
            // IllegalArgumentException if no provider with that authority covers the file's
            // folder.
            Uri cardImageUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", texture);
            Intent intent = new Intent(Intent.ACTION_SEND);
            // The read grant lets the receiving app open the content URI without any storage
            // permission of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_STREAM, cardImageUri);
            intent.setType("image/png");
            startActivityForResult(Intent.createChooser(intent, "Share Image Via:"), 2);
            // The image is already in the file by now, so the cached bitmaps can be freed while
            // the chooser is open.
            clearCardDrawingCaches();
        } else {
            File extstore = Environment.getExternalStorageDirectory();
            File f = new File(extstore.getAbsolutePath());
            // The name is fixed: '' + 'Flower Emoji Art' + 1 + '.jpeg' concatenates to 'Flower
            // Emoji Art1.jpeg', so each share overwrites the last.
            f = new File(f, "" + "Flower Emoji Art" + 1 + ".jpeg");
            Intent shareIntent = null;
            try {
                shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                currentImageStream = new FileOutputStream(f);
                if (imageBitmap != null) {
                    // JPEG quality 60 here, against 90 in saveFlowerImage, which gives a smaller
                    // file.
                    imageBitmap.compress(Bitmap.CompressFormat.JPEG, 60, currentImageStream);
                }
                currentImageStream.flush();
                currentImageStream.close();
                // This branch passes a fixed authority string. getUriForFile throws
                // IllegalArgumentException if no provider with that authority covers the external
                // storage root.
                Uri teValue = FileProvider.getUriForFile(this, "com.prodatadoctor.EmojiArt.provider", f);
                shareIntent.putExtra(Intent.EXTRA_STREAM, teValue);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                startActivityForResult(Intent.createChooser(shareIntent, "share Via"), 2);
                clearCardDrawingCaches();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // Clears the stored ads flag
    public void disableAds() {
        // Called by saveFlowerImage and showSaveOptionsDialog. Only the 'flag' entry and
        // adsEnabled change; paymentChecked, which decides whether onCreate loads ads, is left as
        // it is.
        SharedPreferences.Editor editor = adsPrefs.edit();
        editor.putBoolean("flag", false);
        editor.apply();
        adsEnabled = false;
    }
}
