/*
 * Stand-in for the Facebook Audience Network ad service (not rebuilt here): loads succeed at
 * once with a blank ad, with no network.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;

/** A blank banner of the given height. */
public class AdView extends RelativeLayout implements Ad {

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (size.height * context.getResources().getDisplayMetrics().density)));
    }

    public LoadConfig<AdListener> buildLoadAdConfig() {
        return new LoadConfig<>();
    }

    public void loadAd(LoadConfig<AdListener> config) {
        config.listener.onAdLoaded(this);
    }

    public void destroy() {
        removeAllViews();
    }
}
