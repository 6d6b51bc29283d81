// Stand-in for the LeanCloud SDK's SendCallback: result of sending a push.
package com.avos.avoscloud;

public abstract class SendCallback {
    public abstract void done(AVException e);
}
