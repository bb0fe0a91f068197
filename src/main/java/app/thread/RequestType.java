/*
 * Kinds of work that a TypedThread can be tagged with.
 */
package app.thread;

public enum RequestType {
    ERROR_REQUEST,
    SESSION_REQUEST,
    IO,
    INTERNAL_REPORT,
    DEFAULT;

    private RequestType() {}
}
