/*
 * Feeds hand-built JSON payloads to the web player's event parsers and checks the typed events
 * they return. Each parser takes the event type and the payload's JSONObject. The tests cover the
 * mapping of a quality choice, the default for a missing mute flag, a missing volume value, and an
 * ad impression with a nested schedule.
 */
package app.player.event

import app.player.action.ActiveEvent
import app.player.action.MuteEvent
import app.player.action.QualityEvent
import app.player.type.AdEventType
import app.player.type.LevelEvent
import app.player.type.VolumeEvent
import org.json.JSONException
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WebPlayerEventParsingTest {

    @Test
    fun chosenQualityMapsModeAndReasonWordsAndReadsTheLevel() {
        val json = JSONObject(
            """{"mode":"manual","reason":"api","level":{"label":"720p","bitrate":2000,"height":720,"width":1280,"index":2}}"""
        )
        val event = QualityEventParser().parseEvent(LevelEvent.CHOSEN, json) as QualityEvent
        // The index comes from the nested level's own index (2), while level is 3 for this manual,
        // api-driven choice; the quality keeps the label and the height.
        assertEquals(2, event.index)
        assertEquals(3, event.level)
        assertEquals("720p", event.quality.b())
        assertEquals(720, event.quality.f)

        // A payload holding only the reason "initial choice", with no mode and no level, still
        // parses, giving 1 for both index and level.
        val auto = QualityEventParser().parseEvent(LevelEvent.CHOSEN, JSONObject("""{"reason":"initial choice"}""")) as QualityEvent
        assertEquals(1, auto.index)
        assertEquals(1, auto.level)
    }

    /**
     * The expected JSONException must come from the VOLUME call: an absent mute flag reads as
     * false, but an absent volume value throws.
     */
    @Test(expected = JSONException::class)
    fun muteDefaultsToOffButVolumeIsRequired() {
        val parser = VolumeEventParser()
        assertFalse((parser.parseEvent(VolumeEvent.MUTE, JSONObject()) as ActiveEvent).active)
        parser.parseEvent(VolumeEvent.VOLUME, JSONObject())
    }

    @Test
    fun impressionWithANestedScheduleIsParsed() {
        val json = JSONObject("""{"adposition":"pre","client":"vast","adschedule":{"adschedule":{"item":0}}}""")
        // An impression parses to a MuteEvent, and the schedule nested twice under "adschedule"
        // does not make it fail.
        assertTrue(AdEventParser().parseEvent(AdEventType.AdImpression, json) is MuteEvent)
    }
}
