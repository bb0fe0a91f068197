package app.dispatch;

import app.ad.listener.EventDispatcher;
import app.player.action.LabelEvent;
import eventtype.SetupEvent;
import related.listener.LabelListener;

public final class SetupStateListener implements LabelListener {
   public Object current = null;

   public SetupStateListener(EventDispatcher dispatcher) {
      // Registers itself for SETUP events as soon as it is constructed.
      dispatcher.addListener(SetupEvent.SETUP, this);
   }

   @Override
   public final void onLabel(LabelEvent info) {
      // Every SETUP event clears the active controller.
      this.current = null;
   }
}
