/*
 * Collects the shared flow through a ForwardingCollector built from a fresh CollectorState and the
 * given collector; it never returns normally.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

    suspend fun CollectFlow(source: SharedFlow<Any?>, collector: FlowCollector<Any?>): Nothing {
        val state = CollectorState()
        val forwarder = ForwardingCollector(2, state, collector)
        source.collect(forwarder)
    }
