/*
 * Encodes and decodes plain short arrays with no wrapper type, as a PrimitiveArrayCoderBase bound
 * to ShortCoderContext through the shared instance. Elements are read and written one index at a
 * time with readShort and writeShort on the descriptor.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ShortArrayCoder extends PrimitiveArrayCoderBase {
    public static final ShortArrayCoder instance;

    static {
        instance = new ShortArrayCoder((CoderContext)ShortCoderContext.INSTANCE);
    }

    public ShortArrayCoder(CoderContext coderContext) {
        super(coderContext);
    }

    @Override
    public final int arraySize(Object element) {
        short[] shortArr = (short[]) element;
        Intrinsics.checkNotNullParameter(shortArr, "<this>");
        return shortArr.length;
    }

    @Override
    public final void readElement(Reader reader, int index, Object builder, boolean checkIndex) {
        ShortArrayBuilder shortArrayBuilder = (ShortArrayBuilder) builder;
        Intrinsics.checkNotNullParameter(shortArrayBuilder, "builder");
        short value = reader.readShort(this.descriptor, index);
        ArrayBuilders.growIfNeeded(shortArrayBuilder);
        // growIfNeeded runs first, then the value goes into slot count and count rises by one.
        shortArrayBuilder.values[shortArrayBuilder.count++] = value;
    }

    @Override
    public final Object toBuilder(Object element) {
        short[] shortArr = (short[]) element;
        Intrinsics.checkNotNullParameter(shortArr, "<this>");
        ShortArrayBuilder shortArrayBuilder = new ShortArrayBuilder();
        // The builder reuses the given array itself, with count at its full length.
        shortArrayBuilder.values = shortArr;
        shortArrayBuilder.count = shortArr.length;
        shortArrayBuilder.ensureCapacity(10);
        return shortArrayBuilder;
    }

    @Override
    public final Object emptyArray() {
        return new short[0];
    }

    @Override
    public final void writeContent(Flushable encoder, Object content, int size) {
        short[] value = (short[]) content;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "content");
        int i = 0;
        // Only the first size values are written; a size above the array length ends in
        // ArrayIndexOutOfBoundsException.
        while (i < size) {
            short s = value[i];
            encoder.writeShort(this.descriptor, i, s);
            i++;
        }
    }
}
