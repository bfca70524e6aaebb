/*
 * Wraps a source sequence with a count that must be non-negative, and hands iteration to a
 * SequenceIterator built on this object.
 */
package unnamed;

import kotlin.sequences.Sequence;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

public final class TakeSequence implements Sequence, Countable {
    public final Sequence sequence;
    public final int count;
    public TakeSequence(Sequence sequence, int count) {
        Intrinsics.checkNotNullParameter(sequence, "sequence");
        this.sequence = sequence;
        this.count = count;
        if (count < 0) {
            String msg = "count must be non-negative, but was " + count + '.';
            throw new IllegalArgumentException(msg.toString());
        }
    }

    @Override
    public Sequence take(int n) {
        // With count 5, take(3) wraps the same source with count 3 and take(7) returns this; a
        // negative n fails in the new constructor.
        return n >= this.count ? this : new TakeSequence(this.sequence, n);
    }

    @Override
    public Iterator iterator() {
        SequenceIterator sequenceIterator = new SequenceIterator(this);
        return sequenceIterator;
    }
}
