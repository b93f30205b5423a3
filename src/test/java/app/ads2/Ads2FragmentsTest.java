/*
 * Robolectric tests for AdRequestProvider, which is shared but gives a new config per call, and
 * for NativeAdLoaderFactory, which builds a new loader from both providers on every call.
 */
package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adsetup.AdLoaderBuilder;

@RunWith(RobolectricTestRunner.class)
public class Ads2FragmentsTest {

    @Test
    public void theOneSharedProviderGivesANewConfigOnEachCall() {
        AdRequestProvider provider = AdRequestProvider.getInstance();
        // Two getInstance calls give the same object.
        assertSame(provider, AdRequestProvider.getInstance());

        AdRequestConfig first = provider.b();
        assertNotNull(first);
        // The config is not cached: a second call gives a new one.
        assertNotSame(first, provider.b());
    }

    @Test
    public void eachCallBuildsANewLoaderFromWhatItsProvidersGive() {
        int[] asked = {0, 0};
        NativeAdLoaderFactory factory = NativeAdLoaderFactory.create(() -> {
            asked[0]++;
            return RuntimeEnvironment.getApplication();
        }, () -> {
            asked[1]++;
            return new AdLoaderBuilder();
        });

        NativeAdLoader first = factory.b();
        assertNotNull(first);
        assertNotSame(first, factory.b());
        // Two builds asked each provider twice, once per build.
        assertEquals(2, asked[0]);
        assertEquals(2, asked[1]);
    }
}
