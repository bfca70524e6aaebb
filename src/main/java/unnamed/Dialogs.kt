/*
 * Provides the Compose pieces of the add-source and info dialogs. DialogFields and ConfirmButton
 * share the title, URL and kind states: the fields write them, and the button reads them to store
 * either a feed URL in the "feeds" preference set or a favourite. The button then clears the
 * fields, closes the dialog and shows the result in a snackbar. InfoDialogContent reads its
 * figures from the preferences each time it is composed.
 */
package unnamed

import android.content.SharedPreferences
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.background
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The labels of ComposeButtonLambda's two kinds of button. */
object ComposableLabels {
    private val first: @Composable RowScope.() -> Unit = { Text("Schließen") }
    private val second: @Composable RowScope.() -> Unit = { Text("Abbrechen") }
    @JvmField val FIRST_BUTTON_LABEL: ComposableLambda = first as ComposableLambda
    @JvmField val SECOND_BUTTON_LABEL: ComposableLambda = second as ComposableLambda
}

object ButtonStyles {
    @JvmField val alertTitle: @Composable () -> Unit = { Text("Quelle hinzufügen") }
}

/** A callback that does nothing, for dialogs that only close from their own content. */
class SimpleAction(val kind: Int) : () -> Unit {
    override fun invoke() {}
}

/** The button that closes the dialog of [state]; [kind] picks ComposeButtonLambda's label. */
@Composable
fun DismissButton(state: MutableState<Boolean>, kind: Int) {
    // Builds the button through ComposeButtonLambda and calls it directly with the current
    // composer, so it is emitted at this composable's place.
    ComposeButtonLambda(kind, ToggleStateAction(state, 6)).invoke(currentComposer, 0)
}

/** The add dialog's fields: a title, a URL and whether it is a feed (0) or a favourite link (1). */
@Composable
fun DialogFields(titleState: MutableState<String>, urlState: MutableState<String>, selectedState: MutableState<Int>) {
    Column {
        // Each field writes every edit straight back to its state, so ConfirmButton reads the
        // current text.
        OutlinedTextField(titleState.value, { titleState.value = it }, label = { Text("Titel") }, singleLine = true)
        OutlinedTextField(urlState.value, { urlState.value = it }, label = { Text("URL") }, singleLine = true)
        listOf("Feed", "Favorit").forEachIndexed { i, label ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The index stored here is the kind that ConfirmButton checks: 0 saves a feed,
                // anything else saves a favourite.
                RadioButton(selected = selectedState.value == i, onClick = { selectedState.value = i })
                Text(label)
            }
        }
    }
}

/**
 * Saves the URL: as a feed under its title, then refreshes the feed tab, or as a favourite. A URL
 * that is not http(s) is refused.
 */
@Composable
fun ConfirmButton(
    prefs: SharedPreferences, favorites: SnapshotStateList<FeedItem>, titleState: MutableState<String>,
    urlState: MutableState<String>, scope: CoroutineScope, snackbarState: SnackbarHostState,
    showAlertState: MutableState<Boolean>, selectedState: MutableState<Int>, refreshCounter: MutableIntState,
    tabIndex: MutableIntState,
) {
    TextButton(onClick = {
        val url = urlState.value.trim()
        val title = titleState.value.trim().ifBlank { url }
        val message = if (!url.startsWith("http://") && !url.startsWith("https://")) {
            "Ungültige URL"
        } else if (selectedState.value == 0) {
            // Adding to the set with + builds a new set rather than changing the one the
            // preferences returned, and a URL that is already saved remains a single entry.
            val feeds = prefs.getStringSet("feeds", emptySet())!! + url
            // The title is stored under a key built from the URL, so each feed keeps its own
            // title.
            prefs.edit().putStringSet("feeds", feeds).putString("feed_title_$url", title).apply()
            // Bumping the counter makes FillUI's LaunchedEffect reload all the feeds.
            refreshCounter.intValue++
            ScoreTierFunction(tabIndex, 3).invoke()
            "Feed gespeichert: $title"
        } else {
            // The FeedItem gets its id from the URL, so saving the same link again produces an
            // item with the same id.
            favorites.add(FeedItem(title, "", url))
            FeedScreen.saveFavorites(prefs, favorites)
            ScoreTierFunction(tabIndex, 4).invoke()
            "Favorit gespeichert: $title"
        }
        if (message != "Ungültige URL") {
            // When the URL is refused, the dialog and the typed text stay so they can be
            // corrected; the snackbar is shown in every case.
            ClaimCards.setBooleanState(showAlertState, false)
            titleState.value = ""
            urlState.value = ""
        }
        scope.launch { ShowSnackbarAction(snackbarState, message) }
    }) { Text("Speichern") }
}

@Composable
fun InfoDialogContent(prefs: SharedPreferences, showInfoDialog: MutableState<Boolean>) {
    // The feed and point counts are read at composition and are not observed, so they change only
    // when this content is composed again.
    Column(Modifier.background(ColorBackground).padding(20.dp)) {
        Text("Feeds lesen, Meldungen prüfen, Punkte sammeln.", color = ClaimCards.bodyTextColor)
        Text("Feeds: ${prefs.getStringSet("feeds", emptySet())!!.size} · Punkte: ${prefs.getInt("points", 0)}",
            color = ClaimCards.mutedColor)
        TextButton(onClick = { showInfoDialog.value = false }) { Text("OK") }
    }
}
