package unnamed

import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope

typealias Colors = ClaimCards

/** The cards' shared colours, rank names and drawing helpers. */
object ClaimCards {
    @JvmField val CARDS: List<FeedItem> = emptyList()

    /** The rank names from the lowest tier up, as ScoreTierFunction names them. */
    @JvmField val RankNames: List<String> = listOf(
        "Beobachter", "Faktenprüfer", "Vertrauenswächter", "Elite-Wächter", "Netz-Guardian",
        "Sicherheitslegat", "Wahrheitsarchitekt", "Unendlicher Hüter ∞"
    )

    val ColorSurface = Color(0xFF161B19)
    val accentMint = Color(0xFF3EE6A8)
    val mutedColor = Color(0xFF8E968F)
    val accentColor = Color(0xFF38B249)
    val bodyTextColor = Color(0xFFF0F5F1)
    val borderColor = Color(0xFF2A302D)
    val linkColor = Color(0xFF7CC4FF)
    val accentColor2 = Color(0xFF12B981)
    val ColorGoldRim = Color(0xFFE8B923)

    @JvmStatic
    fun setBooleanState(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    /** Fills the four corners a, b, c, d with a gradient running from [from] at the top to [to]. */
    @JvmStatic
    fun drawGradientDiamond(scope: DrawScope, from: Color, to: Color, a: Offset, b: Offset, c: Offset, d: Offset) {
        val path = Path().apply { moveTo(a.x, a.y); lineTo(b.x, b.y); lineTo(c.x, c.y); lineTo(d.x, d.y); close() }
        scope.drawPath(path, Brush.verticalGradient(listOf(from, to), startY = minOf(a.y, b.y), endY = maxOf(c.y, d.y)))
    }
}
