/*
 * Shows a list of mentor profiles and lets the user place one order. onCreate attaches a new
 * presenter, and init asks the presenter to load mentors. The presenter calls back showMentors
 * with the profiles and whether an order already exists, and calls showOrderSuccess to mark an
 * order as placed. The order button is revealed by showMentors and disabled by either path once an
 * order is known.
 */
package cn.ixtelix.neoclubmobile.ui.activity.mentor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.adapter.mentor.FindMoneyAdapter;
import cn.ixtelix.neoclubmobile.app.ActivityBuilder;
import cn.ixtelix.neoclubmobile.app.BaseActivity;
import cn.ixtelix.neoclubmobile.content.model.ProfileModel;
import cn.ixtelix.neoclubmobile.presenter.mentor.FindMoneyPresenter;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.util.widget.ViewAnimHelper;

import java.util.List;

public class FindMoneyActivity extends BaseActivity implements FindMoneyPresenter.View {


    @Bind(R.id.titleBar)
    TitleBar mTitleBar;
    @Bind(R.id.txt_placeholder)
    TextView mPlaceholder;
    @Bind(R.id.recyclerView)
    RecyclerView mRecycler;
    @Bind(R.id.txt_btn_order)
    TextView mOrder;


    private FindMoneyPresenter mPresenter;
    private FindMoneyAdapter mAdapter;

    @OnClick(R.id.txt_btn_order)
    void onClickOrder() {
        // Nothing on screen changes here; the button's text and clickability change in
        // showOrderSuccess.
        mPresenter.sendOrder();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_money);
        ButterKnife.bind(this);
        mPresenter = new FindMoneyPresenter();
        mPresenter.attachView(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }


    private void init() {
        mTitleBar.bindActivity(this);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new FindMoneyAdapter(this);
        mRecycler.setAdapter(mAdapter);
        // Loading begins after the adapter is set on the list, so the mentors have somewhere to
        // go.
        mPresenter.loadMentors();
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void destroyView() {
        finish();
    }

    @Override
    public void showMentors(List<ProfileModel> profiles, boolean hasOrdered) {
        mAdapter.resetAllAndNotify(profiles);
        // The button is revealed here, after the list is filled, whatever hasOrdered is.
        mOrder.setVisibility(View.VISIBLE);
        if (hasOrdered) {
            // With an existing order, the button stops taking clicks and shows the same booked
            // label that showOrderSuccess sets.
            mOrder.setClickable(false);
            mOrder.setText("已预约");
        }
        ViewAnimHelper.fadeOut(mPlaceholder);
    }

    @Override
    public void showOrderSuccess() {
        mOrder.setClickable(false);
        mOrder.setText("已预约");
    }

    public static class Builder extends ActivityBuilder {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public Intent create() {
            return createIntent(FindMoneyActivity.class);
        }
    }
}
