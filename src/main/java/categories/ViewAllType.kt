package categories

/**
 * What a view-all screen lists; its name travels in the route as the viewAllType argument.
 */
enum class ViewAllType {
    CONTINUE_WATCHING, RECOMMENDATIONS, CATEGORY;

    fun string(): String = name
}
