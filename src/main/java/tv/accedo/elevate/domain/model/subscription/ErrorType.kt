/*
 * Two serializable error categories, encoded by kotlinx.serialization under their constant names.
 */
package tv.accedo.elevate.domain.model.subscription

import kotlinx.serialization.Serializable

@Serializable
enum class ErrorType { UNAUTHORIZED, UNDEFINED }
