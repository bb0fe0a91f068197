/*
 * Variant of IxbeNiaViewHolder that adds every child view straight into the row's root, ignoring
 * index and total. bind empties the root so the next set of views starts fresh.
 */
package app.ixbenia.ui;

import android.view.View;
import android.view.ViewGroup;

import app.animation.KeyframeList;
import app.quatatix.IxbeNiaAdapter;
import com.ixtenix.felis.core.config.domain.IxbeNiaConfig;
import ixbenia.RewardIconController;

public final class SingleColumnIxbeNiaHolder extends IxbeNiaViewHolder {
   public SingleColumnIxbeNiaHolder(View view, IxbeNiaConfig config, KeyframeList actions, IxbeNiaAdapter controller, RewardIconController rewardIconController) {
      super(view, config, actions, controller, rewardIconController);
   }

   /**
    * The item view must be a ViewGroup, or the cast here throws.
    */
   @Override
   public final View createView(View view, int index, int total) {
      ((ViewGroup) this.itemView).addView(view);
      return view;
   }

   @Override
   public final void bind() {
      ((ViewGroup) this.itemView).removeAllViews();
   }
}
