/*
 * Validates and submits a new project. An empty name is rejected on the spot; otherwise a
 * background task compresses any chosen images, uploads each to OSS under a name built from the
 * user id, and stores those names on the project. It then posts the project to the REST service.
 * Every failure is folded into an HTTP status code, and only a 200 reaches the view, carrying the
 * project the server sent back.
 */
package cn.ixtelix.neoclubmobile.presenter.project;

import android.text.TextUtils;

import cn.ixtelix.neoclubmobile.content.model.user.ProjectModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.ProgressAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.presenter.BasePresenter;
import cn.ixtelix.neoclubmobile.presenter.BaseView;
import cn.ixtelix.neoclubmobile.util.alibaba.OSSFileNameHelper;
import cn.ixtelix.neoclubmobile.util.alibaba.OSSHelper;
import cn.ixtelix.neoclubmobile.util.image.PhotoUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.orhanobut.logger.Logger;

import org.apache.http.HttpStatus;

import java.io.IOException;
import java.util.List;

import retrofit.RetrofitError;

public class CreateProjectPresenter extends BasePresenter<CreateProjectPresenter.View> {

    public interface View extends BaseView {
        void showEmptyNameError();
        void showCreateSuccess(ProjectModel project);
    }

    public void createProject(ProjectModel project, List<String> paths) {
        // TextUtils.isEmpty treats both null and "" as empty, so neither one starts a task or
        // makes a server call.
        if (TextUtils.isEmpty(project.getName())) {
            getView().showEmptyNameError();
        } else {
            new CreateProjectTask(project, paths).execute();
        }
    }

    private class CreateProjectTask extends ProgressAsyncTask {

        private ProjectModel project;
        private List<String> imagePaths;

        public CreateProjectTask(ProjectModel project, List<String> paths) {
            super(CreateProjectPresenter.this.getContext(), "创建中...");
            this.project = project;
            this.imagePaths = paths;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            int status;
            try {
                // A null or empty list skips all upload work and leaves the project's photo list
                // exactly as the caller set it.
                if (imagePaths != null && !imagePaths.isEmpty()) {

                    List<String> tmpPaths = PhotoUtils.saveCompressImageToFile(getContext(),
                            imagePaths, 500);

                    List<String> ossPaths = OSSFileNameHelper.createProjectImagePaths(
                            AccountManager.getUserId(getContext()), imagePaths);

                    // Each compressed file is paired with the OSS name at the same index, so the
                    // two lists must line up one to one. The progress text counts from 1, e.g.
                    // "2/3" while the second of three images uploads.
                    for (int i = 0; i < tmpPaths.size(); i++) {
                        publishProgress(String.format("上传图片中...(%d/%d)", i+1, tmpPaths.size()));
                        OSSHelper.uploadImage(tmpPaths.get(i), ossPaths.get(i));
                    }

                    project.setPhotoUrl(ossPaths);
                }
                // The reference is replaced by the server's reply, so the view receives that
                // object rather than the one passed to createProject.
                project = RestClient.createProjectService().createProject(
                        AccountManager.getToken(getContext()), project);
                status = HttpStatus.SC_OK;
            } catch (RetrofitError e) {
                Logger.e(e.getMessage(), e);
                // A response carries its own status; with none, as on a network failure, 500 is
                // used instead.
                status = (e.getResponse() != null) ? e.getResponse().getStatus() :
                        HttpStatus.SC_INTERNAL_SERVER_ERROR;
            } catch (IOException e) {
                Logger.e(e.getMessage(), e);
                status = HttpStatus.SC_BAD_REQUEST;
            } catch (ServiceException e) {
                Logger.e(e.getMessage(), e);
                status = HttpStatus.SC_INTERNAL_SERVER_ERROR;
            } catch (ClientException e) {
                Logger.e(e.getMessage(), e);
                status = HttpStatus.SC_BAD_REQUEST;
            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer status) {
            super.onPostExecute(status);
            // Non-200 results fall through with no view call, so the view only hears of success
            // from this task.
            switch (status) {
                case HttpStatus.SC_OK:
                    getView().showCreateSuccess(project);
                    break;
                default:
                    break;
            }
        }
    }
}
