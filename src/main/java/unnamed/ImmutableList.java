/*
 * Fixed list view over the first length slots of an Object array, starting at offset 0; EMPTY is a
 * shared zero-length instance.
 */
package unnamed;

import java.util.Objects;

public final class ImmutableList extends ImmutableCollection {
    public static final ImmutableList EMPTY = new ImmutableList(new Object[0], 0);
    public final transient Object[] elements;
    public final transient int length;

    /**
     * The array is stored, not copied, so callers must not change it afterwards.
     */
    public ImmutableList(Object[] elements, int length) {
        this.elements = elements;
        this.length = length;
    }

    @Override
    public final int copyInto(Object[] objArr) {
        // objArr must have room for length elements from index 0, or arraycopy throws
        // IndexOutOfBoundsException; the return value is the count copied.
        System.arraycopy(this.elements, 0, objArr, 0, this.length);
        return this.length;
    }

    @Override
    public final Object get(int i) {
        Preconditions.checkElementIndex(i, this.length);
        Object obj = this.elements[i];
        // A null slot within range throws NullPointerException rather than being returned.
        Objects.requireNonNull(obj);
        return obj;
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final Object[] internalArray() {
        return this.elements;
    }

    @Override
    public final int getSize() {
        return this.length;
    }

    @Override
    public final int getOffset() {
        return 0;
    }

    @Override
    public final boolean isPartial() {
        return false;
    }
}
