/*
 * Contains helpers for drawing a window edge to edge. InsetsConfig chooses a system bar colour for
 * light or dark mode. EdgeToEdgeBase applies the bar colours and layout flags, and each subclass
 * first calls its parent and then adds what its API level offers. The ViewTree objects store the
 * lifecycle, view model and saved state owners as view tags, so they can be read back from a view.
 */
package unnamed

import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowInsetsController
import android.view.WindowManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner

object StringUtils {
    @JvmStatic
    fun isEmptyOrBlank(value: CharSequence?): Boolean = value == null || value.isBlank()
}

object DarkModeDefaults {
    /** True when the resources' configuration is in night mode. */
    @JvmField
    val detectDarkMode: (Resources) -> Boolean = { resources ->
        (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }
}

object InsetDefaults {
    /**
     * The light scrim is white at alpha 0xe6 (230 of 255), and the dark scrim is near-black at
     * alpha 0x80 (128 of 255).
     */
    @JvmField val lightScrim = Color.argb(0xe6, 0xFF, 0xFF, 0xFF)
    @JvmField val darkScrim = Color.argb(0x80, 0x1b, 0x1b, 0x1b)
}

/** The colour of one system bar in light and in dark mode. */
class InsetsConfig(val lightScrim: Int, val darkScrim: Int, val detectDarkMode: (Resources) -> Boolean) {
    fun scrim(isDark: Boolean) = if (isDark) darkScrim else lightScrim
}

object LayoutParamsHolder {
    @JvmField
    val defaultParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
}

/** Draws the window behind the system bars and colours the bars by their style. */
open class EdgeToEdgeBase {
    @Suppress("DEPRECATION")
    open fun setUp(statusBarStyle: InsetsConfig, navigationBarStyle: InsetsConfig, window: Window, view: View,
                   statusBarIsDark: Boolean, navigationBarIsDark: Boolean) {
        // The colours are picked per bar, so the status and navigation bars can use different
        // modes.
        window.statusBarColor = statusBarStyle.scrim(statusBarIsDark)
        window.navigationBarColor = navigationBarStyle.scrim(navigationBarIsDark)
        // These flags let content lay out behind the status and navigation bars, while the
        // reported insets stay stable.
        view.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
    }

    open fun adjustWindow(window: Window) {}
}

open class EdgeToEdgeApi28 : EdgeToEdgeBase() {
    override fun adjustWindow(window: Window) {
        // Lets the window extend into a display cutout on the short edges of the screen.
        window.attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
    }
}

open class EdgeToEdgeApi29 : EdgeToEdgeApi28() {
    override fun setUp(statusBarStyle: InsetsConfig, navigationBarStyle: InsetsConfig, window: Window, view: View,
                       statusBarIsDark: Boolean, navigationBarIsDark: Boolean) {
        super.setUp(statusBarStyle, navigationBarStyle, window, view, statusBarIsDark, navigationBarIsDark)
        // The system adds no contrast scrim behind the status bar but does add one behind the
        // navigation bar.
        window.isStatusBarContrastEnforced = false
        window.isNavigationBarContrastEnforced = true
    }
}

open class EdgeToEdgeApi30 : EdgeToEdgeApi29() {
    override fun setUp(statusBarStyle: InsetsConfig, navigationBarStyle: InsetsConfig, window: Window, view: View,
                       statusBarIsDark: Boolean, navigationBarIsDark: Boolean) {
        super.setUp(statusBarStyle, navigationBarStyle, window, view, statusBarIsDark, navigationBarIsDark)
        // This tells the window not to fit itself inside the system bars.
        window.setDecorFitsSystemWindows(false)
        val light = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
        val lightNav = WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
        // The mask covers both bits, so each call sets or clears both; for example, a dark status
        // bar with a light navigation bar sets only APPEARANCE_LIGHT_NAVIGATION_BARS. Nothing
        // happens if the window has no insets controller.
        window.insetsController?.setSystemBarsAppearance(
            (if (statusBarIsDark) 0 else light) or (if (navigationBarIsDark) 0 else lightNav), light or lightNav)
    }
}

/** The view tree's lifecycle owner, kept as a view tag. */
object ViewTreeLifecycle {
    /**
     * ORing in 0x7e000000 makes the key's top byte at least 0x7e, because View.setTag(int, Object)
     * rejects keys whose top byte is below 2; getOwner returns null when the tag is missing or has
     * another type.
     */
    private val KEY = "view_tree_lifecycle_owner".hashCode() or 0x7e000000

    @JvmStatic fun getOwner(view: View): LifecycleOwner? = view.getTag(KEY) as? LifecycleOwner
    @JvmStatic fun setOwner(view: View, owner: LifecycleOwner) = view.setTag(KEY, owner)
}

object ViewTreeViewModelStore {
    private val KEY = "view_tree_view_model_store_owner".hashCode() or 0x7e000000
    @JvmStatic fun getOwner(view: View): ViewModelStoreOwner? = view.getTag(KEY) as? ViewModelStoreOwner
    @JvmStatic fun setOwner(view: View, owner: ViewModelStoreOwner) = view.setTag(KEY, owner)
}

object ViewTreeSavedState {
    private val KEY = "view_tree_saved_state_registry_owner".hashCode() or 0x7e000000
    @JvmStatic fun getOwner(view: View): SavedStateRegistryOwner? = view.getTag(KEY) as? SavedStateRegistryOwner
    @JvmStatic fun setOwner(view: View, owner: SavedStateRegistryOwner) = view.setTag(KEY, owner)
}
