package unnamed

/**
 * An open-addressing table: [metadata] holds one control byte per slot, eight to a word (below 0x80
 * for a full slot), and [values] the slots' values.
 */
class SlotTable(@JvmField val metadata: LongArray, @JvmField val values: Array<Any?>)

/** Receives what scanSlots yields. */
fun interface SlotCollector {
    suspend fun emit(value: Any?)
}
