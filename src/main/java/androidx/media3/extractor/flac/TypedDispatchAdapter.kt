package androidx.media3.extractor.flac

import android.database.Cursor
import android.net.Uri
import android.util.Base64
import android.view.View
import androidx.arch.core.util.Function
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorsFactory
import androidx.media3.extractor.flv.FlvExtractor
import androidx.media3.extractor.metadata.id3.Id3Decoder
import androidx.media3.extractor.mkv.MatroskaExtractor
import androidx.media3.extractor.mp3.Mp3Extractor
import androidx.media3.extractor.mp4.FragmentedMp4Extractor
import androidx.media3.extractor.mp4.Mp4Extractor
import androidx.media3.extractor.ogg.OggExtractor
import androidx.media3.extractor.text.SubtitleParser
import androidx.media3.extractor.ts.Ac3Extractor
import androidx.media3.extractor.ts.Ac4Extractor
import androidx.media3.extractor.ts.AdtsExtractor
import androidx.media3.extractor.ts.PsExtractor
import androidx.media3.extractor.ts.TsExtractor
import androidx.media3.extractor.wav.WavExtractor
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.utils.PreferenceUtils

import com.huawei.hms.network.embedded.b7_2
import com.huawei.hms.network.embedded.m6_2
import com.huawei.hms.network.embedded.p7_2
import com.huawei.hms.network.embedded.r7_2
import com.huawei.hms.network.embedded.t7_2

import dialog.AdRuleJsonAdapter

import netclient.AdClientIndexMap
import netclient.HostLookup

import network.NetworkLookup

import persistence.CacheSave

import transportcontext.BackendContext

import app.priority.PriorityMapping

/**
 * One instance serves several unrelated interfaces, and `kind` picks the branch in each. An
 * instance is only meaningful for the interfaces its kind was chosen for.
 */
class TypedDispatchAdapter(val kind: Int) : ExtractorsFactory, Id3Decoder.FramePredicate, Function<Any?, Any?>, b7_2, m6_2, OnApplyWindowInsetsListener, NetworkLookup, AdRuleJsonAdapter, CacheSave {
    override fun apply(input: Any?): Any? {
        when (kind) {
            15 -> {
                // Kind 15 passes the input straight through as a list of WorkSpec.
                return WorkSpec.a(input as List<WorkSpec?>?)
            }

            16 -> {
                return PreferenceUtils.a(input as Long?)
            }

            else -> {
                // Any kind other than 15 or 16 treats the input as a Cursor. Other input throws
                // ClassCastException.
                val cursor = input as Cursor

                val backends: MutableList<BackendContext> = ArrayList()
                // Reads from the cursor's current position to its end without closing it. An empty
                // cursor yields an empty list.
                while (cursor.moveToNext()) {
                    val backendName: String? = cursor.getString(1)
                    if (backendName == null) {
                        // A null name aborts the whole read, and rows already collected are
                        // discarded.
                        throw NullPointerException("Null backendName")
                    }
                    val priority = PriorityMapping.fromValue(cursor.getInt(2))
                    val encoded: String? = cursor.getString(3)
                    var extras: ByteArray? = null
                    if (encoded != null) {
                        // Flag 0 is Base64.DEFAULT, and malformed text throws
                        // IllegalArgumentException. A null column leaves extras null rather than
                        // an empty array.
                        extras = Base64.decode(encoded, 0)
                    }
                    backends.add(
                        BackendContext(
                            backendName,
                            extras,
                            priority
                        )
                    )
                }
                return backends
            }
        }
    }

    override fun b(
        call: t7_2,
        route: r7_2
    ): p7_2 {
        return AdClientIndexMap.create(call, route)
    }

    /**
     * Kinds 2, 5 and 14 or above all fall through to the WAV extractors.
     */
    override fun createExtractors(): Array<Extractor> {
        when (kind) {
            0 -> return FlacExtractor.a()
            1 -> return FlvExtractor.a()
            3 -> return MatroskaExtractor.b()
            4 -> return Mp3Extractor.a()
            6 -> return FragmentedMp4Extractor.b()
            7 -> return Mp4Extractor.c()
            8 -> return OggExtractor.a()
            9 -> return Ac3Extractor.a()
            10 -> return Ac4Extractor.a()
            11 -> return AdtsExtractor.a()
            12 -> return PsExtractor.a()
            13 -> return TsExtractor.a()
            else -> return WavExtractor.a()
        }
    }

    override fun evaluate(i: Int, id1: Int, id2: Int, id3: Int, priv: Int): Boolean {
        when (kind) {
            // Only kind 2 uses the ID3 decoder's predicate. Every other kind uses the MP3
            // extractor's.
            2 -> return Id3Decoder.a(i, id1, id2, id3, priv)
            else -> return Mp3Extractor.b(i, id1, id2, id3, priv)
        }
    }

    /**
     * This method and the other configuration methods ignore kind and forward this factory to
     * shared helpers.
     */
    override fun experimentalSetCodecsToParseWithinGopSampleDependencies(i: Int): ExtractorsFactory {
        when (kind) {
            else -> return androidx.media3.extractor.c.b(this, i)
        }
    }

    override fun experimentalSetTextTrackTranscodingEnabled(z: Boolean): ExtractorsFactory {
        when (kind) {
            else -> return androidx.media3.extractor.c.c(this, z)
        }
    }

    override fun lookup(adResult: String?): List<*> {
        return HostLookup.resolve(adResult)
    }

    override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        // Status bar and display cutout insets are merged into one padding. Navigation-bar insets
        // are not applied.
        val barInsets: Insets =
            insets.getInsets(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.displayCutout())
        v.setPadding(
            barInsets.left,
            barInsets.top,
            barInsets.right,
            barInsets.bottom
        )
        // Returning CONSUMED stops these insets from being dispatched to child views.
        return WindowInsetsCompat.CONSUMED
    }

    override fun setSubtitleParserFactory(subtitleParserFactory: SubtitleParser.Factory): ExtractorsFactory {
        when (kind) {
            else -> return androidx.media3.extractor.c.d(this, subtitleParserFactory)
        }
    }

    override fun createExtractors(
        uri: Uri?,
        responseHeaders: MutableMap<String?, MutableList<String?>?>?
    ): Array<Extractor> {
        when (kind) {
            else -> return androidx.media3.extractor.c.a(this, uri, responseHeaders)
        }
    }
}
