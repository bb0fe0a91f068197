/*
 * Reads and writes IxbeNiaMiniGame as a JSON object in which rewardData travels under the key
 * "bRD". fromJson records in a bit mask which of the two defaulted properties, reward and
 * videoGallery, were present. If both were present it calls the primary constructor. Otherwise it
 * calls the cached default-argument constructor, and Kotlin fills in the missing defaults. toJson
 * always writes all five keys.
 */
package com.ixtenix.felis.ixbenia.data

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IxbeNiaMiniGameJsonAdapter(moshi: Moshi) : JsonAdapter<IxbeNiaMiniGame>() {

    /**
     * The position in this list is what selectName returns in fromJson, so the when branches 0 to
     * 4 must keep the same order.
     */
    private val options: Options = Options.of("id", "name", "bRD", "reward", "videoGallery")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val rewardDataAdapter: JsonAdapter<RewardData?> = moshi.adapter(RewardData::class.java, emptySet(), "rewardData")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "reward")

    @Volatile
    private var constructorRef: Constructor<IxbeNiaMiniGame>? = null

   override fun fromJson(reader: JsonReader): IxbeNiaMiniGame? {
        var id: String? = null
        var name: String? = null
        var rewardData: RewardData? = null
        var reward: Boolean? = false
        var videoGallery: Boolean? = false

        reader.beginObject()
        // All bits start set. Clearing a bit marks a defaulted parameter that was read: bit 3 is
        // reward and bit 4 is videoGallery, matching their constructor positions.
        var _mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // An explicit null for id or name fails here. A missing key fails later, with
                    // missingProperty.
                    if (id == null) throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) throw Util.unexpectedNull("name", "name", reader)
                }
                2 -> {
                    // rewardData accepts null, and it stays null when "bRD" is absent.
                    rewardData = rewardDataAdapter.fromJson(reader)
                }
                3 -> {
                    reward = booleanAdapter.fromJson(reader)
                    if(reward ==null)throw Util.unexpectedNull("reward", "reward", reader)
                    _mask = _mask and (1 shl 3).inv()
                }
                4 -> {
                    videoGallery = booleanAdapter.fromJson(reader)
                    if(videoGallery ==null)throw Util.unexpectedNull("videoGallery", "videoGallery", reader)
                    _mask = _mask and (1 shl 4).inv()
                }
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Both defaulted properties were read: use the primary constructor
        if (_mask == -25) {
            return IxbeNiaMiniGame(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                rewardData = rewardData,
               reward = reward!!,
                videoGallery = videoGallery!!
            )
        } else {
            // Reached with mask -1, -9 or -17. For example, if only "reward" is present, bit 3 is
            // cleared, giving -9. The constructor then uses the given reward and the default false
            // for videoGallery, whose bit is still set.
            val constructor = constructorRef ?: IxbeNiaMiniGame::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                RewardData::class.java,
                Boolean::class.java,
                Boolean::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

            return constructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                name ?: throw Util.missingProperty("name", "name", reader),
                rewardData,
                reward,
                videoGallery,
                _mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, data: IxbeNiaMiniGame?) {
        if (data == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, data.id)
        writer.name("name")
        stringAdapter.toJson(writer, data.name)
        writer.name("bRD")
        rewardDataAdapter.toJson(writer, data.rewardData)
        writer.name("reward")
        booleanAdapter.toJson(writer, data.reward)
        writer.name("videoGallery")
        booleanAdapter.toJson(writer, data.videoGallery)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(IxbeNiaMiniGame)"
}
