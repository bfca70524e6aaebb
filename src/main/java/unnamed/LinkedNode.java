/*
 * Read-only Map.Entry with a fixed key and value plus mutable prev and next links, so nodes can be
 * chained in both directions.
 */
package unnamed;

import java.util.Map;

public final class LinkedNode implements Map.Entry {
    public final Object key;
    public LinkedNode prev;
    public LinkedNode next;
    public final Object value;

    public LinkedNode(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) return true;

        // Only another LinkedNode can be equal, so other Map.Entry types compare unequal even with
        // the same key and value; a null key or value throws NullPointerException.
        if (!(obj instanceof LinkedNode)) return false;
        LinkedNode entry = (LinkedNode) obj;

        return key.equals(entry.getKey()) && value.equals(entry.getValue());
    }

    @Override
    public final Object getKey() {
        return key;
    }

    @Override
    public final Object getValue() {
        return value;
    }

    @Override
    public final int hashCode() {
        // Follows the Map.Entry formula: a key hash of 6 and a value hash of 3 give 6 ^ 3 = 5.
        return key.hashCode() ^ value.hashCode();
    }

    @Override
    public final Object setValue(Object obj) {
        throw new UnsupportedOperationException("An entry modification is not supported");
    }

    @Override
    public final String toString() {
        return key + "=" + value;
    }
}
