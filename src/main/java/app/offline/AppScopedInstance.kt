package app.offline

/**
 * Instances that live as long as the application (one per component): the downloads.
 */
class AppScopedInstance {
    val offlineDownloads: OfflineDownloads = OfflineDownloads()
}
