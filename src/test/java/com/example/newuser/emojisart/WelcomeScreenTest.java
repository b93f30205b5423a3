/*
 * Checks WelcomeScreen under Robolectric. The tests cover when the start button appears, depending
 * on adState, the payment preference and ad consent, and show that start opens Categories and sets
 * the database name. They also cover that exit and back ask first and that the ad count preference
 * is written. Each test starts a fresh activity through the CategoryScreens helpers.
 */
package com.example.newuser.emojisart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.spy;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import database.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class WelcomeScreenTest {

    /**
     * adState, the cached native ad and the database name are static, so a value left by one test
     * would otherwise reach the next one.
     */
    @Before
    public void resetStatics() {
        WelcomeScreen.adState = 0;
        NativeAdManager.cachedAd = null;
        DatabaseHelper.DB_NAME = null;
    }

    @Test
    public void withAdsOnStartWaitsForTheFiveSecondProgress() {
        WelcomeScreen welcome = CategoryScreens.start(WelcomeScreen.class, new Intent());
        View start = welcome.findViewById(R.id.start);
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.loadingLayout).getVisibility());
        assertEquals(View.INVISIBLE, start.getVisibility());

        // The extra 100 ms past five seconds makes sure that tasks due at the five-second mark
        // have run.
        ShadowLooper.idleMainLooper(5100, TimeUnit.MILLISECONDS);

        assertEquals(View.VISIBLE, start.getVisibility());
        assertEquals(View.GONE, welcome.findViewById(R.id.loadingLayout).getVisibility());
        assertTrue(((TextView) welcome.findViewById(R.id.termstext)).getText().toString().contains("Terms"));
    }

    @Test
    public void afterCategoriesBackOrWithoutAdsStartShowsAtOnce() {
        WelcomeScreen.adState = 2;
        WelcomeScreen welcome = CategoryScreens.start(WelcomeScreen.class, new Intent());
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.start).getVisibility());

        // adState goes back to 0, so only the payment flag differs from the slow case in the first
        // test. commit writes synchronously, so the new activity reads false.
        WelcomeScreen.adState = 0;
        context().getSharedPreferences("payment", 0).edit().putBoolean("check", false).commit();
        welcome = CategoryScreens.start(WelcomeScreen.class, new Intent());
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.start).getVisibility());
        assertEquals(View.GONE, welcome.findViewById(R.id.loadingLayout).getVisibility());
    }

    @Test
    public void withAdsOnButNoConsentForThemStartShowsAtOnce() {
        // The spy keeps the real ConsentManager but answers false for canRequestAds; doReturn
        // stubs it without calling the real method.
        ConsentManager declined = spy(ConsentManager.getInstance(context()));
        doReturn(false).when(declined).canRequestAds();
        ReflectionHelpers.setStaticField(ConsentManager.class, "instance", declined);
        try {
            WelcomeScreen welcome = CategoryScreens.start(WelcomeScreen.class, new Intent());
            assertEquals(View.VISIBLE, welcome.findViewById(R.id.start).getVisibility());
            assertEquals(View.GONE, welcome.findViewById(R.id.loadingLayout).getVisibility());
        } finally {
            // Resetting in finally keeps the spy from reaching later tests even when an assertion
            // fails.
            ReflectionHelpers.setStaticField(ConsentManager.class, "instance", null);
        }
    }

    @Test
    public void startOpensCategoriesWithTheDatabaseName() {
        WelcomeScreen welcome = CategoryScreens.start(WelcomeScreen.class, new Intent());
        Intent next = CategoryScreens.clickAndGetStarted(welcome, R.id.start);
        assertEquals(Categories.class.getName(), next.getComponent().getClassName());
        // DB_NAME was reset to null before the test, so this value shows that the start click set
        // it.
        assertEquals("EmojiArtDB.db", DatabaseHelper.DB_NAME);
    }

    @Test
    public void exitAndBackAskFirstAndNoStays() {
        WelcomeScreen welcome = CategoryScreens.start(WelcomeScreen.class, new Intent());
        welcome.findViewById(R.id.exit).performClick();
        AlertDialog dialog = (AlertDialog) CategoryScreens.latestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        CategoryScreens.idle();
        assertFalse(dialog.isShowing());
        assertFalse(welcome.isFinishing());

        welcome.onBackPressed();
        assertTrue(CategoryScreens.latestDialog().isShowing());
        // Back shows a new dialog rather than reshowing the dismissed one, which the reference
        // comparison checks.
        assertTrue(CategoryScreens.latestDialog() != dialog);
    }

    @Test
    public void theAdCountIsSavedOnceThirtyMinutesHavePassedSinceInstall() {
        CategoryScreens.start(WelcomeScreen.class, new Intent());
        assertTrue(context().getSharedPreferences("adscountPref", 0).getBoolean("adscountdone", false));
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }
}
