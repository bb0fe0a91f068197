/*
 * Shares a fixed two-element int array as a static constant.
 */
package app.calrivo;

public abstract class AttributeIds {

    /**
     * attribute resource ids
     */
    public static final int[] attrs = {2130969505, 2130969506};
}
