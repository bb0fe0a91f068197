package com.bugsnag.android;

import app.thread.RequestType;
import app.io.OfferActionTask;

import java.util.concurrent.atomic.AtomicBoolean;

public final class A0_2 {

    public final AtomicBoolean a = new AtomicBoolean();
    public boolean b = false;


    // Runs the task on the IO thread and waits for it; any failure counts as not delivered.
    public final boolean a(String body, o_2 client, O0_2 mutator) {
        try {
            // get() blocks until the IO task finishes, so b is read only after it. b starts false.
            client.z.submitTask(RequestType.IO, new OfferActionTask(this, body, client, mutator, 1)).get();
            return b;
        } catch (Throwable exc) {
            return false;
        }
    }
}
