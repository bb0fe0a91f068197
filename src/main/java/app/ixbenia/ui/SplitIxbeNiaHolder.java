/*
 * Variant of IxbeNiaViewHolder that lays child views into two columns, choosing the column from
 * each view's index against a total. bind empties both columns before the next set of views is
 * added.
 */
package app.ixbenia.ui;

import android.view.View;
import android.widget.LinearLayout;

import app.animation.KeyframeList;
import app.quatatix.IxbeNiaAdapter;
import com.ixtenix.felis.core.config.domain.IxbeNiaConfig;
import ixbenia.RewardIconController;

public final class SplitIxbeNiaHolder extends IxbeNiaViewHolder {
   /**
    * Neither column is set in the constructor; both must be assigned before createView or bind, or
    * those calls fail.
    */
   public LinearLayout leftColumn;
   public LinearLayout rightColumn;

   public SplitIxbeNiaHolder(View view, IxbeNiaConfig config, KeyframeList actions, IxbeNiaAdapter controller, RewardIconController rewardIconController) {
      super(view, config, actions, controller, rewardIconController);
   }

   @Override
   public final View createView(View view, int index, int total) {
      // Total acts as the left column's count: with total 3, indexes 0 to 2 go left and 3 onward
      // go right.
      if (index < total) {
         this.leftColumn.addView(view);
      } else {
         this.rightColumn.addView(view);
      }
      return view;
   }

   @Override
   public final void bind() {
      this.leftColumn.removeAllViews();
      this.rightColumn.removeAllViews();
   }
}
