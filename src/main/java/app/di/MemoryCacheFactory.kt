package app.di

import coil.memory.MemoryCache
import tv.accedo.elevate.app.ElevateApplication

/**
 * Coil memory cache factory; each call builds a new cache.
 */
internal class MemoryCacheFactory(private val context: ElevateApplication) :
	() -> MemoryCache {

	override fun invoke(): MemoryCache {
		// Create a `MemoryCache` for the application.
		return MemoryCache.Builder(context)
			// Set the max size to 20% of the app's available application memory.
			.maxSizePercent(0.2)
			.build()
	}
}
