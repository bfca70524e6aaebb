/*
 * Reads JSON text into a tree of JsonLiteral, JsonList and JsonMap values. JsonLexer scans the
 * source through one shared position, classing the next non-blank character and reading strings
 * and bare literals. JsonTreeReader drives it, consuming brackets, commas and colons and calling
 * readValue for each nested value. Numbers, true, false and null stay as unparsed literal text
 * with isString false. Each error is thrown as IllegalArgumentException.
 */
package unnamed

/** A JSON value as readValue reads it. */
sealed class JsonElement
data class JsonLiteral(val content: String, val isString: Boolean) : JsonElement()
data class JsonList(val items: List<JsonElement>) : JsonElement()
data class JsonMap(val entries: Map<String, JsonElement>) : JsonElement()

/** The scope that readValue's nested reads share. */
class JsonReadScope

/**
 * A JSON lexer over [source]. peekNextToken() tells the next token: 0 a bare literal, 1 a string,
 * 4 a comma, 5 a colon, 6 an object's start, 7 its end, 8 an array's start, 9 its end, 10 the end
 * of input.
 */
class JsonLexer(private val source: String) {
    var position = 0

    fun peekNextToken(): Byte {
        // Every peek skips whitespace first, and consume and string peek, so they skip it too.
        while (position < source.length && source[position].isWhitespace()) position++
        if (position >= source.length) return 10
        return when (source[position]) { '"' -> 1; ',' -> 4; ':' -> 5; '{' -> 6; '}' -> 7; '[' -> 8; ']' -> 9; else -> 0 }
    }

    fun consume(token: Byte) {
        if (peekNextToken() != token) fail(this, "Expected token $token", position, null, 6)
        // Advances exactly one character, which only fits the single-character tokens.
        position++
    }

    fun string(): String {
        consume(1)
        val out = StringBuilder()
        while (position < source.length && source[position] != '"') {
            val c = source[position++]
            if (c != '\\') { out.append(c); continue }
            // After a backslash, n, t, r, b and f are mapped; any other character, such as a
            // quote, backslash or slash, is appended as it is.
            when (val e = source.getOrElse(position++) { fail(this, "Unexpected end of string", position, null, 6) }) {
                'n' -> out.append('\n'); 't' -> out.append('\t'); 'r' -> out.append('\r'); 'b' -> out.append('\b'); 'f' -> out.append('\u000C')
                'u' -> { out.append(source.substring(position, position + 4).toInt(16).toChar()); position += 4 }
                else -> out.append(e)
            }
        }
        // The loop also stops at the end of input, which means the closing quote is missing.
        if (position >= source.length) fail(this, "Unexpected end of string", position, null, 6)
        position++
        return out.toString()
    }

    fun literal(): String {
        val start = position
        // Stops at whitespace or any structural character, so "12,3" reads "12".
        while (position < source.length && source[position] !in " \t\r\n,:{}[]\"") position++
        if (start == position) fail(this, "Expected a literal", position, null, 6)
        return source.substring(start, position)
    }

    companion object {
        @JvmStatic
        fun fail(lexer: JsonLexer, message: String, position: Int, hint: String?, mask: Int): Nothing =
            throw IllegalArgumentException("$message at position ${lexer.position}" + (hint?.let { ". $it" } ?: ""))
    }
}

/** Reads JSON trees from the lexer [a]. */
class JsonTreeReader(@JvmField val lexer: JsonLexer) {
    fun readPrimitive(isString: Boolean): JsonElement = JsonLiteral(if (isString) lexer.string() else lexer.literal(), isString)

    suspend fun readArray(): JsonElement {
        lexer.consume(8)
        val items = ArrayList<JsonElement>()
        if (lexer.peekNextToken() == 9.toByte()) { lexer.consume(9); return JsonList(items) }
        while (true) {
            // Each element gets a fresh JsonReadScope, whereas object values share the scope
            // passed to readObject.
            items.add(readValue(JsonReadScope(), this))
            // Without a comma the loop ends and "]" is required, so "[1 2]" fails with Expected
            // token 9.
            if (lexer.peekNextToken() == 4.toByte()) lexer.consume(4) else break
        }
        lexer.consume(9)
        return JsonList(items)
    }

    companion object {
        @JvmStatic
        suspend fun readObject(reader: JsonTreeReader, scope: JsonReadScope): JsonElement {
            val lexer = reader.lexer
            lexer.consume(6)
            val entries = LinkedHashMap<String, JsonElement>()
            if (lexer.peekNextToken() == 7.toByte()) { lexer.consume(7); return JsonMap(entries) }
            while (true) {
                // Keys must be quoted strings; a bare key fails inside consume(1).
                val key = lexer.string()
                lexer.consume(5)
                // A repeated key replaces the earlier value but keeps its first position in the
                // LinkedHashMap.
                entries[key] = readValue(scope, reader)
                if (lexer.peekNextToken() == 4.toByte()) lexer.consume(4) else break
            }
            lexer.consume(7)
            return JsonMap(entries)
        }
    }
}
