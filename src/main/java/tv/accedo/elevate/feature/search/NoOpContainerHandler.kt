/*
 * A single shared container handler that ignores every container passed in.
 */
package tv.accedo.elevate.feature.search

import tv.accedo.elevate.domain.model.cms.Container

object NoOpContainerHandler : (Container) -> Unit {
    override fun invoke(container: Container) {}
}
