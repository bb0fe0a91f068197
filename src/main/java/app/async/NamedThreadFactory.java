/*
 * Wraps another ThreadFactory and gives each thread it creates a numbered name. The delegate
 * builds the thread, and this factory then renames it from a fixed pattern and its own counter.
 * Each factory instance counts separately from zero.
 */
package app.async;

import java.util.Locale;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory implements ThreadFactory {

    public final int kind;
    public final ThreadFactory delegate;
    public final String namePattern;
    public final AtomicLong counter;

    public NamedThreadFactory(int kind, ThreadFactory delegate) {
        this.kind = kind;
        // Kind 1 uses the "felis" pattern and every other kind uses the "navidad" pattern, so kind
        // 0 and kind 5 name threads the same way.
        switch (kind) {
            case 1: {
                this.delegate = delegate;
                this.namePattern = "felis-default-%d";
                this.counter = new AtomicLong();
                break;
            }
            default: {
                this.delegate = delegate;
                this.namePattern = "navidad-default-%d";
                this.counter = new AtomicLong();
                break;
            }
        }
    }

    @Override
    public final Thread newThread(Runnable rb) {
        // Both branches do the same work. For example, the first thread from a kind-1 factory is
        // named "felis-default-0" and the next is "felis-default-1".
        switch (kind) {
            case 0: {
                Thread thread = delegate.newThread(rb);
                Locale locale = Locale.ROOT;
                String pattern = namePattern;
                // getAndIncrement gives each caller its own number, even when threads are created
                // at the same time.
                long num = counter.getAndIncrement();
                // Locale.ROOT keeps the digits in plain ASCII whatever the device locale is.
                String name = String.format(locale, pattern, num);
                thread.setName(name);
                return thread;
            }
            default: {
                Thread thread = delegate.newThread(rb);

                String x = String.format(Locale.ROOT,
                        namePattern,
                        counter.getAndIncrement());

                thread.setName(x);
                return thread;
            }
        }
    }
}
