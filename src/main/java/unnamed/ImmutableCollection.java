package unnamed;

import java.util.AbstractList;

/**
 * An unmodifiable list over a part of an array: getOffset() and getSize() say which part, and a
 * partial one shares a larger array.
 */
public abstract class ImmutableCollection extends AbstractList {
    /** Copies the elements into the start of dest and returns how many there were. */
    public abstract int copyInto(Object[] dest);

    /** The array that holds the elements. */
    public abstract Object[] internalArray();

    public abstract int getSize();

    public abstract int getOffset();

    public abstract boolean isPartial();
}
