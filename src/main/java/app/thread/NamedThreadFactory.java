/*
 * Creates TypedThreads, each named with namePrefix itself and tagged with one RequestType, which
 * CancellableFuture compares against its owner.
 */
package app.thread;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final String namePrefix;
    public final RequestType type;

    public NamedThreadFactory(String namePrefix, RequestType type) {
        this.namePrefix = namePrefix;
        this.type = type;
    }

    @Override
    public final Thread newThread(Runnable r) {
        return new TypedThread(r, this.namePrefix, this.type);
    }
}
