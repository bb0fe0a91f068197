/*
 * Reads one Creative element into a VastLinear, a VastNonLinearAds and a list of CompanionAd
 * objects. CompanionAds is passed back through parseChildren, so each Companion child reaches
 * onChildElement and is appended in document order. The list comes from onBeforeParse, so it
 * exists before those adds. A repeated Linear or NonLinearAds child replaces the earlier one.
 */
package app.xml;

import java.util.ArrayList;

import org.w3c.dom.Node;

import app.json.io.XmlElementReader;

public final class VastCreative extends XmlElementReader {
    public ArrayList<CompanionAd> companions;
    public VastLinear linear;
    public VastNonLinearAds nonLinear;

    public VastCreative(Node node) {
        super(node);
    }

    @Override // app.json.io.XmlElementReader
    public void onBeforeParse() {
        this.companions = new ArrayList<>();
    }

    @Override // app.json.io.XmlElementReader
    public void onAttribute(String str, String str2) {
    }

    @Override // app.json.io.XmlElementReader
    public void onChildElement(String str, Node node) {
        str.hashCode();
        switch (str) {
            case "Linear":
                this.linear = new VastLinear(node);
                return;
            case "CompanionAds":
                parseChildren(node);
                return;
            case "NonLinearAds":
                this.nonLinear = new VastNonLinearAds(node);
                return;
            case "Companion":
                this.companions.add(new CompanionAd(node));
                return;
            default:
                return;
        }
    }
}
