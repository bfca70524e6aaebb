/*
 * Waits one second, then writes the current epoch time in milliseconds into the state once a
 * second, forever.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

    suspend fun ClockTicker(timeState: MutableState<Long>) {
        delay(1000)
        while (true) {
            val time = System.currentTimeMillis()
            timeState.value = time
            delay(1000)
        }
    }
