/*
 * Holds a rating scheme and its value, and can be passed through kotlinx serialization, Java
 * serialization and Android Parcel. writeToParcel writes scheme and then rating, and Creator reads
 * them back in that same order, so the two must stay in step.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class ParentalRating(val scheme: String = "", val rating: String = "") : Parcelable, java.io.Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(scheme)
        parcel.writeString(rating)
    }

    class Creator : Parcelable.Creator<ParentalRating> {
        override fun createFromParcel(parcel: Parcel): ParentalRating {
            return ParentalRating(
                scheme = parcel.readString()!!,
                rating = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ParentalRating?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParentalRating> = Creator()
    }
}
