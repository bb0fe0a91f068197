/*
 * Keeps a quality-level list, the selected level and the menu title in step with player level
 * events, and passes user choices to qualityController.setIntState. When a new source list
 * arrives, onSourceList tries to carry the previous selection over by label, then resolution
 * token, then bitrate token and then d value, requesting a switch only if the match's c changed. A
 * new playlist item clears the list until the next source list. subscribe and unsubscribe add and
 * remove the same four listeners, and unsubscribe must run before release nulls the buses.
 */
package ads.viewmodel;

import related.listener.VolumeListener;
import related.listener.QualityListener;
import related.listener.SourceListListener;
import app.helpers.PlayerEventSender;
import app.ad.listener.EventDispatcher;
import app.registry.RegistrarInitializer;
import app.player.action.QualityEvent;
import app.player.action.SourceListEvent;
import app.player.action.PlaylistItemEvent;
import app.player.action.VolumeEvent;

import ui.UiComponent;
import player.controls.AutoHideController;

import related.listener.PlaylistListener;

import app.player.type.LevelEvent;
import app.events.PlaylistEvent;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.media.adaptive.QualityLevel;

import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class QualitySelectionViewModel extends LevelsViewModel implements SourceListListener, QualityListener, PlaylistListener, VolumeListener {
    /**
     * Flag 2 is Pattern.CASE_INSENSITIVE; the group captures a resolution token such as 720p.
     */
    public static final Pattern heightPattern = Pattern.compile("([0-9]+p)", 2);
    /**
     * Captures a bitrate token with an optional space, such as 500 kbps.
     */
    public static final Pattern bitratePattern = Pattern.compile("([0-9]+ ?kbps)", 2);
    public String baseTitle;
    public RegistrarInitializer resources;
    public EventDispatcher eventBus4;
    public EventDispatcher playlistEvents;
    public PlayerEventSender qualityController;
    public MutableLiveData title;

    public QualitySelectionViewModel(EventDispatcher eventBus, UiComponent feedSource, AutoHideController uiDelegate) {
        super(eventBus, feedSource, uiDelegate);
    }

    /**
     * With no previous selection, the index is the event's sourceCount. Otherwise the first
     * candidate with an equal label wins, or else one whose resolution or bitrate token matches
     * ignoring case; failing that, the first with the same d value; failing both, sourceCount. The
     * winner's c is used as its list position. Example: a previous 720p HD against 1080p and 720p
     * matches the second on its 720p token.
     */
    @Override
    public final void onSourceList(SourceListEvent event) {
        int selectedIndex = event.sourceCount;
        MutableLiveData selected = this.selectedLevel;
        List sources = event.sources;
        // Find the current level in the new list: by label, resolution or bitrate text first, else by its d value.
        matched:
        {
            if (selected.getValue() != null) {
                QualityLevel current = (QualityLevel)selected.getValue();
                Iterator iterator = sources.iterator();

                while(iterator.hasNext()) {
                    QualityLevel candidate = (QualityLevel)iterator.next();
                    String candidateLabel = candidate.b();
                    String currentLabel = current.b();
                    if (!candidateLabel.equals(currentLabel)) {
                        Pattern pattern = heightPattern;
                        Matcher matcher = pattern.matcher(candidateLabel);
                        String candidatePart;
                        if (matcher.find()) {
                            candidatePart = matcher.group(1);
                        } else {
                            candidatePart = "";
                        }

                        matcher = pattern.matcher(currentLabel);
                        String currentPart;
                        if (matcher.find()) {
                            currentPart = matcher.group(1);
                        } else {
                            currentPart = "";
                        }

                        // An empty token on either side never matches, so labels without a
                        // resolution fall through to the bitrate check.
                        if (candidatePart.isEmpty() || currentPart.isEmpty() || !candidatePart.equalsIgnoreCase(currentPart)) {
                            pattern = bitratePattern;
                            matcher = pattern.matcher(candidateLabel);
                            if (matcher.find()) {
                                candidatePart = matcher.group(1);
                            } else {
                                candidatePart = "";
                            }

                            matcher = pattern.matcher(currentLabel);
                            if (matcher.find()) {
                                currentPart = matcher.group(1);
                            } else {
                                currentPart = "";
                            }

                            if (candidatePart.isEmpty() || currentPart.isEmpty() || !candidatePart.equalsIgnoreCase(currentPart)) {
                                continue;
                            }
                        }
                    }

                    // Only a changed c triggers setIntState, so keeping the same level sends no
                    // switch.
                    selectedIndex = candidate.c;
                    if (current.c != selectedIndex) {
                        this.qualityController.setIntState(selectedIndex);
                    }
                    break matched;
                }

                iterator = sources.iterator();

                QualityLevel sameValue;
                do {
                    if (!iterator.hasNext()) {
                        selectedIndex = event.sourceCount;
                        break matched;
                    }

                    sameValue = (QualityLevel)iterator.next();
                } while(sameValue.d != current.d);

                selectedIndex = sameValue.c;
                if (current.c != selectedIndex) {
                    this.qualityController.setIntState(selectedIndex);
                }
            }
        }

        // An index outside the new list, such as -1 or the list size, leaves the previous
        // selection in place.
        if (selectedIndex >= 0 && selectedIndex < sources.size()) {
            selected.setValue((QualityLevel)sources.get(selectedIndex));
        }

        this.levels.setValue(sources);
        this.hasMultipleLevels.setValue(this.hasLevelChoices());
    }

    /**
     * The parent subscribe empties levels first; the choice flag starts FALSE until a list of two
     * or more levels arrives.
     */
    @Override
    public final void subscribe(PlayerConfig config) {
        super.subscribe(config);
        this.baseTitle = this.resources.context.getString(2132018040);
        this.eventBus4.addListener(LevelEvent.LEVELS, this);
        this.eventBus4.addListener(LevelEvent.LEVELS_CHANGED, this);
        this.eventBus4.addListener(LevelEvent.VISUAL_QUALITY, this);
        this.playlistEvents.addListener(PlaylistEvent.PLAYLIST_ITEM, this);
        this.title.setValue(this.baseTitle);
        this.hasMultipleLevels.setValue(Boolean.FALSE);
    }

    /**
     * The label is appended only when the event index is 1 and the event level is 1 or 2; for
     * example, base Quality with label 720p gives Quality - 720p.
     */
    @Override
    public final void onQuality(QualityEvent event) {
        QualityLevel quality = event.quality;
        int width = event.index;
        int height = event.level;
        boolean showQuality;
        if (height != 2 && height != 1) {
            showQuality = false;
        } else {
            showQuality = true;
        }

        String text = this.baseTitle;
        if (width == 1 && showQuality) {
            text = (new StringBuilder(text)).append(" - ").append(quality.b()).toString();
        }

        this.title.setValue(text);
        this.hasMultipleLevels.setValue(this.hasLevelChoices());
    }

    /**
     * The event's volume value is used as an index into levels; a null list or an out-of-range
     * index keeps the selection, but the choice flag is still recomputed.
     */
    @Override
    public final void onVolume(VolumeEvent event) {
        LiveData levelList = this.levels;
        if (levelList.getValue() != null) {
            List values = (List)levelList.getValue();
            int index = event.volume;
            if (index >= 0 && index < values.size()) {
                this.selectedLevel.setValue((QualityLevel)values.get(index));
            }
        }

        this.hasMultipleLevels.setValue(this.hasLevelChoices());
    }

    /**
     * Nulling levels and the selection means the next onSourceList has no previous level to carry
     * over.
     */
    @Override
    public final void unsubscribe() {
        super.unsubscribe();
        this.eventBus4.removeListener(LevelEvent.LEVELS, this);
        this.eventBus4.removeListener(LevelEvent.LEVELS_CHANGED, this);
        this.eventBus4.removeListener(LevelEvent.VISUAL_QUALITY, this);
        this.playlistEvents.removeListener(PlaylistEvent.PLAYLIST_ITEM, this);
        this.levels.setValue((Object)null);
        this.selectedLevel.setValue((Object)null);
    }

    /**
     * selectLevel and subscribe use the qualityController and resources nulled here, so neither
     * may run afterwards.
     */
    @Override
    public final void release() {
        super.release();
        this.eventBus4 = null;
        this.playlistEvents = null;
        this.resources = null;
        this.qualityController = null;
    }

    public final void onLevelClicked(Object level) {
        this.selectLevel((QualityLevel)level);
    }

    @Override
    public final MutableLiveData getHasMultipleLevels() {
        return this.hasMultipleLevels;
    }

    /**
     * True only for two or more levels; null or single-entry lists give false.
     */
    public final boolean hasLevelChoices() {
        LiveData levelList = this.levels;
        return levelList.getValue() != null && ((List)levelList.getValue()).size() > 1;
    }

    /**
     * indexOf relies on equals; a level absent from the list gives -1 and no switch is requested,
     * though the controls are still hidden. levels must be non-null.
     */
    public final void selectLevel(QualityLevel level) {
        this.hideControls();
        List values = (List)this.levels.getValue();
        int index = values.indexOf(level);
        if (index >= 0 && index < values.size()) {
            this.qualityController.setIntState(index);
        }

    }

    /**
     * Clears levels and the choice flag until the next source list arrives.
     */
    @Override
    public final void onPlaylistItem(PlaylistItemEvent event) {
        this.levels.setValue((Object)null);
        this.hasMultipleLevels.setValue(Boolean.FALSE);
    }
}
