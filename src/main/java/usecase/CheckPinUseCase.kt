package usecase

/** Checks the parental PIN; the start-up view model receives it but calls no member yet. */
interface CheckPinUseCase
