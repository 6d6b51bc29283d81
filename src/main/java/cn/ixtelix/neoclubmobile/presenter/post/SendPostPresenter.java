/*
 * Publishes a new post with images as either a personal post or a team post. SendPostTask
 * compresses the chosen images into temporary files, builds an OSS object path for each, uploads
 * them one by one, and then sends the text and those paths to PostService or TeamService, chosen
 * by mPostType. On success it posts SendUserPostEvent or SendTeamPostEvent so lists elsewhere can
 * show the new post. sendPost closes the view as soon as the task starts, so results reach the
 * user only through toasts, events and signout. setPostTypeTeam has to be called before sendPost,
 * because the background work reads mPostType.
 */
package cn.ixtelix.neoclubmobile.presenter.post;

import cn.ixtelix.neoclubmobile.content.event.EventManager;
import cn.ixtelix.neoclubmobile.content.event.post.SendTeamPostEvent;
import cn.ixtelix.neoclubmobile.content.event.post.SendUserPostEvent;
import cn.ixtelix.neoclubmobile.content.model.PostModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.PostService;
import cn.ixtelix.neoclubmobile.net.RestAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.net.TeamService;
import cn.ixtelix.neoclubmobile.presenter.BasePresenter;
import cn.ixtelix.neoclubmobile.presenter.BaseView;
import cn.ixtelix.neoclubmobile.util.alibaba.OSSFileNameHelper;
import cn.ixtelix.neoclubmobile.util.alibaba.OSSHelper;
import cn.ixtelix.neoclubmobile.util.image.PhotoUtils;
import cn.ixtelix.neoclubmobile.util.widget.ActivityHelper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.orhanobut.logger.Logger;

import org.apache.http.HttpStatus;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class SendPostPresenter extends BasePresenter<SendPostPresenter.View> {

    /**
     * These values only tell the two modes apart; a presenter stays in user mode unless
     * setPostTypeTeam is called.
     */
    private static final int POST_TYPE_USER = 0x100;
    private static final int POST_TYPE_TEAM = 0x200;

    private int mPostType = POST_TYPE_USER;

    public void setPostTypeTeam() {
        mPostType = POST_TYPE_TEAM;
    }

    private class SendPostTask extends RestAsyncTask {

        private String postText;
        private PostModel post;
        private List<String> imagePaths;

        public SendPostTask(String postContent, List<String> imagePaths) {
            this.postText = postContent;
            this.imagePaths = imagePaths;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            int status;
            try {

                // 保存压缩后的图片到临时文件
                List<String> tmpPaths = PhotoUtils.saveCompressImageToFile(
                        getContext(), imagePaths, 500);

                // 创建图片路径
                List<String> ossPaths = new ArrayList<String>();

                // ossPaths.get(i) is paired with tmpPaths.get(i), so the helper has to return one
                // path per temporary file.
                if (mPostType == POST_TYPE_USER) {
                    ossPaths = OSSFileNameHelper
                            .createPostImagePaths(
                                    AccountManager.getUserId(getContext()), tmpPaths);
                } else if (mPostType == POST_TYPE_TEAM) {
                    ossPaths = OSSFileNameHelper
                            .createTeamPostImagePaths(
                                    AccountManager.getUserId(getContext()), tmpPaths);
                }

                // 逐张上传图片
                for (int i = 0; i < tmpPaths.size(); ++i) {
                    Logger.i("上传图片中...(%d/%d)", i + 1, tmpPaths.size());
                    OSSHelper.uploadImage(tmpPaths.get(i), ossPaths.get(i));
                }

                // 创建发帖请求
                PostModel.Request request = new PostModel.Request(postText, ossPaths);
                if (mPostType == POST_TYPE_USER) {
                    PostService service = RestClient.createPostService();
                    post = service.newPost(AccountManager.getToken(getContext()), request);
                } else if (mPostType == POST_TYPE_TEAM) {
                    TeamService service = RestClient.createTeamService();
                    post = service.sendTeamPost(AccountManager.getToken(getContext()), request);
                }

                status = HttpStatus.SC_OK;
            } catch (FileNotFoundException e) {
                Logger.e(e, e.getMessage());
                status = HttpStatus.SC_BAD_REQUEST;
            } catch (IOException e) {
                Logger.e(e, e.getMessage());
                status = HttpStatus.SC_BAD_REQUEST;
            } catch (RetrofitError e) {
                Logger.e(e, e.getMessage());
                status = e.getResponse() != null ? e.getResponse().getStatus()
                        : HttpStatus.SC_INTERNAL_SERVER_ERROR;
            } catch (ServiceException e) {
                Logger.e(e, e.getMessage());
                status = HttpStatus.SC_INTERNAL_SERVER_ERROR;
            } catch (ClientException e) {
                Logger.e(e, e.getMessage());
                status = HttpStatus.SC_BAD_REQUEST;
            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer status) {
            super.onPostExecute(status);
            // A 400 or any other status outside these cases reaches no branch and shows nothing.
            switch (status) {
                case HttpStatus.SC_OK :
                    ActivityHelper.showToast(getContext(), "发送成功");
                    if (mPostType == POST_TYPE_USER) {
                        EventManager.post(new SendUserPostEvent(post));
                    } else if (mPostType == POST_TYPE_TEAM) {
                        EventManager.post(new SendTeamPostEvent(post));
                    }
                    getView().showSendSuccess();
                    break;
                case HttpStatus.SC_INTERNAL_SERVER_ERROR :
                    ActivityHelper.showToast(getContext(), "服务器连接失败");
                    break;
                case HttpStatus.SC_UNAUTHORIZED :
                    // Sign-out goes through ActivityHelper with the context rather than through
                    // the view, which sendPost has already destroyed.
                    ActivityHelper.signout(getContext());
                    break;
            }
        }
    }

    public void sendPost(String post, List<String> imagePaths) {
        // The task is started before the view is destroyed, and the in-progress toast appears at
        // once.
        new SendPostTask(post, imagePaths).execute();
        ActivityHelper.showToast(getContext(), "发送中...");
        getView().destroyView();
    }

    public interface View extends BaseView {
        void showSendSuccess();
    }
}
