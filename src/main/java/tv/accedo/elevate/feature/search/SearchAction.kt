package tv.accedo.elevate.feature.search

import androidx.compose.ui.text.input.TextFieldValue
import tv.accedo.elevate.domain.model.Asset

/**
 * What the search screen asks of its view model.
 */
sealed interface SearchAction {
    data object Activate : SearchAction
    data object ClearQuery : SearchAction
    data class QueryChanged(val query: TextFieldValue) : SearchAction
    data class AssetClicked(val asset: Asset) : SearchAction
}
