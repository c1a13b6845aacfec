package usecaseimpl

/**
 * The show details screen's name for the account use case (the current user).
 */
typealias AuthUseCaseImpl = app.usecase.impl.AccountUseCaseImpl
