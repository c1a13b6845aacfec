package usecase

/** Checks playback entitlement; the start-up view model receives it but calls no member (SubscriptionStatusCheck checks a non-free item). */
interface CheckPlaybackEntitlementUseCase
