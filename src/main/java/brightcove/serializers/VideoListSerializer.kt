/*
 * Decodes a JSON object holding videos and errors arrays into a VideoList, handing each array
 * element to the injected VideoSerializer or BcovErrorSerializer. A missing key yields an empty
 * list, so a body with only errors or only videos still decodes. Elements are decoded through the
 * shared JsonProvider.json instance, so its configuration governs them, not the caller's decoder.
 * Encoding writes both lists back in descriptor order.
 */
package brightcove.serializers

import brightcove.model.BcovError
import brightcove.model.ContentDto
import brightcove.model.VideoList
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import serialization.JsonProvider

internal class VideoListSerializer(
    private val videoSerializer: VideoSerializer,
    private val errorSerializer: BcovErrorSerializer
) : KSerializer<VideoList> {

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "tv.accedo.elevate.service.brightcove.model.BCOVVideoList"
    ) {
        // Index 0 is errors and index 1 is videos; serialize relies on these positions.
        element("errors", ListSerializer(errorSerializer).descriptor)
        element("videos", ListSerializer(videoSerializer).descriptor)
    }

    override fun deserialize(decoder: Decoder): VideoList {
        val json = (decoder as? JsonDecoder ?: error("Expected JsonDecoder, got ${decoder::class}"))
            .decodeJsonElement().jsonObject
        // map has no per-item recovery, so one element that fails to decode aborts the whole list.
        val videos: List<ContentDto> = json["videos"]?.jsonArray
            ?.map { JsonProvider.json.decodeFromJsonElement(videoSerializer, it) }
            ?: emptyList()
        val errors: List<BcovError> = json["errors"]?.jsonArray
            ?.map { JsonProvider.json.decodeFromJsonElement(errorSerializer, it) }
            ?: emptyList()
        return VideoList(videos = videos, errors = errors)
    }

    override fun serialize(encoder: Encoder, value: VideoList) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeSerializableElement(descriptor, 0, ListSerializer(errorSerializer), value.errors)
        composite.encodeSerializableElement(descriptor, 1, ListSerializer(videoSerializer), value.videos)
        composite.endStructure(descriptor)
    }
}
