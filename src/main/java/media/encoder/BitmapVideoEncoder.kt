/*
 * Builds an MP4 from an audio file and bitmap frames. The constructor opens the audio with an
 * extractor, creates an MPEG-4 muxer on the output file and adds the audio track's format to it.
 * It then finds an H.264 encoder, configures it for the given size and starts it. Setup never
 * throws: a failure returns early, leaves initialized false, and the finally block releases
 * whatever was created. Frames go into a concurrent queue through enqueueBitmap, and both
 * enqueueBitmap and finish open a one-shot latch. convertArgbToYuv turns ARGB pixels into a planar
 * YUV 4:2:0 frame.
 */
package media.encoder

import android.graphics.Bitmap
import android.media.MediaCodec
import android.media.MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar
import android.media.MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar
import android.media.MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar
import android.media.MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar
import android.media.MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import app.media.MediaSaver
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

class BitmapVideoEncoder(
    width: Int,
    height: Int,
    inputAudioFile: File,
    outputMediaFile: File,
    val frameListener: MediaSaver?,
) {
    /**
     * Layout the encoder expects: 0 for planar, 1 for semi-planar.
     */
    var colorFormatKind = 0
    var pendingFrames = 0

    var outputFormatIndex = 0
    var videoTrackId = 0
    lateinit var audioExtractor: MediaExtractor
    lateinit var videoMediaCodec: MediaCodec
    lateinit var muxer: MediaMuxer
    @JvmField
    var bitmapQueue = ConcurrentLinkedQueue<Bitmap>()
    /** Frames handed to the encoder so far (the export's progress reads it). */
    val queuedCount = AtomicInteger()
    @JvmField
    val queueLock = Object()
    /**
     * Count 1 and never re-armed, so after the first frame or finish it stays open.
     */
    @JvmField
    val frameSignal = CountDownLatch(1)
    @JvmField
    val encoderExecutor = Executors.newSingleThreadExecutor()
    @JvmField
    var finished = false
    @JvmField
    var started = false
    /**
     * Set only as the last step of setUp, after the encoder has started; callers must check it
     * before using the codec or muxer.
     */
    @JvmField
    var initialized = false

    init {
        setUp(width, height, inputAudioFile, outputMediaFile)
    }

    private fun setUp(width: Int, height: Int, inputAudioFile: File, outputMediaFile: File) {
        try {
            audioExtractor = MediaExtractor()

            try {
                audioExtractor.setDataSource(inputAudioFile.path)
            } catch (e: IOException) {
                e.message
                return
            }

            if (audioExtractor.trackCount <= 0) {
                return
            }

            // Track 0 is taken as the audio. The muxer index returned for its format is kept in
            // videoTrackId.
            audioExtractor.selectTrack(0)

            val audioFormat = audioExtractor.getTrackFormat(0)

            try {
                muxer = MediaMuxer(
                    outputMediaFile.path,
                    MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4
                )
            } catch (e: IOException) {
                e.message
                return
            }

            try {
                videoTrackId = muxer.addTrack(audioFormat)
            } catch (e: IllegalArgumentException) {
                e.message
                return
            } catch (e: IllegalStateException) {
                e.message
                return
            }

            audioExtractor.seekTo(0L, MediaExtractor.SEEK_TO_CLOSEST_SYNC)

            // The encoder info found here is used again below to list its supported color formats.
            val codecInfo = CodecFinder.findAvcEncoder()

            try {
                videoMediaCodec = MediaCodec.createByCodecName(codecInfo.name)
            } catch (e: IOException) {
                e.message
                return
            }

            val outputVideoFormat =
                MediaFormat.createVideoFormat(
                    MIME_TYPE,
                    width,
                    height
                )

            outputVideoFormat.setInteger(
                MediaFormat.KEY_BIT_RATE,
                KEY_BIT_RATE
            )
            outputVideoFormat.setInteger(
                MediaFormat.KEY_FRAME_RATE,
                FRAME_RATE
            )

            var colorFormat: Int? = null

            // Pick the first color format the encoder supports that can be fed
            for (format in codecInfo.getCapabilitiesForType(MIME_TYPE).colorFormats) {
                val inputKind =
                    when (format) {
                        // semi-planar data
                        COLOR_FormatYUV420PackedSemiPlanar,
                        COLOR_TI_FormatYUV420PackedSemiPlanar,
                        ->
                            1

                        // planar data
                        COLOR_FormatYUV420Planar,
                        COLOR_FormatYUV420PackedPlanar,
                        ->
                            0

                        // semi-planar data
                        COLOR_FormatYUV420SemiPlanar ->
                            1

                        // potentially incompatible data
                        else -> -1
                    }

                if (inputKind >= 0) {
                    colorFormat = format
                    break
                }
            }

            // No feedable format: returning here still runs finally, which releases the codec,
            // muxer and extractor.
            if (colorFormat == null) {
                return
            }

            val colorFormatValue = colorFormat ?: 0

            if (colorFormatValue == -1) {
                return
            }

            // Same mapping as the loop, so the chosen format always yields 0 or 1 here.
            colorFormatKind =
                when (colorFormatValue) {
                    // semi-planar data
                    COLOR_FormatYUV420PackedSemiPlanar,
                    COLOR_TI_FormatYUV420PackedSemiPlanar,
                    ->
                        1

                    // planar data
                    COLOR_FormatYUV420Planar,
                    COLOR_FormatYUV420PackedPlanar,
                    ->
                        0

                    // semi-planar data
                    COLOR_FormatYUV420SemiPlanar ->
                        1

                    else -> -1
                }

            outputVideoFormat.setInteger(
                MediaFormat.KEY_COLOR_FORMAT,
                colorFormatValue
            )

            outputVideoFormat.setInteger(
                MediaFormat.KEY_I_FRAME_INTERVAL,
                I_FRAME_INTERVAL
            )

            try {
                // With no surface, frames must be fed through input buffers; the flag makes the
                // codec an encoder.
                videoMediaCodec.configure(
                    outputVideoFormat,
                    null,
                    null,
                    MediaCodec.CONFIGURE_FLAG_ENCODE
                )
                videoMediaCodec.start()
            } catch (e: IllegalArgumentException) {
                e.message
                return
            } catch (e: IllegalStateException) {
                e.message
                return
            }

            initialized = true
        } catch (e: Exception) {
            e.message
        } finally {
            // Early returns also pass through here; isInitialized guards each lateinit, because
            // setup may have stopped before it was assigned.
            if (!initialized) {
                if (::videoMediaCodec.isInitialized) videoMediaCodec.release()
                if (::muxer.isInitialized) muxer.release()
                if (::audioExtractor.isInitialized) audioExtractor.release()
            }
        }
    }

    companion object {
        /**
         * Ten frames per second, a key frame every second, and 1,048,576 bits per second.
         */
        private const val FRAME_RATE = 10
        private const val I_FRAME_INTERVAL = 1
        private const val KEY_BIT_RATE = 1024 * 1024
        private const val MIME_TYPE = "video/avc" // H.264 Advanced Video Coding

        @JvmStatic
        fun convertArgbToYuv(
            width: Int,
            height: Int,
            argb: IntArray,
        ): ByteArray {
            // Y takes frameSize bytes, then U and V take a quarter each. Example: 4x2 gives 12
            // bytes, with U starting at 8 and V at 10.
            val frameSize = width * height
            val yuv = ByteArray(frameSize * 3 / 2)
            var yIndex = 0
            var uIndex = frameSize
            var vIndex = frameSize / 4 + frameSize
            var index = 0

            for (j in 0 until height) {
                for (i in 0 until width) {
                    // Infix and and shr bind left to right, so each channel is masked and then
                    // shifted; alpha is ignored.
                    val r = argb[index] and 0xff0000 shr
                        16
                    val g = argb[index] and 0xff00 shr
                        8
                    val b = argb[index] and 0xff shr
                        0

                    // well known RGB to YUV algorithm
                    var y0 = ((66 * r + 129 * g + 25 * b + 128 shr 8) + 16)
                    var u0 = ((-38 * r - 74 * g + 112 * b + 128 shr 8) + 128)
                    var v0 = ((112 * r - 94 * g - 18 * b + 128 shr 8) + 128)

                    // Planar layout: a full Y plane, then a U plane and a V plane, each
                    // sampled every other pixel and every other scanline
                    yuv[yIndex++] =
                        (
                            if (y0 < 0) {
                                0
                            } else if (y0 > 255) {
                                255
                            } else {
                                y0
                            }
                            ).toByte()
                    // This uses the running pixel index, not i. With an even width it takes the
                    // top-left pixel of each 2x2 block.
                    if (j % 2 == 0 && index % 2 == 0) {
                        yuv[vIndex++] =
                            (
                                if (v0 < 0) {
                                    0
                                } else if (v0 > 255) {
                                    255
                                } else {
                                    v0
                                }
                                ).toByte()
                        yuv[uIndex++] =
                            (
                                if (u0 < 0) {
                                    0
                                } else if (u0 > 255) {
                                    255
                                } else {
                                    u0
                                }
                                ).toByte()
                    }
                    index++
                }
            }

            return yuv
        }
    }

    /**
     * Counts the frame, then opens the latch if it is still closed; the check runs under
     * queueLock.
     */
    fun enqueueBitmap(bitmap: Bitmap) {
        bitmapQueue.add(bitmap)
        queuedCount.addAndGet(1)
        synchronized(queueLock) {
            if (frameSignal.count > 0) {
                frameSignal.countDown()
            }
        }
    }

    fun finish() {
        // Opens the latch even if no frame was ever queued.
        finished = true
        synchronized(queueLock) {
            if (frameSignal.count > 0) {
                frameSignal.countDown()
            }
        }
    }
}
