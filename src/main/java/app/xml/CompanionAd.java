/*
 * Reads one Companion element into fields. Width and height come from attributes, and the
 * click-through, HTML resource and static resource come from child text. Click-tracking URLs go
 * into a list, and tracking URLs go into a map keyed by event. onChildElement adds to the list and
 * map without null checks, so onBeforeParse must create them before any child is handled.
 */
package app.xml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Node;

import app.json.io.XmlElementReader;

public final class CompanionAd extends XmlElementReader {
    public String staticResource;
    public String htmlResource;
    public String height;
    public String companionClickThrough;
    public ArrayList<String> companionClickTrackings;
    public HashMap<TrackingEvent, List<String>> trackers;
    public String width;

    public CompanionAd(Node node) {
        super(node);
    }

    /**
     * Parses the stored height text as an int. An empty string gives 0 and "250" gives 250, while
     * non-numeric text throws NumberFormatException. The height attribute must have been seen
     * first, because isEmpty is called on the field directly.
     */
    public int parseHeight() {
        return Integer.parseInt(!this.height.isEmpty() ? this.height : "0");
    }

    /**
     * Follows the same rule as parseHeight, applied to the width attribute.
     */
    public int parseWidth() {
        return Integer.parseInt(!this.width.isEmpty() ? this.width : "0");
    }

    @Override // app.json.io.XmlElementReader
    public void onBeforeParse() {
        this.companionClickTrackings = new ArrayList<>();
        this.trackers = new HashMap<>();
    }

    @Override // app.json.io.XmlElementReader
    public void onAttribute(String str, String str2) {
        str.hashCode();
        if (str.equals("width")) {
            this.width = str2;
        } else if (str.equals("height")) {
            this.height = str2;
        }
    }

    @Override // app.json.io.XmlElementReader
    public void onChildElement(String str, Node node) {
        str.hashCode();
        switch (str) {
            case "CompanionClickThrough":
                this.companionClickThrough = getFirstTextValue(node);
                return;
            case "HTMLResource":
                this.htmlResource = getFirstTextValue(node);
                return;
            // The TrackingEvents container itself is not stored. parseChildren feeds its children
            // back into this method, where the Tracking case handles them.
            case "TrackingEvents":
                parseChildren(node);
                return;
            case "CompanionClickTracking":
                String firstTextValue = getFirstTextValue(node);
                // A click-tracking element with no text value is skipped rather than added as
                // null.
                if (firstTextValue != null) {
                    this.companionClickTrackings.add(firstTextValue);
                    return;
                }
                return;
            case "StaticResource":
                this.staticResource = getFirstTextValue(node);
                return;
            case "Tracking":
                // Tracking elements with the same match key are merged. The first one's texts list
                // is stored as is, and later ones append into that same list; for example, two
                // trackers for one event with one URL each leave a single list of two URLs.
                NodeTextCollector nodeTextCollector = new NodeTextCollector(node);
                List<String> list = this.trackers.get(nodeTextCollector.match);
                if (list != null) {
                    list.addAll(nodeTextCollector.texts);
                    return;
                } else {
                    this.trackers.put(nodeTextCollector.match, nodeTextCollector.texts);
                    return;
                }
            default:
                return;
        }
    }
}
