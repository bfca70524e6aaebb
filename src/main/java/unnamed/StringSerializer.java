/*
 * Singleton serializer for String values, described by a primitive descriptor named kotlin.String;
 * reading goes through decodeString and writing through encodeString.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class StringSerializer implements CoderContext {
    public static final StringSerializer INSTANCE = new StringSerializer();
    public static final PrimitiveDescriptor descriptor = new PrimitiveDescriptor("kotlin.String", PrimitiveKind.STRING);

    @Override
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        return decoder.decodeString();
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        // The cast comes first, so a non-String throws ClassCastException, while a null passes the
        // cast and fails the value check below.
        String str = (String) obj;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(str, "value");
        encoder.encodeString(str);
    }
}
