package data

/**
 * Source of the stored session values; implemented by SessionPreferenceDataSource.
 */
interface SessionDataSource
