/*
 * Checks the coders in this package by writing values into an in-memory format and reading them
 * back. ListWriter records every written value, plus "{" and "}" around each structure, in one
 * list. ListReader replays that same list. The tests check the recorded sequence, the value read
 * back, serial names in descriptors, how array builders append, and the errors raised for bad
 * input.
 */
package unnamed

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** A format as a caller hands it to the coders: values in a list, a structure between "{" and "}". */
private class ListWriter : SerialCodec {
    val values = ArrayList<Any?>()
    override fun encodeString(value: String) { values += value }
    override fun writeLong(value: Long) { values += value }
    override fun writeShort(value: Short) { values += value }
    override fun writeFloat(value: Float) { values += value }
    /**
     * apply returns the writer itself as the Flushable, so elements written inside the structure
     * land in the same list between the brackets.
     */
    override fun beginStructure(descriptor: SerialDescriptor): Flushable = apply { values += "{" }
    override fun endStructure(descriptor: SerialDescriptor) { values += "}" }
    override fun writeInline(descriptor: SerialDescriptor, index: Int): Encoder = this
    override fun writeShort(descriptor: SerialDescriptor, index: Int, value: Short) = writeShort(value)
    override fun writeFloat(descriptor: SerialDescriptor, index: Int, value: Float) = writeFloat(value)
}

/**
 * One object serves as both Decoder and Reader, so single reads and element reads move through the
 * list with the same position.
 */
private class ListReader(private val values: List<Any?>) : Decoder, Reader {
    private var position = 0
    private var index = 0
    private fun next() = values[position++]
    override fun decodeString() = next() as String
    override fun readLong() = next() as Long
    override fun readShort() = next() as Short
    override fun readFloat() = next() as Float
    /**
     * check throws IllegalStateException unless the next value is "{". Element numbering restarts
     * at 0 for each structure.
     */
    override fun beginStructure(descriptor: SerialDescriptor): Reader = apply { check(next() == "{"); index = 0 }
    /**
     * Looks at the next value without using it up. For example, "{", 5L, -1L, "}" gives indexes 0
     * and 1, then -1 when "}" is reached.
     */
    override fun decodeElementIndex(descriptor: SerialDescriptor) = if (values[position] == "}") -1 else index++
    override fun endStructure(descriptor: SerialDescriptor) = check(next() == "}")
    override fun readInline(descriptor: SerialDescriptor, index: Int): Decoder = this
    override fun readShort(descriptor: SerialDescriptor, index: Int) = readShort()
    override fun readFloat(descriptor: SerialDescriptor, index: Int) = readFloat()
}

private sealed class Shape

class CodersTest {
    /**
     * Returns the recorded list and the value decoded from exactly that list.
     */
    private fun roundTrip(coder: CoderContext, value: Any): Pair<List<Any?>, Any?> {
        val writer = ListWriter()
        coder.serialize(writer, value)
        return writer.values to coder.deserialize(ListReader(writer.values))
    }

    @Test
    fun primitiveArraysRoundTripElementByElement() {
        // -1 and Long.MAX_VALUE would show up any narrowing of the values on the way through.
        val (longs, longBack) = roundTrip(LongArrayCoder.instance, LongArrayValue(longArrayOf(5, -1, Long.MAX_VALUE)))
        assertEquals(listOf("{", 5L, -1L, Long.MAX_VALUE, "}"), longs)
        assertArrayEquals(longArrayOf(5, -1, Long.MAX_VALUE), (longBack as LongArrayValue).values)
        val shorts = ShortArray(25) { (it * 3).toShort() }
        assertArrayEquals(shorts, roundTrip(ShortArrayCoder.instance, shorts).second as ShortArray)
        assertArrayEquals(floatArrayOf(1.5f, -0f), roundTrip(FloatArrayCodec.INSTANCE, floatArrayOf(1.5f, -0f)).second as FloatArray, 0f)
        assertEquals("kotlin.LongArray", LongArrayCoder.instance.descriptor.serialName)
    }

    @Test
    fun builderAppendsAfterTheArrayItStartsFrom() {
        // The builder starts from the existing array [7]. readElement appends the value read at
        // index 0, giving [7, 8].
        val builder = LongArrayCoder.instance.toBuilder(LongArrayValue(longArrayOf(7)))
        LongArrayCoder.instance.readElement(ListReader(listOf(8L)), 0, builder, true)
        assertArrayEquals(longArrayOf(7, 8), ((builder as PrimitiveArrayBuilder).build() as LongArrayValue).values)
        // A size of 2 for a one-element array makes writeContent read past the end of the array.
        assertThrows(ArrayIndexOutOfBoundsException::class.java) { ShortArrayCoder.instance.writeContent(ListWriter(), shortArrayOf(1), 2) }
    }

    @Test
    fun stringsRoundTripAndOtherValuesAreRefused() {
        assertEquals("Grüße" as Any?, roundTrip(StringSerializer.INSTANCE, "Grüße").second)
        assertEquals("kotlin.String", StringSerializer.INSTANCE.descriptor.serialName)
        // 5 is not a String, so the cast fails. A null value fails with NullPointerException
        // instead.
        assertThrows(ClassCastException::class.java) { StringSerializer.INSTANCE.serialize(ListWriter(), 5) }
        assertThrows(NullPointerException::class.java) { StringSerializer.INSTANCE.serialize(ListWriter(), null) }
    }

    @Test
    fun unitIsAnEmptyStructureAndAnyElementIsAnError() {
        val serializer = EmptyObjectSerializer()
        assertEquals(listOf("{", "}") to Unit, roundTrip(serializer, Unit))
        assertEquals("kotlin.Unit", serializer.descriptor.serialName)
        // The Unit structure accepts no elements, so the first element index, 0, raises
        // SerializationError and its message names that index.
        val error = assertThrows(SerializationError::class.java) { serializer.deserialize(ListReader(listOf("{", "x", "}"))) }
        assertEquals("Unexpected index 0", error.message)
    }

    @Test
    fun sealedDescriptorHasTypeAndOneValueElementPerSubclass() {
        // linkedMapOf keeps insertion order, which fixes the element order "circle" then "dots"
        // checked below.
        val sealed = SealedTypeSerializer(Shape::class, linkedMapOf("circle" to StringSerializer.INSTANCE, "dots" to LongArrayCoder.instance), listOf<Annotation>())
        val descriptor = DescriptorBuilder.buildDescriptor("Shape", StructureKind.CLASS, arrayOf(), SerializerDescriptorBuilder(sealed, 1))
        assertEquals(listOf("type", "value"), descriptor.elementNames)
        assertEquals("kotlin.String", descriptor.elementDescriptors[0].serialName)
        val value = descriptor.elementDescriptors[1]
        assertEquals("kotlinx.serialization.Sealed<Shape>", value.serialName)
        // The value element has ContextualKind and one element per subclass, named by serial name
        // and holding that subclass serializer's descriptor.
        assertEquals(ContextualKind, value.kind)
        assertEquals(listOf("circle", "dots"), value.elementNames)
        assertEquals("kotlin.LongArray", value.elementDescriptors[1].serialName)
    }
}
