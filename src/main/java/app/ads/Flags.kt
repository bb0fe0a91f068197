package app.ads

import org.json.JSONObject
import java.util.Locale

/**
 * The ad fields every ad event of the web player carries, as AdEventParser reads them: the ad
 * client ("client": vast, googima, ima_dai ...) and the ad position ("adposition": pre, mid,
 * post ...), each as AdEnums' 1-based code. A missing key throws JSONException and an unknown name
 * IllegalArgumentException, as AdEnums does.
 */
object Flags {
    /** The client's code, AdEnums.parseAdClient of "client" (the parser calls it the sequence). */
    @JvmStatic
    fun parseAdSequence(json: JSONObject): Int = AdEnums.parseAdClient(json.getString("client"))

    @JvmStatic
    fun parseAdPosition(json: JSONObject): Int =
        AdEnums.parseAdPosition(json.getString("adposition").uppercase(Locale.US))

    /** A companion's type code, AdEnums.parseCompanionType of its "type" (STATIC, IFRAME, HTML). */
    @JvmStatic
    fun parseCompanion(json: JSONObject): Int =
        AdEnums.parseCompanionType(json.getString("type").uppercase(Locale.US))
}
