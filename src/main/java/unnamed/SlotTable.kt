package unnamed

/**
 * An open-addressing table: [a] holds one control byte per slot, eight to a word (below 0x80 for a
 * full slot), and [b] the slots' values.
 */
class ol(@JvmField val a: LongArray, @JvmField val b: Array<Any?>)

/** Receives what scanSlots yields. */
fun interface Nl {
    suspend fun a(value: Any?)
}
