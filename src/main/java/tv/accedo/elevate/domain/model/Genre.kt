/*
 * Genre id and name with empty defaults, usable with Parcelable, kotlinx and Java serialization.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class Genre(
    val id: String = "",
    val name: String = "",
) : Parcelable, java.io.Serializable
