/*
 * Supplies message layout objects for message classes, chosen by mode. Mode 0, which the shared
 * INSTANCE uses, handles Wrapped subclasses; any other mode supports no class and throws if asked.
 */
package unnamed;

public final class ProtoMessageInfoFactory implements MessageInfoFactory {

    public static final ProtoMessageInfoFactory INSTANCE = new ProtoMessageInfoFactory(0);

    public final int mode;

    public ProtoMessageInfoFactory(int mode) {
        this.mode = mode;
    }

    @Override
    public final MessageLayout messageInfoFor(Class<?> cls) {
        MessageLayout messageLayout;
        switch (this.mode) {
            case 0:
                // Classes outside Wrapped are rejected before any reflection is attempted.
                if (!Wrapped.class.isAssignableFrom(cls)) {
                    throw new IllegalArgumentException("Unsupported message type: ".concat(cls.getName()));
                }
                try {
                    // The layout comes from the class's default instance via invokeMethod(3); any
                    // exception there is rethrown with the class name attached.
                    messageLayout = (MessageLayout) Wrapped.defaultInstanceOf(cls.asSubclass(Wrapped.class)).invokeMethod(3);
                    return messageLayout;
                } catch (Exception e) {
                    throw new RuntimeException("Unable to get message info for ".concat(cls.getName()), e);
                }
            default:
                throw new IllegalStateException("This should never be called.");
        }
    }

    @Override
    public final boolean isSupported(Class<?> cls) {
        // Matches messageInfoFor's acceptance test, so a class that passes here is not rejected
        // there by type.
        switch (this.mode) {
            case 0:
                return Wrapped.class.isAssignableFrom(cls);
            default:
                return false;
        }
    }
}
