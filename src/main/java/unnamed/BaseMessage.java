/*
 * Abstract message base that passes null and zero flags to its parent constructor.
 */
package unnamed;

public abstract class BaseMessage extends MessageBase implements Marker {

  protected BaseMessage() {
    super(null, defaultFlags);
  }

  public static final int defaultFlags = 0;
}
