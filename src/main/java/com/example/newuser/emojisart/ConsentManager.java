package com.example.newuser.emojisart;

import K1.d_2;
import K1.e_2;
import K1.f_2;

import android.app.Activity;
import android.content.Context;

/**
 * Process-wide singleton that wraps the consent information object.
 */
public class ConsentManager {

    private static ConsentManager instance;
    private final K1.c_2 consentInformation;

    private ConsentManager(Context context) {
        consentInformation = f_2.a(context);
    }

    /**
     * Created on the first call and kept for the whole process. Any context passed on later calls
     * is ignored.
     */
    public static ConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentManager(context);
        }
        return instance;
    }

    /**
     * Both the update error and the form result reach the same onConsentResult. The caller cannot
     * tell which step produced the error.
     */
    public void requestConsent(Activity activity, ConsentCallback callback) {

        K1.a_2 debugSettings =
                new K1.a_2.a_3(activity)
                        .b(1)
                        .a();

        d_2 params = new d_2.a_2().b(debugSettings).a();

        consentInformation.c(
                activity,
                params,
                () -> {
                    loadConsentForm(activity, callback);
                },
                consentError -> {
                    notifyError(callback, consentError);
                }
        );
    }

    /**
     * Runs only after the consent information update succeeds.
     */
    private static void loadConsentForm(Activity activity, ConsentCallback callback) {
        f_2.b(activity,
                formError -> {
                    notifyResult(callback, formError);
                }
        );
    }

    public boolean canRequestAds() {
        return consentInformation.b();
    }

    public boolean isPrivacyOptionsRequired() {
        return consentInformation.a()
                == K1.c_2.c_3.REQUIRED;
    }

    private static void notifyResult(ConsentCallback callback, e_2 formError) {
        callback.onConsentResult(formError);
    }

    private static void notifyError(ConsentCallback callback, e_2 error) {
        callback.onConsentResult(error);
    }


    public interface ConsentCallback {
        void onConsentResult(e_2 error);
    }
}
