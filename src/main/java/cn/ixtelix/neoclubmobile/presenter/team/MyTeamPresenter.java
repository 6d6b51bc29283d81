/*
 * Loads the signed-in user's team and its member list for an attached view, with TeamCache as the
 * shared store between the screen and the network. loadTeam shows any cached team at once, then
 * starts a background request for a fresh copy. On HTTP 200 that copy is written back to the cache
 * and shown again. While a view is attached, any UpdateTeamEvent makes the presenter re-read the
 * cache and redraw, so other code can refresh this screen by updating the cache and posting the
 * event. Member lists go from the server straight to the view and are never cached.
 */
package cn.ixtelix.neoclubmobile.presenter.team;

import cn.ixtelix.neoclubmobile.content.cache.TeamCache;
import cn.ixtelix.neoclubmobile.content.event.EventManager;
import cn.ixtelix.neoclubmobile.content.event.UpdateTeamEvent;
import cn.ixtelix.neoclubmobile.content.model.team.TeamModel;
import cn.ixtelix.neoclubmobile.content.model.UserModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.RestAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.presenter.BasePresenter;
import cn.ixtelix.neoclubmobile.presenter.BaseView;
import cn.ixtelix.neoclubmobile.util.widget.ActivityHelper;

import com.squareup.otto.Subscribe;

import java.util.List;

import retrofit.RetrofitError;

public class MyTeamPresenter extends BasePresenter<MyTeamPresenter.View> {

    @Subscribe
    public void handleUpdateTeam(UpdateTeamEvent e) {
        // Reads the cache rather than the event, so the event only signals that TeamCache has
        // changed.
        getView().showTeam(TeamCache.getMyTeam(getContext()));
    }

    @Override
    public void attachView(View view) {
        // The view is attached before subscribing, so an event delivered right after registration
        // already has a view to draw on.
        super.attachView(view);
        EventManager.register(this);
    }

    @Override
    public void detachView() {
        super.detachView();
        EventManager.unregister(this);
    }


    /*~更新本地缓存,~*/

    public void loadTeam() {
        // A cached copy, if any, is shown first so the screen is filled before the request
        // returns; with a null cache the screen waits for the network.
        TeamModel team = TeamCache.getMyTeam(getContext());
        if (team != null) {
            getView().showTeam(team);
        }
        new GetTeamTask().execute();
    }

    public void loadTeamMembers() {
        // Expects the cache to hold a team already; its id picks whose members are requested.
        TeamModel team = TeamCache.getMyTeam(getContext());
        new GetTeamMembersTask(team.getId()).execute();
    }


    /*~异步任务~*/

    private class GetTeamTask extends RestAsyncTask {

        private TeamModel team;

        @Override
        protected Integer doInBackground(Void... voids) {
            int status = 200;

            try {
                team = RestClient.createTeamService().getMyTeam(
                        AccountManager.getToken(getContext()));
            } catch (RetrofitError e) {
                // A missing response means no HTTP answer arrived, and that case is reported as
                // 500; otherwise the server's own status is passed to onPostExecute.
                status = e.getResponse() != null ? e.getResponse().getStatus() : 500;
            }

            return status;
        }

        @Override
        protected void onPostExecute(Integer status) {
            super.onPostExecute(status);

            switch (status) {
                // Only a 200 updates the cache and the view; every other status leaves the earlier
                // cached team on screen.
                case 200:
                    /*~保存,显示~*/
                    TeamCache.setMyTeam(getContext(), team);
                    getView().showTeam(team);
                    break;
                case 500:
                case 501:
                default:
                    break;
            }
        }
    }

    private class GetTeamMembersTask extends RestAsyncTask {

        private int teamId;
        private List<UserModel> members;

        public GetTeamMembersTask(int teamId) {
            this.teamId = teamId;
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            int status = 200;

            try {
                members = RestClient.createTeamService().getMembers(
                        AccountManager.getToken(getContext()), teamId);
            } catch (RetrofitError e) {
                status = e.getResponse() != null ? e.getResponse().getStatus() : 500;
            }

            return status;
        }

        @Override
        protected void onPostExecute(Integer status) {
            super.onPostExecute(status);

            switch (status) {
                case 200:
                    getView().showTeamMembers(members);
                    break;
                case 500:
                    // Status 500, which includes the no-response case from doInBackground, shows a
                    // toast; other failures are silent.
                    ActivityHelper.showToast(getContext(), "服务器连接失败");
                    break;
                default:
                    break;
            }
        }
    }

    public interface View extends BaseView {
        void showTeam(TeamModel team);

        void showTeamMembers(List<UserModel> members);
    }
}
