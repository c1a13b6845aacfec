/*
 * Reads and writes the active-subscription response through the JSON element tree, using only its
 * subscriptions array. That array is handled by a list serializer built from the Subscription
 * serializer passed in, so it works only with kotlinx JSON encoders and decoders.
 */
package serializer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import tv.accedo.elevate.domain.model.subscription.ActiveSubscriptionResponse
import tv.accedo.elevate.domain.model.subscription.Subscription

/** ActiveSubscriptionResponse whose subscriptions are read with the given Subscription serializer. */
class ActiveSubscriptionSerializer(subscriptionSerializer: KSerializer<Subscription>) : KSerializer<ActiveSubscriptionResponse> {
    private val listSerializer = ListSerializer(subscriptionSerializer)

    /**
     * Borrowed from the generated serializer, so the declared shape stays that of
     * ActiveSubscriptionResponse.
     */
    override val descriptor: SerialDescriptor = ActiveSubscriptionResponse.serializer().descriptor

    override fun deserialize(decoder: Decoder): ActiveSubscriptionResponse {
        val json = (decoder as JsonDecoder).json
        // The cast throws ClassCastException for a non-JSON decoder, jsonObject throws when the
        // input is not an object, and getValue throws NoSuchElementException when "subscriptions"
        // is absent; any other keys are ignored.
        val subscriptions = decoder.decodeJsonElement().jsonObject.getValue("subscriptions")
        return ActiveSubscriptionResponse(json.decodeFromJsonElement(listSerializer, subscriptions))
    }

    override fun serialize(encoder: Encoder, value: ActiveSubscriptionResponse) {
        val json = (encoder as JsonEncoder).json
        // The written object carries the one "subscriptions" key.
        encoder.encodeJsonElement(JsonObject(mapOf("subscriptions" to json.encodeToJsonElement(listSerializer, value.subscriptions))))
    }
}
