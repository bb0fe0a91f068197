package com.huawei.qgbase.log.util;

/**
 * A named thread with a life cycle: onBirth once, then onLoop until it returns false, then onDeath.
 * onStop asks a running loop to end.
 */
public abstract class SimpleThread extends Thread {
    public SimpleThread(String name) {
        super(name);
        setDaemon(true);
    }

    public abstract boolean onBirth();

    public abstract boolean onLoop();

    public abstract void onDeath();

    public abstract void onStop();

    @Override
    public void run() {
        if (onBirth()) {
            while (onLoop()) {
                // each pass handles one unit of work
            }
        }
        onDeath();
    }
}
