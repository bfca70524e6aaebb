/*
 * Serializer for a value with no fields, which reads and writes as Unit. Both directions open and
 * close an empty structure under a single lazily built descriptor.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;

public final class EmptyObjectSerializer implements CoderContext {

    /**
     * PUBLICATION mode allows concurrent first calls to each build a descriptor, but all of them
     * then see one published value.
     */
    public final Lazy descriptorHolder = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new ObjectDescriptorFactory(this));

    @Override
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        SerialDescriptor descriptor = getDescriptor();
        Reader reader = decoder.beginStructure(descriptor);
        int index = reader.decodeElementIndex(getDescriptor());
        // -1 means the decoder reports no further elements; any real index would name a field that
        // this structure does not have, so it is rejected.
        if (index != -1) {
            throw new SerializationError(Strings.concat(index, "Unexpected index "));
        }
        reader.endStructure(descriptor);
        return Unit.INSTANCE;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return (SerialDescriptor) descriptorHolder.getValue();
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        encoder.beginStructure(getDescriptor()).endStructure(getDescriptor());
    }
}
