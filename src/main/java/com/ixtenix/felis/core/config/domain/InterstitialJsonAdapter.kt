/*
 * Converts Interstitial to and from a JSON object with Moshi. fromJson reads keys in any order
 * into nullable locals, matching each key by its index in options. It builds the object only after
 * the closing brace, so all eight properties must be present and non-null. toJson writes the same
 * eight keys in a fixed order. The three child adapters are looked up once in the constructor and
 * reused in both directions.
 */
package com.ixtenix.felis.core.config.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
class InterstitialJsonAdapter(moshi: Moshi) : JsonAdapter<Interstitial>() {

    /**
     * The index of each name here is the case number used in fromJson, so adding or reordering a
     * name means changing both places together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "loadFailDelay", "firstRunDelay", "sessionStartLoadDelay", "nextLoadDelay",
        "sessionStartShowDelay", "nextShowDelay", "initialWaitSessions", "validTransitionList",
    )

    /**
     * One Long adapter serves all six Long properties; the name passed is only the first of them.
     */
    private val longAdapter = moshi.adapter<Long>(Long::class.javaPrimitiveType!!, emptySet(), "loadFailDelay")
    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "initialWaitSessions")
    /**
     * Transition elements are converted by whatever adapter the Moshi instance supplies for
     * Transition.
     */
    private val validTransitionListAdapter = moshi.adapter<List<Transition>>(
        Types.newParameterizedType(List::class.java, Transition::class.java), emptySet(), "validTransitionList")

    override fun fromJson(reader: JsonReader): Interstitial {
        reader.beginObject()
        // Null here means not yet seen. A JSON null is rejected at once by unexpectedNull, so a
        // null left after the loop can only mean the key was absent.
        var loadFailDelay: Long? = null
        var firstRunDelay: Long? = null
        var sessionStartLoadDelay: Long? = null
        var nextLoadDelay: Long? = null
        var sessionStartShowDelay: Long? = null
        var nextShowDelay: Long? = null
        var initialWaitSessions: Int? = null
        var validTransitionList: List<Transition>? = null

        while (reader.hasNext()) {
            // selectName returns -1 for a key not in options, which falls through to the else
            // branch.
            when (reader.selectName(options)) {
                0 -> loadFailDelay = longAdapter.fromJson(reader)
                    ?: throw unexpectedNull("loadFailDelay", "loadFailDelay", reader)
                1 -> firstRunDelay = longAdapter.fromJson(reader)
                    ?: throw unexpectedNull("firstRunDelay", "firstRunDelay", reader)
                2 -> sessionStartLoadDelay = longAdapter.fromJson(reader)
                    ?: throw unexpectedNull("sessionStartLoadDelay", "sessionStartLoadDelay", reader)
                3 -> nextLoadDelay = longAdapter.fromJson(reader)
                    ?: throw unexpectedNull("nextLoadDelay", "nextLoadDelay", reader)
                4 -> sessionStartShowDelay = longAdapter.fromJson(reader)
                    ?: throw unexpectedNull("sessionStartShowDelay", "sessionStartShowDelay", reader)
                5 -> nextShowDelay = longAdapter.fromJson(reader)
                    ?: throw unexpectedNull("nextShowDelay", "nextShowDelay", reader)
                6 -> initialWaitSessions = intAdapter.fromJson(reader)
                    ?: throw unexpectedNull("initialWaitSessions", "initialWaitSessions", reader)
                7 -> validTransitionList = validTransitionListAdapter.fromJson(reader)
                    ?: throw unexpectedNull("validTransitionList", "validTransitionList", reader)
                else -> {
                    // The name is skipped before the value because selectName left an unmatched
                    // name unread; unknown keys are ignored rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each missing key throws a missingProperty error naming the property and its JSON key.
        // For example, an object with every key but nextShowDelay fails on that one, after the
        // first five checks have passed.
        return Interstitial(
            loadFailDelay = loadFailDelay ?: throw missingProperty("loadFailDelay", "loadFailDelay", reader),
            firstRunDelay = firstRunDelay ?: throw missingProperty("firstRunDelay", "firstRunDelay", reader),
            sessionStartLoadDelay = sessionStartLoadDelay ?: throw missingProperty("sessionStartLoadDelay", "sessionStartLoadDelay", reader),
            nextLoadDelay = nextLoadDelay ?: throw missingProperty("nextLoadDelay", "nextLoadDelay", reader),
            sessionStartShowDelay = sessionStartShowDelay ?: throw missingProperty("sessionStartShowDelay", "sessionStartShowDelay", reader),
            nextShowDelay = nextShowDelay ?: throw missingProperty("nextShowDelay", "nextShowDelay", reader),
            initialWaitSessions = initialWaitSessions ?: throw missingProperty("initialWaitSessions", "initialWaitSessions", reader),
            validTransitionList = validTransitionList ?: throw missingProperty("validTransitionList", "validTransitionList", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: Interstitial?) {
        // A null Interstitial cannot be written as JSON null by this adapter; callers get an
        // exception unless the adapter is wrapped with nullSafe().
        val value_ = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("loadFailDelay")
        longAdapter.toJson(writer, value_.loadFailDelay)
        writer.name("firstRunDelay")
        longAdapter.toJson(writer, value_.firstRunDelay)
        writer.name("sessionStartLoadDelay")
        longAdapter.toJson(writer, value_.sessionStartLoadDelay)
        writer.name("nextLoadDelay")
        longAdapter.toJson(writer, value_.nextLoadDelay)
        writer.name("sessionStartShowDelay")
        longAdapter.toJson(writer, value_.sessionStartShowDelay)
        writer.name("nextShowDelay")
        longAdapter.toJson(writer, value_.nextShowDelay)
        writer.name("initialWaitSessions")
        intAdapter.toJson(writer, value_.initialWaitSessions)
        writer.name("validTransitionList")
        validTransitionListAdapter.toJson(writer, value_.validTransitionList)
        writer.endObject()
    }

    /**
     * The capacity of 34 is the exact length of "GeneratedJsonAdapter(Interstitial)": 21 + 12 + 1.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("Interstitial").append(')')
    }
}
