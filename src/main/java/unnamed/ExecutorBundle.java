/*
 * Holds an Executor, an EventSink, a Clock and a TaskQueue in final fields set once by the
 * constructor; it does no work itself.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorBundle {

    public final Executor executor;
    public final EventSink sink;
    public final Clock clock;
    public final TaskQueue queue;

    public ExecutorBundle(Executor executor,EventSink sink, Clock clock, TaskQueue taskQueue) {
        this.executor = executor;
        this.sink = sink;
        this.clock = clock;
        this.queue = taskQueue;
    }
}
