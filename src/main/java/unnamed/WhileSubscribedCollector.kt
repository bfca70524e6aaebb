/*
 * Turns a subscriber count into sharing commands: START at once while anyone is subscribed,
 * otherwise stop and reset after delays.
 */
package unnamed

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand

    suspend fun WhileSubscribedCollector(config: SharingConfig, collector: FlowCollector<SharingCommand>, count: Int) {
        if (count > 0) {
            collector.emit(SharingCommand.START)
        } else {
            delay(config.stopTimeoutMillis)
            // With a replay expiration of zero, STOP is skipped; a stop timeout of 5000 then gives
            // a single reset after five seconds.
            if (config.replayExpirationMillis > 0) {
                collector.emit(SharingCommand.STOP)
                delay(config.replayExpirationMillis)
            }
            collector.emit(SharingCommand.STOP_AND_RESET_REPLAY_CACHE)
        }
    }
