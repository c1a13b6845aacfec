/*
 * A layout callback that converts the field's bottom edge from window pixels to dp with the given
 * density and overwrites the shared Dp state, which holds a vertical position.
 */
package tv.accedo.elevate.feature.login

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

/**
 * Stores the bottom edge of the measured field, in dp, into [widthState].
 */
internal class FieldWidthMeasurer(
    private val layoutCoordinatesHolder: Density,
    private val widthState: MutableState<Dp>,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        // Top plus height gives the bottom edge: top 200 px and height 56 px give 256 px.
        val originY = coordinates.positionInWindow().y + coordinates.size.height
        // At density 2.0, 256 px becomes 128 dp.
        val localY = with(layoutCoordinatesHolder) { originY.toDp() }
        widthState.value = localY
    }
}
