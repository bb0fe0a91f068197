/*
 * Reads an InLine element into four lists: creatives, impressions, error URLs and raw extension
 * nodes. Creatives is passed back through parseChildren, so each Creative child arrives here and
 * becomes a VastCreative in document order. Error and Impression are kept only when their text is
 * not null.
 */
package app.xml;

import java.util.ArrayList;

import org.w3c.dom.Node;

import app.json.io.XmlElementReader;

public final class VastInLine extends XmlElementReader {
    public ArrayList<VastCreative> creatives;
    public ArrayList<String> errors;
    public ArrayList<Node> extensions;
    public ArrayList<String> impressions;

    public VastInLine(Node node) {
        super(node);
    }

    @Override // app.json.io.XmlElementReader
    public void onBeforeParse() {
        this.creatives = new ArrayList<>();
        this.impressions = new ArrayList<>();
        this.errors = new ArrayList<>();
        this.extensions = new ArrayList<>();
    }

    @Override // app.json.io.XmlElementReader
    public void onAttribute(String str, String str2) {
    }

    @Override // app.json.io.XmlElementReader
    public void onChildElement(String str, Node node) {
        str.hashCode();
        switch (str) {
            case "Error":
                String firstTextValue = getFirstTextValue(node);
                if (firstTextValue != null) {
                    this.errors.add(firstTextValue);
                    return;
                }
                return;
            case "Creatives":
                parseChildren(node);
                return;
            // Extensions and AdVerifications are both kept unparsed as DOM nodes in the same list,
            // in document order. A reader of extensions must check each node's name to tell the
            // two kinds apart.
            case "Extensions":
            case "AdVerifications":
                this.extensions.add(node);
                return;
            case "Impression":
                String firstTextValue2 = getFirstTextValue(node);
                if (firstTextValue2 != null) {
                    this.impressions.add(firstTextValue2);
                    return;
                }
                return;
            case "Creative":
                this.creatives.add(new VastCreative(node));
                return;
            default:
                return;
        }
    }
}
