package status;

/**
 * Application status of the bundled CMS-client SDK as the int codes its model carries
 * (model/StatusMessage.java); 0 stands for no status. The /status reply names one of them;
 * the client answers 3 (ERROR) when it cannot get one.
 */
public final class ApplicationStatusCodes {
    public static final int ACTIVE = 1;

    private static final String[] NAMES = {"ACTIVE", "MAINTENANCE", "ERROR"};

    private ApplicationStatusCodes() {
    }

    /** The code of a status name; an unknown name throws IllegalArgumentException. */
    public static int valueOf(String name) {
        for (int i = 0; i < NAMES.length; i++) {
            if (NAMES[i].equals(name)) {
                return i + 1;
            }
        }
        throw new IllegalArgumentException("No status " + name);
    }

    public static String name(int code) {
        if (code < 1 || code > NAMES.length) {
            throw new IllegalArgumentException("No status code " + code);
        }
        return NAMES[code - 1];
    }
}
