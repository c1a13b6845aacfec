/*
 * Shows a channel's logo at the theme's logo size by handing the first image whose type is Logo to
 * an async image loader.
 */
package tv.accedo.elevate.feature.cyneren

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import coil.compose.AsyncImage
import app.theme.channelLogoSize
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Image
import androidx.compose.foundation.layout.size

@Composable
fun ChannelLogoContent(channel: Channel) {
    // When no image has the Logo type, the model passed to the loader is null.
    AsyncImage(
        model = channel.images.filterIsInstance<Image>().find { it.type == Image.Type.Logo },
        contentDescription = null,
        modifier = Modifier.size(channelLogoSize)
    )
}
