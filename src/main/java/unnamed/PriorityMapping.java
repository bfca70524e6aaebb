/*
 * Two-way lookup between Priority and int: DEFAULT is 0, VERY_LOW is 1 and HIGHEST is 2, with the
 * SparseArray built from the HashMap so both directions agree.
 */
package unnamed;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Set;

public abstract class PriorityMapping {
    public static final SparseArray priorityByValue;
    public static final HashMap valueByPriority;

    static {
        SparseArray sparseArray = new SparseArray();
        priorityByValue = sparseArray;
        HashMap map = new HashMap();
        valueByPriority = map;
        map.put(Priority.DEFAULT, 0);
        map.put(Priority.VERY_LOW, 1);
        map.put(Priority.HIGHEST, 2);
        for (Priority priority : (Set<Priority>) map.keySet()) {
            // HashMap key order is unspecified, and SparseArray.append falls back to a sorted
            // insert when keys arrive out of order, so the result is the same either way.
            sparseArray.append(((Integer) valueByPriority.get(priority)).intValue(), priority);
        }
    }

    public static int toValue(Priority priority) {
        Integer num = (Integer) valueByPriority.get(priority);
        if (num != null) {
            return num.intValue();
        }
        // Thrown for any Priority missing from the map, and for null.
        throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
    }

    public static Priority fromValue(int value) {
        Priority priority = (Priority) priorityByValue.get(value);
        if (priority != null) {
            return priority;
        }
        // For example, fromValue(2) gives HIGHEST, while fromValue(3) reaches this throw.
        throw new IllegalArgumentException(Strings.concat(value, "Unknown Priority for value "));
    }
}
