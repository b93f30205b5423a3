/*
 * Each call to b pulls an RR from the wrapped oQ0 provider and returns a new CachedResult around
 * it.
 */
package app.ads;

import com.google.android.gms.internal.ads.RR;
import com.google.android.gms.internal.ads.fQ0;
import com.google.android.gms.internal.ads.oQ0;

public final class ResultWrapperFactory implements fQ0 {
    private final oQ0 provider;

    private ResultWrapperFactory(oQ0 provider) {
        this.provider = provider;
    }

    public static ResultWrapperFactory create(oQ0 provider) {
        return new ResultWrapperFactory(provider);
    }

    @Override
    public final Object b() {
        // Throws ClassCastException if the provider returns a non-null object that is not an RR.
        RR rr = (RR) provider.b();
        return new CachedResult(rr);
    }
}
