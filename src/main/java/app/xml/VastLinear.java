/*
 * Reads a Linear element into a click-through URL, click-tracking URLs, media files, one icon, and
 * tracking URLs grouped by event. Container elements are never stored; only the items inside them
 * are. All lists and the map come from onBeforeParse, so a Linear with no such children yields
 * empty collections, not null ones.
 */
package app.xml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Node;

import app.json.io.XmlElementReader;

public final class VastLinear extends XmlElementReader {
    public ArrayList<String> clickTrackings;
    public String clickThrough;
    public VastIcon icon;
    public ArrayList<VastMediaFile> mediaFiles;
    public HashMap<TrackingEvent, List<String>> trackers;

    public VastLinear(Node node) {
        super(node);
    }

    @Override // app.json.io.XmlElementReader
    public void onBeforeParse() {
        this.clickTrackings = new ArrayList<>();
        this.mediaFiles = new ArrayList<>();
        this.trackers = new HashMap<>();
    }

    @Override // app.json.io.XmlElementReader
    public void onAttribute(String str, String str2) {
    }

    @Override // app.json.io.XmlElementReader
    public void onChildElement(String str, Node node) {
        str.hashCode();
        switch (str) {
            case "ClickThrough":
                this.clickThrough = getFirstTextValue(node);
                return;
            // VideoClicks, MediaFiles, TrackingEvents and Icons break to the parseChildren call below,
            // so their children reach this method. Every other case returns.
            case "VideoClicks":
                break;
            case "Icons":
                break;
            case "MediaFiles":
                break;
            case "TrackingEvents":
                break;
            case "MediaFile":
                // Each MediaFile becomes a VastMediaFile in document order, so index 0 is the
                // first one listed.
                this.mediaFiles.add(new VastMediaFile(node));
                return;
            case "Icon":
                // Only one icon is kept. When Icons holds several Icon children, the last one read
                // wins.
                this.icon = new VastIcon(node);
                return;
            case "Tracking":
                // Tracking elements with the same match key share one list: the first list is
                // stored, and later ones are appended to it. For example, two trackers for one
                // event with one URL each end up as a single two-entry list.
                NodeTextCollector nodeTextCollector = new NodeTextCollector(node);
                List<String> list = this.trackers.get(nodeTextCollector.match);
                if (list != null) {
                    list.addAll(nodeTextCollector.texts);
                    return;
                } else {
                    this.trackers.put(nodeTextCollector.match, nodeTextCollector.texts);
                    return;
                }
            case "ClickTracking":
                String firstTextValue = getFirstTextValue(node);
                // A ClickTracking element with no text is skipped rather than stored as null.
                if (firstTextValue != null) {
                    this.clickTrackings.add(firstTextValue);
                    return;
                }
                return;
            case "Duration":
                getFirstTextValue(node);
                return;
            default:
                return;
        }
        parseChildren(node);
    }
}
