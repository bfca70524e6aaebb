/*
 * Sets up the single screen. It configures RevenueCat purchases when a key is set, switches the
 * window to edge-to-edge drawing with an implementation picked by Android version, and then
 * installs a Compose tree that renders FillUI. The view-tree owners are attached to the decor view
 * before the new ComposeView is passed to setContentView, so the composition finds them when it
 * attaches.
 */
package de.eltalio

import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import unnamed.BaseActivity
import unnamed.DarkModeDefaults
import unnamed.EdgeToEdgeApi28
import unnamed.EdgeToEdgeApi29
import unnamed.EdgeToEdgeApi30
import unnamed.EdgeToEdgeBase
import unnamed.InsetDefaults
import unnamed.InsetsConfig
import unnamed.LayoutParamsHolder
import unnamed.StringUtils
import unnamed.ViewTreeLifecycle
import unnamed.ViewTreeSavedState
import unnamed.ViewTreeViewModelStore

class MainActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // RevenueCat is only configured when an API key is set
        if (!StringUtils.isEmptyOrBlank("") && !Purchases.isConfigured) {
            Purchases.configure(
                PurchasesConfiguration.Builder(this, "").build()
            )

        }

        // Edge-to-edge: draw the content behind the system bars
        val detectDarkMode = DarkModeDefaults.detectDarkMode
        // Both styles share one dark-mode detector. The status bar gets 0 for both of its scrim
        // values, while the navigation bar gets the light and dark scrims from InsetDefaults.
        val statusBarStyle = InsetsConfig(0, 0, detectDarkMode)
        val navigationBarStyle = InsetsConfig(InsetDefaults.lightScrim, InsetDefaults.darkScrim, detectDarkMode)
        val decorView = window.decorView
        // The detector is called with the decor view's Resources and its result is cast to
        // Boolean, so a non-Boolean result throws ClassCastException. Both flags are computed the
        // same way.
        val statusBarIsDark = detectDarkMode.invoke(decorView.resources) as Boolean
        val navigationBarIsDark = detectDarkMode.invoke(decorView.resources) as Boolean
        val sdk = Build.VERSION.SDK_INT
        // Picks the newest matching implementation: for example SDK 29 gets EdgeToEdgeApi29, and
        // anything below 28 falls back to EdgeToEdgeBase.
        val edgeToEdge: EdgeToEdgeBase = when {
            sdk >= 30 -> EdgeToEdgeApi30()
            sdk >= 29 -> EdgeToEdgeApi29()
            sdk >= 28 -> EdgeToEdgeApi28()
            else -> EdgeToEdgeBase()
        }
        edgeToEdge.setUp(statusBarStyle, navigationBarStyle, window, decorView, statusBarIsDark, navigationBarIsDark)
        edgeToEdge.adjustWindow(window)

        // Reuse an existing ComposeView if the content view already holds one
        val content: @Composable () -> Unit = {
            FillUI()
        }
        // This is null when the content frame is missing or empty, or when its first child is not
        // a ComposeView; in those cases control goes to the else branch.
        val existingComposeView =
            window.decorView.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0) as? ComposeView
        if (existingComposeView != null) {
            existingComposeView.setParentCompositionContext(null)
            existingComposeView.setContent(content)
        } else {
            val composeView = ComposeView(this)
            composeView.setParentCompositionContext(null)
            composeView.setContent(content)
            val windowDecorView = window.decorView
            // Each owner is set only when none exists yet, so owners already attached to the decor
            // view are kept.
            if (ViewTreeLifecycle.getOwner(windowDecorView) == null) {
                ViewTreeLifecycle.setOwner(windowDecorView, this)
            }
            if (ViewTreeViewModelStore.getOwner(windowDecorView) == null) {
                ViewTreeViewModelStore.setOwner(windowDecorView, this)
            }
            if (ViewTreeSavedState.getOwner(windowDecorView) == null) {
                ViewTreeSavedState.setOwner(windowDecorView, this)
            }
            setContentView(composeView, LayoutParamsHolder.defaultParams)
        }
    }
}
