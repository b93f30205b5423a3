package app.ads;

import android.util.Pair;

import com.google.android.gms.internal.ads.RR;

import java.util.LinkedHashMap;
import java.util.Map;

final class PairWriter {
    private PairWriter() {
    }

    /**
     * Writes the pairs to the target under the key, each first mapped to its second. The extra
     * value is not written.
     */
    static void write(RR target, Object extra, String key, Pair[] pairs) {
        Map<Object, Object> values = new LinkedHashMap<>();
        for (Pair pair : pairs) {
            values.put(pair.first, pair.second);
        }
        target.values.put(key, values);
    }
}
