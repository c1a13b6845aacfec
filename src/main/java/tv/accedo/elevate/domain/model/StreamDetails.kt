/*
 * Holds the streaming URL, protection scheme and pid needed to play a stream. It can be passed
 * between Android components as a Parcel or handled through kotlinx serialization. writeToParcel
 * and CREATOR must handle the three strings in the same order.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class StreamDetails(val streamingUrl: String,
                         val protectionScheme: String,
                         val pid: String) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StreamDetails> = object : Parcelable.Creator<StreamDetails> {
            override fun createFromParcel(parcel: Parcel): StreamDetails {
                // Fields are read in the same order that writeToParcel wrote them. A null string
                // at any position throws at the non-null assertion.
                val streamingUrl = parcel.readString()!!
                val protectionScheme = parcel.readString()!!
                val pid = parcel.readString()!!

                return StreamDetails(streamingUrl, protectionScheme, pid)
            }

            override fun newArray(size: Int): Array<StreamDetails?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(streamingUrl)
        out.writeString(protectionScheme)
        out.writeString(pid)
    }
}
