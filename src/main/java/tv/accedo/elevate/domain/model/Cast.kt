/*
 * Cast is a serializable media asset whose Android Parcelable support is written by hand.
 * writeToParcel writes the fields in one fixed order, and CREATOR.createFromParcel reads them back
 * in exactly that order. Each list of parcelable objects is written as an int count followed by
 * that many records. If a field is added, reordered or retyped on only one side, every later read
 * is misaligned.
 */
package tv.accedo.elevate.domain.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import tv.accedo.elevate.domain.model.download.DownloadState
import tv.accedo.elevate.domain.model.subscription.PremiumContentType

/**
 * Every property except id and premiumContentType has a default, so serialized input that leaves
 * out other fields still decodes with empty or zero values.
 */
@Serializable
data class Cast(
    override val id: String,
    override val title: String = "",
    override val description: String = "",
    override val images: List<Image> = emptyList(),
    override val directors: List<String> = emptyList(),
    override val country: String = "",
    override val producers: List<String> = emptyList(),
    override val provider: String = "",
    override val casts: List<String> = emptyList(),
    override val genres: List<Genre> = emptyList(),
    override val parentalRatings: List<ParentalRating> = emptyList(),
    override val publishDate: Long = 0,
    override val publishDateRaw: String = "",
    override val media: String = "",
    override val duration: Long = 0L,
    override val watchedPosition: Long = 0L,
    override val isFavorite: Boolean = false,
    override val downloadProgress: Float = 0f,
    override val state: DownloadState = DownloadState.Idle,
    override val downloadBytes: Long = 0L,
    override val downloadPath: String = "",
    override val cuePoints: List<CuePoint> = emptyList(),
    override val premiumContentType: PremiumContentType,
    override val externalUrl: String? = null
) : MediaAsset() {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Cast> = object : Parcelable.Creator<Cast> {
            // Each read below mirrors one write in writeToParcel, at the same position in the
            // sequence.
            override fun createFromParcel(parcel: Parcel): Cast {
                // The !! turns a null string into a NullPointerException; the writer only writes
                // non-null String properties here, except externalUrl.
                val id     = parcel.readString()!!
                val title  = parcel.readString()!!
                val desc   = parcel.readString()!!
                // Reads the count written before the images; for example, 2 followed by two Image
                // records gives a list of size 2.
                val n      = parcel.readInt()
                val images = ArrayList<Image>(n).also { list -> repeat(n) { list.add(parcelableCreator<Image>().createFromParcel(parcel)) } }
                // createStringArrayList matches the writeStringList calls on the write side.
                val directors = parcel.createStringArrayList()!!
                val country   = parcel.readString()!!
                val producers = parcel.createStringArrayList()!!
                val provider  = parcel.readString()!!
                val casts     = parcel.createStringArrayList()!!
                val ng        = parcel.readInt()
                val genres    = ArrayList<Genre>(ng).also { list -> repeat(ng) { list.add(parcelableCreator<Genre>().createFromParcel(parcel)) } }
                val np        = parcel.readInt()
                // Parental ratings are rebuilt through ParentalRating.CREATOR, while images and
                // genres go through parcelableCreator.
                val ratings   = ArrayList<ParentalRating>(np).also { list -> repeat(np) { list.add(ParentalRating.CREATOR.createFromParcel(parcel)) } }
                val pubDate   = parcel.readLong()
                val pubRaw    = parcel.readString()!!
                val media     = parcel.readString()!!
                val duration  = parcel.readLong()
                val watched   = parcel.readLong()
                // The flag was written as 1 or 0, and any nonzero int reads as true.
                val fav       = parcel.readInt() != 0
                val dlProg    = parcel.readFloat()
                // The state is stored by enum name, so valueOf throws IllegalArgumentException if
                // the name matches no DownloadState constant.
                val dlState   = DownloadState.valueOf(parcel.readString()!!)
                val dlBytes   = parcel.readLong()
                val dlPath    = parcel.readString()!!
                val nc        = parcel.readInt()
                val cues      = ArrayList<CuePoint>(nc).also { list -> repeat(nc) { list.add(CuePoint.CREATOR.createFromParcel(parcel)) } }
                // premiumContentType is a single object with no count prefix.
                val premium   = PremiumContentType.CREATOR.createFromParcel(parcel)
                // There is no !! here because externalUrl is nullable, and a null written at the
                // end reads back as null.
                val externalUrl = parcel.readString()
                return Cast(
                    id = id, title = title, description = desc, images = images,
                    directors = directors, country = country, producers = producers, provider = provider,
                    casts = casts, genres = genres, parentalRatings = ratings,
                    publishDate = pubDate, publishDateRaw = pubRaw, media = media, duration = duration,
                    watchedPosition = watched, isFavorite = fav, downloadProgress = dlProg,
                    state = dlState, downloadBytes = dlBytes, downloadPath = dlPath,
                    cuePoints = cues, premiumContentType = premium, externalUrl = externalUrl
                )
            }

            // Android uses this to build typed arrays of Cast; the slots start out null.
            override fun newArray(size: Int): Array<Cast?> = arrayOfNulls(size)
        }
    }

    /**
     * Returns 0 because no field carries a file descriptor.
     */
    override fun describeContents(): Int = 0

    /**
     * Writes the fields in the order that createFromParcel reads them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(description)
        // The size goes first so the reader knows how many Image records follow.
        parcel.writeInt(images.size); images.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeStringList(directors)
        parcel.writeString(country)
        parcel.writeStringList(producers)
        parcel.writeString(provider)
        parcel.writeStringList(casts)
        parcel.writeInt(genres.size); genres.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(parentalRatings.size); parentalRatings.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeLong(publishDate)
        parcel.writeString(publishDateRaw)
        parcel.writeString(media)
        parcel.writeLong(duration)
        parcel.writeLong(watchedPosition)
        // Parcel has no boolean write here, so true is stored as 1 and false as 0.
        parcel.writeInt(if (isFavorite) 1 else 0)
        parcel.writeFloat(downloadProgress)
        // Only the enum constant's name is written, so renaming a DownloadState constant breaks
        // parcels that were written before the rename.
        parcel.writeString(state.name)
        parcel.writeLong(downloadBytes)
        parcel.writeString(downloadPath)
        parcel.writeInt(cuePoints.size); cuePoints.forEach { it.writeToParcel(parcel, flags) }
        premiumContentType.writeToParcel(parcel, flags)
        // externalUrl may be null; writeString accepts null, and the reader then gets null back.
        parcel.writeString(externalUrl)
    }
}
