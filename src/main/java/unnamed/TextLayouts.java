/*
 * Static pass-throughs to platform APIs for line-break configuration, single-line boring text
 * layouts and editor bounds, plus casts to accessibility and back-navigation callback types.
 */
package unnamed;

import android.graphics.text.LineBreakConfig;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.EditorBoundsInfo;
import android.window.OnBackInvokedCallback;

public abstract class TextLayouts {

    public static LineBreakConfig.Builder newLineBreakConfigBuilder() {
        return new LineBreakConfig.Builder();
    }

    public static void applyLineBreakConfig(
            StaticLayout.Builder builder, LineBreakConfig config) {
        // Changes the given builder in place, so the config applies to the layout it builds
        // afterwards.
        builder.setLineBreakConfig(config);
    }

    public static BoringLayout.Metrics isBoring(
            CharSequence text, TextPaint paint, TextDirectionHeuristic textDirectionHeuristic) {
        // Passes true to use fallback line spacing and null so that new metrics are allocated; the
        // result is null when the text cannot use a boring layout.
        return BoringLayout.isBoring(text, paint, textDirectionHeuristic, true, null);
    }

    public static BoringLayout newBoringLayout(
            CharSequence text,
            TextPaint paint,
            int width,
            Layout.Alignment alignment,
            float spacingMultiplier,
            float spacingAddition,
            BoringLayout.Metrics metrics,
            boolean includePad,
            boolean useFallbackLineSpacing,
            TextUtils.TruncateAt ellipsize,
            int ellipsizedWidth) {
        // Arguments are reordered for the platform constructor, with useFallbackLineSpacing moved
        // from before ellipsize to the last position; metrics should come from isBoring for the
        // same text and paint.
        return new BoringLayout(
                text,
                paint,
                width,
                alignment,
                spacingMultiplier,
                spacingAddition,
                metrics,
                includePad,
                ellipsize,
                ellipsizedWidth,
                useFallbackLineSpacing);
    }

    public static AccessibilityManager.AccessibilityServicesStateChangeListener castAccessibilityListener(
            Object listener) {
        // Unchecked cast; an object that does not implement the listener interface throws
        // ClassCastException here.
        return (AccessibilityManager.AccessibilityServicesStateChangeListener) listener;
    }

    public static EditorBoundsInfo.Builder newEditorBoundsInfoBuilder() {
        return new EditorBoundsInfo.Builder();
    }

    public static OnBackInvokedCallback castBackCallback(Object callback) {
        // Same unchecked cast pattern, for back-invoked callbacks.
        return (OnBackInvokedCallback) callback;
    }
}
