/*
 * Five feature constants with no fields or behavior of their own.
 */
package ads.config3;

public enum SupportedFeature {
    TEL,
    SMS,
    CALENDAR,
    STORE_PICTURE,
    INLINE_VIDEO
}
