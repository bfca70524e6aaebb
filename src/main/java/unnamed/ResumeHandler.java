/*
 * Declares one abstract method that takes a Continuation and a value and returns nothing.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public abstract class ResumeHandler {
    public abstract void resume(Continuation continuation, Object obj);
}
