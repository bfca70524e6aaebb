/*
 * Serializes a primitive array as a list structure. Decoding starts a builder from an empty array
 * and passes every index the reader returns to readElement until it returns -1, then ends the
 * structure and builds the result. The build step casts, so toBuilder must return a
 * PrimitiveArrayBuilder. Encoding passes the array and its arraySize to writeContent within one
 * structure.
 */
package unnamed;

/**
 * Base of the primitive array coders: a structure with one element per array entry, read into a
 * builder and written from the array.
 */
public abstract class PrimitiveArrayCoderBase implements CoderContext {
    public final SerialDescriptor descriptor;

    public PrimitiveArrayCoderBase(CoderContext element) {
        // An element named "Int" gives the descriptor name "IntArray".
        this.descriptor = new SerialDescriptor(element.getDescriptor().getSerialName() + "Array", StructureKind.LIST);
    }

    public abstract int arraySize(Object array);

    public abstract void readElement(Reader reader, int index, Object builder, boolean checkIndex);

    public abstract Object toBuilder(Object array);

    public abstract Object emptyArray();

    public abstract void writeContent(Flushable encoder, Object array, int size);

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public Object deserialize(Decoder decoder) {
        Object builder = toBuilder(emptyArray());
        Reader reader = decoder.beginStructure(descriptor);
        for (int index = reader.decodeElementIndex(descriptor); index != -1; index = reader.decodeElementIndex(descriptor)) {
            readElement(reader, index, builder, true);
        }
        reader.endStructure(descriptor);
        return ((PrimitiveArrayBuilder) builder).build();
    }

    @Override
    public void serialize(Encoder encoder, Object array) {
        Flushable writer = encoder.beginStructure(descriptor);
        writeContent(writer, array, arraySize(array));
        writer.endStructure(descriptor);
    }
}
