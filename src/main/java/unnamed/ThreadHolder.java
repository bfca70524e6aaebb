/*
 * ThreadSupplier that returns the Thread given at construction; the constructor does not check it
 * for null.
 */
package unnamed;

public final class ThreadHolder extends ThreadSupplier {
    public final Thread thread;

    public ThreadHolder(Thread thread) {
        this.thread = thread;
    }

    @Override
    public final Thread getThread() {
        return this.thread;
    }
}
