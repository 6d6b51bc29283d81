/*
 * Builder wraps an AlertDialog.Builder and a view inflated from dialog_salary_range, keeping
 * references to its two number fields and the unit label. The setters write into those views
 * directly, the confirm button reads the fields only when tapped, and show() builds and shows the
 * dialog. setInputSalaryListener has to run before show() for the confirm button to exist.
 */
package cn.ixtelix.neoclubmobile.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixtelix.neoclubmobile.R;

/**
 * Input of a salary range: 元 per day for an internship, K per month for a full-time job. Only
 * the Builder is used; it shows a plain AlertDialog built from dialog_salary_range.
 */
public class SalaryRangeDialog extends AlertDialog {

    private SalaryRangeDialog(Context context) {
        super(context);
    }

    public interface OnInputSalaryListener {
        /**
         * An empty field is reported as 0.
         */
        void onInputSalary(int minSalary, int maxSalary);
    }

    public static class Builder {
        private AlertDialog.Builder mBuilder;
        private EditText mMinSalary;
        private EditText mMaxSalary;
        private TextView mUnit;

        public Builder(Context context) {
            mBuilder = new AlertDialog.Builder(context);
            // Inflated without a parent because AlertDialog.Builder.setView attaches it to the
            // dialog.
            View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_salary_range, null);
            mMinSalary = (EditText) rootView.findViewById(R.id.et_minSalary);
            mMaxSalary = (EditText) rootView.findViewById(R.id.et_maxSalary);
            mUnit = (TextView) rootView.findViewById(R.id.txt_salaryUnit);
            mBuilder.setTitle("薪资范围")
                    .setView(rootView)
                    .setNegativeButton("取消", null);
        }

        /**
         * Fills in the current range; a bound of 0 or less leaves its field empty.
         */
        public Builder setSalary(int minSalary, int maxSalary) {
            if (minSalary > 0) {
                mMinSalary.setText(String.valueOf(minSalary));
            }
            if (maxSalary > 0) {
                mMaxSalary.setText(String.valueOf(maxSalary));
            }
            return this;
        }

        public Builder setInputSalaryListener(final OnInputSalaryListener listener) {
            // Without this call the dialog has only the cancel button.
            mBuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Both fields are parsed at tap time, so the listener gets whatever is in the
                    // dialog then; the two values are passed as typed, without reordering.
                    listener.onInputSalary(parse(mMinSalary), parse(mMaxSalary));
                }
            });
            return this;
        }

        public Builder setIntern() {
            // Only the unit label changes; the numbers in the fields are not converted.
            mUnit.setText("元/天");
            return this;
        }

        public Builder setFullTime() {
            mUnit.setText("K/月");
            return this;
        }

        public void show() {
            mBuilder.show();
        }

        private static int parse(EditText editText) {
            String text = editText.getText().toString();
            // Empty text gives 0; any other text goes to Integer.parseInt, so it must be a decimal
            // integer within int range.
            return TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
        }
    }
}
