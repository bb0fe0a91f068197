// Stand-in for the Huawei Network Kit's embedded copy of OkHttp's thread helper (b8_2, outside
// code that no registry serves): a() makes the thread that its thread factory hands out, as
// OkHttp's Util.threadFactory does: named after the factory, daemon as asked.
package com.huawei.hms.network.embedded;

public final class b8_2 {
    private b8_2() {
    }

    public static Thread a(String name, boolean daemon, Runnable runnable) {
        Thread thread = new Thread(runnable, name);
        thread.setDaemon(daemon);
        return thread;
    }
}
