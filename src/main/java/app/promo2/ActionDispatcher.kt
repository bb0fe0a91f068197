package app.promo2

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.fragment.app.FragmentActivity
import androidx.media3.common.AudioAttributes
import androidx.media3.common.DeviceInfo
import androidx.media3.common.FlagSet
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.text.CueGroup
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.window.embedding.EmbeddingCompat
import androidx.window.embedding.EmbeddingInterfaceCompat
import androidx.window.extensions.core.util.function.Consumer
import app.billing7.BillingConnection
import app.database.FoodDatabaseHelper
import app.food.FoodRepository
import app.json.JsonSerializer
import app.storage.DatabaseTransaction
import app.util.StringUtils
import com.huawei.hmf.tasks.OnFailureListener
import com.huawei.hms.iap.IapApiException
import com.huawei.hms.support.api.client.Status
import com.ixtenix.gingersbirthday.food.FoodState

class ActionDispatcher(
    val kind: Int,
    val thisObject: Any?,
    val arg1: Any?
) : Ic.a_2,
    ListenerSet.Event<AnalyticsListener>,
    ListenerSet.IterationFinishedEvent<AnalyticsListener>,
    Consumer<List<*>>,
    DatabaseTransaction,
    OnFailureListener,
    y1.b_2,
    x1.j_2 {

    override fun perform(database: SQLiteDatabase): Any? {
        val table = ((thisObject as FoodRepository).database as FoodDatabaseHelper).keyValueTable
        val json = JsonSerializer(0).toJson(arg1 as FoodState)
        if (!StringUtils.isNotEmpty(json)) {
            throw IllegalArgumentException()
        }
        table.put(database, "state", json)
        return null
    }

    override fun accept(value: List<*>) {
        EmbeddingCompat.a(
            thisObject as EmbeddingInterfaceCompat.EmbeddingCallbackInterface,
            arg1 as EmbeddingCompat,
            value
        )
    }

    override fun apply(value: Any?): Any? {
        val database = value as SQLiteDatabase
        val eventStore = thisObject as x1.l
        val config = eventStore.e
        val batchSize = config.b
        val transportContext = arg1 as q1.j_2
        val events = eventStore.v(database, transportContext, batchSize)
        for (priority in n1.b_2.values()) {
            if (priority != transportContext.c) {
                val remaining = config.b - events.size
                if (remaining <= 0) {
                    break
                }
                val backendName = transportContext.a ?: throw NullPointerException("Null backendName")
                if (priority == null) {
                    throw NullPointerException("Null priority")
                }
                events.addAll(eventStore.v(database, q1.j_2(backendName, transportContext.b, priority), remaining))
            }
        }
        val metadata = HashMap<Long, MutableSet<x1.k>>()
        val builder = StringBuilder("event_id IN (")
        for (i in 0 until events.size) {
            builder.append((events[i] as x1.b_2).a)
            if (i < events.size - 1) {
                builder.append(',')
            }
        }
        val selection = builder.append(')')
        val cursor: Cursor = database.query(
            "event_metadata", arrayOf("event_id", "name", "value"), selection.toString(),
            null, null, null, null
        )
        try {
            while (cursor.moveToNext()) {
                val eventId = cursor.getLong(0)
                var entries = metadata[eventId]
                if (entries == null) {
                    entries = HashSet()
                    metadata[eventId] = entries
                }
                entries.add(x1.k(cursor.getString(1), cursor.getString(2)))
            }
        } finally {
            cursor.close()
        }
        val iterator = events.listIterator()
        while (iterator.hasNext()) {
            val event = iterator.next() as x1.b_2
            if (!metadata.containsKey(event.a)) {
                continue
            }
            val eventBuilder = event.c.c()
            val eventId = event.a
            for (entry in metadata[eventId]!!) {
                eventBuilder.a(entry.a, entry.b)
            }
            val rebuilt = eventBuilder.b()
            iterator.set(x1.b_2(eventId, event.b, rebuilt))
        }
        return events
    }

    override fun execute(): Any? {
        when (kind) {
            17 -> {
                val eventStore = (thisObject as w1.h).c_3 as x1.l
                val events = arg1 as Iterable<*>
                if (events.iterator().hasNext()) {
                    val statement = "DELETE FROM events WHERE _id in " + x1.l.y(events)
                    eventStore.s().compileStatement(statement).execute()
                }
                return null
            }
            else -> {
                val uploader = thisObject as w1.h
                for ((key, value) in arg1 as HashMap<*, *>) {
                    val count = (value as Int).toLong()
                    val reason = t1.c.INVALID_PAYLOD
                    (uploader.i as x1.l).w(count, reason, key as String)
                }
                return null
            }
        }
    }

    override fun invoke(listener: AnalyticsListener) {
        when (kind) {
            2 -> DefaultAnalyticsCollector.I(thisObject as AnalyticsListener.EventTime, arg1 as PlaybackParameters, listener)
            3 -> DefaultAnalyticsCollector.a(thisObject as AnalyticsListener.EventTime, arg1 as TrackSelectionParameters, listener)
            4 -> DefaultAnalyticsCollector.d0(thisObject as AnalyticsListener.EventTime, arg1 as Player.Commands, listener)
            6 -> DefaultAnalyticsCollector.h(thisObject as AnalyticsListener.EventTime, arg1 as AudioAttributes, listener)
            7 -> DefaultAnalyticsCollector.E(thisObject as AnalyticsListener.EventTime, arg1 as Metadata, listener)
            8 -> DefaultAnalyticsCollector.v(thisObject as AnalyticsListener.EventTime, arg1 as Tracks, listener)
            9 -> DefaultAnalyticsCollector.M(thisObject as AnalyticsListener.EventTime, arg1 as List<*>, listener)
            10 -> DefaultAnalyticsCollector.w(thisObject as AnalyticsListener.EventTime, arg1 as DeviceInfo, listener)
            11 -> DefaultAnalyticsCollector.o(thisObject as AnalyticsListener.EventTime, arg1 as VideoSize, listener)
            else -> DefaultAnalyticsCollector.l0(thisObject as AnalyticsListener.EventTime, arg1 as CueGroup, listener)
        }
    }

    override fun onFailure(ex: Exception) {
        val connection = thisObject as BillingConnection
        if (ex is IapApiException) {
            val status: Status = ex.status
            if (status.statusCode == 60050 && status.hasResolution()) {
                if (connection.paused) {
                    connection.pending?.complete(Exception("china build no resolution"))
                } else {
                    val result = runCatching {
                        val act = arg1 as FragmentActivity?
                        if (act != null) {
                            status.startResolutionForResult(act, 2525)
                        } else {
                            connection.pending?.complete(Exception("Activity is null"))
                        }
                    }
                    if (result.exceptionOrNull() != null) {
                        connection.pending?.complete(Exception("Status has no resolution"))
                    }
                }
            } else {
                connection.pending?.complete(Exception("Status has no resolution"))
            }
        } else {
            connection.pending?.complete(Exception("Status has no resolution", ex))
        }
    }

    override fun invoke(listener: AnalyticsListener, flags: FlagSet) {
        DefaultAnalyticsCollector.A(thisObject as DefaultAnalyticsCollector, arg1 as Player, listener, flags)
    }
}
