/*
 * Cancellation handle that detaches one back callback from its dispatcher: it removes the callback
 * from the dispatcher's stack, notifies it if it is the dispatcher's current callback, drops this
 * handle from the callback, and fires then clears its enabled-state hook.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

public final class OnBackCallbackHandle implements Cancellable {
    public final OnBackPressedDispatcher dispatcher;
    public final OnBackCallback callback;

    public OnBackCallbackHandle(OnBackPressedDispatcher dispatcher, OnBackCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "onBackPressedCallback");
        this.dispatcher = dispatcher;
        this.callback = callback;
    }

    @Override
    public final void cancel() {
        CallbackStack stack = this.dispatcher.callbackStack;
        OnBackCallback onBackCallback = this.callback;
        stack.remove(onBackCallback);
        OnBackPressedDispatcher onBackPressedDispatcher = this.dispatcher;
        // handleOnBackCancelled runs before currentCallback is cleared, so a callback removed
        // while current is told it was cancelled.
        if (Intrinsics.areEqual(onBackPressedDispatcher.currentCallback, onBackCallback)) {
            onBackCallback.handleOnBackCancelled();
            onBackPressedDispatcher.currentCallback = null;
        }
        onBackCallback.getClass();
        onBackCallback.cancellables.remove(this);
        Function0 enabledCallback = onBackCallback.enabledCallback;
        // enabledCallback may be null; it is invoked at most once per cancel and then cleared.
        if (enabledCallback != null) {
            enabledCallback.invoke();
        }
        onBackCallback.enabledCallback = null;
    }
}
