/*
 * Receives the outcome of a related-feed request and hands it to the RelatedPlaylistController and
 * PlaybackEventHandler held in the shared Worker (primary and secondary). onError maps failures to
 * numbered warnings. onSuccess chooses its branch by type: 0 expects a JSONObject whose playlist
 * array is converted and passed to setPlaylist, and any other value expects an XML string that
 * FeedXmlHandler parses. In both paths feedData is replaced before setPlaylist runs, so listeners
 * and later events see the new feed data.
 */
package related.feed;

import app.json.io.Worker;

import app.net.ErrorCallback;
import app.net.LoadError;
import app.net.NetworkFailure;
import app.net.NetworkResponse;
import app.net.ResultCallback;

import player.javascript.events.PlaybackEventHandler;

import com.bumptech.glide.GlideUtilsKt;

import com.jwplayer.api.b.a.t_2;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public final class RelatedFeedCallback implements ErrorCallback, ResultCallback {
    public final Worker controller;
    /**
     * Chooses the onSuccess branch: 0 for a JSON response, anything else for an XML string;
     * onError does not look at it.
     */
    public final int type;

    public RelatedFeedCallback(Worker worker, int type) {
        this.type = type;
        this.controller = worker;
    }

    @Override // app.net.ErrorCallback
    public void onError(LoadError loadError) {
        // A RuntimeException cause whose message mentions Bad URL is reported alone, as a
        // malformed URL, and returns here, so no status warnings follow.
        if ((loadError.getCause() instanceof RuntimeException) && loadError.getMessage() != null && loadError.getMessage().contains("Bad URL")) {
            ((PlaybackEventHandler) this.controller.secondary).emitWarning("Error code: 302003 Related malformed URL", 302003);
            return;
        }
        NetworkResponse networkResponse = loadError.networkResponse;
        if (networkResponse != null) {
            // The 4xx and 5xx ranges do not overlap, so at most one status warning is sent: 404
            // gives 302400, 503 gives 302599, and a 3xx status gives neither.
            int i = networkResponse.statusCode;
            if (i >= 400 && i <= 499) {
                ((PlaybackEventHandler) this.controller.secondary).emitWarning("Error code: 302400 Related Feed NetworkError", 302400);
            }
            int i2 = networkResponse.statusCode;
            if (i2 >= 500 && i2 <= 599) {
                ((PlaybackEventHandler) this.controller.secondary).emitWarning("Error code: 302599 Related Feed NetworkError", 302599);
            }
        }
        // Checked independently of the status code, so a NetworkFailure that also carries a 4xx
        // response emits two warnings; an error that has no response and is not a NetworkFailure
        // emits none.
        if (loadError instanceof NetworkFailure) {
            ((PlaybackEventHandler) this.controller.secondary).emitWarning("Error code: 302001 Related Feed NetworkError", 302001);
        }
    }

    @Override // app.net.ResultCallback
    public void onSuccess(Object obj) {
        switch (this.type) {
            case 0:
                JSONObject jSONObject = (JSONObject) obj;
                // A null body is dropped silently, with no warning.
                if (jSONObject != null) {
                    RelatedPlaylistController relatedPlaylistController = (RelatedPlaylistController) this.controller.primary;
                    // Stored before parsing, so feedData keeps the new response even when the
                    // playlist array is missing and 302611 is emitted.
                    relatedPlaylistController.feedData = jSONObject;
                    t_2 createDefaultParser = GlideUtilsKt.createPlaylistItemSerializer();
                    try {
                        relatedPlaylistController.setPlaylist(createDefaultParser.a(jSONObject.getJSONArray("playlist")));
                        return;
                    } catch (JSONException unused) {
                        ((PlaybackEventHandler) this.controller.secondary).emitWarning("Error code: 302611 Related Feed JSON Parsing Error", 302611);
                        return;
                    }
                }
                return;
            default:
                String str = (String) obj;
                RelatedPlaylistController relatedPlaylistController2 = (RelatedPlaylistController) this.controller.primary;
                PlaybackEventHandler playbackEventHandler = (PlaybackEventHandler) this.controller.secondary;
                try {
                    // An empty body gives a warning and leaves the current playlist untouched.
                    if (str == null || str.isEmpty()) {
                        playbackEventHandler.emitWarning("Error code: 302602 Related playlist returned is empty", 302602);
                    } else {
                        XMLReader xMLReader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
                        try {
                            // Both features are turned off before parsing; a parser that rejects
                            // them throws SAXException, which is swallowed so parsing continues
                            // with the parser's defaults.
                            xMLReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                            xMLReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                        } catch (SAXException ignored) {
                            // the parser does not support these features
                        }
                        FeedXmlHandler feedXmlHandler = new FeedXmlHandler();
                        xMLReader.setContentHandler(feedXmlHandler);
                        InputSource inputSource = new InputSource(new StringReader(str));
                        inputSource.setEncoding("UTF-8");
                        xMLReader.parse(inputSource);
                        // Non-null after a successful parse, because the handler creates the list
                        // at the first element and any parsable document has a root element.
                        ArrayList arrayList = feedXmlHandler.items;
                        t_2 createDefaultParser2 = GlideUtilsKt.createPlaylistItemSerializer();
                        try {
                            // A failure here only prints the stack trace; the parsed items are
                            // still installed below.
                            relatedPlaylistController2.feedData = new JSONObject().put("feed_data", createDefaultParser2.d(arrayList));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        relatedPlaylistController2.setPlaylist(arrayList);
                    }
                } catch (ParserConfigurationException | SAXException | IOException unused2) {
                    // Failures while creating the reader and while parsing all share this one
                    // warning code.
                    playbackEventHandler.emitWarning("Error code: 302601 Related Feed XML Parsing Error", 302601);
                }
                return;
        }
    }
}
