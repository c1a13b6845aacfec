package tv.accedo.elevate.domain.model.isp

/**
 * One-off results of a partner account activation.
 */
sealed interface ISPActivationEffect {
    data object OnOsnActivationSuccess : ISPActivationEffect
    data object OnTodActivationSuccess : ISPActivationEffect
}
