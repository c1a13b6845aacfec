package tv.accedo.elevate.domain.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import tv.accedo.elevate.domain.model.subscription.PackageType
import tv.accedo.elevate.domain.model.subscription.PremiumContentType

/**
 * A structure with information about What to play?
 *
 * @param id Unique identifier.
 * @param title What to show?
 * @param description Just in case user needs content description?
 * @param images Images of the asset, if any.
 * @param isFavorite Whether this is a favorite bookmark to be shown in favorites list?
 * @param cuePoints Cue points of the asset.
 * @param premiumContentType Who can play/buy?
 */
data class ViewAll(
    override val id: String = "view_all",
    override val title: String = "",
    override val description: String = "",
    override val images: List<Image> = emptyList(),
    override val isFavorite: Boolean = false,
    override val cuePoints: List<CuePoint> = emptyList(),
    override val premiumContentType: PremiumContentType = PremiumContentType.free(),
    override val externalUrl: String? = null,
    val action: String,
) : Asset, Parcelable {

    override fun canBePlayedBy(type: PackageType): Boolean {
        return super.canBePlayedBy(type)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ViewAll> {
            // Reads must mirror writeToParcel field for field, since the parcel carries no field
            // names.
            override fun createFromParcel(parcel: Parcel) = ViewAll(
                id = parcel.readString()!!,
                title = parcel.readString()!!,
                description = parcel.readString()!!,
                images = mutableListOf<Image>().apply {
                    // Each list is stored as a count followed by that many elements, e.g. 2 then
                    // two Image records.
                    repeat(parcel.readInt()) { add(parcelableCreator<Image>().createFromParcel(parcel)) }
                },
                isFavorite = parcel.readInt() != 0,
                cuePoints = mutableListOf<CuePoint>().apply {
                    repeat(parcel.readInt()) { add(CuePoint.CREATOR.createFromParcel(parcel)) }
                },
                premiumContentType = PremiumContentType.CREATOR.createFromParcel(parcel),
                externalUrl = parcel.readString(),
                action = parcel.readString()!!
            )

            override fun newArray(size: Int): Array<ViewAll?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(id)
        writeString(title)
        writeString(description)
        // Size goes first so createFromParcel knows how many elements to read.
        writeInt(images.size)
        // Used only to write each element in order; the mapped results are discarded.
        images.map { it.writeToParcel(out, flags) }
        writeInt(if (isFavorite) 1 else 0)
        writeInt(cuePoints.size)
        cuePoints.map { it.writeToParcel(out, flags) }
        premiumContentType.writeToParcel(out, flags)
        writeString(externalUrl)
        writeString(action)
    }
}
