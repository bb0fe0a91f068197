package app.dispatch;

import app.ad.listener.EventDispatcher;
import app.eventtype.EventType;
import app.events.SetupInfo;
import app.events.SetupListener;

public final class SetupStateListener implements SetupListener {
   public Object current = null;

   public SetupStateListener(EventDispatcher dispatcher) {
      // Registers itself for SETUP events as soon as it is constructed.
      dispatcher.addListener(EventType.SETUP, this);
   }

   @Override
   public final void onEvent(SetupInfo info) {
      // Every SETUP event clears the active controller.
      this.current = null;
   }
}
