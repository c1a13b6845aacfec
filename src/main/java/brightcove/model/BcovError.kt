package brightcove.model

/**
 * One error entry of a response.
 */
data class BcovError(
    val clientGeo: String,
    val errorCode: String,
    val errorSubcode: String,
    val message: String,
)
