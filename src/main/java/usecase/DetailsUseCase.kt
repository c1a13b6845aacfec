package usecase

/**
 * The details use case the show details screen holds: the content details use case.
 */
typealias DetailsUseCase = app.usecase.ContentDetailsUseCase
