// Stand-in for the LeanCloud IM SDK's AVIMMessageManager: keeps the default message handler used for delivery.
package com.avos.avoscloud.im.v2;

public class AVIMMessageManager {
    private static volatile AVIMMessageHandler defaultHandler;

    private AVIMMessageManager() {
    }

    public static void registerDefaultMessageHandler(AVIMMessageHandler handler) {
        defaultHandler = handler;
    }

    public static AVIMMessageHandler getDefaultMessageHandler() {
        return defaultHandler;
    }
}
