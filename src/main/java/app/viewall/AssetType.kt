package app.viewall

/** Kind of the assets a view-all page lists. */
enum class AssetType { MOVIE, SERIES }
