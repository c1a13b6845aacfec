/*
 * Records a language-change request with analytics, then runs ChangeLanguageCoroutine in the view
 * model's scope, so the work is cancelled if the view model is cleared.
 */
package tv.accedo.elevate.app

import analytics.Analytics2 as Analytics
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.di.ChangeLanguageCoroutine
import app.di.ChangeLanguageRequested

class ChangeLanguageReference(private val model: ElevateViewModel) : (String) -> Unit {
    override fun invoke(language: String) {
        Analytics.instance().track(ChangeLanguageRequested)
        model.viewModelScope.launch(block = ChangeLanguageCoroutine(model, language))
    }
}
