package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class EmptyObjectSerializer implements CoderContext {

    public final LazyValue descriptorHolder = KotlinRuntime.lazy(LazyMode.PUBLICATION, new ObjectDescriptorFactory(this));

    @Override
    public final Object deserialize(ValueDecoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        TypeDescriptor descriptor = getDescriptor();
        Reader reader = decoder.beginStructure(descriptor);
        int index = reader.decodeElementIndex(getDescriptor());
        if (index != -1) {
            throw new SerializationError(StringHelpers.prefixed(index, "Unexpected index "));
        }
        reader.endStructure(descriptor);
        return Unit.INSTANCE;
    }

    @Override
    public final TypeDescriptor getDescriptor() {
        return (TypeDescriptor) descriptorHolder.getValue();
    }

    /**
     * Writes an empty structure. value must not be null, but its contents are never read.
     */
    @Override
    public final void serialize(ValueEncoder encoder, Object value) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        encoder.beginStructure(getDescriptor()).endStructure(getDescriptor());
    }
}
