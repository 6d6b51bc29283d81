// Stand-in for the LeanCloud SDK's GetDataCallback: result of reading an AVFile's bytes.
package com.avos.avoscloud;

public abstract class GetDataCallback {
    public abstract void done(byte[] data, AVException e);
}
