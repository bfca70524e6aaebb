package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

/** Starts sharing while there are subscribers and stops after the timeouts of WhileSubscribedCollector. */
class SharingConfig(val stopTimeoutMillis: Long, val replayExpirationMillis: Long) : SharingStarted {
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun command(subscriptionCount: StateFlow<Int>): Flow<SharingCommand> =
        subscriptionCount.transformLatest { WhileSubscribedCollector(this@SharingConfig, this, it) }
            .dropWhile { it != SharingCommand.START }
            .distinctUntilChanged()
}

/** A flow whose values are each handed to [block]; a new value cancels the block of the previous one. */
class ScopedFlow(val flow: Flow<Any?>, val block: suspend (FlowCollector<Any?>, Any?) -> Unit)

class JobHolder {
    var job: Job? = null
}

class ScopedCancellationException(message: String) : CancellationException(message)

/** A scope that launches children; [start] is a CoroutineStart ordinal, anything above it starts undispatched. */
interface TaskScope : CoroutineScope {
    fun launchJob(start: Int, block: suspend CoroutineScope.() -> Unit): Job =
        launch(start = CoroutineStart.entries.getOrElse(start) { CoroutineStart.UNDISPATCHED }, block = block)
}

/** Something that replays its values into a collector. */
interface ReplayOwner {
    suspend fun emitTo(collector: FlowCollector<Any?>)
}

/** What a ForwardingCollector has passed on: the count and the last value. */
class CollectorState {
    var count = 0
    var lastValue: Any? = null
}

/** Passes every value on to [downstream] and records it in [state]. */
class ForwardingCollector(val kind: Int, val state: CollectorState, val downstream: FlowCollector<Any?>) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        state.count++
        state.lastValue = value
        downstream.emit(value)
    }
}
