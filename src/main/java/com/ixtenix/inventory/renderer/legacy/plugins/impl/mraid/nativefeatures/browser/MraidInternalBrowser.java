/*
 * Full-screen activity that opens the URL passed as the OPEN_URL_KEY intent extra in a WebView.
 * The page sits above a bottom bar of four image buttons, back, forward, close and refresh, from
 * left to right. onCreate builds the whole view tree in code, configures the web view and wires
 * each button to a BrowserButtonClickListener with its index. onPause and onResume pair up the
 * cookie sync and the chrome client, which is attached only while the activity is resumed.
 * onDestroy releases the web view, and webView is null from then on.
 */
package com.ixtenix.inventory.renderer.legacy.plugins.impl.mraid.nativefeatures.browser;

import navigation.DirectionType;

import browser.BrowserButtonClickListener;
import browser.BrowserChromeClient;
import web.view.MraidBrowserClient;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

public class MraidInternalBrowser extends ComponentActivity {
    public static final int INITIAL_STATE = 0;
    public WebView webView;
    public ImageButton backButton;
    public ImageButton forwardButton;
    public ImageButton closeButton;
    public ImageButton refreshButton;
    /**
     * Whether the window granted the progress feature; the progress bar is made visible only when
     * it was granted.
     */
    public boolean progressFeatureRequested;


    @Override
    public final void finish() {
        ((ViewGroup) getWindow().getDecorView()).removeAllViews();
        super.finish();
    }

    public final ImageButton createButton(int drawable, LinearLayout layout, boolean flipped){
        Resources res = getResources();

        ImageButton button = new ImageButton(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        lp.gravity = Gravity.CENTER_VERTICAL;
        button.setLayoutParams(lp);
        button.setImageDrawable(ResourcesCompat.getDrawable(res, drawable, null));
        button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Mirrors the image horizontally: back and forward share one drawable, and only back is
        // flipped.
        if (flipped) {
            button.setScaleX(-1);
        }
        button.setBackground(ContextCompat.getDrawable(this, 2131231372));

        layout.addView(button);
        return button;
    }

    public final ImageButton getButton(int arrow) {
        // Maps the direction's ordinal to a button: 0 is back, 1 forward, 2 refresh and 3 close,
        // and any other value gives null.
        int dir = DirectionType.ordinal(arrow);
        if (dir != 0) {
            if (dir != 1) {
                if (dir != 2) {
                    if (dir != 3) {
                        return null;
                    }
                    return closeButton;
                }
                return refreshButton;
            }
            return forwardButton;
        }
        return backButton;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that arrives for request code 51251 closes the browser as well.
        if (requestCode == 51251) {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // requestFeature must run before any content is set, so it comes ahead of both
        // super.onCreate and setContentView.
        progressFeatureRequested = getWindow().requestFeature(Window.FEATURE_PROGRESS);

        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        // RESULT_OK (-1) is set once here, before any page has started loading.
        setResult(-1);

        if (progressFeatureRequested) {
            getWindow().setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);
        }

        LinearLayout rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams rootLayoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootLayoutParams);

        // Full-width area that holds both the web view and the bottom navigation bar; the vertical
        // root layout contains only this area.
        RelativeLayout contentLayout = new RelativeLayout(this);
        LinearLayout.LayoutParams contentLayoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        contentLayout.setLayoutParams(contentLayoutParams);
        rootLayout.addView(contentLayout);

        LinearLayout navigationLayout = new LinearLayout(this);
        // The web view is placed above this id
        navigationLayout.setId(1);
        RelativeLayout.LayoutParams navigationLayoutLayoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Pins the navigation bar to the bottom of the content area.
        navigationLayoutLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        navigationLayout.setLayoutParams(navigationLayoutLayoutParams);
        contentLayout.addView(navigationLayout);

        backButton = createButton(2131231373, navigationLayout, true);
        forwardButton = createButton(2131231373, navigationLayout, false);
        closeButton = createButton(2131231374, navigationLayout, false);
        refreshButton = createButton(2131231371, navigationLayout, false);

        webView = new WebView(this);
        RelativeLayout.LayoutParams webViewLayoutParams =
                new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The web view fills the space above the navigation bar, so the bar stays visible under
        // the page.
        webViewLayoutParams.addRule(RelativeLayout.ABOVE, 1);
        webView.setLayoutParams(webViewLayoutParams);
        contentLayout.addView(webView);

        setContentView(rootLayout);

        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage are turned on for page scripts, zoom uses the built-in
        // controls, and the wide viewport is enabled.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);

        WebViewClient webViewClient = new MraidBrowserClient(this);
        webView.setWebViewClient(webViewClient);
        webView.loadUrl(getIntent().getStringExtra("OPEN_URL_KEY"));

        // Listener indices follow the order the buttons were created: 0 back, 1 forward, 2 close,
        // 3 refresh.
        backButton.setOnClickListener(new BrowserButtonClickListener(this, 0));

        forwardButton.setOnClickListener(new BrowserButtonClickListener(this, 1));

        closeButton.setOnClickListener(new BrowserButtonClickListener(this, 2));

        refreshButton.setOnClickListener(new BrowserButtonClickListener(this, 3));

        // createInstance has to run before any getInstance call, and onPause and onResume rely on
        // it having run here.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The web view is destroyed after super.onDestroy and the field is then cleared, so
        // nothing may use webView after this.
        webView.destroy();
        webView = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        CookieSyncManager.getInstance().stopSync();

        webView.setWebChromeClient(null);

        // Loading is stopped only when the activity is finishing; an ordinary pause keeps the
        // current page.
        if (isFinishing()) {
            webView.stopLoading();
            webView.loadUrl("");
        }
        webView.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();

        CookieSyncManager.getInstance().startSync();
        // A new BrowserChromeClient is attached on every resume because onPause cleared the
        // previous one.
        webView.setWebChromeClient(new BrowserChromeClient(this));
        webView.onResume();
    }
}
