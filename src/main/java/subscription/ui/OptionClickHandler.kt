package subscription.ui

import tv.accedo.elevate.domain.model.cms.Option

/**
 * Empty option click handler
 */
private object OptionClickHandler : Function1<Option, Unit> {
    /**
     * Ignores the clicked option, for callers that must supply a click callback.
     */
    override fun invoke(option: Option) {
        // do nothing
    }
}
