/*
 * Records a user session. It assembles session details from the device info, the locale and
 * UserSessionManagerDelegateData, and writes them to the preferences store. It then asks the
 * session repository to save the session. The store writes finish before the repository call. The
 * SessionInfo built here feeds only those writes, because saveSession takes no arguments.
 */
package app.usecase.impl

import app.session.SessionIdProvider
import app.session.UserSessionManagerDelegateData
import app.usecase.SaveUserSession
import app.util.nowDateTime
import tv.accedo.elevate.domain.model.device.DeviceInfo
import tv.accedo.elevate.domain.model.muid.SessionInfo
import tv.accedo.elevate.domain.model.muid.SessionResponse
import repository.MuidRepository
import datastore.DataStoreHolder

class SaveUserSessionImpl(
    private val sessionRepository: MuidRepository,
    private val deviceInfo: DeviceInfo,
    private val sessionIdProvider: SessionIdProvider,
    private val dataStore: DataStoreHolder,
) : SaveUserSession {

    override suspend fun invoke(): Result<SessionResponse> {
        val sessionDelegateData = UserSessionManagerDelegateData(
            interfaceLanguage = sessionIdProvider.getLocaleCode()
        )
        // Device type is manufacturer, model and type joined by single spaces, so "A", "B" and
        // "tv" become "A B tv"; lastSeen holds the text form of nowDateTime.
        val sessionInfo = SessionInfo(
            sessionUuid = "",
            deviceType = deviceInfo.manufacturer + " " + deviceInfo.model + " " + deviceInfo.type,
            deviceOSVersion = deviceInfo.osVersion,
            appVersion = sessionDelegateData.appVersion,
            sentryId = sessionDelegateData.sentryId,
            interfaceLanguage = sessionDelegateData.interfaceLanguage,
            region = sessionDelegateData.region,
            lastSeen = nowDateTime.toString()
        )
        saveInSharePref(sessionInfo)
        return sessionRepository.saveSession()
    }

    private suspend fun saveInSharePref(sessionInfo: SessionInfo) {
        with(dataStore.preferences) {
            setAppVersion(sessionInfo.appVersion)
            setDeviceOsVersion(sessionInfo.deviceOSVersion)
            setDeviceType(sessionInfo.deviceType)
            setLastSeen(sessionInfo.lastSeen)
            // A null sentry id or interface language is written as an empty string rather than
            // skipped.
            setSentryId(sessionInfo.sentryId ?: "")
            setInterfaceLanguage(sessionInfo.interfaceLanguage ?: "")
        }

    }

}
