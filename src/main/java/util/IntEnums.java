package util;

import status.ApplicationStatusCodes;

/**
 * Helpers of the bundled CMS-client SDK for the enums its model keeps as int codes: the
 * application status (status.ApplicationStatusCodes) and the error code of model.ApiException2
 * (1 session, 2 request, 3 response, 4 argument).
 */
public final class IntEnums {
    private static final String[] ERROR_NAMES = {"SESSION_ERROR", "REQUEST_ERROR", "RESPONSE_ERROR", "INVALID_ARGUMENT"};

    private IntEnums() {
    }

    /** Hash of a status code, the same for equal codes; a missing status (0) hashes to 0. */
    public static int hashCodeOf(int status) {
        return status == 0 ? 0 : ApplicationStatusCodes.name(status).hashCode();
    }

    public static String errorName(int code) {
        if (code < 1 || code > ERROR_NAMES.length) {
            throw new IllegalArgumentException("No error code " + code);
        }
        return ERROR_NAMES[code - 1];
    }
}
