package app.cache.jobs;

/** A cached or fetched response that could not be read. */
public class CacheParseException extends Exception {
    public CacheParseException(String message) {
        super(message);
    }
}
