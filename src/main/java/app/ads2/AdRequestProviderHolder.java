/*
 * Keeps one shared AdRequestProvider, built once when this holder class initializes.
 */
package app.ads2;

final class AdRequestProviderHolder {
    static final AdRequestProvider INSTANCE = new AdRequestProvider();

    private AdRequestProviderHolder() {
    }
}
