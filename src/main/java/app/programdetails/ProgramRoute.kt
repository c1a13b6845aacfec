package app.programdetails

import app.deeplink.DeepLinkRoute
import app.links.createDeepLinks

object ProgramRoute : DeepLinkRoute {
    override val route = "program/{channelId}?program={programId}&startTime={start}&endTime={end}"
    val deepLinks = createDeepLinks(route, emptyList())

    /**
     * Fills the route pattern with values taken as they are. For
     * example, channel "c1", program "p", start 100 and end 200 give
     * program/c1?program=p&startTime=100&endTime=200.
     */
    fun buildProgramRoute(
        channelId: String,
        programId: String,
        start: Long,
        end: Long,
    ): String {
        return "program/{channelId}?program={programId}&startTime={start}&endTime={end}"
            .replace("{channelId}", channelId)
            .replace("{programId}", programId)
            .replace("{start}", start.toString())
            .replace("{end}", end.toString())
    }
}
