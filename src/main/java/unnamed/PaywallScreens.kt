/*
 * Renders a full-screen, vertically scrolling paywall in Compose from a PaywallState passed in,
 * and hands user actions back through four callbacks. PaywallContent keeps only local UI state:
 * the selected plan, the gift-code text and the last redemption result. Everything about purchases
 * comes from state. It computes one infinite glow value and shares it between the annual PlanCard
 * and the purchase button, so their pulses stay in step. FeatureRow, PlanCard and ClickableLabel
 * are stateless helpers that lay out only what they are given, using the top-level palette
 * constants for color.
 */
package unnamed

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Shared palette. Every composable in this file draws with these constants, so changing one
 * recolors each place that uses it.
 */
val Background = Color(0xFF0A0D0B)
val DarkSurface = Color(0xFF161B19)
val GreenAccent = Color(0xFF38B249)
/**
 * SuccessGreen appears only on confirmation texts (purchase unlocked, code redeemed), apart from
 * the GreenAccent used for controls and accents.
 */
val SuccessGreen = Color(0xFF00FF66)
val MutedText = Color(0xFF8E968F)
val BrightText = Color(0xFFF0F5F1)
val BorderGray = Color(0xFF2A302D)

/**
 * Small muted text link used in the bottom row. No padding is added, so the touch target is just
 * the text's own bounds.
 */
@Composable
private fun ClickableLabel(text: String, onClick: () -> Unit) {
    Text(
        text = text,
        color = MutedText,
        fontSize = 11.sp,
        modifier = Modifier.clickable(onClick = onClick)
    )
}

// ═════════════════════════════════════════════════════════════════════════
// Der Schutzschirm-Paywall-Inhalt
// ═════════════════════════════════════════════════════════════════════════
@Composable
fun PaywallContent(
    state: PaywallState,
    onClose: () -> Unit,
    onPurchase: (Boolean) -> Unit,
    onRestore: () -> Unit,
    onRedeemCode: (String, (Boolean) -> Unit) -> Unit,
) {
    // The plan choice lives only in this composition and starts on the yearly plan. It leaves this
    // function only when the purchase button calls onPurchase(useYearly), so true means the annual
    // plan.
    var useYearly by remember { mutableStateOf(true) }
    val haptic = LocalHapticFeedback.current
    // Shared pulse: glow runs from 0.45 to 1 over 1400 ms and back, without end. Consumers map it
    // linearly. For example, the elevation 5 + glow * 15 gives 11.75 dp at the low end and 20 dp
    // at the peak.
    val infinite = rememberInfiniteTransition(label = "pwGlow")
    val glow by infinite.animateFloat(
        initialValue = 0.45f, targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(1400, easing = FastOutSlowInEasing), RepeatMode.Reverse),
        label = "g"
    )

    // Only the PlanReady state carries prices. For any other state the safe cast yields null, so
    // both cards show the fixed fallback strings and the layout never waits for pricing.
    val plan = state as? PaywallState.PlanReady
    val monthly = plan?.monat ?: "9,99 € / Monat"
    val yearly = plan?.jahr ?: "79,99 € / Jahr"

    // The Box is only the full-size background layer. All content sits in the scrolling Column, so
    // shorter screens can still reach the bottom links.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Background),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 22.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Schließen-Button rechts oben
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 14.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                // The close icon stays clickable in every state, including while a purchase is in
                // progress.
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = "Schließen",
                    tint = MutedText,
                    modifier = Modifier
                        .size(26.dp)
                        .clickable(onClick = onClose)
                )
            }

            // Logo + Branding
            Image(
                painter = painterResource(id = R.drawable.mg_logo),
                contentDescription = "EltaLio",
                modifier = Modifier
                    .size(96.dp)
                    .padding(top = 4.dp)
            )
            Spacer(Modifier.height(10.dp))
            Text(
                "ELTALIO", color = BrightText,
                fontSize = 22.sp,
                fontWeight = FontWeight.Black,
                letterSpacing = 5.sp
            )
            Text(
                "SCHUTZ. VERDIENT. BEWAHRT.", color = GreenAccent,
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 3.sp,
                modifier = Modifier.padding(top = 4.dp)
            )

            Spacer(Modifier.height(14.dp))

            // ── Banner oben 🔒
            Row(
                modifier = Modifier
                    .border(1.dp, GreenAccent.copy(alpha = 0.4f), RoundedCornerShape(0.dp))
                    .background(GreenAccent.copy(alpha = 0.08f))
                    .padding(horizontal = 14.dp, vertical = 7.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The lock is decorative (no content description), so accessibility services read
                // only the banner text beside it.
                Icon(
                    imageVector = Icons.Filled.Lock,
                    contentDescription = null,
                    tint = GreenAccent,
                    modifier = Modifier.size(14.dp)
                )
                Spacer(Modifier.width(8.dp))
                Text(
                    "AES-256 verschlüsselt  ·  Deine Daten bleiben lokal",
                    color = BrightText,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium
                )
            }

            Spacer(Modifier.height(28.dp))

            // ── "DAS BEKOMMST DU" ──
            Text(
                "DAS BEKOMMST DU", color = GreenAccent,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 2.sp,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom =3.dp)
            )
            Text(
                "Einmal kaufen. Für immer freigeschaltet.", color = MutedText,
                fontSize = 13.sp,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 12.dp)
            )

            // The feature rows are fixed text. They depend neither on state nor on the selected
            // plan.
            FeatureRow(
                title = "Alle Profil-Rahmen sofort frei",
                subtitle = "Bronze bis Legendär — ohne auf den Rang zu warten."
            )
            FeatureRow(
                title = "Werbefrei & ohne Tracking — für immer",
                subtitle = "Deine Daten bleiben auf deinem Gerät. Punkt."
            )
            FeatureRow(
                title = "Du sicherst MedalGuards Zukunft",
                subtitle = "Eine Lebenszeit-Lizenz für unabhängige Entwicklung."
            )

            Spacer(Modifier.height(28.dp))

            // The two cards act as a radio pair through useYearly: each onSelect sets the flag and
            // each card derives selected from it, so exactly one is selected at a time. Only the
            // annual card is highlighted, which gives it the pulsing shadow and border plus the
            // badge.
            PlanCard(
                label = "Tactical Monthly",
                price = monthly,
                selected = !useYearly,
                highlighted = false,
                glow = glow,
                badge = null,
                onSelect = { useYearly = false }
            )
            Spacer(Modifier.height(14.dp))
            PlanCard(
                label = "Sovereign Annual",
                price = yearly,
                selected = useYearly,
                highlighted = true,
                glow = glow,
                badge = "SPART 33% · EMPFEHLUNG DER ARCHITEKTEN",
                onSelect = { useYearly = true }
            )

            // After this gap, a status line appears only for an ErrorState (its message in red) or
            // for Purchased (the confirmation in SuccessGreen). Every other state adds nothing
            // here.
            Spacer(Modifier.height(24.dp))

            // ── Status-Zeilen ──
            when (state) {
                is ErrorState -> Text(
                    state.message,
                    color = Color(0xFFE57373),
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(bottom = 10.dp)
                )

                is PaywallState.Purchased -> Text(
                    "FREIGESCHALTET ✓ — Willkommen, Souverän.",
                    color = SuccessGreen,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(bottom = 10.dp)
                )

                else -> Unit
            }
            // A PlanReady whose live flag is false still shows its prices but adds this preview
            // note. Other states never show it, because plan is null for them.
            if (plan != null && !plan.live) {
                Text(
                    "Vorschau-Preise — Live-Abwicklung nach RevenueCat-Einrichtung.",
                    color = MutedText,
                    fontSize = 11.sp,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(bottom = 8.dp)
                )
            }

            // ── DAUER-PULS-BUTTON ──
            val purchasing = state is PaywallState.Purchasing
            // While state is Purchasing, the button is dimmed to half alpha, stops taking clicks
            // and shows a spinner instead of its label, so onPurchase cannot fire again until
            // state changes. The shadow keeps pulsing with glow in every state. It is applied
            // before background so it is drawn behind the filled shape, and clip = false lets it
            // spread past the bounds.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(62.dp)
                    .shadow(
                        elevation = (5 + glow * 15).dp,
                        shape = RoundedCornerShape(2.dp),
                        clip = false,
                        ambientColor = GreenAccent,
                        spotColor = GreenAccent
                    )
                    .background(
                        if (purchasing) GreenAccent.copy(alpha = 0.5f) else GreenAccent,
                        RoundedCornerShape(2.dp)
                    )
                    .clickable(enabled = !purchasing) {
                        // The haptic fires before the callback, so the feedback does not wait on
                        // whatever onPurchase does.
                        haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                        onPurchase(useYearly)
                    },
                contentAlignment = Alignment.Center
            ) {
                if (purchasing) {
                    CircularProgressIndicator(
                        color = Color.Black,
                        modifier = Modifier.size(26.dp),
                        strokeWidth = 2.5.dp
                    )
                } else {
                    Text(
                        "VERRIEGELUNG AUFHEBEN", color = Color.Black,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Black,
                        letterSpacing = 1.6.sp
                    )
                }
            }

            Spacer(Modifier.height(18.dp))

            // ── Geschenk-Code ──
            var code by remember { mutableStateOf("") }
            // These values are remembered inside the Column, so they survive recomposition but
            // reset when PaywallContent leaves the composition. They are not derived from state,
            // so a purchase or restore does not change them.
            var redeemMsg by remember { mutableStateOf<String?>(null) }
            var redeemOk by remember { mutableStateOf(false) }

            Text(
                "GESCHENK-CODE EINLÖSEN", color = MutedText,
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 2.sp,
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(Modifier.height(8.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(52.dp)
                        .background(DarkSurface, RoundedCornerShape(2.dp))
                        .border(1.dp, BorderGray, RoundedCornerShape(2.dp))
                        .padding(horizontal = 14.dp),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // Every edit clears redeemMsg, so a stale verdict disappears as soon as the
                    // user types, while redeemOk is left unchanged. The decoration box draws the
                    // grey placeholder only while code is empty, then always calls inner() so the
                    // real field is drawn on top.
                    BasicTextField(
                        value = code,
                        onValueChange = {
                            code = it; redeemMsg = null
                        },
                        singleLine = true,
                        textStyle = TextStyle(color = BrightText, fontSize = 15.sp),
                        cursorBrush = SolidColor(GreenAccent),
                        modifier = Modifier
                            .fillMaxWidth(),
                        decorationBox = { inner ->
                            if (code.isEmpty()) {
                                Text("P-XXXXXX", color = Color(0xFF555555), fontSize = 15.sp)
                            }
                            inner()
                        }
                    )
                }
                Spacer(Modifier.width(10.dp))
                // The redeem button is disabled only after a successful redemption. After a
                // failure it stays enabled for another attempt, and after success it stays
                // disabled even if the text is edited.
                Box(
                    modifier = Modifier
                        .height(52.dp)
                        .background(
                            if (redeemOk) GreenAccent.copy(alpha = 0.5f) else GreenAccent,
                            RoundedCornerShape(2.dp)
                        )
                        .clickable(enabled = !redeemOk) {
                            // Sends the field text exactly as typed, with no trimming or emptiness
                            // check here, and receives the verdict through the callback. For
                            // example, ok = false sets the invalid-code message and keeps the
                            // button enabled. ok = true disables the button, switches its label to
                            // the unlocked text and triggers a long-press haptic.
                            onRedeemCode(code) { ok ->
                                redeemOk = ok
                                redeemMsg = if (ok) "Freigeschaltet ✓" else "Ungültiger Code"
                                if (ok) haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                            }
                        }
                        .padding(horizontal = 20.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        if (redeemOk) "✓ Frei" else "Einlösen", color = Color.Black,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Black
                    )
                }
            }
            // This line shows only after a redemption reply and lasts until the next edit. Its
            // color follows redeemOk: red for a failure, SuccessGreen for a success.
            redeemMsg?.let {
                Text(
                    it,
                    color = if (redeemOk) SuccessGreen else Color(0xFFE57373),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium,
                    modifier = Modifier.padding(top = 8.dp)
                )
            }

            Spacer(Modifier.height(22.dp))

            // ── Untere Links ──
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // The first two labels both call onClose, the same action as the close icon. Only
                // the third reaches onRestore.
                ClickableLabel("Recht auf Vergessen", onClose)
                ClickableLabel("Charta", onClose)
                ClickableLabel("Käufe wiederherstellen", onRestore)
            }

            Spacer(Modifier.height(24.dp))
        }
    }
}

/**
 * One feature bullet: a tinted square holding a check icon, then a bold title over a muted
 * subtitle. The Row measures the text column with the width left after the icon and spacer, so
 * long text wraps beside the icon.
 */
@Composable
private fun FeatureRow(title: String, subtitle: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.Top
    ) {
        Box(
            modifier = Modifier
                .size(22.dp)
                .background(GreenAccent.copy(alpha = 0.16f), RoundedCornerShape(0.dp)),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = Icons.Filled.Check,
                contentDescription = null,
                tint = GreenAccent,
                modifier = Modifier.size(15.dp)
            )
        }
        Spacer(Modifier.width(14.dp))
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(
                title, color = BrightText,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 19.sp
            )
            Text(subtitle, color = MutedText, fontSize = 12.5.sp, lineHeight = 17.sp)
        }
    }
}

/**
 * Stateless plan option card. selected changes only the border color, while highlighted changes
 * the shadow, border width, background tint, vertical padding and the label and price typography.
 * All clicks go to onSelect; the caller owns the selection.
 */
@Composable
private fun PlanCard(
    label: String,
    price: String,
    selected: Boolean,
    highlighted: Boolean,
    glow: Float,
    badge: String?,
    onSelect: () -> Unit
) {
    // Three border cases. Highlighted and selected pulses with glow at alpha 0.55 + glow * 0.45,
    // which is 0.7525 at glow 0.45 and 1.0 at glow 1. Selected but not highlighted is solid
    // GreenAccent. Anything unselected is BorderGray, including the highlighted card.
    val border = when {
        highlighted && selected -> GreenAccent.copy(alpha = 0.55f + glow * 0.45f)
        selected -> GreenAccent; else -> BorderGray
    }
    val shape = RoundedCornerShape(2.dp)
    Box(modifier = Modifier.fillMaxWidth()) {
        // Modifier order matters here. The shadow comes first so it sits behind the card, border
        // and background share one shape, and clickable comes before padding so the padded area is
        // also part of the touch target. Non-highlighted cards get a fixed 7 dp dark shadow
        // instead of the pulsing green one.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .then(
                    if (highlighted) Modifier.shadow(
                        elevation = (5 + glow * 15).dp,
                        shape = shape,
                        clip = false,
                        ambientColor = GreenAccent,
                        spotColor = GreenAccent
                    )
                    else Modifier.shadow(
                        elevation = 7.dp,
                        shape = shape,
                        clip = false,
                        ambientColor = Color.Black.copy(alpha = 0.35f),
                        spotColor = Color.Black.copy(alpha = 0.55f)
                    )
                )
                .border(
                    width = if (highlighted) 2.5.dp else 1.dp,
                    color = border,
                    shape = shape
                )
                .background(
                    if (highlighted) GreenAccent.copy(alpha = 0.06f) else DarkSurface,
                    shape
                )
                .clickable(onClick = onSelect)
                .padding(horizontal = 18.dp, vertical = if (highlighted) 22.dp else 16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The badge is drawn above the label only when it is non-null. A null badge also drops
            // the 10 dp spacer, so the card has no empty gap at its top.
            if (badge != null) {
                Box(
                    modifier = Modifier
                        .background(GreenAccent, RoundedCornerShape(0.dp))
                        .padding(horizontal = 8.dp, vertical = 3.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        badge, color = Color.Black,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Black,
                        letterSpacing = 0.5.sp
                    )
                }
                Spacer(Modifier.height(10.dp))
            }
            Text(
                label,
                color = if (highlighted) BrightText else MutedText,
                fontSize = if (highlighted) 18.sp else 15.sp,
                fontWeight = if (highlighted) FontWeight.Bold else FontWeight.Medium,
                letterSpacing = if (highlighted) 1.5.sp else 1.2.sp
            )
            Spacer(Modifier.height(4.dp))
            // The price string is shown as given, with no formatting here. It is either the
            // PlanReady value or the fallback text chosen by the caller.
            Text(
                price,
                color = if (highlighted) GreenAccent else MutedText,
                fontSize = if (highlighted) 26.sp else 18.sp,
                fontWeight = FontWeight.Black,
                letterSpacing = 0.5.sp
            )
        }
    }
}
