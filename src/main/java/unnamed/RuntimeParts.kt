package unnamed

/** Marks a sequence that can be cut to its first n elements without wrapping it again. */
interface Countable {
    fun take(n: Int): Sequence<*>
}

/** Iterates over the first [TakeSequence.count] elements of its sequence. */
class SequenceIterator(take: TakeSequence) : Iterator<Any?> {
    private var left = take.count
    private val source = take.sequence.iterator()
    override fun hasNext(): Boolean = left > 0 && source.hasNext()
    override fun next(): Any? {
        if (left-- <= 0) throw NoSuchElementException()
        return source.next()
    }
}

/** A lazily computed value. */
interface LazyValue {
    val value: Any?
}

/** A value that a LazySupplier resolves through its handler. */
fun interface HandlerRef {
    fun handle(value: Any?): Any?
}

object ClosedMarker {
    /** The holder's value, passed through [handler] when there is one. */
    @JvmStatic
    fun resolve(holder: ValueHolder, handler: HandlerRef?): Any? = handler?.handle(holder.value) ?: holder.value
}

/** Builds an instance of a class with its no-argument constructor. */
class FactorySpec(@JvmField val type: Class<*>)

object Factories {
    @JvmStatic
    fun build(spec: FactorySpec): Any = spec.type.getDeclaredConstructor().newInstance()
}

object Checks {
    /** The array as a fixed-size list backed by it. */
    @JvmStatic
    fun wrapArray(array: Array<Any?>): List<Any?> = array.asList()

    /** Drops the frames above and including the last frame of [className], so the caller's frame comes first. */
    @JvmStatic
    fun <T : Throwable> trimStackTrace(throwable: T, className: String): T {
        val frames = throwable.stackTrace
        val last = frames.indexOfLast { it.className == className }
        throwable.stackTrace = frames.copyOfRange(last + 1, frames.size)
        return throwable
    }
}

object Preconditions {
    @JvmStatic
    fun checkElementIndex(index: Int, size: Int): Int {
        if (index < 0 || index >= size) throw IndexOutOfBoundsException("index ($index) must be less than size ($size)")
        return index
    }
}

object Strings {
    /** [prefix] followed by [value]. */
    @JvmStatic
    fun concat(value: Int, prefix: String): String = prefix + value

    @JvmStatic
    fun appendTail(builder: StringBuilder, value: Any?, tail: String): String = builder.append(value).append(tail).toString()
}

/** The priorities of an event's transport. */
enum class Priority { DEFAULT, VERY_LOW, HIGHEST }

interface PrimarySource
interface SecondarySource
interface SerialFormat
interface Notifier
interface Waiter

/** Something that a Wrapper wraps, such as a generated message that builds its own MessageLayout. */
interface Wrapped {
    /** Runs the message's numbered method; 3 gives its MessageLayout. */
    fun invokeMethod(method: Int): Any?

    companion object {
        /** The type's default instance, made by its no-argument constructor. */
        @JvmStatic
        fun defaultInstanceOf(type: Class<out Wrapped>): Wrapped = type.getDeclaredConstructor().newInstance()
    }
}

/** Says whether a message type has a MessageLayout and gives it. */
interface MessageInfoFactory {
    fun isSupported(type: Class<*>): Boolean
    fun messageInfoFor(type: Class<*>): MessageLayout
}

/** Sets the fields of a pending future's waiter nodes. */
object FutureBase {
    @JvmField val atomicHelper = AtomicHelper()
}

class AtomicHelper {
    fun putThread(tracker: ThreadTracker, thread: Thread) {
        tracker.thread = thread
    }
}

object Dps {
    /** The value as a boxed Dp. */
    @JvmStatic
    fun box(value: Float): Any = androidx.compose.ui.unit.Dp(value)
}

open class Wrapper(@JvmField val wrapped: Wrapped)

/** Supplies the thread that a task runs on. */
abstract class ThreadSupplier {
    abstract val thread: Thread
}

/** Something that can be launched, such as an activity start. */
abstract class Action {
    abstract fun launch()
}

/** A field's value transform; a null-safe one passes nulls through untouched. */
class FieldTransform(@JvmField val field: Int) {
    var isNullSafe = false
        private set

    fun nullSafe(): FieldTransform = apply { isNullSafe = true }
}

/** A schema's message: its default instance. */
open class MessageSchema

/** The base of generated messages, with their construction flags. */
abstract class MessageBase(@JvmField val unknownFields: Any?, @JvmField val flags: Int)

interface Marker

/** The default dispatcher's pool: at least two threads, one per core. */
object SchedulerConfig {
    @JvmField val corePoolSize = maxOf(2, Runtime.getRuntime().availableProcessors())
    @JvmField val maxPoolSize = 2097150
    @JvmField val idleKeepAliveNs = java.util.concurrent.TimeUnit.SECONDS.toNanos(60)
    @JvmField val schedulerName = "DefaultDispatcher"

    @JvmStatic
    fun checkParallelism(n: Int) {
        require(n >= 1) { "Expected positive parallelism level, but got $n" }
    }
}
