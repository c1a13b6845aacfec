package app.di

import coil.disk.DiskCache
import tv.accedo.elevate.app.ElevateApplication

/**
 * Coil disk cache factory; 512 MiB equals 536,870,912 bytes.
 */
internal class DiskCacheFactory(
	private val context: ElevateApplication
) : () -> DiskCache {

	override fun invoke(): DiskCache {
		// Create a `DiskCache` for the application.
		return DiskCache.Builder()
			// Set the file directory.
			.directory(context.filesDir.resolve("image_cache"))
			// Cap the disk cache at 512 MiB.
			.maxSizeBytes(512L * 1024 * 1024)
			.build()
	}
}
