// Stand-in for the LeanCloud IM SDK's AVIMMessageHandler: receives messages delivered to an open client.
package com.avos.avoscloud.im.v2;

public class AVIMMessageHandler {
    public void onMessage(AVIMMessage message, AVIMConversation conversation, AVIMClient client) {
    }
}
