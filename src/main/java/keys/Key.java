package keys;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/** A cache key: it writes its identity into a digest, so that equal keys give the same bytes. */
public interface Key {
    /** The charset that keys write their strings in. */
    Charset CHARSET = Charset.forName("UTF-8");

    void updateDigest(MessageDigest messageDigest);
}
