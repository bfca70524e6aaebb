/*
 * SizedMapBase subclass with a shared DEFAULT instance built with capacity 15.
 */
package unnamed;

public final class DefaultSizedMap extends SizedMapBase {

    public static final DefaultSizedMap DEFAULT = new DefaultSizedMap(15);

    public DefaultSizedMap(int capacity) {
        super(capacity);
    }
}
