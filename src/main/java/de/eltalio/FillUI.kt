/*
 * Builds the app's top-level Compose screen and the state objects that MainScreen shares with it.
 * Whenever the refresh counter changes, it reloads the items of the feed URLs saved in the "feeds"
 * preferences. Fetching runs on the IO dispatcher, and duplicate or quarantined items are dropped
 * before the shared item list is replaced. MainScreen's content is drawn inside a themed scaffold
 * with a title bar, an add button and a tab bar. A welcome dialog is shown if the "onboarded_v1"
 * preference was false or absent when the screen was first composed.
 */
package de.eltalio

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ClaimCards
import unnamed.ColorBackground
import unnamed.FeedItem
import unnamed.FeedScreen
import unnamed.FetchFeedItems
import unnamed.MainScreen
import unnamed.RestoreCallback
import unnamed.ScoreTierFunction

/**
 * The title bar shows tabLabels[tabIndex], so tabIndex must stay within 0 to 3.
 */
private val tabLabels = listOf("Feed", "Favoriten", "Quarantäne", "Profil")

/**
 * The app's screen: creates MainScreen's state, loads the saved feeds whenever the refresh counter
 * changes, and draws MainScreen inside a scaffold with a snackbar host and a tab bar.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FillUI() {
    val context = LocalContext.current
    // Remembered so that every recomposition reads and writes the same preferences object.
    val prefs = remember { context.getSharedPreferences("feeds", Context.MODE_PRIVATE) }
    val tabIndex = remember { mutableIntStateOf(0) }
    val items = remember { mutableStateListOf<FeedItem>() }
    val feeds = remember { mutableStateListOf<String>() }
    // Filled once from the saved favourites; after that, only changes made through this state list
    // are reflected.
    val favorites = remember { FeedScreen.loadFavorites(prefs).let { mutableStateListOf(*it.toTypedArray()) } }
    val refreshCounter = remember { mutableIntStateOf(0) }
    val scope = rememberCoroutineScope()
    val snackbarState = remember { SnackbarHostState() }
    val showAlert = remember { mutableStateOf(false) }
    val isLoading = remember { mutableStateOf(false) }
    val hasError = remember { mutableStateOf(false) }
    val isRefreshing = remember { mutableStateOf(false) }
    val showPaywall = remember { mutableStateOf(false) }
    val showInfo = remember { mutableStateOf(false) }
    val showOnboarding = remember { mutableStateOf(!prefs.getBoolean("onboarded_v1", false)) }
    // Built once with the same state holders the scaffold uses, so a change made in either place
    // shows in both; the last three fresh states are held only by MainScreen.
    val screen = remember {
        MainScreen(context, tabIndex, items, feeds, favorites, prefs, refreshCounter, scope, snackbarState, showAlert,
            isLoading, hasError, isRefreshing, showPaywall, showInfo, mutableStateOf(""), mutableStateOf(""), mutableStateOf(0))
    }

    // Keyed on the counter: each increment, from the refresh button or from saving a feed in
    // ConfirmButton, cancels any load still running and starts a new one.
    LaunchedEffect(refreshCounter.intValue) {
        feeds.clear()
        // The stored set has no order, so it is sorted to keep the feed order the same on every
        // load; the default empty set makes the !! hold when nothing is saved yet.
        feeds.addAll(prefs.getStringSet("feeds", emptySet())!!.sorted())
        // With no feeds, the old items stay and no loading flag is set.
        if (feeds.isEmpty()) return@LaunchedEffect
        // A first load shows the spinner, later ones the refresh bar over the old items.
        if (items.isEmpty()) isLoading.value = true else isRefreshing.value = true
        // The URLs are copied to a plain list before switching threads, and the feeds are fetched
        // one after another.
        val loaded = withContext(Dispatchers.IO) { feeds.toList().map { FetchFeedItems(it) } }
        // An error is flagged only when every feed returned nothing; for example, with three feeds
        // of which one yields items, the flag is false.
        hasError.value = loaded.all { it.isEmpty() }
        // Ids from both quarantine stores are joined into one set that the filter below checks
        // against.
        val quarantined = FeedScreen.loadQuarantinedIds(prefs) + FeedScreen.loadQuarantinedItems(prefs).map { it.id }
        items.clear()
        // The same link seen in two feeds gets the same id from FeedItem's constructor, so
        // distinctBy keeps only the first copy, in sorted feed order.
        items.addAll(loaded.flatten().distinctBy { it.id }.filter { it.id !in quarantined })
        // Both flags are cleared, since either one may have been set above.
        isLoading.value = false
        isRefreshing.value = false
    }

    MaterialTheme(colorScheme = darkColorScheme(primary = ClaimCards.accentColor, surface = ColorBackground)) {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(tabLabels[tabIndex.intValue]) },
                    actions = {
                        IconButton(onClick = { refreshCounter.intValue++ }) { Icon(Icons.Filled.Refresh, "Aktualisieren") }
                        IconButton(onClick = { showInfo.value = true }) { Icon(Icons.Filled.Info, "Info") }
                    },
                    colors = TopAppBarDefaults.topAppBarColors(containerColor = ColorBackground)
                )
            },
            snackbarHost = { SnackbarHost(snackbarState) },
            floatingActionButton = {
                FloatingActionButton(onClick = { showAlert.value = true }) { Icon(Icons.Filled.Add, "Quelle hinzufügen") }
            },
            bottomBar = {
                NavigationBar(containerColor = ColorBackground) {
                    // Adds one bar item per label, and the item whose index equals tabIndex is
                    // shown as selected.
                    tabLabels.forEachIndexed { i, label ->
                        NavigationBarItem(
                            selected = tabIndex.intValue == i,
                            onClick = { ScoreTierFunction(tabIndex, 3 + i).invoke() },
                            icon = {},
                            label = { Text(label) }
                        )
                    }
                }
            }
        ) { padding -> screen.Content(padding) }

        // The empty onDismissRequest means that back presses and taps outside the dialog leave it
        // open; only the confirm button acts on it.
        if (showOnboarding.value) {
            AlertDialog(
                onDismissRequest = {},
                confirmButton = { TextButton(onClick = RestoreCallback(3, prefs, showOnboarding) as () -> Unit) { Text("Los geht's") } },
                title = { Text("Willkommen") },
                text = { Text("Füge über + einen RSS- oder Atom-Feed hinzu. Verdächtige Meldungen kommen in die Quarantäne.") }
            )
        }
    }
}
