/*
 * Builds NativeAdLoader objects from a Context and an AdLoaderBuilder. create only stores two
 * providers. Each b() call asks both providers for a value, casts the values, and passes them to
 * createLoader. createLoader makes a new loader every time, so nothing is cached here.
 */
package app.ads2;

import android.content.Context;

import adsetup.AdLoaderBuilder;

import com.google.android.gms.internal.ads.fQ0;
import com.google.android.gms.internal.ads.oQ0;

public final class NativeAdLoaderFactory implements fQ0 {
    private final oQ0 contextProvider;
    private final oQ0 builderProvider;

    private NativeAdLoaderFactory(oQ0 contextProvider, oQ0 builderProvider) {
        this.contextProvider = contextProvider;
        this.builderProvider = builderProvider;
    }

    public static NativeAdLoaderFactory create(oQ0 contextProvider, oQ0 builderProvider) {
        return new NativeAdLoaderFactory(contextProvider, builderProvider);
    }

    public static NativeAdLoader createLoader(Context context, AdLoaderBuilder builder) {
        return new NativeAdLoader(context, builder);
    }

    @Override
    public NativeAdLoader b() {
        // If a provider yields something other than the expected type, the cast throws
        // ClassCastException before any loader is built.
        return createLoader((Context) contextProvider.b(), (AdLoaderBuilder) builderProvider.b());
    }
}
