/*
 * Mutable holder with two public fields, a value and a HandlerRef, and no logic.
 */
package unnamed;

public final class ValueHolder {
    public Object value;
    public HandlerRef handler;
}
