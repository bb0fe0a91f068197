package app.audio.playback;

import app.animation3.PlaybackTask;

public abstract class PlaybackListenerBase extends PlaybackTask {
   /**
    * Final and empty, so subclasses cannot build frames of their own through onSetup (the owning
    * task loads its layers' frames).
    */
   @Override
   public final void onSetup() {
   }
}
