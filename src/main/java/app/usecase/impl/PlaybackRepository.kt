package app.usecase.impl

import repository.AssetRepository

/**
 * The details screens' repository of the locally kept asset state (watched, favourite).
 */
typealias PlaybackRepository = AssetRepository
