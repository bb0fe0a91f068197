/*
 * Bundles one slot's name, width, height, a min and max count, two raw id lists and an AdItemList
 * of targeting entries into a serializable value; the constructor assigns each argument as given,
 * without checks.
 */
package app.ads.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable slot descriptor holding dimensions, counts and item lists.
 */
public final class AdSlotConfig implements Serializable {

	public final String slotName;
	public final int width;
	public final int height;
	/**
	 * Nothing here ties minCount to maxCount, so any pair of values is kept.
	 */
	public final int minCount;
	public final int maxCount;
	public final ArrayList adIds;
	public final ArrayList networkIds;
	public final AdItemList targeting;

	public AdSlotConfig(
		String slotName, int width, int height, int minCount, int maxCount,
		ArrayList adIds, ArrayList networkIds, AdItemList targeting
	) {
		this.slotName = slotName;
		this.width = width;
		this.height = height;
		this.minCount = minCount;
		this.maxCount = maxCount;
		this.adIds = adIds;
		this.networkIds = networkIds;
		this.targeting = targeting;
	}
}
