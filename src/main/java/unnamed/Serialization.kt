package unnamed

/** Reads and writes one kind of value; its descriptor names the shape that formats see. */
interface CoderContext {
    val descriptor: SerialDescriptor
    fun deserialize(decoder: Decoder): Any?
    fun serialize(encoder: Encoder, value: Any?)
}

/** A format's reader: single values, or a structure whose elements a [Reader] hands out. */
interface Decoder {
    fun decodeString(): String
    fun readLong(): Long
    fun readShort(): Short
    fun readFloat(): Float
    fun beginStructure(descriptor: SerialDescriptor): Reader
}

/** Reads the elements of one structure; [decodeElementIndex] gives -1 when none is left. */
interface Reader {
    fun decodeElementIndex(descriptor: SerialDescriptor): Int
    fun endStructure(descriptor: SerialDescriptor)
    fun readInline(descriptor: SerialDescriptor, index: Int): Decoder
    fun readShort(descriptor: SerialDescriptor, index: Int): Short
    fun readFloat(descriptor: SerialDescriptor, index: Int): Float
}

/** A format's writer: single values, or a structure whose elements a [Flushable] takes. */
interface Encoder {
    fun encodeString(value: String)
    fun writeLong(value: Long)
    fun writeShort(value: Short)
    fun writeFloat(value: Float)
    fun beginStructure(descriptor: SerialDescriptor): Flushable
}

/** Writes the elements of one structure and closes it. */
interface Flushable {
    fun endStructure(descriptor: SerialDescriptor)
    fun writeInline(descriptor: SerialDescriptor, index: Int): Encoder
    fun writeShort(descriptor: SerialDescriptor, index: Int, value: Short)
    fun writeFloat(descriptor: SerialDescriptor, index: Int, value: Float)
}

enum class PrimitiveKind { STRING, LONG, SHORT, FLOAT }

enum class StructureKind { CLASS, LIST, OBJECT }

object ContextualKind

open class SerialDescriptor @JvmOverloads constructor(
    val serialName: String,
    val kind: Any,
    val elementNames: List<String> = emptyList(),
    val elementDescriptors: List<SerialDescriptor> = emptyList(),
    val annotations: List<Annotation> = emptyList(),
)

class PrimitiveDescriptor(serialName: String, kind: PrimitiveKind) : SerialDescriptor(serialName, kind)

/** Collects the elements of a descriptor that [buildDescriptor] makes. */
class DescriptorBuilder(val serialName: String) {
    @JvmField var annotations: List<Annotation> = emptyList()
    val elementNames = mutableListOf<String>()
    val elementDescriptors = mutableListOf<SerialDescriptor>()

    companion object {
        @JvmStatic fun element(builder: DescriptorBuilder, name: String, descriptor: SerialDescriptor) {
            builder.elementNames.add(name)
            builder.elementDescriptors.add(descriptor)
        }

        /** A descriptor named [name] of [kind] whose elements and annotations [build] adds. */
        @JvmStatic fun buildDescriptor(
            name: String, kind: Any, typeParameters: Array<SerialDescriptor>, build: (DescriptorBuilder) -> Any?,
        ): SerialDescriptor {
            val builder = DescriptorBuilder(name).also { build(it) }
            return SerialDescriptor(name, kind, builder.elementNames, builder.elementDescriptors, builder.annotations)
        }
    }
}

class SerializationError(message: String) : IllegalArgumentException(message)

/** Builds the "kotlin.Unit" object descriptor of [EmptyObjectSerializer] on first use. */
class ObjectDescriptorFactory(private val serializer: EmptyObjectSerializer) : () -> SerialDescriptor {
    override fun invoke(): SerialDescriptor = SerialDescriptor("kotlin.Unit", StructureKind.OBJECT)
}

object LongCoderContext : CoderContext {
    override val descriptor = PrimitiveDescriptor("kotlin.Long", PrimitiveKind.LONG)
    override fun deserialize(decoder: Decoder): Any = decoder.readLong()
    override fun serialize(encoder: Encoder, value: Any?) = encoder.writeLong(value as Long)
}

object ShortCoderContext : CoderContext {
    override val descriptor = PrimitiveDescriptor("kotlin.Short", PrimitiveKind.SHORT)
    override fun deserialize(decoder: Decoder): Any = decoder.readShort()
    override fun serialize(encoder: Encoder, value: Any?) = encoder.writeShort(value as Short)
}

object FloatCodec : CoderContext {
    override val descriptor = PrimitiveDescriptor("kotlin.Float", PrimitiveKind.FLOAT)
    override fun deserialize(decoder: Decoder): Any = decoder.readFloat()
    override fun serialize(encoder: Encoder, value: Any?) = encoder.writeFloat(value as Float)
}

class LongArrayValue(@JvmField val values: LongArray)

/** Grows an array while a coder reads into it; [build] gives the array of what was read. */
abstract class PrimitiveArrayBuilder {
    abstract fun size(): Int
    abstract fun ensureCapacity(required: Int)
    abstract fun build(): Any
}

class LongArrayBuilder : PrimitiveArrayBuilder() {
    @JvmField var values = LongArray(0)
    @JvmField var count = 0
    override fun size() = count
    override fun ensureCapacity(required: Int) {
        if (values.size < required) values = values.copyOf(maxOf(required, values.size * 2))
    }
    override fun build(): Any = LongArrayValue(values.copyOf(count))
}

class ShortArrayBuilder : PrimitiveArrayBuilder() {
    @JvmField var values = ShortArray(0)
    @JvmField var count = 0
    override fun size() = count
    override fun ensureCapacity(required: Int) {
        if (values.size < required) values = values.copyOf(maxOf(required, values.size * 2))
    }
    override fun build(): Any = values.copyOf(count)
}

class FloatArrayBuilder : PrimitiveArrayBuilder() {
    @JvmField var buffer = FloatArray(0)
    @JvmField var position = 0
    override fun size() = position
    override fun ensureCapacity(required: Int) {
        if (buffer.size < required) buffer = buffer.copyOf(maxOf(required, buffer.size * 2))
    }
    override fun build(): Any = buffer.copyOf(position)
}

object ArrayBuilders {
    @JvmStatic fun growIfNeeded(builder: PrimitiveArrayBuilder) = builder.ensureCapacity(builder.size() + 1)
}
