package app.json.io

import com.bumptech.glide.load.ImageHeaderParser
import java.nio.ByteBuffer

/** The parser's image type of a buffer, under the name [ApiHelpers] calls. */
internal fun ImageHeaderParser.getTypeFromBuffer(buffer: ByteBuffer): ImageHeaderParser.ImageType = getType(buffer)
