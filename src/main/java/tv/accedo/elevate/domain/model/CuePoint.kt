package tv.accedo.elevate.domain.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * A cue point of an asset, carried along with it (parcelled and serialized); the app reads no
 * field of it.
 */
@Serializable
class CuePoint : Parcelable, java.io.Serializable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CuePoint> = object : Parcelable.Creator<CuePoint> {
            override fun createFromParcel(parcel: Parcel): CuePoint = CuePoint()

            override fun newArray(size: Int): Array<CuePoint?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = Unit
}
