package movie.details

import com.google.accompanist.pager.PagerState

import androidx.compose.material.Tab

import kotlinx.coroutines.CoroutineScope

import kotlin.jvm.internal.Lambda

import androidx.compose.runtime.Composer

import app.theme.LocalAppColors

import tv.accedo.elevate.domain.model.ContentDetailsTabType

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp

/**
 * Content of [TabsRow]: one tab for each entry of [tabs], highlighted when it is the pager's current page.
 */
class TabsPagerContent(
  private val tabs: List<ContentDetailsTabType>,
  private val pagerState: PagerState,
  private val scope: CoroutineScope
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
  override fun invoke(composer: Composer, changed: Int) {
    // The tab bodies run unless the low bits of changed equal 2 and composer.skipping also holds. For
    // example, changed = 3 gives 3 and 0xb = 3, so the body runs.
    if (changed and 0xb != 0x2 || !composer.skipping) {
      tabs.forEach { type ->
        val index = tabs.indexOf(type)
        when (type) {
          ContentDetailsTabType.RECOMMENDATIONS -> {
            composer.startReplaceableGroup(-863286960)
            val isSelected = pagerState.currentPage == index
            val tabModifier = androidx.compose.ui.Modifier.padding(4.dp).height(56.dp)
            val color: Long
            if (pagerState.currentPage == index) {
              composer.startReplaceableGroup(-863285846)
              composer.startReplaceableGroup(2078440337)
              val colors = composer.consume(LocalAppColors)
              composer.endReplaceableGroup()
              color = colors.highlight
              composer.endReplaceableGroup()
            } else {
              composer.startReplaceableGroup(-863285738)
              composer.startReplaceableGroup(2078440337)
              val colors = composer.consume(LocalAppColors)
              composer.endReplaceableGroup()
              color = colors.background
              composer.endReplaceableGroup()
            }
            val backgroundModifier = tabModifier.background(color, androidx.compose.foundation.shape.RoundedCornerShape(12.dp))
            Tab(
              isSelected,
              RecommendationsTabClick(scope, pagerState),
              backgroundModifier,
              false,
              androidx.compose.runtime.internal.composableLambda(composer, -475719529, RecommendationsTabContent(pagerState, index)),
              null,
              null,
              0L,
              0L,
              composer,
              24576,
              488
            )
            composer.endReplaceableGroup()
          }
          ContentDetailsTabType.TRAILER -> {
            composer.startReplaceableGroup(-863285445)
            val isSelected = pagerState.currentPage == index
            val tabModifier = androidx.compose.ui.Modifier.padding(4.dp).height(56.dp)
            composer.startReplaceableGroup(-863284473)
            val color: Long
            if (pagerState.currentPage == index) {
              composer.startReplaceableGroup(2078440337)
              val colors = composer.consume(LocalAppColors)
              composer.endReplaceableGroup()
              color = colors.highlight
            } else {
              // Unlike the recommendations tab, the unselected trailer tab takes a fixed color
              // instead of one from LocalAppColors.
              color = androidx.compose.ui.graphics.Color.Transparent
            }
            composer.endReplaceableGroup()
            val backgroundModifier = tabModifier.background(color, androidx.compose.foundation.shape.RoundedCornerShape(12.dp))
            Tab(
              isSelected,
              TrailerTabClick(scope, pagerState, index),
              backgroundModifier,
              false,
              androidx.compose.runtime.internal.composableLambda(composer, -1311820352, TrailerTabContent(pagerState, index)),
              null,
              null,
              0L,
              0L,
              composer,
              24576,
              488
            )
            composer.endReplaceableGroup()
          }
          ContentDetailsTabType.EPISODES -> {
            // Episodes and any other type get no tab here, only an empty group.
            composer.startReplaceableGroup(-863284089)
            composer.endReplaceableGroup()
          }
          else -> {
            composer.startReplaceableGroup(-863284073)
            composer.endReplaceableGroup()
          }
        }
      }
    } else {
      composer.skipToGroupEnd()
    }
  }
}
