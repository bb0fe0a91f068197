/*
 * Stream with no content: every read reports end of stream at once.
 */
package app.lifecycle2;

import java.io.InputStream;

public final class EmptyInputStream extends InputStream {
    @Override
    public final int read() {
        return -1;
    }
}
