/*
 * Minimal contract that presenter views extend: a teardown hook and an Android Context.
 */
package cn.ixtelix.neoclubmobile.presenter;

import android.content.Context;

public interface BaseView {
    void destroyView();

    Context getViewContext();
}
