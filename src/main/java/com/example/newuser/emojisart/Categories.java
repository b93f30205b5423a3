/*
 * Shows the emoji category menu, tracks the remove-ads purchase, and shows banner and native ads
 * based on that state. onCreate reads the saved preferences, starts a billing connection, wires
 * every category tile and button, and loads ads only while the payment flag "check" is still true.
 * Billing runs as a chain: initBilling connects, queryPurchases asks for the "stop.ads" product,
 * bindPurchaseButton arms the purchase button, buyRemoveAds launches the flow, and
 * onPurchasesUpdated records the result and consumes each purchase. Each category opener steps a
 * shared "key1" counter in "MyPref" and sets CategorySelection.current before starting its screen.
 */
package com.example.newuser.emojisart;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.example.newuser.emojisart.ContactUs.Choose_Bussiness_support;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import selection.CategorySelection;

public class Categories extends Activity implements PurchasesUpdatedListener {
    LinearLayout adsContainerLayout;
    SharedPreferences adsCountPrefs;
    /**
     * Mirrors the "adscountdone" flag from "adscountPref", with false as the default. It is
     * reloaded in both onCreate and onStart.
     */
    boolean adsCountDone = false;
    /**
     * Boxed copy of the payment "check" flag: true means ads are loaded. onPurchasesUpdated and
     * onConsumeResult set it to false.
     */
    Boolean adsEnabled;
    SharedPreferences adsPrefs;
    /**
     * Copy of the "flag" value from the "ads" file, defaulting to true; it is reloaded in onStart.
     */
    Boolean adsFlag;
    ImageView aboutButton;
    LinearLayout animalsButton;
    AdView bannerAd;
    LinearLayout birthdayButton;
    SharedPreferences appPrefs;

    LinearLayout daysButton;
    FrameLayout adContainer;

    LinearLayout flowerButton;
    LinearLayout foodButton;
    LinearLayout funButton;
    LinearLayout girlsButton;
    LinearLayout goodMorningButton;
    LinearLayout goodNightButton;
    LinearLayout heartButton;

    LinearLayout loveButton;

    LinearLayout missYouButton;
    /**
     * Set to 0 when ads are enabled and a network is active, and to 2 otherwise. onCreate and
     * onStart recompute it.
     */
    int adMode = 0;
    /**
     * Public static screen width in pixels, overwritten from the default display each time
     * onCreate runs.
     */
    public static int screenWidth;
    String appName;
    LinearLayout nativeAdLayout;
    ImageView purchaseButton;
    private final AtomicBoolean billingInProgress = new AtomicBoolean(false);
    SharedPreferences paymentPrefs;
    LinearLayout otherEmojiButton;
    LinearLayout sportsButton;
    LinearLayout smsButton;

    /**
     * Static client replaced on each initBilling. buyRemoveAds, queryPurchases and consumePurchase
     * all use whichever client was built last.
     */
    public static BillingClient billingClient;
    /**
     * Whole seconds left on the countdown, rounded up while ticking and set to 0 when the timer
     * finishes.
     */
    public static long countdownSeconds;
    static CountDownTimer countdownTimer;
    /**
     * Value of "key1" as read at the last onCreate or onStart. The category openers branch on it.
     */
    int savedKey1;
    /**
     * Loaded from "key" and then overwritten by each category opener with the new "key1" value it
     * wrote.
     */
    int savedKey;
    /**
     * Loaded from "key2" only in onStart.
     */
    int savedKey2;


    /**
     * Buys only the first product in the list. Any exception, such as an empty list, is printed
     * and swallowed, so the tap does nothing. The launch result code is not used here; the outcome
     * arrives later in onPurchasesUpdated.
     */
    private void buyRemoveAds(List<SkuDetails> skuDetails, View v) {
        try {
            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails.get(0))
                    .build();
            billingClient.launchBillingFlow(this, flowParams).getResponseCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Arms the purchase button only when the details query returned response code 0 (OK) with a
     * non-null list. Otherwise the button keeps the no-op listener set in onCreate.
     */
    private void bindPurchaseButton(BillingResult result, List<SkuDetails> details) {
        if (result.getResponseCode() != 0 || details == null) {
            return;
        }
        final Categories categories = this;
        purchaseButton.setOnClickListener(v -> categories.buyRemoveAds(details, v));
    }

    /**
     * Listener for the purchase button before product details arrive, so early taps have no
     * effect.
     */
    private static void noOp(View v) {
    }

    private void openAboutus(View v) {
        startActivity(new Intent(this, Aboutus.class));
    }

    /**
     * Steps the "key1" counter: 0 becomes 1, 1 becomes 2, and 2 or more is left unchanged. The new
     * value is written to prefs and to savedKey. savedKey1 only changes when onStart reloads it.
     * Example: on a fresh install, the first tap writes 1. Returning from the screen runs onStart,
     * which reads 1, so the next tap writes 2. Taps after that write nothing.
     */
    private void openGoodNight(View v) {
        int current = savedKey1;
        if (current == 0) {
            SharedPreferences.Editor editor = appPrefs.edit();
            editor.putInt("key1", 1);
            editor.apply();
            savedKey = 1;
        } else if (current == 1) {
            SharedPreferences.Editor editor = appPrefs.edit();
            editor.putInt("key1", 2);
            editor.apply();
            savedKey = 2;
        }
        // Set before startActivity, so the static already holds "good_night" when the new screen
        // is created.
        CategorySelection.current = "good_night";
        startActivity(new Intent(this, Good_night.class));
    }

    /**
     * Same "key1" step as openGoodNight, then selects "heart" and opens Heart.
     */
    private void openHeart(View v) {
        int current = savedKey1;
        if (current == 0) {
            SharedPreferences.Editor editor = appPrefs.edit();
            editor.putInt("key1", 1);
            editor.apply();
            savedKey = 1;
        } else if (current == 1) {
            SharedPreferences.Editor editor = appPrefs.edit();
            editor.putInt("key1", 2);
            editor.apply();
            savedKey = 2;
        }
        CategorySelection.current = "heart";
        startActivity(new Intent(this, Heart.class));
    }

    /**
     * Same "key1" step, then selects "love" and opens Love.
     */
    private void openLove(View v) {
        int current = savedKey1;
        if (current == 0) {
            SharedPreferences.Editor editor = appPrefs.edit();
            editor.putInt("key1", 1);
            editor.apply();
            savedKey = 1;
        } else if (current == 1) {
            SharedPreferences.Editor editor = appPrefs.edit();
            editor.putInt("key1", 2);
            editor.apply();
            savedKey = 2;
        }
        CategorySelection.current = "love";
        startActivity(new Intent(this, Love.class));
    }

    /**
     * Same "key1" step, then selects "missyou" and opens Missyou.
     */
    private void openMissYou(View v) {
        int current = savedKey1;
        if (current == 0) {
            SharedPreferences.Editor editor = appPrefs.edit();
            editor.putInt("key1", 1);
            editor.apply();
            savedKey = 1;
        } else if (current == 1) {
            SharedPreferences.Editor editor = appPrefs.edit();
            editor.putInt("key1", 2);
            editor.apply();
            savedKey = 2;
        }
        CategorySelection.current = "missyou";
        startActivity(new Intent(this, Missyou.class));
    }

    /**
     * Same "key1" step, then selects "sms" and opens Sms.
     */
    private void openSms(View v) {
        int current = savedKey1;
        if (current == 0) {
            SharedPreferences.Editor editor = appPrefs.edit();
            editor.putInt("key1", 1);
            editor.apply();
            savedKey = 1;
        } else if (current == 1) {
            SharedPreferences.Editor editor = appPrefs.edit();
            editor.putInt("key1", 2);
            editor.apply();
            savedKey = 2;
        }
        CategorySelection.current = "sms";
        startActivity(new Intent(this, Sms.class));
    }

    /**
     * Same "key1" step, then selects "sports" and opens Sports.
     */
    private void openSports(View v) {
        int current = savedKey1;
        if (current == 0) {
            SharedPreferences.Editor editor = appPrefs.edit();
            editor.putInt("key1", 1);
            editor.apply();
            savedKey = 1;
        } else if (current == 1) {
            SharedPreferences.Editor editor = appPrefs.edit();
            editor.putInt("key1", 2);
            editor.apply();
            savedKey = 2;
        }
        CategorySelection.current = "sports";
        startActivity(new Intent(this, Sports.class));
    }

    /**
     * Same "key1" step, then selects "otheremoji" and opens OtherEmoji.
     */
    private void openOtherEmoji(View v) {
        int current = savedKey1;
        if (current == 0) {
            SharedPreferences.Editor editor = appPrefs.edit();
            editor.putInt("key1", 1);
            editor.apply();
            savedKey = 1;
        } else if (current == 1) {
            SharedPreferences.Editor editor = appPrefs.edit();
            editor.putInt("key1", 2);
            editor.apply();
            savedKey = 2;
        }
        CategorySelection.current = "otheremoji";
        startActivity(new Intent(this, OtherEmoji.class));
    }

    private void openBusinessSupport(View v) {
        startActivity(new Intent(this, Choose_Bussiness_support.class));
    }

    /**
     * Same "key1" step. The intent is built before the selection is set, but both happen before
     * startActivity, so the order between them has no effect.
     */
    private void openAnimals(View v) {
        int current = savedKey1;
        if (current == 0) {
            SharedPreferences.Editor editor = appPrefs.edit();
            editor.putInt("key1", 1);
            editor.apply();
            savedKey = 1;
        } else if (current == 1) {
            SharedPreferences.Editor editor = appPrefs.edit();
            editor.putInt("key1", 2);
            editor.apply();
            savedKey = 2;
        }
        Intent intent = new Intent(this, Animals.class);
        CategorySelection.current = "animal";
        startActivity(intent);
    }

    /**
     * Same "key1" step, then selects "birthday" and opens Birthday.
     */
    private void openBirthday(View v) {
        int current = savedKey1;
        if (current == 0) {
            SharedPreferences.Editor editor = appPrefs.edit();
            editor.putInt("key1", 1);
            editor.apply();
            savedKey = 1;
        } else if (current == 1) {
            SharedPreferences.Editor editor = appPrefs.edit();
            editor.putInt("key1", 2);
            editor.apply();
            savedKey = 2;
        }
        CategorySelection.current = "birthday";
        startActivity(new Intent(this, Birthday.class));
    }

    /**
     * Same "key1" step, then selects "days" and opens Days.
     */
    private void openDays(View v) {
        int current = savedKey1;
        if (current == 0) {
            SharedPreferences.Editor editor = appPrefs.edit();
            editor.putInt("key1", 1);
            editor.apply();
            savedKey = 1;
        } else if (current == 1) {
            SharedPreferences.Editor editor = appPrefs.edit();
            editor.putInt("key1", 2);
            editor.apply();
            savedKey = 2;
        }
        CategorySelection.current = "days";
        startActivity(new Intent(this, Days.class));
    }

    /**
     * Same "key1" step, then selects "flowers" (plural) and opens Flower.
     */
    private void openFlower(View v) {
        int current = savedKey1;
        if (current == 0) {
            SharedPreferences.Editor editor = appPrefs.edit();
            editor.putInt("key1", 1);
            editor.apply();
            savedKey = 1;
        } else if (current == 1) {
            SharedPreferences.Editor editor = appPrefs.edit();
            editor.putInt("key1", 2);
            editor.apply();
            savedKey = 2;
        }
        CategorySelection.current = "flowers";
        startActivity(new Intent(this, Flower.class));
    }

    /**
     * Same "key1" step, then selects "food" and opens Food.
     */
    private void openFood(View v) {
        int current = savedKey1;
        if (current == 0) {
            SharedPreferences.Editor editor = appPrefs.edit();
            editor.putInt("key1", 1);
            editor.apply();
            savedKey = 1;
        } else if (current == 1) {
            SharedPreferences.Editor editor = appPrefs.edit();
            editor.putInt("key1", 2);
            editor.apply();
            savedKey = 2;
        }
        CategorySelection.current = "food";
        startActivity(new Intent(this, Food.class));
    }

    /**
     * Same "key1" step, then selects "fun" and opens Fun.
     */
    private void openFun(View v) {
        int current = savedKey1;
        if (current == 0) {
            SharedPreferences.Editor editor = appPrefs.edit();
            editor.putInt("key1", 1);
            editor.apply();
            savedKey = 1;
        } else if (current == 1) {
            SharedPreferences.Editor editor = appPrefs.edit();
            editor.putInt("key1", 2);
            editor.apply();
            savedKey = 2;
        }
        CategorySelection.current = "fun";
        startActivity(new Intent(this, Fun.class));
    }

    /**
     * Same "key1" step, then selects "girl" (singular) and opens Girls.
     */
    private void openGirls(View v) {
        int current = savedKey1;
        if (current == 0) {
            SharedPreferences.Editor editor = appPrefs.edit();
            editor.putInt("key1", 1);
            editor.apply();
            savedKey = 1;
        } else if (current == 1) {
            SharedPreferences.Editor editor = appPrefs.edit();
            editor.putInt("key1", 2);
            editor.apply();
            savedKey = 2;
        }
        CategorySelection.current = "girl";
        startActivity(new Intent(this, Girls.class));
    }

    /**
     * Same "key1" step, then selects "good_morning" and opens Good_morning.
     */
    private void openGoodMorning(View v) {
        int current = savedKey1;
        if (current == 0) {
            SharedPreferences.Editor editor = appPrefs.edit();
            editor.putInt("key1", 1);
            editor.apply();
            savedKey = 1;
        } else if (current == 1) {
            SharedPreferences.Editor editor = appPrefs.edit();
            editor.putInt("key1", 2);
            editor.apply();
            savedKey = 2;
        }
        CategorySelection.current = "good_morning";
        startActivity(new Intent(this, Good_morning.class));
    }

    /**
     * Builds a client with pending purchases enabled and this activity as the purchase listener,
     * then connects. The product query starts only when setup returns code 0. A disconnect is not
     * retried, so no new query happens until onCreate runs again.
     */
    private void initBilling() {
        BillingClient build = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)
                .build();
        billingClient = build;
        build.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == 0) {
                    Categories.this.queryPurchases();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Starts a 60-second timer that ticks once per second and stores it in the static field.
     * onTick rounds up by adding 1 to the truncated seconds: 59,500 ms gives 59 + 1 = 60, and 400
     * ms gives 0 + 1 = 1. onFinish then sets 0.
     */
    public static void startCountdown() {
        CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Categories.countdownSeconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) + 1;
                Log.e("Abc", "Time:-" + Categories.countdownSeconds);
            }

            @Override
            public void onFinish() {
                Categories.countdownSeconds = 0;
            }
        };
        countdownTimer = countDownTimer;
        countDownTimer.start();
    }

    /**
     * "connectivity" is Context.CONNECTIVITY_SERVICE. This returns true whenever any active
     * network is reported, which does not prove internet access.
     */
    private boolean isNetworkAvailable() {
        return ((ConnectivityManager) getSystemService("connectivity")).getActiveNetworkInfo() != null;
    }

    /**
     * Runs when consumption of a purchase completes. On code 0 it clears the payment flag and
     * adsEnabled, the same state a successful purchase sets. The token argument is not used.
     */
    private void onConsumeResult(BillingResult billingResult, String purchaseToken) {
        Log.i("stop", billingResult.getDebugMessage());
        if (billingResult.getResponseCode() == 0) {
            SharedPreferences.Editor editor = paymentPrefs.edit();
            editor.putBoolean("check", false);
            editor.apply();
            adsEnabled = false;
        }
    }

    /**
     * Despite its name, this queries product details, not owned purchases. It asks for the single
     * in-app product "stop.ads" and routes the result to bindPurchaseButton.
     */
    public void queryPurchases() {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("stop.ads");
        SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
        builder.setSkusList(arrayList).setType("inapp");
        final Categories categories = this;
        billingClient.querySkuDetailsAsync(builder.build(), (billingResult, list) -> categories.bindPurchaseButton(billingResult, list));
    }

    /**
     * Code 0 (OK): records the purchase, then finishes and restarts this screen so the new
     * instance reads check=false and skips every ad. After that it consumes each returned
     * purchase. finish() does not stop this method, so the loop still runs.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List list) {
        if (billingResult.getResponseCode() == 0) {
            SharedPreferences.Editor editor = paymentPrefs.edit();
            editor.putBoolean("check", false);
            editor.apply();
            adsEnabled = false;
            finish();
            startActivity(new Intent(getApplicationContext(), Categories.class));
            if (list != null) {
                for (Purchase purchase : (List<Purchase>) list) {
                    consumePurchase(purchase);
                }
                return;
            }
            return;
        }
        // Code 1 is a user cancel and is only logged. Code 7 means the item is already owned, so
        // the flag is cleared without a restart. Any other code changes nothing.
        if (billingResult.getResponseCode() == 1) {
            Log.d("msg", "loadAllSKUs: cancel");
        } else if (billingResult.getResponseCode() == 7) {
            SharedPreferences.Editor editor2 = paymentPrefs.edit();
            editor2.putBoolean("check", false);
            editor2.apply();
            adsEnabled = false;
        }
    }

    /**
     * super is not called, so this activity is not finished. WelcomeScreen is started on top of it
     * with adState set to 2.
     */
    @Override
    public void onBackPressed() {
        WelcomeScreen.adState = 2;
        Intent intent = new Intent(this, WelcomeScreen.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories);
        // Mode 0 is MODE_PRIVATE for every preference file opened here.
        adsCountPrefs = getSharedPreferences("adscountPref", 0);
        adsCountDone = adsCountPrefs.getBoolean("adscountdone", false);
        appName = getString(R.string.app_name);
        // Started early so product details can arm the purchase button while the rest of the
        // screen is set up.
        initBilling();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        nativeAdLayout = (LinearLayout) findViewById(R.id.native_ad_layout);
        adsContainerLayout = (LinearLayout) findViewById(R.id.adsLayout);
        adsPrefs = getSharedPreferences("ads", 0);
        adsFlag = Boolean.valueOf(adsPrefs.getBoolean("flag", true));
        paymentPrefs = getSharedPreferences("payment", 0);
        // A missing "check" key counts as true, so ads stay on until a purchase or an owned item
        // writes false.
        Boolean valueOf = Boolean.valueOf(paymentPrefs.getBoolean("check", true));
        adsEnabled = valueOf;
        if (!valueOf.booleanValue()) {
            adMode = 2;
        } else {
            adMode = 0;
        }
        // The network check sets adMode last: 0 with an active network, 2 without one.
        if (isNetworkAvailable()) {
            adMode = 0;
        } else {
            adMode = 2;
        }
        appPrefs = getSharedPreferences("MyPref", 0);
        savedKey = appPrefs.getInt("key", 0);
        savedKey1 = appPrefs.getInt("key1", 0);
        aboutButton = (ImageView) findViewById(R.id.about_btn);
        purchaseButton = (ImageView) findViewById(R.id.purchase_btn);
        final Categories categories = this;
        // Keeps the button inert until bindPurchaseButton replaces this listener.
        purchaseButton.setOnClickListener(v -> noOp(v));
        animalsButton = (LinearLayout) findViewById(R.id.animal_img);
        birthdayButton = (LinearLayout) findViewById(R.id.birthday_img);
        daysButton = (LinearLayout) findViewById(R.id.days_img);
        flowerButton = (LinearLayout) findViewById(R.id.flowers_img);
        foodButton = (LinearLayout) findViewById(R.id.food_img);
        funButton = (LinearLayout) findViewById(R.id.fun_img);
        girlsButton = (LinearLayout) findViewById(R.id.girl_img);
        goodMorningButton = (LinearLayout) findViewById(R.id.good_morning_img);
        goodNightButton = (LinearLayout) findViewById(R.id.good_night_img);
        heartButton = (LinearLayout) findViewById(R.id.heart_img);
        loveButton = (LinearLayout) findViewById(R.id.love_img);
        missYouButton = (LinearLayout) findViewById(R.id.missyou_img);
        smsButton = (LinearLayout) findViewById(R.id.sms_img);
        sportsButton = (LinearLayout) findViewById(R.id.sports_img);
        otherEmojiButton = (LinearLayout) findViewById(R.id.otheremoji_img);
        aboutButton.setOnClickListener(v -> categories.openAboutus(v));
        animalsButton.setOnClickListener(v -> categories.openAnimals(v));
        birthdayButton.setOnClickListener(v -> categories.openBirthday(v));
        daysButton.setOnClickListener(v -> categories.openDays(v));
        flowerButton.setOnClickListener(v -> categories.openFlower(v));
        foodButton.setOnClickListener(v -> categories.openFood(v));
        funButton.setOnClickListener(v -> categories.openFun(v));
        girlsButton.setOnClickListener(v -> categories.openGirls(v));
        goodMorningButton.setOnClickListener(v -> categories.openGoodMorning(v));
        goodNightButton.setOnClickListener(v -> categories.openGoodNight(v));
        heartButton.setOnClickListener(v -> categories.openHeart(v));
        loveButton.setOnClickListener(v -> categories.openLove(v));
        missYouButton.setOnClickListener(v -> categories.openMissYou(v));
        smsButton.setOnClickListener(v -> categories.openSms(v));
        sportsButton.setOnClickListener(v -> categories.openSports(v));
        otherEmojiButton.setOnClickListener(v -> categories.openOtherEmoji(v));
        findViewById(R.id.btn_support).setOnClickListener(v -> categories.openBusinessSupport(v));
        // The ads SDK is initialized before any banner or native request below.
        MobileAds.initialize(categories);
        // The whole ad block is skipped when ads are disabled, so bannerAd and adContainer stay
        // null for this instance.
        if (adsEnabled.booleanValue()) {
            bannerAd = (AdView) findViewById(R.id.bannerViewID);
            // The banner stays hidden until its listener reports a loaded ad, so a failed load
            // leaves no blank space.
            bannerAd.setVisibility(View.GONE);
            AdRequest adRequest = new AdRequest.Builder().build();
            bannerAd.loadAd(adRequest);
            bannerAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Shows both the banner and its surrounding container, since either could be
                    // hidden in the layout.
                    Categories.this.bannerAd.setVisibility(View.VISIBLE);
                    Categories.this.adsContainerLayout.setVisibility(View.VISIBLE);
                }
            });
            adContainer = (FrameLayout) findViewById(R.id.adFrameLayout);
            // A cached native ad is shown immediately with no new request. Otherwise the callback
            // shows the new ad or hides the native layout on failure.
            if (NativeAdManager.cachedAd != null) {
                NativeAdManager.showAd(getApplication(), adContainer, nativeAdLayout, NativeAdManager.cachedAd);
            } else {
                NativeAdManager.requestAd(getApplication(), new NativeAdManager.NativeAdCallback() {
                    @Override
                    public void onAdLoaded(NativeAd ad) {
                        NativeAdManager.showAd(getApplication(), adContainer, nativeAdLayout, ad);
                    }

                    @Override
                    public void onAdFailed() {
                        nativeAdLayout.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    /**
     * Reloads every preference so changes made in other screens, or by a purchase, apply when this
     * screen returns. Unlike onCreate, it also loads "key2" and sets adMode to 2 when either ads
     * are off or there is no network.
     */
    @Override
    protected void onStart() {
        super.onStart();
        adsCountPrefs = getSharedPreferences("adscountPref", 0);
        adsCountDone = adsCountPrefs.getBoolean("adscountdone", false);
        appPrefs = getSharedPreferences("MyPref", 0);
        savedKey = appPrefs.getInt("key", 0);
        savedKey1 = appPrefs.getInt("key1", 0);
        savedKey2 = appPrefs.getInt("key2", 0);
        adsPrefs = getSharedPreferences("ads", 0);
        adsFlag = Boolean.valueOf(adsPrefs.getBoolean("flag", true));
        paymentPrefs = getSharedPreferences("payment", 0);
        Boolean valueOf = Boolean.valueOf(paymentPrefs.getBoolean("check", true));
        adsEnabled = valueOf;
        if (!valueOf.booleanValue() || !isNetworkAvailable()) {
            adMode = 2;
        } else {
            adMode = 0;
        }
    }

    /**
     * Only purchase state 1 (PURCHASED) is consumed. Pending purchases are skipped here. Consuming
     * makes "stop.ads" buyable again, and onConsumeResult records the outcome.
     */
    void consumePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == 1) {
            ConsumeParams consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();
            ConsumeResponseListener listener = (billingResult, token) -> onConsumeResult(billingResult, token);
            billingClient.consumeAsync(consumeParams, listener);
        }
    }
}
