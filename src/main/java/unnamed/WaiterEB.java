package unnamed;

public final class WaiterEB {

    public final Waiter waiter;

    public WaiterEB(Waiter waiter2) {
        super();
        waiter = waiter2;
    }

    @Override
    public String toString() {
        // Prints e.g. "WaiterEB(null)" when waiter is null.
        String str = "WaiterEB(" + this.waiter + ")";
        return str;
    }
}
