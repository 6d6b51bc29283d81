/*
 * Sets the signed-in user's role. SelectRoleTask sends the role id to the server, fetches the role
 * skills and stores the role on the cached user. On success it shows those skills and posts an
 * UpdateMeEvent. It runs as a ProgressAsyncTask built from the presenter's context.
 */
package cn.ixtelix.neoclubmobile.presenter.intro;

import android.content.Context;

import cn.ixtelix.neoclubmobile.content.cache.UserCache;
import cn.ixtelix.neoclubmobile.content.event.EventManager;
import cn.ixtelix.neoclubmobile.content.event.UpdateMeEvent;
import cn.ixtelix.neoclubmobile.content.model.RoleModel;
import cn.ixtelix.neoclubmobile.content.model.UserModel;
import cn.ixtelix.neoclubmobile.content.model.user.SkillModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.ProgressAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.presenter.BasePresenter;
import cn.ixtelix.neoclubmobile.presenter.BaseView;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import retrofit.RetrofitError;

public class RoleIntroPresenter extends BasePresenter<RoleIntroPresenter.View> {
    public interface View extends BaseView{
        void showRoleSkills(ArrayList<SkillModel> roleSkills);
    }

    public void selectRole(RoleModel role) {
        new SelectRoleTask(getContext(), role).execute();
    }

    private class SelectRoleTask extends ProgressAsyncTask{
        private RoleModel role;
        private ArrayList<SkillModel> roleSkills;
        private UserModel myUser;

        public SelectRoleTask(Context context, RoleModel role) {
            super(context);
            this.role = role;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            try {
                RestClient.createUserService().updateMyRole(AccountManager.getToken(getContext()), role.getId());

                // getRoleSkills receives only the token and is called after updateMyRole has
                // returned, so it is requested after the role change.
                roleSkills = RestClient.createSkillService().getRoleSkills(AccountManager.getToken(getContext()));

                // The cached user is updated only after both server calls succeed; a RetrofitError
                // from either call leaves UserCache unchanged.
                myUser = UserCache.findById(getContext(), AccountManager.getUserId(getContext()));
                myUser.setRole(role);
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
            // Only 200 is handled; failures produce no message.
            switch (integer){
                case 200:
                    getView().showRoleSkills(roleSkills);
                    EventManager.post(new UpdateMeEvent(myUser));
                    break;
            }
        }
    }
}
