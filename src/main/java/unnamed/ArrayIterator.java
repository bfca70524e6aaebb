/*
 * Walks one source, a list or an array, through a single public index shared by hasNext and next.
 * Each call switches on kind and casts source to the matching type, so a source that does not fit
 * its kind fails with ClassCastException on the first call. A next that throws leaves index
 * unchanged, and a next that succeeds advances it by one. Double, float and object elements come
 * back as they are, with primitives boxed, while byte, int, long and short elements are wrapped in
 * ByteValue, IntValue, LongValue or ShortValue.
 */
package unnamed;

import kotlin.collections.AbstractList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterator over one source chosen by kind: 0 AbstractList, 1 double[], 2 float[], 3 Object[], 4
 * byte[], 5 int[], 6 long[], any other kind short[]. remove is never supported.
 */
public class ArrayIterator implements Iterator, KMappedMarker {

    /**
     * Position of the next element, starting at 0; it is public, so outside code can move it and
     * change what hasNext and next see.
     */
    public int index;
    public final Object source;
    public final int kind;

    /**
     * Takes any source and kind without checks; kind 0 and kinds 4 and up can only be set through
     * this constructor.
     */
    public ArrayIterator(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    /**
     * The typed constructors fix kind to 1, 2 or 3 and pass the array through
     * checkNotNullParameter before storing it.
     */
    public ArrayIterator(double[] outEndOffset) {
        super();
        this.kind = 1;
        Intrinsics.checkNotNullParameter(outEndOffset, "array");
        this.source = outEndOffset;
    }

    public ArrayIterator(float[] out) {
        super();
        this.kind = 2;
        Intrinsics.checkNotNullParameter(out, "array");
        this.source = out;
    }
    
    public ArrayIterator(Object[] outEndOffset) {
        super();
        this.kind = 3;
         Intrinsics.checkNotNullParameter(outEndOffset, "array");
        this.source = outEndOffset;
    }

    @Override
    public final boolean hasNext() {
        // Reads the length or list size afresh on every call instead of caching it.
        switch(this.kind) {
            case 0-> {
                return this.index < ((AbstractList)this.source).size();
            }
            case 1-> {
                return this.index < ((double[])(double[])this.source).length;
            }
            case 2-> {
                return this.index < ((float[])(float[])this.source).length;
            }
            case 3-> {
                return this.index < ((Object[])(Object[])this.source).length;
            }
            case 4-> {
                return this.index < ((byte[])(byte[])this.source).length;
            }
            case 5-> {
                return this.index < ((int[])(int[])this.source).length;
            }
            case 6-> {
                return this.index < ((long[])(long[])this.source).length;
            }
            default -> {
                return this.index < ((short[])(short[])this.source).length;
            }
        }
    }

    @Override
    public final Object next() {
        switch(this.kind) {
            case 0: {
                // The list path checks bounds before get, so get is never called with index equal
                // to size, and the exception carries no message.
                if (!this.hasNext()) {
                    throw new NoSuchElementException();
                }
                int i = this.index++;
                return ((AbstractList)this.source).get(i);
            }
            case 1: {
                double value;
                try {
                    // index++ runs before the array access fails, so the catch must step index
                    // back; on a 3-element array a fourth call raises index to 4, fails, and
                    // restores it to 3.
                    value = ((double[])this.source)[this.index++];
                } catch (ArrayIndexOutOfBoundsException e) {
                    this.index--;
                    throw new NoSuchElementException(e.getMessage());
                }
                return value;
            }
            case 2: {
                float value;
                try {
                    value = ((float[])this.source)[this.index++];
                } catch (ArrayIndexOutOfBoundsException e) {
                    this.index--;
                    throw new NoSuchElementException(e.getMessage());
                }
                return value;
            }
            case 3:
                try {
                    // Uses the same rollback as the double and float paths, and returns the
                    // element as stored, null included.
                    return ((Object[])this.source)[this.index++];
                } catch (ArrayIndexOutOfBoundsException e) {
                    this.index--;
                    throw new NoSuchElementException(e.getMessage());
                }
            case 4: {
                int current = this.index;
                byte[] bytes = (byte[])this.source;
                // The byte, int, long and short paths test bounds before touching index, so there
                // is nothing to undo, and the exception message is the index as text.
                if (current >= bytes.length) {
                    throw new NoSuchElementException(String.valueOf(this.index));
                }
                this.index = current + 1;
                return new ByteValue(bytes[current]);
            }
            case 5: {
                int current = this.index;
                int[] ints = (int[])this.source;
                if (current >= ints.length) {
                    throw new NoSuchElementException(String.valueOf(this.index));
                }
                this.index = current + 1;
                return new IntValue(ints[current]);
            }
            case 6: {
                int current = this.index;
                long[] longs = (long[])this.source;
                if (current >= longs.length) {
                    throw new NoSuchElementException(String.valueOf(this.index));
                }
                this.index = current + 1;
                return new LongValue(longs[current]);
            }
            default: {
                int current = this.index;
                short[] shorts = (short[])this.source;
                if (current >= shorts.length) {
                    throw new NoSuchElementException(String.valueOf(this.index));
                }
                this.index = current + 1;
                return new ShortValue(shorts[current]);
            }
        }
    }

    @Override
    public final void remove() {
        // Only kinds 0 to 2 have their own cases, but each case and the fall-through below throw
        // the same UnsupportedOperationException, so the result never depends on kind.
        switch (this.kind) {
            case 0: {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
            case 1: {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
            case 2: {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        }

        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
