package unnamed

import kotlinx.coroutines.flow.FlowCollector

    /**
     * The Nothing return means collection only ends by cancellation or exception.
     */
    suspend fun CollectFlow(source: SharedSource, collector: FlowCollector<Any?>): Nothing {
        val state = CollectorState()
        val forwarder = ForwardingCollector(2, state, collector)
        source.collect(forwarder)
    }
