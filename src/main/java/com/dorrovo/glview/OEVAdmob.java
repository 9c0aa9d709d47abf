package com.dorrovo.glview;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.dorrovo.v3x.Logger;

import java.util.Arrays;

/**
 * Owns one banner, placed in the given container, and one interstitial. Both are requested as soon
 * as an instance is built.
 */
public class OEVAdmob {
    static final String TAG = "AdMob";
    AdView mAdView;
    public InterstitialAd mInterstitialAd;

    boolean is_designed_for_families = false;
    boolean debugLog = false;

    public boolean mShouldDisplayAds = true;
    RelativeLayout mAdContainer;

    public OEVAdmob(Activity activity, RelativeLayout adContainer) {
        Logger.v(TAG, "Init Admob");
        mAdContainer = adContainer;

        RequestConfiguration.Builder requestConfigurationBuilder;

        // Builds on the current global configuration so its other settings are kept; the
        // child-directed tag is added only when is_designed_for_families is set.
        if (is_designed_for_families)
            requestConfigurationBuilder = MobileAds.getRequestConfiguration().toBuilder().setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE);
        else
            requestConfigurationBuilder = MobileAds.getRequestConfiguration().toBuilder();

        if (debugLog)
            requestConfigurationBuilder.setTestDeviceIds(Arrays.asList("24A60360D6BDD3C18B7F7776B4DDE805"));
        // The global configuration is set before initialize and before either load below, so both
        // ad requests use it.
        MobileAds.setRequestConfiguration(requestConfigurationBuilder.build());
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(activity, status -> {});


        initInterstitial(activity);
        initBanner(activity);
    }

    private AdSize getAdSize(Activity activity) {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = mAdContainer.getWidth();

        // The container reports width 0 until it has been laid out, so fall back to the full
        // display width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // Adaptive banner sizes take dp, not pixels: 1080 px at density 2.625 gives 411.43,
        // truncated to 411 dp.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    public void initBanner(Activity activity) {

        mAdView = new AdView(activity);
        mAdView.setAdSize(getAdSize(activity));
        mAdView.setAdUnitId(activity.getString(R.string.admob_banner_id));

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Logger.e(TAG, "Banner ad failed to load: " + loadAdError.toString());
            }

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                Logger.v(TAG, "Banner is loaded");
                // The container is made visible only once a banner has actually loaded.
                mAdContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

            @Override
            public void onAdImpression() {
                // Code to be executed when the ad impression.
            }


            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }
        });
        mAdContainer.addView(mAdView);
        Logger.v(TAG, "Loading banner");
        mAdView.loadAd(createAdRequest());
    }

    private void AddExtrasMediation(AdRequest.Builder adRequestBuilder) {
        // No mediation extras are configured.
    }

    /**
     * Each load gets its own request, built through the AddExtrasMediation hook.
     */
    AdRequest createAdRequest() {

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

        AddExtrasMediation(adRequestBuilder);

        return adRequestBuilder.build();
    }


/////////////INTERSTITIAL
    public boolean showInterstitial(final Activity activity) {
        // Null until a load succeeds, again after a failed load, and once shown, as an ad shows
        // only once; false tells the caller nothing was shown. A shown ad is replaced by a new load.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(activity);
            mInterstitialAd = null;
            initInterstitial(activity);
            return true;
        } else {
            return false;
        }
    }

    public void initInterstitial(Activity activity) {

        InterstitialAd.load(activity, activity.getString(R.string.admob_interstitial_id), createAdRequest(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Logger.d(TAG, loadAdError.toString());
                // Cleared so that showInterstitial reports false instead of showing an older ad.
                mInterstitialAd = null;
            }
        });
    }

}
