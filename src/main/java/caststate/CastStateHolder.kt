package caststate

import com.google.android.gms.cast.framework.CastSession

/**
 * Everything the UI knows of casting: the connection state, the current session (null when there
 * is none) and the media state of that session.
 */
data class CastStateHolder(
    val connectionState: CastConnectionState,
    val session: CastSession?,
    val mediaState: CastMediaState,
) {
    companion object {
        val DEFAULT = CastStateHolder(
            connectionState = CastConnectionState.UNKNOWN,
            session = null,
            mediaState = CastMediaState(),
        )
    }
}
