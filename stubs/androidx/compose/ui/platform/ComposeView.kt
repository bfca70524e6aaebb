// Stand-in for Android's ComposeView on top of Compose for desktop: an android View that composes
// its content in an ImageComposeScene sized to the view (or the display) and can render it to PNG.
package androidx.compose.ui.platform

import android.content.Context
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.unit.Density
import org.jetbrains.skia.EncodedImageFormat
import java.io.File

val LocalContext = staticCompositionLocalOf<Context> { error("CompositionLocal LocalContext not present") }

class ComposeView(context: Context) : View(context) {
    private var content: (@Composable () -> Unit)? = null
    private var scene: ImageComposeScene? = null

    fun setParentCompositionContext(parent: CompositionContext?) {}

    fun setContent(content: @Composable () -> Unit) {
        this.content = content
        scene?.setContent(wrap(content))
    }

    private fun wrap(content: @Composable () -> Unit): @Composable () -> Unit = {
        CompositionLocalProvider(LocalContext provides context, content = content)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val metrics = resources.displayMetrics
        val w = if (width > 0) width else metrics.widthPixels
        val h = if (height > 0) height else metrics.heightPixels
        scene = ImageComposeScene(w, h, Density(metrics.density)).also { s -> content?.let { s.setContent(wrap(it)) } }
    }

    override fun onDetachedFromWindow() {
        scene?.close()
        scene = null
        super.onDetachedFromWindow()
    }

    /** Runs one frame at [nanoTime] and returns the scene, or null while not attached. */
    fun renderFrame(nanoTime: Long = System.nanoTime()) = scene?.render(nanoTime)

    fun scene(): ImageComposeScene? = scene

    /** Renders the current frame into [file] as PNG. */
    fun writePng(file: File) {
        val image = renderFrame() ?: error("ComposeView is not attached")
        file.parentFile?.mkdirs()
        file.writeBytes(image.encodeToData(EncodedImageFormat.PNG)!!.bytes)
    }
}
