package cn.ixtelix.neoclubmobile.presenter;

import android.content.Context;

/**
 * Base of the presenters. It holds the view between attachView and detachView; getView()
 * returns null outside that span.
 */
public abstract class BasePresenter<V extends BaseView> {
    private V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    protected V getView() {
        return mView;
    }

    protected Context getContext() {
        return mView.getViewContext();
    }
}
