/*
 * Wrapper subclass that only hands its Wrapped argument to the superclass constructor.
 */
package unnamed;

public final class WrappingAdapter extends Wrapper {
    public WrappingAdapter(Wrapped wrapped) {
        super(wrapped);
    }
}
