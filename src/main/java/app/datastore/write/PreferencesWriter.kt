package app.datastore.write

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

/** Runs one of this package's compiled edit blocks (SetAppVersion and the like) as an edit of this store. */
@Suppress("UNCHECKED_CAST")
internal suspend fun DataStore<Preferences>.editWith(writer: Function2<Any?, Any?, Any?>) {
    edit(writer as suspend (MutablePreferences) -> Unit)
}
