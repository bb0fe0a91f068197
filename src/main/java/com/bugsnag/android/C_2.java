/*
 * Logger with three shared instances keyed 0, 1 and 2. With kind 0 every B0_2 method returns
 * without logging; any other kind forwards to Logger.DefaultImpls, mapping a and e to w, b and f
 * to e, c to i, and d and g to d. It also answers the u_2 methods with fixed values: n does
 * nothing, s returns true and x returns unknown.
 */
package com.bugsnag.android;

public final class C_2 implements B0_2, u_2 {
    public static final C_2 c = new C_2(0);
    public static final C_2 d = new C_2(1);
    public static final C_2 e = new C_2(2);
    /**
     * Kind 0 silences output; kinds 1 and 2 behave the same in every method shown.
     */
    public final int b;

    public C_2(int kind) {
        this.b = kind;
    }

    private final void h(String message) {
    }

    private final void i(String message, Exception exception) {
    }

    private final void j(String message) {
    }

    private final void k(String message, Throwable throwable) {
    }

    private final void l(String message) {
    }

    private final void m(String message) {
    }

    private final void o(String message, Throwable throwable) {
    }

    @Override
    public void a(String message, Throwable throwable) {
        // Example: c.a(msg, t) does nothing, while d.a(msg, t) reaches Logger.DefaultImpls.w with
        // the same two arguments.
        switch (b) {
            case 0:
                break;
            default:
                Logger.DefaultImpls.w(this, message, throwable);
                break;
        }
    }

    @Override
    public void b(String message, Throwable throwable) {
        switch (b) {
            case 0:
                break;
            default:
                Logger.DefaultImpls.e(this, message, throwable);
                break;
        }
    }

    @Override
    public void c(String message) {
        switch (b) {
            case 0:
                break;
            default:
                Logger.DefaultImpls.i(this, message);
                break;
        }
    }

    @Override
    public void d(String message, Exception exception) {
        switch (b) {
            case 0:
                break;
            default:
                // An Exception is a Throwable, so it goes straight to the throwable overload of d.
                Logger.DefaultImpls.d(this, message, exception);
                break;
        }
    }

    @Override
    public void e(String message) {
        switch (b) {
            case 0:
                break;
            default:
                Logger.DefaultImpls.w(this, message);
                break;
        }
    }

    @Override
    public void f(String message) {
        switch (b) {
            case 0:
                break;
            default:
                Logger.DefaultImpls.e(this, message);
                break;
        }
    }

    @Override
    public void g(String message) {
        switch (b) {
            case 0:
                break;
            default:
                Logger.DefaultImpls.d(this, message);
                break;
        }
    }

    @Override
    public void n() {
    }

    @Override
    public boolean s() {
        return true;
    }

    @Override
    public String x() {
        return "unknown";
    }
}
