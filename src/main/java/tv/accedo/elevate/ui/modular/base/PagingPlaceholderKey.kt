/*
 * Parcelable wrapper around one index, and @Parcelize generates its parceling code.
 */
package tv.accedo.elevate.ui.modular.base

import android.annotation.SuppressLint
import android.os.Parcelable

@SuppressLint("BanParcelableUsage")
@kotlinx.parcelize.Parcelize
data class PagingPlaceholderKey(val index: Int) : Parcelable
