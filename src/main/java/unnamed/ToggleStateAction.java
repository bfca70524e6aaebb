/*
 * Zero-argument actions that write a Boolean into a Compose MutableState, chosen by kind. Kind 4
 * flips the current value, kinds 6, 7 and 10 go through ClaimCards.setBooleanState, and the rest
 * set TRUE or FALSE directly. Each branch first null-checks the state, naming a parameter on
 * failure, then returns Unit.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class ToggleStateAction implements Function0<Unit> {
    public final int kind;
    public final MutableState state;

    public ToggleStateAction(final MutableState state, final int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Unit invoke() {
        final Unit unit = Unit.INSTANCE;
        final MutableState state = this.state;
        switch (kind) {
            // Every kind not listed below, including 12 and above or negative values, sets TRUE.
            default: {
                Intrinsics.checkNotNullParameter(state, "$annual$delegate");
                state.setValue(Boolean.TRUE);
                return unit;
            }
            case 11: {
                // Kind 11 and the default write opposite values and report the same parameter
                // name.
                Intrinsics.checkNotNullParameter(state, "$annual$delegate");
                state.setValue(Boolean.FALSE);
                return unit;
            }
            case 10: {
                Intrinsics.checkNotNullParameter(state, "$showSubmitDialog$delegate");
                // Kinds 6 and 10 both pass false through the helper; kind 7 passes true.
                ClaimCards.setBooleanState(state, false);
                return unit;
            }
            case 9: {
                Intrinsics.checkNotNullParameter(state, "$showPaywall$delegate");
                state.setValue(Boolean.FALSE);
                return unit;
            }
            case 8: {
                Intrinsics.checkNotNullParameter(state, "$showPaywall$delegate");
                // Kind 8 sets TRUE, while kinds 5 and 9 set FALSE under the same parameter name.
                state.setValue(Boolean.TRUE);
                return unit;
            }
            case 7: {
                Intrinsics.checkNotNullParameter(state, "$showSubmitDialog$delegate");
                ClaimCards.setBooleanState(state, true);
                return unit;
            }
            case 6: {
                Intrinsics.checkNotNullParameter(state, "$showSubmitDialog$delegate");
                ClaimCards.setBooleanState(state, false);
                return unit;
            }
            case 5: {
                Intrinsics.checkNotNullParameter(state, "$showPaywall$delegate");
                state.setValue(Boolean.FALSE);
                return unit;
            }
            case 4: {
                Intrinsics.checkNotNullParameter(state, "$expanded$delegate");
                // The flip reads then writes in two separate calls, so TRUE becomes FALSE; a null
                // or non-Boolean value fails the unboxing cast.
                state.setValue(!(boolean) state.getValue());
                return unit;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(state, "$showSettings$delegate");
                state.setValue(Boolean.FALSE);
                return unit;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(state, "$showSettings$delegate");
                // Kind 2 sets TRUE and kind 3 sets FALSE on the same state.
                state.setValue(Boolean.TRUE);
                return unit;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(state, "$showOdometer$delegate");
                // Kind 1 sets TRUE and kind 0 sets FALSE on the same state.
                state.setValue(Boolean.TRUE);
                return unit;
            }
            case 0: {
                Intrinsics.checkNotNullParameter(state, "$showOdometer$delegate");
                state.setValue(Boolean.FALSE);
                return unit;
            }
        }
    }
}
