package usecase

/** This device's registration; the start-up view model receives it but calls no member yet. */
interface GetDeviceRegistrationUseCase
