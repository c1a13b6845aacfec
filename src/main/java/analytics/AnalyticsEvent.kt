package analytics

/**
 * One analytics event, filled in by a tracker block before the facade hands it to the registered
 * trackers. The callers name the same fields in several ways (name/eventName, param/put/...),
 * so those names are kept here side by side.
 */
class AnalyticsEvent {
    var name: String = ""

    var eventName: String
        get() = name
        set(value) {
            name = value
        }

    var action: String? = null

    var type: String? = null

    var error: Throwable? = null

    var throwable: Throwable?
        get() = error
        set(value) {
            error = value
        }

    val parameters: MutableMap<String, Any?> = mutableMapOf()

    val params: MutableMap<String, Any?>
        get() = parameters

    fun param(key: String, value: Any?) {
        parameters[key] = value
    }

    fun put(key: String, value: Any?) = param(key, value)

    fun addParam(key: String, value: Any?) = param(key, value)

    fun putParam(key: String, value: Any?) = param(key, value)

    fun property(key: String, value: Any?) = param(key, value)

    fun addAttribute(key: String, value: Any?) = param(key, value)

    override fun toString(): String =
        "AnalyticsEvent(name=$name, action=$action, type=$type, parameters=$parameters, error=$error)"
}
