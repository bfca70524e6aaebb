/*
 * Hands the collector to the owner's emitTo and suspends until it returns.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

    suspend fun ReplayCollector(owner: ReplayOwner, value: FlowCollector<Any?>) {
        owner.emitTo(value)
    }
