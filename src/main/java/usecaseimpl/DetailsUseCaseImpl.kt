package usecaseimpl

/**
 * The show details screen's name for the content details use case.
 */
typealias DetailsUseCaseImpl = app.usecase.impl.ContentDetailsUseCaseImpl
