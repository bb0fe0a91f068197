/*
 * Holds a current object and clears it to null whenever the dispatcher delivers a SETUP event. It
 * registers itself for that event in its constructor.
 */
package app.dispatch;

import app.ad.listener.EventDispatcher;
import app.setup.PlayerSetupEvent;
import eventtype.SetupEvent;
import app.setup.PlayerSetupListener;

public final class SetupStateListener implements PlayerSetupListener {
   public Object current = null;

   public SetupStateListener(EventDispatcher dispatcher) {
      dispatcher.addListener(SetupEvent.SETUP, this);
   }

   @Override
   public final void onAdsReset(PlayerSetupEvent info) {
      // Every SETUP event clears the active controller.
      this.current = null;
   }
}
