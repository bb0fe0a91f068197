package com.tencent.bugly.proguard;

import android.content.res.AssetManager;
import android.os.Looper;

import com.ixtenix.gingersbirthday.GingersBirthdayApplication;

import app.clip.TaskHandler;
import app.sound.Sound;
import app.sound.SoundCache;

import java.io.IOException;

/**
 * The engine's worker threads. Named with a looper name, it is a message looper: run() prepares a
 * looper, creates the task handler c on it and notifies the thread that started it, which waits on
 * this thread's monitor. With a kind, it runs one job for its target: 3 stops a sound after the
 * sound's delay, 4 loads every 16 kHz sound of the assets into a sound cache.
 */
public final class F_2 extends Thread {
    public final int kind;
    public final Object target;
    /** The looper's handler, set before the starting thread is notified. */
    public volatile TaskHandler c;
    /** The same handler under the name the clip recorder and the candle game read it by. */
    public volatile TaskHandler handler;

    public F_2(String name) {
        super(name);
        this.kind = -1;
        this.target = null;
    }

    public F_2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case -1: {
                Looper.prepare();
                c = new TaskHandler();
                handler = c;
                synchronized (this) {
                    notifyAll();
                }
                Looper.loop();
                return;
            }
            case 3: {
                Sound sound = (Sound) target;
                try {
                    Thread.sleep(sound.delayMillis);
                } catch (InterruptedException e) {
                }
                sound.stopAndRelease();
                return;
            }
            case 4: {
                SoundCache cache = (SoundCache) target;
                AssetManager assets = GingersBirthdayApplication.appContext.getAssets();
                try {
                    String[] names = assets.list("sounds/16000");
                    if (names == null) {
                        return;
                    }
                    for (String name : names) {
                        if (name.endsWith(".wav")) {
                            cache.loadSound(assets, name);
                        }
                    }
                } catch (IOException e) {
                    // The sounds left unloaded are read when first asked for.
                }
                return;
            }
        }
    }
}
