package com.ixtenix.gingersbirthday;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import java.time.Duration;
import java.util.Arrays;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import standin.StandInServer;

/**
 * Test helper: starts the app as Android does (the backend's stand-in, then the Application with the
 * manifest's providers), launches the launcher activity and follows the activities it starts. Tests of a
 * job begin with {@link #app()} or {@link #reach(String, int)}. The test class needs
 * {@code @LazyApplication(LazyApplication.LazyLoad.ON)} so the stand-in starts before the Application.
 */
public final class AppStart {
    private AppStart() {}

    /** Starts the stand-in, the Application and the manifest's providers. */
    public static Application app() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric leaves the process name unset, and WorkManager then takes this for a secondary process.
        app.getApplicationInfo().processName = app.getPackageName();
        installProviders(app);
        return app;
    }

    /**
     * Starts the app, launches its launcher activity and runs the main looper (at least seconds of steps, and up to
     * 60 s of real time on a loaded machine) until the activity named className is reached; returns the activity
     * reached last.
     */
    public static Activity reach(String className, int seconds) throws Exception {
        Application app = app();
        Activity activity = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        long end = System.currentTimeMillis() + 60_000;
        for (long tick = 0; (tick < seconds * 10L || System.currentTimeMillis() < end)
                && !activity.getClass().getName().equals(className); tick++) {
            activity = step(app, activity);
        }
        return activity;
    }

    /**
     * Runs the main looper for 100 ms, in real time too (the app's background work keeps real time); launches
     * and returns the app's activity started meanwhile, if any.
     */
    public static Activity step(Application app, Activity activity) throws Exception {
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null) next = shadowOf(app).getNextStartedActivity();
        if (next != null && next.getComponent() != null
                && app.getPackageName().equals(next.getComponent().getPackageName())) {
            System.out.println("started: " + next.getComponent().getClassName());
            return launch(next);
        }
        return activity;
    }

    /**
     * The manifest's content providers, highest initOrder first, as Android starts them (Robolectric's tests
     * don't): here after Application.onCreate, which reads none of what they set up.
     */
    static void installProviders(Application app) throws Exception {
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        if (providers == null) return;
        Arrays.sort(providers, (a, b) -> Integer.compare(b.initOrder, a.initOrder));
        for (ProviderInfo info : providers) {
            Class<? extends ContentProvider> type = Class.forName(info.name).asSubclass(ContentProvider.class);
            Robolectric.buildContentProvider(type).create(info);
            System.out.println("provider: " + info.name);
        }
    }

    public static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
