package app.usecase

/**
 * The steps UserSessionSyncer runs on each auth state: the user token's refresh, the muid's fetch
 * and the session's save.
 */
class UserSessionManagerImpl(
    val refreshUserToken: RefreshUserToken,
    val muidUpdater: MuidUpdaterInterface,
    val saveUserSession: SaveUserSession,
)
