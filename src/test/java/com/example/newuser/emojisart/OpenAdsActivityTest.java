/*
 * Starts WelcomeScreen with adState 2, then checks that the app's showAppOpenAd does not run its
 * completion listener at once but does run it after CategoryScreens.idle.
 */
package com.example.newuser.emojisart;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.startup.InitializationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpenAdsActivityTest {

    @Test
    public void inTheForegroundOnWelcomeTheAppOpenAdLoadsAndShowsBeforeTheListener() {
        Robolectric.setupContentProvider(InitializationProvider.class);
        // adState is static, so it is set before the screen starts.
        WelcomeScreen.adState = 2;
        WelcomeScreen welcome = CategoryScreens.start(WelcomeScreen.class, new Intent());
        // The application object must be an OpenAdsActivity, or this cast fails.
        OpenAdsActivity app = (OpenAdsActivity) welcome.getApplication();
        boolean[] completed = {false};

        app.showAppOpenAd(welcome, () -> completed[0] = true);
        assertFalse(completed[0]);
        CategoryScreens.idle();
        assertTrue(completed[0]);
    }
}
