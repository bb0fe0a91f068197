package app.context

/**
 * Custom signature type with a directly provided magic value
 */
class CustomSignatureType(
    val signatureMagic: String // The magic value for this custom signature
) : SignatureType(-1) // -1 indicates no resource ID, magic passed directly
