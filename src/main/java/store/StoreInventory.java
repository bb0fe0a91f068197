package store;

/** The in-app store's inventory as the daily wheel's helper may be handed it; the wheel reads nothing of it. */
public interface StoreInventory {
}
