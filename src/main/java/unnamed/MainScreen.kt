/*
 * Builds the main screen in Compose: a full-size box that crossfades between tab contents chosen
 * by tabIndex, with up to three dialogs drawn on top. All state except the session start belongs
 * to the caller and is passed in as Compose state holders. Reading them here triggers
 * recomposition, and child composables and dialog callbacks that receive them can switch tabs or
 * show and hide dialogs. Each dialog is composed only while its Boolean flag is true.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope

    /**
     * Keeps no state of its own apart from sessionStart; every other property is a reference
     * handed in by the caller and passed on to the composables below.
     */
    class MainScreen(
        val context: Context,
        val tabIndex: MutableIntState,
        val items: SnapshotStateList<FeedItem>,
        val feeds: SnapshotStateList<String>,
        val favorites: SnapshotStateList<FeedItem>,
        val prefs: SharedPreferences,
        val refreshCounter: MutableIntState,
        val scope: CoroutineScope,
        val snackbarState: SnackbarHostState,
        val showAlertState: MutableState<Boolean>,
        val isLoading: State<Boolean>,
        val hasError: State<Boolean>,
        val isRefreshing: State<Boolean>,
        val showRenameDialog: MutableState<Boolean>,
        val showInfoDialog: MutableState<Boolean>,
        val titleState: MutableState<String>,
        val urlState: MutableState<String>,
        val selectedState: MutableState<Int>
    ) {
        /** When this screen was opened; the profile's session time counts from here. */
        val sessionStart = System.currentTimeMillis()

        /**
         * The background is applied before the padding, so the color also fills the inset area
         * around the padded content.
         */
        @Composable
        fun Content(padding: PaddingValues) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(ColorDeep)
                    .padding(padding)
            ) {
                // Crossfade is keyed on the int tab index; during a transition both the old and
                // the new index are composed, and both receive the same shared state.
                Crossfade(targetState = tabIndex.intValue, label = "tabTransition") { index ->
                    TabContent(
                        index = index,
                        items = items,
                        feeds = feeds,
                        favorites = favorites,
                        prefs = prefs,
                        refreshCounter = refreshCounter,
                        scope = scope,
                        snackbarState = snackbarState,
                        showAlertState = showAlertState,
                        isLoading = isLoading,
                        hasError = hasError,
                        isRefreshing = isRefreshing,
                        showRenameDialog = showRenameDialog,
                        sessionStart = sessionStart
                    )
                }

                // Everything remembered or launched in this block lives only while the rename
                // dialog is shown, so reopening it creates a new Settings and loads it again.
                if (showRenameDialog.value) {
                    val settings = remember { Settings() }
                    val state = settings.state.collectAsState()
                    val coroutineScope = rememberCoroutineScope()
                    // The dialog content gets a null activity when the context is not an Activity.
                    val activity = if (context is Activity) context else null
                    // Keyed on Unit, the load runs once per showing of the dialog and is cancelled
                    // if the dialog leaves composition first.
                    LaunchedEffect(Unit) {
                        loadSettings(settings)
                    }
                    // Remembered so the same dismiss callback instance is passed to Dialog on
                    // every recomposition.
                    val function = remember { ToggleStateAction(showRenameDialog, 5) }
                    // With usePlatformDefaultWidth off, the content sets its own width instead of
                    // taking the platform dialog width.
                    Dialog(function, DialogProperties(usePlatformDefaultWidth = false)) {
                        RenameDialogContent(state, showRenameDialog, activity, coroutineScope, settings, prefs)
                    }
                }

                if (showInfoDialog.value) {
                    // The first two positional flags turn off dismissal by back press and by a tap
                    // outside; InfoDialogContent receives showInfoDialog itself.
                    Dialog(SimpleAction(1), DialogProperties(false, false, false)) {
                        InfoDialogContent(prefs, showInfoDialog)
                    }
                }

                // The confirm button and the field editors are handed the same titleState,
                // urlState and selectedState holders, so they share one set of values.
                if (showAlertState.value) {
                    // Remembered inside this branch, so a new dismiss action is created each time
                    // the alert reappears.
                    val function = remember { ToggleStateAction(showAlertState, 6) }
                    AlertDialog(
                        onDismissRequest = function,
                        confirmButton = {
                            ConfirmButton(
                                prefs = prefs,
                                favorites = favorites,
                                titleState = titleState,
                                urlState = urlState,
                                scope = scope,
                                snackbarState = snackbarState,
                                showAlertState = showAlertState,
                                selectedState = selectedState,
                                refreshCounter = refreshCounter,
                                tabIndex = tabIndex
                            )
                        },
                        dismissButton = { DismissButton(showAlertState, 2) },
                        title = ButtonStyles.alertTitle,
                        text = { DialogFields(titleState, urlState, selectedState) },
                        containerColor = ColorBackground,
                        tonalElevation = 4.dp
                    )
                }
            }
        }
    }
