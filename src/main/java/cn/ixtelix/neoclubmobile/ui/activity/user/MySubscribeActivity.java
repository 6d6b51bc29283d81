/*
 * Shows a paged list of users for the signed-in account: either the users it subscribes to or its
 * followers, chosen by an intent extra that Builder sets. On creation the activity binds its
 * views, registers for events and loads page 0 with GetSubscribeTask. As the list nears its end,
 * GetMoreSubscribeTask fetches further pages, using pageCount and the loading flag shared by the
 * scroll listener and the tasks. In subscribe mode a long press offers unsubscribing through
 * UnsubscribeTask, which rebuilds the list from the subscribe cache and posts
 * UpdateSubscribeEvent; handleUpdateSubscribe answers that event by refreshing the adapter.
 */
package cn.ixtelix.neoclubmobile.ui.activity.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.adapter.user.MySubscribeAdapter;
import cn.ixtelix.neoclubmobile.app.BaseActivity;
import cn.ixtelix.neoclubmobile.content.cache.UserRelationCache;
import cn.ixtelix.neoclubmobile.content.event.EventManager;
import cn.ixtelix.neoclubmobile.content.event.UpdateSubscribeEvent;
import cn.ixtelix.neoclubmobile.content.model.UserModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.RelationService;
import cn.ixtelix.neoclubmobile.net.RestAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.ui.widget.TitleBar;
import cn.ixtelix.neoclubmobile.util.widget.ActivityHelper;

import com.orhanobut.logger.Logger;
import com.squareup.otto.Subscribe;

import java.util.List;

import retrofit.RetrofitError;

public class MySubscribeActivity extends BaseActivity {


    /**
     * These are the values stored under EXTRA_TYPE; init falls back to TYPE_SUBSCRIBE when the
     * extra is absent.
     */
    public static final int TYPE_SUBSCRIBE = 0, TYPE_FOLLOWER = 1;
    private static final String EXTRA_TYPE = "extra.type";

    @Bind(R.id.titleBar)
    TitleBar mTitleBar;
    @Bind(R.id.recycler_subscribe)
    RecyclerView mRecycler;

    private MySubscribeAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Set on the UI thread when a GetMoreSubscribeTask is built, and cleared when one succeeds or
     * is cancelled, so scrolling does not start a second page fetch while one is pending.
     */
    private boolean loading;
    private int mType;
    /**
     * Next page index to request: set to 1 after page 0 loads, and advanced after each appended
     * page.
     */
    private int pageCount;

    public static class Builder {

        private Context context;
        private Intent intent;

        /**
         * The public constructor opens the subscribe list; call setMyFollower before start to open
         * the follower list instead.
         */
        public Builder(Context context) {
            this(context, TYPE_SUBSCRIBE);
        }

        private Builder(Context context, int type) {
            this.context = context;
            this.intent = new Intent(context, MySubscribeActivity.class);
            this.intent.putExtra(EXTRA_TYPE, type);
        }

        /**
         * Overwrites the type extra that the constructor put.
         */
        public Builder setMyFollower(){
            this.intent.putExtra(EXTRA_TYPE, TYPE_FOLLOWER);
            return this;
        }

        public void start(){
            this.context.startActivity(intent);
        }

    }

    /**
     * Redraws the list after UnsubscribeTask posts this event, following its reset of the
     * adapter's data.
     */
    @Subscribe
    public void handleUpdateSubscribe(UpdateSubscribeEvent event){
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_subscribe);
        ButterKnife.bind(this);
        // Registration here pairs with the unregister in onDestroy, so events stop reaching a
        // destroyed activity.
        EventManager.register(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventManager.unregister(this);
    }

    private void init(){
        mTitleBar.bindActivity(this, true);
        // A type other than the two constants leaves the title unset in the switch below.
        mType = getIntent().getIntExtra(EXTRA_TYPE, TYPE_SUBSCRIBE);
        switch (mType){
            case TYPE_SUBSCRIBE: mTitleBar.setTitle(R.string.title_activity_my_subscribe); break;
            case TYPE_FOLLOWER: mTitleBar.setTitle(R.string.title_activity_my_follower); break;
        }

        mLayoutManager = new LinearLayoutManager(this);
        mRecycler.setLayoutManager(mLayoutManager);

        // Tapping a user opens ProfileActivity with the id under "user_id"; long presses are acted
        // on only outside follower mode.
        mAdapter = new MySubscribeAdapter(this, new MySubscribeAdapter.OnClickUserListener() {
            @Override
            public void onClick(int userId) {
                Intent intent = new Intent(MySubscribeActivity.this, ProfileActivity.class);
                intent.putExtra("user_id", userId);
                startActivity(intent);
            }

            @Override
            public void onLongClick(final int userId) {
                if (mType != TYPE_FOLLOWER) {
                        new AlertDialog.Builder(MySubscribeActivity.this)
                            .setItems(new String[]{"退订"}, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The dialog has a single item, so index 0 is the only choice,
                                    // and it starts the unsubscribe request.
                                    switch (which) {
                                        case 0:
                                            new UnsubscribeTask(userId).execute();
                                            break;
                                    }
                                }
                            }).show();
                }
            }
        });
        mRecycler.setAdapter(mAdapter);
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Worked example: with 30 items loaded and position 21 last visible, 21 > 15 and
                // 30 - 21 = 9 < 10, so a fetch of page pageCount starts unless loading is already
                // set.
                int item = mLayoutManager.getItemCount();
                int now = mLayoutManager.findLastVisibleItemPosition();
                if(now > item/2 && item - now<10 && !loading){
                    new GetMoreSubscribeTask(pageCount).execute();
                }
            }
        });

        // First page load; on success it also resets pageCount.
        new GetSubscribeTask().execute();
    }

    /**
     * Loads page 0 of the chosen list off the UI thread and replaces the adapter's content with
     * it.
     */
    private class GetSubscribeTask extends RestAsyncTask{

        private List<UserModel> mList;

        public GetSubscribeTask(){}

        @Override
        protected Integer doInBackground(Void... params) {
            int status;
            List<UserModel> list;
            try {
                RelationService service = RestClient.createRelationService();
                // Any type other than TYPE_SUBSCRIBE requests followers.
                switch (mType){
                    case TYPE_SUBSCRIBE:
                        list = service.getFollows(AccountManager.getToken(MySubscribeActivity.this), AccountManager.getUserId(MySubscribeActivity.this), 0);
                        break;
                    case TYPE_FOLLOWER:
                    default:
                        list = service.getFollowers(AccountManager.getToken(MySubscribeActivity.this), AccountManager.getUserId(MySubscribeActivity.this), 0);
                        break;
                }
                mList = list;
                return 200;
            } catch (RetrofitError e) {
                Logger.e(e, e.getMessage());
                // A failure that carries an HTTP response returns that status; one without a
                // response, such as a network error, becomes 500 so onPostExecute shows the
                // connection toast.
                status = e.getResponse() != null ? e.getResponse().getStatus() : 500;
                return status;
            }
        }

        @Override
        protected void onPostExecute(Integer code) {
            // Only 200 and 500 are handled; any other status leaves the list as it was.
            switch (code){
                case 200:
                    pageCount = 1;
                    mAdapter.reset(mList);
                    mAdapter.notifyDataSetChanged();
                    break;
                case 500: ActivityHelper.showToast(MySubscribeActivity.this, "无法连接服务器"); break;
            }
        }
    }

    /**
     * Deletes one subscription on the server and mirrors the change in the local subscribe cache.
     */
    private class UnsubscribeTask extends RestAsyncTask{

        private int userId;

        public UnsubscribeTask(int userId) {
            this.userId = userId;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            int code;
            try {
                RelationService service = RestClient.createRelationService();
                service.deleteSubscribe(AccountManager.getToken(MySubscribeActivity.this), userId);
                // The cache entry is removed only after the server call returns without throwing.
                UserRelationCache.getSubscribeCache(MySubscribeActivity.this).remove(MySubscribeActivity.this, userId);
                code = 200;
            } catch (RetrofitError e) {
                Logger.e(e, e.getMessage());
                code = e.getResponse() != null ? e.getResponse().getStatus() : 500;
            }
            return code;
        }

        @Override
        protected void onPostExecute(Integer status) {
            switch (status){
                case 404:
                    // The server holds no such subscription, so the cache drops it too.
                    UserRelationCache.getSubscribeCache(MySubscribeActivity.this).remove(MySubscribeActivity.this, userId);
                // A 404 falls through after dropping the cache entry, so both outcomes rebuild the
                // list from the cache and post UpdateSubscribeEvent.
                case 200:
                    List<UserModel> list = UserRelationCache.getSubscribeCache(MySubscribeActivity.this).getAllByUsers(MySubscribeActivity.this);
                    mAdapter.reset(list);
                    EventManager.post(new UpdateSubscribeEvent());
                    break;
                case 500:
                    ActivityHelper.showToast(MySubscribeActivity.this, "服务器连接失败");
                    break;
            }
        }
    }

    /**
     * Appends one later page to the list; the page index is fixed from pageCount when the task is
     * created.
     */
    private class GetMoreSubscribeTask extends RestAsyncTask{

        int page;
        private List<UserModel> mList;

        /**
         * Setting loading here, on the UI thread before execute rather than in the background,
         * blocks repeat scroll triggers straight away.
         */
        public GetMoreSubscribeTask(int page) {
            loading = true;
            this.page = page;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            int code;
            List<UserModel> list;
            try {
                RelationService service = RestClient.createRelationService();
                if(mType == TYPE_SUBSCRIBE)
                    list = service.getFollows(AccountManager.getToken(MySubscribeActivity.this), AccountManager.getUserId(MySubscribeActivity.this), page);
                else
                    list = service.getFollowers(AccountManager.getToken(MySubscribeActivity.this), AccountManager.getUserId(MySubscribeActivity.this), page);
                // An empty page is reported as 404, which onPostExecute does not handle, so
                // nothing is appended and pageCount stays put.
                if(list.isEmpty())
                    return 404;

                mList = list;
                code = 200;
            } catch (RetrofitError e) {
                Logger.e(e, e.getMessage());
                code = e.getResponse() != null ? e.getResponse().getStatus() : 500;
            }
            return code;
        }

        /**
         * Clears the flag so a later scroll can try again.
         */
        @Override
        protected void onCancelled() {
            loading = false;
        }

        @Override
        protected void onPostExecute(Integer status) {
            super.onPostExecute(status);
            switch (status){
                case 200:
                    // Advancing pageCount only on success means the next fetch asks for the
                    // following page.
                    pageCount++;
                    loading = false;
                    mAdapter.addAll(mList);
                    mAdapter.notifyDataSetChanged();
                    break;
                case 500: ActivityHelper.showToast(MySubscribeActivity.this, "服务器连接失败"); break;
            }
        }
    }
}
