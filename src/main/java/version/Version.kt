package version

/**
 * A dotted version number such as 2.10.1, compared part by part as numbers; a missing part counts
 * as 0, so 2.1 equals 2.1.0.
 */
class Version private constructor(private val parts: List<Int>) : Comparable<Version> {
    override fun compareTo(other: Version): Int {
        for (i in 0 until maxOf(parts.size, other.parts.size)) {
            val difference = parts.getOrElse(i) { 0 }.compareTo(other.parts.getOrElse(i) { 0 })
            if (difference != 0) return difference
        }
        return 0
    }

    override fun equals(other: Any?): Boolean = other is Version && compareTo(other) == 0

    override fun hashCode(): Int = parts.dropLastWhile { it == 0 }.hashCode()

    override fun toString(): String = parts.joinToString(".")

    companion object {
        /** Throws NumberFormatException when a part is not a number. */
        fun parse(version: String): Version = Version(version.trim().split('.').map { it.toInt() })
    }
}
