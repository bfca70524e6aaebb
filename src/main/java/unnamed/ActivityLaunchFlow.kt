/*
 * Launches a flow for the activity, passing the settings' enabled or disabled option according to
 * the flag.
 */
package unnamed

import android.app.Activity

suspend fun launchActivityFlow(enabled: Boolean, settings: Settings, activity: Activity) {
    if (enabled) settings.launchFlow(activity, settings.enabledOption)
    else settings.launchFlow(activity, settings.disabledOption)
}
