/*
 * Lambdas that fill serial descriptors for a sealed-type serializer. A nonzero kind describes the
 * outer structure: a string "type" element and a "value" element. The "value" descriptor is built
 * by a nested instance of kind 0, which adds one element per subclass serializer. The serializer's
 * annotations are then placed on the outer builder.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.ClassReference;
import kotlin.jvm.internal.Lambda;

import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SerializerDescriptorBuilder extends Lambda implements Function1 {

    public final int kind;

    public final SealedTypeSerializer serializer;

    public SerializerDescriptorBuilder(SealedTypeSerializer serializer, int kind) {
        super(1);
        this.kind = kind;
        this.serializer = serializer;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                DescriptorBuilder builder = (DescriptorBuilder) obj;
                Intrinsics.checkNotNullParameter(builder, "$this$buildSerialDescriptor");
                // Each entry becomes an element named by its key and described by that
                // serializer's own descriptor, in the map's iteration order.
                for (Map.Entry entry : (Set<Map.Entry>) this.serializer.serializersByName.entrySet()) {
                    DescriptorBuilder.element(builder, (String) entry.getKey(), ((CoderContext) entry.getValue()).getDescriptor());
                }
                return unit;
            default:
                DescriptorBuilder builder2 = (DescriptorBuilder) obj;
                Intrinsics.checkNotNullParameter(builder2, "$this$buildSerialDescriptor");
                DescriptorBuilder.element(builder2, "type", StringSerializer.descriptor);
                SealedTypeSerializer sealedSerializer = this.serializer;
                // The name embeds the base class's simple name, for example
                // kotlinx.serialization.Sealed<Shape> for base class Shape, with the contextual
                // kind and no type parameters.
                DescriptorBuilder.element(builder2, "value", DescriptorBuilder.buildDescriptor("kotlinx.serialization.Sealed<" + ((ClassReference) sealedSerializer.baseClass).getSimpleName() + ">", ContextualKind.INSTANCE, new SerialDescriptor[0], new SerializerDescriptorBuilder(sealedSerializer, 0)));
                List annotations = sealedSerializer.annotations;
                // The list is null-checked as a setter argument before it replaces the builder's
                // annotations.
                Intrinsics.checkNotNullParameter(annotations, "<set-?>");
                builder2.annotations = annotations;
                return unit;
        }
    }
}
