package app.util

import java.time.LocalDateTime

/** The device's current local date and time, read anew on each use. */
val nowDateTime: LocalDateTime
    get() = LocalDateTime.now()
