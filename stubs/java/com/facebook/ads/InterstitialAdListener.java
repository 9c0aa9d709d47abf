/*
 * Stand-in for the Facebook Audience Network ad service (not rebuilt here): loads succeed at
 * once with a blank ad, with no network.
 */
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
