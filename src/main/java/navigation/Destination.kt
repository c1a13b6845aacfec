package navigation

/**
 * A navigation destination of the app: an object holding its route pattern, arguments and deep links.
 */
interface Destination
