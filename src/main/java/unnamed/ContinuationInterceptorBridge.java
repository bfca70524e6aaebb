/*
 * Coroutine context element declaring two Continuation hooks: one returns a continuation for a
 * given one, the other releases one.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public interface ContinuationInterceptorBridge extends CoroutineContext.Element {
    public static final int INITIAL = 0;

    Continuation interceptContinuation(Continuation continuation);

    void releaseInterceptedContinuation(Continuation continuation);
}
