package paging

/**
 * One page of content: its [items], whether more pages follow, and the offset it starts at.
 */
data class ContentPage<T>(
    val items: List<T>,
    val hasMore: Boolean,
    val offset: Int = 0,
) {
    constructor(offset: Int, items: List<T>, hasMore: Boolean) : this(items, hasMore, offset)
}
