package movie.details

import com.google.accompanist.pager.PagerState

import h0.h8_2

import kotlinx.coroutines.CoroutineScope

import kotlin.jvm.internal.Lambda

import androidx.compose.runtime.Composer

import app.theme.LocalAppColors

import tv.accedo.elevate.domain.model.ContentDetailsTabType

import x.q1_2

/**
 * Content of [TabsRow]: one tab for each entry of [tabs], highlighted when it is the pager's current page.
 */
class TabsPagerContent(
  private val tabs: List<ContentDetailsTabType>,
  private val pagerState: PagerState,
  private val scope: CoroutineScope
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
  override fun invoke(composer: Composer, changed: Int) {
    // The tab bodies run unless the low bits of changed equal 2 and composer.j() also holds. For
    // example, changed = 3 gives 3 and 0xb = 3, so the body runs.
    if (changed and 0xb != 0x2 || !composer.j()) {
      tabs.forEach { type ->
        val index = tabs.indexOf(type)
        when (type) {
          ContentDetailsTabType.RECOMMENDATIONS -> {
            composer.s(-863286960)
            val isSelected = pagerState.currentPage == index
            val tabModifier = q1_2.j(androidx.activity.o_2.w(androidx.compose.ui.Modifier.a_2.a, 4f), 56f)
            val color: Long
            if (pagerState.currentPage == index) {
              composer.s(-863285846)
              composer.s(2078440337)
              val colors = composer.x(LocalAppColors)
              composer.I()
              color = colors.highlight
              composer.I()
            } else {
              composer.s(-863285738)
              composer.s(2078440337)
              val colors = composer.x(LocalAppColors)
              composer.I()
              color = colors.background
              composer.I()
            }
            val backgroundModifier = androidx.activity.q_2.f(tabModifier, color, e0.g.a(12f))
            h8_2.a(
              isSelected,
              RecommendationsTabClick(scope, pagerState),
              backgroundModifier,
              false,
              u0.b_2.b(composer, -475719529, RecommendationsTabContent(pagerState, index)),
              null,
              null,
              0L,
              0L,
              composer,
              24576,
              488
            )
            composer.I()
          }
          ContentDetailsTabType.TRAILER -> {
            composer.s(-863285445)
            val isSelected = pagerState.currentPage == index
            val tabModifier = q1_2.j(androidx.activity.o_2.w(androidx.compose.ui.Modifier.a_2.a, 4f), 56f)
            composer.s(-863284473)
            val color: Long
            if (pagerState.currentPage == index) {
              composer.s(2078440337)
              val colors = composer.x(LocalAppColors)
              composer.I()
              color = colors.highlight
            } else {
              // Unlike the recommendations tab, the unselected trailer tab takes a fixed color
              // instead of one from LocalAppColors.
              color = d1.v_2.h
            }
            composer.I()
            val backgroundModifier = androidx.activity.q_2.f(tabModifier, color, e0.g.a(12f))
            h8_2.a(
              isSelected,
              TrailerTabClick(scope, pagerState, index),
              backgroundModifier,
              false,
              u0.b_2.b(composer, -1311820352, TrailerTabContent(pagerState, index)),
              null,
              null,
              0L,
              0L,
              composer,
              24576,
              488
            )
            composer.I()
          }
          ContentDetailsTabType.EPISODES -> {
            // Episodes and any other type get no tab here, only an empty group.
            composer.s(-863284089)
            composer.I()
          }
          else -> {
            composer.s(-863284073)
            composer.I()
          }
        }
      }
    } else {
      composer.D()
    }
  }
}
