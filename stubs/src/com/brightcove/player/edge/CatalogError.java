// Stand-in for com.brightcove.player.edge.CatalogError (the Brightcove player SDK is not served
// here): one error of the playback API (error_code, error_subcode, message), or of the request.
package com.brightcove.player.edge;

public class CatalogError {
    private final String catalogErrorCode;
    private final String catalogErrorSubcode;
    private final String message;
    private final Throwable error;

    CatalogError(String code, String subcode, String message, Throwable error) {
        this.catalogErrorCode = code;
        this.catalogErrorSubcode = subcode;
        this.message = message;
        this.error = error;
    }

    public String getCatalogErrorSubcode() {
        return catalogErrorSubcode;
    }

    @Override
    public String toString() {
        return "CatalogError{code=" + catalogErrorCode + ", subcode=" + catalogErrorSubcode + ", message=" + message + "}";
    }
}
