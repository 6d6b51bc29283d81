/*
 * Updates the signed-in user's profile fields and avatar. updateProfile sends one key and value to
 * the user service. updatePhoto uploads a local image to Alibaba OSS under a name built from the
 * user id, then records that OSS path on the server and writes it into the cached user. On success
 * it shows the photo and posts an UpdateMeEvent carrying the updated user.
 */
package cn.ixtelix.neoclubmobile.presenter.intro;

import cn.ixtelix.neoclubmobile.content.cache.UserCache;
import cn.ixtelix.neoclubmobile.content.event.EventManager;
import cn.ixtelix.neoclubmobile.content.event.UpdateMeEvent;
import cn.ixtelix.neoclubmobile.content.model.UserModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.RestAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.presenter.BasePresenter;
import cn.ixtelix.neoclubmobile.presenter.BaseView;
import cn.ixtelix.neoclubmobile.util.alibaba.OSSFileNameHelper;
import cn.ixtelix.neoclubmobile.util.alibaba.OSSHelper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.orhanobut.logger.Logger;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

import retrofit.RetrofitError;

public class ProfileIntroPresenter extends BasePresenter<ProfileIntroPresenter.View> {

    public interface View extends BaseView{
        void showPhoto(String uri);
    }

    public void updatePhoto(String path) {
        new UpdatePhotoTask(path).execute();
    }

    public void updateProfile(String key, Object value) {
        new UpdateProfileTask(key, value).execute();
    }

    private class UpdateProfileTask extends RestAsyncTask{
        /**
         * Holds a single entry, the key and value passed to updateProfile, and is sent as the map
         * argument of updateMyProfile.
         */
        private Map<String, Object> values = new HashMap<>();
        public UpdateProfileTask(String key, Object value) {
            values.put(key, value);
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            try {
                RestClient.createUserService().updateMyProfile(AccountManager.getToken(getContext()), values);
                return 200;
            } catch (RetrofitError e) {
                Logger.e(e, e.getMessage());
                return e.getResponse() != null ? e.getResponse().getStatus() : 500;
            }
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
        }
    }

    private class UpdatePhotoTask extends RestAsyncTask{
        private String localPath;
        private String ossPath;
        private UserModel myUser;

        public UpdatePhotoTask(String path) {
            this.localPath = path;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // Built before the try block, so ossPath is set even when the upload then fails.
            ossPath = OSSFileNameHelper.createUserAvatarFileName(AccountManager.getUserId(getContext()));
            try {
                // The upload comes first. If it throws, updateMyPhoto and the cache update are
                // skipped, so neither the server nor UserCache receives a path for an image that
                // was not stored.
                OSSHelper.uploadImage(localPath, ossPath);

                RestClient.createUserService().updateMyPhoto(AccountManager.getToken(getContext()), ossPath);

                // The cached user is read, changed and written back so the cache carries the new
                // photo path; the same object becomes the payload of the UpdateMeEvent.
                myUser = UserCache.findById(getContext(), AccountManager.getUserId(getContext()));
                myUser.setPhotoUrl(ossPath);
                UserCache.putUser(getContext(), myUser);
                return 200;
            } catch (FileNotFoundException e) {
                Logger.e(e, e.getMessage());
                return 400;
            } catch (RetrofitError e) {
                Logger.e(e, e.getMessage());
                return e.getResponse() != null ? e.getResponse().getStatus() : 500;
            } catch (ServiceException e) {
                Logger.e(e, e.getMessage());
                return 500;
            } catch (ClientException e) {
                Logger.e(e, e.getMessage());
                return 400;
            }
        }

        @Override
        protected void onPostExecute(Integer integer) {
            // Only success is handled; every error status leaves the view unchanged and shows no
            // message.
            switch (integer){
                case 200:
                    getView().showPhoto(ossPath);
                    EventManager.post(new UpdateMeEvent(myUser));
                    break;
            }
        }
    }
}
