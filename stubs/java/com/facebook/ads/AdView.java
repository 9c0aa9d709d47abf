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

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    public void loadAd(LoadConfig config) {
        config.listener.onAdLoaded(this);
    }

    public void destroy() {
        removeAllViews();
    }

    public static class LoadConfig {
        final AdListener listener;

        LoadConfig(AdListener listener) {
            this.listener = listener;
        }
    }

    public static class LoadConfigBuilder {
        private AdListener listener;

        public LoadConfigBuilder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig build() {
            return new LoadConfig(listener);
        }
    }
}
