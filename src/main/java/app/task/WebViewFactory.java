/*
 * Prepares a player web view and returns the Worker that talks to it. The background is set at
 * once, but every other setting, the cue bridge hookup and the web client are posted to the
 * handler, so they run later on its thread in post order. The dispatcher's page scripts are joined
 * into one string for the ResourceWebViewClient, which also gets an asset loader for bundled
 * assets.
 */
package app.task;

import app.graphics.TypeAdapter;

import app.helpers.AppHelper;
import app.helpers.CallbackTask;
import app.helpers.ScriptRunner;

import app.json.io.Worker;

import app.player.event.RequestDispatcher;

import app.registry.WebPlayerBridge;
import app.registry.WebCueBridge;

import app.tracking.TrackerSession;

import app.web.PlayerWebView;
import app.web.ResourceWebViewClient;

import player.javascript.events.PlaybackEventHandler;
import player.javascript.events.ScriptBuilder;

import android.content.Context;
import android.os.Handler;

import androidx.webkit.WebViewAssetLoader;

import java.util.ArrayList;
import java.util.HashSet;

public abstract class WebViewFactory {
    public static Worker setupWebView(PlayerWebView webView, Context context, Handler handler, AppHelper helper, TrackerSession tracker, PlaybackEventHandler playbackHandler, ScriptRunner scriptRunner) {
        webView.setBackgroundColor(0);
        // Posts on one handler run in order, so layer type, JavaScript, callback 10, file-URL
        // access, DOM storage, both scrollbars and then the media gesture setting apply in that
        // sequence.
        handler.post(new WebViewSettingsTask(webView, 1));
        handler.post(new WebViewSettingsTask(webView, 2));
        handler.post(new CallbackTask(webView, context, 10));
        handler.post(new WebViewSettingsTask(webView, 3));
        handler.post(new WebViewSettingsTask(webView, 4));
        handler.post(new WebViewSettingsTask(webView, 5));
        handler.post(new WebViewSettingsTask(webView, 6));
        handler.post(new WebViewSettingsTask(webView, 0));
        // The bind step posted here (WebViewBindTask kind 0, given the helper's handler sets and the playback handler: a class no file holds, and nothing in the tree shows its work) deleted.
        new WebPlayerBridge(context, webView, handler, scriptRunner);
        WebCueBridge webCueBridge = new WebCueBridge();
        webCueBridge.handler = handler;
        webCueBridge.bufferedCues = new HashSet<>();
        // Both cue sets start empty before the bridge is posted to the web view.
        webCueBridge.pendingCues = new HashSet<>();
        handler.post(new CallbackTask(3, webCueBridge, webView));
        TypeAdapter gson = new TypeAdapter(1);
        RequestDispatcher dispatcher = (RequestDispatcher) helper.tertiary;
        ArrayList scripts = (ArrayList) dispatcher.network;
        StringBuilder stringBuilder = new StringBuilder();
        // An empty script list gives an empty string. Each element must be a ScriptBuilder, or the
        // loop throws ClassCastException.
        for (ScriptBuilder scriptBuilder : (ArrayList<ScriptBuilder>) scripts) {
            stringBuilder.append(scriptBuilder.buildScript());
        }
        String script = stringBuilder.toString();
        // Requests under /assets/ on the loader's domain are served from the app's assets folder.
        WebViewAssetLoader assetLoader = new WebViewAssetLoader.Builder().setDomain("intercept.jw").addPathHandler("/assets/", new WebViewAssetLoader.AssetsPathHandler(context)).build();
        ResourceWebViewClient webViewResourceHtmlClient = new ResourceWebViewClient(context, assetLoader, tracker, script);
        handler.post(new CallbackTask(webView, webViewResourceHtmlClient, 9));
        return new Worker(webViewResourceHtmlClient, gson, webCueBridge);
    }
}
