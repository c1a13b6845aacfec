/*
 * When invoked with a string, sets it as the view model's currentContentId.
 */
package app.ui.subscription

class ViewModelTitleSync(
    private val viewModel: BaseDetailsViewModel<Any, Any, Any>,
) {
    suspend operator fun invoke(data: String) {
        viewModel.currentContentId = data
    }
}
