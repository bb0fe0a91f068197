/*
 * One Observer class serves several LiveData sources of a PlaybackControlsViewModel, with
 * eventType choosing the reaction when a value changes. Types 0 to 3 only ask the owner to
 * recompute visibility. Types 4 and 6 first store the new value, as a QualityLevel or a String.
 * Types 4, 5, 6 and any value outside 0 to 6 then set selectionMade to true and deactivate the
 * owner.
 */
package ads.viewmodel;

import androidx.lifecycle.Observer;

import com.jwplayer.pub.api.media.adaptive.QualityLevel;

public final class StateChangeObserver implements Observer {
  /**
   * Fixed at construction; it selects the branch in onChanged for the lifetime of this observer.
   */
  public final int eventType;
  
  public final PlaybackControlsViewModel owner;
  
  public StateChangeObserver(PlaybackControlsViewModel paramPlaybackControlsViewModel, int paramInt) {
    this.eventType = paramInt;
    this.owner = paramPlaybackControlsViewModel;
  }
  
  @Override
  public final void onChanged(Object onChanged) {
    switch (this.eventType) {
      case 0:
        this.owner.updateVisibility();
        return;
      case 1:
        this.owner.updateVisibility();
        return;
      case 2:
        this.owner.updateVisibility();
        return;
      case 3:
        this.owner.updateVisibility();
        return;
      case 4: {
        PlaybackControlsViewModel playbackControlsViewModel = this.owner;
        // The value must be a QualityLevel or null, or the cast throws ClassCastException; it is
        // stored before the selection is marked.
        playbackControlsViewModel.primaryController.setValue((QualityLevel) onChanged);
        playbackControlsViewModel.selectionMade.setValue(Boolean.TRUE);
        playbackControlsViewModel.setActive(Boolean.FALSE);
        return;
      }
      case 5: {
        PlaybackControlsViewModel playbackControlsViewModel = this.owner;
        playbackControlsViewModel.selectionMade.setValue(Boolean.TRUE);
        playbackControlsViewModel.setActive(Boolean.FALSE);
        return;
      }
      case 6: {
        PlaybackControlsViewModel playbackControlsViewModel = this.owner;
        // The value must be a String or null for this cast to succeed.
        playbackControlsViewModel.valueAnimator.setValue((String) onChanged);
        playbackControlsViewModel.selectionMade.setValue(Boolean.TRUE);
        playbackControlsViewModel.setActive(Boolean.FALSE);
        return;
      }
      // Any type other than 0 to 6 gets the same handling as type 5.
      default: {
        PlaybackControlsViewModel playbackControlsViewModel = this.owner;
        playbackControlsViewModel.selectionMade.setValue(Boolean.TRUE);
        playbackControlsViewModel.setActive(Boolean.FALSE);
        return;
      }
    } 
  }
}
