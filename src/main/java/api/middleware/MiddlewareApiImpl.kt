/*
 * Implements the account remote data source as Ktor HTTP calls against the middleware at the base
 * URL given to the constructor. Each suspend method follows one pattern: it builds a path starting
 * with "v1", stamps the request with the current epoch-millisecond string, adds an
 * X-Request-Method header, adds the stored muid as X-Muid when one exists, attaches a JSON body
 * where needed, and decodes the response with body(). Many paths use the shared cachedUserId,
 * which is read once at construction and then refreshed in the background. Several calls first run
 * createUserMuid, which returns the stored muid or asks the server for a new one.
 */
package api.middleware

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.headers
import io.ktor.client.request.patch
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HeadersBuilder
import io.ktor.http.appendPathSegments
import io.ktor.http.contentType
import io.ktor.http.isSuccess

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.launch
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.modules.SerializersModule

import app.network.http.HttpClientFactory

import app.data.AppSettingsSource

import serializer.ActiveSubscriptionSerializer
import serializer.SubscriptionSerializer

import tv.accedo.elevate.domain.model.account.LoginStatus
import tv.accedo.elevate.domain.model.account.Provider
import tv.accedo.elevate.domain.model.account.UserCredentials
import tv.accedo.elevate.domain.model.common.ApiMethods
import tv.accedo.elevate.domain.model.device.DeviceInfo
import tv.accedo.elevate.domain.model.isp.ISPResponse
import tv.accedo.elevate.domain.model.muid.MuidResponse
import tv.accedo.elevate.domain.model.muid.SessionInfo
import tv.accedo.elevate.domain.model.muid.SessionResponse
import tv.accedo.elevate.domain.model.safeMode.SafeModeResponse
import tv.accedo.elevate.domain.model.subscription.ActivateSubscriptionRequest
import tv.accedo.elevate.domain.model.subscription.ActivateVoucherResponse
import tv.accedo.elevate.domain.model.subscription.ActiveSubscriptionResponse
import tv.accedo.elevate.domain.model.subscription.ISPActivationResponse
import tv.accedo.elevate.domain.model.subscription.StarzplayContentTokenResponse
import tv.accedo.elevate.domain.model.subscription.Subscription
import tv.accedo.elevate.domain.model.subscription.SubscriptionResponse
import tv.accedo.elevate.domain.model.subscription.SuperCellStateResponse
import app.login.model.AuthenticationResponse
import app.login.model.VideoDto as MwBCOVVideo
import app.login.model.SendSmsResponseDto as TwilioSendSMSResponse

class MiddlewareApiImpl(
    baseUrl: String,
    retrieveCachedUserId: () -> String,
    appVersion: String,
    private val userAppPreferencesDataSource: AppSettingsSource,
) : AccountRemoteDataSource {

    /**
     * The client gets default JSON, user-agent and OS headers, plus a serializers module with
     * contextual serializers for Subscription and ActiveSubscriptionResponse.
     */
    private val httpClient: HttpClient = baseUrl.let {
        HttpClientFactory.createClient(
            defaultUrl = it,
            headers = mapOf(
                Pair("Content-Type", "application/json"),
                Pair("User-Agent", "1001/${appVersion}"),
                Pair("x-os", "Android"),
            ),
            json = SerializersModule {
                // One SubscriptionSerializer instance backs both registrations, because
                // ActiveSubscriptionSerializer is built around the same object.
                val subscriptionSerializer = SubscriptionSerializer()
                contextual(Subscription::class, subscriptionSerializer)
                contextual(
                    ActiveSubscriptionResponse::class,
                    ActiveSubscriptionSerializer(subscriptionSerializer),
                )
            },
        )
    }

    /**
     * Set synchronously during construction so that the field holds a value before any request
     * runs. Any Throwable from the retriever is caught, so a failed lookup leaves "" and never
     * fails construction.
     */
    internal var cachedUserId: String = run {
        try {
            retrieveCachedUserId()
        } catch (_: Throwable) {
            ""
        }
    }

    /**
     * Runs the retriever a second time on the IO dispatcher. If it throws, catch emits the current
     * cachedUserId instead, so the collector always receives exactly one value.
     */
    init {
        CoroutineScope(Dispatchers.IO).launch {
            flow { emit(retrieveCachedUserId()) }
                .catch { emit(cachedUserId) }
                .onEmpty { emit("") }
                .collect {
                    // An empty result never overwrites the field, so a blank or failed refresh
                    // keeps the value set at construction.
                    if (it.isNotEmpty()) {
                        cachedUserId = it
                    }
                }
        }
    }

    /**
     * The hashed path segment is built from the time, token, account id and profile id
     * concatenated in that order. For example, time "123", idToken "t", accountId "a" and
     * starzPlayId "p" give the input "123tap". accountMSISDN is always the literal "taj".
     */
    override suspend fun getStarzplayContentToken(
        starzPlayId: String,
        accountId: String,
        idToken: String,
    ): StarzplayContentTokenResponse = httpClient.post {
        // Computed once, so the same string feeds both the hashed segment and the
        // X-Request-TimeStamp header. The two therefore always match within one request.
        val refreshedTime = Date().time.toString()
        url {
            this.appendPathSegments(
                "v1",
                SHA256EncryptionUtil.encryptMd5Sha("$refreshedTime$idToken$accountId$starzPlayId"),
                "token",
            )
            this.parameters.append("accountID", accountId)
            this.parameters.append("accountMSISDN", "taj")
            this.parameters.append("profileID", starzPlayId)
            timestamp(refreshedTime)
            headers {
                append(
                    name = "Authorization",
                    value = "Bearer $idToken",
                )
                appendKeyMuidHeader()
            }
            addDebugHeaders(ApiMethods.POST)
            setBody(body = "{}")
        }
    }.body()

    /**
     * Identical to getStarzplayContentToken, except that the account id in both the hash and the
     * accountID parameter comes from cachedUserId rather than an argument.
     */
    override suspend fun getBrightCoveAuthContentToken(
        idToken: String,
        starzPlayId: String,
    ): StarzplayContentTokenResponse = httpClient.post {
        val refreshedTime = Date().time.toString()
        url {
            this.appendPathSegments(
                "v1",
                SHA256EncryptionUtil.encryptMd5Sha("$refreshedTime$idToken${cachedUserId}$starzPlayId"),
                "token",
            )
            this.parameters.append("accountID", cachedUserId)
            this.parameters.append("accountMSISDN", "taj")
            this.parameters.append("profileID", starzPlayId)
            timestamp(refreshedTime)
            headers {
                append(
                    name = "Authorization",
                    value = "Bearer $idToken",
                )
                appendKeyMuidHeader()
            }
            addDebugHeaders(ApiMethods.POST)
            setBody(body = "{}")
        }
    }.body()

    /**
     * Unlike the token calls, this request has no Authorization header. The hash input is time
     * followed by providerId, so time "123" and id "9" give "1239".
     */
    override suspend fun activateOsnAccount(providerId: String): ISPActivationResponse = httpClient.post {
        val refreshedTime = Date().time.toString()
        url {
            this.appendPathSegments(
                "v1",
                "accounts",
                cachedUserId,
                SHA256EncryptionUtil.encryptMd5Sha("$refreshedTime$providerId"),
                "osn",
                "activate",
            )
            timestamp(refreshedTime)
            addDebugHeaders(ApiMethods.POST)
            headers { appendKeyMuidHeader() }
            setBody(body = "{}")
        }
    }.body()

    /**
     * Building the body calls createUserMuid, which can send its own POST to v1/users before this
     * DELETE goes out when no muid is stored yet.
     */
    override suspend fun deleteMuid(provider: String) {
        val response = httpClient.delete {
            val refreshedTime = Date().time.toString()
            val requestBody = buildJsonObject {
                put("muid", createUserMuid().muid)
            }
            url {
                this.appendPathSegments(
                    "v1",
                    "users",
                    cachedUserId,
                    SHA256EncryptionUtil.encryptMd5Sha("${provider}${refreshedTime}"),
                    "delete",
                )
                timestamp(refreshedTime)
                addDebugHeaders(ApiMethods.DELETE)
                headers { appendKeyMuidHeader() }
                setBody(body = requestBody)
            }
        }
        response.status.isSuccess()
    }

    /**
     * The provider string becomes the second path segment, so the endpoint is chosen per provider,
     * for example v1/<provider>/accounts/sendcode.
     */
    override suspend fun validatePhone(phoneNumber: String, provider: String): TwilioSendSMSResponse = httpClient.post {
        val requestBody = buildJsonObject {
            put("number", phoneNumber)
        }
        val refreshedTime = Date().time.toString()
        url {
            this.appendPathSegments(
                "v1",
                provider,
                "accounts",
                "sendcode",
            )
            timestamp(refreshedTime)
            addDebugHeaders(ApiMethods.POST)
            headers { appendKeyMuidHeader() }
            setBody(body = requestBody)
        }
    }.body()

    /**
     * captchaToken reaches the server only as the X-Recaptcha-Token header. The list is decoded
     * straight from the response body.
     */
    override suspend fun getBookmarks(idToken: String, captchaToken: String): List<MwBCOVVideo> = httpClient.get {
        val refreshedTime = Date().time.toString()
        url {
            this.appendPathSegments(
                "v1",
                "accounts",
                cachedUserId,
                "bookmarks",
            )
            timestamp(refreshedTime)
            headers {
                append(
                    name = "Authorization",
                    value = "Bearer $idToken",
                )
                appendKeyMuidHeader()
            }
            addDebugHeaders(
                request = ApiMethods.GET,
                recaptchaToken = captchaToken,
            )
        }
    }.body()

    /**
     * This uses the userId argument rather than cachedUserId. addDebugHeaders() with no arguments
     * records the method as GET.
     */
    override suspend fun getActivateSubscription(userId: String): ActiveSubscriptionResponse = httpClient.get {
        val refreshedTime = Date().time.toString()
        url {
            this.appendPathSegments(
                "v1",
                "subscriptions",
                userId,
                "active",
            )
            timestamp(refreshedTime)
            addDebugHeaders()
            headers { appendKeyMuidHeader() }
        }
    }.body()

    /**
     * deviceType is always "Android" whatever DeviceInfo holds. body<Unit>() reads the response
     * without keeping any value from it.
     */
    override suspend fun postPushNotificationToken(
        deviceInfo: DeviceInfo,
        token: String,
        userId: String,
    ) {
        httpClient.post {
            val refreshedTime = Date().time.toString()
            val requestBody = buildJsonObject {
                put("deviceId", deviceInfo.id)
                put("deviceType", "Android")
                put("brand", deviceInfo.brand)
                put("manufacturer", deviceInfo.manufacturer)
                put("model", deviceInfo.model)
                put("pushNotificationToken", token)
            }
            url {
                this.appendPathSegments(
                    "v1",
                    "users",
                    userId,
                    "devices",
                )
                timestamp(refreshedTime)
                addDebugHeaders(ApiMethods.POST)
                headers { appendKeyMuidHeader() }
                setBody(body = requestBody)
            }
        }.body<Unit>()
    }

    override suspend fun saveSession(
        sessionInfo: SessionInfo,
        userId: String,
    ): SessionResponse {
        // POST is chosen only when sessionUuid is non-null and empty. A null id, or any non-empty
        // id, takes the PUT branch. For example, "" gives POST, while null and "abc" both give
        // PUT.
        if (sessionInfo.sessionUuid?.isEmpty() == true) {
            return httpClient.post {
                createHeadersAndBody(sessionInfo, userId, ApiMethods.POST)
            }.body()
        } else {
            return httpClient.put {
                createHeadersAndBody(sessionInfo, userId, ApiMethods.PUT)
            }.body()
        }
    }

    /**
     * This POST sends no body, only the timestamp, method, bearer token and muid headers.
     */
    override suspend fun getSuperCellState(
        userId: String,
        token: String,
    ): SuperCellStateResponse = httpClient.post {
        val refreshedTime = Date().time.toString()
        url {
            this.appendPathSegments(
                "v1",
                "isp",
                "supercell",
                userId,
                "state",
            )
            timestamp(refreshedTime)
            headers {
                append(
                    name = "Authorization",
                    value = "Bearer $token",
                )
                appendKeyMuidHeader()
            }
            addDebugHeaders(ApiMethods.POST)
        }
    }.body()

    /**
     * Shares its path with getSafeModeStatus. The body is a single-entry map that is serialized as
     * {"model": ...}.
     */
    override suspend fun postSafeModeStatus(
        model: String,
        idToken: String,
    ): ISPActivationResponse = httpClient.post {
        val refreshedTime = Date().time.toString()
        url {
            this.appendPathSegments(
                "v1",
                "subscriptions",
                "safe-mode",
                cachedUserId,
            )
            timestamp(refreshedTime)
            addDebugHeaders(ApiMethods.POST)
            headers {
                append(
                    name = "Authorization",
                    value = "Bearer $idToken",
                )
                appendKeyMuidHeader()
            }
            setBody(
                body = mapOf("model" to model),
            )
        }
    }.body()

    /**
     * A stored muid short-circuits the network call. The muid returned by the POST is not saved
     * here, so every call repeats the POST until something else stores a muid in the settings
     * source.
     */
    override suspend fun createUserMuid(): MuidResponse {
        if (userAppPreferencesDataSource.getMuid().isNotEmpty()) {
            return MuidResponse(muid = userAppPreferencesDataSource.getMuid())
        }

        // This request adds no X-Muid header, since it runs when no muid is stored.
        return httpClient.post {
            val refreshedTime = Date().time.toString()
            url {
                this.appendPathSegments(
                    "v1",
                    "users",
                )
                timestamp(refreshedTime)
                addDebugHeaders(ApiMethods.POST, recaptchaToken = null)
                setBody(body = "{}")
            }
        }.body()
    }

    /**
     * The cachedUserId is the last path segment, so the value current at call time decides which
     * activation is read.
     */
    override suspend fun getISPActivation(): ISPResponse = httpClient.get {
        val refreshedTime = Date().time.toString()
        url {
            this.appendPathSegments(
                "v1",
                "isps",
                "activations",
                cachedUserId,
            )
            timestamp(refreshedTime)
            headers { appendKeyMuidHeader() }

            addDebugHeaders()
        }
    }.body()

    /**
     * A GET on the same path that postSafeModeStatus writes to, authorized with the given token.
     */
    override suspend fun getSafeModeStatus(token: String): SafeModeResponse = httpClient.get {
        val refreshedTime = Date().time.toString()
        url {
            this.appendPathSegments(
                "v1",
                "subscriptions",
                "safe-mode",
                cachedUserId,
            )
            timestamp(refreshedTime)
            addDebugHeaders()
            headers {
                append(
                    name = "Authorization",
                    value = "Bearer $token",
                )
                appendKeyMuidHeader()
            }
        }
    }.body()

    override suspend fun activateVoucher(
        voucherCode: String,
        userId: String,
    ): ActivateVoucherResponse = try {
        // Only ClientRequestException is caught here. Other failures, such as server errors or
        // decoding problems, still propagate to the caller.
        httpClient.post {
            val requestBody = buildJsonObject {
                put("voucherCode", voucherCode)
            }
            val refreshedTime = Date().time.toString()
            url {
                this.appendPathSegments(
                    "v1",
                    "subscriptions",
                    "voucher",
                    "activate",
                    userId,
                )

                timestamp(refreshedTime)

                addDebugHeaders(ApiMethods.POST)
                headers { appendKeyMuidHeader() }
                setBody(body = requestBody)
            }
        }.body()
    } catch (e: ClientRequestException) {
        // Rejected vouchers still carry a response body describing the failure
        e.response.body()
    }

    /**
     * The path uses the muid argument, while the body's "muid" field comes from createUserMuid.
     * The two are separate values and are not compared.
     */
    override suspend fun updateUserMuid(
        user: UserCredentials,
        muid: String,
    ): MuidResponse = httpClient.patch {
        val refreshedTime = Date().time.toString()
        val requestBody = buildJsonObject {
            put("muid", createUserMuid().muid)
            put("firebaseUid", user.id)
            put("msisdn", user.phoneNumber)

            val loginProvider = user.loginProvider
            // The status is GUEST only for Provider.UNKNOWN. Every other provider is reported as
            // ACTIVE.
            val status = when (loginProvider) {
                Provider.UNKNOWN -> LoginStatus.GUEST
                else -> LoginStatus.ACTIVE
            }
            put(
                "socialProvider",
                buildJsonObject {
                    put("email", user.email)
                    put("firebaseUid", user.id)
                    put("provider", loginProvider.name)
                    put("status", status.name)
                    // SimpleDateFormat uses the JVM default time zone. "SSSSS" zero-pads
                    // milliseconds to five digits, so 123 ms prints as "00123". A new formatter is
                    // created on each call.
                    put(
                        "creationTime",
                        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSS", Locale.ENGLISH)
                            .format(
                                user.creationTimestamp,
                            ),
                    )
                },
            )
        }
        url {
            this.appendPathSegments(
                "v1",
                "users",
                muid,
            )
            timestamp(refreshedTime)
            addDebugHeaders(ApiMethods.PATCH)
            headers { appendKeyMuidHeader() }
            setBody(body = requestBody)
        }
    }.body()

    /**
     * Mirrors activateOsnAccount: the hash input is time followed by globalAccountId, under the
     * cached user's accounts path.
     */
    override suspend fun activateTodAccount(globalAccountId: String): ISPActivationResponse = httpClient.post {
        val refreshedTime = Date().time.toString()
        url {
            this.appendPathSegments(
                "v1",
                "accounts",
                cachedUserId,
                SHA256EncryptionUtil.encryptMd5Sha("$refreshedTime$globalAccountId"),
                "tod",
                "activate",
            )
            timestamp(refreshedTime)
            addDebugHeaders(ApiMethods.POST)
            headers { appendKeyMuidHeader() }
            setBody(body = "{}")
        }
    }.body()

    /**
     * The model string becomes a path segment. The club id travels in the body under the key
     * "iSuperCellClubId".
     */
    override suspend fun activeSuperCellSubscription(
        model: String,
        clubId: String,
    ): ISPActivationResponse = httpClient.post {
        val refreshedTime = Date().time.toString()
        url {
            this.appendPathSegments(
                "v1",
                "isp",
                "supercell",
                cachedUserId,
                model,
                "subscription",
            )
            timestamp(refreshedTime)
            addDebugHeaders(ApiMethods.POST)
            headers { appendKeyMuidHeader() }
            setBody(
                body = mapOf("iSuperCellClubId" to clubId),
            )
        }
    }.body()

    /**
     * This sends the phone number and code as JSON to v1/<provider>/accounts/verify. The response
     * is decoded as an AuthenticationResponse.
     */
    override suspend fun validateOtp(
        phoneNumber: String,
        pinCode: String,
        provider: String,
    ): AuthenticationResponse = httpClient.post {
        val requestBody = buildJsonObject {
            put("number", phoneNumber)
            put("code", pinCode)
        }
        val refreshedTime = Date().time.toString()
        url {
            this.appendPathSegments("v1", provider, "accounts", "verify")
            timestamp(refreshedTime)
            addDebugHeaders(ApiMethods.POST)
            headers { appendKeyMuidHeader() }
            setBody(body = requestBody)
        }
    }.body()

    /**
     * The request object is passed to setBody as it is, so its serialized shape comes from
     * ActivateSubscriptionRequest itself.
     */
    override suspend fun setActivateSubscription(
        userId: String,
        request: ActivateSubscriptionRequest,
    ): SubscriptionResponse = httpClient.post {
        val refreshedTime = Date().time.toString()
        url {
            appendPathSegments(
                "v1",
                "subscriptions",
                "activate",
                userId,
            )
            timestamp(refreshedTime)
            addDebugHeaders(ApiMethods.POST)
            headers { appendKeyMuidHeader() }
            setBody(body = request)
        }
    }.body()

    // Session requests carry the muid and, for updates, the existing session id
    suspend fun HttpRequestBuilder.createHeadersAndBody(
        sessionInfo: SessionInfo,
        userId: String,
        method: ApiMethods,
    ) {
        val refreshedTime = Date().time.toString()
        // Building the body calls createUserMuid, which may send a POST to v1/users first.
        // sessionId is added only for PUT, and for PUT it can be null when sessionUuid was null.
        val requestBody = buildJsonObject {
            put("muid", createUserMuid().muid)
            if (method == ApiMethods.PUT) {
                put("sessionId", sessionInfo.sessionUuid)
            }
            put(
                "sessionInfo",
                buildJsonObject {
                    put("deviceType", sessionInfo.deviceType)
                    put("deviceOSVersion", sessionInfo.deviceOSVersion)
                    put("appVersion", sessionInfo.appVersion)
                    put("sentryId", sessionInfo.sentryId)
                    put("interfaceLanguage", sessionInfo.interfaceLanguage)
                    put("lastSeen", sessionInfo.lastSeen)
                },
            )
        }
        url {
            appendPathSegments(
                "v1",
                "users",
                userId,
                "sessions",
            )
            addDebugHeaders(request = method, recaptchaToken = null)
            // The content type is set explicitly here. These session requests never call
            // appendKeyMuidHeader, so the muid goes only in the body.
            contentType(ContentType.Application.Json)
            timestamp(refreshedTime)
            setBody(body = requestBody)
        }
    }

    // The request headers every call above adds: its time, the method with the optional reCAPTCHA
    // token, and the device's muid once one is stored.
    private fun HttpRequestBuilder.timestamp(time: String) {
        header("X-Request-TimeStamp", time)
    }

    private fun HttpRequestBuilder.addDebugHeaders(
        request: ApiMethods = ApiMethods.GET,
        recaptchaToken: String? = null,
    ) {
        // The method is sent by enum name, for example "POST" or "PATCH".
        header("X-Request-Method", request.name)
        // When recaptchaToken is null, the header is omitted rather than sent empty.
        recaptchaToken?.let { header("X-Recaptcha-Token", it) }
    }

    private fun HeadersBuilder.appendKeyMuidHeader() {
        // The muid is read from settings on every request, so a muid stored later is picked up by
        // the next call without rebuilding the client.
        val muid = userAppPreferencesDataSource.getMuid()
        if (muid.isNotEmpty()) append("X-Muid", muid)
    }
}
