/*
 * Opens the store URL from the current UI state in an ACTION_VIEW intent. The intent is restricted
 * to the com.android.vending package, so no other app handles it.
 */
package tv.accedo.elevate.app

import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.State
import app.di.ElevateUiState

class OpenPlayStoreAction(
    private val activity: ElevateActivity,
    private val themeState: State<ElevateUiState>
) : () -> Unit {
    override fun invoke() {
        val playStoreIntent = Intent(Intent.ACTION_VIEW)
        val link = themeState.value.storeUrlAndroid
        playStoreIntent.data = Uri.parse(link)
        playStoreIntent.setPackage("com.android.vending")
        activity.startActivity(playStoreIntent)
    }

}
