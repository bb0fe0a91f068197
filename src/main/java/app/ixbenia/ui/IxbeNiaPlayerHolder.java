/*
 * List row for a video offer. The constructor finds the player, poster, mute, title, ad label,
 * call-to-action and icon views by id. It keeps the ExoPlayer, adapter and KeyframeList it is
 * given, then shows the ad label or not according to the config. OfferPlayerListener toggles the
 * started flag, and OfferClickListener reads the adapter and actions from this holder.
 */
package app.ixbenia.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import app.animation.KeyframeList;
import app.quatatix.IxbeNiaAdapter;
import com.ixtenix.felis.core.config.domain.IxbeNiaConfig;
import com.ixtenix.felis.ixbenia.ui.views.OutlineTextView;

public final class IxbeNiaPlayerHolder extends BaseViewHolder {
   public final PlayerView playerView;
   public final AppCompatImageView closeButton;
   public final ImageView posterView;
   public final ImageView muteView;
   public final TextView titleView;
   public final OutlineTextView ctaView;
   public final IxbeNiaAdapter controller;
   public final KeyframeList actions;
   public final ExoPlayer player;
   /**
    * Set on the first READY state and cleared when playback ends, both by OfferPlayerListener.
    */
   public boolean started;
   /** The offer's icon. */
   public final ImageView iconView;

   public IxbeNiaPlayerHolder(View view, IxbeNiaConfig config, KeyframeList actions, ExoPlayer player, IxbeNiaAdapter controller) {
      super(view);
      this.actions = actions;
      this.player = player;
      this.controller = controller;

      this.playerView = (PlayerView) view.findViewById(R.id.player_view);
      this.posterView = (ImageView) view.findViewById(R.id.poster_view);
      this.muteView = (ImageView) view.findViewById(R.id.mute_view);
      this.titleView = (TextView) view.findViewById(R.id.title_view);
      // The ad label is kept only as a local, so its visibility is set here once and not changed
      // later.
      TextView adLabelView = (TextView) view.findViewById(R.id.ad_label_view);
      // The close button is looked up inside playerView rather than the row root.
      this.closeButton = (AppCompatImageView) this.playerView.findViewById(R.id.exo_close);
      this.ctaView = (OutlineTextView) view.findViewById(R.id.cta);
      this.iconView = (ImageView) view.findViewById(R.id.icon);

      // A tap on the player does not hide its controller.
      this.playerView.setControllerHideOnTouch(false);

      if (config.getShowAdLabel()) {
         adLabelView.setVisibility(View.VISIBLE);
      } else {
         // INVISIBLE keeps the label's space, so the row layout is the same with or without it.
         adLabelView.setVisibility(View.INVISIBLE);
      }
   }

   /** The call-to-action view, under the name the adapter binds the offer's button by. */
   public OutlineTextView getButtonView() {
      return ctaView;
   }

   /** The poster view, which shows the offer's video creative. */
   public ImageView getCreativeView() {
      return posterView;
   }

   public ImageView getMuteButton() {
      return muteView;
   }
}
