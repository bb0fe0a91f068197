/*
 * Reads one Ad element and keeps its Wrapper or InLine child as a parsed VastWrapper or
 * VastInLine. Attributes and other children are ignored, and a later child of the same kind
 * replaces an earlier one.
 */
package app.xml;

import org.w3c.dom.Node;

import app.json.io.XmlElementReader;

public final class VastAd extends XmlElementReader {
    public VastInLine inline;
    public VastWrapper wrapper;

    public VastAd(Node node) {
        super(node);
    }

    @Override // app.json.io.XmlElementReader
    public void onAttribute(String str, String str2) {
    }

    @Override // app.json.io.XmlElementReader
    public void onChildElement(String str, Node node) {
        str.hashCode();
        if (str.equals("Wrapper")) {
            this.wrapper = new VastWrapper(node);
        } else if (str.equals("InLine")) {
            this.inline = new VastInLine(node);
        }
    }
}
