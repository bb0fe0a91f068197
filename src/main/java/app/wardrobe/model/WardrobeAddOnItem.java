package app.wardrobe.model;

/** An add-on of the wardrobe (a wearable bought or unlocked on its own), as the add-on lists hold it. */
public class WardrobeAddOnItem extends WardrobeItem {
}
