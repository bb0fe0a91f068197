/*
 * Base RecyclerView holder that carries a list of GWBaseData items and can collapse its row so it
 * takes no space.
 */
package app.ixbenia.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtenix.felis.ixbenia.data.GWBaseData;

import java.util.ArrayList;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
   public ArrayList<GWBaseData> items;

   public BaseViewHolder(View v) {
      super(v);
   }

   public final void setItemVisible(boolean visible) {
      // The item view must already carry RecyclerView.LayoutParams, or this cast fails.
      RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) this.itemView.getLayoutParams();

      if (visible) {
         // -2 is WRAP_CONTENT and -1 MATCH_PARENT, so a visible row is full width and as tall as
         // its content.
         layoutParams.height = -2;
         layoutParams.width = -1;
         this.itemView.setVisibility(View.VISIBLE);
      } else {
         this.itemView.setVisibility(View.GONE);
         layoutParams.height = 0;
         layoutParams.width = 0;
      }

      // Both branches change the params in place, so they are set again here to apply the new
      // size.
      this.itemView.setLayoutParams(layoutParams);
   }
}
