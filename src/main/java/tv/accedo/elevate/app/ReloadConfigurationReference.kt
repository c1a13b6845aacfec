/*
 * Reloads configuration by running the view model's loadStartupData again.
 */
package tv.accedo.elevate.app

class ReloadConfigurationReference(private val model: ElevateViewModel) : () -> Unit {
    override fun invoke() {
        model.loadStartupData()
    }

}
