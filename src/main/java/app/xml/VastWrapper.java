/*
 * Reads a Wrapper element: the VASTAdTagURI text, lists of impression and error URLs, and its
 * creatives. Creatives is passed back through parseChildren, so each Creative child becomes a
 * VastCreative in document order. The lists exist from onBeforeParse, so a wrapper without such
 * children yields empty lists, and adTagUri stays null when its element is absent.
 */
package app.xml;

import java.util.ArrayList;

import org.w3c.dom.Node;

import app.json.io.XmlElementReader;

public final class VastWrapper extends XmlElementReader {
    public String adTagUri;
    public ArrayList<VastCreative> creatives;
    public ArrayList<String> errors;
    public ArrayList<String> impressions;

    public VastWrapper(Node node) {
        super(node);
    }

    @Override // app.json.io.XmlElementReader
    public void onBeforeParse() {
        this.impressions = new ArrayList<>();
        this.errors = new ArrayList<>();
        this.creatives = new ArrayList<>();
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
            case "VASTAdTagURI":
                // A repeated VASTAdTagURI element replaces the value stored earlier.
                this.adTagUri = getFirstTextValue(node);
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
