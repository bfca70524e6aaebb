/*
 * Zero-argument supplier whose kind picks the result. Kind 0 wraps the source array through
 * Checks, 1 builds from a FactorySpec, 2 returns the source itself, and any other kind resolves a
 * ValueHolder with its own handler.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class LazySupplier extends Lambda implements Function0
{
    public final int kind;
    public final Object source;
    
    public LazySupplier(final Object source, final int kind) {
        super(0);
        this.kind = kind;
        this.source = source;
    }
    
    @Override
    public final Object invoke() {
        switch (this.kind) {
            default: {
                final ValueHolder holder = (ValueHolder)this.source;
                return ClosedMarker.resolve(holder, holder.handler);
            }
            // Kind 2 evaluates nothing and returns the same object on every call.
            case 2: {
                return this.source;
            }
            case 1: {
                return Factories.build((FactorySpec)this.source);
            }
            case 0: {
                return Checks.wrapArray((Object[])this.source);
            }
        }
    }
}
