package encoding;

/**
 * An encoder for one data type, as EncoderRegistry.registerEncoder takes it; nothing in the app
 * calls one yet, so it has no members.
 */
public interface d_2 {
}
