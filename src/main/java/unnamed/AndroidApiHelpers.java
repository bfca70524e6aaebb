/*
 * Static one-line pass-throughs to platform APIs for SDK extension versions, window insets,
 * keystore authentication and insets animations; each forwards its arguments unchanged and returns
 * the platform result, if there is one.
 */
package unnamed;

import android.graphics.Insets;
import android.os.ext.SdkExtensions;
import android.security.keystore.KeyGenParameterSpec;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

public abstract class AndroidApiHelpers {

    public static int getSdkExtensionVersion() {
        // 30 is the API level whose extension version is queried.
        return SdkExtensions.getExtensionVersion(30);
    }

    public static void noop() {
    }

    public static void setInsets(WindowInsets.Builder insetsBuilder, int insetType, Insets insets) {
        insetsBuilder.setInsets(insetType, insets);
    }

    /**
     * timeout is in seconds and type is a bitmask of allowed authenticator kinds, as the keystore
     * builder defines them.
     */
    public static void setAuthenticationParameters(KeyGenParameterSpec.Builder builder, int timeout, int type) {
        builder.setUserAuthenticationParameters(timeout, type);
    }

    public static WindowInsetsAnimation.Bounds createBounds(
            Insets lowerBound, Insets upperBound) {
        return new WindowInsetsAnimation.Bounds(lowerBound, upperBound);
    }

    public static WindowInsetsAnimation createAnimation(
            int typeMask, Interpolator interpolator, long durationMillis) {
        return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
    }
}
