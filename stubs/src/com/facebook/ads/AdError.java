/*
 * Stand-in for com.facebook.ads.AdError (the ad network can't be had here).
 */
package com.facebook.ads;

public class AdError {

    public static final AdError NO_FILL = new AdError("No Fill");

    private final String errorMessage;

    private AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
