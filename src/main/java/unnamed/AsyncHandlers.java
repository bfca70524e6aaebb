package unnamed;

import android.os.Handler;
import android.os.Looper;

/*
 * Calls {@link Handler}'s async only methods.
 */
public abstract class AsyncHandlers {
    /**
     * Returns handler used by MessageQueue for posting messages asynchronously regardless of
     * sync barriers.
     *
     * @see Handler#createAsync(Looper)
     */
    public static Handler createAsyncHandler(Looper looper) {
        // Handler.createAsync exists only from API level 28, so callers must check the SDK level
        // before calling this.
        return Handler.createAsync(looper);
    }
}
