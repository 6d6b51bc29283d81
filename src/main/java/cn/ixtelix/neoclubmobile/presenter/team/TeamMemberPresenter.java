/*
 * Loads a team's member list into the view and removes members from the team. The fetched list is
 * kept in mMembers. A successful kick removes that user from this local list and shows it again
 * instead of fetching a new one.
 */
package cn.ixtelix.neoclubmobile.presenter.team;

import cn.ixtelix.neoclubmobile.content.model.UserModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.ProgressAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.presenter.BasePresenter;
import cn.ixtelix.neoclubmobile.presenter.BaseView;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class TeamMemberPresenter extends BasePresenter<TeamMemberPresenter.View> {

    /**
     * Replaced wholesale by each successful fetch; it starts empty, so a kick made before any load
     * still has a list to edit.
     */
    private List<UserModel> mMembers = new ArrayList<>();

    public void loadTeamMember(int teamId) {
        new GetMembersTask(teamId).execute();
    }

    public void deleteMember(int userId) {
        new DeleteMemberTask(userId).execute();
    }

    /**
     * Removes only the first entry whose id matches; when none matches, the list is left
     * unchanged.
     */
    private void removeMember(int userId) {
        for (int i = 0; i < mMembers.size(); i++) {
            UserModel user = mMembers.get(i);
            if (user.getId() == userId) {
                mMembers.remove(i);
                break;
            }
        }
    }

    public interface View extends BaseView {

        void showTeamMember(List<UserModel> users);

    }

    /**
     * Fetches the members of the given team; the response replaces mMembers on the background
     * thread, and only a 200 code shows it.
     */
    private class GetMembersTask extends ProgressAsyncTask {

        private int teamId;

        public GetMembersTask(int teamId) {
            super(TeamMemberPresenter.this.getContext());
            this.teamId = teamId;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            try {
                mMembers = RestClient.createTeamService().getMembers(
                        AccountManager.getToken(TeamMemberPresenter.this.getContext()),
                        teamId);
                return 200;
            } catch (RetrofitError e) {
                Logger.e(e, e.getMessage());
                // 500 stands for a failure with no HTTP response; otherwise the server's status is
                // returned.
                return e.getResponse() == null ? 500 : e.getResponse().getStatus();
            }
        }

        @Override
        protected void onPostExecute(Integer code) {
            super.onPostExecute(code);
            switch (code) {
                case 200:
                    getView().showTeamMember(mMembers);
                    break;
            }
        }
    }

    /**
     * Kicks the user by id alone with the account token, without passing the team. Any code other
     * than 200 leaves both the list and the view untouched.
     */
    private class DeleteMemberTask extends RestAsyncTask {

        private int userId;

        public DeleteMemberTask(int userId) {
            this.userId = userId;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            try {
                RestClient.createTeamService().kickMember(AccountManager.getToken(getContext()), userId);
                return 200;
            } catch (RetrofitError e) {
                Logger.e(e, e.getMessage());
                return e.getResponse() == null ? 500 : e.getResponse().getStatus();
            }
        }

        @Override
        protected void onPostExecute(Integer code) {
            switch (code) {
                case 200:
                    removeMember(userId);
                    getView().showTeamMember(mMembers);
                    break;
            }
        }
    }
}
