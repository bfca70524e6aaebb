/*
 * A Flow that is also a FlowCollector, adding a non-suspending boolean accept and a reset.
 */
package unnamed;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.Continuation;

public interface SuspendingSink extends Flow, FlowCollector {
    boolean accept(Object value);

    @Override
    Object emit(Object value, Continuation continuation);

    void reset();
}
