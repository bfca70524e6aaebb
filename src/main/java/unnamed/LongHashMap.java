/*
 * Map from long keys to objects in parallel keys and values arrays, indexed by slot. set claims or
 * finds a slot through findInsertIndex, which probes 8-slot groups and, on a miss, takes a free
 * slot from findFirstAvailableSlot. When growthLimit runs out, findInsertIndex first either
 * rehashes in place or grows through initializeStorage. capacity, size, growthLimit and the arrays
 * are shared state that these steps keep consistent.
 */
package unnamed;

import androidx.collection.ScatterMapKt;
import androidx.collection.internal.ContainerHelpersKt;
import androidx.collection.internal.RuntimeHelpersKt;
import java.util.Arrays;

/* Open-addressing hash map from long keys, with one control byte per slot packed into 8-slot groups. */
public final class LongHashMap extends LongHashMapBase {

    /**
     * Number of empty slots that can still be filled before a rehash or grow. It drops only when
     * an empty slot, not a deleted one, is used, and it is recomputed as loadedCapacity minus
     * size.
     */
    public int growthLimit;

    public LongHashMap() {
        // Requests room for 6 entries.
        this(6);
    }

    public final int findInsertIndex(long key) {
        // The key hash is scrambled by a multiply and an xor with its own value shifted left 16.
        // The upper 25 bits (hash1) choose where probing starts, and the low 7 bits (hash2) are
        // stored in the slot's control byte.
        int hash0 = Long.hashCode(key) * -862048943;
        int hash = hash0 ^ hash0 << 16;
        int hash1 = hash >>> 7;
        int hash2 = hash & 0x7f;
        // capacity serves as the index mask, so every probe position wraps inside the table.
        int mask = this.capacity;
        int probeOffset = hash1 & mask;
        int probeIndex = 0;
        while (true) {
            long[] meta = this.metadata;
            int word = probeOffset >> 3;
            int shift = (probeOffset & 7) << 3;
            long low = meta[word] >>> shift;
            // Eight control bytes starting at probeOffset are assembled from two adjacent words.
            // The mask term zeroes the high part when shift is 0, because a Java shift by 64 would
            // leave the word unchanged.
            long group = meta[word + 1] << 64 - shift & -(long) shift >> 63 | low;
            long h2 = hash2;
            long matches = group ^ h2 * 72340172838076673L;
            // Bytes whose control may equal hash2 are flagged, and each flagged slot is confirmed
            // against the stored key, since several keys can share hash2.
            for (long bits = ~matches & matches - 72340172838076673L & 0x8080808080808080L; bits != 0L; bits &= bits - 1L) {
                int index = probeOffset + (Long.numberOfTrailingZeros(bits) >> 3) & mask;
                if (this.keys[index] == key) {
                    return index;
                }
            }
            // The group contains an empty slot, so the key is absent
            if ((~group << 6 & group & 0x8080808080808080L) != 0L) {
                // On a miss, the key takes the first empty or deleted slot along its own probe
                // sequence.
                int slot = findFirstAvailableSlot(hash1);
                // Reorganizing is needed only when the budget is spent and the chosen slot is not
                // deleted (254); reusing a deleted slot costs no budget.
                if (this.growthLimit == 0 && (this.metadata[slot >> 3] >> ((slot & 7) << 3) & 0xffL) != 254L) {
                    int currentCapacity = this.capacity;
                    // Tables over 8 slots with size at most 25/32 of capacity are cleaned in
                    // place. For example, capacity 127 with 99 entries gives 3168 <= 3175, so the
                    // table rehashes in place instead of growing.
                    if (currentCapacity > 8 && Long.compareUnsigned(this.size * 32L, currentCapacity * 25L) <= 0) {
                        // Enough deleted slots: rehash in place instead of growing
                        long[] meta1 = this.metadata;
                        int cap = this.capacity;
                        long[] keyArray = this.keys;
                        Object[] valueArray = this.values;
                        // After conversion, control 128 marks a free slot and 254 marks an entry
                        // still to be placed; each such entry moves to where a fresh insert would
                        // put it.
                        ScatterMapKt.convertMetadataForCleanup(meta1, cap);
                        // Remembers a free slot that serves as scratch space when two entries must
                        // trade places.
                        int swapIndex = -1;
                        int index = 0;
                        while (index != cap) {
                            int word1 = index >> 3;
                            long metaWord = meta1[word1];
                            int shift1 = (index & 7) << 3;
                            long control = metaWord >> shift1 & 0xffL;
                            if (control == 128L) {
                                swapIndex = index++;
                                continue;
                            }
                            if (control != 254L) {
                                index++;
                                continue;
                            }
                            int keyHash0 = Long.hashCode(keyArray[index]) * -862048943;
                            int keyHash = keyHash0 ^ keyHash0 << 16;
                            int keyH1 = keyHash >>> 7;
                            int target = findFirstAvailableSlot(keyH1);
                            int start = keyH1 & cap;
                            // If the target falls in the same probe group as the current slot,
                            // measured from the key's start, the entry stays put and only its
                            // control byte becomes hash2.
                            if ((target - start & cap) / 8 == (index - start & cap) / 8) {
                                meta1[word1] = (long) (keyHash & 0x7f) << shift1 | meta1[word1] & ~(255L << shift1);
                                // The last word holds copies of the first seven control bytes, so
                                // group reads that start near the end wrap to the table's start;
                                // it is recomputed after each change.
                                meta1[meta1.length - 1] = meta1[0] & 0xffffffffffffffL | 0x8000000000000000L;
                                index++;
                                continue;
                            }
                            int targetWord = target >> 3;
                            long targetMeta = meta1[targetWord];
                            int targetShift = (target & 7) << 3;
                            // If the target is free, the entry moves there, and its old slot
                            // becomes free and the new scratch slot.
                            if ((targetMeta >> targetShift & 0xffL) == 128L) {
                                meta1[targetWord] = targetMeta & ~(255L << targetShift) | (long) (keyHash & 0x7f) << targetShift;
                                meta1[word1] = meta1[word1] & ~(255L << shift1) | 128L << shift1;
                                keyArray[target] = keyArray[index];
                                keyArray[index] = 0L;
                                valueArray[target] = valueArray[index];
                                valueArray[index] = null;
                                swapIndex = index;
                            } else {
                                // If the target holds another unplaced entry, the two swap through
                                // the scratch slot. index steps back so that the entry now at
                                // index is placed on the next pass.
                                meta1[targetWord] = (long) (keyHash & 0x7f) << targetShift | targetMeta & ~(255L << targetShift);
                                if (swapIndex == -1) {
                                    // No free slot has been seen yet, so one is requested from
                                    // HashTableUtils.findEmptySlot, starting after index.
                                    swapIndex = HashTableUtils.findEmptySlot(meta1, index + 1, cap);
                                }
                                keyArray[swapIndex] = keyArray[target];
                                keyArray[target] = keyArray[index];
                                keyArray[index] = keyArray[swapIndex];
                                valueArray[swapIndex] = valueArray[target];
                                valueArray[target] = valueArray[index];
                                valueArray[index] = valueArray[swapIndex];
                                index--;
                            }
                            meta1[meta1.length - 1] = meta1[0] & 0xffffffffffffffL | 0x8000000000000000L;
                            index++;
                        }
                        // Freed deleted slots return to the budget here.
                        this.growthLimit = ScatterMapKt.loadedCapacity(this.capacity) - this.size;
                    } else {
                        // Otherwise storage is reallocated at the next capacity, and every full
                        // slot (control below 128) is reinserted by hash, because positions depend
                        // on the mask.
                        int newCapacity = ScatterMapKt.nextCapacity(this.capacity);
                        long[] oldMetadata = this.metadata;
                        long[] oldKeys = this.keys;
                        Object[] oldValues = this.values;
                        int oldCapacity = this.capacity;
                        initializeStorage(newCapacity);
                        long[] newMetadata = this.metadata;
                        long[] newKeys = this.keys;
                        Object[] newValues = this.values;
                        int newMask = this.capacity;
                        for (int oldIndex = 0; oldIndex < oldCapacity; oldIndex++) {
                            if ((oldMetadata[oldIndex >> 3] >> ((oldIndex & 7) << 3) & 0xffL) < 128L) {
                                long oldKey = oldKeys[oldIndex];
                                int oldHash0 = Long.hashCode(oldKey) * -862048943;
                                int oldHash = oldHash0 ^ oldHash0 << 16;
                                int newSlot = findFirstAvailableSlot(oldHash >>> 7);
                                int newWord = newSlot >> 3;
                                int newShift = (newSlot & 7) << 3;
                                // The control byte goes into its own word and into the mirrored
                                // copy word; for slots beyond the first seven, both indexes name
                                // the same word.
                                newMetadata[(newSlot - 7 & newMask) + (newMask & 7) >> 3] = newMetadata[newWord] = (long) (oldHash & 0x7f) << newShift
                                        | newMetadata[newWord] & ~(255L << newShift);
                                newKeys[newSlot] = oldKey;
                                newValues[newSlot] = oldValues[oldIndex];
                            }
                        }
                    }
                    // Slot positions may have changed, so the free slot is searched again.
                    slot = findFirstAvailableSlot(hash1);
                }
                this.size++;
                int limit = this.growthLimit;
                long[] meta2 = this.metadata;
                int slotWord = slot >> 3;
                long slotMeta = meta2[slotWord];
                int slotShift = (slot & 7) << 3;
                // Filling an empty slot (128) consumes one unit of budget; filling a deleted slot
                // consumes none.
                this.growthLimit = limit - ((slotMeta >> slotShift & 0xffL) != 128L ? 0 : 1);
                int cap2 = this.capacity;
                meta2[(slot - 7 & cap2) + (cap2 & 7) >> 3] = meta2[slotWord] = slotMeta & ~(255L << slotShift) | h2 << slotShift;
                // The caller writes the key and value; if the key was already present, the
                // returned index holds it.
                return slot;
            }
            // The jump grows by one group each round (8, 16, 24 slots).
            probeIndex += 8;
            probeOffset = probeOffset + probeIndex & mask;
        }
    }

    /**
     * Walks the same probe sequence as findInsertIndex and returns the first slot that is empty or
     * deleted. Keys are never compared, so this only picks where to insert.
     */
    public final int findFirstAvailableSlot(int hash1) {
        int mask = this.capacity;
        int probeOffset = hash1 & mask;
        int probeIndex = 0;
        while (true) {
            long[] meta = this.metadata;
            int word = probeOffset >> 3;
            int shift = (probeOffset & 7) << 3;
            long low = meta[word] >>> shift;
            long group = meta[word + 1] << 64 - shift & -(long) shift >> 63 | low;
            // Selects bytes with the top bit set and the lowest bit clear. These are empty (128)
            // and deleted (254) slots, but not the sentinel (255).
            long emptyOrDeleted = group & ~group << 7 & 0x8080808080808080L;
            if (emptyOrDeleted != 0L) {
                return probeOffset + (Long.numberOfTrailingZeros(emptyOrDeleted) >> 3) & mask;
            }
            probeIndex += 8;
            probeOffset = probeOffset + probeIndex & mask;
        }
    }

    /**
     * Replaces metadata, keys and values with fresh storage for at least i slots, with a floor of
     * 7, or 0 when i <= 0, which uses the shared EmptyGroup. Callers must already hold the old
     * arrays before calling it.
     */
    public final void initializeStorage(int i) {
        int newCapacity;
        if (i > 0) {
            newCapacity = Math.max(7, ScatterMapKt.normalizeCapacity(i));
        } else {
            newCapacity = 0;
        }
        capacity = newCapacity;
        long[] newMetadata;
        if (newCapacity == 0) {
            newMetadata = ScatterMapKt.EmptyGroup;
        } else {
            // Sized for the slots, the sentinel and seven mirrored bytes, in whole words; for
            // example, capacity 15 gives (30 & ~7) >> 3 = 3 words.
            newMetadata = new long[(newCapacity + 15 & ~7) >> 3];
            Arrays.fill(newMetadata, ScatterMapKt.AllEmpty);
        }
        this.metadata = newMetadata;
        int word = newCapacity >> 3;
        long current = newMetadata[word];
        // The byte right after the last slot is set to 255 as the end sentinel.
        long sentinel = 255L << ((newCapacity & 7) << 3);
        newMetadata[word] = current & ~sentinel | sentinel;
        // Current size is subtracted so that the budget stays right when this is called during a
        // grow.
        growthLimit = ScatterMapKt.loadedCapacity(capacity) - size;
        keys = new long[newCapacity];
        values = new Object[newCapacity];
    }

    /**
     * Inserts or overwrites. findInsertIndex may replace the arrays, so keys and values are read
     * only after it returns.
     */
    public final void set(long key, Object value) {
        int index = findInsertIndex(key);
        keys[index] = key;
        values[index] = value;
    }

    public LongHashMap(int i) {
        this.metadata = ScatterMapKt.EmptyGroup;
        this.keys = ContainerHelpersKt.EMPTY_LONGS;
        this.values = RuntimeSupport.EMPTY_OBJECTS;
        boolean valid = i >= 0;
        if (valid) {
            // unloadedCapacity turns the requested entry count into a slot count that leaves
            // headroom under the load factor.
            initializeStorage(ScatterMapKt.unloadedCapacity(i));
        } else {
            RuntimeHelpersKt.throwIllegalArgumentException("Capacity must be a positive value.");
            throw null;
        }
    }
}
