/*
 * Continuation frame for a suspended ScopedFlowCollector.emit call; on resume it stores the result
 * and calls emit again, passing itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendingEmitter extends ContinuationImpl
{
    public Object value;
    public final ScopedFlowCollector flow;
    public ScopedFlowCollector collector;
    public Object result;
    public int label;
    
    public SuspendingEmitter(final ScopedFlowCollector flow, final Continuation completion) {
        super(completion);
        this.flow = flow;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The sign bit of label is set before emit is re-entered; this follows the usual Kotlin
        // state-machine convention for telling a resumption from a first call.
        this.label |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
