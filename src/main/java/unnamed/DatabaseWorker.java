/*
 * One class whose kind picks a database or state job. accept forwards a value to the ValueHandler
 * held in a Compose State. apply is the cursor callback used by kind 1. execute runs one
 * transactional job against a SqliteEventStore: the default reschedules each target from a stored
 * query, kind 4 clears dropped-event counts and stamps the upload time, kind 3 records and deletes
 * events older than the configured age, and kind 2 reads the dropped-event table into
 * ClientMetrics.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.compose.runtime.State;

import java.util.HashMap;
import java.util.Iterator;

public final class DatabaseWorker implements ValueSink, CursorFunction, CriticalSection {
    public final int kind;
    public final Object target;

    public DatabaseWorker(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The State is read on every call, so the handler current at that moment gets the value.
     */
    @Override
    public final void accept(final Object o) {
        ((ValueHandler)((State)this.target).getValue()).invoke(o);
    }

    @Override
    public final Object apply(final Object o) {
        final Cursor cursor = (Cursor)o;
        final SqliteEventStore store = (SqliteEventStore)this.target;
        // Rows come from kind 3's grouped COUNT query: column 0 is a stale-event count and column
        // 1 a transport name, so each transport gets one MESSAGE_TOO_OLD record.
        while (cursor.moveToNext()) {
            store.recordDropped(cursor.getInt(0), DropReason.MESSAGE_TOO_OLD, cursor.getString(1));
        }
        return null;
    }

    @Override
    public final Object execute() {
        final Object target = this.target;
        switch (kind) {
            default: {
                final ExecutorBundle executorBundle = (ExecutorBundle)target;
                // StoreQuery(6) runs inside a store transaction, and its result is iterated as
                // TransportTarget values; each one is passed to clock.schedule with arguments 1
                // and false.
                final Iterator iterator = ((Iterable)((SqliteEventStore)executorBundle.sink).inTransaction(new StoreQuery(6))).iterator();
                while (iterator.hasNext()) {
                    executorBundle.clock.schedule((TransportTarget)iterator.next(), 1, false);
                }
                return null;
            }
            case 4: {
                final UploadTask uploadTask = (UploadTask)target;
                final SqliteEventStore store = (SqliteEventStore)uploadTask.store;
                final SQLiteDatabase database = store.getDatabase();
                database.beginTransaction();
                try {
                    // Both statements share one transaction, so dropped counts are cleared only if
                    // the upload time is also written.
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime()).execute();
                    database.setTransactionSuccessful();
                    return null;
                }
                finally {
                    // endTransaction in finally rolls back when setTransactionSuccessful was not
                    // reached, for example if either statement throws.
                    database.endTransaction();
                }
            }
            case 3: {
                final SqliteEventStore store = (SqliteEventStore)((EventSink)target);
                // Example: a time of 10,000 ms with maxEventAgeMs 3,000 gives a cutoff of 7,000,
                // so events stamped below 7,000 are counted and then deleted.
                final long cutoff = store.clock.getTime() - store.config.maxEventAgeMs;
                final SQLiteDatabase database = store.getDatabase();
                database.beginTransaction();
                try {
                    final String[] args = { String.valueOf(cutoff) };
                    // The count runs before the delete, in the same transaction and with the same
                    // predicate and args, so the dropped records cover the rows removed next.
                    SqliteEventStore.withCursor(database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", args), new DatabaseWorker(store, 1));
                    final int delete = database.delete("events", "timestamp_ms < ?", args);
                    database.setTransactionSuccessful();
                    // Returns the number of deleted rows, boxed as an Integer.
                    return delete;
                }
                finally {
                    database.endTransaction();
                }
            }
            case 2: {
                final SqliteEventStore store = (SqliteEventStore)(MetricsStore)target;
                final int version = ClientMetrics.VERSION;
                final MetricsBuilder builder = new MetricsBuilder(0);
                final HashMap hashMap = new HashMap();
                final SQLiteDatabase database = store.getDatabase();
                database.beginTransaction();
                try {
                    // StoreCallback kind 3 gets the store, the empty map and the builder, and its
                    // result becomes the returned ClientMetrics.
                    final ClientMetrics metrics = (ClientMetrics)SqliteEventStore.withCursor(database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]), new StoreCallback(store, hashMap, builder, 3));
                    database.setTransactionSuccessful();
                    return metrics;
                }
                finally {
                    database.endTransaction();
                }
            }
        }
    }
}
