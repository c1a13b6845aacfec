/*
 * Describes a trailer as a media asset that can be serialized with kotlinx.serialization and also
 * passed between Android components as a Parcelable. The parceling is hand-written: writeToParcel
 * emits each field in a fixed order, and Creator.createFromParcel reads them back in exactly that
 * order. Any field that is added, removed or reordered must be changed in both methods together.
 * Every property except id has a default, so serialized input may leave them out.
 */
package tv.accedo.elevate.domain.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import tv.accedo.elevate.domain.model.download.DownloadState
import tv.accedo.elevate.domain.model.subscription.PremiumContentType

@Serializable
data class Trailer(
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
    override val duration: Long = 0,
    override val watchedPosition: Long = 0,
    override val isFavorite: Boolean = false,
    override val downloadProgress: Float = 0F,
    override val state: DownloadState = DownloadState.Idle,
    override val downloadBytes: Long = 0,
    override val downloadPath: String = "",
    override val cuePoints: List<CuePoint> = emptyList(),
    override val premiumContentType: PremiumContentType = PremiumContentType.free(),
    override val externalUrl: String? = null,
) : MediaAsset(), Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Trailer> = Creator()
    }

    class Creator : Parcelable.Creator<Trailer> {
        /**
         * Every non-null String is read with !!, so a null at one of those positions throws a
         * NullPointerException; only externalUrl may come back null. For example, if the images
         * count is 2, the range 0 until 2 reads two Image entries before directors is read.
         */
        override fun createFromParcel(parcel: Parcel): Trailer = Trailer(
            id = parcel.readString()!!,
            title = parcel.readString()!!,
            description = parcel.readString()!!,
            images = (0 until parcel.readInt()).map { parcelableCreator<Image>().createFromParcel(parcel) },
            directors = parcel.createStringArrayList()!!,
            country = parcel.readString()!!,
            producers = parcel.createStringArrayList()!!,
            provider = parcel.readString()!!,
            casts = parcel.createStringArrayList()!!,
            genres = (0 until parcel.readInt()).map { parcelableCreator<Genre>().createFromParcel(parcel) },
            parentalRatings = (0 until parcel.readInt()).map { ParentalRating.CREATOR.createFromParcel(parcel) },
            publishDate = parcel.readLong(),
            publishDateRaw = parcel.readString()!!,
            media = parcel.readString()!!,
            duration = parcel.readLong(),
            watchedPosition = parcel.readLong(),
            isFavorite = parcel.readInt() != 0,
            downloadProgress = parcel.readFloat(),
            state = DownloadState.valueOf(parcel.readString()!!),
            downloadBytes = parcel.readLong(),
            downloadPath = parcel.readString()!!,
            cuePoints = (0 until parcel.readInt()).map { CuePoint.CREATOR.createFromParcel(parcel) },
            premiumContentType = PremiumContentType.CREATOR.createFromParcel(parcel),
            externalUrl = parcel.readString(),
        )

        /**
         * The framework calls this to allocate arrays of this type; every slot starts as null.
         */
        override fun newArray(size: Int): Array<Trailer?> = arrayOfNulls(size)
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        out.writeString(id)
        out.writeString(title)
        out.writeString(description)
        // Lists of parcelables are written as their size followed by each element
        out.writeInt(images.size)
        // The same flags are passed to each nested writer, so all elements are written under the
        // caller's flags.
        images.forEach { it.writeToParcel(out, flags) }
        out.writeStringList(directors)
        out.writeString(country)
        out.writeStringList(producers)
        out.writeString(provider)
        out.writeStringList(casts)
        out.writeInt(genres.size)
        genres.forEach { genre -> genre.writeToParcel(out, flags) }
        out.writeInt(parentalRatings.size)
        parentalRatings.forEach { parentalRating ->
            parentalRating.writeToParcel(out, flags)
        }
        out.writeLong(publishDate)
        out.writeString(publishDateRaw)
        out.writeString(media)
        out.writeLong(duration)
        out.writeLong(watchedPosition)
        // Booleans are stored as 1 or 0, and the reader treats any non-zero int as true.
        out.writeInt(if (isFavorite) 1 else 0)
        out.writeFloat(downloadProgress)
        // The state is stored by its name and rebuilt with DownloadState.valueOf, which throws if
        // the name matches no constant, so renaming a constant breaks reading parcels that carry
        // the old name.
        out.writeString(state.name)
        out.writeLong(downloadBytes)
        out.writeString(downloadPath)
        out.writeInt(cuePoints.size)
        cuePoints.forEach { it.writeToParcel(out, flags) }
        // Written with no count or null marker, so the reader calls PremiumContentType.CREATOR
        // exactly once at this position.
        premiumContentType.writeToParcel(out, flags)
        // This is the only nullable field; writeString accepts null and readString returns it as
        // null.
        out.writeString(externalUrl)
    }
}
