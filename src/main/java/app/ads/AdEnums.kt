/*
 * Converts small integer codes to and from the text names used for ad clients, ad positions, play
 * and pause reasons, player states and a few loader and token states, and adds some
 * string-building helpers. The object holds no state, and each method stands alone. The exceptions
 * are parseAdClient, which searches with the two client-name lookups, and parseAdOffset, which
 * tries parseAdPosition before reading the text as a number or a percentage. Each function numbers
 * its codes on its own, so the same number can mean different things in different functions.
 */
package app.ads

import app.ads10.GameActivityBase
import enums.AdClientTypeMapper
import app.screen.GassClearcutClient
import java.lang.reflect.Type
import java.util.Locale
import util.CharTable

object AdEnums {
    @JvmStatic
    fun getAdClientSdk(i: Int): String = when (i) {
        1 -> "VAST"
        2 -> "GOOGIMA_SDKS"
        3 -> "IMA_DAI"
        else -> throw null as Throwable
    }

    @JvmStatic
    fun getAdClientId(i: Int): String = when (i) {
        1 -> "VAST"
        2 -> "IMA"
        3 -> "IMA_DAI"
        else -> throw null as Throwable
    }

    // Matches the name against both the SDK and the id form first, then falls back to an exact constant name.
    @JvmStatic
    fun parseAdClient(s: String): Int {
        // Matching is by substring, so partial input such as "dai" resolves to 3; when several
        // names contain the input, the first code returned by values wins.
        for (c in AdClientTypeMapper.values(3)) {
            // The input is uppercased with Locale.US, so the match does not depend on the device
            // locale, such as a Turkish locale changing how "i" is uppercased.
            if (getAdClientSdk(c).contains(s.uppercase(Locale.US)) ||
                getAdClientId(c).contains(s.uppercase(Locale.US))
            ) return c
        }
        // This is reached only when no code returned by values matched. Its error message uses the
        // uppercased input.
        return when (val s1 = s.uppercase(Locale.US)) {
            "VAST" -> 1
            "IMA" -> 2
            "IMA_DAI" -> 3
            else -> throw IllegalArgumentException("No enum constant " + "com.jwplayer.pub.api.media.ads.AdClient.".plus(s1))
        }
    }

    @JvmStatic
    fun getAdPositionName(i: Int): String = when (i) {
        1 -> "PRE"
        2 -> "MID"
        3 -> "POST"
        4 -> "API"
        5 -> "UNKNOWN"
        else -> throw null as Throwable
    }

    @JvmStatic
    fun parseAdPosition(s: String): Int = when (s) {
        "PRE" -> 1
        "MID" -> 2
        "POST" -> 3
        "API" -> 4
        "UNKNOWN" -> 5
        else -> throw IllegalArgumentException("No enum constant " + "com.jwplayer.pub.api.media.ads.AdPosition.".plus(s))
    }

    @JvmStatic
    fun parseAdOffset(s: String): Int {
        try {
            return parseAdPosition(s.uppercase(Locale.US))
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            // Any percentage counts as a mid position, whatever its value: both "0%" and "100%"
            // give 2.
            if (s.endsWith("%")) {
                return 2
            }
            return try {
                // An offset of zero or less counts as pre (1), and any positive offset counts as
                // mid (2).
                if (s.toDouble() > 0.0) 2 else 1
            } catch (e: NumberFormatException) {
                e.printStackTrace()
                // Text that is neither a position name nor a number gives 5, the same code as
                // "UNKNOWN".
                5
            }
        }
    }

    @JvmStatic
    fun getPlayReasonName(i: Int): String = when (i) {
        1 -> "external"
        2 -> "interaction"
        3 -> "clickthrough"
        4 -> "playlist"
        5 -> "viewable"
        6 -> "settingsInteraction"
        7 -> "related-interaction"
        8 -> "autostart"
        9 -> "repeat"
        10 -> "related-auto"
        11 -> "unknown"
        else -> throw null as Throwable
    }

    @JvmStatic
    fun getAdReasonName(i: Int): String = when (i) {
        1 -> "external"
        2 -> "interaction"
        3 -> "clickthrough"
        4 -> "viewable"
        5 -> "settingsInteraction"
        6 -> "related-interaction"
        7 -> "autostart"
        8 -> "unknown"
        else -> throw null as Throwable
    }

    @JvmStatic
    fun charAtSum(i: Int, i1: Int, i2: Int, table: CharTable): Char = table.charAt(i + i1 + i2)

    @JvmStatic
    fun concatInt(i: Int, s: String): String = StringBuilder(s).append(i).toString()

    /** [s] followed by the text of [value]. */
    @JvmStatic
    fun concat2(s: String, value: Any?): String = StringBuilder(s).append(value).toString()

    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun buildChecked(i: Int, s: String, s1: String): String = StringBuilder(i).append(s).toString()

    @JvmStatic
    fun concat(s: String, s1: String): String = StringBuilder(s).append(s1).toString()

    @JvmStatic
    fun concatType(s: String, type: Type): String = StringBuilder(s).append(type).toString()

    /** Hands a game action code to the game's scene tree, which moves to the scene for it. */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun dispatchToMain(main: GameActivityBase, i: Int) {
        GassClearcutClient.getInstance().setState(i)
    }

    // Any non-null value fails the cast.
    @JvmStatic
    fun requireNullCast(o: Any?) {
        if (o != null) {
            throw ClassCastException()
        }
    }

    @JvmStatic
    fun getStageName(i: Int): String = when (i) {
        1 -> "INITIALIZE"
        2 -> "RESOURCE_CACHE"
        3 -> "DATA_CACHE"
        4 -> "SOURCE"
        5 -> "ENCODE"
        6 -> "FINISHED"
        else -> "null"
    }

    @JvmStatic
    fun getCandleName(i: Int): String = when (i) {
        1 -> "SNACK"
        2 -> "CANDLE"
        else -> "null"
    }

    @JvmStatic
    fun getJsonTokenName(i: Int): String = when (i) {
        1 -> "BEGIN_ARRAY"
        2 -> "END_ARRAY"
        3 -> "BEGIN_OBJECT"
        4 -> "END_OBJECT"
        5 -> "NAME"
        6 -> "STRING"
        7 -> "NUMBER"
        8 -> "BOOLEAN"
        9 -> "NULL"
        10 -> "END_DOCUMENT"
        else -> "null"
    }

    @JvmStatic
    fun parseCompanionType(s: String): Int = when (s) {
        "STATIC" -> 1
        "IFRAME" -> 2
        "HTML" -> 3
        else -> throw IllegalArgumentException("No enum constant " + "com.jwplayer.pub.api.media.ads.AdCompanionType.".plus(s))
    }

    @JvmStatic
    fun parseStopCondition(s: String): Int = when (s) {
        "FORCE" -> 1
        "STORAGE_FULL" -> 2
        "FINITE_ITERATION" -> 3
        "NO_CONFIG" -> 4
        "UNKNOWN" -> 5
        else -> throw IllegalArgumentException("No enum constant " + "com.ixtenix.inventory.navidad.core.common.StopConditions.".plus(s))
    }

    @JvmStatic
    fun parseAdPauseReason(s: String): Int = when (s) {
        "INTERACTION" -> 1
        "CLICK_THROUGH" -> 2
        "VIEWABLE" -> 3
        "EXTERNAL" -> 4
        "UNKNOWN" -> 5
        else -> throw IllegalArgumentException("No enum constant " + "com.jwplayer.pub.api.events.AdPauseReason.".plus(s))
    }

    @JvmStatic
    fun parseAdPlayReason(s: String): Int = when (s) {
        "AUTO_START" -> 1
        "INTERACTION" -> 2
        "CLICK_THROUGH" -> 3
        "VIEWABLE" -> 4
        "EXTERNAL" -> 5
        "UNKNOWN" -> 6
        else -> throw IllegalArgumentException("No enum constant " + "com.jwplayer.pub.api.events.AdPlayReason.".plus(s))
    }

    @JvmStatic
    fun parsePlayerState(s: String): Int = when (s) {
        "IDLE" -> 1
        "BUFFERING" -> 2
        "PLAYING" -> 3
        "PAUSED" -> 4
        "COMPLETE" -> 5
        "ERROR" -> 6
        else -> throw IllegalArgumentException("No enum constant " + "com.jwplayer.pub.api.PlayerState.".plus(s))
    }
}
