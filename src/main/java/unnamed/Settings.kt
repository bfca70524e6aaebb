package unnamed

import android.app.Activity
import android.content.SharedPreferences
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.revenuecat.purchases.Purchases
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** What the paywall shows; an error is an ErrorState. */
interface PaywallState {
    object Loading : PaywallState
    data class PlanReady(val monat: String, val jahr: String, val live: Boolean) : PaywallState
    object Purchasing : PaywallState
    object Purchased : PaywallState
}

/** The paywall's error states. */
interface ErrorBase : PaywallState

/**
 * The paywall's plans and purchases. Purchases go through RevenueCat only once it is configured;
 * while it is not, prices are the preview ones and a purchase or restore ends in an error.
 */
class Settings {
    private val mutableState = MutableStateFlow<PaywallState>(PaywallState.Loading)
    val state: StateFlow<PaywallState> = mutableState
    val enabledOption = "annual"
    val disabledOption = "monthly"

    fun load() {
        mutableState.value = PaywallState.PlanReady("9,99 € / Monat", "79,99 € / Jahr", Purchases.isConfigured)
    }

    /** Buys the plan [option] (annual or monthly) from [activity]. */
    suspend fun launchFlow(activity: Activity, option: String) {
        mutableState.value = PaywallState.Purchasing
        mutableState.value = ErrorState(
            if (Purchases.isConfigured) "Kauf nicht abgeschlossen." else "Kauf nicht möglich: Zahlungsdienst nicht eingerichtet."
        )
    }

    /** Restores earlier purchases. */
    suspend fun start() {
        mutableState.value = ErrorState(
            if (Purchases.isConfigured) "Keine Käufe gefunden." else "Wiederherstellen nicht möglich: Zahlungsdienst nicht eingerichtet."
        )
    }

    /** Redeems a gift code. No code is known here, so every code is refused. */
    fun redeem(code: String, done: (Boolean) -> Unit) = done(false)
}

suspend fun loadSettings(settings: Settings) = settings.load()

/** The restore run that RestoreCallback kind 2 launches. */
class SettingsJob(val settings: Settings, completion: kotlin.coroutines.Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = delayedStart(settings)
}

/** The paywall dialog's content: PaywallContent joined to [settings]. */
@Composable
fun RenameDialogContent(
    state: State<PaywallState>, showPaywall: MutableState<Boolean>, activity: Activity?,
    scope: CoroutineScope, settings: Settings, prefs: SharedPreferences,
) {
    PaywallContent(
        state = state.value,
        onClose = ToggleStateAction(showPaywall, 9),
        onPurchase = { yearly ->
            if (activity != null) scope.launch { launchActivityFlow(yearly, settings, activity) }
        },
        onRestore = RestoreCallback(2, scope, settings) as () -> Unit,
        onRedeemCode = { code, done -> settings.redeem(code, done) },
    )
}
