package net;

/**
 * The request queue's dispatcher thread: the in-flight request collapsing (RequestDispatcher) sets
 * quit and interrupts it when it can't hand a waiting request back to the queue.
 */
public class NetworkDispatcher extends Thread {
    public volatile boolean quit;
}
