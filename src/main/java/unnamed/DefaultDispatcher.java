/*
 * Shared default coroutine dispatcher on the scheduler's worker pool, sized from SchedulerConfig.
 * It refuses to close, and it returns itself for any parallelism limit at or above the core pool
 * size.
 */
package unnamed;

import kotlinx.coroutines.scheduling.SchedulerCoroutineDispatcher;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DefaultDispatcher extends SchedulerCoroutineDispatcher
{
    public static final DefaultDispatcher INSTANCE;
    
    static {
        // The single INSTANCE is built once from the configured pool sizes, keep-alive and
        // scheduler name.
        INSTANCE = new DefaultDispatcher(SchedulerConfig.corePoolSize, SchedulerConfig.maxPoolSize, SchedulerConfig.idleKeepAliveNs, SchedulerConfig.schedulerName);
    }
    
    public DefaultDispatcher(final int corePoolSize, final int maxPoolSize, final long idleKeepAliveNs, final String schedulerName) {
        super(corePoolSize, maxPoolSize, idleKeepAliveNs, schedulerName);
    }
    
    @Override
    public final CoroutineDispatcher limitedParallelism(final int n, final String name) {
        SchedulerConfig.checkParallelism(n);
        CoroutineDispatcher limitedParallelism;
        // A limit of at least corePoolSize adds no restriction, so no wrapper is made. With
        // corePoolSize 4, n = 8 returns this and n = 2 returns a limited view.
        if (n >= SchedulerConfig.corePoolSize) {
            limitedParallelism = this;
        }
        else {
            limitedParallelism = super.limitedParallelism(n, name);
        }
        return limitedParallelism;
    }
    
    @Override
    public final void close() {
        throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");
    }
    
    @Override
    public final String toString() {
        return "Dispatchers.Default";
    }
}
