/*
 * Builds platform WindowInsets by converting each type mask and insets value to platform form and
 * passing both to AndroidApiHelpers.
 */
package unnamed;

import android.view.WindowInsets;

public final class InsetsBuilder extends InsetsBuilderBase {
    @Override
    public void setInsets(int typeMask, InsetsValue value) {
        AndroidApiHelpers.setInsets(this.target, InsetsTypes.toPlatformType(typeMask), value.toPlatformInsets());
    }

    public InsetsBuilder(WindowInsets insets) {
        super(insets);
    }

    public InsetsBuilder() {
    }
}
