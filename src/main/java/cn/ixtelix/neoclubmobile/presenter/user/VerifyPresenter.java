/*
 * Drives a verification screen: each public method starts a background task that calls the verify
 * service with the stored account token, and that task hands its result to the attached View. Each
 * task turns its outcome into an HTTP-style status. Success gives 200, a RetrofitError that
 * carries a response gives that response's status, and one without a response gives 500.
 * onPostExecute then switches on that number. Each task keeps the service's VerifyInfo in a field
 * so that doInBackground can pass it to onPostExecute.
 */
package cn.ixtelix.neoclubmobile.presenter.user;

import android.content.Context;

import cn.ixtelix.neoclubmobile.content.model.VerifyInfo;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.net.ProgressAsyncTask;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.presenter.BasePresenter;
import cn.ixtelix.neoclubmobile.presenter.BaseView;
import cn.ixtelix.neoclubmobile.util.widget.ActivityHelper;

import com.orhanobut.logger.Logger;

import retrofit.RetrofitError;

public class VerifyPresenter extends BasePresenter<VerifyPresenter.View> {
  public void loadVerify(){
    new LoadVerifyTask(getContext()).execute();
  }

  public void sendUserVerify(){
    new SendUserVerifyTask(getContext()).execute();
  }

  public void sendTeamVerify(){
    new SendTeamVerifyTask(getContext()).execute();
  }

  /**
   * Callbacks the tasks call from onPostExecute; only the user-verify send on a 403 reaches
   * showPermissionRequired.
   */
  public interface View extends BaseView {
    void updateUserVerify(VerifyInfo verifyInfo);
    void updateTeamVerify(VerifyInfo verifyInfo);
    void showPermissionRequired();
  }

  private class LoadVerifyTask extends ProgressAsyncTask {
    private VerifyInfo verifyInfo;

    public LoadVerifyTask(Context context) {
      super(context);
    }

    @Override
    protected Integer doInBackground(Void... voids) {
      try {
        verifyInfo = RestClient.createVerifyService().getVerifyInfo(AccountManager.getToken(getContext()));

        return 200;
      } catch (RetrofitError e) {
        Logger.e(e, e.getMessage());
        // An error with no response has no HTTP status to read, so it is reported as 500.
        return e.getResponse() != null ? e.getResponse().getStatus() : 500;
      }
    }

    @Override
    protected void onPostExecute(Integer status) {
      super.onPostExecute(status);

      // Only 200 is handled here; any other status calls neither update method.
      switch (status) {
        case 200:
          // One VerifyInfo feeds both the user display and the team display.
          getView().updateUserVerify(verifyInfo);
          getView().updateTeamVerify(verifyInfo);
          break;
      }
    }
  }

  private class SendUserVerifyTask extends ProgressAsyncTask {
    private VerifyInfo verifyInfo;

    public SendUserVerifyTask(Context context) {
      super(context);
    }

    @Override
    protected Integer doInBackground(Void... voids) {
      try {
        verifyInfo = RestClient.createVerifyService().updateUserVerify(AccountManager.getToken(getContext()), "");
        // Sets the user status to STATUS_IN_PROGRESS before the view receives it.
        verifyInfo.setUserStatus(VerifyInfo.STATUS_IN_PROGRESS);

        return 200;
      } catch (RetrofitError e) {
        Logger.e(e, e.getMessage());
        return e.getResponse() != null ? e.getResponse().getStatus() : 500;
      }
    }

    @Override
    protected void onPostExecute(Integer status) {
      super.onPostExecute(status);

      // Unlike the other two tasks, this one maps failures. A 403 asks the view to show a
      // permission notice and a 401 signs the user out. A 500, which includes errors with no
      // response, shows a connection toast and destroys the view.
      switch (status) {
        case 200:
          getView().updateUserVerify(verifyInfo);
          break;
        case 403:
          getView().showPermissionRequired();
          break;
        case 401:
          ActivityHelper.signout(getContext());
          break;
        case 500:
          ActivityHelper.showToast(getContext(), "服务器连接失败");
          getView().destroyView();
          break;
      }
    }
  }

  private class SendTeamVerifyTask extends ProgressAsyncTask {
    private VerifyInfo verifyInfo;

    public SendTeamVerifyTask(Context context) {
      super(context);
    }

    @Override
    protected Integer doInBackground(Void... voids) {
      try {
        verifyInfo = RestClient.createVerifyService().updateTeamVerify(AccountManager.getToken(getContext()), "");
        // Same as the user path, but it marks the team status, so only updateTeamVerify sees the
        // in-progress value.
        verifyInfo.setTeamStatus(VerifyInfo.STATUS_IN_PROGRESS);

        return 200;
      } catch (RetrofitError e) {
        Logger.e(e, e.getMessage());
        return e.getResponse() != null ? e.getResponse().getStatus() : 500;
      }
    }

    @Override
    protected void onPostExecute(Integer status) {
      super.onPostExecute(status);

      switch (status) {
        case 200:
          getView().updateTeamVerify(verifyInfo);
          break;
      }
    }
  }
}
