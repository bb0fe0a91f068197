/*
 * An AdSlot subclass that only passes its integer to the parent.
 */
package app.ads10;

import ads.scene.AdSlot;

public final class ListItem extends AdSlot {
    public ListItem(int i) {
        super(i);
    }
}
