/*
 * Reads the root element of an ad response: its version attribute, plus each Ad child parsed as a
 * VastAd and kept in document order. onBeforeParse creates both lists before any child arrives.
 */
package app.xml;

import java.util.ArrayList;

import org.w3c.dom.Node;

import app.json.io.XmlElementReader;

public final class VastDocument extends XmlElementReader {
    public ArrayList<VastAd> ads;
    public ArrayList<String> adExtras;
    public String version;

    public VastDocument(Node node) {
        super(node);
    }

    @Override // app.json.io.XmlElementReader
    public void onBeforeParse() {
        this.ads = new ArrayList<>();
        this.adExtras = new ArrayList<>();
    }

    @Override // app.json.io.XmlElementReader
    public void onAttribute(String str, String str2) {
        str.hashCode();
        if (str.equals("version")) {
            this.version = str2;
        }
    }

    @Override // app.json.io.XmlElementReader
    public void onChildElement(String str, Node node) {
        str.hashCode();
        // Children other than Ad are ignored. A document with no Ad child leaves ads empty, not
        // null.
        if (str.equals("Ad")) {
            this.ads.add(new VastAd(node));
        }
    }
}
