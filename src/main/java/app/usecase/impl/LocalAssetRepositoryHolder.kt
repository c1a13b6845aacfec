package app.usecase.impl

import accountrepository.LocalAssetRepository

/**
 * Hands the local asset repository (watched and favourite assets) to the view-all screen.
 */
class LocalAssetRepositoryHolder(val repository: LocalAssetRepository)
