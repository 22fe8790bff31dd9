// Stands in for the OpenTok Android SDK's OpentokError (the vendor's native SDK is not served here).
package com.opentok.android;

public class OpentokError {

    /** The failures the in-process stand-in can report. */
    public enum ErrorCode { InvalidSessionId, AuthorizationFailure, NotConnected, StreamNotFound, CameraFailed }

    private final ErrorCode errorCode;
    private final String message;
    private final Exception exception;

    OpentokError(ErrorCode errorCode, String message, Throwable cause) {
        this.errorCode = errorCode;
        this.message = message;
        this.exception = new Exception(message, cause);
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public Exception getException() {
        return exception;
    }
}
