/*
 * Converts O7AnalyticsEvent to and from JSON, reading fields by their short keys and rejecting
 * required values that are null or absent. fromJson matches each key against a fixed options table
 * and collects values into local variables. It then builds the event with the ordinary constructor
 * when seqNum was present, and otherwise with Kotlin's synthetic defaults constructor, which it
 * looks up by reflection and caches. toJson writes every stored property back under the same keys
 * in a fixed order, reusing delegate adapters created once from the given Moshi instance.
 */
package com.ixtenix.felis.core.analytics.tracker.o7

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class O7AnalyticsEventJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<O7AnalyticsEvent>() {
    /**
     * The position of each key here is the value selectName returns, so the branches in fromJson
     * depend on this exact order; inserting or reordering a key shifts every branch after it.
     */
    private val options: Options =
        Options.of(
            "seqNum",
            "gid",
            "eid",
            "rts",
            "p1",
            "p2",
            "p3",
            "p4",
            "p5",
            "data",
            "reportingId",
            "res",
            "appVersion",
            "sid",
            "usid",
            "wifi",
            "rtzo",
            "oDE",
        )

    /**
     * Shared by seqNum, wifi and rtzo, whose properties are non-null Int.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, setOf(), "sequenceNumber")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(), "groupId")

    /**
     * Requests the boxed Long type so a JSON null can come back as null; it serves rts, p3, p4,
     * res and usid.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, setOf(), "timeStamp")

    /**
     * Reused for every optional string key: p1, p2, p5, data and reportingId.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf(), "param1")

    /**
     * Uses the primitive long type for sid, which must be present and non-null.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, setOf(), "sessionId")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, setOf(), "isOnDemand")

    @Volatile
    private var constructorRef: Constructor<O7AnalyticsEvent>? = null

    override fun fromJson(reader: JsonReader): O7AnalyticsEvent {
        // sequenceNumber starts at 0 rather than null, so it is non-null on both construction
        // paths even when seqNum is missing; every other local starts null to mark its key as not
        // yet seen.
        var sequenceNumber: Int? = 0
        var groupId: String? = null
        var eventId: String? = null
        var timeStamp: Long? = null
        var param1: String? = null
        var param2: String? = null
        var param3: Long? = null
        var param4: Long? = null
        var param5: String? = null
        var data: String? = null
        var reportingId: String? = null
        var elapsedTime: Long? = null
        var appVersion: String? = null
        var sessionId: Long? = null
        var engineSessionId: Long? = null
        var network: Int? = null
        var timeZoneOffset: Int? = null
        var isOnDemand: Boolean? = null

        // Each set bit tells the synthetic constructor to use that parameter's default; bit 0 is
        // sequenceNumber and is cleared once seqNum is read, while the bit for immediate stays set
        // because that key is never parsed.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys that are not in options are skipped together with their values rather
                    // than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    sequenceNumber =
                        intAdapter.fromJson(reader)
                            ?: throw com.squareup.moshi.internal.Util
                                .unexpectedNull("sequenceNumber", "seqNum", reader)
                    // Example: -1 and 0xfffffffe gives 0xfffffffe, the exact value the fast path
                    // in the return checks for.
                    mask = mask and 0xfffffffe.toInt()
                }
                // Required strings fail at once with unexpectedNull on an explicit JSON null; a
                // key that is simply absent is caught later by missingProperty.
                1 ->
                    groupId =
                        stringAdapter.fromJson(reader)
                            ?: throw com.squareup.moshi.internal.Util
                                .unexpectedNull("groupId", "gid", reader)

                2 ->
                    eventId =
                        stringAdapter.fromJson(reader)
                            ?: throw com.squareup.moshi.internal.Util
                                .unexpectedNull("eventId", "eid", reader)

                // Nullable keys accept both JSON null and absence and leave the property null.
                3 -> timeStamp = nullableLongAdapter.fromJson(reader)
                4 -> param1 = nullableStringAdapter.fromJson(reader)
                5 -> param2 = nullableStringAdapter.fromJson(reader)
                6 -> param3 = nullableLongAdapter.fromJson(reader)
                7 -> param4 = nullableLongAdapter.fromJson(reader)
                8 -> param5 = nullableStringAdapter.fromJson(reader)
                9 -> data = nullableStringAdapter.fromJson(reader)
                10 -> reportingId = nullableStringAdapter.fromJson(reader)
                11 -> elapsedTime = nullableLongAdapter.fromJson(reader)
                12 ->
                    appVersion =
                        stringAdapter.fromJson(reader)
                            ?: throw com.squareup.moshi.internal.Util
                                .unexpectedNull("appVersion", "appVersion", reader)

                13 ->
                    sessionId =
                        longAdapter.fromJson(reader)
                            ?: throw com.squareup.moshi.internal.Util
                                .unexpectedNull("sessionId", "sid", reader)

                14 -> engineSessionId = nullableLongAdapter.fromJson(reader)
                15 ->
                    network =
                        intAdapter.fromJson(reader)
                            ?: throw com.squareup.moshi.internal.Util
                                .unexpectedNull("network", "wifi", reader)

                16 ->
                    timeZoneOffset =
                        intAdapter.fromJson(reader)
                            ?: throw com.squareup.moshi.internal.Util
                                .unexpectedNull("timeZoneOffset", "rtzo", reader)

                17 -> isOnDemand = nullableBooleanAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Only seqNum has a default that JSON can supply, so this equality means seqNum was
        // present and the normal constructor can be called, with immediate taking its declared
        // default of false.
        return if (mask == 0xfffffffe.toInt()) {
            O7AnalyticsEvent(
                sequenceNumber = sequenceNumber!!,
                groupId = groupId ?: throw com.squareup.moshi.internal.Util.missingProperty("groupId", "gid", reader),
                eventId = eventId ?: throw com.squareup.moshi.internal.Util.missingProperty("eventId", "eid", reader),
                timeStamp = timeStamp,
                param1 = param1,
                param2 = param2,
                param3 = param3,
                param4 = param4,
                param5 = param5,
                data = data,
                reportingId = reportingId,
                elapsedTime = elapsedTime,
                appVersion = appVersion ?: throw com.squareup.moshi.internal.Util.missingProperty("appVersion", "appVersion", reader),
                sessionId = sessionId ?: throw com.squareup.moshi.internal.Util.missingProperty("sessionId", "sid", reader),
                engineSessionId = engineSessionId,
                network = network ?: throw com.squareup.moshi.internal.Util.missingProperty("network", "wifi", reader),
                timeZoneOffset =
                    timeZoneOffset
                        ?: throw com.squareup.moshi.internal.Util
                            .missingProperty("timeZoneOffset", "rtzo", reader),
                isOnDemand = isOnDemand,
            )
        } else {
            // The parameter types mirror the primary constructor (18 properties plus immediate),
            // followed by the int mask and the marker type that select Kotlin's synthetic defaults
            // constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<O7AnalyticsEvent> =
                this.constructorRef ?: O7AnalyticsEvent::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    Long::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    Long::class.javaObjectType,
                    Long::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Long::class.javaObjectType,
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    Long::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // Here sequenceNumber 0 and false are placeholders: mask still has bit 0 and the
            // immediate bit set, so the constructor replaces both with their declared defaults,
            // while the required fields are checked for absence just as in the fast path.
            localConstructor.newInstance(
                sequenceNumber,
                groupId ?: throw com.squareup.moshi.internal.Util.missingProperty("groupId", "gid", reader),
                eventId ?: throw com.squareup.moshi.internal.Util.missingProperty("eventId", "eid", reader),
                timeStamp,
                param1,
                param2,
                param3,
                param4,
                param5,
                data,
                reportingId,
                elapsedTime,
                appVersion ?: throw com.squareup.moshi.internal.Util.missingProperty("appVersion", "appVersion", reader),
                sessionId ?: throw com.squareup.moshi.internal.Util.missingProperty("sessionId", "sid", reader),
                engineSessionId,
                network ?: throw com.squareup.moshi.internal.Util.missingProperty("network", "wifi", reader),
                timeZoneOffset ?: throw com.squareup.moshi.internal.Util.missingProperty("timeZoneOffset", "rtzo", reader),
                isOnDemand,
                false,
                mask,
                null,
            )
        }
    }

    /**
     * Writes all 18 keys even when values are null; whether a null pair appears in the output
     * depends on the writer's serializeNulls setting. immediate is never written, so a round trip
     * resets it to false.
     */
    override fun toJson(
        writer: JsonWriter,
        value: O7AnalyticsEvent?,
    ) {
        // This adapter rejects a null event itself; writing a null needs the wrapper returned by
        // nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("seqNum")
        intAdapter.toJson(writer, value.sequenceNumber)
        writer.name("gid")
        stringAdapter.toJson(writer, value.groupId)
        writer.name("eid")
        stringAdapter.toJson(writer, value.eventId)
        writer.name("rts")
        nullableLongAdapter.toJson(writer, value.timeStamp)
        writer.name("p1")
        nullableStringAdapter.toJson(writer, value.param1)
        writer.name("p2")
        nullableStringAdapter.toJson(writer, value.param2)
        writer.name("p3")
        nullableLongAdapter.toJson(writer, value.param3)
        writer.name("p4")
        nullableLongAdapter.toJson(writer, value.param4)
        writer.name("p5")
        nullableStringAdapter.toJson(writer, value.param5)
        writer.name("data")
        nullableStringAdapter.toJson(writer, value.data)
        writer.name("reportingId")
        nullableStringAdapter.toJson(writer, value.reportingId)
        writer.name("res")
        nullableLongAdapter.toJson(writer, value.elapsedTime)
        writer.name("appVersion")
        stringAdapter.toJson(writer, value.appVersion)
        writer.name("sid")
        longAdapter.toJson(writer, value.sessionId)
        writer.name("usid")
        nullableLongAdapter.toJson(writer, value.engineSessionId)
        writer.name("wifi")
        intAdapter.toJson(writer, value.network)
        writer.name("rtzo")
        intAdapter.toJson(writer, value.timeZoneOffset)
        writer.name("oDE")
        nullableBooleanAdapter.toJson(writer, value.isOnDemand)
        writer.endObject()
    }

    /**
     * A capacity of 38 matches the result length: 21 characters for the prefix, 16 for the class
     * name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("O7AnalyticsEvent").append(')')
    }
}
