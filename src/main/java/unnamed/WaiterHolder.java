package unnamed;

public final class WaiterHolder {

    public final Waiter waiter;

    public WaiterHolder(Waiter waiter) {
        super();
        this.waiter = waiter;
    }

    @Override
    public String toString() {
        // Prints e.g. "WaiterHolder(null)" when waiter is null.
        return "WaiterHolder(" + this.waiter + ")";
    }
}
