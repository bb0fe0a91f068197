package support

import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.ImageHeaderParserUtils
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import java.io.InputStream
import java.nio.ByteBuffer

/** The image type of a source: the first of the parsers that knows it, else UNKNOWN (Glide's parser utilities). */
object ImageTypes {
    @JvmStatic
    fun fromBuffer(parsers: List<ImageHeaderParser>, buffer: ByteBuffer): ImageHeaderParser.ImageType =
        ImageHeaderParserUtils.getType(parsers, buffer)

    @JvmStatic
    fun fromStream(parsers: List<ImageHeaderParser>, stream: InputStream, pool: ArrayPool): ImageHeaderParser.ImageType =
        ImageHeaderParserUtils.getType(parsers, stream, pool)
}
