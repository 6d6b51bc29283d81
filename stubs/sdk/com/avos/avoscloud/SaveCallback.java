// Stand-in for the LeanCloud SDK's SaveCallback: result of a background save.
package com.avos.avoscloud;

public abstract class SaveCallback {
    public abstract void done(AVException e);
}
