/*
 * Converts IxbeNiaConfig to and from JSON with Moshi while keeping the class's default values.
 * fromJson reads keys in any order into locals and clears one bit of a mask for each property it
 * reads. After the object closes, it calls the primary constructor if all 13 bits are cleared.
 * Otherwise it calls the constructor that takes the mask and fills in defaults for the properties
 * whose bits are still set. toJson passes all 13 properties to the writer in the same order as
 * options.
 */
package com.ixtenix.felis.core.config.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

/**
 * Reads and writes IxbeNiaConfig. Fields missing from the JSON take the class's defaults, and
 * unknown fields are skipped.
 */
class IxbeNiaConfigJsonAdapter(moshi: Moshi) : JsonAdapter<IxbeNiaConfig>() {

    /**
     * Position in this list is both the case number in fromJson and the bit index in the mask: the
     * name at index n clears bit 1 shl n. The list, the cases and the masks must therefore change
     * together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "enabled", "showAdBanner", "showAdLabel", "offers", "connectedApps",
        "layoutSettings", "rewardEnabled", "rewardAmount", "rewardInterval",
        "impressionUrl", "boardingIconsSession", "boardingVideoUnitSession",
        "showVideoGallery",
    )

    /**
     * This one Boolean adapter serves all five Boolean properties, and intAdapter serves the three
     * non-null Int properties.
     */
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!, emptySet(), "enabled")
    private val offersAdapter = moshi.adapter<List<Offer>>(
        Types.newParameterizedType(List::class.java, Offer::class.java), emptySet(), "offers")
    private val connectedAppsAdapter = moshi.adapter<List<ConnectedApp>>(
        Types.newParameterizedType(List::class.java, ConnectedApp::class.java), emptySet(), "connectedApps")
    private val layoutSettingsAdapter = moshi.adapter<List<LayoutSetting>>(
        Types.newParameterizedType(List::class.java, LayoutSetting::class.java), emptySet(), "layoutSettings")
    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "rewardAmount")
    /**
     * This is the boxed Int adapter, so a JSON null is accepted for rewardInterval instead of
     * failing as it would with intAdapter.
     */
    private val integerAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "rewardInterval")
    /**
     * impressionUrl likewise accepts a JSON null.
     */
    private val stringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "impressionUrl")

    // Cached synthetic constructor that applies the defaults of properties missing from the JSON.
    @Volatile
    private var constructorRef: Constructor<IxbeNiaConfig>? = null

    /**
     * A non-object value, or a null for a property read with a null check, ends in an exception. A
     * missing key never fails, since every property is covered by the mask and its default.
     */
    override fun fromJson(reader: JsonReader): IxbeNiaConfig {
        reader.beginObject()
        // These starting values are only placeholders. If a key never appears, its bit stays set,
        // and the defaulting constructor ignores the value passed for it and uses the class
        // default.
        var enabled: Boolean? = false
        var showAdBanner: Boolean? = false
        var showAdLabel: Boolean? = false
        var offers: List<Offer>? = null
        var connectedApps: List<ConnectedApp>? = null
        var layoutSettings: List<LayoutSetting>? = null
        var rewardEnabled: Boolean? = false
        var rewardAmount: Int? = 0
        var rewardInterval: Int? = null
        var impressionUrl: String? = null
        var boardingIconsSession: Int? = 0
        var boardingVideoUnitSession: Int? = 0
        var showVideoGallery: Boolean? = false
        // One bit per property; a cleared bit marks a property that was read from the JSON.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    enabled = booleanAdapter.fromJson(reader)
                        ?: throw unexpectedNull("enabled", "enabled", reader)
                    // Reading a key a second time overwrites the value, and clearing an already
                    // cleared bit changes nothing.
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    showAdBanner = booleanAdapter.fromJson(reader)
                        ?: throw unexpectedNull("showAdBanner", "showAdBanner", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    showAdLabel = booleanAdapter.fromJson(reader)
                        ?: throw unexpectedNull("showAdLabel", "showAdLabel", reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    offers = offersAdapter.fromJson(reader)
                        ?: throw unexpectedNull("offers", "offers", reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    connectedApps = connectedAppsAdapter.fromJson(reader)
                        ?: throw unexpectedNull("connectedApps", "connectedApps", reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    layoutSettings = layoutSettingsAdapter.fromJson(reader)
                        ?: throw unexpectedNull("layoutSettings", "layoutSettings", reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    rewardEnabled = booleanAdapter.fromJson(reader)
                        ?: throw unexpectedNull("rewardEnabled", "rewardEnabled", reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    rewardAmount = intAdapter.fromJson(reader)
                        ?: throw unexpectedNull("rewardAmount", "rewardAmount", reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    // There is no null check here: an explicit JSON null is stored and its bit is
                    // cleared, so null replaces the class default rather than falling back to it.
                    rewardInterval = integerAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    impressionUrl = stringAdapter.fromJson(reader)
                    mask = mask and 0x200.inv()
                }
                10 -> {
                    boardingIconsSession = intAdapter.fromJson(reader)
                        ?: throw unexpectedNull("boardingIconsSession", "boardingIconsSession", reader)
                    mask = mask and 0x400.inv()
                }
                11 -> {
                    boardingVideoUnitSession = intAdapter.fromJson(reader)
                        ?: throw unexpectedNull("boardingVideoUnitSession", "boardingVideoUnitSession", reader)
                    mask = mask and 0x800.inv()
                }
                12 -> {
                    showVideoGallery = booleanAdapter.fromJson(reader)
                        ?: throw unexpectedNull("showVideoGallery", "showVideoGallery", reader)
                    mask = mask and 0x1000.inv()
                }
                else -> {
                    // selectName left the unmatched name unread, so the name is skipped before its
                    // value, and unknown keys are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All 13 properties were present: use the primary constructor directly.
        if (mask == -8192) {
            // -8192 is -1 with its low 13 bits cleared (0xFFFFE000), which is what -1 and the
            // inverses of 0x1 through 0x1000 leave. The casts cannot fail here, since each
            // non-null property passed a null check when it was read.
            return IxbeNiaConfig(
                enabled as Boolean,
                showAdBanner as Boolean,
                showAdLabel as Boolean,
                offers as List<Offer>,
                connectedApps as List<ConnectedApp>,
                layoutSettings as List<LayoutSetting>,
                rewardEnabled as Boolean,
                rewardAmount as Int,
                rewardInterval,
                impressionUrl,
                boardingIconsSession as Int,
                boardingVideoUnitSession as Int,
                showVideoGallery as Boolean,
            )
        }
        // The lookup is cached after first use. If two threads race, each does an equivalent
        // reflective lookup. The parameters are the 13 properties, then the Int mask, then the
        // marker type, and they must match IxbeNiaConfig's constructor exactly.
        val localConstructor: Constructor<IxbeNiaConfig> = this.constructorRef
            ?: IxbeNiaConfig::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                List::class.java,
                List::class.java,
                List::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaObjectType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // Example: JSON holding only enabled and offers leaves mask = -1 and 0x1.inv() and
        // 0x8.inv() = -10. The constructor then takes the read values of those two and the class
        // defaults for the other eleven. The trailing null fills the marker parameter.
        return localConstructor.newInstance(
            enabled,
            showAdBanner,
            showAdLabel,
            offers,
            connectedApps,
            layoutSettings,
            rewardEnabled,
            rewardAmount,
            rewardInterval,
            impressionUrl,
            boardingIconsSession,
            boardingVideoUnitSession,
            showVideoGallery,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: IxbeNiaConfig?) {
        // As in the other adapters, writing a null IxbeNiaConfig throws unless the adapter is
        // wrapped with nullSafe().
        val value_ = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("enabled")
        booleanAdapter.toJson(writer, value_.enabled)
        writer.name("showAdBanner")
        booleanAdapter.toJson(writer, value_.showAdBanner)
        writer.name("showAdLabel")
        booleanAdapter.toJson(writer, value_.showAdLabel)
        writer.name("offers")
        offersAdapter.toJson(writer, value_.offers)
        writer.name("connectedApps")
        connectedAppsAdapter.toJson(writer, value_.connectedApps)
        writer.name("layoutSettings")
        layoutSettingsAdapter.toJson(writer, value_.layoutSettings)
        writer.name("rewardEnabled")
        booleanAdapter.toJson(writer, value_.rewardEnabled)
        writer.name("rewardAmount")
        intAdapter.toJson(writer, value_.rewardAmount)
        writer.name("rewardInterval")
        // A null rewardInterval or impressionUrl is handed to the writer as null; with Moshi's
        // default writer settings, that key is then left out of the output.
        integerAdapter.toJson(writer, value_.rewardInterval)
        writer.name("impressionUrl")
        stringAdapter.toJson(writer, value_.impressionUrl)
        writer.name("boardingIconsSession")
        intAdapter.toJson(writer, value_.boardingIconsSession)
        writer.name("boardingVideoUnitSession")
        intAdapter.toJson(writer, value_.boardingVideoUnitSession)
        writer.name("showVideoGallery")
        booleanAdapter.toJson(writer, value_.showVideoGallery)
        writer.endObject()
    }

    /**
     * The capacity of 36 is the exact length of "GeneratedJsonAdapter(IxbeNiaConfig)": 21 + 14 +
     * 1.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("IxbeNiaConfig").append(')')
    }
}
