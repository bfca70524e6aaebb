/*
 * Singleton ObjectEncoder whose static block creates a FieldDescriptor named clientMetrics.
 */
package unnamed;

import java.util.Objects;

public final class ClientMetricsEncoder implements ObjectEncoder {
    public static final ClientMetricsEncoder INSTANCE = new ClientMetricsEncoder();

    static {
        FieldDescriptor.of("clientMetrics");
    }

    @Override
    public final void encode(Object obj, Object dataEncoderContext) {
        // A null object throws NullPointerException here, before the context is cast.
        Objects.requireNonNull(obj);
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) dataEncoderContext;
        // Always throws a NullPointerException.
        throw null;
    }
}
