/*
 * Base for view models that expose the playback levels, the selected level and a has-choice flag
 * as LiveData; subclasses decide how the flag is computed and exposed through
 * getHasMultipleLevels.
 */
package ads.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.jwplayer.pub.api.configuration.PlayerConfig;

import java.util.ArrayList;

import app.ad.listener.EventDispatcher;
import ui.UiComponent;
import player.controls.AutoHideController;

public abstract class LevelsViewModel extends ControlsViewModel {
    public final UiComponent feedSource;
    public final MutableLiveData levels;
    public final MutableLiveData selectedLevel;
    public final MutableLiveData hasMultipleLevels;

    public LevelsViewModel(EventDispatcher eventBus, UiComponent feedSource, AutoHideController uiDelegate) {
        super(eventBus, uiDelegate);
        this.levels = new MutableLiveData();
        this.selectedLevel = new MutableLiveData();
        this.hasMultipleLevels = new MutableLiveData();
        this.feedSource = feedSource;
    }

    @Override
    public void subscribe(PlayerConfig config) {
        super.subscribe(config);
        // Each subscription starts with an empty list, not null, after the parent's subscribe has
        // run.
        this.levels.setValue(new ArrayList());
    }

    public abstract MutableLiveData getHasMultipleLevels();
}
