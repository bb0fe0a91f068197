package app.json.io

import com.bumptech.glide.load.ImageHeaderParser
import imaging.ImageParser
import java.nio.ByteBuffer

/** The parser's image type of a buffer, under the name [ApiHelpers] calls. */
internal fun ImageParser.getTypeFromBuffer(buffer: ByteBuffer): ImageHeaderParser.ImageType = getType(buffer)
