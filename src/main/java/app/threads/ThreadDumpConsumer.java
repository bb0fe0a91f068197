/*
 * Adapts a CallbackHandler to BiConsumer so it can be passed to Map.forEach. Each key and value
 * pair is forwarded unchanged.
 */
package app.threads;

import app.mraid.CallbackHandler;

import java.util.function.BiConsumer;

public final class ThreadDumpConsumer implements BiConsumer {

    public final CallbackHandler consumer;

    public ThreadDumpConsumer(CallbackHandler consumer) {
        this.consumer = consumer;
    }

    @Override
    public final void accept(Object p0, Object p1) {
        this.consumer.invoke(p0, p1);
    }
}
