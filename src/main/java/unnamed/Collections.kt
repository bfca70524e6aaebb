package unnamed

/** Storage of [LongHashMap]: control bytes in [metadata], with keys and values in parallel slots. */
abstract class LongHashMapBase {
    @JvmField var metadata: LongArray = LongArray(0)
    @JvmField var keys: LongArray = LongArray(0)
    @JvmField var values: Array<Any?> = RuntimeSupport.EMPTY_OBJECTS
    @JvmField var capacity = 0
    @JvmField var size = 0
}

/** A map that keeps the capacity it was built with. */
open class SizedMapBase(@JvmField val capacity: Int)

object HashTableUtils {
    /** The first slot from [start] below [end] whose control byte is empty (128), or -1. */
    @JvmStatic fun findEmptySlot(metadata: LongArray, start: Int, end: Int): Int {
        for (slot in start until end) {
            if ((metadata[slot shr 3] shr ((slot and 7) shl 3) and 0xffL) == 128L) return slot
        }
        return -1
    }
}

/** Elements of the unsigned array kinds of [ArrayIterator]. */
data class ByteValue(val value: Byte)

data class IntValue(val value: Int)

data class LongValue(val value: Long)

data class ShortValue(val value: Short)
