package unnamed

/** A JSON value as readValue reads it. */
sealed class Gb
data class JsonLiteral(val content: String, val isString: Boolean) : Gb()
data class JsonList(val items: List<Gb>) : Gb()
data class JsonMap(val entries: Map<String, Gb>) : Gb()

/** The scope that readValue's nested reads share. */
class p6

/**
 * A JSON lexer over [source]. s() tells the next token: 0 a bare literal, 1 a string, 4 a comma,
 * 5 a colon, 6 an object's start, 7 its end, 8 an array's start, 9 its end, 10 the end of input.
 */
class Lm(private val source: String) {
    var position = 0

    fun s(): Byte {
        while (position < source.length && source[position].isWhitespace()) position++
        if (position >= source.length) return 10
        return when (source[position]) { '"' -> 1; ',' -> 4; ':' -> 5; '{' -> 6; '}' -> 7; '[' -> 8; ']' -> 9; else -> 0 }
    }

    fun consume(token: Byte) {
        if (s() != token) p(this, "Expected token $token", position, null, 6)
        position++
    }

    fun string(): String {
        consume(1)
        val out = StringBuilder()
        while (position < source.length && source[position] != '"') {
            val c = source[position++]
            if (c != '\\') { out.append(c); continue }
            when (val e = source.getOrElse(position++) { p(this, "Unexpected end of string", position, null, 6) }) {
                'n' -> out.append('\n'); 't' -> out.append('\t'); 'r' -> out.append('\r'); 'b' -> out.append('\b'); 'f' -> out.append('\u000C')
                'u' -> { out.append(source.substring(position, position + 4).toInt(16).toChar()); position += 4 }
                else -> out.append(e)
            }
        }
        if (position >= source.length) p(this, "Unexpected end of string", position, null, 6)
        position++
        return out.toString()
    }

    fun literal(): String {
        val start = position
        while (position < source.length && source[position] !in " \t\r\n,:{}[]\"") position++
        if (start == position) p(this, "Expected a literal", position, null, 6)
        return source.substring(start, position)
    }

    companion object {
        @JvmStatic
        fun p(lexer: Lm, message: String, position: Int, hint: String?, mask: Int): Nothing =
            throw IllegalArgumentException("$message at position ${lexer.position}" + (hint?.let { ". $it" } ?: ""))
    }
}

/** Reads JSON trees from the lexer [a]. */
class sc(@JvmField val a: Lm) {
    fun d(isString: Boolean): Gb = JsonLiteral(if (isString) a.string() else a.literal(), isString)

    suspend fun c(): Gb {
        a.consume(8)
        val items = ArrayList<Gb>()
        if (a.s() == 9.toByte()) { a.consume(9); return JsonList(items) }
        while (true) {
            items.add(readValue(p6(), this))
            if (a.s() == 4.toByte()) a.consume(4) else break
        }
        a.consume(9)
        return JsonList(items)
    }

    companion object {
        @JvmStatic
        suspend fun a(reader: sc, scope: p6): Gb {
            val lexer = reader.a
            lexer.consume(6)
            val entries = LinkedHashMap<String, Gb>()
            if (lexer.s() == 7.toByte()) { lexer.consume(7); return JsonMap(entries) }
            while (true) {
                val key = lexer.string()
                lexer.consume(5)
                entries[key] = readValue(scope, reader)
                if (lexer.s() == 4.toByte()) lexer.consume(4) else break
            }
            lexer.consume(7)
            return JsonMap(entries)
        }
    }
}
