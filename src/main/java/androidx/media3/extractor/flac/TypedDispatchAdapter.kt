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


import dialog.AdRuleJsonAdapter

import netclient.HostLookup

import network.NetworkLookup

import persistence.CacheSave

import transportcontext.BackendContext

import app.priority.PriorityMapping

/**
 * One instance serves several unrelated interfaces, and `kind` picks the branch in each. An
 * instance is only meaningful for the interfaces its kind was chosen for.
 */
class TypedDispatchAdapter(val kind: Int) : ExtractorsFactory, Function<Any?, Any?>, OnApplyWindowInsetsListener, NetworkLookup, AdRuleJsonAdapter, CacheSave {
    override fun apply(input: Any?): Any? {
        when (kind) {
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

    /**
     * Kinds 2, 5 and 14 or above all fall through to the WAV extractors.
     */
    override fun createExtractors(): Array<Extractor> {
        when (kind) {
            0 -> return FlacExtractor.FACTORY.createExtractors()
            1 -> return FlvExtractor.FACTORY.createExtractors()
            3 -> return MatroskaExtractor.FACTORY.createExtractors()
            4 -> return Mp3Extractor.FACTORY.createExtractors()
            6 -> return FragmentedMp4Extractor.FACTORY.createExtractors()
            7 -> return Mp4Extractor.FACTORY.createExtractors()
            8 -> return OggExtractor.FACTORY.createExtractors()
            9 -> return Ac3Extractor.FACTORY.createExtractors()
            10 -> return Ac4Extractor.FACTORY.createExtractors()
            11 -> return AdtsExtractor.FACTORY.createExtractors()
            12 -> return PsExtractor.FACTORY.createExtractors()
            13 -> return TsExtractor.FACTORY.createExtractors()
            else -> return WavExtractor.FACTORY.createExtractors()
        }
    }

    /**
     * This method and the other configuration methods ignore kind and forward this factory to
     * shared helpers.
     */
    override fun experimentalSetCodecsToParseWithinGopSampleDependencies(i: Int): ExtractorsFactory {
        when (kind) {
            else -> return super.experimentalSetCodecsToParseWithinGopSampleDependencies(i)
        }
    }

    override fun experimentalSetTextTrackTranscodingEnabled(z: Boolean): ExtractorsFactory {
        when (kind) {
            else -> return super.experimentalSetTextTrackTranscodingEnabled(z)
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
            else -> return super.setSubtitleParserFactory(subtitleParserFactory)
        }
    }

    override fun createExtractors(
        uri: Uri,
        responseHeaders: Map<String, List<String>>
    ): Array<Extractor> {
        when (kind) {
            else -> return super.createExtractors(uri, responseHeaders)
        }
    }
}
