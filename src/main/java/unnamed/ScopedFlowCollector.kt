package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * Receives the values of [source]'s flow. Each new value cancels the child launched for the previous
 * value, waits for it to finish and then launches a new child in [scope] that handles the value.
 */
class ScopedFlowCollector(
    val jobHolder: JobHolder,
    val scope: TaskScope,
    val source: ScopedFlow,
    val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {
    /**
     * The previous child is joined before launching, so two children never handle values at the
     * same time.
     */
    override suspend fun emit(value: Any?) {
        jobHolder.job?.run {
            cancel(ScopedCancellationException("Child of the scoped flow was cancelled"))
            join()
        }
        jobHolder.job = scope.launchJob(start = 4, block = { InvokeBlock(source, downstream, value) })
    }
}
