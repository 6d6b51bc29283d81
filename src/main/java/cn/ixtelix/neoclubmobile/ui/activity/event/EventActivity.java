/*
 * Lists events in a recycler view fed by an EventPresenter, which calls back into this activity
 * through showEvents, addEvents, getViewContext and destroyView. The first page is requested at
 * the end of init and later pages as the list scrolls. Tapping an event opens its detail screen
 * for a result, and the event it returns is written back into the adapter. The presenter is
 * attached before init so its view exists when the first load starts, and it is detached in
 * onDestroy.
 */
package cn.ixtelix.neoclubmobile.ui.activity.event;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.adapter.EventAdapter;
import cn.ixtelix.neoclubmobile.app.ActivityBuilder;
import cn.ixtelix.neoclubmobile.app.BaseActivity;
import cn.ixtelix.neoclubmobile.content.model.EventModel;
import cn.ixtelix.neoclubmobile.presenter.event.EventPresenter;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.ui.widget.recycler.RecyclerLoadMoreListener;
import cn.ixtelix.neoclubmobile.util.widget.ViewAnimHelper;

import java.util.List;

public class EventActivity extends BaseActivity implements EventPresenter.View {
    /**
     * Request code that ties the detail screen's result to the handler in onActivityResult.
     */
    private static final int REQUEST_EVENT = 256;

    //views
    @Bind(R.id.titleBar)
    TitleBar mTitleBar;
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.txt_placeholder)
    TextView mPlaceholder;

    //params
    private EventAdapter mAdapter;
    private EventPresenter mPresenter;

    public static class Builder extends ActivityBuilder {
        public Builder(Context context) {
            super(context);
        }

        @Override
        public Intent create() {
            // No extras are needed, because the screen loads its own data through the presenter.
            return new Intent(getContext(), EventActivity.class);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_EVENT:
                if(resultCode == RESULT_OK) {
                    // The detail screen returns the event under this key; if it is missing, the
                    // list is left untouched.
                    EventModel event = data.getParcelableExtra("extra.event");
                    if(event!=null) {
                        mAdapter.changeAndNotify(event);
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler);
        ButterKnife.bind(this);
        // bind presenter & view
        mPresenter = new EventPresenter();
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
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new EventAdapter(this, new EventAdapter.ViewHolder.OnClickEventListener() {
            @Override
            public void onClickEvent(EventModel event) {
                new EventDetailActivity.Builder(EventActivity.this, event).startForResult(EventActivity.this, REQUEST_EVENT);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // The scroll listener's callback asks the presenter for the next batch, which arrives
        // through addEvents.
        mRecyclerView.addOnScrollListener(new RecyclerLoadMoreListener(layoutManager, new RecyclerLoadMoreListener.onLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPresenter.loadMoreEvents();
            }
        }));
        mPresenter.loadEvents();
    }

    @Override
    public void showEvents(List<EventModel> events) {
        // Replaces the whole list and hides the placeholder once data arrives, whereas addEvents
        // only appends.
        ViewAnimHelper.fadeOut(mPlaceholder);
        mAdapter.resetAllAndNotify(events);
    }

    @Override
    public void addEvents(List<EventModel> events) {
        mAdapter.addAllAndNotify(events);
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    /**
     * The presenter can close the screen through this.
     */
    @Override
    public void destroyView() {
        finish();
    }
}
