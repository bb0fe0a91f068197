package com.ixtenix.gingersbirthday;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import standin.StandInServer;

/**
 * Starts the app under Robolectric as Android does: the Application (with the manifest's providers),
 * then the manifest's launcher activity, and each activity that one starts. It runs the main looper
 * for -Dstart.seconds (5), prints the activity reached and writes a screenshot to -Dstart.png
 * (target/start.png). Not a test of the suite: the README's start command runs it.
 * The device is online (OnlineDevice). The backend's stand-in (stubs/standin) starts first, before the Application is created, and the
 * requests it received are printed at the end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Robolectric's ImageDecoder decodes nothing (its native decoder aborted the start on Coil's thread), so Coil's
        // image loader decodes with BitmapFactory, its decoder below API 29, as in WelcomeCarouselJobTest.
        coil3.SingletonImageLoader.setUnsafe(context -> new coil3.ImageLoader.Builder(context)
                .components(new coil3.ComponentRegistry.Builder().add(new coil3.decode.BitmapFactoryDecoder.Factory()).build())
                .build());
        StandInServer server = StandInServer.start();
        Application app = com.ixtenix.felis.core.OnlineDevice.app();
        Activity activity = AppStart.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        long end = Long.getLong("start.seconds", 5) * 10;
        for (long tick = 0; tick < end; tick++) activity = AppStart.step(app, activity);
        System.out.println("Activity reached: " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("start.png", "target/start.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        for (StandInServer.Received r : server.received("/")) System.out.println("stand-in received: " + r);
    }
}
