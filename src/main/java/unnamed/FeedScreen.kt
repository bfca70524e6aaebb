/*
 * Shows the feed screen's four tabs in Compose and keeps points, favourites and quarantined items
 * in SharedPreferences. TabContent picks a tab body by index. Feed and favourite cards open links,
 * toggle favourites and move items into quarantine through FeedScreen, whose helpers write each
 * change to preferences straight away with apply(). Quarantined items with ids 1 to 999 are stored
 * only as ids, others whole as "§"-separated lines, and favourites add the url as a seventh field.
 * ProfileTab derives rank, progress and times from the points state and preferences, and can wipe
 * points and quarantine.
 */
package unnamed

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.text.Html
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

val ColorDeep = Color(0xFF0A0D0B)
/**
 * Background of every ItemCard; it is applied after the outer padding, so the margin around a card
 * stays uncoloured.
 */
val ColorBackground = Color(0xFF161B19)

/** Tells whether an item has the id of [item]. */
class ItemLambda(val item: FeedItem, val kind: Int) : (Any?) -> Boolean {
    // The cast is unchecked, so an argument that is not a FeedItem throws ClassCastException. Only
    // ids are compared, so a different item with the same id also matches.
    override fun invoke(other: Any?): Boolean = (other as FeedItem).id == item.id
}

/** Adapts a Boolean function to a java.util.function.Predicate. */
class PredicateAdapter(val test: (Any?) -> Boolean, val kind: Int) : java.util.function.Predicate<Any?> {
    /**
     * Delegates straight to the wrapped function, so null and cast handling are whatever that
     * function does.
     */
    override fun test(value: Any?): Boolean = test.invoke(value)
}

/**
 * Html.fromHtml leaves U+FFFC where an image was, and clean turns it into a space before
 * collapsing whitespace runs, so "a<img src=x>b" becomes "a b".
 */
object FeedParser {
    /** Turns a summary's HTML into plain text with single spaces. */
    @JvmStatic
    fun clean(text: String): String =
        Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY).toString().replace('\uFFFC', ' ').replace(Regex("\\s+"), " ").trim()
}

/** Points, quarantine and feedback, kept in the app's preferences. */
object FeedScreen {
    @JvmField val itemList: List<FeedItem> = ClaimCards.CARDS
    /**
     * One writer serves both save functions; its result is cast to String, so it must return one
     * for every item passed in.
     */
    private val itemWriter = LogoDrawer(0)

    @JvmStatic
    fun setPoints(prefs: SharedPreferences, points: MutableIntState, value: Int) {
        // The Compose state changes first so the screen updates at once; apply() then writes the
        // preference in the background.
        points.intValue = value
        prefs.edit().putInt("points", value).apply()
    }

    @JvmStatic
    fun showFeedback(scope: CoroutineScope, snackbarState: SnackbarHostState, message: String) {
        // Runs ShowSnackbarAction in a new coroutine of scope, so the caller returns without
        // waiting for the snackbar.
        scope.launch { ShowSnackbarAction(snackbarState, message) }
    }

    /**
     * Entries that are not integers are dropped by toIntOrNull, so a stored set {"5", "x"} loads
     * as {5}; the !! holds because a non-null default is passed.
     */
    @JvmStatic
    fun loadQuarantinedIds(prefs: SharedPreferences): Set<Int> =
        prefs.getStringSet("quarantine_ids", emptySet())!!.mapNotNull { it.toIntOrNull() }.toSet()

    @JvmStatic
    fun saveQuarantinedIds(prefs: SharedPreferences, ids: Set<*>) {
        // Each element is stored by toString(), so only elements whose string is an integer load
        // back through loadQuarantinedIds.
        prefs.edit().putStringSet("quarantine_ids", ids.map { it.toString() }.toSet()).apply()
    }

    /** Items are stored one per line in LogoDrawer's "§" form. */
    @JvmStatic
    fun loadQuarantinedItems(prefs: SharedPreferences): List<FeedItem> =
        prefs.getString("quarantine_items", "")!!.lines().mapNotNull { line ->
            val f = line.split('§')
            // Lines with fewer than six fields are skipped, including the single empty line that
            // an empty preference gives. An unknown tier name falls back to Tier.LUPE, the url is
            // left empty, and a non-numeric first field throws NumberFormatException.
            if (f.size < 6) null
            else FeedItem(f[0].toInt(), f[1], f[2], f[3], f[4], Tier.entries.firstOrNull { it.name == f[5] } ?: Tier.LUPE, "")
        }

    @JvmStatic
    fun saveQuarantinedItems(prefs: SharedPreferences, items: List<*>) {
        // Overwrites the whole stored list each time; quarantine() passes the loaded list plus the
        // new item.
        prefs.edit().putString("quarantine_items", items.joinToString("\n") { itemWriter.invoke(it) as String }).apply()
    }

    @JvmStatic
    fun saveFavorites(prefs: SharedPreferences, favorites: List<FeedItem>) {
        // Each line is the writer's form plus "§" and the url, which gives the seventh field that
        // loadFavorites requires.
        prefs.edit().putString("favorites", favorites.joinToString("\n") { itemWriter.invoke(it) as String + "§" + it.url }).apply()
    }

    fun loadFavorites(prefs: SharedPreferences): List<FeedItem> =
        prefs.getString("favorites", "")!!.lines().mapNotNull { line ->
            val f = line.split('§')
            // Seven fields are needed, so a line without the url field is skipped; f[6] becomes
            // the url.
            if (f.size < 7) null
            else FeedItem(f[0].toInt(), f[1], f[2], f[3], f[4], Tier.entries.firstOrNull { it.name == f[5] } ?: Tier.LUPE, f[6])
        }

    /** Moves an item out of the feed into the quarantine. */
    fun quarantine(prefs: SharedPreferences, item: FeedItem, feed: MutableList<FeedItem>, quarantined: MutableList<FeedItem>) {
        // Removes by id, so every feed entry with that id goes, not only this instance.
        feed.removeIf { it.id == item.id }
        quarantined.add(item)
        // Id 42 adds "42" to quarantine_ids, while id 1500 appends a full line to
        // quarantine_items. TabContent restores its quarantine list from quarantine_items only.
        if (item.id in 1..999) saveQuarantinedIds(prefs, loadQuarantinedIds(prefs) + item.id)
        else saveQuarantinedItems(prefs, loadQuarantinedItems(prefs) + item)
    }
}

@Composable
private fun ItemCard(item: FeedItem, onTap: () -> Unit, onLongPress: () -> Unit, actions: @Composable () -> Unit) {
    Column(
        Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 6.dp).background(ColorBackground)
            .pointerInput(item.id) { TapGestureContinuation(onLongPress, onTap).invoke(this) }.padding(12.dp)
    ) {
        Text(item.title, color = ClaimCards.bodyTextColor, fontSize = 16.sp)
        // A blank excerpt or source hides its line instead of leaving an empty gap.
        if (item.excerpt.isNotBlank()) Text(item.excerpt, color = ClaimCards.mutedColor, fontSize = 13.sp, maxLines = 3)
        if (item.source.isNotBlank()) Text(item.source, color = ClaimCards.linkColor, fontSize = 12.sp)
        Row(horizontalArrangement = Arrangement.End, modifier = Modifier.fillMaxWidth()) { actions() }
    }
}

@Composable
private fun Message(text: String) {
    Text(text, color = ClaimCards.mutedColor, modifier = Modifier.padding(24.dp))
}

/** Draws tab [index]: 0 feed, 1 favourites, 2 quarantine, 3 profile. */
@Composable
fun TabContent(
    index: Int,
    items: SnapshotStateList<FeedItem>,
    feeds: SnapshotStateList<String>,
    favorites: SnapshotStateList<FeedItem>,
    prefs: SharedPreferences,
    refreshCounter: MutableIntState,
    scope: CoroutineScope,
    snackbarState: SnackbarHostState,
    showAlertState: MutableState<Boolean>,
    isLoading: State<Boolean>,
    hasError: State<Boolean>,
    isRefreshing: State<Boolean>,
    showRenameDialog: MutableState<Boolean>,
    sessionStart: Long,
) {
    val context = LocalContext.current
    // These states are remembered above the when, so they survive switching tabs. They are read
    // from preferences only when TabContent enters composition.
    val points = remember { mutableIntStateOf(prefs.getInt("points", 0)) }
    val quarantined = remember { FeedScreen.loadQuarantinedItems(prefs).toMutableStateList() }
    // Starts empty each time TabContent enters composition, and is only handed to
    // ReturnToFeedAction.
    val rumours = remember { SnapshotStateList<FeedItem>() }
    val open: (FeedItem) -> Unit = { item ->
        if (item.url.isNotBlank()) runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(item.url))) }
    }
    val toggleFavorite: (FeedItem) -> Unit = { item ->
        if (favorites.removeIf { it.id == item.id }) FeedScreen.showFeedback(scope, snackbarState, "Aus Favoriten entfernt")
        else { favorites.add(item); FeedScreen.showFeedback(scope, snackbarState, "Zu Favoriten hinzugefügt") }
        FeedScreen.saveFavorites(prefs, favorites)
    }
    // Any index other than 0, 1 or 2 shows the profile.
    when (index) {
        0 -> Column(Modifier.fillMaxSize()) {
            // The refresh bar sits above whichever of the states below is shown.
            if (isRefreshing.value) LinearProgressIndicator(Modifier.fillMaxWidth())
            // Checks run in order, and loading and error take over only when there are no items. A
            // failed refresh that still has items shows the list, and an error with no feeds still
            // shows the error.
            when {
                isLoading.value && items.isEmpty() -> Box(Modifier.fillMaxSize(), Alignment.Center) { CircularProgressIndicator() }
                hasError.value && items.isEmpty() -> Column(Modifier.padding(24.dp)) {
                    Text("Feeds konnten nicht geladen werden.", color = Color(0xFFE57373))
                    // Retry only increments refreshCounter; the reload is left to whatever
                    // observes it.
                    Button(onClick = { refreshCounter.intValue++ }) { Text("Erneut laden") }
                }
                feeds.isEmpty() -> Column(Modifier.padding(24.dp)) {
                    Message("Noch keine Feeds.")
                    Button(onClick = { showAlertState.value = true }) { Text("Feed hinzufügen") }
                }
                items.isEmpty() -> Message("Keine Einträge.")
                else -> LazyColumn(Modifier.fillMaxSize()) {
                    // A snapshot copy is listed with ids as LazyColumn keys, so ids must be unique
                    // within the list or LazyColumn throws.
                    items(items.toList(), key = { it.id }) { item ->
                        ItemCard(item, { open(item) }, { toggleFavorite(item) }) {
                            TextButton(onClick = { toggleFavorite(item) }) {
                                Text(if (favorites.any { it.id == item.id }) "★ Favorit" else "☆ Merken")
                            }
                            // Removing from items, a SnapshotStateList, makes the list recompose
                            // without the card.
                            TextButton(onClick = { FeedScreen.quarantine(prefs, item, items, quarantined) }) { Text("Quarantäne") }
                        }
                    }
                }
            }
        }
        1 -> if (favorites.isEmpty()) Message("Noch keine Favoriten.") else LazyColumn(Modifier.fillMaxSize()) {
            items(favorites.toList(), key = { it.id }) { item ->
                ItemCard(item, { open(item) }, { toggleFavorite(item) }) {
                    TextButton(onClick = { toggleFavorite(item) }) { Text("Entfernen") }
                }
            }
        }
        2 -> if (quarantined.isEmpty()) Message("Die Quarantäne ist leer.") else LazyColumn(Modifier.fillMaxSize()) {
            items(quarantined.toList(), key = { it.id }) { item ->
                ItemCard(item, { open(item) }, {}) {
                    TextButton(onClick = {
                        ReturnToFeedAction(quarantined, items, rumours, prefs, points, scope, snackbarState).invoke(item)
                    }) { Text("Zurück in den Feed") }
                }
            }
        }
        else -> ProfileTab(prefs, points, items, quarantined, showRenameDialog, sessionStart)
    }
}

/**
 * TabContent passes its showRenameDialog in as showPaywall.
 */
@Composable
private fun ProfileTab(
    prefs: SharedPreferences, points: MutableIntState, items: SnapshotStateList<FeedItem>,
    quarantined: SnapshotStateList<FeedItem>, showPaywall: MutableState<Boolean>, sessionStart: Long,
) {
    val context = LocalContext.current
    val showSettings = remember { mutableStateOf(false) }
    val installMillis = remember {
        // Zero or a negative stored value counts as missing. The first call stores the current
        // time, so later sessions measure from that first launch.
        prefs.getLong("install_millis", 0L).takeIf { it > 0 }
            ?: System.currentTimeMillis().also { prefs.edit().putLong("install_millis", it).apply() }
    }
    val now = remember { mutableStateOf(System.currentTimeMillis()) }
    // The key is the remembered state object, so the effect starts once and is cancelled when
    // ProfileTab leaves composition.
    LaunchedEffect(now) { ClockTicker(now) }
    // The three modes' results are cast to String, Int and Int, so each mode must return that
    // type.
    val tierName = ScoreTierFunction(points, 0).invoke() as String
    val next = ScoreTierFunction(points, 1).invoke() as Int
    val low = ScoreTierFunction(points, 2).invoke() as Int
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(20.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.size(64.dp)) {
                Canvas(Modifier.size(64.dp)) { LogoDrawer(7).invoke(this) }
                Canvas(Modifier.size(64.dp).graphicsLayer { LogoDrawer(6).invoke(this) }) { LogoDrawer(1).invoke(this) }
            }
            Spacer(Modifier.size(12.dp))
            Column {
                Text(tierName, color = ClaimCards.accentColor, fontSize = 20.sp)
                Text("${points.intValue} Punkte · nächster Rang ab $next", color = ClaimCards.bodyTextColor)
            }
        }
        LinearProgressIndicator(
            progress = { ((points.intValue - low).toFloat() / (next - low)).coerceIn(0f, 1f) },
            modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp)
        )
        // Gets the milliseconds since this session started and since install, both measured from
        // the ticking now value.
        SessionStatsContent(now.value - sessionStart, now.value - installMillis, prefs).invoke()
        Spacer(Modifier.height(12.dp))
        Button(onClick = RestoreCallback(1, prefs, points) as () -> Unit) { Text("Täglicher Bonus") }
        Button(onClick = ToggleStateAction(showPaywall, 8)) { Text("Schutzschirm (Premium)") }
        TextButton(onClick = ToggleStateAction(showSettings, 2)) { Text("Fortschritt zurücksetzen") }
        TextButton(onClick = RestoreCallback(4, this, context) as () -> Unit) { Text("Datenschutz") }
    }
    if (showSettings.value) {
        // Clears the points, the on-screen quarantine and both quarantine keys, and sets
        // last_daily_check_millis to 0. Favourites stay, and quarantined items are not put back
        // into items.
        val reset: () -> Unit = {
            FeedScreen.setPoints(prefs, points, 0)
            quarantined.clear()
            prefs.edit().remove("quarantine_ids").remove("quarantine_items").putLong("last_daily_check_millis", 0L).apply()
        }
        AlertDialog(
            onDismissRequest = ToggleStateAction(showSettings, 3),
            confirmButton = { TextButton(onClick = RestoreCallback(0, reset, showSettings) as () -> Unit) { Text("Zurücksetzen") } },
            dismissButton = { TextButton(onClick = ToggleStateAction(showSettings, 3)) { Text("Abbrechen") } },
            text = { Text("Punkte und Quarantäne löschen?") }
        )
    }
}
