package unnamed;

import kotlin.coroutines.Continuation;

/**
 * Coroutine context element that can wrap a continuation and be told when one is released.
 */
public interface ContinuationInterceptorBridge extends CoroutineContextElement {
    public static final int INITIAL = 0;

    Continuation interceptContinuation(Continuation continuation);

    void releaseInterceptedContinuation(Continuation continuation);
}
