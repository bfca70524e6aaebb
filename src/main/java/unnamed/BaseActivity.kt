/*
 * Gives a plain Activity its own lifecycle, view model store and saved state registry, so it can
 * serve as the owner that Compose looks up from the view tree. The overridden callbacks forward
 * the platform's create, resume, pause and destroy steps to the lifecycle registry as matching
 * events.
 */
package unnamed

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner

/**
 * The activity base that owns the lifecycle, view model store and saved state that the view tree
 * hands to its Compose content.
 */
open class BaseActivity : Activity(), LifecycleOwner, ViewModelStoreOwner, SavedStateRegistryOwner {
    /**
     * createUnsafe builds a registry that skips the main-thread checks of the usual constructor.
     */
    private val lifecycleRegistry = LifecycleRegistry.createUnsafe(this)
    private val savedStateController = SavedStateRegistryController.create(this)
    override val lifecycle: Lifecycle get() = lifecycleRegistry
    override val viewModelStore = ViewModelStore()
    override val savedStateRegistry: SavedStateRegistry get() = savedStateController.savedStateRegistry

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the ON_CREATE event is sent, while the lifecycle is still in its initial
        // state.
        savedStateController.performRestore(null)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    override fun onResume() {
        super.onResume()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onPause() {
        // On the way down, observers get the event before the platform callback runs; on the way
        // up, onCreate and onResume send it after.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        super.onPause()
    }

    override fun onDestroy() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        // View models are cleared after observers have seen ON_DESTROY.
        viewModelStore.clear()
        super.onDestroy()
    }
}
