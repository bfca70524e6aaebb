/*
 * Runs FillUI through Compose UI tests under Robolectric, with MainActivity supplied as
 * LocalContext. A local HttpServer serves one RSS feed and one Atom feed. Each test first writes
 * the feed list and onboarding flag into the "feeds" preferences, then composes the screen. It
 * then clicks through tabs, dialogs and item buttons, waits for text to appear, and checks both
 * the screen and the values stored in preferences. Links the app opens are read back as started
 * intents through the Robolectric shadow of the activity.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.click
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.runComposeUiTest
import com.sun.net.httpserver.HttpServer
import de.eltalio.FillUI
import de.eltalio.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress

/** The app's screen as MainActivity shows it, fed by RSS and Atom files from a server on this machine. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class AppScreensTest {
    /**
     * Binding to port 0 makes the system choose a free port, and url reads the real port back from
     * server.address. Tests therefore never hard-code a port.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private lateinit var activity: MainActivity

    /**
     * Handlers must be registered with createContext before the server starts. The activity is
     * built only after the server is running.
     */
    @Before
    fun start() {
        // The description holds escaped HTML tags and a run of spaces. The feed test expects it
        // shown as "Fett Text", so the screen must strip the tags and collapse the whitespace.
        serve("/rss", "<rss><channel><title>Kanal</title><item><title>Erste Meldung</title><link>http://127.0.0.1/1</link>" +
            "<description>&lt;b&gt;Fett&lt;/b&gt;   Text</description></item></channel></rss>")
        // Unlike the RSS item, the Atom entry puts its link in an href attribute and its text in a
        // summary element, so both parsing paths are covered.
        serve("/atom", "<feed xmlns=\"http://www.w3.org/2005/Atom\"><entry><title>Atom Eintrag</title>" +
            "<link href=\"http://127.0.0.1/2\"/><summary>Kurz</summary></entry></feed>")
        server.start()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * A delay of 0 closes the server at once, without waiting for exchanges that are still open.
     */
    @After
    fun stop() = server.stop(0)

    /**
     * Every request on this path gets status 200 and the same body. Passing the exact byte count
     * sends a fixed-length response instead of chunked output. Paths that were never registered,
     * such as "/missing", get HttpServer's own 404 reply.
     */
    private fun serve(path: String, body: String) = server.createContext(path) { exchange ->
        val bytes = body.toByteArray()
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun url(path: String) = "http://127.0.0.1:${server.address.port}$path"

    private fun prefs() = activity.getSharedPreferences("feeds", Context.MODE_PRIVATE)

    /**
     * commit writes synchronously, so FillUI sees the feeds and the flag the first time it reads
     * them. With no feed arguments, the stored set is empty. onboarded defaults to true, so the
     * welcome dialog appears only where a test asks for it.
     */
    private fun ComposeUiTest.showApp(vararg feeds: String, onboarded: Boolean = true) {
        prefs().edit().putBoolean("onboarded_v1", onboarded).putStringSet("feeds", feeds.toSet()).commit()
        setContent { CompositionLocalProvider(LocalContext provides activity) { FillUI() } }
    }

    /**
     * Polls for up to ten seconds, because feed items and snackbar messages appear asynchronously.
     * fetchSemanticsNodes returns an empty list when nothing matches, whereas assertExists would
     * fail at once.
     */
    private fun ComposeUiTest.waitForText(text: String) = waitUntil(timeoutMillis = 10_000) {
        onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * Checks immediately without waiting, so callers use it only right after a click. performClick
     * has already let the composition settle by then.
     */
    private fun ComposeUiTest.gone(text: String) = onAllNodesWithText(text).fetchSemanticsNodes().isEmpty()

    /**
     * Matching the Tab role picks the navigation tab rather than another node with the same text,
     * such as an item's "Quarantäne" button.
     */
    private fun ComposeUiTest.tab(label: String) =
        onNode(hasText(label) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)).performClick()

    /**
     * Takes the one node whose text contains "00:", which is the profile's running clock.
     * fetchSemanticsNode fails if no node or more than one node matches.
     */
    private fun ComposeUiTest.sessionTime() =
        onNodeWithText("00:", substring = true).fetchSemanticsNode().config[SemanticsProperties.Text].first().text

    @Test
    fun feedTabLoadsRssAndAtomItemsAndKeepsFavourites() = runComposeUiTest {
        showApp(url("/rss"), url("/atom"))
        waitForText("Erste Meldung")
        onNodeWithText("Atom Eintrag").assertExists()
        onNodeWithText("Fett Text").assertExists()
        // hasAnySibling limits the match to the bookmark button in the same row as "Erste
        // Meldung". Every item row has its own "☆ Merken" button.
        onNode(hasText("☆ Merken") and hasAnySibling(hasText("Erste Meldung"))).performClick()
        waitForText("Zu Favoriten hinzugefügt")
        assertTrue(prefs().getString("favorites", "")!!.contains("Erste Meldung"))
        // A long press on the Atom item also marks it as a favourite. The wait then expects
        // exactly two "★ Favorit" labels, one for each item.
        onNodeWithText("Atom Eintrag").performTouchInput { longClick() }
        waitUntil(timeoutMillis = 10_000) { onAllNodesWithText("★ Favorit").fetchSemanticsNodes().size == 2 }
        onNodeWithText("Atom Eintrag").performTouchInput { click() }
        // nextStartedActivity removes the recorded intent from the shadow's queue. The Profile
        // test at the end therefore reads only the intent started by its own click.
        assertEquals("http://127.0.0.1/2", shadowOf(activity).nextStartedActivity.dataString)
        tab("Favoriten")
        // Clicks the first "Entfernen" in the favourites list. The next line needs exactly one
        // node with that text on screen.
        onAllNodesWithText("Entfernen").onFirst().performClick()
        onNodeWithText("Entfernen").performClick()
        waitForText("Noch keine Favoriten.")
    }

    @Test
    fun failedFetchShowsErrorUntilAReloadSucceeds() = runComposeUiTest {
        // "/missing" has no registered handler, so every fetch of it gets a 404.
        showApp(url("/missing"))
        waitForText("Feeds konnten nicht geladen werden.")
        // Changes the stored feed list without using the UI. The test therefore only passes if
        // "Erneut laden" reads the feeds from preferences again.
        prefs().edit().putStringSet("feeds", setOf(url("/rss"))).commit()
        onNodeWithText("Erneut laden").performClick()
        waitForText("Erste Meldung")
    }

    @Test
    fun addDialogRefusesOtherSchemesAndSavesAFeed() = runComposeUiTest {
        showApp()
        onNodeWithText("Noch keine Feeds.").assertExists()
        onNodeWithText("Feed hinzufügen").performClick()
        // An ftp URL must be refused. The dialog stays open afterwards, which the check on
        // "Speichern" confirms.
        onNodeWithText("URL").performTextInput("ftp://example")
        onNodeWithText("Speichern").performClick()
        waitForText("Ungültige URL")
        onNodeWithText("Speichern").assertExists()
        // The URL field is found by the text it currently holds, which the next input then
        // replaces.
        onNodeWithText("ftp://example").performTextClearance()
        onNodeWithText("Titel").performTextInput("Nachrichten")
        onNodeWithText("URL").performTextInput(url("/rss"))
        onNodeWithText("Speichern").performClick()
        waitForText("Feed gespeichert: Nachrichten")
        assertEquals(setOf(url("/rss")), prefs().getStringSet("feeds", null))
        // A feed's title is stored under a key made from "feed_title_" followed by the feed URL.
        assertEquals("Nachrichten", prefs().getString("feed_title_${url("/rss")}", null))
        waitForText("Erste Meldung")
    }

    @Test
    fun quarantinedItemReturnsToTheFeedForOnePoint() = runComposeUiTest {
        showApp(url("/rss"))
        waitForText("Erste Meldung")
        // The item disappears from the feed as soon as this click returns, so gone can check it
        // without waiting.
        onNode(hasText("Quarantäne") and hasAnySibling(hasText("Erste Meldung"))).performClick()
        assertTrue(gone("Erste Meldung"))
        tab("Quarantäne")
        waitForText("Erste Meldung")
        onNodeWithText("Zurück in den Feed").performClick()
        waitForText("+1 · Zurück in den Feed")
        assertEquals(1, prefs().getInt("points", 0))
        // Returning the only quarantined item leaves the stored quarantine list as an empty string
        // and adds one point.
        assertEquals("", prefs().getString("quarantine_items", ""))
        tab("Feed")
        waitForText("Erste Meldung")
    }

    @Test
    fun profileGivesTheDailyBonusOnceResetsAndOpensThePrivacyPage() = runComposeUiTest {
        // 90_000_000 ms is 25 hours, which the profile shows as "1 Tage  1 Std".
        prefs().edit().putLong("install_millis", System.currentTimeMillis() - 90_000_000).commit()
        showApp()
        tab("Profil")
        onNodeWithText("1 Tage  1 Std").assertExists()
        onNodeWithText("00:00:0", substring = true).assertExists()
        tab("Feed")
        // A real sleep of more than one second: after switching back to the profile, its clock
        // must show a nonzero second, though still under ten.
        Thread.sleep(1100)
        tab("Profil")
        val shown = sessionTime()
        assertTrue(shown, shown.startsWith("00:00:0") && shown != "00:00:00")
        Thread.sleep(1000)
        // Sleeping moves the wall clock, and advanceTimeBy moves the test's frame clock. Both
        // happen before the clock text is read again.
        mainClock.advanceTimeBy(1000)
        // Compares the two strings character by character. This follows time order because both
        // have the same zero-padded "00:00:0x" shape.
        assertTrue(sessionTime() > shown)
        onNodeWithText("Beobachter").assertExists()
        onNodeWithText("Täglicher Bonus").performClick()
        // The second click must add nothing, so the total stays at the 65 points of a single
        // bonus.
        onNodeWithText("Täglicher Bonus").performClick()
        onNodeWithText("65 Punkte · nächster Rang ab 100").assertExists()
        assertEquals(65, prefs().getInt("points", 0))
        onNodeWithText("Fortschritt zurücksetzen").performClick()
        onNodeWithText("Zurücksetzen").performClick()
        onNodeWithText("0 Punkte · nächster Rang ab 100").assertExists()
        // The default of -1 differs from the expected 0, so the assertion fails if the reset
        // removed the key instead of writing 0.
        assertEquals(0L, prefs().getLong("last_daily_check_millis", -1))
        onNodeWithText("Datenschutz").performClick()
        assertEquals("https://www.privacy-site.example/datenschutz.html", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun onboardingAndInfoDialogsClose() = runComposeUiTest {
        // onboarded = false stores the flag as false, so the welcome dialog appears first.
        showApp(url("/rss"), onboarded = false)
        onNodeWithText("Willkommen").assertExists()
        onNodeWithText("Los geht's").performClick()
        assertTrue(gone("Willkommen"))
        assertTrue(prefs().getBoolean("onboarded_v1", false))
        onNodeWithContentDescription("Info").performClick()
        // The info dialog counts the one stored feed and zero points.
        onNodeWithText("Feeds: 1 · Punkte: 0").assertExists()
        onNodeWithText("OK").performClick()
        assertTrue(gone("Feeds: 1 · Punkte: 0"))
    }

    /**
     * RevenueCat is not configured under test. Settings therefore offers preview prices, and both
     * purchase and restore end with the "nicht eingerichtet" errors. Settings.redeem refuses every
     * gift code.
     */
    @Test
    fun paywallEndsUnpaidAndRefusesGiftCodes() = runComposeUiTest {
        showApp()
        tab("Profil")
        onNodeWithText("Schutzschirm (Premium)").performClick()
        waitForText("Sovereign Annual")
        waitForText("Vorschau-Preise — Live-Abwicklung nach RevenueCat-Einrichtung.")
        onNodeWithText("9,99 € / Monat").assertExists()
        onNodeWithText("Tactical Monthly").performScrollTo().performClick()
        onNodeWithText("VERRIEGELUNG AUFHEBEN").performScrollTo().performClick()
        waitForText("Kauf nicht möglich: Zahlungsdienst nicht eingerichtet.")
        onNodeWithText("Käufe wiederherstellen").performScrollTo().performClick()
        waitForText("Wiederherstellen nicht möglich: Zahlungsdienst nicht eingerichtet.")
        onNodeWithText("Einlösen").performScrollTo().performClick()
        // An empty code is refused with the same message as a wrong code.
        waitForText("Ungültiger Code")
        // The code field is found by its placeholder text "P-XXXXXX".
        onNodeWithText("P-XXXXXX").performScrollTo().performTextInput("P-123456")
        onNodeWithText("Einlösen").performScrollTo().performClick()
        waitForText("Ungültiger Code")
        onNodeWithContentDescription("Schließen").performScrollTo().performClick()
        assertTrue(gone("VERRIEGELUNG AUFHEBEN"))
        // After the paywall closes, the profile tab underneath is still on screen.
        onNodeWithText("Täglicher Bonus").assertExists()
    }
}
