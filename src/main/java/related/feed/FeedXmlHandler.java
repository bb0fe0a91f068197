/*
 * Turns an RSS-style XML feed into PlaylistItem objects, working as a SAX content handler.
 * startElement clears the text buffer and turns text capture on, characters appends to the buffer,
 * and endElement turns capture off and copies the buffered text into the current
 * PlaylistItemBuilder, chosen by element name. An item start opens a fresh builder and caption
 * list. An item end attaches the captions as tracks and appends a finished PlaylistItem to items,
 * which the caller reads after parsing.
 */
package related.feed;

import com.jwplayer.pub.api.media.captions.AdError2;

import com.jwplayer.pub.api.media.captions.Caption;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import playlist.PlaylistItemBuilder;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class FeedXmlHandler extends DefaultHandler {
    /**
     * Created lazily on the first start element, so it stays null only when no element was ever
     * seen.
     */
    public ArrayList items = null;
    public PlaylistItemBuilder currentItem;
    public ArrayList captions = null;
    public boolean readingText = false;
    /**
     * Holds the text read since the latest start element; characters may split one text node
     * across several calls, so the pieces are concatenated.
     */
    public String text = "";

    @Override // org.xml.sax.helpers.DefaultHandler, org.xml.sax.ContentHandler
    public final void characters(char[] cArr, int i, int i2) {
        if (this.readingText) {
            this.text += new String(cArr, i, i2);
        }
    }

    @Override // org.xml.sax.helpers.DefaultHandler, org.xml.sax.ContentHandler
    public final void endElement(String str, String str2, String str3) {
        this.readingText = false;
        // Text of elements before the first item, such as a feed-level title, is dropped because
        // no builder exists yet.
        if (this.currentItem == null) {
            return;
        }
        boolean equalsIgnoreCase = str2.equalsIgnoreCase("title");
        String str4 = this.text;
        if (equalsIgnoreCase) {
            this.currentItem.title = str4;
            return;
        }
        if (str2.equalsIgnoreCase("description")) {
            this.currentItem.description = str4;
            return;
        }
        // A thumbnail start also sets image from its url attribute, so whichever of the two is
        // processed last wins.
        if (str2.equalsIgnoreCase("image")) {
            this.currentItem.image = str4;
            return;
        }
        if (str2.equalsIgnoreCase("guid")) {
            this.currentItem.mediaId = str4;
        } else {
            if (!str2.equalsIgnoreCase("item")) {
                return;
            }
            if (this.captions != null) {
                this.currentItem.tracks = this.captions;
            }
            this.items.add(new PlaylistItem(this.currentItem));
        }
    }

    @Override // org.xml.sax.helpers.DefaultHandler, org.xml.sax.ContentHandler
    public final void startElement(String str, String str2, String str3, Attributes attributes) {
        this.readingText = true;
        this.text = "";
        if (this.items == null) {
            this.items = new ArrayList();
        }
        // An item start is matched on the qualified name (third argument); the child elements
        // below are matched on the local name.
        if (str3.equalsIgnoreCase("item")) {
            this.currentItem = new PlaylistItemBuilder();
            this.captions = new ArrayList();
            return;
        }
        if (this.currentItem == null) {
            return;
        }
        // Both source (file attribute) and content (url attribute) set file, so the later of the
        // two within an item wins.
        if (str2.equalsIgnoreCase("source")) {
            this.currentItem.file = attributes.getValue("file");
            return;
        }
        if (!str2.equalsIgnoreCase("track")) {
            if (str2.equalsIgnoreCase("content")) {
                this.currentItem.file = attributes.getValue("url");
                return;
            } else {
                if (str2.equalsIgnoreCase("thumbnail")) {
                    this.currentItem.image = attributes.getValue("url");
                    return;
                }
                return;
            }
        }
        // Each track element becomes one Caption built from its file attribute, and it is
        // collected until the item ends.
        AdError2 adError2 = new AdError2();
        adError2.file = attributes.getValue("file");
        Caption caption = new Caption(adError2);
        ArrayList arrayList = this.captions;
        if (arrayList != null) {
            arrayList.add(caption);
        }
    }
}
