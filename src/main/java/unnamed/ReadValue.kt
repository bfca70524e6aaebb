package unnamed

suspend fun readValue(scope: p6, reader: sc): Gb {
    // The token byte picks the reader, and any other byte reports an error.
    val c = reader.a.s()
    if (c == 6.toByte()) return sc.a(reader, scope) as Gb
    if (c == 0.toByte()) return reader.d(false)
    if (c == 1.toByte()) return reader.d(true)
    if (c == 8.toByte()) return reader.c()
    return Lm.p(reader.a, "Can't begin reading element, unexpected token", 0, null, 6) as Gb
}
