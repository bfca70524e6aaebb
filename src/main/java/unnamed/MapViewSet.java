/*
 * Set views over a map, chosen by kind: kind 0 shows a SortedLinkedMap's entries, kind 1 its keys,
 * and any other kind an ArrayBackedMap through ArrayMapIterator. Clearing and removing go straight
 * to the backing map, so changes made through the view change the map. size reads the map's size
 * field. For kind 0, contains and remove succeed only when both key and value match a stored node.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public final class MapViewSet extends AbstractSet {
    /**
     * 0 means entry view and 1 key view of a SortedLinkedMap; any other value requires map to be
     * an ArrayBackedMap, given the casts below.
     */
    public final int kind;
    public final Map map;

    public MapViewSet(final Map map, final int kind) {
        super();
        this.kind = kind;
        this.map = map;
    }

    @Override
    public final void clear() {
        switch (kind) {
            default: {
                // AbstractSet.clear removes elements one by one through the ArrayMapIterator.
                super.clear();
                return;
            }
            case 0: {
                ((SortedLinkedMap)map).clear();
                return;
            }
            case 1: {
                ((SortedLinkedMap)map).clear();
                return;
            }
        }
    }

    @Override
    public final boolean contains(final Object o) {
        switch (kind) {
            default: {
                // For the array-backed view, this is AbstractSet's linear scan over the iterator.
                return super.contains(o);
            }
            case 1: {
                return ((SortedLinkedMap)this.map).containsKey(o);
            }
            case 0: {
                boolean found = false;
                // Anything that is not a Map.Entry is never contained; contains("a") is false even
                // when "a" is a key.
                if (o instanceof Map.Entry) {
                    final Map.Entry entry = (Map.Entry)o;
                    final SortedLinkedMap treeMap = (SortedLinkedMap)this.map;
                    final Object key = entry.getKey();
                    MapNode match = null;
                    MapNode node;
                    // A null key, or one whose type makes find throw ClassCastException, is
                    // treated as absent instead of failing.
                    if (key != null) {
                        try {
                            node = treeMap.find(key, false);
                        }
                        catch (ClassCastException ex) {
                            node = null;
                        }
                    }
                    else {
                        node = null;
                    }
                    if (node != null) {
                        final Object value = node.value;
                        final Object entryValue = entry.getValue();
                        // Values match when both are null or equal: entry (k, null) matches a node
                        // holding null, while (k, 2) does not match a node holding 3.
                        if (value == entryValue || value != null && value.equals(entryValue)) {
                            match = node;
                        }
                    }
                    if (match != null) {
                        found = true;
                    }
                }
                return found;
            }
        }
    }

    @Override
    public final Iterator iterator() {
        switch (kind) {
            default: {
                return new ArrayMapIterator((ArrayBackedMap)this.map);
            }
            case 0: {
                return new MapIterator((SortedLinkedMap)this.map, 0);
            }
            case 1: {
                return new MapIterator((SortedLinkedMap)this.map, 1);
            }
        }
    }

    @Override
    public final boolean remove(final Object o) {
        switch (kind) {
            default: {
                return super.remove(o);
            }
            case 1: {
                final SortedLinkedMap treeMap = (SortedLinkedMap)this.map;
                MapNode node = null;
                findNode: {
                    // A null or incomparable key finds no node, so remove returns false instead of
                    // throwing.
                    if (o != null) {
                        try {
                            node = treeMap.find(o, false);
                            break findNode;
                        }
                        catch (ClassCastException ex) {}
                    }
                    node = null;
                }
                if (node != null) {
                    // The node is removed from the backing map itself, so the key leaves the map
                    // too.
                    treeMap.removeNode(node, true);
                }
                return node != null;
            }
            case 0: {
                boolean removed = false;
                if (o instanceof Map.Entry) {
                    final Map.Entry entry = (Map.Entry)o;
                    final SortedLinkedMap treeMap = (SortedLinkedMap)this.map;
                    final Object key = entry.getKey();
                    MapNode match = null;
                    MapNode node;
                    if (key != null) {
                        try {
                            node = treeMap.find(key, false);
                        }
                        catch (ClassCastException ex) {
                            node = null;
                        }
                    }
                    else {
                        node = null;
                    }
                    if (node != null) {
                        final Object value = node.value;
                        final Object entryValue = entry.getValue();
                        if (value == entryValue || value != null && value.equals(entryValue)) {
                            match = node;
                        }
                    }
                    // A key stored with a different value is left in place, and false is returned.
                    if (match != null) {
                        removed = true;
                        treeMap.removeNode(match, true);
                    }
                }
                return removed;
            }
        }
    }

    @Override
    public final int size() {
        switch (kind) {
            default: {
                return ((ArrayBackedMap)this.map).size;
            }
            case 1: {
                return ((SortedLinkedMap)this.map).size;
            }
            case 0: {
                return ((SortedLinkedMap)this.map).size;
            }
        }
    }
}
