/*
 * Composable content lambda that draws a Material 3 TextButton wired to the captured onClick. Kind
 * 0 labels it with FIRST_BUTTON_LABEL and any other kind with SECOND_BUTTON_LABEL; both branches
 * otherwise match.
 */
package unnamed;

import kotlin.Unit;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposeButtonLambda implements Function2 {

    public final int kind;

    public final Function0 onClick;

    public ComposeButtonLambda(int kind, Function0 onClick) {
        this.kind = kind;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                // The changed-flags argument is masked with 0xb; when that leaves 2 and the
                // composer is skipping, the whole group is skipped instead of rebuilding the
                // button.
                if ((((Number) obj2).intValue() & 0xb) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    break;
                } else {
                    ComposableLambda content = ComposableLabels.FIRST_BUTTON_LABEL;
                    // Only onClick and the label content are passed; the nulls, together with the
                    // trailing int flags, leave the other TextButton parameters at their defaults.
                    ButtonKt.TextButton(this.onClick, null, false, null, null, null, null, null, null, (Function3) content, composer, 805306368, 510);
                    break;
                }
            default:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 0xb) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                    break;
                } else {
                    ComposableLambda content2 = ComposableLabels.SECOND_BUTTON_LABEL;
                    ButtonKt.TextButton(this.onClick, null, false, null, null, null, null, null, null, (Function3) content2, composer2, 805306368, 510);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
