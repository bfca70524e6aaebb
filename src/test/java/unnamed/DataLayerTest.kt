/*
 * Robolectric tests of a data layer and of thin wrappers over Android APIs. TestClock stands in
 * for time and records schedule requests, and RecordingContext stands in for the encoder context,
 * so the tests can read back what SqliteEventStore, DatabaseWorker and the encoders did. The store
 * tests insert rows with raw SQL, move the clock, and check which events cleanUp drops and how the
 * dropped counts add up in loadClientMetrics. JUnit builds a new instance per test, so each test
 * starts with its own clock at 1_000 and its own store object.
 */
package unnamed

import android.accounts.Account
import android.app.Activity
import android.content.Intent
import android.graphics.Insets
import android.os.Parcel
import android.text.Layout
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import android.view.View
import android.view.WindowInsets
import android.view.translation.TranslationRequestValue
import android.view.translation.TranslationResponseValue
import android.view.translation.ViewTranslationResponse
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.EOFException
import java.util.concurrent.Executor

/** A clock set by the test; the schedules it is asked for are kept. */
private class TestClock(override var time: Long) : Clock {
    /**
     * Holds every schedule request in call order, duplicates included, so a test can count them.
     */
    val scheduled = ArrayList<Triple<TransportTarget, Int, Boolean>>()
    override fun schedule(target: TransportTarget, attempt: Int, force: Boolean) {
        scheduled += Triple(target, attempt, force)
    }
}

/** An encoder context as the encoding library hands it in: it keeps each field it is given. */
private class RecordingContext : ObjectEncoderContext {
    val fields = ArrayList<Pair<FieldDescriptor, Any?>>()
    override fun add(field: FieldDescriptor, value: Any?) = apply { fields += field to value }
}

private class LayoutMessage : Wrapped {
    /**
     * Only method number 3 yields a layout, and every other number gives null; the layout test
     * expects flags 5 and syntax 1 from it.
     */
    override fun invokeMethod(method: Int): Any? = if (method == 3) MessageLayout(MessageSchema(), "\u0005", arrayOf()) else null
}

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    @get:Rule val folder = TemporaryFolder()

    private val clock = TestClock(1_000)
    /**
     * StoreConfig(3_000) gives the maximum event age in ms that cleanUp applies.
     */
    private val store = SqliteEventStore(RuntimeEnvironment.getApplication(), clock, StoreConfig(3_000))

    private fun addEvent(transport: String, timestampMs: Long) =
        store.getDatabase().execSQL("INSERT INTO events (transport_name, timestamp_ms) VALUES (?, ?)", arrayOf<Any>(transport, timestampMs))

    @Test
    fun cleanUpDropsEventsOlderThanTheMaxAgeAndCountsThemPerSource() {
        store.getDatabase()
        listOf("a" to 1_000L, "a" to 5_000L, "b" to 6_999L, "b" to 7_000L, "c" to 9_000L).forEach { (t, ms) -> addEvent(t, ms) }
        clock.time = 10_000
        // With the clock at 10_000 the cut-off is 10_000 - 3_000 = 7_000: the events at 1_000,
        // 5_000 and 6_999 are dropped and the one at exactly 7_000 stays, so 3 rows go.
        assertEquals(3, store.cleanUp())
        val remaining = store.getDatabase().rawQuery("SELECT timestamp_ms FROM events ORDER BY timestamp_ms", null)
            .use { c -> generateSequence { if (c.moveToNext()) c.getLong(0) else null }.toList() }
        assertEquals(listOf(7_000L, 9_000L), remaining)
        store.recordDropped(4, DropReason.REASON_UNKNOWN, "a")
        clock.time = 12_000
        val metrics = store.loadClientMetrics()
        // The window is expected to start at 1_000, the clock's value when the store was first
        // used, and to end at the clock's value at load time.
        assertEquals(1_000, metrics.startMs)
        assertEquals(12_000, metrics.endMs)
        val bySource = metrics.logSourceMetrics.associate { it.logSource to it.logEventDropped.toSet() }
        // Drops by age are counted per source (two for "a", one for "b") next to the recorded
        // count; "c" lost nothing and has no entry.
        assertEquals(mapOf(
            "a" to setOf(LogEventDropped(2, DropReason.MESSAGE_TOO_OLD), LogEventDropped(4, DropReason.REASON_UNKNOWN)),
            "b" to setOf(LogEventDropped(1, DropReason.MESSAGE_TOO_OLD)),
        ), bySource)
    }

    @Test
    fun resetClientMetricsClearsTheCountsAndStartsTheWindowNow() {
        store.recordDropped(2, DropReason.MESSAGE_TOO_OLD, "a")
        clock.time = 5_000
        // Reset clears the counts and moves the window start to the current clock value.
        store.resetClientMetrics()
        clock.time = 6_000
        assertEquals(ClientMetrics(5_000, 6_000, emptyList()), store.loadClientMetrics())
    }

    @Test
    fun everyTransportTargetIsScheduledOnce() {
        val db = store.getDatabase()
        // Two equal rows for "cct"; priority 2 maps to HIGHEST and 0 to DEFAULT.
        db.execSQL("INSERT INTO transport_contexts (backend_name, priority, extras) VALUES (?, ?, ?)", arrayOf<Any?>("cct", 2, null))
        db.execSQL("INSERT INTO transport_contexts (backend_name, priority, extras) VALUES (?, ?, ?)", arrayOf<Any?>("cct", 2, null))
        db.execSQL("INSERT INTO transport_contexts (backend_name, priority, extras) VALUES (?, ?, ?)", arrayOf<Any?>("log", 0, null))
        // The inline executor runs the work on the calling thread, so every schedule call has been
        // made when execute returns.
        DatabaseWorker(ExecutorBundle(Executor { it.run() }, store, clock, object : TaskQueue {}), 0).execute()
        assertEquals(setOf(Triple(TransportTarget("cct", Priority.HIGHEST, null), 1, false), Triple(TransportTarget("log", Priority.DEFAULT, null), 1, false)),
            clock.scheduled.toSet())
        // The set comparison alone would hide a second schedule of the duplicate target, and the
        // size rules that out. Each target is expected with attempt 1 and force false.
        assertEquals(2, clock.scheduled.size)
    }

    @Test
    fun logEventEncoderAddsBothFieldsUnderTheirProtoTags() {
        val context = RecordingContext()
        val drops = listOf(LogEventDropped(3, DropReason.MESSAGE_TOO_OLD))
        LogEventEncoder.INSTANCE.encode(LogEvent("app", drops), context)
        assertEquals(listOf("logSource" to "app", "logEventDropped" to drops), context.fields.map { it.first.name to it.second })
        // Each field descriptor carries a ProtoTag property: 1 for logSource and 2 for
        // logEventDropped.
        assertEquals(listOf(1, 2), context.fields.map { it.first.getProperty(ProtoTag::class.java)!!.tag })
        // An input of the wrong type fails with ClassCastException, and null fails with
        // NullPointerException.
        assertThrows(ClassCastException::class.java) { LogEventEncoder.INSTANCE.encode("app", context) }
        assertThrows(NullPointerException::class.java) { ClientMetricsEncoder.INSTANCE.encode(null, context) }
    }

    @Test
    fun priorityValuesRoundTripAndUnknownOnesAreRefused() {
        Priority.entries.forEach { assertEquals(it, PriorityMapping.fromValue(PriorityMapping.toValue(it))) }
        assertEquals(2, PriorityMapping.toValue(Priority.HIGHEST))
        // 3 is outside the mapped values, and the message names it.
        assertEquals("Unknown Priority for value 3", assertThrows(IllegalArgumentException::class.java) { PriorityMapping.fromValue(3) }.message)
    }

    @Test
    fun fileHeaderRoundTripsAndAShortFileFails() {
        val file = folder.newFile()
        FileHeader(2, 14, 1_700_000_000_000, 4096).write(file)
        // A header takes 24 bytes on disk.
        assertEquals(24, file.length())
        assertEquals(FileHeader(2, 14, 1_700_000_000_000, 4096), FileHeader.read(file))
        // Ten bytes are fewer than a header needs, so reading runs into the end of the file.
        file.writeBytes(ByteArray(10))
        assertThrows(EOFException::class.java) { FileHeader.read(file) }
    }

    @Test
    fun messageLayoutsComeFromTheMessageTypeAndFlagsSpanChars() {
        val layout = ProtoMessageInfoFactory.INSTANCE.messageInfoFor(LayoutMessage::class.java)
        assertEquals(5, layout.flags)
        assertEquals(1, layout.syntax)
        // The expected number shows how flags are read from the leading chars: each char from
        // 0xD800 up gives its low 13 bits and continues, the first char below 0xD800 ends the
        // number, lowest part first (0x1803, then 0x1802 << 13, then 1 << 26).
        assertEquals(0x1803 or (0x1802 shl 13) or (1 shl 26), MessageLayout(MessageSchema(), "\uD803\uD802\u0001", arrayOf()).flags)
        // A flags value of 4 gives syntax 3, where 5 gave 1.
        assertEquals(3, MessageLayout(MessageSchema(), "\u0004", arrayOf()).syntax)
        // No layout can be built for String; the factory made with 1 reports even a message type
        // as unsupported.
        assertThrows(IllegalArgumentException::class.java) { ProtoMessageInfoFactory.INSTANCE.messageInfoFor(String::class.java) }
        assertEquals(false, ProtoMessageInfoFactory(1).isSupported(LayoutMessage::class.java))
    }

    @Test
    fun insetsBuilderSetsTheInsetsOfTheMappedType() {
        val builder = InsetsBuilder()
        // The type mask 1 or 2 is expected to reach the status bars, while ime stays at
        // Insets.NONE.
        builder.setInsets(1 or 2, InsetsValue(0, 24, 0, 48))
        val insets = builder.target.build()
        assertEquals(Insets.of(0, 24, 0, 48), insets.getInsets(WindowInsets.Type.statusBars()))
        assertEquals(Insets.NONE, insets.getInsets(WindowInsets.Type.ime()))
    }

    @Test
    fun signInParcelRoundTripsThroughItsCreator() {
        val parcel = Parcel.obtain()
        AccountSignInParcel(2, Account("a@example.org", "com.google"), 7, null).writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val back = AccountSignInParcel.CREATOR.createFromParcel(parcel)
        assertEquals(listOf(2, 7), listOf(back.version, back.code))
        assertEquals(Account("a@example.org", "com.google"), back.account)
        assertNull(back.signInAccount)
    }

    @Test
    fun activityHelpersStartForResultAndUndoBackCallbacks() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        StartActivityForResultAction(Intent("pick"), activity).launch()
        // A null intent starts nothing, so the shadow holds only the "pick" start, with request
        // code 2.
        StartActivityForResultAction(null, activity).launch()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(listOf("pick", 2), listOf(started.intent.action, started.requestCode))
        assertNull(shadowOf(activity).nextStartedActivityForResult)

        val events = ArrayList<String>()
        // The fallback runs only when no enabled callback takes the back press.
        val dispatcher = OnBackPressedDispatcher { events += "fallback" }
        val callback = object : OnBackCallback(true) {
            override fun handleOnBackPressed() { events += "back" }
            override fun handleOnBackCancelled() { events += "cancelled" }
        }
        callback.enabledCallback = { events += "enabled" }
        val handle = dispatcher.addCallback(callback)
        dispatcher.onBackPressed()
        // With the callback set as current, cancelling its handle first reports the back press as
        // cancelled and then runs enabledCallback, and the second cancel adds no event. The next
        // back press then reaches the fallback.
        dispatcher.currentCallback = callback
        handle.cancel()
        handle.cancel()
        dispatcher.onBackPressed()
        assertEquals(listOf("back", "cancelled", "enabled", "fallback"), events)
        // Cancelling also removes the handle from the callback's list.
        assertTrue(callback.cancellables.isEmpty())
    }

    @Test
    fun lifecycleAdapterLetsASubclassHandleOnlyItsEvents() {
        val resumed = ArrayList<Activity>()
        // Only onActivityResumed is overridden; the adapter's other callbacks must not throw for
        // the full lifecycle below to pass.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(object : ActivityLifecycleAdapter() {
            override fun onActivityResumed(activity: Activity) { resumed += activity }
        })
        // Running from setup through destroy resumes the activity once, so exactly one entry is
        // recorded.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().pause().stop().destroy().get()
        assertEquals(listOf(activity), resumed)
    }

    @Test
    fun textAndTranslationWrappersPassTheirArgumentsOn() {
        val paint = TextPaint().apply { textSize = 20f }
        val metrics = TextLayouts.isBoring("Hallo", paint, TextDirectionHeuristics.LTR)!!
        val layout = TextLayouts.newBoringLayout("Hallo", paint, 300, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, metrics, false, true, null, 300)
        assertEquals(listOf(300, 1), listOf(layout.width, layout.lineCount))
        val id = View(RuntimeEnvironment.getApplication()).autofillId
        val request = TranslationHelpers.createTranslationRequestBuilder(id, 4)
        TranslationHelpers.setTranslationText(request, TranslationRequestValue.forText("Hallo"))
        // The request builder is expected to store the text under "android:text", the same key the
        // response text is read from.
        assertEquals("Hallo", request.build().getValue("android:text").text)
        val response = ViewTranslationResponse.Builder(id).setValue("android:text", TranslationResponseValue.Builder(0).setText("Hi").build()).build()
        assertEquals("Hi", TranslationHelpers.getTranslationText(response)!!.text)
    }
}
