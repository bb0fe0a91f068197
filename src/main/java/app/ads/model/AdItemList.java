package app.ads.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable wrapper around a list of items.
 */
public final class AdItemList implements Serializable {

	public final ArrayList items;

	public AdItemList(ArrayList items) {
		// The list is kept by reference, not copied.
		this.items = items;
	}
}
