/*
 * Builds a new AdRequestConfig on every b() call, and getInstance returns
 * AdRequestProviderHolder's INSTANCE.
 */
package app.ads2;

import com.google.android.gms.internal.ads.fQ0;

public final class AdRequestProvider implements fQ0 {
    public static AdRequestProvider getInstance() {
        return AdRequestProviderHolder.INSTANCE;
    }

    public static AdRequestConfig newInstance() {
        return new AdRequestConfig();
    }

    @Override
    public AdRequestConfig b() {
        return newInstance();
    }
}
