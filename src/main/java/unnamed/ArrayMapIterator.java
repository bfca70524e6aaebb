/*
 * Iterates an ArrayBackedMap by reading its key and value arrays by index and stopping at the
 * map's current size. Deleting an entry goes through the map's removeAt, after which the position
 * is moved back so the entry shifted into the freed slot is not skipped.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.NoSuchElementException;

/** Walks the entries of an ArrayBackedMap; remove takes out the last one returned. */
public final class ArrayMapIterator implements Iterator {
    private final ArrayBackedMap map;
    private int index;
    /**
     * Holds -1 when no entry can be removed, either before the first next or right after a remove.
     */
    private int last = -1;

    public ArrayMapIterator(ArrayBackedMap map) {
        this.map = map;
    }

    @Override
    public boolean hasNext() {
        return index < map.size;
    }

    @Override
    public Object next() {
        if (index >= map.size) {
            throw new NoSuchElementException();
        }
        last = index++;
        // Returns a new entry holding the current key and value, so calling setValue on it changes
        // only the entry and not the map.
        return new AbstractMap.SimpleEntry(map.keys[last], map.values[last]);
    }

    @Override
    public void remove() {
        if (last < 0) {
            throw new IllegalStateException();
        }
        map.removeAt(last);
        // removeAt moved the following entry into slot last, so iteration resumes there; for
        // example, removing index 1 of 3 makes the old index 2 the next entry returned.
        index = last;
        last = -1;
    }
}
