/*
 * Models one scheduled program as a MediaAsset, with catalog, playback, download and premium
 * metadata plus a channel and a start/end time window. Three computed properties compare that
 * window against the current system clock. isLive and isFuture classify the program, and
 * liveProgress uses them to report how far it has played. Parcel support is hand-written.
 * writeToParcel and CREATOR must handle the same fields in the same order, so any new field has to
 * be added to both at matching positions.
 */
package tv.accedo.elevate.domain.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import tv.accedo.elevate.domain.model.download.DownloadState
import tv.accedo.elevate.domain.model.subscription.PremiumContentType

data class Program(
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
    override val media: String = "",
    override val parentalRatings: List<ParentalRating> = emptyList(),
    override val publishDate: Long = 0L,
    override val publishDateRaw: String = "",
    override val duration: Long = 0L,
    override val watchedPosition: Long = 0L,
    override val isFavorite: Boolean = false,
    override val downloadProgress: Float = 0f,
    override val state: DownloadState = DownloadState.Idle,
    override val downloadBytes: Long = 0,
    override val downloadPath: String = "",
    override val cuePoints: List<CuePoint> = emptyList(),
    override val premiumContentType: PremiumContentType = PremiumContentType.free(),
    override val externalUrl: String? = null,
    val mediaId: String = "",
    val startTime: Long = 0L,
    val endTime: Long = 0L,
    val channelId: String = "",
    val channelName: String = "",
) : MediaAsset() {

    /**
     * While live, this is the elapsed fraction of the window. For example, with startTime 1000,
     * endTime 5000 and the clock at 2000, the result is 1000 / 4000 = 0.25. Because isLive needs
     * startTime <= now < endTime, total is positive in that branch.
     */
    val liveProgress: Float
        get() = when {
            isLive -> {
                val position = System.currentTimeMillis() - startTime
                val total = endTime - startTime
                position.toFloat() / total.toFloat()
            }
            // Reaching here means the program is not live and startTime is already past, so now >=
            // endTime and the program has ended.
            !isFuture -> 1f
            else -> 0f
        }

    /**
     * Uses >=, so at the exact start instant both isFuture and isLive are true. liveProgress
     * checks isLive first and still returns a fraction there.
     */
    val isFuture: Boolean
        get() = startTime >= System.currentTimeMillis()

    /**
     * Reads the clock once so both bounds are compared against the same instant. Separate getters
     * each read their own time.
     */
    val isLive: Boolean
        get() {
            val current = System.currentTimeMillis()
            return startTime <= current && current < endTime
        }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int = 0

    // Lists of parcelables are written as their size followed by each element.
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // Every write here must mirror the read order in createFromParcel. A mismatch shifts all
        // later fields and corrupts or crashes unparcelling.
        writeString(id)
        writeString(title)
        writeString(description)
        writeInt(images.size)
        images.forEach { it.writeToParcel(this, flags) }
        writeStringList(directors)
        writeString(country)
        writeStringList(producers)
        writeString(provider)
        writeStringList(casts)
        writeInt(genres.size)
        genres.forEach { it.writeToParcel(this, flags) }
        writeString(media)
        writeInt(parentalRatings.size)
        parentalRatings.forEach { it.writeToParcel(this, flags) }
        writeLong(publishDate)
        writeString(publishDateRaw)
        writeLong(duration)
        writeLong(watchedPosition)
        // The boolean is stored as an int and read back as readInt() != 0.
        writeInt(if (isFavorite) 1 else 0)
        writeFloat(downloadProgress)
        // The state is stored by its name and restored with DownloadState.valueOf. Renaming a
        // state makes previously written parcels fail to read.
        writeString(state.name)
        writeLong(downloadBytes)
        writeString(downloadPath)
        writeInt(cuePoints.size)
        cuePoints.forEach { it.writeToParcel(this, flags) }
        premiumContentType.writeToParcel(this, flags)
        // externalUrl is the one nullable string, so its read is the only one without !!.
        writeString(externalUrl)
        writeString(mediaId)
        writeLong(startTime)
        writeLong(endTime)
        writeString(channelId)
        writeString(channelName)
    }


    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<Program> {
            override fun createFromParcel(parcel: Parcel) = parcel.run {
                // Each list of parcelables is rebuilt by reading its count first, then creating
                // that many elements in sequence.
                Program(
                    id = readString()!!,
                    title = readString()!!,
                    description = readString()!!,
                    images = List(readInt()) { parcelableCreator<Image>().createFromParcel(this) },
                    directors = createStringArrayList()!!,
                    country = readString()!!,
                    producers = createStringArrayList()!!,
                    provider = readString()!!,
                    casts = createStringArrayList()!!,
                    genres = List(readInt()) { parcelableCreator<Genre>().createFromParcel(this) },
                    media = readString()!!,
                    parentalRatings = List(readInt()) { ParentalRating.CREATOR.createFromParcel(this) },
                    publishDate = readLong(),
                    publishDateRaw = readString()!!,
                    duration = readLong(),
                    watchedPosition = readLong(),
                    isFavorite = readInt() != 0,
                    downloadProgress = readFloat(),
                    state = DownloadState.valueOf(readString()!!),
                    downloadBytes = readLong(),
                    downloadPath = readString()!!,
                    cuePoints = List(readInt()) { CuePoint.CREATOR.createFromParcel(this) },
                    premiumContentType = PremiumContentType.CREATOR.createFromParcel(this),
                    externalUrl = readString(),
                    mediaId = readString()!!,
                    startTime = readLong(),
                    endTime = readLong(),
                    channelId = readString()!!,
                    channelName = readString()!!,
                )
            }
            // Arrays start filled with nulls for the framework to populate.
            override fun newArray(size: Int) = arrayOfNulls<Program>(size)
        }
    }
}
