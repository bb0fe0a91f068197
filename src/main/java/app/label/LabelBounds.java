/*
 * Mutable holder for a label string and its left, top, right and bottom edges.
 */
package app.label;

public final class LabelBounds {
   public String label;
   public int left;
   public int top;
   public int right;
   public int bottom;

   public LabelBounds() {
   }
}
