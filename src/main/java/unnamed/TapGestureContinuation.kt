package unnamed

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Pointer input handler that reports long presses to [onLongPress] and taps to [onTap].
 */
class TapGestureContinuation(
  val onLongPress: () -> Unit,
  onTap: () -> Unit,
) : suspend (PointerInputScope) -> Unit {
  val onTap: () -> Unit = onTap

  /**
   * A press detected as a long press does not also trigger onTap. Handling runs until the pointer
   * input is cancelled.
   */
  override suspend fun invoke(scope: PointerInputScope) {
    scope.detectTapGestures(
      onLongPress = {
        onLongPress()
      },
      onTap = {
        onTap()
      }
    )
  }
}
