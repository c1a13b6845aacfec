package tv.accedo.elevate.domain.model.common

/**
 * HTTP verbs of the middleware calls; the name goes into the request signature.
 */
enum class ApiMethods { GET, POST, PUT, PATCH, DELETE }
