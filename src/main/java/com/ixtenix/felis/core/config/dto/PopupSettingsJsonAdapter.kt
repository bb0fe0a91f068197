/*
 * Converts PopupSettings to and from JSON using twelve short keys. It uses a String adapter for
 * id, one nullable Int adapter shared by the ten integer settings, and a List<Transition> adapter
 * for sTSIds. fromJson uses mask0 to record whether sTSIds was read. If it was, fromJson calls the
 * primary constructor directly. If not, it calls Kotlin's synthetic defaults constructor through
 * reflection, and that constructor is cached in constructorRef. toJson passes every key to the
 * writer.
 */
package com.ixtenix.felis.core.config.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PopupSettingsJsonAdapter(moshi: Moshi) : JsonAdapter<PopupSettings>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
            "id",
            "fSSD",
            "fSSSC",
            "pSSD",
            "pLSSD",
            "sSSD",
            "sLSSD",
            "dC",
            "fSC",
            "aUC",
            "lSSSC",
            "sTSIds"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Int::class.javaObjectType requests the boxed Integer type, so this adapter can yield null.
     * None of the ten integer fields is checked for null or presence, and an absent key leaves the
     * field null.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "firstStartSilenceDuration"
    )

    /**
     * Types.newParameterizedType builds the List<Transition> type at runtime, because a plain
     * class literal cannot carry the element type.
     */
    private val listAdapter: JsonAdapter<List<Transition>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Transition::class.java), emptySet(), "validTransitionList")

    // Cached synthetic constructor that applies the default for validTransitionList
    @Volatile
    private var constructorRef: Constructor<PopupSettings>? = null

    override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(PopupSettings)") }
    override fun fromJson(reader: JsonReader): PopupSettings {
        reader.beginObject()
        // mask0 holds one bit per constructor parameter, where a set bit tells the synthetic
        // constructor to use that parameter's default. It starts at -1, with all bits set. Only
        // the bits of parameters that declare a default are read, which here means just bit 11 for
        // validTransitionList.
        var mask0 = -1
        var id: String? = null
        var firstStartSilenceDuration: Int? = null
        var firstStartSilenceSessionCount: Int? = null
        var prepareSessionSilenceDuration: Int? = null
        var prepareLastShowSilenceDuration: Int? = null
        var showSessionSilenceDuration: Int? = null
        var showLastShowSilenceDuration: Int? = null
        var dailyCap: Int? = null
        var firstStartCap: Int? = null
        var appUpdateCap: Int? = null
        var lastShowSilenceSessionCount: Int? = null
        var validTransitionList: List<Transition>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // id is the only required key. A JSON null throws immediately, while an absent id
                // throws only after the object ends.
                0 -> id =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> firstStartSilenceDuration = integerAdapter.fromJson(reader)
                2 -> firstStartSilenceSessionCount = integerAdapter.fromJson(reader)
                3 -> prepareSessionSilenceDuration = integerAdapter.fromJson(reader)
                4 -> prepareLastShowSilenceDuration = integerAdapter.fromJson(reader)
                5 -> showSessionSilenceDuration = integerAdapter.fromJson(reader)
                6 -> showLastShowSilenceDuration = integerAdapter.fromJson(reader)
                7 -> dailyCap = integerAdapter.fromJson(reader)
                8 -> firstStartCap = integerAdapter.fromJson(reader)
                9 -> appUpdateCap = integerAdapter.fromJson(reader)
                10 -> lastShowSilenceSessionCount = integerAdapter.fromJson(reader)
                11 -> {
                    // -2049 is -1 with bit 11 (value 2048) cleared, so 0xFFFFFFFF becomes
                    // 0xFFFFF7FF. Assigning the value directly, rather than clearing the bit with
                    // a mask, works only while this is the sole defaulted parameter.
                    validTransitionList = listAdapter.fromJson(reader)
                    // Bit 11 cleared: validTransitionList was present
                    mask0 = -2049
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only bit 11 can ever be cleared, so this test is true exactly when sTSIds appeared. In
        // that case no reflection is needed.
        if (mask0 == -2049) {
            return PopupSettings(
                    id = id ?: throw Util.missingProperty("id", "id", reader),
                    firstStartSilenceDuration = firstStartSilenceDuration,
                    firstStartSilenceSessionCount = firstStartSilenceSessionCount,
                    prepareSessionSilenceDuration = prepareSessionSilenceDuration,
                    prepareLastShowSilenceDuration = prepareLastShowSilenceDuration,
                    showSessionSilenceDuration = showSessionSilenceDuration,
                    showLastShowSilenceDuration = showLastShowSilenceDuration,
                    dailyCap = dailyCap,
                    firstStartCap = firstStartCap,
                    appUpdateCap = appUpdateCap,
                    lastShowSilenceSessionCount = lastShowSilenceSessionCount,
                    validTransitionList = validTransitionList
            )
        } else {
            // This parameter list must mirror the synthetic constructor: the twelve property
            // types, then the int mask, then the marker type. Adding or reordering a PopupSettings
            // property means updating this list, options, the when branches and the bit number
            // together. Concurrent first calls may each perform the lookup.
            val localConstructor: Constructor<PopupSettings> = this.constructorRef
                    ?: PopupSettings::class.java.getDeclaredConstructor(
                            String::class.java,
                            Int::class.javaObjectType,
                            Int::class.javaObjectType,
                            Int::class.javaObjectType,
                            Int::class.javaObjectType,
                            Int::class.javaObjectType,
                            Int::class.javaObjectType,
                            Int::class.javaObjectType,
                            Int::class.javaObjectType,
                            Int::class.javaObjectType,
                            Int::class.javaObjectType,
                            List::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // The arguments follow the order of the lookup above. mask0 is -1 here, so
            // validTransitionList takes its default, and the trailing null fills the marker slot.
            // A missing id still throws before the constructor runs.
            return localConstructor.newInstance(
                    id ?: throw Util.missingProperty("id", "id", reader),
                    firstStartSilenceDuration,
                    firstStartSilenceSessionCount,
                    prepareSessionSilenceDuration,
                    prepareLastShowSilenceDuration,
                    showSessionSilenceDuration,
                    showLastShowSilenceDuration,
                    dailyCap,
                    firstStartCap,
                    appUpdateCap,
                    lastShowSilenceSessionCount,
                    validTransitionList,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: PopupSettings?) {
        // A null PopupSettings is refused. To write a nullable value, wrap the adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written in the same order as options. Null properties are handed to their
        // adapters, and whether those keys appear in the output depends on the writer's
        // serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("fSSD")
        integerAdapter.toJson(writer, value.firstStartSilenceDuration)
        writer.name("fSSSC")
        integerAdapter.toJson(writer, value.firstStartSilenceSessionCount)
        writer.name("pSSD")
        integerAdapter.toJson(writer, value.prepareSessionSilenceDuration)
        writer.name("pLSSD")
        integerAdapter.toJson(writer, value.prepareLastShowSilenceDuration)
        writer.name("sSSD")
        integerAdapter.toJson(writer, value.showSessionSilenceDuration)
        writer.name("sLSSD")
        integerAdapter.toJson(writer, value.showLastShowSilenceDuration)
        writer.name("dC")
        integerAdapter.toJson(writer, value.dailyCap)
        writer.name("fSC")
        integerAdapter.toJson(writer, value.firstStartCap)
        writer.name("aUC")
        integerAdapter.toJson(writer, value.appUpdateCap)
        writer.name("lSSSC")
        integerAdapter.toJson(writer, value.lastShowSilenceSessionCount)
        writer.name("sTSIds")
        listAdapter.toJson(writer, value.validTransitionList)
        writer.endObject()
    }
}
