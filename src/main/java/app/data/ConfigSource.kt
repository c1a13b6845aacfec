package app.data

/**
 * A source of the application configuration, as the data sources and mappers hold it.
 */
interface ConfigSource
