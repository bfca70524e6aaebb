/*
 * Reads one JSON element by peeking at the next token and dispatching to the object, primitive or
 * array reader.
 */
package unnamed

suspend fun readValue(scope: JsonReadScope, reader: JsonTreeReader): JsonElement {
    val token = reader.lexer.peekNextToken()
    if (token == 6.toByte()) return JsonTreeReader.readObject(reader, scope)
    if (token == 0.toByte()) return reader.readPrimitive(false)
    if (token == 1.toByte()) return reader.readPrimitive(true)
    if (token == 8.toByte()) return reader.readArray()
    // Any other token ends in the lexer's failure call, with no element read.
    return JsonLexer.fail(reader.lexer, "Can't begin reading element, unexpected token", 0, null, 6)
}
