/*
 * Reads a MediaFile element, keeping its type, width and height attributes as raw strings along
 * with the element's own text. parseChildren is overridden so that, instead of walking child
 * elements, it stores the first text value; as a result onChildElement has nothing to handle.
 */
package app.xml;

import org.w3c.dom.Node;

import app.json.io.XmlElementReader;

public final class VastMediaFile extends XmlElementReader {
    public String height;
    public String text;
    public String type;
    public String width;

    public VastMediaFile(Node node) {
        super(node);
    }

    @Override // app.json.io.XmlElementReader
    public void onChildElement(String str, Node node) {
    }

    @Override // app.json.io.XmlElementReader
    public void parseChildren(Node node) {
        this.text = getFirstTextValue(node);
    }

    @Override // app.json.io.XmlElementReader
    public void onAttribute(String str, String str2) {
        str.hashCode();
        char c = 65535;
        // The first switch maps the attribute name to an index by hash, then confirms with equals,
        // so a different name with the same hash falls through. When nothing matches, c keeps its
        // starting value, reaches default, and the attribute is dropped.
        switch (str.hashCode()) {
            case 3575610:
                if (str.equals("type")) {
                    c = 0;
                    break;
                }
                break;
            case 113126854:
                if (str.equals("width")) {
                    c = 1;
                    break;
                }
                break;
            case -1221029593:
                if (str.equals("height")) {
                    c = 2;
                    break;
                }
                break;
        }
        switch (c) {
            case 0:
                this.type = str2;
                return;
            case 1:
                this.width = str2;
                return;
            case 2:
                this.height = str2;
                return;
            default:
                return;
        }
    }
}
