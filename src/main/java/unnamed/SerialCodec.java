/*
 * Interface combining Encoder and Flushable that adds no members of its own.
 */
package unnamed;

public interface SerialCodec extends Encoder, Flushable {
}
