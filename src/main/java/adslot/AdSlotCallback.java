package adslot;

/**
 * Told about an ad slot; the slot data only keeps it.
 */
public interface AdSlotCallback {
}
