/*
 * Shows device graphics information in an expandable list with three tabs: OpenGL ES, Vulkan, and
 * an app page for reports and links. onCreate queries Vulkan on newer releases, builds the views
 * and ads, and then initView turns the data held by GLESViewActivity.instance into OEVPair groups,
 * with one adapter per tab. The bottom navigation swaps which adapter and child-click listener the
 * single ExpandableListView uses. Clicking a GL or Vulkan extension opens
 * OEVSpecificationViewActivity with a URL built by GetURL. Returning from the report screen may
 * show the interstitial once.
 */
package com.dorrovo.glview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.dorrovo.v3x.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class OEVActivity extends Activity {

    static String TAG = "OEVActivity";
    /**
     * Placement ids: the banner id is passed to the AdView created in InitComponent, and the
     * interstitial id is used in initInterstitial.
     */
    static final String banner_id = "YOUR_BANNER_PLACEMENT_ID";
    static final String interstitial_id = "YOUR_INTERSTITIAL_PLACEMENT_ID";

    RelativeLayout mAdContainer;
    AdView mAdView;

    InterstitialAd mInterstitialAd;
    /**
     * Cleared after the interstitial is first shown, so it appears at most once per activity
     * instance.
     */
    boolean mShouldDisplayAds = true;

    /**
     * Request codes for startActivityForResult; onActivityResult acts only on RC_SUBMIT.
     */
    final static int RC_SUBMIT = 100;
    final static int RC_VIEW_SPEC = 101;

    TextureFormat mTextureFormat = new TextureFormat();

    /**
     * Each tab has a title list, which fixes the group order, and a map from those titles to rows.
     * The click handlers look rows up by title, so map keys must equal titles exactly.
     */
    List<String> mTitlesGL;
    List<String> mTitlesVK;
    List<String> mTitlesUpload;
    HashMap<String, List<OEVPair>> mDetailsGL;
    HashMap<String, List<OEVPair>> mDetailsVK;
    HashMap<String, List<OEVPair>> mDetailsUpload;
    ExpandableListAdapter mAdapterGL;
    ExpandableListAdapter mAdapterVK;
    ExpandableListAdapter mAdapterUpload;

    TextView mTextView;
    ExpandableListView mExpandableListView;

    BottomNavigationView mBottomNavigationView;

    private final ExpandableListView.OnItemClickListener mDeviceClickListener = new ExpandableListView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    };

    /**
     * Creates the interstitial and starts loading it right away. The listener only logs; the ad is
     * shown later from onActivityResult, once isAdLoaded reports true.
     */
    private void initInterstitial() {

    	// Instantiate an InterstitialAd object.
    	mInterstitialAd = new InterstitialAd(this, interstitial_id);

		// Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Logger.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Logger.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Logger.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Logger.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Logger.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Logger.d(TAG, "Interstitial ad impression logged!");
            }
        };

        mInterstitialAd.loadAd(
            mInterstitialAd.buildLoadAdConfig()
                .withAdListener(interstitialAdListener)
                .build());
    }

    // Large and extra-large screens count as tablets
    boolean isTablet() {
        Configuration config = getResources().getConfiguration();
        // Masking keeps only the size bits. The size constants rise from SMALL to XLARGE, so the
        // >= test picks LARGE and XLARGE, while SMALL, NORMAL and UNDEFINED fall below.
        return (config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Loads the banner that InitComponent created, so it must run after that method. The container
     * becomes visible only in onAdLoaded, and a failed load is only logged.
     */
    private void initBanner() {
        // Create an AdListener to listen for banner events
        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Logger.e(TAG, "Banner ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                mAdContainer.setVisibility(View.VISIBLE);
                Logger.e(TAG, "Ad loaded");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        mAdView.loadAd(
        	mAdView.buildLoadAdConfig()
            .withAdListener(adListener)
            .build());
        }

    /**
     * Returns a new array holding all of A followed by all of B, in order.
     */
    String [] concat(String[] A, String[] B) {
        List<String> list = new ArrayList<>(A.length + B.length);
        Collections.addAll(list, A);
        Collections.addAll(list, B);
        return list.toArray(new String[0]);
    }

    /**
     * Tries the store app's market scheme first. If no activity handles it, the
     * ActivityNotFoundException sends the same request as a web page. NEW_TASK is set on both
     * intents.
     */
    private void openPlayStore(String appPackageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    private void openWebPage(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Splits the name on underscores and picks the spec address by prefix. A VK name maps to a
     * text file named after the whole name. A name whose second part is NV maps to one fixed
     * document. Any other name maps to a folder named by its second part. A name with no
     * underscore returns an empty string.
     */
    private String GetURL(String name)
    {
        String[] arg = name.split("_");
        String URL = "";
        if (arg.length >= 2) {
            if (arg[0].equals("VK")) {
                // Vulkan
                // e.g. https://raw.githubusercontent.com/KhronosGroup/Vulkan-Docs/master/appendices/VK_KHR_sampler_mirror_clamp_to_edge.txt
                URL = "https://raw.githubusercontent.com/KhronosGroup/Vulkan-Docs/master/appendices/" + name + ".txt";
            } else if (arg[1].equals("NV")) {
                // OpenGL ES Nvidia Extensions
                URL = "https://developer.download.nvidia.com/tegra/docs/tegra_gles2_development.pdf";
            } else {
                // OpenGL ES - Khronos Extensions
                URL = "https://www.khronos.org/registry/gles/extensions/" + arg[1] + "/";
                // substring(3) drops a three-character prefix. For GL_OES_texture_npot, arg[1] is
                // OES, so the address ends in OES/OES_texture_npot.txt.
                URL = URL + name.substring(3) + ".txt";
            }
        }
        return URL;
    }

    /**
     * Points the shared list view at the GL adapter and opens its first two groups, Summary and
     * OpenGL. It also replaces the child-click listener so clicks read from mDetailsGL. The
     * adapter must be set before expandGroup.
     */
    private void SetAdapterGL() {
        mExpandableListView.setAdapter(mAdapterGL);
        mExpandableListView.expandGroup(0);
        mExpandableListView.expandGroup(1);


        mExpandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });

        mExpandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
            }
        });

        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                int groupPosition, int childPosition, long id) {

                try {
                    // A failed lookup, such as a title with no map entry, throws inside this try
                    // and is caught below instead of crashing the click.
                    String name = mDetailsGL.get(mTitlesGL.get(groupPosition)).get(childPosition).label;

                    // OpenGL ES
                    if (name.startsWith("GL")) {
                        String URL = GetURL(name);
                        Intent specview = new Intent(v.getContext(), OEVSpecificationViewActivity.class);
                        // The URL travels under this class's name as the extra key, and
                        // OEVSpecificationViewActivity reads it back with the same key.
                        specview.putExtra(OEVActivity.class.getName(), URL);
                        startActivityForResult(specview, RC_VIEW_SPEC);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // Returning false leaves the click unconsumed, so the list's default handling
                // still runs.
                return false;
            }
        });
    }

    /**
     * Same wiring as SetAdapterGL, but for the Vulkan tab; only names starting with VK open a spec
     * page.
     */
    private void SetAdapterVk() {

        mExpandableListView.setAdapter(mAdapterVK);
        mExpandableListView.expandGroup(0);
        mExpandableListView.expandGroup(1);

        mExpandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });

        mExpandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
            }
        });

        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                int groupPosition, int childPosition, long id) {

                try {
                    // When the Vulkan data was missing, mDetailsVK has no entries, so get returns
                    // null and the catch absorbs the resulting exception.
                    String name = mDetailsVK.get(mTitlesVK.get(groupPosition)).get(childPosition).label;

                    // Vulkan
                    if (name.startsWith("VK")) {
                        String URL = GetURL(name);
                        Intent specview = new Intent(v.getContext(), OEVSpecificationViewActivity.class);
                        specview.putExtra(OEVActivity.class.getName(), URL);
                        startActivityForResult(specview, RC_VIEW_SPEC);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
    }

    /**
     * The upload tab has a single group, so only group 0 is expanded. Clicks dispatch on the
     * label's first word, so the labels built in initView must keep these prefixes.
     */
    private void SetAdapterUpload() {
        mExpandableListView.setAdapter(mAdapterUpload);
        mExpandableListView.expandGroup(0);

        mExpandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });

        mExpandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
            }
        });

        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                int groupPosition, int childPosition, long id) {

                try {
                    String name = mDetailsUpload.get(mTitlesUpload.get(groupPosition)).get(childPosition).label;

                    if (name.startsWith("Get")) {
                        openPlayStore("com.dorrovo.glviewpro");
                    } else if (name.startsWith("Privacy")) {
                        openWebPage("https://www.vendor.example/privacy-policy");
                    } else if (name.startsWith("Submit")) {
                            Intent report = new Intent(v.getContext(), OEVUploadReportActivity.class);
                            // Using RC_SUBMIT lets onActivityResult offer the interstitial after
                            // the report screen closes.
                            startActivityForResult(report, RC_SUBMIT);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
    }

    /**
     * Builds every row from fields of GLESViewActivity.instance, so that instance must already be
     * filled; onCreate runs QueryVulkan first. Then it creates the three adapters, writes the
     * header text and shows the GL tab.
     */
    private void initView() {

        int screenLayout = getResources().getConfiguration().screenLayout;
        // At most one check below matches, because the masked value is a single size. An undefined
        // size leaves the name empty, and a matched name keeps a trailing space.
        int screenSize = screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        String screenSizeName = "";

        if (screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE)
            screenSizeName += "XLARGE ";

        if (screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE)
            screenSizeName += "LARGE ";

        if (screenSize == Configuration.SCREENLAYOUT_SIZE_NORMAL)
            screenSizeName += "NORMAL ";

        if (screenSize == Configuration.SCREENLAYOUT_SIZE_SMALL)
            screenSizeName += "SMALL ";

        OEVPair[] upload = {
            new OEVPair("Submit report", null),
            new OEVPair("Privacy policy", null),
            new OEVPair("Get GLview Pro", null)
        };

        // Upload rows are marked selectable; summary and GL info rows keep the constructor's
        // false.
        upload[0].isSelectable = true;
        upload[1].isSelectable = true;
        upload[2].isSelectable = true;

        OEVPair[] summary = {
            new OEVPair("Android version", GLESViewActivity.instance.osName + " (API Level " + Build.VERSION.SDK_INT + ")"),
            new OEVPair("CPU", GLESViewActivity.instance.cpuName),
            new OEVPair("Cores", "" + Runtime.getRuntime().availableProcessors()),
            new OEVPair("Resolution", GLESViewActivity.instance.display),
            new OEVPair("Screen size", screenSizeName)
        };

        OEVPair[] gl = {
            new OEVPair("Renderer", GLESViewActivity.instance.GLrenderer),
            new OEVPair("Vendor", GLESViewActivity.instance.GLvendor),
            new OEVPair("Version", GLESViewActivity.instance.GLversion),
            new OEVPair("EGL Vendor", GLESViewActivity.instance.EGLVendor),
            new OEVPair("EGL Version", GLESViewActivity.instance.EGLVersion)

        };

        OEVPair[] vk = {
            new OEVPair("Version", GLESViewActivity.instance.VKversion),
            new OEVPair("Device Name", GLESViewActivity.instance.VKvendor),
            new OEVPair("Device Type", GLESViewActivity.instance.Vktype),
        };

        Resources res = getResources();
        // Each glFeatures key is used as a string resource id for the label, with its int value as
        // the row value. The array is sized to the entry count, so index i lines up with keyAt(i).
        OEVPair[] oglFeatures = new OEVPair[GLESViewActivity.instance.glFeatures.size()];
        if (GLESViewActivity.instance.glFeatures.size() > 0) {
            for (int i = 0; i < GLESViewActivity.instance.glFeatures.size(); ++i) {
                int key = GLESViewActivity.instance.glFeatures.keyAt(i);
                int value = GLESViewActivity.instance.glFeatures.get(key);
                oglFeatures[i] = new OEVPair(res.getString(key), Integer.toString(value));
            }
        }

        // Extension strings are split on runs of whitespace. A leading space would yield an empty
        // first entry.
        OEVPair[] eglExtensions = toPair(
            GLESViewActivity.instance.EGLExtensions.split("\\s+"), false);

        OEVPair[] extensions = toPair(
            GLESViewActivity.instance.extensions.split("\\s+"), true);

        // Vulkan strings are split on runs of commas. A null string gives a null array, and toPair
        // returns null for it.
        OEVPair[] vkExtensions = toPair(
                (GLESViewActivity.instance.VKextensions != null) ?
                        GLESViewActivity.instance.VKextensions.split(",+") : null, true);

        OEVPair[] vkLayers = toPair(
                (GLESViewActivity.instance.VKlayers != null) ?
                        GLESViewActivity.instance.VKlayers.split(",+") : null, false);

        OEVPair[] vkFeatures = toPair(
                (GLESViewActivity.instance.VKfeatures != null) ?
                        GLESViewActivity.instance.VKfeatures.split(",+") : null, false);

        OEVPair[] vkLimits = toPair(
                (GLESViewActivity.instance.VKlimits != null) ?
                        GLESViewActivity.instance.VKlimits.split(",+") : null, false);

        // Each nonzero format code is named through mTextureFormat, and a zero code shows as ?.
        OEVPair[] textureformats = new OEVPair[GLESViewActivity.instance.textureFormats.length];
        if (GLESViewActivity.instance.textureFormats != null) {
            for (int i = 0; i < GLESViewActivity.instance.textureFormats.length; ++i) {
                if (GLESViewActivity.instance.textureFormats[i] != 0)
                    textureformats[i] =
                            new OEVPair(mTextureFormat.GetTextureFormat(GLESViewActivity.instance.textureFormats[i]), null);
                else
                    textureformats[i] =
                            new OEVPair("?", null);
            }
        }

        mDetailsGL = new HashMap<>();
        mDetailsVK = new HashMap<>();
        mDetailsUpload = new HashMap<>();

        mDetailsUpload.put("GLview", new ArrayList<>(Arrays.asList(upload)));
        mDetailsGL.put("Summary", new ArrayList<>(Arrays.asList(summary)));
        mDetailsGL.put("OpenGL", new ArrayList<>(Arrays.asList(gl)));
        mDetailsGL.put("Features", new ArrayList<>(Arrays.asList(oglFeatures)));
        mDetailsGL.put("Extensions", new ArrayList<>(Arrays.asList(extensions)));
        mDetailsGL.put("EGL Extensions", new ArrayList<>(Arrays.asList(eglExtensions)));
        mDetailsGL.put("Texture Formats", new ArrayList<>(Arrays.asList(textureformats)));

        // Group order comes from these lists, and each title must equal a map key used above.
        mTitlesGL = new ArrayList<>(Arrays.asList("Summary", "OpenGL", "Features", "Extensions", "EGL Extensions", "Texture Formats"));

        mTitlesVK = new ArrayList<>(Arrays.asList("Vulkan", "Extensions","Features","Limits","Layers"));

        // Vulkan groups are filled only when a features string exists. Otherwise mDetailsVK stays
        // empty while mTitlesVK still lists five titles.
        if (vkFeatures != null) {
            mDetailsVK.put("Vulkan", new ArrayList<>(Arrays.asList(vk)));
            mDetailsVK.put("Extensions", new ArrayList<>(Arrays.asList(vkExtensions)));
            mDetailsVK.put("Limits", new ArrayList<>(Arrays.asList(vkLimits)));
            mDetailsVK.put("Features", new ArrayList<>(Arrays.asList(vkFeatures)));
            mDetailsVK.put("Layers", new ArrayList<>(Arrays.asList(vkLayers)));
        }

        mTitlesUpload = new ArrayList<>(Arrays.asList("GLview"));
        mAdapterGL = new OEVExpandableListAdapter(OEVActivity.this, mTitlesGL, mDetailsGL);
        mAdapterVK = new OEVExpandableListAdapter(OEVActivity.this, mTitlesVK, mDetailsVK);
        mAdapterUpload = new OEVExpandableListAdapter(OEVActivity.this, mTitlesUpload, mDetailsUpload);

        // With more than two words, the header takes the first three words of the version,
        // followed by the renderer and the GL extension count. For example, OpenGL ES 3.2 plus a
        // build suffix gives OpenGL ES 3.2 - renderer (N extensions). Shorter versions show only
        // the renderer and the count.
        String[] versionParts = GLESViewActivity.instance.GLversion.split(" ");

        if (versionParts.length > 2) {
            mTextView.setText(versionParts[0] + " " +
            versionParts[1] + " " +
            versionParts[2] + " - " +
            GLESViewActivity.instance.GLrenderer + " (" + Integer.toString(extensions.length) + " extensions)");
        } else {
            mTextView.setText(GLESViewActivity.instance.GLrenderer + " (" + Integer.toString(extensions.length) + " extensions)");
        }

        SetAdapterGL();
    }

    /**
     * Wraps each string as a label-only row with the given selectability. A null input returns
     * null, and an empty array returns an empty array.
     */
    public OEVPair[] toPair(String[] in, boolean selectable) {

        if (in == null)
            return null;

        OEVPair[] out = new OEVPair[in.length];

        for (int i = 0; i < in.length; ++i) {
            out[i] = new OEVPair(in[i], null);
            out[i].isSelectable = selectable;
        }
        return out;
    }

    /**
     * Inflates the layout and finds the views. The banner view is created here and added to its
     * container, so initBanner must run afterwards. Tablets get the 90-height banner and other
     * screens the 50-height one.
     */
    private void InitComponent() {

        setContentView(R.layout.main);

        mTextView = findViewById(R.id.description);
        mExpandableListView = findViewById(R.id.oevInfo);
        mAdContainer = findViewById(R.id.adView);
        mAdView = new AdView(this, banner_id, isTablet() ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
        mAdContainer.addView(mAdView);

        mBottomNavigationView = findViewById(R.id.bottom_navigation);
        mBottomNavigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                  @Override
                  public boolean onNavigationItemSelected(MenuItem item) {
                    // Each tab reattaches its adapter and listeners to the one list view.
                    // Returning true marks the item as selected.
                    switch (item.getItemId()) {
                      case R.id.navigation_gl:
                        SetAdapterGL();
                        break;
                      case R.id.navigation_vk:
                        SetAdapterVk();
                        break;
                      case R.id.navigation_upload:
                          SetAdapterUpload();
                          break;
                    }
                    return true;
                  }
        });
    }

    @Override
    public void onCreate(final Bundle icicle) {

        super.onCreate(icicle);
        // QueryVulkan runs only on API 24 and later, and it comes before initView reads the Vulkan
        // fields.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            GLESViewActivity.instance.QueryVulkan();
        }
        // Order matters here: the views and banner are created first, then the ad network is
        // initialised, then both ads start loading, and the list is filled last.
        InitComponent();

        AudienceNetworkAds.initialize(this);
        initInterstitial();
        initBanner();
        initView();
    }

    @Override
    protected void onDestroy() {
        // The banner and the interstitial are released before super.onDestroy.
        if (mAdView != null) {
      	    mAdView.destroy();
        }
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        Logger.v(TAG, "onActivityResult " + requestCode);

        // Only the report screen's return matters; the result code and data are ignored. If the
        // interstitial has not finished loading, the flag stays set, so a later return can still
        // show it.
        if (requestCode == RC_SUBMIT) {

            if (mShouldDisplayAds && mInterstitialAd.isAdLoaded()) {
                mInterstitialAd.show();
                mShouldDisplayAds = false;
            }
        }
    }
}
