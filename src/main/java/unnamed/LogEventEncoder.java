/*
 * Writes a LogEvent as two fields, logSource then logEventDropped, each described by a
 * FieldDescriptor carrying a ProtoTag number of 1 and 2 respectively.
 */
package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;

/** ObjectEncoder for encoding messages of type {@link LogEvent}. */
public final class LogEventEncoder implements ObjectEncoder {
    public static final LogEventEncoder INSTANCE = new LogEventEncoder();
    public static final FieldDescriptor LOG_SOURCE;
    public static final FieldDescriptor LOG_EVENT_DROPPED;

    static {
        ProtoTagValue logSourceTag = new ProtoTagValue(1);
        HashMap logSourceProperties = new HashMap<>();
        logSourceProperties.put(ProtoTag.class, logSourceTag);
        // The property map is copied and wrapped as unmodifiable, so the descriptor's properties
        // cannot change after construction.
        LOG_SOURCE = new FieldDescriptor("logSource", Collections.unmodifiableMap(new HashMap<>(logSourceProperties)));
        ProtoTagValue logEventDroppedTag = new ProtoTagValue(2);
        HashMap logEventDroppedProperties = new HashMap<>();
        logEventDroppedProperties.put(ProtoTag.class, logEventDroppedTag);
        LOG_EVENT_DROPPED = new FieldDescriptor("logEventDropped",
                Collections.unmodifiableMap(new HashMap<>(logEventDroppedProperties)));
    }

    @Override
    public final void encode(Object obj, Object dataEncoderContext) throws IOException {
        // A non-LogEvent object throws ClassCastException, and a context that is not an
        // ObjectEncoderContext does the same on the next line.
        LogEvent logEvent = (LogEvent) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) dataEncoderContext;
        String logSource = logEvent.logSource;
        // Fields are added in tag order, source first.
        objectEncoderContext.add(LOG_SOURCE, logSource);
        objectEncoderContext.add(LOG_EVENT_DROPPED, logEvent.logEventDropped);
    }
}
