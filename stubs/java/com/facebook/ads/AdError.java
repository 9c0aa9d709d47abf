/*
 * Stand-in for the Facebook Audience Network ad service (not rebuilt here): loads succeed at
 * once with a blank ad, with no network.
 */
package com.facebook.ads;

public class AdError {

    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
