package unnamed

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** Launching coroutines from Java. */
object CoroutineLaunchers {
    /**
     * Launches [block] on [scope]. Bit 1 of [defaults] takes the empty context for [context] and bit
     * 2 the default start for [start], a CoroutineStart ordinal.
     */
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext?, start: Int, block: suspend (CoroutineScope) -> Unit, defaults: Int): Job =
        scope.launch(
            if (defaults and 1 != 0 || context == null) EmptyCoroutineContext else context,
            if (defaults and 2 != 0) CoroutineStart.DEFAULT else CoroutineStart.entries[start]
        ) { block(this) }
}

object RuntimeSupport {
    @JvmField val EMPTY_OBJECTS = arrayOfNulls<Any>(0)

    /** Logs a failure that is not rethrown. */
    @JvmStatic
    fun reportFailure(failure: Throwable) {
        Log.w("RuntimeSupport", "Ignored failure", failure)
    }
}
