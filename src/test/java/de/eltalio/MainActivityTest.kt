/*
 * Starts MainActivity under Robolectric, renders the Compose view at its content root for several
 * frames, and saves that view as a PNG. The test passes only if the saved image file is clearly
 * not empty.
 */
package de.eltalio

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /** Starts the app and writes its first screen to target/screen.png. */
    @Test
    fun startsAndDrawsTheFeedScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val view = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView
        // Renders five frames at times 0, 100_000_000, 200_000_000, 300_000_000 and 400_000_000,
        // so the snapshot shows the screen after several frames rather than only the first.
        repeat(5) { view.renderFrame(it * 100_000_000L) }
        val file = File("target/screen.png")
        view.writePng(file)
        // File.length gives 0 for a missing file, so the 1000-byte floor catches both a missing
        // file and an image with almost nothing in it.
        assertTrue(file.length() > 1000)
    }
}
