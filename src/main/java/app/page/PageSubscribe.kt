/*
 * Registers a "my-content" navigation destination, also reachable through myContentDeepLinks, that
 * shows MyContentScreen. Its view model is built from the hosting activity's Hilt entry point: the
 * assisted factory is wrapped together with the page, and the resulting instance is scoped to the
 * destination's back stack entry. The three callbacks are passed unchanged to the screen.
 */
package app.page

import android.app.Activity
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import dagger.hilt.android.EntryPointAccessors
import app.mycontent.MyContentScreen
import app.mycontent.MyContentViewModel
import app.mycontent.MyContentViewModelFactory
import provider.Provider2
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Page

public fun NavGraphBuilder.addSubscribeContent(
    page: Page,
    onSubscribe: ((Asset) -> Unit)?,
    onClose: (() -> Unit)?,
    onSubscribeClick: () -> Unit
) {
    composable(
        "my-content",
        deepLinks = myContentDeepLinks
    ) { backStackEntry: NavBackStackEntry ->
        val context = LocalContext.current
        // The cast requires the composition's context to be the Activity itself. A wrapped context
        // throws ClassCastException.
        val parentComponent = (context as Activity)

        val savedStateComponent = EntryPointAccessors.fromActivity(parentComponent, Provider2::class.java)
        val assistedFactory = savedStateComponent.source()
        val factory = MyContentViewModelFactory(assistedFactory, page)
        // Scoped to backStackEntry, the instance lasts until this destination is popped. The
        // factory is used only when no instance exists yet, so a later page argument does not
        // reach an existing one.
        val viewModel = viewModel<MyContentViewModel>(
            viewModelStoreOwner = backStackEntry,
            factory = factory
        )
        MyContentScreen(
            viewModel = viewModel,
            onSubscribe = onSubscribe,
            onClose = onClose,
            onSubscribeClick = onSubscribeClick
        )
    }
}
