package tv.accedo.elevate.domain.model.isp

/**
 * An outside content provider's title: which provider, and the link that opens it there.
 */
data class ContentProviderMetadata(
    val contentProviderType: ContentProviderType,
    val externalUrl: String?,
)
