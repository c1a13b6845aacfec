package share

import android.content.Context
import android.content.Intent
import android.net.Uri
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.MediaAsset
import tv.accedo.elevate.domain.model.Show

/**
 * Opens the system share sheet for [asset]: its title and the web link that the app's deep links
 * open again (shows and episodes under series/, other assets under movie/). [level] is the share
 * level the share analytics event reports.
 */
fun shareAsset(asset: MediaAsset, context: Context, level: Int) {
    val path = when (asset) {
        is Episode -> "series/${Uri.encode(asset.showTitle)}/episode/${asset.id}"
        is Show -> "series/${Uri.encode(asset.title)}/${asset.id}"
        else -> "movie/${asset.id}"
    }
    val text = asset.title + "\n" + "https://www.streamapp.example/" + path
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_SUBJECT, asset.title)
        putExtra(Intent.EXTRA_TEXT, text)
    }
    context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
