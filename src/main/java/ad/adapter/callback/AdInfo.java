package ad.adapter.callback;

import app.ads7.AdSlotData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Read-only view of an ad, handed to each event listener callback.
 */
public interface AdInfo {

	/** The ad network (provider) id the adapter was configured with. */
	String getAdProviderId();

	Double getRevenue();

	/** The price the mediation compares: the revenue unless the adapter knows its bid. */
	default Double getPrice() {
		return getRevenue();
	}

	boolean isEnabled();

	AdSlotData getSettings();

	List getOrderedIds();

	HashMap getExtras();

	Map getReportedMap();

	/** Whether one of the adapter's filters excludes it now (the switch block cancels such loads). */
	default boolean isFiltered() {
		return false;
	}

	/** The adapter's properties (such as its price threshold kvtT), as the bid floor reads them. */
	Map getProperties();

	/** The adapter's extra parameters (such as MANUAL_NEWS), as the ads facade reads them. */
	default Map getParameters() {
		return getExtras();
	}
}
