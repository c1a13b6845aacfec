package app.usecase

/**
 * Use case implemented by GetAssetsFromContainerImpl.
 */
interface GetAssetsFromContainer
