/*
 * Tests four unrelated helpers: readValue building a JSON tree from JsonTreeReader and JsonLexer,
 * SlotTable.scanSlots walking the full slots of a LongHashMap, RssFeed's equality and text form,
 * and LazySupplier, whose int kind picks what invoke returns.
 */
package unnamed

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class MiscPartsTest {
    @Test
    fun readValueReadsNestedJsonAndRefusesAStrayToken() = runBlocking {
        val json = """{"a": [1, "x\n\u0041"], "b": {}, "c": []}"""
        assertEquals(JsonMap(mapOf(
            "a" to JsonList(listOf(JsonLiteral("1", false), JsonLiteral("x\nA", true))),
            "b" to JsonMap(emptyMap()), "c" to JsonList(emptyList()),
        )), readValue(JsonReadScope(), JsonTreeReader(JsonLexer(json))))
        // A lone "]" cannot begin a value, and the message names position 0.
        assertEquals("Can't begin reading element, unexpected token at position 0",
            assertThrows(IllegalArgumentException::class.java) { runBlocking { readValue(JsonReadScope(), JsonTreeReader(JsonLexer("]"))) } }.message)
    }

    @Test
    fun scanSlotsYieldsTheValueOfEveryFullSlot() = runBlocking {
        val map = LongHashMap()
        (1L..20L).forEach { map.set(it, "v$it") }
        val seen = ArrayList<Any?>()
        SlotTable(map.metadata, map.values).scanSlots { seen += it }
        assertEquals((1..20).map { "v$it" }.toSet(), seen.toSet())
        // The count rules out a value seen twice, which the set comparison would hide.
        assertEquals(20, seen.size)
        val none = ArrayList<Any?>()
        // A table with no full slots and no values yields nothing.
        SlotTable(LongArray(1), arrayOf()).scanSlots { none += it }
        assertTrue(none.isEmpty())
    }

    @Test
    fun rssFeedComparesAllFourFields() {
        val feed = RssFeed(3, "Tagesschau", "https://example.org/rss", "news")
        assertEquals(RssFeed(3, "Tagesschau", "https://example.org/rss", "news"), feed)
        assertEquals(RssFeed(3, "Tagesschau", "https://example.org/rss", "news").hashCode(), feed.hashCode())
        assertTrue(feed != RssFeed(4, "Tagesschau", "https://example.org/rss", "news"))
        // toString lists name, url, baseTrust and category, not the order the constructor takes
        // them in.
        assertEquals("RssFeed(name=Tagesschau, url=https://example.org/rss, baseTrust=3, category=news)", feed.toString())
    }

    @Test
    fun lazySupplierGivesWhatItsKindSays() {
        val array = arrayOf<Any?>("a", "b")
        // Kind 0 wraps the array as a list that writes through to it; 1 builds an instance of the
        // spec's class; 2 returns the object itself; 3 reads the holder's value, or, once a
        // handler is set, what the handler makes of that value (5 * 2 = 10).
        val list = LazySupplier(array, 0).invoke() as MutableList<Any?>
        list[0] = "z"
        assertEquals("z", array[0])
        assertTrue(LazySupplier(FactorySpec(StringBuilder::class.java), 1).invoke() is StringBuilder)
        assertSame(array, LazySupplier(array, 2).invoke())
        val holder = ValueHolder().apply { value = 5 }
        assertEquals(5, LazySupplier(holder, 3).invoke())
        holder.handler = HandlerRef { (it as Int) * 2 }
        assertEquals(10, LazySupplier(holder, 3).invoke())
    }
}
