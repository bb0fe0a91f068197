/*
 * Thread carrying a fixed RequestType that CancellableFuture checks before running a task inline.
 */
package app.thread;

public final class TypedThread extends Thread {
    public final RequestType type;

    public TypedThread(Runnable runnable, String name, RequestType type) {
        super(runnable, name);
        this.type = type;
    }
}
