package media.encoder

/**
 * Thrown when the device has no codec for a MIME type.
 */
class CodecNotAvailableException(message: String) : Exception(message)
