/*
 * Encodes and decodes long arrays carried in LongArrayValue wrappers, as a PrimitiveArrayCoderBase
 * bound to LongCoderContext through the shared instance. Decoding grows a LongArrayBuilder one
 * element at a time, and encoding writes each long through an inline encoder per index.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class LongArrayCoder extends PrimitiveArrayCoderBase {
    public static final LongArrayCoder instance;

    static {
        instance = new LongArrayCoder((CoderContext)LongCoderContext.INSTANCE);
    }

    public LongArrayCoder(CoderContext coderContext) {
        super(coderContext);
    }

    @Override
    public final int arraySize(Object element) {
        long[] jArr = ((LongArrayValue) element).values;
        Intrinsics.checkNotNullParameter(jArr, "$this$collectionSize");
        return jArr.length;
    }

    @Override
    public final void readElement(Reader reader, int index, Object builder, boolean checkIndex) {
        LongArrayBuilder longArrayBuilder = (LongArrayBuilder) builder;
        Intrinsics.checkNotNullParameter(longArrayBuilder, "builder");
        // Each element is read through readInline for its index, and growIfNeeded runs before the
        // value is stored at slot count; with count 3 the value lands in slot 3 and count becomes
        // 4.
        long value = reader.readInline(this.descriptor, index).readLong();
        ArrayBuilders.growIfNeeded(longArrayBuilder);
        longArrayBuilder.values[longArrayBuilder.count++] = value;
    }

    @Override
    public final Object toBuilder(Object element) {
        long[] jArr = ((LongArrayValue) element).values;
        Intrinsics.checkNotNullParameter(jArr, "$this$toBuilder");
        LongArrayBuilder longArrayBuilder = new LongArrayBuilder();
        // The builder gets the wrapper's own array, not a copy, with count at its full length, so
        // decoded elements go after the existing ones.
        longArrayBuilder.values = jArr;
        longArrayBuilder.count = jArr.length;
        longArrayBuilder.ensureCapacity(10);
        return longArrayBuilder;
    }

    @Override
    public final Object emptyArray() {
        long[] jArr = new long[0];
        return new LongArrayValue(jArr);
    }

    @Override
    public final void writeContent(Flushable encoder, Object content, int size) {
        long[] value = ((LongArrayValue) content).values;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "content");
        int i = 0;
        while (i < size) {
            encoder.writeInline(this.descriptor, i).writeLong(value[i]);
            i++;
        }
    }
}
