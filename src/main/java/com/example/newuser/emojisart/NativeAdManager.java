/*
 * Keeps at most one preloaded native ad in static state shared by every caller in the process, and
 * renders it into a caller's container. requestAd hands back the cached ad or starts a load. A
 * successful load replaces and destroys any older cached ad, resets the retry counter and
 * schedules a reload five minutes later. A failed load retries after a doubling delay. showAd
 * inflates and binds the ad, clears the cache and at once requests the next ad, so each shown ad
 * leaves the cache and the view owns it from then on.
 */
package com.example.newuser.emojisart;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public abstract class NativeAdManager {

    /**
     * Null means no ad is ready; WelcomeScreen reads it directly to decide whether to request one.
     */
    public static NativeAd cachedAd = null;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The single reload task currently posted on the handler, kept so it can be removed.
     */
    private static Runnable pendingReload = null;
    /**
     * Consecutive failures since the last successful load; it sets the backoff delay and stops
     * retrying at 10.
     */
    private static int retryCount = 0;

    public interface NativeAdCallback {
        void onAdLoaded(NativeAd ad);

        void onAdFailed();
    }


    /**
     * A null ad only hides the layout and starts no load.
     */
    public static void showAd(Context ctx, FrameLayout container, LinearLayout nativeLayout, NativeAd ad) {
        if (ad != null) {
            NativeAdView adView = (NativeAdView)
                    LayoutInflater.from(ctx).inflate(R.layout.native_ad, null);

            bindAdView(ad, adView);
            // The ad is released once its view leaves the window for good: when the container is
            // cleared or its screen is destroyed.
            adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    ad.destroy();
                }
            });

            // Removing the previous ad view detaches it, which fires its listener and destroys the
            // ad it showed.
            container.removeAllViews();
            container.addView(adView);
            nativeLayout.setVisibility(View.VISIBLE);

            // Cancel any scheduled reload since we're about to get a fresh ad
            cancelScheduledReload();

            // Clearing the cache first makes requestAd start a real load; otherwise it would find
            // the shown ad, call back and return. The ad is not destroyed here because its view's
            // detach listener does that.
            cachedAd = null;
            requestAd(ctx, null);   // Start the next cycle
        } else {
            nativeLayout.setVisibility(View.GONE);
        }
    }

    private static void onAdLoaded(Context ctx, NativeAdCallback callback, NativeAd ad) {
        // An ad that was cached but never shown is destroyed before being replaced.
        if (cachedAd != null) cachedAd.destroy();
        cachedAd = ad;
        retryCount = 0;
        scheduleReload(ctx);
        if (callback != null) callback.onAdLoaded(ad);
    }

    /**
     * Runs when the five-minute reload fires, so any cached ad at that point was never shown and
     * is stale; an ad already shown was removed from the cache by showAd.
     */
    private static void retryLoad(Context ctx) {
        if (cachedAd != null) {
            cachedAd.destroy();
            cachedAd = null;
        }
        loadAd(ctx, null);
    }

    private static void loadAd(Context ctx, NativeAdCallback callback) {
        AdLoader.Builder builder = new AdLoader.Builder(ctx, ctx.getString(R.string.native_ad_unitid));
        // The refresh and the retries outlive the caller, so they hold the application's context.
        Context appCtx = ctx.getApplicationContext();

        // Only this first attempt carries the caller's callback; retries pass null, so a caller is
        // told of the first failure but not of a later success.
        builder.forNativeAd(nativeAd -> onAdLoaded(appCtx, callback, nativeAd))
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        // The cache is cleared without destroying it, so requestAd treats the next
                        // call as needing a load.
                        cachedAd = null;
                        if (callback != null) callback.onAdFailed();

                        // Retry with exponential backoff capped at 10 attempts
                        if (retryCount < 10) {
                            retryCount++;
                            // Delay doubles with each failure: count 1 gives 2000 ms, 5 gives
                            // 32000 ms, 10 gives 1024000 ms. After the tenth retry fails, no more
                            // are posted until something calls requestAd or showAd again.
                            long delay = (long) Math.pow(2, retryCount) * 1000;  // 2s, 4s, 8s, 16s...
                            // A fresh Handler is used instead of the shared one, so
                            // cancelScheduledReload does not remove these pending retries.
                            new Handler(Looper.getMainLooper()).postDelayed(() -> retryLoadAd(appCtx), delay);
                        }
                    }
                });

        builder.build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Unlike retryLoad, this leaves cachedAd untouched and passes no callback.
     */
    private static void retryLoadAd(Context ctx) {
        loadAd(ctx, null);
    }

    /**
     * Registers each asset view with the NativeAdView so the SDK can attribute it, then fills it.
     * The layout must hold all nine ids with matching types, or the casts below throw.
     */
    public static void bindAdView(NativeAd nativeAd, NativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        View headlineView = adView.findViewById(R.id.ad_headline);
        View bodyView = adView.findViewById(R.id.ad_body);
        View ctaView = adView.findViewById(R.id.ad_call_to_action);
        View iconView = adView.findViewById(R.id.ad_icon);
        View priceView = adView.findViewById(R.id.ad_price);
        View ratingBar = adView.findViewById(R.id.ad_stars);
        View storeView = adView.findViewById(R.id.ad_store);
        View advertiserView = adView.findViewById(R.id.ad_advertiser);

        adView.setMediaView(mediaView);
        adView.setHeadlineView(headlineView);
        adView.setBodyView(bodyView);
        adView.setCallToActionView(ctaView);
        adView.setIconView(iconView);
        adView.setPriceView(priceView);
        adView.setStarRatingView(ratingBar);
        adView.setStoreView(storeView);
        adView.setAdvertiserView(advertiserView);

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // Optional fields
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((android.widget.Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(android.view.View.GONE);
        } else {
            ((android.widget.ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(android.view.View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(android.view.View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(android.view.View.VISIBLE);
            ((android.widget.TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(android.view.View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(android.view.View.VISIBLE);
            ((android.widget.TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(android.view.View.INVISIBLE);
        } else {
            ((android.widget.RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(android.view.View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(android.view.View.INVISIBLE);
        } else {
            ((android.widget.TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(android.view.View.VISIBLE);
        }

        // Assign native ad object to the native view
        adView.setNativeAd(nativeAd);

        // Video lifecycle
        VideoController vc = nativeAd.getMediaContent().getVideoController();

        // Lifecycle callbacks are only installed for ads that carry video.
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }

    /**
     * With a cached ad the callback fires at once and nothing loads; otherwise the callback fires
     * later from loadAd. A null callback is allowed on both paths.
     */
    public static void requestAd(Context ctx, NativeAdCallback callback) {
        if (cachedAd != null) {
            if (callback != null) callback.onAdLoaded(cachedAd);
            return;
        }
        loadAd(ctx, callback);
    }

    private static void scheduleReload(Context ctx) {
        // Removing the previous task first keeps at most one reload pending; the delay is 5 × 60 ×
        // 1000 = 300000 ms.
        cancelScheduledReload();
        pendingReload = () -> retryLoad(ctx);

        handler.postDelayed(pendingReload, (5 * 60 * 1000));
    }

    /**
     * Removes only the handler's reload task, not the backoff retries posted on separate handlers.
     * pendingReload keeps its reference, and removing a task that has already run does nothing.
     */
    public static void cancelScheduledReload() {
        if (pendingReload != null) {
            handler.removeCallbacks(pendingReload);
        }
    }
}
