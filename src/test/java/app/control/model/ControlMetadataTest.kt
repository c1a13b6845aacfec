package app.control.model

import org.junit.Assert.assertEquals
import org.junit.Test
import serialization.JsonProvider

/**
 * J1: the control metadata the app starts from, decoded as FetchMetadataAction decodes it. The CMS
 * names some keys unlike the properties, and keys it omits keep their defaults.
 */
class ControlMetadataTest {
    @Test
    fun cmsKeysReachTheirPropertiesAndMissingKeysKeepDefaults() {
        val metadata =
            JsonProvider.json.decodeFromString(
                ControlMetadata.serializer(),
                """{"_meta":{"id":"m"},"dictionary":"dict-en","defaultTheme":"theme-1","blockvpnconnections":true,
                   "androidSideloadMessageActive":true,"minRequiredVersionAndroid":"2.1.0","ovpPageSize":40}""",
            )
        assertEquals("dict-en", metadata.dictionaryEntryId)
        assertEquals("theme-1", metadata.defaultThemeEntryId)
        assertEquals(true, metadata.blockVpnConnections)
        assertEquals(true, metadata.sideLoadCheckEnabled)
        assertEquals("2.1.0", metadata.minRequiredVersionAndroid)
        assertEquals(40, metadata.ovpPageSize)
        assertEquals(3600, metadata.timeoutForRefreshingHomepage)
        assertEquals(true, metadata.sideLoadDialogDismissible)
    }
}
