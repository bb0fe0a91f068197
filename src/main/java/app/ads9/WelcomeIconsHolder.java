package app.ads9;

import kotlin.Lazy;

public abstract class WelcomeIconsHolder {
    /**
     * Static field, so one value is shared by every caller in the process.
     */
    public static final Lazy lazyValue = com.bumptech.glide.g_2.l(new DependencyFactory(0));

    /** The welcome screen's component (the lazy value above), under the names its callers read. */
    @SuppressWarnings("unchecked")
    public static final Lazy<welcome.WelcomeComponent> component = (Lazy<welcome.WelcomeComponent>) lazyValue;

    public static final Lazy<welcome.WelcomeComponent> lazyComponent = component;

    public static final Lazy<welcome.WelcomeComponent> welcomeComponent = component;
}
