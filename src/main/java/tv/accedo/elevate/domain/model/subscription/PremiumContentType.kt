package tv.accedo.elevate.domain.model.subscription

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * Premium tier of an asset: the package it requires, and whether an outside partner (OSN,
 * STARZPLAY, TOD) provides it.
 */
@Serializable
data class PremiumContentType(
    val packageType: PackageType = PackageType.Free,
    val osn: Boolean = false,
    val starzPlay: Boolean = false,
    val tod: Boolean = false,
) : Parcelable, java.io.Serializable {

    fun isFree(): Boolean = packageType.isFree()

    fun isOsn(): Boolean = osn

    fun isTod(): Boolean = tod

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(packageType.name)
        out.writeInt(if (osn) 1 else 0)
        out.writeInt(if (starzPlay) 1 else 0)
        out.writeInt(if (tod) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PremiumContentType> =
            object : Parcelable.Creator<PremiumContentType> {
                // Reads back in the order writeToParcel wrote.
                override fun createFromParcel(parcel: Parcel): PremiumContentType =
                    PremiumContentType(
                        packageType = PackageType.valueOf(parcel.readString()!!),
                        osn = parcel.readInt() != 0,
                        starzPlay = parcel.readInt() != 0,
                        tod = parcel.readInt() != 0,
                    )

                override fun newArray(size: Int): Array<PremiumContentType?> = arrayOfNulls(size)
            }

        fun free(): PremiumContentType = PremiumContentType()

        /**
         * Builds the type from the required package code and the partner flags read from the
         * asset metadata.
         */
        fun valurFor(
            requiredPackage: Int,
            isOsn: Boolean,
            isStarzPlay: Boolean,
            isTod: Boolean,
        ): PremiumContentType = PremiumContentType(
            packageType = PackageType.valueFor(requiredPackage),
            osn = isOsn,
            starzPlay = isStarzPlay,
            tod = isTod,
        )
    }
}
