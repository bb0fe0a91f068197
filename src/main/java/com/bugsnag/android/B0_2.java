package com.bugsnag.android;

/**
 * Logging contract. C_2 implements it and drops every call when its kind is 0. It is the
 * library's Logger too; the Logger calls that it doesn't name log nothing, as the library's own
 * defaults.
 */
public interface B0_2 extends Logger {
    void a(String message, Throwable throwable);

    void b(String message, Throwable throwable);

    void c(String message);

    void d(String message, Exception exception);

    void e(String message);

    void f(String message);

    void g(String message);

    @Override
    default void e(String message, Throwable throwable) {
    }

    @Override
    default void w(String message) {
    }

    @Override
    default void w(String message, Throwable throwable) {
    }

    @Override
    default void i(String message) {
    }

    @Override
    default void i(String message, Throwable throwable) {
    }

    @Override
    default void d(String message) {
    }

    @Override
    default void d(String message, Throwable throwable) {
    }
}
