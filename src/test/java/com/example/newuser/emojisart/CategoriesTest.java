/*
 * Robolectric tests for Categories: its tiles, the open counter kept in "MyPref", the about and
 * support buttons, the remove-ads purchase, the ad panels, Back to WelcomeScreen, and the static
 * countdown. Each test opens Categories through WelcomeScreen's Start button, as the app does, and
 * resets the static state first.
 */
package com.example.newuser.emojisart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.example.newuser.emojisart.ContactUs.Choose_Bussiness_support;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import selection.CategorySelection;

@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {

    /**
     * Static fields live on from one test to the next in the same run, so each test starts with no
     * ad state, no cached ad and no category.
     */
    @Before
    public void resetStatics() {
        WelcomeScreen.adState = 0;
        NativeAdManager.cachedAd = null;
        CategorySelection.current = null;
    }

    @Test
    public void eachTileOpensItsScreenWithItsCategory() {
        // Each row gives a tile id, the screen it must open, and the category it must store.
        Object[][] tiles = {
                {R.id.animal_img, Animals.class, "animal"}, {R.id.birthday_img, Birthday.class, "birthday"},
                {R.id.days_img, Days.class, "days"}, {R.id.flowers_img, Flower.class, "flowers"},
                {R.id.food_img, Food.class, "food"}, {R.id.fun_img, Fun.class, "fun"},
                {R.id.girl_img, Girls.class, "girl"}, {R.id.good_morning_img, Good_morning.class, "good_morning"},
                {R.id.good_night_img, Good_night.class, "good_night"}, {R.id.heart_img, Heart.class, "heart"},
                {R.id.love_img, Love.class, "love"}, {R.id.missyou_img, Missyou.class, "missyou"},
                {R.id.sms_img, Sms.class, "sms"}, {R.id.sports_img, Sports.class, "sports"},
                {R.id.otheremoji_img, OtherEmoji.class, "otheremoji"}};
        Categories categories = CategoryScreens.openCategories();
        for (Object[] tile : tiles) {
            Intent next = CategoryScreens.clickAndGetStarted(categories, (Integer) tile[0]);
            assertEquals(((Class<?>) tile[1]).getName(), next.getComponent().getClassName());
            // The category is set by the click, before the screen is started.
            assertEquals(tile[2], CategorySelection.current);
        }
    }

    @Test
    public void tilesStepTheOpenCounterUpToTwo() {
        // Opening Categories alone does not change the counter; only the tile clicks below do.
        SharedPreferences prefs = CategoryScreens.openCategories().getSharedPreferences("MyPref", 0);
        // The first click gives 1, the second 2, and a third stays at 2, so the counter stops at
        // two.
        int[] expected = {1, 2, 2};
        for (int step : expected) {
            Categories categories = CategoryScreens.openCategories();
            CategoryScreens.clickAndGetStarted(categories, R.id.heart_img);
            assertEquals(step, prefs.getInt("key1", 0));
        }
    }

    @Test
    public void aboutAndSupportOpenTheirScreens() {
        Categories categories = CategoryScreens.openCategories();
        assertEquals(Aboutus.class.getName(),
                CategoryScreens.clickAndGetStarted(categories, R.id.about_btn).getComponent().getClassName());
        assertEquals(Choose_Bussiness_support.class.getName(),
                CategoryScreens.clickAndGetStarted(categories, R.id.btn_support).getComponent().getClassName());
    }

    @Test
    public void removeAdsLaunchesThePurchaseWhichStaysUnpaid() {
        Categories categories = CategoryScreens.openCategories();
        categories.findViewById(R.id.purchase_btn).performClick();
        // Idling runs the posted billing work; no purchase completes, so "check" stays true and no
        // screen starts.
        CategoryScreens.idle();
        assertTrue(categories.getSharedPreferences("payment", 0).getBoolean("check", true));
        assertNull(shadowOf(categories).getNextStartedActivity());
    }

    @Test
    public void aReportedPurchaseTurnsAdsOffAndReopensCategories() {
        Categories categories = CategoryScreens.openCategories();
        // An OK result is enough here, even with a null purchase list.
        categories.onPurchasesUpdated(BillingResult.newBuilder()
                .setResponseCode(BillingClient.BillingResponseCode.OK).build(), null);
        assertFalse(categories.getSharedPreferences("payment", 0).getBoolean("check", true));
        assertTrue(categories.isFinishing());
        // Categories finishes itself and starts itself again, so the new screen reads the changed
        // flag.
        assertEquals(Categories.class.getName(),
                shadowOf(categories).getNextStartedActivity().getComponent().getClassName());

        Categories adFree = CategoryScreens.start(Categories.class, new Intent());
        // With "check" false the whole ads panel is gone.
        assertEquals(View.GONE, adFree.findViewById(R.id.adsLayout).getVisibility());
    }

    @Test
    public void bannerAndNativeAdShowWhileAdsAreOn() {
        Categories categories = CategoryScreens.openCategories();
        assertEquals(View.VISIBLE, categories.findViewById(R.id.adsLayout).getVisibility());
        assertEquals(View.VISIBLE, categories.findViewById(R.id.bannerViewID).getVisibility());
        assertEquals(View.VISIBLE, categories.findViewById(R.id.native_ad_layout).getVisibility());
        // The native ad frame holds exactly one child while ads are on.
        assertEquals(1, ((android.widget.FrameLayout) categories.findViewById(R.id.adFrameLayout)).getChildCount());
    }

    @Test
    public void backReturnsToWelcomeWhereStartShowsAtOnce() {
        Categories categories = CategoryScreens.openCategories();
        categories.onBackPressed();
        Intent next = shadowOf(categories).getNextStartedActivity();
        assertEquals(WelcomeScreen.class.getName(), next.getComponent().getClassName());
        // Back sets the ad state to 2, which makes WelcomeScreen show Start at once.
        assertEquals(2, WelcomeScreen.adState);
        Activity welcome = CategoryScreens.start(WelcomeScreen.class, next);
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.start).getVisibility());
    }

    @Test
    public void theCountdownRunsSixtySecondsDownToZero() {
        Categories.startCountdown();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // After 10 seconds the count reads 51; after 51 more (61 in all) it reads 0.
        assertEquals(51, Categories.countdownSeconds);
        ShadowLooper.idleMainLooper(51, TimeUnit.SECONDS);
        assertEquals(0, Categories.countdownSeconds);
    }
}
