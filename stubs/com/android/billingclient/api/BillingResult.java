// Stand-in for Play Billing's BillingResult: a response code, with an empty debug message.
package com.android.billingclient.api;

/**
 * Holds only a response code set through the Builder, which is 0 if setResponseCode is never
 * called. Its getDebugMessage always returns an empty string here. Play Billing's Builder also
 * takes a debug message, and its getDebugMessage returns that message.
 */
public class BillingResult {
    private final int responseCode;

    private BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return "";
    }

    public static class Builder {
        private int responseCode;

        private Builder() {
        }

        public Builder setResponseCode(int responseCode) {
            this.responseCode = responseCode;
            return this;
        }

        public BillingResult build() {
            return new BillingResult(responseCode);
        }
    }
}
