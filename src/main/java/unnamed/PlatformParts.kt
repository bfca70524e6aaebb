package unnamed

import android.accounts.Account
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.auth.api.signin.GoogleSignInAccount

object HashCodes {
    /** Adds [value]'s hash to [hash] and multiplies by [multiplier], one step of a data class's hash. */
    @JvmStatic
    fun mixString(hash: Int, multiplier: Int, value: String?): Int = (hash + (value?.hashCode() ?: 0)) * multiplier
}

object IntHashCodes {
    @JvmStatic
    fun mixInt(value: Int, hash: Int, multiplier: Int): Int = (hash + value) * multiplier
}

/** A parcelable written in the safe-parcel form of SafeParcelWriter's headers. */
abstract class SafeParcelBase : Parcelable {
    override fun describeContents() = 0
}

/** The field headers of a safe parcel. */
object SafeParcelWriter {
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

/** Reads safe parcels back; kind 10 reads an AccountSignInParcel. */
class ParcelCreators(val kind: Int) : Parcelable.Creator<AccountSignInParcel> {
    override fun createFromParcel(parcel: Parcel): AccountSignInParcel {
        var version = 0
        var account: Account? = null
        var code = 0
        var signIn: GoogleSignInAccount? = null
        val end = readSize(parcel, parcel.readInt()) + parcel.dataPosition()
        while (parcel.dataPosition() < end) {
            val header = parcel.readInt()
            val size = readSize(parcel, header)
            val start = parcel.dataPosition()
            when (header and 0xFFFF) {
                1 -> version = parcel.readInt()
                2 -> account = Account.CREATOR.createFromParcel(parcel)
                3 -> code = parcel.readInt()
                4 -> signIn = GoogleSignInAccount.CREATOR.createFromParcel(parcel)
            }
            parcel.setDataPosition(start + size)
        }
        return AccountSignInParcel(version, account, code, signIn)
    }

    override fun newArray(size: Int) = arrayOfNulls<AccountSignInParcel>(size)

    private fun readSize(parcel: Parcel, header: Int): Int =
        if (header and -0x10000 == -0x10000) parcel.readInt() else header ushr 16
}

/** Something that can be cancelled, such as a back callback's registration. */
interface Cancellable {
    fun cancel()
}

/** The callbacks of an OnBackPressedDispatcher, the newest last. */
class CallbackStack : ArrayList<OnBackCallback>()

/** A back-press callback and what its registrations need to undo. */
abstract class OnBackCallback(var isEnabled: Boolean) {
    @JvmField val cancellables = mutableListOf<Cancellable>()
    @JvmField var enabledCallback: (() -> Any?)? = null
    abstract fun handleOnBackPressed()
    open fun handleOnBackCancelled() {}
}

/** Hands a back press to the newest enabled callback. */
class OnBackPressedDispatcher(private val fallback: Runnable?) {
    @JvmField val callbackStack = CallbackStack()
    @JvmField var currentCallback: OnBackCallback? = null

    fun addCallback(callback: OnBackCallback): Cancellable {
        callbackStack.add(callback)
        return OnBackCallbackHandle(this, callback).also { callback.cancellables.add(it) }
    }

    fun onBackPressed() {
        val callback = callbackStack.lastOrNull { it.isEnabled }
        currentCallback = null
        if (callback != null) callback.handleOnBackPressed() else fallback?.run()
    }
}

/** Where events are stored. */
interface EventSink

/** Tells the time, and schedules a transport's next upload. */
interface Clock {
    val time: Long
    fun schedule(target: TransportTarget, attempt: Int, force: Boolean)
}

interface TaskQueue
interface DispatchRequest
interface DispatchCallback
interface StorageEvent
interface StorageHandle
