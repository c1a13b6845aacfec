/*
 * Fetches the service's metadata and decodes it into ControlMetadata, returning any exception
 * thrown along the way as a failed Result.
 */
package app.config

import app.control.model.ControlMetadata
import serialization.JsonProvider

internal class FetchMetadataAction(
    private val repository: AccedoControlRepositoryImpl
) {

    suspend operator fun invoke(): Result<ControlMetadata> {
        return runCatching {
            val metadata =
                repository.accedoControlService.getMetadata(repository.context)

            // Decoding works from the string form of the fetched value.
            JsonProvider.json.decodeFromString(ControlMetadata.serializer(), metadata.toString())
        }
    }

}
