/*
 * Runs the owner's block with the collector and value, suspending until it finishes.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

    suspend fun InvokeBlock(owner: ScopedFlow, collector: FlowCollector<Any?>, value: Any?) {
        owner.block(collector, value)
    }
