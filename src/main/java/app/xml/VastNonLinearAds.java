/*
 * Reads a NonLinearAds element and keeps only the NonLinearClickTracking URLs, in document order,
 * in a list created by onBeforeParse. A tracking element with no text is skipped.
 */
package app.xml;

import java.util.ArrayList;

import org.w3c.dom.Node;

import app.json.io.XmlElementReader;

public final class VastNonLinearAds extends XmlElementReader {
    public ArrayList<String> clickTrackings;

    public VastNonLinearAds(Node node) {
        super(node);
    }

    @Override // app.json.io.XmlElementReader
    public void onBeforeParse() {
        this.clickTrackings = new ArrayList<>();
    }

    @Override // app.json.io.XmlElementReader
    public void onAttribute(String str, String str2) {
    }

    @Override // app.json.io.XmlElementReader
    public void onChildElement(String str, Node node) {
        str.hashCode();
        // None of these cases calls parseChildren, so unlike the other readers this one never
        // descends into a container child.
        switch (str) {
            case "NonLinearClickThrough":
                getFirstTextValue(node);
                return;
            case "NonLinearClickTracking":
                String firstTextValue = getFirstTextValue(node);
                if (firstTextValue != null) {
                    this.clickTrackings.add(firstTextValue);
                    return;
                }
                return;
            case "HTMLResource":
                getFirstTextValue(node);
                return;
            case "StaticResource":
                getFirstTextValue(node);
                return;
            default:
                return;
        }
    }
}
