/*
 * Channel writes itself to an Android Parcel and rebuilds itself from one by hand. writeToParcel
 * writes every field in a fixed order, and Creator.createFromParcel reads them back in exactly
 * that order, so the two must change together. Lists of parcelable elements are stored as a count
 * followed by each element's own parcel data. String lists use the platform string-list calls, and
 * the download state is stored by its name.
 */
package tv.accedo.elevate.domain.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import tv.accedo.elevate.domain.model.download.DownloadState
import tv.accedo.elevate.domain.model.subscription.PremiumContentType

/**
 * A channel media asset, carrying a channel number and a language
 * on top of the common media asset fields.
 */
data class Channel(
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
    override val isFavorite: Boolean = false,
    override val parentalRatings: List<ParentalRating> = emptyList(),
    override val publishDate: Long = 0,
    override val publishDateRaw: String = "",
    override val media: String = "",
    override val duration: Long = 0,
    override val watchedPosition: Long = 0,
    override val downloadProgress: Float = 0f,
    override val state: DownloadState = DownloadState.Idle,
    override val downloadBytes: Long = 0,
    override val downloadPath: String = "",
    override val cuePoints: List<CuePoint> = listOf(),
    override val premiumContentType: PremiumContentType = PremiumContentType.free(),
    override val externalUrl: String? = null,
    val channelNumber: String = "",
    val language: String = ""
) : MediaAsset() {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Channel> = Creator()
    }

    /**
     * Each read must line up with the write at the same position in writeToParcel, because a
     * Parcel carries no field names. A field added, removed or reordered on only one side shifts
     * every later read and corrupts the result.
     */
    class Creator : Parcelable.Creator<Channel> {
        override fun createFromParcel(parcel: Parcel): Channel {
            // run makes the parcel the receiver, so the bare readString and readInt calls below
            // all read from it in sequence.
            return parcel.run {
                // The !! reads match fields that are written from non-null values. externalUrl is
                // read without !! because writeString(null) reads back as null.
                Channel(
                    id = readString()!!,
                    title = readString()!!,
                    description = readString()!!,
                    // Typed lists are written as a size followed by each element, without per-element markers
                    images = List(readInt()) { parcelableCreator<Image>().createFromParcel(parcel) },
                    directors = createStringArrayList()!!,
                    country = readString()!!,
                    producers = createStringArrayList()!!,
                    provider = readString()!!,
                    casts = createStringArrayList()!!,
                    genres = List(readInt()) { parcelableCreator<Genre>().createFromParcel(parcel) },
                    isFavorite = readInt() != 0,
                    parentalRatings = List(readInt()) { ParentalRating.CREATOR.createFromParcel(parcel) },
                    publishDate = readLong(),
                    publishDateRaw = readString()!!,
                    media = readString()!!,
                    duration = readLong(),
                    watchedPosition = readLong(),
                    downloadProgress = readFloat(),
                    state = DownloadState.valueOf(readString()!!),
                    downloadBytes = readLong(),
                    downloadPath = readString()!!,
                    cuePoints = List(readInt()) { CuePoint.CREATOR.createFromParcel(parcel) },
                    premiumContentType = PremiumContentType.CREATOR.createFromParcel(parcel),
                    externalUrl = readString(),
                    channelNumber = readString()!!,
                    language = readString()!!
                )
            }
        }

        /**
         * The framework uses this to allocate typed arrays, and the slots start out null.
         */
        override fun newArray(size: Int) = arrayOfNulls<Channel>(size)
    }

    /**
     * Returning 0 declares no special contents such as file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(id)
            writeString(title)
            writeString(description)
            // The count comes first so the reader knows how many elements to rebuild. For example,
            // two images write 2 followed by two image blocks, which List(readInt()) then reads
            // back in turn.
            writeInt(images.size)
            images.forEach { it.writeToParcel(out, flags) }
            writeStringList(directors)
            writeString(country)
            writeStringList(producers)
            writeString(provider)
            writeStringList(casts)
            writeInt(genres.size)
            genres.forEach { it.writeToParcel(out, flags) }
            // The Boolean is encoded as 1 or 0, and the reader treats any nonzero value as true.
            writeInt(if (isFavorite) 1 else 0)
            writeInt(parentalRatings.size)
            parentalRatings.forEach { it.writeToParcel(out, flags) }
            writeLong(publishDate)
            writeString(publishDateRaw)
            writeString(media)
            writeLong(duration)
            writeLong(watchedPosition)
            writeFloat(downloadProgress)
            // The reader passes this name to DownloadState.valueOf, so it must match an existing
            // state's name when the parcel is read.
            writeString(state.name)
            writeLong(downloadBytes)
            writeString(downloadPath)
            writeInt(cuePoints.size)
            cuePoints.forEach { it.writeToParcel(out, flags) }
            // This is written with no count or null marker, so the reader always expects exactly
            // one PremiumContentType block at this point.
            premiumContentType.writeToParcel(out, flags)
            writeString(externalUrl)
            writeString(channelNumber)
            writeString(language)
        }
    }
}
