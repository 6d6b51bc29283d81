/*
 * Manages the signed-in user's role and skills. loadUser reads that user from UserCache and must
 * run first, because it fills mSkillModels, which the add, create and delete tasks change in
 * place; with no cached user it closes the view. After each successful server call a task writes
 * the changed skill list or role onto a freshly read cached user, saves it with UserCache.putUser,
 * shows the result and posts UpdateMeEvent. Recommended skills come from the server for the
 * current role, so they load only once a role exists, either in loadUser or after SelectRoleTask
 * sets one.
 */
package cn.ixtelix.neoclubmobile.presenter.user;

import android.content.Context;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.content.cache.UserCache;
import cn.ixtelix.neoclubmobile.content.event.EventManager;
import cn.ixtelix.neoclubmobile.content.event.UpdateMeEvent;
import cn.ixtelix.neoclubmobile.content.model.RoleModel;
import cn.ixtelix.neoclubmobile.content.model.UserModel;
import cn.ixtelix.neoclubmobile.content.model.user.SkillModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.ProgressAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.net.SkillService;
import cn.ixtelix.neoclubmobile.presenter.BasePresenter;
import cn.ixtelix.neoclubmobile.presenter.BaseView;
import cn.ixtelix.neoclubmobile.util.widget.ActivityHelper;

import com.orhanobut.logger.Logger;

import java.util.List;

import retrofit.RetrofitError;

public class UserRolePresenter extends BasePresenter<UserRolePresenter.View> {
    /**
     * Null means the user has no role yet; checkUserRole closes the view in that case.
     */
    private RoleModel mRoleModel;
    /**
     * The skill list taken from the cached user in loadUser; tasks add or remove entries on this
     * list and then set it back onto the cached user.
     */
    private List<SkillModel> mSkillModels;

    /**
     * A null role is ignored. The chosen role is stored and shown before the server confirms it,
     * and it stays stored even if SelectRoleTask fails.
     */
    public void doSelect(RoleModel roleModel) {
        if (roleModel != null) {
            mRoleModel = roleModel;
            getView().showRole(mRoleModel);
            new SelectRoleTask(getContext(), mRoleModel.getId())
                    .execute();
        }
    }

    public void loadUser() {
        UserModel myUser = UserCache.findById(
                getContext(),
                AccountManager.getUserId(getContext()));
        // Without a cached own user there is nothing to edit, so the view is closed.
        if (myUser == null) {
            getView().destroyView();
            return;
        }
        mRoleModel = myUser.getRole();
        mSkillModels = myUser.getSkills();
        getView().showMySkills(mSkillModels);
        // With a role, show it and fetch its recommended skills; without one, ask the user to pick
        // a role.
        if (mRoleModel != null) {
            getView().showRole(mRoleModel);
            loadRecommendSkills();
        } else {
            getView().showRoleSelect();
        }
    }

    public void loadRecommendSkills() {
        new LoadRoleSkillsTask().execute();
    }

    /**
     * Closes the view when neither loadUser nor doSelect has set a role.
     */
    public void checkUserRole() {
        if (mRoleModel == null) {
            getView().destroyView();
        }
    }

    public void createSkillAndAdd(String skill) {
        new CreateSkillTask(skill).execute();
    }

    public void addSkill(SkillModel skill) {
        new AddSkillTask(skill).execute();
    }

    public void deleteSkill(int skillId) {
        new DeleteSkillTask(skillId).execute();
    }

    private class AddSkillTask extends RestAsyncTask {

        private SkillModel skillModel;
        private UserModel myUser;

        public AddSkillTask(SkillModel skillModel) {
            this.skillModel = skillModel;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            int status = 500;
            try {
                SkillService skillService = RestClient.createSkillService();
                // The local list and the cache change only after addMySkill returns without error,
                // so a rejected add leaves both untouched.
                skillService.addMySkill(AccountManager.getToken(getContext()),
                        skillModel.getId());
                mSkillModels.add(skillModel);

                // The user is read again from the cache rather than held, so only the skills are
                // replaced and the rest of the cached record is kept as stored.
                myUser = UserCache.findById(
                        getContext(),
                        AccountManager.getUserId(getContext()));
                myUser.setSkills(mSkillModels);
                UserCache.putUser(getContext(), myUser);
                status = 200;
            } catch (RetrofitError e) {
                Logger.e(e.getMessage(), e);
                status = e.getResponse() != null ?
                        e.getResponse().getStatus() : 500;
            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer status) {
            super.onPostExecute(status);
            switch (status) {
                case 200:
                    getView().showMySkills(mSkillModels);
                    EventManager.post(new UpdateMeEvent(myUser));
                    break;
                // 403 shows the error_skill_full message and 409 a toast saying the skill is
                // already owned; neither changes any state.
                case 403:
                    ActivityHelper.showToast(getContext(), R.string.error_skill_full);
                    break;
                case 409:
                    ActivityHelper.showToast(getContext(), "你已经有这个技能了");
                    break;
                default:
                    break;
            }
        }
    }

    private class CreateSkillTask extends RestAsyncTask {
        private String skillName;
        private SkillModel skillModel;
        private UserModel myUser;

        public CreateSkillTask(String skillName) {
            this.skillName = skillName;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            int status = 500;
            try {
                SkillService skillService = RestClient.createSkillService();
                // Two requests in a row: create the skill by name, then add the returned skill to
                // the user. If the second request fails, its status is returned and the local list
                // stays as it was.
                skillModel = skillService.newSkill(AccountManager.getToken(getContext()),
                        skillName);
                skillService.addMySkill(AccountManager.getToken(getContext()),
                        skillModel.getId());
                mSkillModels.add(skillModel);

                myUser = UserCache.findById(
                        getContext(),
                        AccountManager.getUserId(getContext()));
                myUser.setSkills(mSkillModels);
                UserCache.putUser(getContext(), myUser);
                status = 200;
            } catch (RetrofitError e) {
                Logger.e(e.getMessage(), e);
                status = e.getResponse() != null ?
                        e.getResponse().getStatus() : 500;
            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer status) {
            super.onPostExecute(status);
            // Unlike AddSkillTask there is no 409 case, so a conflict from either request shows
            // nothing.
            switch (status) {
                case 200:
                    getView().showMySkills(mSkillModels);
                    EventManager.post(new UpdateMeEvent(myUser));
                    break;
                case 403:
                    ActivityHelper.showToast(getContext(), R.string.error_skill_full);
                    break;
                default:
                    break;
            }
        }
    }

    private class DeleteSkillTask extends RestAsyncTask {
        private int skillId;
        private UserModel myUser;

        public DeleteSkillTask(int skillId) {
            this.skillId = skillId;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            int status = 500;
            try {
                SkillService skillService = RestClient.createSkillService();
                // Skills are removed locally only after deleteMySkill succeeds.
                skillService.deleteMySkill(
                        AccountManager.getToken(getContext()),
                        skillId);
                // only advance when nothing was removed at this index
                int i = 0;
                // Every entry with the matching id is removed, not only the first. Example with
                // ids [3, 5, 5, 7] and skillId 5: i=0 keeps 3; i=1 removes 5, giving [3, 5, 7];
                // i=1 removes again, giving [3, 7]; i=1 keeps 7; then i=2 ends the loop.
                while (i < mSkillModels.size()) {
                    if (mSkillModels.get(i).getId() == skillId) {
                        mSkillModels.remove(i);
                        continue;
                    }
                    i++;
                }

                myUser = UserCache.findById(
                        getContext(),
                        AccountManager.getUserId(getContext()));
                myUser.setSkills(mSkillModels);
                UserCache.putUser(getContext(), myUser);
                status = 200;
            } catch (RetrofitError e) {
                Logger.e(e.getMessage(), e);
                status = e.getResponse() != null ?
                        e.getResponse().getStatus() : 500;
            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer status) {
            super.onPostExecute(status);
            switch (status) {
                case 200:
                    getView().showMySkills(mSkillModels);
                    EventManager.post(new UpdateMeEvent(myUser));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Saves the chosen role on the server, then fetches the recommended skills for it.
     */
    private class SelectRoleTask extends ProgressAsyncTask {
        private int roleId;
        private List<SkillModel> roleSkills;
        private UserModel myUser;

        public SelectRoleTask(Context context, int roleId) {
            super(context);
            this.roleId = roleId;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            int status = 500;
            try {
                RoleModel myRole = RestClient.createUserService().updateMyRole(
                        AccountManager.getToken(getContext()),
                        roleId);
                SkillService skillService = RestClient.createSkillService();
                // getRoleSkills sends only the token, so the recommendations follow the role the
                // server holds; fetching them after updateMyRole makes them match the new role.
                roleSkills = skillService.getRoleSkills(
                        AccountManager.getToken(getContext()));

                myUser = UserCache.findById(
                        getContext(),
                        AccountManager.getUserId(getContext()));
                // The cached user takes the role as returned by the server, not the RoleModel
                // passed to doSelect.
                myUser.setRole(myRole);
                UserCache.putUser(getContext(), myUser);
                status = 200;
            } catch (RetrofitError e) {
                Logger.e(e.getMessage(), e);
                status = e.getResponse() != null ?
                        e.getResponse().getStatus() : 500;
            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer status) {
            super.onPostExecute(status);
            switch (status) {
                case 200:
                    // Only the recommendations are shown here, because doSelect has already shown
                    // the role itself.
                    getView().showRecommendSkills(roleSkills);
                    EventManager.post(new UpdateMeEvent(myUser));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Read-only counterpart of SelectRoleTask's second request: it fetches recommendations for the
     * current role without touching the cache or posting events.
     */
    private class LoadRoleSkillsTask extends RestAsyncTask {

        private List<SkillModel> roleSkills;

        @Override
        protected Integer doInBackground(Void... params) {
            int status = 500;
            try {
                SkillService skillService = RestClient.createSkillService();
                roleSkills = skillService.getRoleSkills(
                        AccountManager.getToken(getContext()));
                status = 200;
            } catch (RetrofitError e) {
                Logger.e(e.getMessage(), e);
                status = e.getResponse() != null ?
                        e.getResponse().getStatus() : 500;
            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer status) {
            super.onPostExecute(status);
            switch (status) {
                case 200:
                    getView().showRecommendSkills(roleSkills);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Callbacks for the role and skills screen; showMySkills receives the same list object that
     * the tasks edit.
     */
    public interface View extends BaseView {
        void showRoleSelect();

        void showMySkills(List<SkillModel> skills);
        void showRecommendSkills(List<SkillModel> skills);

        void showRole(RoleModel roleModel);
    }
}
