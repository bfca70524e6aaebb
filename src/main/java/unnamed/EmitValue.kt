/*
 * Forwards one value to a flow collector, suspending until the collector takes it.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

suspend fun emitValue(value: Any?, collector: FlowCollector<Any?>) {
    collector.emit(value)
}
