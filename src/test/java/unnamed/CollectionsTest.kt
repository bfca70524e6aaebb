/*
 * Unit tests for the package's small collection types and path helpers. They cover hash map growth
 * and overwrites, the sorted map's insertion-ordered views, array iterators, the take sequence,
 * the immutable list and linked node, and the path shape helpers.
 */
package unnamed

import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.AbstractMap.SimpleEntry

class CollectionsTest {
    @Test
    fun longHashMapKeepsEveryKeyThroughGrowthAndOverwrites() {
        val map = LongHashMap()
        // 201 multiples of 7919 from -100 to 100 steps, plus Long.MIN_VALUE: 202 distinct keys.
        val keys = (-100L..100L).map { it * 7919 } + Long.MIN_VALUE
        keys.forEach { map.set(it, "v$it") }
        // Overwriting the even keys must not change the size, which stays at 202.
        keys.filter { it % 2 == 0L }.forEach { map.set(it, "w$it") }
        assertEquals(keys.size, map.size)
        keys.forEach { key ->
            val index = map.findInsertIndex(key)
            assertEquals(key, map.keys[index])
            assertEquals(if (key % 2 == 0L) "w$key" else "v$key", map.values[index])
        }
        assertEquals(keys.size, map.size)
        // A negative capacity must be refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { LongHashMap(-1) }
    }

    @Test
    fun sortedLinkedMapViewsMatchKeyAndValueAndIgnoreIncomparableKeys() {
        val map = SortedLinkedMap()
        // Inserted as c, a, b, which is not natural order, so the key view must iterate in
        // insertion order.
        listOf("c", "a", "b").forEachIndexed { i, key -> map[key] = i }
        assertEquals(listOf("c", "a", "b"), map.keys.toList())
        val entries = map.entries
        assertTrue(entries.contains(SimpleEntry("a", 1)))
        assertFalse(entries.contains(SimpleEntry("a", 2)))
        // The Int key 5 cannot be compared with the String keys. It counts as absent instead of
        // throwing.
        assertFalse(entries.contains(SimpleEntry(5, 1)))
        // An entry whose key matches but whose value differs must be neither found nor removed.
        assertFalse(entries.remove(SimpleEntry("a", 2)))
        assertTrue(entries.remove(SimpleEntry("a", 1)))
        assertFalse(map.keys.remove(5))
        assertTrue(map.keys.remove("c"))
        assertEquals(mapOf("b" to 2), map)
        entries.clear()
        assertEquals(0, map.size)
    }

    @Test
    fun arrayBackedMapRemovesThroughItsEntryIterator() {
        val map = ArrayBackedMap()
        (1..6).forEach { map[it] = "n$it" }
        assertEquals("n3", map.remove(3))
        // Removing 3 keeps the remaining keys in their original order.
        assertEquals(listOf(1, 2, 4, 5, 6), (map as Map<*, *>).keys.toList())
        assertEquals("n6", map[6])
        map.entries.clear()
        assertTrue(map.isEmpty())
    }

    @Test
    fun arrayIteratorBoxesByKindAndStopsAtTheEnd() {
        val doubles = ArrayIterator(doubleArrayOf(1.5))
        assertEquals(1.5, doubles.next())
        assertThrows(NoSuchElementException::class.java) { doubles.next() }
        // After the failed call, index stays at 1, the array's length.
        assertEquals(1, doubles.index)
        val bytes = ArrayIterator(byteArrayOf(4), 4)
        assertEquals(ByteValue(4), bytes.next())
        // The exception message carries the failed index, "1".
        assertEquals("1", assertThrows(NoSuchElementException::class.java) { bytes.next() }.message)
        val list = object : AbstractList<String>() {
            override val size = 2
            override fun get(index: Int) = "e$index"
        }
        val items = ArrayIterator(list, 0)
        assertEquals(listOf("e0", "e1"), items.asSequence().toList())
        assertThrows(UnsupportedOperationException::class.java) { items.remove() }
    }

    @Test
    fun takeSequenceOnlyShrinksAndRefusesNegativeCounts() {
        // Cuts an endless sequence down to three elements.
        val take = TakeSequence(generateSequence(1) { it + 1 }, 3)
        assertEquals(listOf(1, 2, 3), take.toList())
        // Asking for more than three elements returns the same object. Asking for fewer makes a
        // shorter sequence.
        assertSame(take, take.take(5))
        assertEquals(listOf(1, 2), take.take(2).toList())
        assertEquals("count must be non-negative, but was -1.",
            assertThrows(IllegalArgumentException::class.java) { TakeSequence(emptySequence<Int>(), -1) }.message)
    }

    @Test
    fun immutableListAndLinkedNodeRefuseWhatTheyCannotHold() {
        // The count of 2 hides "z". The null in slot 1 is refused when read.
        val list = ImmutableList(arrayOf("x", null, "z"), 2)
        assertEquals(2, list.size)
        assertEquals("x", list[0])
        assertThrows(NullPointerException::class.java) { list[1] }
        assertThrows(IndexOutOfBoundsException::class.java) { list[2] }
        val copy = arrayOfNulls<Any>(2)
        assertEquals(2, list.copyInto(copy))
        val node = LinkedNode("k", 1)
        assertEquals(LinkedNode("k", 1), node)
        // The hash is the key's hash XOR the value's hash. Int 1 hashes to 1.
        assertEquals("k".hashCode() xor 1, node.hashCode())
        assertThrows(UnsupportedOperationException::class.java) { node.setValue(2) }
    }

    @Test
    fun pathShapesAppendTheirCommandsAndSizesAddUp() {
        // Expects relative horizontal and vertical steps from the origin, an absolute vertical
        // move to 0, and then a close.
        val nodes = PathShapes.relStairNodes(PathBuilder().moveTo(0f, 0f), 10f, 5f, -10f, 0f)
        assertEquals(listOf(PathNode.MoveTo(0f, 0f), PathNode.RelativeHorizontalTo(10f), PathNode.RelativeVerticalTo(5f),
            PathNode.RelativeHorizontalTo(-10f), PathNode.VerticalTo(0f), PathNode.Close), nodes)
        assertEquals(9, PathShapes.sumSerializedSize(300, 1, 4, 2))
        assertEquals(155, PathShapes.hashCombineInt(2, 3, 31))
        // No assertion here: the test only requires this call to return without throwing.
        PathShapes.throwParamIsNull(1, "x")
    }
}
