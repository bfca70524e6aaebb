/*
 * Checks coroutine helpers one at a time, mostly under runTest, where delays run on virtual time
 * and the scheduler's clock can be read as a result. Each test builds its own recorder list,
 * drives one helper and compares what was recorded: sharing commands with their times, collected
 * values, start and end events of per-value children, clock updates and the limits of the default
 * dispatcher.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.runTest
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.coroutines.EmptyCoroutineContext

class CoroutinePartsTest {
    @Test
    fun whileSubscribedStartsAtOnceAndStopsAfterItsTimeouts() = runTest {
        // Pairs each command with the virtual time it arrived at, so the timeouts show up as plain
        // numbers.
        val commands = ArrayList<Pair<SharingCommand, Long>>()
        val collector = FlowCollector<SharingCommand> { commands += it to testScheduler.currentTime }
        // Each call runs to completion before the next, so their times add up. The first, given 2,
        // is expected to send only START at 0. The second, given 0, waits the first timeout (100)
        // for STOP and then the second (50) for the reset at 150. The third, with a zero second
        // timeout, is expected to send only the reset, at 150 + 100 = 250.
        WhileSubscribedCollector(SharingConfig(100, 50), collector, 2)
        WhileSubscribedCollector(SharingConfig(100, 50), collector, 0)
        WhileSubscribedCollector(SharingConfig(100, 0), collector, 0)
        assertEquals(listOf(SharingCommand.START to 0L, SharingCommand.STOP to 100L,
            SharingCommand.STOP_AND_RESET_REPLAY_CACHE to 150L, SharingCommand.STOP_AND_RESET_REPLAY_CACHE to 250L), commands)
        // The same config also serves as the start policy for shareIn; reaching the value 3 shows
        // that the upstream was started.
        assertEquals(3, flowOf(1, 2, 3).shareIn(backgroundScope, SharingConfig(0, 0), 3).first { it == 3 })
    }

    @Test
    fun collectFlowForwardsEverySharedValueUntilCancelled() = runTest {
        val shared = MutableSharedFlow<Any?>(replay = 2)
        shared.emit("a")
        shared.emit("b")
        val seen = ArrayList<Any?>()
        // UNDISPATCHED subscribes before "c" is emitted; otherwise the replay of 2 would hand over
        // only "b" and "c".
        val job = launch(start = CoroutineStart.UNDISPATCHED) { CollectFlow(shared) { seen += it } }
        shared.emit("c")
        // Lets the collector take "c" before it is cancelled.
        testScheduler.runCurrent()
        job.cancel()
        assertEquals(listOf("a", "b", "c"), seen)
    }

    @Test
    fun scopedCollectorCancelsThePreviousValuesChildBeforeTheNext() = runTest {
        val events = ArrayList<String>()
        val source = ScopedFlow(flowOf()) { _, value ->
            events += "start $value"
            // Parks until cancelled, so "end" marks the moment the child was cancelled.
            try { awaitCancellation() } finally { events += "end $value" }
        }
        // Backed by backgroundScope, so the child still parked at the end is cancelled when the
        // test finishes.
        val scope = object : TaskScope, CoroutineScope by backgroundScope {}
        val holder = JobHolder()
        val collector = ScopedFlowCollector(holder, scope, source, object : FlowCollector<Any?> { override suspend fun emit(value: Any?) {} })
        collector.emit(1)
        collector.emit(2)
        // The next value's block is expected to start only after the previous child has ended,
        // while the holder keeps the latest child running.
        assertEquals(listOf("start 1", "end 1", "start 2"), events)
        assertTrue(holder.job!!.isActive)
    }

    @Test
    fun scopedCollectionHandsEveryValueOnThroughItsBlock() = runTest {
        val seen = ArrayList<Any?>()
        val source = ScopedFlow(flowOf(1, 2, 3)) { down, value -> down.emit((value as Int) * 10) }
        val scope = object : TaskScope, CoroutineScope by this {}
        // Backed by the test's own scope; all three values are expected to be collected when
        // invoke returns.
        ScopedCollectContinuation(source, object : FlowCollector<Any?> { override suspend fun emit(value: Any?) { seen += value } }).invoke(scope)
        assertEquals(listOf(10, 20, 30), seen)
    }

    @Test
    fun clockTickerUpdatesTheTimeEverySecond() = runTest {
        val time = mutableStateOf(0L)
        val ticker = launch { ClockTicker(time) }
        advanceTimeBy(999)
        assertEquals(0L, time.value)
        // 999 ms leave the state untouched; 2 ms more pass the one-second mark, and the state is
        // expected to have been set by then.
        advanceTimeBy(2)
        assertTrue(time.value > 0)
        ticker.cancel()
    }

    @Test
    fun threadTrackerRecordsTheThreadThatMadeItButNotForTheSentinel() {
        assertSame(Thread.currentThread(), ThreadTracker().thread)
        assertEquals(null, ThreadTracker.sentinel.thread)
    }

    @Test
    fun completedContinuationRefusesUseAndTheNoOpOneIgnoresIt() {
        assertThrows(IllegalStateException::class.java) { CompletedContinuation.COMPLETED.resumeWith(Result.success(1)) }
        assertThrows(IllegalStateException::class.java) { CompletedContinuation.COMPLETED.context }
        CompletedContinuation.NOOP.resumeWith(Result.success(1))
        assertSame(EmptyCoroutineContext, CompletedContinuation.NOOP.context)
    }

    @Test
    fun defaultDispatcherRunsWorkAndLimitsOnlyBelowItsCorePool() = runTest {
        val dispatcher = DefaultDispatcher.INSTANCE
        assertTrue(withContext(dispatcher) { Thread.currentThread().name }.startsWith("DefaultDispatcher"))
        // Asking for exactly the core pool size returns the dispatcher itself, a limit of 1 a
        // different object, and 0 is refused.
        assertSame(dispatcher, dispatcher.limitedParallelism(SchedulerConfig.corePoolSize, null))
        assertNotSame(dispatcher, dispatcher.limitedParallelism(1, null))
        assertThrows(IllegalArgumentException::class.java) { dispatcher.limitedParallelism(0, null) }
        assertThrows(UnsupportedOperationException::class.java) { dispatcher.close() }
    }
}
