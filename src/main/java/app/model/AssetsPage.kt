package app.model

/**
 * A page of assets as the container loaders emit it: the content layer's page (offset, items,
 * hasMore).
 */
typealias AssetsPage<T> = paging.ContentPage<T>
