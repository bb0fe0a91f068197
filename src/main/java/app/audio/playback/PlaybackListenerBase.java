package app.audio.playback;

import app.animation3.PlaybackTask;

public abstract class PlaybackListenerBase extends PlaybackTask {
   /**
    * Final and empty, so subclasses cannot add per-update work through onUpdate.
    */
   @Override
   public final void onUpdate() {
   }
}
