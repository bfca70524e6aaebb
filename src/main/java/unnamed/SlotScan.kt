package unnamed

/**
 * Yields every element stored in a full slot of the table, in slot order.
 */
suspend fun SlotTable.scanSlots(collector: SlotCollector) {
    val controlWords = this.metadata
    val lastGroup = controlWords.size - 2
    // Fewer than two control words means there is nothing to scan.
    if (lastGroup < 0) return
    var group = 0
    while (true) {
        var word = controlWords[group]
        // skip groups without any full slot
        if ((((word.inv() shl 7) and word) and -9187201950435737472L) != -9187201950435737472L) {
            var i = 0
            val diff = group - lastGroup
            val slots = 8 - (diff.inv() ushr 31) // the last group is scanned one slot short
            while (i < slots) {
                // a control byte below 0x80 marks a full slot
                if ((word and 0xFFL) < 128) collector.emit(values[(group shl 3) + i])
                word = word shr 8
                i++
            }
            // Only the last group scans seven slots, so stop after it.
            if (slots != 8) return
        }
        if (group == lastGroup) return
        group++
    }
}
