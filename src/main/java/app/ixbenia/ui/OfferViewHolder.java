/*
 * Holder for an offer row with title, subtitle, caption, icon, action button, badge and three
 * containers. The constructor sets none of these fields, so whoever creates it must assign them
 * before they are read, or they stay null.
 */
package app.ixbenia.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtenix.felis.ixbenia.ui.views.OutlineTextView;

public final class OfferViewHolder extends BaseViewHolder {
   public TextView title;

   public TextView subtitle;

   public TextView caption;

   public ImageView icon;

   public Button actionButton;

   public OutlineTextView badge;

   public View root;

   public LinearLayout leftContainer;

   public LinearLayout iconContainer;

   public LinearLayout rightContainer;

   public OfferViewHolder(View root) {
      super(root);
   }
}
