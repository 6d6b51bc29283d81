/*
 * Turns an instant message into a short preview string. Typed text messages give their text, other
 * typed kinds give a bracketed label, untyped messages give their raw content, and null input
 * gives null.
 */
package cn.ixtelix.neoclubmobile.util.avim;

import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;

public class AVIMMessageHelper {
    public static String toSimpleMessage(AVIMMessage message) {
        if (message == null) {
            return null;
        }
        String simpleMessage;
        // Only typed messages carry a type code; every other message falls through to getContent.
        if (message instanceof AVIMTypedMessage) {
            AVIMTypedMessage typedMessage = (AVIMTypedMessage) message;
            switch (typedMessage.getMessageType()) {
                case AVIMMessageType.TYPE_TEXT:
                    // The cast relies on TYPE_TEXT messages being AVIMTextMessage instances; any
                    // other class throws ClassCastException.
                    AVIMTextMessage textMessage = (AVIMTextMessage) typedMessage;
                    simpleMessage = textMessage.getText();
                    break;
                case AVIMMessageType.TYPE_FILE:
                    simpleMessage = "[文件]";
                    break;
                case AVIMMessageType.TYPE_VIDEO:
                    simpleMessage = "[视频]";
                    break;
                case AVIMMessageType.TYPE_AUDIO:
                    simpleMessage = "[语音]";
                    break;
                case AVIMMessageType.TYPE_IMAGE:
                    simpleMessage = "[图片]";
                    break;
                case AVIMMessageType.TYPE_LOCATION:
                    simpleMessage = "[位置]";
                    break;
                // Any code not listed here, including custom message types, gets the unknown-type
                // label.
                default:
                    simpleMessage = "[未知类型]";
            }
        } else {
            simpleMessage = message.getContent();
        }
        return simpleMessage;
    }
}
