/*
 * Holds one Notifier, fixed at construction in a final field.
 */
package unnamed;

public final class StateHolder {
    public final Notifier source;

    public StateHolder(Notifier identity) {
        this.source = identity;
    }
}
