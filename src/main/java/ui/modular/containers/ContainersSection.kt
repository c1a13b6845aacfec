/*
 * Renders a screen of CMS containers from a ContainersViewModel's state and picks one of four
 * layouts: an error view with retry, an empty or no-results view, a single grid, or a vertical
 * list of rows. State is collected with lifecycle awareness. Only the grid path sends fetch events
 * back, and those run as coroutines in the view model's scope.
 */
package ui.modular.containers

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import app.ui.components.ErrorView
import app.ui.components.NoContentView
import app.resources.asString
import kotlinx.coroutines.launch
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.subscription.PackageType
import tv.app1001.android.R

/**
 * Default for onRetry, so the error view's retry does nothing unless the caller supplies a
 * handler.
 */
object NoOpClickAction : () -> Unit {
    override fun invoke() {
        // No operation
    }
}

@Composable
fun showContainers(
    viewModel: ContainersViewModel,
    onItemClick: (Asset) -> Unit,
    onItemPlay: (Asset) -> Unit,
    onRetry: () -> Unit = NoOpClickAction,
    onSeeAll: (Container) -> Unit,
    query: String = "",
    onSubscribeClick: () -> Unit,
    userSubscriptionType: PackageType,
) {
    val state by viewModel.getState().collectAsStateWithLifecycle()
    // Maps UI events to view-model work. Inside, processEvent refers to the three-argument
    // function, not to this lambda, which is still being defined. Launching in viewModelScope lets
    // a fetch keep running across recompositions for as long as the view model lives.
    val processEvent = { event: ContainerEvent ->
        when (event) {
            is ContainerEvent.OnFetchFromContainer -> {
                viewModel.viewModelScope.launch {
                    processEvent(
                        viewModel,
                        event.container,
                        event.offset
                    )
                }
            }
        }
    }
    val containers = viewModel.containers

    // Status-bar insets are added only when the state asks for top padding; otherwise no padding
    // is applied.
    val contentPadding = if (state.shouldAddTopPadding) {
        WindowInsets.statusBars.asPaddingValues()
    } else PaddingValues()


    // Branch order matters. An error wins over empty content, and an empty containers list reaches
    // the empty view before the grid check calls first().
    when {
        state.isError -> {
            ErrorView(
                title = R.string.error_no_backend.asString(),
                onRetry = onRetry,
            )
        }

        state.hasNoContent || containers.isEmpty() -> {
            // An empty query means the screen has no content; any query text means a search found
            // nothing.
            if (query.isEmpty()) NoContentView(title = R.string.noContent.asString())
            else NoContentView(title = R.string.noResultsFound.asString())
        }

        // For example, one container with a Grid template goes to GridModule, which uses the first
        // containerFlows entry as its flow. Two containers, even if both are grids, fall through
        // to the row list.
        containers.size == 1 && containers.first().template is Container.Template.Grid -> {
            val flow = viewModel.containerFlows.values.first()

            GridModule(
                contentPadding = contentPadding,
                container = flow,
                onEvent = { container, offset ->
                    processEvent(ContainerEvent.OnFetchFromContainer(container, offset))
                },
                onItemClick = onItemClick,
                userSubscriptionType = userSubscriptionType,
            )
        }

        else -> {
            Box(
                modifier = Modifier.padding(contentPadding).fillMaxSize(),
            ) {
                LazyColumn {
                    // One lazy item is created per containerFlows entry, in the map's iteration
                    // order. Rows read the subscription type from state, while the grid uses the
                    // parameter.
                    viewModel.containerFlows.forEach {
                        item {
                            ModuleRow(
                                container = it.value,
                                onItemClick = onItemClick,
                                onItemPlay = onItemPlay,
                                onSeeAll = onSeeAll,
                                userSubscriptionType = state.userSubscriptionType,
                                onSubscribeClick = onSubscribeClick,
                            )
                        }
                    }
                }
            }
        }
    }
}
