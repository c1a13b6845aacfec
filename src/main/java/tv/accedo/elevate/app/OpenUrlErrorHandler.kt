/*
 * Reports a failure to open a URL as an analytics event named "error" carrying the exception.
 */
package tv.accedo.elevate.app

import analytics.Analytics2

internal object OpenUrlErrorHandler : Function1 <Exception, Unit> {
    override fun invoke(
        exception: Exception
    ) {
        Analytics2.instance().track {
            name = "error"
            error = exception
        }
    }
}
