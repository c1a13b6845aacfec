package logging

import timber.log.Timber

/**
 * Writes [value] to the debug log under [tag].
 */
fun log(tag: String, value: Any?) {
    Timber.tag(tag).d(value.toString())
}
