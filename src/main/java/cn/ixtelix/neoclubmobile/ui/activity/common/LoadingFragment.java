package cn.ixtelix.neoclubmobile.ui.activity.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.app.BaseFragment;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;

/**
 * Placeholder content of a tab until its real fragment is built: a title bar over a spinner.
 * Subclasses set the title in init(), which runs once the view exists.
 */
public abstract class LoadingFragment extends BaseFragment {
    private TitleBar mTitleBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loading, container, false);
        mTitleBar = (TitleBar) view.findViewById(R.id.titleBar);
        init();
        return view;
    }

    protected abstract void init();

    protected TitleBar getTitleBar() {
        return mTitleBar;
    }
}
