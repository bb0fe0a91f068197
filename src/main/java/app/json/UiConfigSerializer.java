/*
 * Converts the UI component flags to and from a JSON object of seventeen "has..." booleans.
 * parseUiConfig reads each flag into a map keyed by UiComponent. It then walks the map and, for
 * each true entry, sets the matching UiConfigBuilder field. buildUiConfigJson writes the same
 * seventeen keys back from a ControlsConfig. Both directions use the same key names.
 */
package app.json;

import app.config.ControlsConfig;
import app.config.UiConfigBuilder;
import ui.UiComponent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class UiConfigSerializer {

    /**
     * A missing or non-boolean key reads as false, so {} produces no true entry and sets nothing
     * on the builder. A null argument throws NullPointerException at the first read.
     */
    public static ControlsConfig parseUiConfig(JSONObject jsonObject)
    {
        // Key-Value map
        boolean uiComponentOverlay = jsonObject.optBoolean("hasOverlay", false);
        boolean uiComponentControlbar = jsonObject.optBoolean("hasControlbar", false);
        boolean uiComponentCenterControls = jsonObject.optBoolean("hasCenterControls", false);
        boolean uiComponentNextUp = jsonObject.optBoolean("hasNextUp", false);
        boolean uiComponentSideSeek = jsonObject.optBoolean("hasSideSeek", false);
        boolean uiComponentLogoView = jsonObject.optBoolean("hasLogoView", false);
        boolean uiComponentError = jsonObject.optBoolean("hasError", false);
        boolean uiComponentPlaylist = jsonObject.optBoolean("hasPlaylist", false);
        boolean uiComponentSettingsSubmenuQuality = jsonObject.optBoolean("hasQualitySubMenu", false);
        boolean uiComponentSettingsSubmenuCaptions = jsonObject.optBoolean("hasCaptionsSubMenu", false);
        boolean uiComponentSettingsSubmenuPlaybackRate = jsonObject.optBoolean("hasPlaybackRatesSubMenu", false);
        boolean uiComponentSettingsSubmenuAudioTrack = jsonObject.optBoolean("hasAudiotracksSubMenu", false);
        boolean uiComponentSettingsMenu = jsonObject.optBoolean("hasMenu", false);
        boolean uiComponentPlayControl = jsonObject.optBoolean("hasPlayerControlsContainer", false);
        boolean uiComponentCastingMenu = jsonObject.optBoolean("hasCastingMenu", false);
        boolean uiComponentChapters = jsonObject.optBoolean("hasChapters", false);
        boolean uiComponentAdsControl = jsonObject.optBoolean("hasAds", false);

        // The map lets the loop below handle each flag by component rather than by key. Only
        // entries whose value is true reach the switch, so a false flag sets nothing on the
        // builder.
        Map<UiComponent, Boolean> keyValueMap = new HashMap<>();
        keyValueMap.put(UiComponent.PLAYER_CONTROLS_CONTAINER, uiComponentPlayControl);
        keyValueMap.put(UiComponent.OVERLAY, uiComponentOverlay);
        keyValueMap.put(UiComponent.CONTROLBAR, uiComponentControlbar);
        keyValueMap.put(UiComponent.CENTER_CONTROLS, uiComponentCenterControls);
        keyValueMap.put(UiComponent.NEXT_UP, uiComponentNextUp);
        keyValueMap.put(UiComponent.SIDE_SEEK, uiComponentSideSeek);
        keyValueMap.put(UiComponent.LOGO_VIEW, uiComponentLogoView);
        keyValueMap.put(UiComponent.ERROR, uiComponentError);
        keyValueMap.put(UiComponent.PLAYLIST, uiComponentPlaylist);
        keyValueMap.put(UiComponent.SETTINGS_QUALITY_SUBMENU, uiComponentSettingsSubmenuQuality);
        keyValueMap.put(UiComponent.SETTINGS_CAPTIONS_SUBMENU, uiComponentSettingsSubmenuCaptions);
        keyValueMap.put(UiComponent.SETTINGS_PLAYBACK_SUBMENU, uiComponentSettingsSubmenuPlaybackRate);
        keyValueMap.put(UiComponent.SETTINGS_AUDIOTRACKS_SUBMENU, uiComponentSettingsSubmenuAudioTrack);
        keyValueMap.put(UiComponent.SETTINGS_MENU, uiComponentSettingsMenu);
        keyValueMap.put(UiComponent.CASTING_MENU, uiComponentCastingMenu);
        keyValueMap.put(UiComponent.CHAPTERS, uiComponentChapters);
        keyValueMap.put(UiComponent.ADS_CONTROL, uiComponentAdsControl);

        UiConfigBuilder builder = new UiConfigBuilder();

        for (UiComponent uiComponent : keyValueMap.keySet())
        {
            if (keyValueMap.get(uiComponent))
            {
                switch (uiComponent)
                {
                    // The cases from overlay through the quality submenu each set only their own
                    // builder field.
                    case OVERLAY:
                        builder.hasOverlay = true;
                        break;
                    case CONTROLBAR:
                        builder.hasControlbar = true;
                        break;
                    case CENTER_CONTROLS:
                        builder.hasCenterControls = true;
                        break;
                    case NEXT_UP:
                        builder.hasNextUp = true;
                        break;
                    case SIDE_SEEK:
                        builder.hasSideSeek = true;
                        break;
                    case LOGO_VIEW:
                        builder.hasLogoView = true;
                        break;
                    case ERROR:
                        builder.hasError = true;
                        break;
                    case PLAYLIST:
                        builder.hasPlaylist = true;
                        break;
                    case SETTINGS_QUALITY_SUBMENU:
                        builder.hasQualitySubMenu = true;
                        break;
                    // The captions, playback-rate, audio-track and settings-menu cases also turn
                    // on the controls container. So {"hasMenu":true} with
                    // "hasPlayerControlsContainer" false still sets hasPlayerControlsContainer.
                    case SETTINGS_CAPTIONS_SUBMENU:
                        builder.hasPlayerControlsContainer = true;
                        builder.hasCaptionsSubMenu = true;
                        break;
                    case SETTINGS_PLAYBACK_SUBMENU:
                        builder.hasPlayerControlsContainer = true;
                        builder.hasPlaybackRatesSubMenu = true;
                        break;
                    case SETTINGS_AUDIOTRACKS_SUBMENU:
                        builder.hasPlayerControlsContainer = true;
                        builder.hasAudiotracksSubMenu = true;
                        break;
                    case SETTINGS_MENU:
                        builder.hasPlayerControlsContainer = true;
                        builder.hasMenu = true;
                        break;
                    // This case runs only when "hasPlayerControlsContainer" is true. It ignores
                    // that value and assigns the OR of hasCaptionsSubMenu,
                    // hasPlaybackRatesSubMenu, hasAudiotracksSubMenu and hasMenu as they stand on
                    // the builder.
                    case PLAYER_CONTROLS_CONTAINER:
                        builder.hasPlayerControlsContainer = builder.hasCaptionsSubMenu || builder.hasPlaybackRatesSubMenu || builder.hasAudiotracksSubMenu || builder.hasMenu;
                        break;
                    // Casting, chapters and ads each set only their own field, as the simple cases
                    // above do.
                    case CASTING_MENU:
                        builder.hasCastingMenu = true;
                        break;
                    case CHAPTERS:
                        builder.hasChapters = true;
                        break;
                    case ADS_CONTROL:
                        builder.hasAds = true;
                        break;
                }
            }
        }

        // The config is built once, after the loop has applied every true flag.
        return new ControlsConfig(builder);
    }

    /**
     * A null config throws NullPointerException at the first field read. Each key is written with
     * put rather than putOpt.
     */
    public static JSONObject buildUiConfigJson(final ControlsConfig uiConfig) {
        JSONObject jsonUiObject = new JSONObject();

        try
        {
            jsonUiObject.put("hasOverlay", uiConfig.overlay);
            jsonUiObject.put("hasControlbar", uiConfig.controlbar);
            jsonUiObject.put("hasCenterControls", uiConfig.centerControls);
            jsonUiObject.put("hasNextUp", uiConfig.nextUp);
            jsonUiObject.put("hasSideSeek", uiConfig.sideSeek);
            jsonUiObject.put("hasLogoView", uiConfig.logoView);

            jsonUiObject.put("hasError", uiConfig.error);
            jsonUiObject.put("hasPlaylist", uiConfig.playlist);
            jsonUiObject.put("hasQualitySubMenu", uiConfig.qualitySubmenu);
            jsonUiObject.put("hasCaptionsSubMenu", uiConfig.captionsSubmenu);
            jsonUiObject.put("hasPlaybackRatesSubMenu", uiConfig.playbackSubmenu);
            jsonUiObject.put("hasAudiotracksSubMenu", uiConfig.audiotracksSubmenu);
            jsonUiObject.put("hasMenu", uiConfig.settingsMenu);

            // On the parsing side, this stored flag can have been set by a submenu or menu case
            // rather than by its own key.
            jsonUiObject.put("hasPlayerControlsContainer", uiConfig.playerControlsContainer);
            jsonUiObject.put("hasCastingMenu", uiConfig.castingMenu);
            jsonUiObject.put("hasChapters", uiConfig.chapters);
            jsonUiObject.put("hasAds", uiConfig.adsControl);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return jsonUiObject;
    }

    /**
     * Malformed text throws JSONException to the caller rather than returning null.
     */
    public Object parseJson(String uiConfigJson) throws JSONException
    {
        return parseUiConfig(new JSONObject(uiConfigJson));
    }

    public Object parseJson(JSONObject jsonObject)
    {
        return parseUiConfig(jsonObject);
    }

    /**
     * Any argument that isn't a ControlsConfig throws ClassCastException.
     */
    public JSONObject toJson(Object object)
    {
        return buildUiConfigJson((ControlsConfig) object);
    }
}
