package consent

/**
 * The regulation the user's consent falls under, by the compliance region's name. The order
 * matters: ComplianceStatusProvider picks a restriction text by ordinal (1 CCPA, 3 GDPR, 4 LGPD).
 */
enum class ConsentRegion {
    NONE,
    CCPA,
    ROTW,
    GDPR,
    LGPD,
    PIPL,
    COPPA,
}
