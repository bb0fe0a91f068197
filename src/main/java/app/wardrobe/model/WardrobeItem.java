package app.wardrobe.model;

/** An item of the character's wardrobe, as the wardrobe's views hand it around. */
public class WardrobeItem {
}
