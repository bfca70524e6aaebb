/*
 * Two fixed continuations chosen by kind. Kind 0 rejects all use: getContext and resumeWith throw
 * IllegalStateException, and toString returns the same message. Any other kind drops every resume
 * and reports the empty coroutine context.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public final class CompletedContinuation implements Continuation
{
    /**
     * Kind 0 instance: any getContext or resumeWith call on it throws.
     */
    public static final CompletedContinuation COMPLETED;
    /**
     * Kind 1 instance: resumes are silently ignored, and toString falls back to Object's default
     * form.
     */
    public static final CompletedContinuation NOOP;
    public final int kind;
    
    static {
        COMPLETED = new CompletedContinuation(0);
        NOOP = new CompletedContinuation(1);
    }
    
    public CompletedContinuation(final int kind) {
        this.kind = kind;
    }
    
    @Override
    public final CoroutineContext getContext() {
        switch (this.kind) {
            default: {
                return EmptyCoroutineContext.INSTANCE;
            }
            case 0: {
                throw new IllegalStateException("This continuation is already complete".toString());
            }
        }
    }
    
    @Override
    public final void resumeWith(final Object o) {
        switch (this.kind) {
            default: {
                return;
            }
            case 0: {
                throw new IllegalStateException("This continuation is already complete".toString());
            }
        }
    }
    
    private void discard(final Object o) {
    }
    
    @Override
    public final String toString() {
        switch (this.kind) {
            default: {
                return super.toString();
            }
            case 0: {
                return "This continuation is already complete";
            }
        }
    }
}
