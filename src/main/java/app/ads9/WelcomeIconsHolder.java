package app.ads9;

import app.lazy.support.LazyValue2;

public abstract class WelcomeIconsHolder {
    /**
     * Static field, so one value is shared by every caller in the process.
     */
    public static final LazyValue2 lazyValue = com.bumptech.glide.g_2.l(new DependencyFactory(0));
}
