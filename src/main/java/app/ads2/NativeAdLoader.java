/*
 * Keeps a Context and an AdLoaderBuilder, both fixed at construction; only code in this package
 * can call the constructor.
 */
package app.ads2;

import android.content.Context;

import adsetup.AdLoaderBuilder;

public final class NativeAdLoader {
    private final Context context;
    private final AdLoaderBuilder builder;

    NativeAdLoader(Context context, AdLoaderBuilder builder) {
        this.context = context;
        this.builder = builder;
    }
}
