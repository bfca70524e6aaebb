package unnamed

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** Where a transport's events are uploaded: its backend, priority and extras. */
data class TransportTarget(val backendName: String, val priority: Priority, val extras: ByteArray?)

/** Why events were dropped, with the number stored for it. */
enum class DropReason(val number: Int) {
    REASON_UNKNOWN(0), MESSAGE_TOO_OLD(1);

    companion object {
        fun of(number: Int) = entries.firstOrNull { it.number == number } ?: REASON_UNKNOWN
    }
}

/** How long events are kept. */
class StoreConfig(@JvmField val maxEventAgeMs: Long)

/** Functions over a cursor, run by SqliteEventStore.withCursor. */
fun interface CursorFunction {
    fun apply(cursor: Any?): Any?
}

/** Work that runs as one unit, such as a transaction. */
fun interface CriticalSection {
    fun execute(): Any?
}

fun interface ValueSink {
    fun accept(value: Any?)
}

fun interface ValueHandler {
    fun invoke(value: Any?)
}

interface MetricsStore

/** Count of one log source's events dropped for [reason]. */
data class LogEventDropped(val count: Long, val reason: DropReason)

/** One log source's dropped events, as LogEventEncoder writes them. */
class LogEvent(@JvmField val logSource: String, @JvmField val logEventDropped: List<LogEventDropped>)

/** The dropped-event counts since the last metrics upload, over the window [startMs, endMs]. */
data class ClientMetrics(val startMs: Long, val endMs: Long, val logSourceMetrics: List<LogEvent>) {
    companion object {
        @JvmField val VERSION = 1
    }
}

/** Collects what a ClientMetrics holds. */
class MetricsBuilder(@JvmField var startMs: Long) {
    @JvmField val logSourceMetrics = ArrayList<LogEvent>()
    fun build(endMs: Long) = ClientMetrics(startMs, endMs, logSourceMetrics.toList())
}

/** Queries run in a transaction; kind 6 lists every transport's upload target. */
class StoreQuery(val kind: Int) : (SQLiteDatabase) -> Any? {
    override fun invoke(db: SQLiteDatabase): Any? =
        db.rawQuery("SELECT DISTINCT backend_name, priority, extras FROM transport_contexts", null).use { c ->
            val targets = ArrayList<TransportTarget>()
            while (c.moveToNext()) targets.add(TransportTarget(c.getString(0), Priority.entries[c.getInt(1)], c.getBlob(2)))
            targets
        }
}

/**
 * Builds ClientMetrics from rows of (log_source, reason, events_dropped_count): the counts grouped
 * by log source in [bySource], over the window from the last metrics upload to now.
 */
class StoreCallback(
    val store: SqliteEventStore, val bySource: HashMap<String, MutableList<LogEventDropped>>,
    val builder: MetricsBuilder, val kind: Int,
) : CursorFunction {
    override fun apply(cursor: Any?): Any? {
        val c = cursor as Cursor
        while (c.moveToNext()) {
            bySource.getOrPut(c.getString(0)) { ArrayList() }.add(LogEventDropped(c.getLong(2), DropReason.of(c.getInt(1))))
        }
        bySource.forEach { (source, drops) -> builder.logSourceMetrics.add(LogEvent(source, drops)) }
        builder.startMs = store.getDatabase().rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state", null)
            .use { if (it.moveToFirst()) it.getLong(0) else 0L }
        return builder.build(store.clock.time)
    }
}

/** An upload of the client metrics from [store]. */
class UploadTask(@JvmField val store: MetricsStore)

/** The events and their dropped counts, in SQLite. */
class SqliteEventStore(context: Context, @JvmField val clock: Clock, @JvmField val config: StoreConfig) : EventSink, MetricsStore {
    private val helper = object : SQLiteOpenHelper(context, "events.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL, payload BLOB)")
            db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, priority INTEGER NOT NULL, extras BLOB)")
            db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL, events_dropped_count INTEGER NOT NULL, PRIMARY KEY (log_source, reason))")
            db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms INTEGER NOT NULL)")
            db.execSQL("INSERT INTO global_log_event_state VALUES (?)", arrayOf(clock.time))
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }

    fun getDatabase(): SQLiteDatabase = helper.writableDatabase

    /** Adds [count] to the events of [logSource] dropped for [reason]. */
    fun recordDropped(count: Int, reason: DropReason, logSource: String) {
        val db = getDatabase()
        db.execSQL("INSERT OR IGNORE INTO log_event_dropped VALUES (?, ?, 0)", arrayOf<Any>(logSource, reason.number))
        db.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?",
            arrayOf<Any>(count, logSource, reason.number))
    }

    /** Runs [query] in one transaction and returns its result. */
    fun inTransaction(query: (SQLiteDatabase) -> Any?): Any? {
        val db = getDatabase()
        db.beginTransaction()
        try {
            return query(db).also { db.setTransactionSuccessful() }
        } finally {
            db.endTransaction()
        }
    }

    /** Deletes the events older than the max age, records them as dropped and returns how many. */
    fun cleanUp(): Int = DatabaseWorker(this, 3).execute() as Int

    fun loadClientMetrics(): ClientMetrics = DatabaseWorker(this, 2).execute() as ClientMetrics

    /** Clears the dropped counts and starts the next metrics window now. */
    fun resetClientMetrics() {
        DatabaseWorker(UploadTask(this), 4).execute()
    }

    companion object {
        @JvmStatic
        fun withCursor(cursor: Cursor, function: CursorFunction): Any? = cursor.use { function.apply(it) }
    }
}
