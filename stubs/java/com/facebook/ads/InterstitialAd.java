/*
 * Stand-in for the Facebook Audience Network ad service (not rebuilt here): loads succeed at
 * once with a blank ad, with no network.
 */
package com.facebook.ads;

import android.app.Dialog;
import android.content.Context;

/** A blank full-screen ad, shown as a dialog. */
public class InterstitialAd implements Ad {

    private final Context context;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
    }

    public LoadConfig<InterstitialAdListener> buildLoadAdConfig() {
        return new LoadConfig<>();
    }

    public void loadAd(LoadConfig<InterstitialAdListener> config) {
        listener = config.listener;
        loaded = true;
        listener.onAdLoaded(this);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setOnDismissListener(d -> listener.onInterstitialDismissed(this));
        dialog.show();
        listener.onInterstitialDisplayed(this);
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }
}
