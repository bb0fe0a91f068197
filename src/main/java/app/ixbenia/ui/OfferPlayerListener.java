/*
 * Links player state to the holder. When playback ends it shows the mute view, loads the offer's
 * video creative URL into it and clears started. The next READY state sets started again.
 */
package app.ixbenia.ui;

import android.view.View;

import androidx.media3.common.Player;

import app.compose.image.ImageLoadingUtils;
import com.ixtenix.felis.core.config.domain.Offer;

public final class OfferPlayerListener implements Player.Listener {
   public final IxbeNiaPlayerHolder holder;
   public final Offer offer;

   public OfferPlayerListener(IxbeNiaPlayerHolder holder, Offer offer) {
      this.holder = holder;
      this.offer = offer;
   }

   @Override // androidx.media3.common.Player.Listener
   public void onPlaybackStateChanged(int state) {
      Player.Listener.super.onPlaybackStateChanged(state);
      if (state == Player.STATE_ENDED) {
         this.holder.muteView.setVisibility(View.VISIBLE);
         ImageLoadingUtils.loadUrl(this.holder.muteView, this.offer.getVideoCreativeUrl(), 2131100241, null);
         this.holder.started = false;
      } else if (state == Player.STATE_READY && !this.holder.started) {
         this.holder.started = true;
      }
   }
}
