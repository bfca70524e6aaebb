package unnamed;

public final class EmptyObjectSerializer implements CoderContext {

    public final LazyValue descriptorHolder = KotlinRuntime.lazy(LazyMode.PUBLICATION, new ObjectDescriptorFactory(this));

    @Override
    public final Object deserialize(ValueDecoder decoder) {
        KotlinRuntime.checkParameterIsNotNull(decoder, "decoder");
        TypeDescriptor descriptor = getDescriptor();
        Reader reader = decoder.beginStructure(descriptor);
        int index = reader.decodeElementIndex(getDescriptor());
        if (index != -1) {
            throw new SerializationError(StringHelpers.prefixed(index, "Unexpected index "));
        }
        reader.endStructure(descriptor);
        return UnitValue.INSTANCE;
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
        KotlinRuntime.checkParameterIsNotNull(encoder, "encoder");
        KotlinRuntime.checkParameterIsNotNull(value, "value");
        encoder.beginStructure(getDescriptor()).endStructure(getDescriptor());
    }
}
