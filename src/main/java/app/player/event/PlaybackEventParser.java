/*
 * Turns playback event types into player events: TrackEventSwitch maps ordinals 0 to 8 onto cases
 * 1 to 9. Each case reads the JSON fields it needs and wraps the PlayerContext payload in one
 * event class. Required fields use get* and throw JSONException when absent, optional ones use
 * opt* with defaults, and unmapped types return null.
 */
package app.player.event;

import eventtype.ExceptionEvent;
import eventtype.PlaybackEvent;
import app.ads.AdEnums;
import app.player.action.EndEvent;
import app.player.action.NamedTrackEvent;
import app.player.action.PlayEvent;
import app.player.action.PlayerEvent;
import app.player.action.ProgressEvent;
import app.player.action.RateEvent;
import app.player.action.ReadyEvent;
import app.player.action.ResumeEvent;
import app.player.action.SeekStartEvent;
import player.PlayerContext;
import enums.AdClientTypeMapper;

import androidx.annotation.Nullable;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class PlaybackEventParser extends EventParser {

    public PlaybackEventParser() {
        super(0);
    }

    @Override
    public final @Nullable PlayerEvent parseEvent(Enum type, JSONObject json) throws JSONException {
        return switch (TrackEventSwitch.$SwitchMap$eventtype$PlaybackEvent[((PlaybackEvent) type).ordinal()]) {
            case 1:
                // The state name is upper-cased with Locale.US so the result doesn't follow the
                // device locale, as with the Turkish dotted i. A missing "oldstate" throws
                // JSONException.
                int oldState = AdEnums.parsePlayerState(json.getString("oldstate").toUpperCase(Locale.US));

                for (int playReason : AdClientTypeMapper.values(11)) {
                    if (json.has("playReason")) {
                        String playReasonValue = json.getString("playReason");
                        String playReasonName = AdEnums.getPlayReasonName(playReason);
                        if (playReasonName.equals(playReasonValue)) {
                            break;
                        }
                    }
                }

                yield new ResumeEvent((PlayerContext) this.payload);

            case 2:

                int newState = AdEnums.parsePlayerState(json.getString("oldstate").toUpperCase(Locale.US));

                for(int pauseReason : AdClientTypeMapper.values(8)) {
                    if (json.has("pauseReason")) {
                        String pauseReasonValue = json.getString("pauseReason");
                        String pauseReasonName = AdEnums.getAdReasonName(pauseReason);
                        if (pauseReasonName.equals(pauseReasonValue)) {
                            break;
                        }
                    }
                }

                // The state parsed from the "oldstate" field is the only value passed on to
                // ProgressEvent.
                yield new ProgressEvent((PlayerContext) this.payload, newState);

            case 3:
                AdEnums.parsePlayerState(json.getString("oldstate").toUpperCase(Locale.US));

                // The reason has to name one of BufferReason's constants.
                String reason = json.getString("reason").toUpperCase(Locale.US);
                if (reason == null) {
                    throw new NullPointerException("Name is null");
                }
                // Only these four names are accepted after upper-casing, so "stalled" passes as
                // STALLED. A value such as "paused" throws IllegalArgumentException and no event
                // is returned.
                if (!reason.equals("LOADING") && !reason.equals("COMPLETE") && !reason.equals("STALLED") && !reason.equals("ERROR")) {
                    throw new IllegalArgumentException("No enum constant com.jwplayer.pub.api.events.BufferReason."
                            .concat(reason));
                }

                yield new EndEvent((PlayerContext) this.payload);

            case 4:
                int state = AdEnums.parsePlayerState(json.getString("oldstate").toUpperCase(Locale.US));
                yield new PlayEvent((PlayerContext) this.payload);

            case 5:
                    yield new ReadyEvent((PlayerContext) this.payload);

            case 6:
                // Reading loadTime with optDouble can't throw: an absent or non-numeric value
                // gives the 0.0 fallback.
                json.optDouble("loadTime", 0.0D);
                yield new SeekStartEvent((PlayerContext) this.payload);

            case 7: {
                String skipMsg = json.optString("message", "");

                // Missing numbers default to -1 and a missing message to the empty string, so an
                // exception event is built even from an empty object.
                int errorId = json.optInt("exceptionIdentifier", -1);
                int skipReason = json.optInt("code", -1);

                yield new ExceptionEvent((PlayerContext) this.payload, skipMsg, errorId, skipReason);
            }

            case 8:
                yield new NamedTrackEvent((PlayerContext) this.payload, json.optString("message", ""), json.optInt("code", -1));

            case 9:
                // Unlike the other cases, playbackRate is required: getDouble throws JSONException
                // if it is absent or not a number, such as "fast".
                double playbackRate = json.getDouble("playbackRate");
                yield new RateEvent((PlayerContext) this.payload, playbackRate);

            default:
                // Ordinals past 8 read 0 from TrackEventSwitch and land here.
                yield null;
        };
    }
}
