/*
 * Lazy holder that runs its initializer on the first getValue, caches the result and drops the
 * initializer. There is no locking, so concurrent first calls can run the initializer more than
 * once.
 */
package unnamed;

import kotlin.UNINITIALIZED_VALUE;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

import kotlin.jvm.functions.Function0;

public final class UnsafeLazy implements LazyValue, Serializable {

    public Function0 initializer;

    public Object value;

    @Override
    public final Object getValue() {
        // The UNINITIALIZED_VALUE marker, not null, means the initializer has not run; a null
        // result still counts as initialized.
        if (this.value == UNINITIALIZED_VALUE.INSTANCE) {
            Function0 initializer = this.initializer;
            Intrinsics.checkNotNull(initializer);
            this.value = initializer.invoke();
            this.initializer = null;
        }
        return this.value;
    }

    @Override
    public final String toString() {
        // Never triggers initialization; before the value exists, it returns a fixed message.
        return this.value != UNINITIALIZED_VALUE.INSTANCE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
