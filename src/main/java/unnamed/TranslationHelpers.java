/*
 * Static pass-throughs to platform view APIs for render effects, view translation requests and
 * responses, and scroll capture targets; each makes one call and returns its result.
 */
package unnamed;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RenderEffect;
import android.graphics.RenderNode;
import android.view.ScrollCaptureCallback;
import android.view.ScrollCaptureTarget;
import android.view.View;
import android.view.autofill.AutofillId;
import android.view.translation.TranslationRequestValue;
import android.view.translation.TranslationResponseValue;
import android.view.translation.ViewTranslationCallback;
import android.view.translation.ViewTranslationRequest;
import android.view.translation.ViewTranslationResponse;

public abstract class TranslationHelpers {
    public static void applyRenderEffect(RenderNode node, RenderEffect effect) {
        // A null effect clears any effect set on the node earlier.
        node.setRenderEffect(effect);
    }

    public static void noop() {
    }

    public static void setTranslationText(
            ViewTranslationRequest.Builder builder, TranslationRequestValue value) {
        // This method and getTranslationText both use the android:text key, so text set on a
        // request is read back from the response under the same key.
        builder.setValue("android:text", value);
    }

    public static TranslationResponseValue getTranslationText(ViewTranslationResponse response) {
        // A response with no value under the text key throws IllegalArgumentException.
        return response.getValue("android:text");
    }

    public static ScrollCaptureTarget createScrollCaptureTarget(
            View view, Rect boundsRect, Point positionInWindow, ScrollCaptureCallback callback) {
        // boundsRect is the area of view to capture, and positionInWindow is the view's offset
        // within its window.
        return new ScrollCaptureTarget(view, boundsRect, positionInWindow, callback);
    }

    public static ViewTranslationCallback castTranslationCallback(Object obj) {
        // Unchecked cast that throws ClassCastException for an object that does not implement
        // ViewTranslationCallback.
        return (ViewTranslationCallback) obj;
    }

    public static ViewTranslationRequest.Builder createTranslationRequestBuilder(
            AutofillId autofillId, long requestType) {
        return new ViewTranslationRequest.Builder(autofillId, requestType);
    }
}
