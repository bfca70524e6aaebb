package unnamed

import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** Launching coroutines from Java, and the field headers of a safe parcel. */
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

    /** A field header: the id in the low 16 bits, the size in the high ones. */
    @JvmStatic
    fun writeHeader(parcel: Parcel, id: Int, size: Int) {
        if (size >= 0xFFFF) { parcel.writeInt(-0x10000 or id); parcel.writeInt(size) }
        else parcel.writeInt((size shl 16) or id)
    }

    /** Starts a field whose size is written once it is known; returns where its content starts. */
    @JvmStatic
    fun beginObjectHeader(parcel: Parcel, id: Int): Int {
        parcel.writeInt(-0x10000 or id)
        parcel.writeInt(0)
        return parcel.dataPosition()
    }

    @JvmStatic
    fun finishObjectHeader(parcel: Parcel, start: Int) {
        val end = parcel.dataPosition()
        parcel.setDataPosition(start - 4)
        parcel.writeInt(end - start)
        parcel.setDataPosition(end)
    }

    /** Writes [value] as field [id]; a null value writes nothing. */
    @JvmStatic
    fun writeParcelable(parcel: Parcel, id: Int, value: Parcelable?, flags: Int) {
        if (value == null) return
        val start = beginObjectHeader(parcel, id)
        value.writeToParcel(parcel, flags)
        finishObjectHeader(parcel, start)
    }
}

object RuntimeSupport {
    @JvmField val EMPTY_OBJECTS = arrayOfNulls<Any>(0)

    /** Logs a failure that is not rethrown. */
    @JvmStatic
    fun reportFailure(failure: Throwable) {
        Log.w("RuntimeSupport", "Ignored failure", failure)
    }
}
