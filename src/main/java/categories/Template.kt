package categories

/**
 * The container template a view-all grid takes its item layout from; its name travels in the
 * route as the containerTemplate argument.
 */
enum class Template {
    WIDE, PORTRAIT, CATEGORY, RECOMMENDATIONS, CONTINUE_WATCHING;

    fun string(): String = name
}
