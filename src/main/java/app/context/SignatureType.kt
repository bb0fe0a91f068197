package app.context

/**
 * Different types of request signatures
 * Each resource-backed type reads its magic value from a string resource
 *
 * Used by RequestSigner to sign different requests:
 * - Iap: in-app purchases
 * - UserSupport: user support
 * - Event: events
 * - Heartbeat: heartbeats
 * - JwVideoGallery: JW Player video gallery
 * - CustomSignatureType: Custom magic value (passed as parameter)
 */
sealed class SignatureType(
    val stringResId: Int // Resource ID for signature magic string
)
