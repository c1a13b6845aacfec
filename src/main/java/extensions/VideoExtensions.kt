package extensions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brightcove.player.model.Video
import kotlinx.coroutines.CoroutineScope

/** The video's custom fields, by field name; null when the video has none. */
@Suppress("UNCHECKED_CAST")
val Video.customFields: Map<String, String>?
    get() = properties["customFields"] as? Map<String, String>

/** A video is DRM protected when one of its sources carries a licence URL. */
val Video.isDrmProtected: Boolean
    get() = sourceCollections.values.any { collection -> collection.sources.any { it.licenseUrl != null } }

/** The scope of the view model, cancelled when the view model is cleared. */
val ViewModel.scope: CoroutineScope
    get() = viewModelScope
