/*
 * Packs several unrelated lambda bodies into one callable, chosen by the constructor's kind. Kind
 * 0 turns a feed item into a §-joined string, kinds 3 to 5 return an item's id, and kind 6 sets a
 * layer's alpha. Kinds 1, 2 and every other value draw rings or a logo into a draw scope; these
 * branches return Unit.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

/**
 * Lambda bodies selected by [kind]: item serialization, ring and logo drawing, id selectors and a layer alpha.
 */
class LogoDrawer(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // Tier is matched by ordinal, so ordinals 0 to 2 give GOLD, SILVER and BRONZE and any
            // later ordinal gives LUPE; fields follow the fixed order id, title, excerpt, source,
            // ago, tier.
            0 -> { val r = p1 as FeedItem; val t = when(r.tier.ordinal){0->"GOLD"; 1->"SILVER"; 2->"BRONZE"; else->"LUPE"}; return "${r.id}§${r.title}§${r.excerpt}§${r.source}§${r.ago}§$t" }
            // Six rings step inward from the half-width with thinner strokes and lower alpha; on a
            // 100-wide scope radii run from 49.5 down to 32.
            1 -> { val s = p1 as DrawScope; s.drawCircle(color = ClaimCards.ColorSurface.copy(alpha = 0.78f), radius = (s.size.width / 2f) - 0.5f, style = Stroke(width = 4.5f)); s.drawCircle(color = ClaimCards.accentMint.copy(alpha = 0.92f), radius = (s.size.width / 2f) - 3.0f, style = Stroke(width = 7.0f)); s.drawCircle(color = ClaimCards.mutedColor.copy(alpha = 0.72f), radius = (s.size.width / 2f) - 6.5f, style = Stroke(width = 4.0f)); s.drawCircle(color = ClaimCards.accentColor2.copy(alpha = 0.58f), radius = (s.size.width / 2f) - 10f, style = Stroke(width = 2.8f)); s.drawCircle(color = ClaimCards.linkColor.copy(alpha = 0.42f), radius = (s.size.width / 2f) - 14f, style = Stroke(width = 2.0f)); s.drawCircle(color = ClaimCards.ColorGoldRim.copy(alpha = 0.28f), radius = (s.size.width / 2f) - 18f, style = Stroke(width = 1.4f)) }
            2 -> { val s = p1 as DrawScope; s.drawCircle(color = ClaimCards.mutedColor.copy(alpha = 0.42f), radius = (s.size.width / 2f) - 1.2f, style = Stroke(width = 1.8f)); s.drawCircle(color = ClaimCards.accentMint.copy(alpha = 0.60f), radius = (s.size.width / 2f) - 3.8f, style = Stroke(width = 3.2f)) }
            3 -> { val r = p1 as FeedItem; return r.id }
            4 -> { val r = p1 as FeedItem; return r.id }
            5 -> { val r = p1 as FeedItem; return r.id }
            6 -> { val s = p1 as GraphicsLayerScope; s.alpha = 0.16f }
            else -> { val s = p1 as DrawScope
                // Logo coordinates are fractions of width and height, so the shape scales with the
                // scope; both diamonds share the top edge from 0.44W to 0.56W.
                val W = s.size.width
                val H = s.size.height
                val xl = Color(0xFF12B981)
                val xr = Color(0xFF0A6B4A)
                ClaimCards.drawGradientDiamond(s, xr, xl, Offset(W * 0.44f, 0f), Offset(W * 0.56f, 0f), Offset(W * 0.42f, H), Offset(W * 0.24f, H)); ClaimCards.drawGradientDiamond(s, xr, xl, Offset(W * 0.44f, 0f), Offset(W * 0.56f, 0f), Offset(W * 0.76f, H), Offset(W * 0.58f, H)); s.drawLine(Color(0xFFE8B923), Offset(W * 0.5f, H * 0.02f), Offset(W * 0.33f, H), H * 0.022f, cap = StrokeCap.Round); s.drawLine(Color(0xFFE8B923), Offset(W * 0.5f, H * 0.02f), Offset(W * 0.67f, H), H * 0.022f, cap = StrokeCap.Round); s.drawCircle(xr, H * 0.07f, Offset(W * 0.5f, H * 0.04f)) }
        }
        return Unit
    }
}
