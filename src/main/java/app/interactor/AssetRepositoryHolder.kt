package app.interactor

import repository.AssetRepository

/**
 * Gives access to the asset repository (favourites and watch state).
 */
class AssetRepositoryHolder(val assetRepository: AssetRepository)
