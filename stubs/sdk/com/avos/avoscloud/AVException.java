// Stand-in for the LeanCloud SDK's AVException: the checked error handed to SDK callbacks.
package com.avos.avoscloud;

public class AVException extends Exception {
    public static final int UNKNOWN = -1;

    private final int code;

    public AVException(int code, String message) {
        super(message);
        this.code = code;
    }

    public AVException(String message, Throwable cause) {
        super(message, cause);
        this.code = UNKNOWN;
    }

    public int getCode() {
        return code;
    }
}
