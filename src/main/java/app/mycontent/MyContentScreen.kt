/*
 * Renders MyContentViewModel's state and sends the edit and removal actions back through
 * handleAction. The items of all modules are flattened into one grid, so the no-content text
 * appears only when every module is empty. The isInEditMode flag drives three things together: the
 * top-bar icon, whether a tile reacts to clicks, and whether each tile shows a delete button.
 */
package app.mycontent

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.theme.LocalAppColors
import app.ui.components.AppScaffold
import app.ui.components.CloseButton
import app.ui.components.TopBar
import coil.compose.AsyncImage
import localization.localizedString
import tv.accedo.elevate.domain.model.Asset
import tv.app1001.android.R

/**
 * The My Content page: the user's favourites as a grid. The edit button switches to edit mode, in
 * which each item can be removed; otherwise an item opens its details, or the subscription request
 * when the user's package cannot play it.
 */
@Composable
fun MyContentScreen(
    viewModel: MyContentViewModel,
    onSubscribe: ((Asset) -> Unit)?,
    onClose: (() -> Unit)?,
    onSubscribeClick: () -> Unit,
) {
    // collectAsState recomposes the screen on each new state, and the delegated reads of state
    // below always see the latest value.
    val state by viewModel.getState().collectAsState()
    val colors = LocalAppColors.current
    AppScaffold(
        topBar = {
            TopBar(
                title = state.page.title,
                navigationIcon = onClose?.let { close -> { CloseButton(onClick = close) } },
                actions = {
                    IconButton(onClick = { viewModel.handleAction(MyContentAction.OnEditModeToggled(!state.isInEditMode)) }) {
                        // Shows Done while editing and Edit otherwise. The toggle sends the
                        // negation of the current flag, so each tap flips the mode.
                        Icon(
                            imageVector = if (state.isInEditMode) Icons.Filled.Done else Icons.Filled.Edit,
                            contentDescription = null,
                            tint = colors.iconTint,
                        )
                    }
                },
            )
        },
    ) { padding ->
        val assets = state.modules.flatMap { it.items }
        // Counts items, not modules: two modules holding zero items each still show the no-content
        // text.
        if (assets.isEmpty()) {
            Box(modifier = Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                Text(text = localizedString(R.string.noContent), color = colors.text)
            }
        } else {
            // Fits as many columns as the width allows at 110 dp each. For example, 336 dp of room
            // gives 3 columns of 112 dp.
            LazyVerticalGrid(
                columns = GridCells.Adaptive(minSize = 110.dp),
                modifier = Modifier.fillMaxSize().padding(padding),
                contentPadding = PaddingValues(12.dp),
            ) {
                // Keying by id keeps the other tiles' state when one is removed. Ids must be
                // unique across the flattened modules, because the grid rejects duplicate keys.
                items(assets, key = { it.id }) { asset ->
                    Column(
                        modifier = Modifier
                            .padding(6.dp)
                            .clickable(enabled = !state.isInEditMode) {
                                // A playable asset goes to onSubscribe, and nothing happens when
                                // that is null. Otherwise onSubscribeClick runs. In edit mode the
                                // tile ignores clicks entirely.
                                if (asset.canBePlayedBy(state.userSubscriptionType)) onSubscribe?.invoke(asset) else onSubscribeClick()
                            },
                    ) {
                        Box {
                            // Uses the first image only; with no images the model is null. The
                            // image is cropped to a 2:3 poster frame.
                            AsyncImage(
                                model = asset.images.firstOrNull()?.url,
                                contentDescription = asset.title,
                                contentScale = ContentScale.Crop,
                                modifier = Modifier.fillMaxWidth().aspectRatio(2f / 3f),
                            )
                            // The delete button shows only while tile clicks are disabled, so a
                            // tap in edit mode can only remove the item.
                            if (state.isInEditMode) {
                                IconButton(
                                    onClick = { viewModel.handleAction(MyContentAction.OnRemoveFromWatchList(asset)) },
                                    modifier = Modifier.align(Alignment.TopEnd),
                                ) {
                                    Icon(Icons.Filled.Delete, contentDescription = null, tint = colors.iconTint)
                                }
                            }
                        }
                        // Titles longer than two lines are cut at the second line.
                        Text(text = asset.title, color = colors.text, maxLines = 2, modifier = Modifier.padding(top = 4.dp))
                    }
                }
            }
        }
    }
}
