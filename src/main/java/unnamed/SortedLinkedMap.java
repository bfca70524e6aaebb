package unnamed;

import java.util.AbstractMap;
import java.util.Set;
import java.util.TreeMap;

/**
 * Map that finds keys by their natural order and iterates in insertion order. Keys that cannot be
 * compared are absent; a null key is refused.
 */
public final class SortedLinkedMap extends AbstractMap {
    public int size;
    private final TreeMap<Object, MapNode> nodes = new TreeMap<>();
    /** Before the first node and after the last one. */
    final MapNode header = new MapNode(null);

    public SortedLinkedMap() {
        header.prev = header.next = header;
    }

    /** The node of key, created at the end of the order when absent and create is set. */
    public MapNode find(Object key, boolean create) {
        MapNode node = nodes.get(key);
        if (node == null && create) {
            node = new MapNode(key);
            nodes.put(key, node);
            node.prev = header.prev;
            node.next = header;
            header.prev.next = node;
            header.prev = node;
            size++;
        }
        return node;
    }

    public void removeNode(MapNode node, boolean unlink) {
        nodes.remove(node.key);
        if (unlink) {
            node.prev.next = node.next;
            node.next.prev = node.prev;
        }
        size--;
    }

    private MapNode findByObject(Object key) {
        try {
            return key == null ? null : find(key, false);
        } catch (ClassCastException e) {
            return null;
        }
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public Object get(Object key) {
        MapNode node = findByObject(key);
        return node == null ? null : node.value;
    }

    @Override
    public boolean containsKey(Object key) {
        return findByObject(key) != null;
    }

    @Override
    public Object put(Object key, Object value) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }
        MapNode node = find(key, true);
        Object old = node.value;
        node.value = value;
        return old;
    }

    @Override
    public Object remove(Object key) {
        MapNode node = findByObject(key);
        if (node != null) {
            removeNode(node, true);
        }
        return node == null ? null : node.value;
    }

    @Override
    public void clear() {
        nodes.clear();
        header.prev = header.next = header;
        size = 0;
    }

    @Override
    public Set entrySet() {
        return new MapViewSet(this, 0);
    }

    @Override
    public Set keySet() {
        return new MapViewSet(this, 1);
    }
}
