/*
 * Edits the signed-in user's skill list. loadUser must run first: it reads the cached user and
 * keeps that user's skill list in mSkillModels. Each task changes this list after its server call
 * succeeds, writes it back onto the cached user and hands it to the view, then posts an
 * UpdateMeEvent. Creating a skill makes a new skill on the server and then adds it to the user,
 * while adding and deleting work on existing skill ids.
 */
package cn.ixtelix.neoclubmobile.presenter.intro;

import cn.ixtelix.neoclubmobile.content.cache.UserCache;
import cn.ixtelix.neoclubmobile.content.event.EventManager;
import cn.ixtelix.neoclubmobile.content.event.UpdateMeEvent;
import cn.ixtelix.neoclubmobile.content.model.UserModel;
import cn.ixtelix.neoclubmobile.content.model.user.SkillModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.RestAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.net.SkillService;
import cn.ixtelix.neoclubmobile.presenter.BasePresenter;
import cn.ixtelix.neoclubmobile.presenter.BaseView;
import cn.ixtelix.neoclubmobile.util.widget.ActivityHelper;

import com.orhanobut.logger.Logger;

import java.util.List;

import retrofit.RetrofitError;

public class SkillIntroPresenter extends BasePresenter<SkillIntroPresenter.View> {
    public interface View extends BaseView{
        void showMySkills(List<SkillModel> mySkills);
    }

    /**
     * Set by loadUser and shared by all three tasks, which change it from doInBackground. It stays
     * null until loadUser finds a cached user.
     */
    private List<SkillModel> mSkillModels;

    public void loadUser() {
        UserModel myUser = UserCache.findById(getContext(), AccountManager.getUserId(getContext()));

        // With no cached user there is nothing to edit, so the view is asked to destroy itself
        // instead.
        if (null == myUser){
            getView().destroyView();
        } else {
            mSkillModels = myUser.getSkills();
            getView().showMySkills(mSkillModels);
        }
    }

    public void createSkillAndAdd(String skillName) {
        new CreateSkillTask(skillName).execute();
    }

    private class CreateSkillTask extends RestAsyncTask{
        private String skillName;
        private SkillModel skillModel;
        private UserModel myUser;
        public CreateSkillTask(String skillName) {
            this.skillName = skillName;
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            try {
                SkillService skillService = RestClient.createSkillService();
                // newSkill returns the created skill with its id, which addMySkill needs. If
                // addMySkill fails, for example with 403, the skill exists on the server but the
                // local list is not changed.
                skillModel = skillService.newSkill(AccountManager.getToken(getContext()), skillName);
                skillService.addMySkill(AccountManager.getToken(getContext()), skillModel.getId());
                // The local list changes only after both server calls succeed, so a RetrofitError
                // leaves mSkillModels and UserCache as they were.
                mSkillModels.add(skillModel);
                // The user is re-read from UserCache rather than reused from loadUser, then given
                // the updated list and stored again.
                myUser = UserCache.findById(getContext(), AccountManager.getUserId(getContext()));
                myUser.setSkills(mSkillModels);
                UserCache.putUser(getContext(), myUser);

                return 200;
            } catch (RetrofitError e) {
                Logger.e(e.getMessage(), e);
                return e.getResponse() != null ? e.getResponse().getStatus() : 500;
            }
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            switch (integer){
                case 200:
                    getView().showMySkills(mSkillModels);
                    EventManager.post(new UpdateMeEvent(myUser));
                    break;
                // A 403 shows a toast saying too many skills were chosen; other error statuses
                // show nothing.
                case 403:
                    ActivityHelper.showToast(getContext(), "你选的技能太多了");
                    break;
            }
        }
    }

    public void addSkill(SkillModel skillModel) {
        new AddSkillTask(skillModel).execute();
    }

    public void deleteSkill(int skillId){
        new DeleteSkillTask(skillId).execute();
    }

    private class AddSkillTask extends RestAsyncTask{
        private SkillModel skillModel;
        private UserModel myUser;

        public AddSkillTask(SkillModel skillModel) {
            this.skillModel = skillModel;
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            try {
                SkillService skillService = RestClient.createSkillService();
                skillService.addMySkill(AccountManager.getToken(getContext()), skillModel.getId());
                mSkillModels.add(skillModel);
                myUser = UserCache.findById(getContext(), AccountManager.getUserId(getContext()));
                myUser.setSkills(mSkillModels);
                UserCache.putUser(getContext(), myUser);

                return 200;
            } catch (RetrofitError e) {
                Logger.e(e.getMessage(), e);
                return e.getResponse() != null ? e.getResponse().getStatus() : 500;
            }
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            switch (integer){
                case 200:
                    getView().showMySkills(mSkillModels);
                    EventManager.post(new UpdateMeEvent(myUser));
                    break;
                // A 409 shows a toast saying the user already has this skill, and a 403 shows one
                // saying too many skills were chosen.
                case 409:
                    ActivityHelper.showToast(getContext(), "你已经有这个技能了");
                    break;
                case 403:
                    ActivityHelper.showToast(getContext(), "你选的技能太多了");
                    break;
            }
        }
    }

    private class DeleteSkillTask extends RestAsyncTask{
        private int skillId;
        private UserModel myUser;

        public DeleteSkillTask(int skillId) {
            this.skillId = skillId;
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            try {
                SkillService skillService = RestClient.createSkillService();
                skillService.deleteMySkill(AccountManager.getToken(getContext()), skillId);
                // advance only when nothing was removed, so every matching entry goes
                int i = 0;
                // Example with ids [3, 5, 3] and skillId 3: index 0 is removed, giving [5, 3].
                // Index 0 now holds 5, so i becomes 1. Index 1 is removed, giving [5], and the
                // loop ends because i equals the size.
                while (i < mSkillModels.size()){
                    if (mSkillModels.get(i).getId() == skillId){
                        mSkillModels.remove(i);
                    } else {
                        i ++;
                    }
                }

                // Same write-back as the add tasks: the cached user receives the filtered list and
                // is stored again.
                myUser = UserCache.findById(getContext(), AccountManager.getUserId(getContext()));
                myUser.setSkills(mSkillModels);
                UserCache.putUser(getContext(), myUser);

                return 200;
            } catch (RetrofitError e) {
                Logger.e(e.getMessage(), e);
                return e.getResponse() != null ? e.getResponse().getStatus() : 500;
            }
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            // Only 200 is handled; a failed delete leaves the list and the view as they were.
            switch (integer){
                case 200:
                    getView().showMySkills(mSkillModels);
                    EventManager.post(new UpdateMeEvent(myUser));
                    break;
            }
        }
    }
}
