package constants;

/**
 * HTTP methods of the bundled CMS-client SDK as the int codes network.HttpRequest carries
 * (written from the executors in app/http).
 */
public final class RequestMethods {
    private static final String[] NAMES = {"GET", "POST", "PUT", "DELETE"};

    private RequestMethods() {
    }

    public static String toName(int method) {
        if (method < 1 || method > NAMES.length) {
            throw new IllegalArgumentException("No request method " + method);
        }
        return NAMES[method - 1];
    }
}
