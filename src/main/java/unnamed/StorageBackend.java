/*
 * Abstract storage backend: reports activity, dispatches requests with callbacks, handles events,
 * opens named handles and closes.
 */
package unnamed;

public abstract class StorageBackend
{
    public abstract boolean isActive();
    
    public abstract void dispatch(final DispatchRequest request, final DispatchCallback callback);
    
    public abstract void handle(final StorageEvent event);
    
    public abstract StorageHandle open(final String name);
    
    public abstract void close();
}
