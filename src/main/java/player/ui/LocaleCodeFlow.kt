/*
 * Maps a preferences flow to locale codes. Each collection collects the upstream, and a wrapping
 * collector re-emits the localeCode of each value. No values are filtered or deduplicated, so
 * repeated codes pass through.
 */
package player.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.ApplicationPreferences

class LocaleCodeFlow(
  private val upstream: Flow<ApplicationPreferences>
) : Flow<String> {
  override suspend fun collect(
    collector: FlowCollector<String>
  ) {
    upstream.collect(Collector(collector))
  }

  private class Collector(
    private val collector: FlowCollector<String>
  ) : FlowCollector<ApplicationPreferences> {
    override suspend fun emit(value: ApplicationPreferences) {
      collector.emit(value.localeCode)
    }
  }
}
