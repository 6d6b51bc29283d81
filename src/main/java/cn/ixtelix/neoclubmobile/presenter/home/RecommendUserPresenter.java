/*
 * Pages recommended profiles from the user service into a list view, and handles subscribe and
 * unsubscribe actions for listed users. loadProfiles restarts at page 0 and bumps a generation
 * counter, while loadMoreProfiles asks for the next page. Each request runs as a
 * GetRecommendUserTask, which writes its results into UserCache before handing them to the view.
 * Subscribe changes go through the relation service and UserRelationCache, then refresh the view.
 * The presenter joins the event bus in attachView and leaves it in detachView, so bus events reach
 * it only while a view is attached.
 */
package cn.ixtelix.neoclubmobile.presenter.home;

import cn.ixtelix.neoclubmobile.content.cache.UserCache;
import cn.ixtelix.neoclubmobile.content.cache.UserRelationCache;
import cn.ixtelix.neoclubmobile.content.event.EventManager;
import cn.ixtelix.neoclubmobile.content.event.UpdateSubscribeEvent;
import cn.ixtelix.neoclubmobile.content.event.UpdateUserEvent;
import cn.ixtelix.neoclubmobile.content.model.ProfileModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.RelationService;
import cn.ixtelix.neoclubmobile.net.RestAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.presenter.BasePresenter;
import cn.ixtelix.neoclubmobile.presenter.BaseView;
import cn.ixtelix.neoclubmobile.util.widget.ActivityHelper;

import com.orhanobut.logger.Logger;
import com.squareup.otto.Subscribe;

import java.util.List;

import retrofit.RetrofitError;

public class RecommendUserPresenter extends BasePresenter<RecommendUserPresenter.View> {

    public interface View extends BaseView{
        void resetProfiles(List<ProfileModel> profiles);
        void addProfiles(List<ProfileModel> profiles);
        void finishLoading();
        void showFooterNoMore();
        void showFooterLoading();
        void updateView();
    }

    /**
     * Chooses which endpoint GetRecommendUserTask calls. attachView resets it to "recommend_user",
     * so setMentor only takes effect when it is called after attachView.
     */
    private String type;
    /**
     * Cleared once a later page returns fewer than 20 profiles; loadProfiles sets it back to true.
     */
    private boolean hasMore;
    /**
     * Set in onPreExecute and checked by loadMoreProfiles, so a load-more request is skipped while
     * this flag is set.
     */
    private boolean isLoading;
    /**
     * Zero-based page index of the latest request. A failed later page is rolled back in
     * onPostExecute, so the next loadMoreProfiles asks for that page again.
     */
    private int page;
    /**
     * Each refresh increments this counter, and each task captures it when created, so results
     * from an older refresh can be recognised.
     */
    private int loadGeneration;
    @Override
    public void attachView(View view) {
        super.attachView(view);
        EventManager.register(this);

        type = "recommend_user";
    }

    public void setMentor(){
        this.type = "recommend_mentor";
    }

    @Override
    public void detachView() {
        super.detachView();
        EventManager.unregister(this);
    }

    public void loadProfiles() {
        page = 0;
        hasMore = true;
        // Incrementing before the task is created means this task captures the new value, while
        // any request still in flight holds an older one.
        loadGeneration += 1;
        new GetRecommendUserTask().execute();
    }

    public void loadMoreProfiles() {
        // Both guards must hold: loading past the end, or while a request is running, would skip
        // or duplicate pages.
        if (hasMore && !isLoading) {
            page += 1;
            new GetRecommendUserTask().execute();
        }
    }

    public void subscribe(int userId){
        new SubscribeTask(userId).execute();
    }

    public void unsubscribe(int id) {
        new DeleteSubscribeTask(id).execute();
    }

    private class GetRecommendUserTask extends RestAsyncTask{
        private List<ProfileModel> profiles;
        /**
         * Field initializers run when the task is constructed on the caller's thread. This freezes
         * the page and generation the request belongs to, even if the presenter fields change
         * before it finishes.
         */
        private final int taskPage = page;
        private final int taskGeneration = loadGeneration;

        @Override
        protected void onPreExecute() {
            isLoading = true;
            getView().showFooterLoading();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            try {
                switch (type){
                    case "recommend_user":
                        // Both endpoints take the token and the page index; any other type value
                        // returns 400 without making a request.
                        profiles =  RestClient.createUserService().getRecommendUsers(AccountManager.getToken(getContext()), taskPage);
                        break;
                    case "recommend_mentor":
                        profiles =  RestClient.createUserService().getRecommendMentors(AccountManager.getToken(getContext()), taskPage);
                        break;
                    default:
                        return 400;
                }

                // Profiles are stored in UserCache before returning, so code that reads users by
                // id can find them once onPostExecute delivers the list.
                UserCache.putUsers(getContext(), ProfileModel.toUsers(profiles));
                return 200;
            }catch (RetrofitError e){
                Logger.e(e, e.getMessage());
                // A RetrofitError with an HTTP response yields that status. One without a
                // response, such as a network failure, maps to 500, which onPostExecute shows as a
                // connection-failure toast.
                return e.getResponse() != null ? e.getResponse().getStatus() : 500;
            }
        }

        @Override
        protected void onCancelled() {
            isLoading = false;
            getView().finishLoading();
        }

        @Override
        protected void onPostExecute(Integer s) {
            super.onPostExecute(s);
            // A request overtaken by a later refresh is dropped.
            if (taskGeneration != loadGeneration) {
                return;
            }
            // Rolls back only when this task's page is still the current one. Example: page 2
            // fails with 500 while page is 2, so page becomes 1 and the next loadMoreProfiles
            // requests page 2 again. Page 0 is never rolled back.
            if (s != 200 && taskPage > 0 && taskPage == page) {
                page -= 1;
            }
            switch (s){
                case 200:
                    // Page 0 replaces the list and later pages append to it. The short-page check
                    // applies only to later pages, so a first page never clears hasMore.
                    if (taskPage == 0){
                        getView().resetProfiles(profiles);
                    }else {
                        // A later page with fewer than 20 profiles is taken as the last one.
                        if (profiles.size() < 20) {
                            hasMore = false;
                            getView().showFooterNoMore();
                        }
                        getView().addProfiles(profiles);
                    }
                    break;
                case 500:
                    ActivityHelper.showToast(getContext(), "无法连接服务器");
                    break;
            }
        }
    }

    private class SubscribeTask extends RestAsyncTask{
        private int userId;

        public SubscribeTask(int userId) {
            this.userId = userId;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            try {
                RestClient.createRelationService().addSubscribe(AccountManager.getToken(getContext()), userId, "");
                return 200;
            }catch (RetrofitError e){
                Logger.e(e, e.getMessage());
                return e.getResponse() != null ? e.getResponse().getStatus() : 500;
            }
        }

        @Override
        protected void onPostExecute(Integer s) {
            super.onPostExecute(s);
            switch (s){
                case 200:
                // A 409 is handled exactly like 200: the id is added to the local subscribe cache,
                // the view is refreshed and the success toast is shown. Statuses other than these
                // and 500 are ignored.
                case 409:
                    UserRelationCache.getSubscribeCache(getContext()).add(getContext(), userId);
                    getView().updateView();
                    ActivityHelper.showToast(getContext(), "关注成功");
                    break;
                case 500:
                    ActivityHelper.showToast(getContext(), "无法连接服务器");
                    break;
            }
        }
    }

    private class DeleteSubscribeTask extends RestAsyncTask{
        private int userId;

        public DeleteSubscribeTask(int userId) {
            this.userId = userId;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            try {
                RelationService relationService =  RestClient.createRelationService();
                relationService.deleteSubscribe(AccountManager.getToken(getContext()), userId);
                // Runs only after the server call succeeds. On 404 the exception skips this
                // removal; onPostExecute removes the user instead.
                UserRelationCache.getSubscribeCache(getContext()).remove(getContext(), userId);

                return 200;
            } catch (RetrofitError e) {
                Logger.e(e, e.getMessage());
                return e.getResponse() != null ? e.getResponse().getStatus() : 500;
            }
        }

        @Override
        protected void onPostExecute(Integer s) {
            switch (s){
                // A 404 falls through into the 200 case, so the view is refreshed after the cache
                // removal either way.
                case 404:
                    UserRelationCache.getSubscribeCache(getContext()).remove(getContext(), userId);
                case 200:
                    getView().updateView();
                    break;
                case 500:
                    ActivityHelper.showToast(getContext(), "无法连接服务器");
                    break;
            }
        }
    }

    /**
     * Otto delivers these events only while the presenter is registered, between attachView and
     * detachView; both handlers just ask the view to update.
     */
    @Subscribe
    public void handleUpdateSubscribe(UpdateSubscribeEvent event){
        getView().updateView();
    }

    @Subscribe
    public void handleUpdateUser(UpdateUserEvent event){
        getView().updateView();
    }
}
