package app.programdetails

import deeplink.DeepLinkRoute
import navigation.buildNavArguments

object ProgramRoute : DeepLinkRoute {
    val programRouteArguments =
        "program/{channelId}?program={programId}&startTime={start}&endTime={end}"
            .buildNavArguments(emptyList())

    /**
     * Fills the pattern that programRouteArguments uses with values taken as they are. For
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
