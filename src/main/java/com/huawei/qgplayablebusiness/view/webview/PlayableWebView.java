/*
 * WebView that runs local playable content under a fixed set of settings and refuses navigation
 * outside one directory prefix. Every constructor calls init, which applies the settings and
 * installs the navigation filter. loadLocalUrl stores the prefix in localDir and then loads the
 * page. Later navigations are therefore compared against the prefix passed with the most recent
 * load.
 */
package com.huawei.qgplayablebusiness.view.webview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PlayableWebView extends WebView {
    /**
     * Stays empty until loadLocalUrl runs, and the filter blocks every navigation while it is
     * empty or null.
     */
    private String localDir = "";

    public PlayableWebView(Context context) {
        super(context);
        init();
    }

    public PlayableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlayableWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setWebViewSettings();
        setWebViewClient(new WebViewClient() {
            // Only URLs inside the local directory are loaded; everything else is blocked.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                try {
                    if (TextUtils.isEmpty(localDir)) {
                        return true;
                    }
                    String resourceUrl = request.getUrl().toString();
                    if (TextUtils.isEmpty(resourceUrl)) {
                        return true;
                    }
                    // Returning true cancels the navigation and false lets it load, so a URL
                    // passes only if it matches localDir as a plain string prefix; any exception
                    // also blocks.
                    return !resourceUrl.startsWith(localDir);
                } catch (Exception e) {
                    return true;
                }
            }
        });
    }

    private void setWebViewSettings() {
        WebSettings webSettings = getSettings();
        WebSettings settings = getSettings();
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
        settings.setGeolocationEnabled(false);
        settings.setMixedContentMode(1);
        settings.setAllowContentAccess(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        // Text zoom is fixed at 100 percent and zoom controls are off, so content keeps its own
        // scale whatever the system font size.
        webSettings.setTextZoom(100);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
    }



    public void loadLocalUrl(String url ,String localDir){
        this.localDir = localDir;
        // shouldOverrideUrlLoading is not invoked for this initial loadUrl, so the first page
        // loads even if it lies outside localDir.
        loadUrl(url);
    }
}
