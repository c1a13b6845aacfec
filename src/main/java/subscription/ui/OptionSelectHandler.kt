package subscription.ui

import tv.accedo.elevate.domain.model.cms.Option

/**
 * Empty option select handler
 */
private object OptionSelectHandler : Function1<Option, Unit> {
    /**
     * Ignores the selected option, for callers that must supply a select callback.
     */
    override fun invoke(option: Option) {
        // do nothing
    }
}
