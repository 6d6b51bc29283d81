/*
 * Shows a radio-group dialog for choosing a gender coded as an int: 1 for male, 2 for female, and
 * 0 for the none option or no selection. The Builder inflates the group, can preselect a code with
 * setGender, and attaches the listener to the confirm button. On confirm, the listener reads the
 * checked button back from the shown dialog and converts it to the same code. The none button's
 * label can be changed without changing its code.
 */
package cn.ixtelix.neoclubmobile.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;

/**
 * 性别选择
 */
public class GenderPickerDialog extends AlertDialog {
    protected GenderPickerDialog(Context context) {
        super(context);
    }

    public static abstract class OnFinishListener implements OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            RadioGroup radioGroup = (RadioGroup) ((AlertDialog) dialog).findViewById(R.id.radio_group);
            // Starts at 0, so an unchecked group (id -1) and the none button both report 0.
            int gender = 0;
            switch (radioGroup.getCheckedRadioButtonId()) {
                case R.id.rb_male:
                    gender = 1;
                    break;
                case R.id.rb_female:
                    gender = 2;
                    break;
                default:
                    break;
            }
            onFinish(gender);
        }

        public abstract void onFinish(int gender);
    }

    public static class Builder {
        private AlertDialog.Builder mBuilder;
        private RadioGroup mRadioGroup;

        @Bind(R.id.rb_none)
        RadioButton radioButtonNone;

        public Builder(Context context) {
            mBuilder = new AlertDialog.Builder(context);
            // The cast requires dialog_gender_picker to have a RadioGroup as its root view.
            mRadioGroup = (RadioGroup) LayoutInflater.from(context).inflate(R.layout.dialog_gender_picker, null);
            ButterKnife.bind(this, mRadioGroup);
            mBuilder.setView(mRadioGroup)
                    .setNegativeButton("取消", null);
        }

        /**
         * Only relabels the none option; it still reports code 0.
         */
        public Builder setTextNone(CharSequence text) {
            radioButtonNone.setText(text);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            mBuilder.setTitle(title);
            return this;
        }

        public Builder setGender(int gender) {
            // Any code other than 1 or 2, for example 5, selects the none button.
            int checkId = R.id.rb_none;
            if (gender == 1) {
                checkId = R.id.rb_male;
            } else if (gender == 2) {
                checkId = R.id.rb_female;
            }
            mRadioGroup.check(checkId);
            return this;
        }

        public Builder setOnFinishListener(OnFinishListener onFinishListener) {
            mBuilder.setPositiveButton("确认", onFinishListener);
            return this;
        }

        public void show() {
            mBuilder.show();
        }
    }
}
