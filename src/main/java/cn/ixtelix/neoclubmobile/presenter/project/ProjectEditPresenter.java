package cn.ixtelix.neoclubmobile.presenter.project;

import android.content.Context;

import cn.ixtelix.neoclubmobile.content.model.user.ProjectModel;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.ProgressAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestAsyncTask;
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

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import retrofit.RetrofitError;

public class ProjectEditPresenter extends BasePresenter<ProjectEditPresenter.View> {

    public interface View extends BaseView {
        void showProject(ProjectModel model);
        void showUpdateSuccess(ProjectModel model);
        void showDeleteSuccess(ProjectModel model);
    }

    /**
     * Set by setProject and read by every task; the upload task also mutates it. getProject hands
     * out this same instance, so edits the view makes through it are exactly what updateProject
     * later sends.
     */
    private ProjectModel mProject;

    public void setProject(ProjectModel project) {
        // A null project closes the view instead of being stored, and any previously held project
        // stays in mProject.
        if (project == null) {
            getView().destroyView();
        } else {
            mProject = project;
        }
    }

    public void loadProject() {
        getView().showProject(mProject);
    }

    public ProjectModel getProject() {
        return mProject;
    }

    public void updateProject() {
        new UpdateProjectTask().execute();
    }

    public void uploadImages(List<String> paths) {
        // A null or empty path list starts no task and so makes no server call at all.
        if (paths != null && !paths.isEmpty()) {
            new UploadImagesTask(paths).execute();
        }
    }

    public void deleteProject() {
        new DeleteProjectTask(getContext()).execute();
    }

    private class UploadImagesTask extends ProgressAsyncTask {

        private List<String> imagePaths;

        public UploadImagesTask(List<String> imagePaths) {
            super(ProjectEditPresenter.this.getContext());
            this.imagePaths = imagePaths;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            int status;
            try {
                if (imagePaths != null && !imagePaths.isEmpty()) {
                    // The local files are compressed first; the loop below uploads these
                    // compressed copies, not the originals.
                    List<String> tmpPaths = PhotoUtils.saveCompressImageToFile(getContext(),
                            imagePaths, 500);
                    List<String> ossPaths = OSSFileNameHelper.createProjectImagePaths(
                            AccountManager.getUserId(getContext()), imagePaths);

                    for (int i = 0; i < tmpPaths.size(); i++) {
                        publishProgress(String.format("上传图片中...(%d/%d)", i+1, tmpPaths.size()));
                        OSSHelper.uploadImage(tmpPaths.get(i), ossPaths.get(i));
                    }
                    // Names are appended to the existing photo list in place, before the update
                    // call, so they stay on mProject whatever status that call returns.
                    mProject.getPhotoUrl().addAll(ossPaths);
                }
                // The whole project is sent, not just the new photo names, so any other pending
                // edits on mProject are saved too.
                RestClient.createProjectService().updateProject(
                        AccountManager.getToken(getContext()), mProject.getId(), mProject);
                status = HttpStatus.SC_OK;
            } catch (RetrofitError e) {
                Logger.e(e.getMessage(), e);
                status = (e.getResponse() != null) ? e.getResponse().getStatus() :
                        HttpStatus.SC_INTERNAL_SERVER_ERROR;
            } catch (FileNotFoundException e) {
                Logger.e(e.getMessage(), e);
                status = HttpStatus.SC_BAD_REQUEST;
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
            switch (status) {
                case HttpStatus.SC_OK:
                    getView().showUpdateSuccess(mProject);
                    // Re-rendering after the success notice lets the view show the longer photo
                    // list.
                    getView().showProject(mProject);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sends mProject as it stands, with no image handling; only fields already set on it are
     * saved.
     */
    private class UpdateProjectTask extends RestAsyncTask {
        @Override
        protected Integer doInBackground(Void... params) {
            int status;
            try {
                RestClient.createProjectService().updateProject(
                        AccountManager.getToken(getContext()), mProject.getId(), mProject);
                status = HttpStatus.SC_OK;
            } catch (RetrofitError e) {
                Logger.e(e.getMessage(), e);
                // A response carries its own status; with none, as on a network failure, 500 is
                // used instead.
                status = (e.getResponse() != null) ? e.getResponse().getStatus() : HttpStatus.SC_INTERNAL_SERVER_ERROR;
            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer status) {
            super.onPostExecute(status);
            switch (status) {
                case HttpStatus.SC_OK:
                    getView().showUpdateSuccess(mProject);
                    break;
                default:
                    break;
            }
        }
    }

    private class DeleteProjectTask extends ProgressAsyncTask {

        /**
         * The context comes from the caller; deleteProject passes the presenter's own.
         */
        public DeleteProjectTask(Context context) {
            super(context, "删除中...");
        }

        @Override
        protected Integer doInBackground(Void... params) {
            int status;
            try {
                RestClient.createProjectService().deleteProject(
                        AccountManager.getToken(getContext()), mProject.getId());
                status = HttpStatus.SC_OK;
            } catch (RetrofitError e) {
                Logger.e(e.getMessage(), e);
                status = (e.getResponse() != null) ? e.getResponse().getStatus() :
                        HttpStatus.SC_INTERNAL_SERVER_ERROR;
            }
            return status;
        }

        @Override
        protected void onPostExecute(Integer status) {
            super.onPostExecute(status);
            switch (status) {
                case HttpStatus.SC_OK:
                    // Passes back the deleted project; mProject still refers to it afterwards, so
                    // later calls would act on the same id.
                    getView().showDeleteSuccess(mProject);
                    break;
                default:
                    break;
            }
        }
    }
}
