/*
 * Shows a snackbar with the message after dismissing any snackbar already showing.
 */
package unnamed

import androidx.compose.material3.SnackbarHostState

    suspend fun ShowSnackbarAction(snackbarState: SnackbarHostState, message: String) {
        // Without this dismiss, the new message would wait until the current snackbar had
        // finished.
        snackbarState.currentSnackbarData?.dismiss()
        snackbarState.showSnackbar(message)
    }
