/*
 * Serializes float arrays element by element through FloatCodec's descriptor. Decoding rebuilds
 * them in a growable FloatArrayBuilder, whose position counts the filled slots.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Serializer for primitive float arrays.
 */
public final class FloatArrayCodec extends PrimitiveArrayCoderBase {
    /**
     * Shared instance that uses FloatCodec as the element serializer.
     */
    public static final FloatArrayCodec INSTANCE = new FloatArrayCodec(FloatCodec.INSTANCE);

    @Override
    public final int arraySize(Object o) {
        float[] arr = (float[]) o;
        Intrinsics.checkNotNullParameter(arr, "<this>");
        return arr.length;
    }

    @Override
    public final void readElement(Reader reader, int index, Object o, boolean checkIndex) {
        FloatArrayBuilder builder = (FloatArrayBuilder) o;
        Intrinsics.checkNotNullParameter(builder, "builder");
        // Reads the float at index, then stores it at position; growIfNeeded is called first,
        // before the store and the increment.
        float value = reader.readFloat(descriptor, index);
        ArrayBuilders.growIfNeeded(builder);
        builder.buffer[builder.position++] = value;
    }

    @Override
    public final Object toBuilder(Object o) {
        float[] arr = (float[]) o;
        Intrinsics.checkNotNullParameter(arr, "<this>");
        FloatArrayBuilder builder = new FloatArrayBuilder();
        // The given array becomes the buffer, with position at its end, so later readElement calls
        // append after its existing elements.
        builder.buffer = arr;
        builder.position = arr.length;
        builder.ensureCapacity(10);
        return builder;
    }

    @Override
    public final Object emptyArray() {
        return new float[0];
    }

    @Override
    public final void writeContent(Flushable encoder, Object o, int size) {
        float[] content = (float[]) o;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(content, "content");
        // Writes only the first size elements, each under its own index; size 0 writes nothing.
        for (int i = 0; i < size; i++) {
            float element = content[i];
            encoder.writeFloat(descriptor, i, element);
        }
    }

    public FloatArrayCodec(CoderContext elementSerializer) {
        super(elementSerializer);
    }
}
