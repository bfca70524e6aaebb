/*
 * Extends SerialFormat without adding any members of its own.
 */
package unnamed;

public interface SerialFormatAdapter extends SerialFormat {
}
