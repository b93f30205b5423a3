/*
 * Checks NativeAdManager's static cache: a first request loads an ad into cachedAd and passes it
 * to the callback, a second request gets that same object, and after the main looper advances five
 * minutes the cache holds a different ad.
 */
package com.example.newuser.emojisart;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.google.android.gms.ads.nativead.NativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NativeAdManagerTest {

    @Test
    public void aLoadedAdIsCachedHandedOutAndRefreshedAfterFiveMinutes() {
        // cachedAd is static, so it is cleared to make the first request load.
        NativeAdManager.cachedAd = null;
        NativeAd[] heard = new NativeAd[2];
        NativeAdManager.requestAd(RuntimeEnvironment.getApplication(), new NativeAdManager.NativeAdCallback() {
            @Override
            public void onAdLoaded(NativeAd ad) {
                heard[0] = ad;
            }

            @Override
            public void onAdFailed() {
            }
        });
        CategoryScreens.idle();
        NativeAd first = NativeAdManager.cachedAd;
        assertNotNull(first);
        assertSame(first, heard[0]);

        NativeAdManager.requestAd(RuntimeEnvironment.getApplication(), new NativeAdManager.NativeAdCallback() {
            @Override
            public void onAdLoaded(NativeAd ad) {
                heard[1] = ad;
            }

            @Override
            public void onAdFailed() {
            }
        });
        // No idle step comes between the second request and this check, so the cached ad must
        // reach the callback at once.
        assertSame(first, heard[1]);

        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
        assertNotNull(NativeAdManager.cachedAd);
        assertNotSame(first, NativeAdManager.cachedAd);
    }
}
