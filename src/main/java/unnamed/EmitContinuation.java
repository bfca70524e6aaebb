/*
 * Suspension state for a FlowCollector emit call; on resumption it stores the incoming result and
 * calls emit again, passing itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.FlowCollector;

public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final FlowCollector collector;

    public EmitContinuation(FlowCollector collector, Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, which marks the next emit call as a resumption of this
        // continuation while the lower bits keep the state.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
