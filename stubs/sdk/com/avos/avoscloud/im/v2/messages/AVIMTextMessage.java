// Stand-in for the LeanCloud IM SDK's AVIMTextMessage: a typed message (type -1) holding text.
package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;

public class AVIMTextMessage extends AVIMTypedMessage {
    public static final int TYPE = -1;

    private String text;

    public AVIMTextMessage() {
        super(TYPE);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        this.content = text;
    }
}
