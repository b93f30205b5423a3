/*
 * Holds a target, extra value, key and pair array so that a later run passes them to
 * PairWriter.write.
 */
package app.ads;

import android.util.Pair;

import com.google.android.gms.internal.ads.ER;
import com.google.android.gms.internal.ads.RR;

final class PairsDispatchTask implements Runnable {
    private final Pair[] pairs;
    private final RR target;
    private final String key;
    private final ER extra;

    /**
     * The constructor takes extra before key, while run passes key before extra.
     */
    PairsDispatchTask(RR target, ER extra, String key, Pair[] pairs) {
        this.target = target;
        this.key = key;
        this.extra = extra;
        this.pairs = pairs;
    }

    @Override
    public final void run() {
        PairWriter.write(target, extra, key, pairs);
    }
}
