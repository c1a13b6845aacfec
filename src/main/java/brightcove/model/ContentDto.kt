package brightcove.model

/**
 * One video record as read by VideoSerializer. The mapper reads the display name as [title], the
 * custom fields as [metadata] and the publish date as [timestamp].
 */
data class ContentDto(
    val id: String,
    val name: String,
    val description: String,
    val longDescription: String,
    val duration: Long,
    val offlineEnabled: Boolean,
    val publishedAt: String,
    val updatedAt: String,
    val referenceId: String,
    val customFields: Map<String, String>,
) {
    val title: String get() = name
    val metadata: Map<String, String> get() = customFields
    val timestamp: String get() = publishedAt
}
