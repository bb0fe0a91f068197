/*
 * Reads an Icon element and keeps two lists of URLs: click tracking and view tracking. Both lists
 * are created in onBeforeParse, before any child is handled. Other children are read by the
 * switch, but only these two kinds end up stored on this object.
 */
package app.xml;

import java.util.ArrayList;

import org.w3c.dom.Node;

import app.json.io.XmlElementReader;

public final class VastIcon extends XmlElementReader {
    public ArrayList<String> clickTrackings;
    public ArrayList<String> viewTrackings;

    public VastIcon(Node node) {
        super(node);
    }

    @Override // app.json.io.XmlElementReader
    public void onBeforeParse() {
        this.clickTrackings = new ArrayList<>();
        this.viewTrackings = new ArrayList<>();
    }

    @Override // app.json.io.XmlElementReader
    public void onAttribute(String str, String str2) {
    }

    @Override // app.json.io.XmlElementReader
    public void onChildElement(String str, Node node) {
        str.hashCode();
        switch (str) {
            case "HTMLResource":
                getFirstTextValue(node);
                return;
            case "IconClickTracking":
                String firstTextValue = getFirstTextValue(node);
                if (firstTextValue != null) {
                    this.clickTrackings.add(firstTextValue);
                    return;
                }
                return;
            // IconClicks is a container. parseChildren feeds its children back into this switch,
            // which is how IconClickTracking entries nested under it get collected.
            case "IconClicks":
                parseChildren(node);
                return;
            case "IconViewTracking":
                this.viewTrackings.add(getFirstTextValue(node));
                return;
            case "StaticResource":
                getFirstTextValue(node);
                return;
            case "IconClickThrough":
                getFirstTextValue(node);
                return;
            default:
                return;
        }
    }
}
