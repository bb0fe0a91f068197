/*
 * Factory that builds a new ConfigMapper on each get(), with no caching.
 */
package app.timing;

public final class DefaultFactory implements dagger.internal.Factory {

    @Override
    public Object get() {
        return new ConfigMapper();
    }
}
