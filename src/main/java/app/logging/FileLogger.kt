/*
 * Writes timestamped messages to a rotating log file in logDir. enqueue stamps each message with
 * the current time and puts it on an unbounded channel. A coroutine started at construction on the
 * given dispatcher creates the directory, then hands each entry to writeLog in arrival order.
 * writeLog keeps one append writer open across calls.
 */
package app.logging

import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.launch

class FileLogger(
    private val logDir: File,
    dispatcher: CoroutineDispatcher
) {
    private val channel = Channel<Pair<Long, String>>(Channel.UNLIMITED)
    private var writer: FileWriter? = null
    private val dateFormat by lazy {
        SimpleDateFormat("yyyy-MM-dd_HH-mm-ss.SSS", Locale.US)
    }

    init {
        GlobalScope.launch(dispatcher) {
            if (!logDir.exists()) logDir.mkdirs()
            channel.consumeAsFlow()
                .collect { (ts, msg) ->
                    writeLog(ts, msg)
                }
        }
    }

    fun writeLog(ts: Long, msg: String) {
        val file = File(logDir, "compliance.0.log")
        // Rotate once the current log exceeds 1 MiB, keeping at most five files
        if (file.exists() && file.length() > 1048576L) {
            writer?.let {
                runCatching { it.close() }
                writer = null
            }
            // Counting down from 4 keeps a rename from overwriting a file that hasn't been shifted
            // yet: the old file 4 is deleted before 3 becomes 4.
            for (i in 4 downTo 0) {
                val old = File(logDir, "compliance.$i.log")
                if (old.exists()) {
                    if (i == 4) {
                        old.delete()
                    } else {
                        old.renameTo(File(logDir, "compliance." + (i + 1) + ".log"))
                    }
                }
            }
        }
        // If the file can't be opened, this message is dropped and the next call tries again.
        val current = writer ?: try {
            FileWriter(file, true).also { writer = it }
        } catch (e: IOException) {
            e.printStackTrace()
            return
        }
        try {
            current.appendLine("[" + dateFormat.format(ts) + "] " + msg)
            current.flush()
        } catch (e: IOException) {
            runCatching { current.close() }
            writer = null
        }
    }

    fun log(message: String) = enqueue(message)

    fun enqueue(message: String) {
        channel.trySend(System.currentTimeMillis() to message)
    }
}
