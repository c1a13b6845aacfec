package country

/**
 * One row of the dial-code picker: the country's alpha-2 code, its dial code with the leading "+",
 * and its name in the interface language.
 */
data class CountryItem(
    val alphaCode: String,
    val phoneCode: String,
    val name: String,
)
