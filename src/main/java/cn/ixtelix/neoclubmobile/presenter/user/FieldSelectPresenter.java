/*
 * Lets the user pick fields: it loads recommended fields, toggles a field on or off, and adds a
 * new field by name. Each action is a background call to the field service with the account token.
 * On a 200 code the view receives the loaded list, the changed field, or the new field to put
 * first. Selection state lives on each FieldModel and is changed only after the server call
 * returns.
 */
package cn.ixtelix.neoclubmobile.presenter.user;

import cn.ixtelix.neoclubmobile.content.model.team.FieldModel;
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

public class FieldSelectPresenter extends BasePresenter<FieldSelectPresenter.View> {

    public void loadRecommendFields() {
        new LoadFieldsTask().execute();
    }

    public void toggleSelected(FieldModel field) {
        new ToggleSelectedTask(field).execute();
    }

    public void addField(String name) {
        new AddFieldTask(name).execute();
    }

    public interface View extends BaseView {

        void addFields(List<FieldModel> fields);

        void changeField(FieldModel field);

        void addFieldToFirst(FieldModel field);

    }

    /**
     * Creates a field by name and marks the returned model as selected, matching how toggling uses
     * the same addField call to select a field.
     */
    private class AddFieldTask extends ProgressAsyncTask {

        private String fieldName;
        private FieldModel field;

        public AddFieldTask(String fieldName) {
            super(FieldSelectPresenter.this.getContext());
            this.fieldName = fieldName;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            try {
                field = RestClient.createFieldService().addField(AccountManager.getToken(getContext()),
                        fieldName);
                field.setSelected(true);
                return 200;
            } catch (RetrofitError e) {
                Logger.e(e.getMessage(), e);
                // 500 marks a request that got no HTTP response; any other failure carries the
                // server's status.
                return e.getResponse() == null ? 500 : e.getResponse().getStatus();
            }
        }

        @Override
        protected void onPostExecute(Integer code) {
            super.onPostExecute(code);
            switch (code) {
                case 200:
                    getView().addFieldToFirst(field);
                    break;
            }
        }
    }


    /**
     * Fetches the recommended fields; only a 200 code passes them to the view, and other codes are
     * dropped without notice.
     */
    private class LoadFieldsTask extends RestAsyncTask {

        private ArrayList<FieldModel> fields;

        @Override
        protected Integer doInBackground(Void... params) {
            try {
                fields = RestClient.createFieldService().getRecommendFields(AccountManager.getToken(getContext()));
                return 200;
            } catch (RetrofitError e) {
                Logger.e(e.getMessage(), e);
                return e.getResponse() == null ? 500 : e.getResponse().getStatus();
            }
        }

        @Override
        protected void onPostExecute(Integer code) {
            super.onPostExecute(code);
            switch (code) {
                case 200:
                    getView().addFields(fields);
                    break;
            }
        }
    }

    /**
     * Flips a field's selection on the server: a selected field is deleted by its id, and an
     * unselected one is added by its name.
     */
    private class ToggleSelectedTask extends RestAsyncTask {

        private FieldModel field;

        public ToggleSelectedTask(FieldModel field) {
            this.field = field;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            try {
                // For example, a field whose isSelected is true goes through deleteField, its flag
                // becomes false, and the view receives the same object in its new state.
                if (field.isSelected()) {
                    RestClient.createFieldService().deleteField(AccountManager.getToken(getContext()),
                            field.getId());
                    // The local flag changes only after the server call returns, so on a failure
                    // the field keeps its old state and changeField is not called.
                    field.setSelected(false);
                } else {
                    RestClient.createFieldService().addField(AccountManager.getToken(getContext()),
                            field.getName());
                    field.setSelected(true);
                }
                return 200;
            } catch (RetrofitError e) {
                Logger.e(e.getMessage(), e);
                return e.getResponse() == null ? 500 : e.getResponse().getStatus();
            }
        }

        @Override
        protected void onPostExecute(Integer code) {
            super.onPostExecute(code);
            switch (code) {
                case 200:
                    getView().changeField(field);
                    break;
            }
        }
    }
}
