/*
 * Stores key-value pairs in two parallel arrays, adding new keys at the end and replacing the
 * values of keys already present. ArrayMapIterator reads the same arrays directly and deletes
 * entries through removeAt.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Objects;
import java.util.Set;

/** Small map kept in two parallel arrays in insertion order; lookups scan them. */
public final class ArrayBackedMap extends AbstractMap {
    /**
     * Entries fill slots 0 to size-1; slots past size are null.
     */
    public int size;
    Object[] keys = new Object[4];
    Object[] values = new Object[4];

    @Override
    public Object put(Object key, Object value) {
        // Objects.equals lets a null key be stored and found like any other.
        for (int i = 0; i < size; i++) {
            if (Objects.equals(keys[i], key)) {
                Object old = values[i];
                values[i] = value;
                return old;
            }
        }
        // The arrays double when full, growing from 4 to 8 to 16 slots.
        if (size == keys.length) {
            keys = Arrays.copyOf(keys, size * 2);
            values = Arrays.copyOf(values, size * 2);
        }
        keys[size] = key;
        values[size++] = value;
        return null;
    }

    void removeAt(int index) {
        // Shifts the later entries left by one; for example, removing index 0 when size is 3 moves
        // two entries.
        System.arraycopy(keys, index + 1, keys, index, size - index - 1);
        System.arraycopy(values, index + 1, values, index, size - index - 1);
        size--;
        // Clears the slot that is now past the end, so the map no longer holds its key or value.
        keys[size] = values[size] = null;
    }

    @Override
    public Set entrySet() {
        return new MapViewSet(this, 2);
    }
}
