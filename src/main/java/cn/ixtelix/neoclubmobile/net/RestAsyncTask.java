/*
 * Base for background REST calls that return a status code and publish progress as strings.
 */
package cn.ixtelix.neoclubmobile.net;

import android.os.AsyncTask;

import com.orhanobut.logger.Logger;

import retrofit.RetrofitError;

public abstract class RestAsyncTask extends AsyncTask<Void, String, Integer> {

    @Override
    protected abstract Integer doInBackground(Void... params);

    @Override
    protected void onPostExecute(Integer status) {
        // Completion goes through onCancelled, which gives subclasses one teardown hook for both
        // outcomes.
        onCancelled();
    }

    protected Integer handleRetrofitError(RetrofitError e) {
        Logger.e(e.getMessage(), e);
        // With no response, as on a network failure, this returns 500; a 404 reply returns 404.
        return e.getResponse() != null ? e.getResponse().getStatus() : 500;
    }

}
