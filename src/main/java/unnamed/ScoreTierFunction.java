/*
 * Zero-argument function whose behavior is chosen by kind: kinds 0 to 2 read a points count from
 * state and map it onto eight tiers with floors 0, 100, 300, 700, 1500, 3000, 6000 and 12999,
 * while kinds 3 and up write a tab index into the same state.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import androidx.compose.runtime.MutableIntState;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class ScoreTierFunction implements Function0 {
    public final int kind;

    public final MutableIntState state;

    public ScoreTierFunction(MutableIntState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i;
        Unit unit = Unit.INSTANCE;
        MutableIntState mutableIntState = this.state;
        // The three reading kinds repeat the same thresholds, so changing a tier boundary means
        // editing all three chains.
        switch (this.kind) {
            // Returns the tier's rank label; for example, 450 points meets 300 but not 700, which
            // gives the label for 300.
            case 0:
                Intrinsics.checkNotNullParameter(mutableIntState, "$points$delegate");
                int intValue = mutableIntState.getIntValue();
                return intValue >= 12999 ? "Unendlicher Hüter ∞" : intValue >= 6000 ? "Wahrheitsarchitekt" : intValue >= 3000 ? "Sicherheitslegat" : intValue >= 1500 ? "Netz-Guardian" : intValue >= 700 ? "Elite-Wächter" : intValue >= 300 ? "Vertrauenswächter" : intValue >= 100 ? "Faktenprüfer" : "Beobachter";
            // Returns the next tier's floor, or 20000 past the top tier; 450 points gives 700 and
            // 13000 gives 20000.
            case 1:
                Intrinsics.checkNotNullParameter(mutableIntState, "$points$delegate");
                int intValue2 = mutableIntState.getIntValue();
                return Integer.valueOf(intValue2 >= 12999 ? 20000 : intValue2 >= 6000 ? 12999 : intValue2 >= 3000 ? 6000 : intValue2 >= 1500 ? 3000 : intValue2 >= 700 ? 1500 : intValue2 >= 300 ? 700 : intValue2 >= 100 ? 300 : 100);
            // Returns the current tier's floor; 450 gives 300, 13000 gives 12999, and anything
            // under 100, negatives included, gives 0.
            case 2:
                Intrinsics.checkNotNullParameter(mutableIntState, "$points$delegate");
                int intValue3 = mutableIntState.getIntValue();
                if (intValue3 >= 12999) {
                    i = 12999;
                } else if (intValue3 >= 6000) {
                    i = 6000;
                } else if (intValue3 >= 3000) {
                    i = 3000;
                } else if (intValue3 >= 1500) {
                    i = 1500;
                } else if (intValue3 >= 700) {
                    i = 700;
                } else if (intValue3 >= 300) {
                    i = 300;
                } else {
                    i = intValue3 >= 100 ? 100 : 0;
                }
                return Integer.valueOf(i);
            // Kinds 3, 4 and 5 select tabs 0, 1 and 2, and each returns Unit.
            case 3: {
                Intrinsics.checkNotNullParameter(mutableIntState, "$selectedTab$delegate");
                List rankNames = ClaimCards.RankNames;
                mutableIntState.setIntValue(0);
                return unit;
            }
            case 4: {
                Intrinsics.checkNotNullParameter(mutableIntState, "$selectedTab$delegate");
                List rankNames = ClaimCards.RankNames;
                mutableIntState.setIntValue(1);
                return unit;
            }
            case 5: {
                Intrinsics.checkNotNullParameter(mutableIntState, "$selectedTab$delegate");
                List rankNames = ClaimCards.RankNames;
                mutableIntState.setIntValue(2);
                return unit;
            }
            // Any other kind, including 6, selects tab 3.
            default: {
                Intrinsics.checkNotNullParameter(mutableIntState, "$selectedTab$delegate");
                List rankNames = ClaimCards.RankNames;
                mutableIntState.setIntValue(3);
                return unit;
            }
        }
    }
}
