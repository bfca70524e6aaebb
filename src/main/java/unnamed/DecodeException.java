/*
 * Checked IOException subtype carrying only a message, with no cause attached.
 */
package unnamed;

import java.io.IOException;

public final class DecodeException extends IOException {
    public DecodeException(String message) {
        super(message);
    }
}
