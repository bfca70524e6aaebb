package unnamed;

/**
 * Linked node that records a thread. The sentinel instance is created without
 * recording the current thread.
 */
public final class ThreadTracker {
    /**
     * Shared end marker; built through the unused-argument constructor so no thread is recorded
     * for it.
     */
    public static final ThreadTracker sentinel = new ThreadTracker(0);

    public volatile Thread thread;

    public volatile ThreadTracker next;

    public ThreadTracker() {
        FutureBase.atomicHelper.putThread(this, Thread.currentThread());
    }

    public ThreadTracker(int unused) {}
}
