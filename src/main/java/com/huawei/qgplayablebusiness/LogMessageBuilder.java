/*
 * Builds one string by appending parts to a StringBuilder. The four static factories all end in
 * create, so they behave the same.
 */
package com.huawei.qgplayablebusiness;

/** Builds one log message by appending its parts. */
public final class LogMessageBuilder {
    private final StringBuilder text;

    private LogMessageBuilder(String start) {
        // String.valueOf turns a null start into the text "null", where new StringBuilder(null)
        // would throw.
        text = new StringBuilder(String.valueOf(start));
    }

    public static LogMessageBuilder create(String start) {
        return new LogMessageBuilder(start);
    }

    public static LogMessageBuilder start(String start) {
        return create(start);
    }

    public static LogMessageBuilder startWith(String start) {
        return create(start);
    }

    public static LogMessageBuilder newBuilder(String start) {
        return create(start);
    }

    public LogMessageBuilder append(Object part) {
        // A null part is appended as "null", and returning this lets calls chain.
        text.append(part);
        return this;
    }

    @Override
    public String toString() {
        return text.toString();
    }
}
