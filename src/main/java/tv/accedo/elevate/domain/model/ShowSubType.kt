/*
 * Enumerates two show subtypes and converts them to and from Android parcels and lowercase text
 * labels. Parcelling writes the constant name and CREATOR restores it with valueOf, so both sides
 * must agree on names. Text labels go through encodeSubtype and getSubtype instead.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
enum class ShowSubType : java.io.Serializable, Parcelable {
    TV_SHOW,
    SERIES;

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShowSubType> = object : Parcelable.Creator<ShowSubType> {
            override fun createFromParcel(parcel: Parcel): ShowSubType {
                // Reads the name that writeToParcel wrote. A null string throws at the non-null
                // assertion, and an unknown name throws from valueOf.
                return ShowSubType.valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<ShowSubType?> {
                return arrayOfNulls(size)
            }
        }

        fun encodeSubtype(showSubType: ShowSubType): String {
            return when (showSubType) {
                TV_SHOW -> "tv show"
                SERIES -> "series"
            }
        }

        fun getSubtype(stringSubtype:String):ShowSubType{
            // Lowercasing makes the match case-insensitive, so "TV Show" gives TV_SHOW. Any other
            // text, including an empty string, falls back to SERIES.
            val stringSub = stringSubtype.lowercase()
            return if(stringSub == "tv show"){
                TV_SHOW
            } else if(stringSub == "series"){
                SERIES
            } else{
                SERIES
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }
}
