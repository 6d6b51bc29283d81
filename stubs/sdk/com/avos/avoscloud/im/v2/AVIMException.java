// Stand-in for the LeanCloud IM SDK's AVIMException: the error handed to IM callbacks.
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.AVException;

public class AVIMException extends AVException {
    public AVIMException(String message) {
        super(UNKNOWN, message);
    }

    public AVIMException(int code, String message) {
        super(code, message);
    }
}
