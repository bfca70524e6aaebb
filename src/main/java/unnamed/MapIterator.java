/*
 * Walks a SortedLinkedMap's circular list from the node after header back round to header,
 * returning nodes or keys by kind. remove() unlinks the last returned node through the map and is
 * allowed once per next().
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Walks a SortedLinkedMap in insertion order: kind 0 gives its nodes, kind 1 their keys. */
public final class MapIterator implements Iterator {
    private final SortedLinkedMap map;
    private final int kind;
    private MapNode next;
    private MapNode last;

    public MapIterator(SortedLinkedMap map, int kind) {
        this.map = map;
        this.kind = kind;
        this.next = map.header.next;
    }

    @Override
    public boolean hasNext() {
        return next != map.header;
    }

    @Override
    public Object next() {
        if (next == map.header) {
            throw new NoSuchElementException();
        }
        last = next;
        next = next.next;
        return kind == 0 ? last : last.key;
    }

    @Override
    public void remove() {
        if (last == null) {
            throw new IllegalStateException();
        }
        // next was advanced before removal, so unlinking last does not break the walk.
        map.removeNode(last, true);
        last = null;
    }
}
