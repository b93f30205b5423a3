/*
 * Wraps the User Messaging Platform consent flow behind one process-wide instance. requestConsent
 * first refreshes the consent status, then loads and shows the consent form when the platform says
 * one is required. Both the failed-update path and the form path end in the same callback with a
 * FormError. canRequestAds and isPrivacyOptionsRequired read the same ConsentInformation, so they
 * reflect the latest status update.
 */
package com.example.newuser.emojisart;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public class ConsentManager {

    private static ConsentManager instance;
    private final ConsentInformation consentInformation;

    private ConsentManager(Context context) {
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    /**
     * Later calls ignore their context and return the instance built by the first call.
     */
    public static ConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentManager(context);
        }
        return instance;
    }

    public void requestConsent(Activity activity, ConsentCallback callback) {

        ConsentDebugSettings debugSettings =
                new ConsentDebugSettings.Builder(activity)
                        .setDebugGeography(1)
                        .build();

        ConsentRequestParameters params = new ConsentRequestParameters.Builder().setConsentDebugSettings(debugSettings).build();

        // The form step runs only from the success lambda, so it sees the refreshed status; a
        // failed update skips the form and passes its error straight to the callback.
        consentInformation.requestConsentInfoUpdate(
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
     * The platform decides whether a form is needed; when none is needed or the user completes it,
     * the callback receives a null error.
     */
    private static void loadConsentForm(Activity activity, ConsentCallback callback) {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity,
                formError -> {
                    notifyResult(callback, formError);
                }
        );
    }

    public boolean canRequestAds() {
        return consentInformation.canRequestAds();
    }

    public boolean isPrivacyOptionsRequired() {
        // True only for the REQUIRED status; any other status, including unknown, gives false.
        return consentInformation.getPrivacyOptionsRequirementStatus()
                == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }

    private static void notifyResult(ConsentCallback callback, FormError formError) {
        callback.onConsentResult(formError);
    }

    private static void notifyError(ConsentCallback callback, FormError error) {
        callback.onConsentResult(error);
    }


    /**
     * One method serves both outcomes, so receivers can only tell failure from success by checking
     * whether the error is null.
     */
    public interface ConsentCallback {
        void onConsentResult(FormError error);
    }
}
