/*
 * Button styles a promo creative can carry in buttonType, NO_BUTTON included.
 */
package app.promo2;

public enum ButtonColor {
    YELLOW, LIME, GRASS, ORANGE, GOLD, ROSE, MAGENTA, RED, BURGUNDY, PURPLE, LIGHT_PURPLE, GRAY, BLACK, COBALT, CYAN, AZURE, LAVENDER, NO_BUTTON;
}
