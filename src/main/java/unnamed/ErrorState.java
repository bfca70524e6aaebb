/*
 * Immutable error value that holds one message string; two instances are equal when their messages
 * are equal, with null equal to null, and the hash and text form come from the message alone.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorState implements ErrorBase {
    public final String message;

    public ErrorState(String message) {
        this.message = message;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof ErrorState)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.message, ((ErrorState)obj).message)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.message.hashCode();
    }

    @Override
    public final String toString() {
        // A null message appears as the text null.
        StringBuilder sb = new StringBuilder("Error(message=");
        sb.append(this.message);
        sb.append(')');
        return sb.toString();
    }
}
