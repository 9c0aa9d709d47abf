/*
 * Shows the page whose URL arrives as an extra keyed by OEVActivity's class name. The page loads
 * inside the WebView through a plain WebViewClient; with no extra, nothing loads.
 */
package com.dorrovo.glview;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class OEVSpecificationViewActivity extends Activity {

    @Override
    protected void onCreate(final Bundle icicle) {

        super.onCreate(icicle);
        setContentView(R.layout.extviewer);

        final WebView myWebView = findViewById(R.id.webview);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String url = extras.getString(OEVActivity.class.getName());
            if (url != null) {
                Log.v("GLview",url);
                myWebView.setWebViewClient(new WebViewClient());
                myWebView.loadUrl(url);
            }
        }

        // JavaScript and the built-in zoom controls are turned on for the view.
        WebSettings settings = myWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
    }
}
