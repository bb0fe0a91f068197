package app.ads9;

import kotlin.Lazy;

public abstract class WelcomeIconsHolder {
    /**
     * Static field, so one value is shared by every caller in the process.
     */
    public static final Lazy lazyValue = com.bumptech.glide.g_2.l(new DependencyFactory(0));
}
