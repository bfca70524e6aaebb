package unnamed

suspend fun emitValue(value: Any?, collector: H8<Any?>) {
    // This suspends until the collector takes the value, and null passes through unchanged.
    collector.emit(value)
}
