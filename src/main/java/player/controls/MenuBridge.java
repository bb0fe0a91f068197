/*
 * Gives callers access to the settings and casting components of a ComponentRegistry by reading
 * its map on each call, so it works even when created before those entries exist. Missing entries
 * fall back: the settings check reports closed, and the cast queries return a new DISCONNECTED or
 * empty-name LiveData.
 */
package player.controls;

import ads.viewmodel.CastController;
import ads.viewmodel.ControlsPlugin;

import ui.UiComponent;

import app.dispatch.DispatchTask;

import ads.state.ConnectionState;

import androidx.lifecycle.MutableLiveData;

public final class MenuBridge {
    public final ComponentRegistry host;

    public MenuBridge(ComponentRegistry input) {
        this.host = input;
    }

    public void showSettings(boolean show) {
        ComponentRegistry registry = this.host;
        ControlsPlugin component = (ControlsPlugin) registry.components.get(UiComponent.SETTINGS_MENU);
        // The task is posted to the registry's mainHandler rather than run inline; the component
        // may be null if SETTINGS_MENU has not been built.
        registry.mainHandler.post(new DispatchTask(7, component, show));
    }

    public MutableLiveData getCastStatus() {
        CastController castComponent = (CastController) this.host.components.get(UiComponent.CASTING_MENU);
        // The fallback is a new LiveData on each call, so an observer of it sees no later casting
        // updates.
        return castComponent != null ? castComponent.castState : new MutableLiveData(ConnectionState.DISCONNECTED);
    }

    public boolean isSettingsMenuOpen() {
        ControlsPlugin component = (ControlsPlugin) this.host.components.get(UiComponent.SETTINGS_MENU);
        if (component != null) {
            Boolean visible = (Boolean) component.visibleState.getValue();
            // A null LiveData value counts as closed.
            return visible != null ? visible : false;
        } else {
            return false;
        }
    }

    public MutableLiveData getCastDeviceName() {
        CastController component = (CastController) this.host.components.get(UiComponent.CASTING_MENU);
        return component != null ? component.castDeviceName : new MutableLiveData("");
    }
}
