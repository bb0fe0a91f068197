package com.bugsnag.android;

/**
 * Logging contract. C_2 implements it and drops every call when its kind is 0.
 */
public interface B0_2 {
    void a(String message, Throwable throwable);

    void b(String message, Throwable throwable);

    void c(String message);

    void d(String message, Exception exception);

    void e(String message);

    void f(String message);

    void g(String message);
}
