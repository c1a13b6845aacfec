package epg

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.feature.cyneren.ProgramListScreen

/**
 * Content of the "epg" destination: the TV guide of the page; a tapped program opens its details.
 */
fun EpgContent(
    page: Page,
    onProgramClick: (Asset) -> Unit,
    openPlayer: (Media) -> Unit,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ProgramListScreen(page = page, onProgramClick = onProgramClick, openPlayer = openPlayer)
}
