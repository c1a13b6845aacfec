/*
 * Models a show or series as a media asset that kotlinx.serialization can serialize and that can
 * be passed between Android components as a Parcelable. writeToParcel writes every property into
 * the Parcel in a fixed order. Creator.createFromParcel reads that same order back and rebuilds
 * the Show through its constructor. The two methods share nothing but that order, so a property
 * added, removed or moved must change in both at the same position, or later reads pick up the
 * wrong values.
 */
package tv.accedo.elevate.domain.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import tv.accedo.elevate.domain.model.download.DownloadState
import tv.accedo.elevate.domain.model.subscription.PremiumContentType

/**
 * Every property except id has a default, so a Show can be built from an id alone; seasonCount is
 * stored separately and is never derived from seasons.
 */
@Serializable
data class Show(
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
    override val publishDate: Long = 0L,
    override val publishDateRaw: String = "",
    override val isFavorite: Boolean = false,
    override val parentalRatings: List<ParentalRating> = emptyList(),
    override val media: String = "",
    override val duration: Long = 0L,
    override val watchedPosition: Long = 0L,
    override val downloadProgress: Float = 0f,
    override val state: DownloadState = DownloadState.Idle,
    override val downloadBytes: Long = 0,
    override val downloadPath: String = "",
    override val cuePoints: List<CuePoint> = emptyList(),
    override val premiumContentType: PremiumContentType = PremiumContentType.free(),
    override val externalUrl: String? = null,
    val subtype: ShowSubType = ShowSubType.SERIES,
    val trailer: String = "",
    val isComingSoonContent: Boolean = false,
    val seasonCount: Int = 0,
    val seasons: List<Season> = emptyList()
) : MediaAsset() {

    // ====================
    // PARCELABLE
    // ====================
    override fun describeContents(): Int = 0

    /**
     * Nested lists are written as an element count followed by each element's own parcel data.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(title)
        out.writeString(description)

        // The count lets the reader loop and presize its list; two images write 2 and then each
        // image's fields, while an empty list writes just 0.
        out.writeInt(images.size)
        for (image in images) {
            image.writeToParcel(out, flags)
        }


        // String lists go through writeStringList, which records its own length and pairs with
        // createStringArrayList on read, so no separate count is written.
        out.writeStringList(directors)
        out.writeString(country)
        out.writeStringList(producers)
        out.writeString(provider)
        out.writeStringList(casts)

        out.writeInt(genres.size)
        for (genre in genres) {
            genre.writeToParcel(out, flags)
        }

        out.writeLong(publishDate)
        out.writeString(publishDateRaw)
        // Booleans are stored as 1 or 0, and the reader treats any nonzero int as true.
        out.writeInt(if (isFavorite) 1 else 0)

        out.writeInt(parentalRatings.size)
        for (rating in parentalRatings) {
            rating.writeToParcel(out, flags)
        }

        out.writeString(media)
        out.writeLong(duration)
        out.writeLong(watchedPosition)
        out.writeFloat(downloadProgress)
        // The download state travels as its constant name; the reader resolves it with valueOf,
        // which throws for a name that matches no constant.
        out.writeString(state.name)
        out.writeLong(downloadBytes)
        out.writeString(downloadPath)

        out.writeInt(cuePoints.size)
        for (cuePoint in cuePoints) {
            cuePoint.writeToParcel(out, flags)
        }


        // These two objects write their own fields, so their CREATORs must read exactly what they
        // write here.
        premiumContentType.writeToParcel(out, flags)
        // externalUrl is the only string that may be null here; writeString accepts null, and the
        // reader reads it without a non-null assertion.
        out.writeString(externalUrl)
        subtype.writeToParcel(out, flags)
        out.writeString(trailer)
        out.writeInt(if (isComingSoonContent) 1 else 0)
        // seasonCount is written as stored, independent of the seasons size that follows it.
        out.writeInt(seasonCount)

        out.writeInt(seasons.size)
        for (season in seasons) {
            season.writeToParcel(out, flags)
        }



    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Show> = Creator()
    }

    class Creator : Parcelable.Creator<Show> {
        /**
         * Each read mirrors a write in writeToParcel, in the same order; !! on a string read
         * throws if that slot holds null.
         */
        override fun createFromParcel(parcel: Parcel): Show {
            val id = parcel.readString()!!
            val title = parcel.readString()!!
            val description = parcel.readString()!!


            val imagesSize = parcel.readInt()
            val images = ArrayList<Image>(imagesSize).apply {
                repeat(imagesSize) {
                    // parcelableCreator looks up Image's CREATOR at runtime, and each call
                    // consumes one image's data from the parcel.
                    add(parcelableCreator<Image>().createFromParcel(parcel))
                }
            }


            val directors = parcel.createStringArrayList()!!
            val country = parcel.readString()!!
            val producers = parcel.createStringArrayList()!!
            val provider = parcel.readString()!!
            val casts = parcel.createStringArrayList()!!

            val genresSize = parcel.readInt()
            val genres = ArrayList<Genre>(genresSize).apply {
                repeat(genresSize) {
                    add(parcelableCreator<Genre>().createFromParcel(parcel))
                }
            }

            val publishDate = parcel.readLong()
            val publishDateRaw = parcel.readString()!!
            // Genres are finished at this point, so the next values are the publish fields written
            // after them.
            val isFavorite = parcel.readInt() != 0

            val ratingsSize = parcel.readInt()
            val parentalRatings = ArrayList<ParentalRating>(ratingsSize).apply {
                repeat(ratingsSize) {
                    add(ParentalRating.CREATOR.createFromParcel(parcel))
                }
            }

            val media = parcel.readString()!!
            val duration = parcel.readLong()
            val watchedPosition = parcel.readLong()
            val downloadProgress = parcel.readFloat()
            // The name stored by writeToParcel is mapped back to its DownloadState constant.
            val state = DownloadState.valueOf(parcel.readString()!!)
            val downloadBytes = parcel.readLong()
            val downloadPath = parcel.readString()!!

            val cuePointsSize = parcel.readInt()
            val cuePoints = ArrayList<CuePoint>(cuePointsSize).apply {
                repeat(cuePointsSize) {
                    add(CuePoint.CREATOR.createFromParcel(parcel))
                }
            }

            val premiumContentType = PremiumContentType.CREATOR.createFromParcel(parcel)
            val externalUrl = parcel.readString()
            val subtype = ShowSubType.CREATOR.createFromParcel(parcel)
            val trailer = parcel.readString()!!
            val isComingSoonContent = parcel.readInt() != 0

            // Read before the seasons count, matching the write order, so these two ints must not
            // be swapped.
            val seasonCount = parcel.readInt()

            val seasonsSize = parcel.readInt()
            val seasons = ArrayList<Season>(seasonsSize).apply {
                repeat(seasonsSize) {
                    add(parcelableCreator<Season>().createFromParcel(parcel))
                }
            }

            // Named arguments mean the order here does not matter, unlike the reads above.
            return Show(
                id = id,
                title = title,
                description = description,
                images = images,
                directors = directors,
                country = country,
                producers = producers,
                provider = provider,
                casts = casts,
                genres = genres,
                publishDate = publishDate,
                publishDateRaw = publishDateRaw,
                isFavorite = isFavorite,
                parentalRatings = parentalRatings,
                media = media,
                duration = duration,
                watchedPosition = watchedPosition,
                downloadProgress = downloadProgress,
                state = state,
                downloadBytes = downloadBytes,
                downloadPath = downloadPath,
                cuePoints = cuePoints,
                premiumContentType = premiumContentType,
                externalUrl = externalUrl,
                subtype = subtype,
                trailer = trailer,
                isComingSoonContent = isComingSoonContent,
                seasonCount = seasonCount,
                seasons = seasons
            )
        }

        /**
         * Returns an empty array of nulls of the requested size, which the Parcel mechanism fills
         * when it reads arrays of Show.
         */
        override fun newArray(size: Int): Array<Show?> = arrayOfNulls(size)
    }
}
