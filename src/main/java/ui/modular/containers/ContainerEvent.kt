/*
 * Events sent from the container UI; OnFetchFromContainer asks for a container's items starting at
 * offset.
 */
package ui.modular.containers

import tv.accedo.elevate.domain.model.cms.Container

sealed interface ContainerEvent {
    data class OnFetchFromContainer(val container: Container, val offset: Int) : ContainerEvent
}
