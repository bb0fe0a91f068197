package app.threads2;

import com.huawei.hms.network.embedded.b8_2;

import java.util.concurrent.ThreadFactory;

import okhttp3.internal.Util;

public final class NamedThreadFactory implements ThreadFactory {
    public final int kind;
    public final String namePrefix;
    public final boolean daemon;

    public NamedThreadFactory(int kind, String namePrefix, boolean daemon) {
        this.kind = kind;
        this.namePrefix = namePrefix;
        this.daemon = daemon;
    }


    @Override
    public final Thread newThread(Runnable runnable) {
        // Kind 0 builds threads through OkHttp's Util.threadFactory. Every other kind value goes to b8_2.a, so an
        // unexpected kind never throws.
        switch (kind) {
            case 0:
                return Util.threadFactory(namePrefix, daemon).newThread(runnable);
            default:
                return b8_2.a(namePrefix, daemon, runnable);
        }
    }

}
