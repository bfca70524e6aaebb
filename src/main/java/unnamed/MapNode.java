/*
 * Holds one SortedLinkedMap entry in a doubly linked list through prev and next, with a fixed key
 * and a replaceable value. Equality and hash follow the Map.Entry rule on key and value, so a node
 * equals any entry holding the same pair.
 */
package unnamed;

import java.util.Map;
import java.util.Objects;

/** One entry of a SortedLinkedMap, linked in insertion order. */
public final class MapNode implements Map.Entry {
    public final Object key;
    public Object value;
    MapNode prev;
    MapNode next;

    MapNode(Object key) {
        this.key = key;
    }

    @Override
    public Object getKey() {
        return key;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public Object setValue(Object value) {
        Object old = this.value;
        this.value = value;
        return old;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Map.Entry && Objects.equals(key, ((Map.Entry) o).getKey())
                && Objects.equals(value, ((Map.Entry) o).getValue());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(key) ^ Objects.hashCode(value);
    }
}
