/*
 * Holds one RR value in a final field, set once when constructed.
 */
package app.ads;

import com.google.android.gms.internal.ads.RR;

final class CachedResult {
    final RR result;

    CachedResult(RR result) {
        this.result = result;
    }
}
