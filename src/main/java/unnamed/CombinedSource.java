/*
 * Marker interface joining PrimarySource and SecondarySource into one type.
 */
package unnamed;

public interface CombinedSource extends PrimarySource, SecondarySource {}
