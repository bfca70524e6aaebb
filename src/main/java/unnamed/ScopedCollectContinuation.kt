package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the flow of [source] in the given scope, handing every value to a [ScopedFlowCollector]
 * that passes it on to [downstream].
 */
class ScopedCollectContinuation(
    val source: ScopedFlow,
    val downstream: FlowCollector<Any?>,
) : suspend (TaskScope) -> Unit {
    override suspend fun invoke(scope: TaskScope) {
        // One holder per collection, so only this collection's own children get cancelled.
        val jobHolder = JobHolder()
        source.flow.collect(ScopedFlowCollector(jobHolder, scope, source, downstream))
    }
}
