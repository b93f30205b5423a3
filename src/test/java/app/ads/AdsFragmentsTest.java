/*
 * Robolectric tests for two classes in this package: a task that writes an array of pairs into an
 * RR's values under a key, and a factory that wraps each result its provider gives in a new
 * CachedResult.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.util.Pair;

import com.google.android.gms.internal.ads.ER;
import com.google.android.gms.internal.ads.RR;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AdsFragmentsTest {

    @Test
    public void dispatchWritesThePairsUnderTheKeyAsTheArrayHoldsThemAtRunTime() {
        RR target = new RR();
        Pair[] pairs = {new Pair<>("slot", "first")};
        PairsDispatchTask task = new PairsDispatchTask(target, new ER(), "native", pairs);
        // The slot is replaced after the task is built; the map shows "last", so the task reads
        // the array when it runs.
        pairs[0] = new Pair<>("slot", "last");

        task.run();

        // The ER argument leaves no trace in the values.
        assertEquals(Collections.singletonMap("native", Collections.singletonMap("slot", "last")), target.values);
    }

    @Test
    public void eachCallWrapsTheProvidersResultInANewCachedResult() {
        RR result = new RR();
        int[] asked = {0};
        ResultWrapperFactory factory = ResultWrapperFactory.create(() -> {
            asked[0]++;
            return result;
        });

        CachedResult first = (CachedResult) factory.b();
        CachedResult second = (CachedResult) factory.b();

        assertSame(result, first.result);
        assertSame(result, second.result);
        assertNotSame(first, second);
        // Two calls asked the provider twice, so no result is cached.
        assertEquals(2, asked[0]);
    }
}
