/*
 * Callback that stores a given volume in the shared Compose state.
 */
package player.ui

import androidx.compose.runtime.MutableState

class VolumeSetter(
  private val volume: MutableState<Int>
) : (Int) -> Unit {
  override operator fun invoke(value: Int) {
    volume.value = value
  }
}
