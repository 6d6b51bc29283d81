/*
 * Shows the user's cached team and lets the user leave it. loadTeam fills mTeam from TeamCache,
 * and leaveTeam takes the id from mTeam, so it needs loadTeam to have run first. Once the server
 * confirms, both the team cache and the profile cache drop the team, the updated profile is posted
 * as UpdateMyProfileEvent, and the view is told.
 */
package cn.ixtelix.neoclubmobile.presenter.team;

import cn.ixtelix.neoclubmobile.content.cache.ProfileCache;
import cn.ixtelix.neoclubmobile.content.cache.TeamCache;
import cn.ixtelix.neoclubmobile.content.event.EventManager;
import cn.ixtelix.neoclubmobile.content.event.UpdateMyProfileEvent;
import cn.ixtelix.neoclubmobile.content.model.ProfileModel;
import cn.ixtelix.neoclubmobile.content.model.team.TeamModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.ProgressAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.presenter.BasePresenter;
import cn.ixtelix.neoclubmobile.presenter.BaseView;

import com.orhanobut.logger.Logger;

import retrofit.RetrofitError;

public class MyTeamProfilePresenter extends BasePresenter<MyTeamProfilePresenter.View> {
    public interface View extends BaseView {
        void showTeam(TeamModel team);

        void showLeaveTeamSuccess();
    }

    private TeamModel mTeam;

    public void loadTeam() {
        mTeam = TeamCache.getMyTeam(getContext());
        getView().showTeam(mTeam);
    }

    /**
     * Returns null until loadTeam has been called.
     */
    public TeamModel getTeam() {
        return mTeam;
    }

    public void leaveTeam() {
        // The id is copied into the task when it is created, so later changes to mTeam do not
        // affect this request.
        new LeaveTeamTask(mTeam.getId()).execute();
    }

    private class LeaveTeamTask extends ProgressAsyncTask {
        private int teamId;

        public LeaveTeamTask(int teamId) {
            super(MyTeamProfilePresenter.this.getContext(), "正在退出...");
            this.teamId = teamId;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            Integer status;

            try {
                // Sends the token and the captured id; any call that returns without a
                // RetrofitError counts as success.
                RestClient.createTeamService().leaveTeam(AccountManager.getToken(getContext()), teamId);
                status = 200;
            } catch (RetrofitError e) {
                Logger.e(e, e.getMessage());
                status = e.getResponse() != null ? e.getResponse().getStatus() : 500;
            }

            return status;
        }

        @Override
        protected void onPostExecute(Integer status) {
            super.onPostExecute(status);

            // Non-200 statuses leave the caches untouched and show nothing.
            switch (status) {
                case 200:
                    TeamCache.clearMyTeam(getContext());
                    ProfileModel profile = ProfileCache.clearMyTeam(getContext());
                    EventManager.post(new UpdateMyProfileEvent(profile));
                    getView().showLeaveTeamSuccess();
                    break;
            }

        }
    }
}
