/*
 * Builds an alert dialog with one text field plus a length counter, and reports the entered text
 * with a validity flag when the confirm button is pressed. The Builder inflates the layout, binds
 * its views and forwards title, hint, text and limits to a wrapped AlertDialog.Builder. On
 * confirm, the listener looks the same views up again by id in the shown dialog rather than using
 * the Builder's fields. Without setOnFinishListener or bindFormButton, the dialog has only a
 * cancel button.
 */
package cn.ixtelix.neoclubmobile.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.ui.widget.EditTextCounter;
import cn.ixtelix.neoclubmobile.ui.widget.form.FormButton;

/**
 * The private constructor keeps outside code from creating this type; dialogs come from Builder,
 * which creates a plain AlertDialog.
 */
public class EditTextDialog extends AlertDialog {
    /**
     * 需要设置EditText的帮助文档提示和最大输入字数
     * 需要设置标题
     * @param context 上下文
     */
    private EditTextDialog(Context context) {
        super(context);
    }

    /**
     * Reads the result from the dialog itself, so it works with any dialog whose view contains
     * these two ids.
     */
    public static abstract class OnFinishListener implements OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            AlertDialog alertDialog = (AlertDialog) dialog;
            EditText editText = (EditText) alertDialog.findViewById(R.id.edit_text);
            EditTextCounter counter = (EditTextCounter) alertDialog.findViewById(R.id.etc_counter);
            String text = editText.getText().toString();
            // Text counts as valid only when it is non-empty and the counter accepts it; for
            // example, empty text gives false whatever the counter reports.
            onFinish(text, !TextUtils.isEmpty(text) && counter.isValid());
        }

        /**
         * 确定编辑完成并关闭对话框后绑定的操作
         *
         * @param result 返回编辑后的内容
         * @param isValid EditText内容是否合法
         */
        public abstract void onFinish(String result, boolean isValid);
    }

    public static class Builder {
        private AlertDialog.Builder mBuilder;

        @Bind(R.id.edit_text)
        EditText mEditText;

        @Bind(R.id.etc_counter)
        EditTextCounter mCounter;

        public Builder(Context context) {
            mBuilder = new AlertDialog.Builder(context);
            // Inflated with no parent, so the layout root's own layout attributes are not applied
            // until the dialog attaches the view.
            View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_edit_text, null);
            ButterKnife.bind(this, rootView);
            mBuilder.setView(rootView)
                    .setNegativeButton("取消", null)
                    .setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            // Back dismisses explicitly but returns false, so the event is not
                            // consumed and default handling still runs.
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                dialog.dismiss();
                            }
                            return false;
                        }
                    });
        }

        public Builder setTitle(CharSequence title) {
            mBuilder.setTitle(title);
            return this;
        }

        public Builder setTitle(int titleId) {
            mBuilder.setTitle(titleId);
            return this;
        }

        public Builder setHint(CharSequence hint) {
            mEditText.setHint(hint);
            return this;
        }

        public Builder setHint(int resId) {
            mEditText.setHint(resId);
            return this;
        }

        public Builder setText(CharSequence text) {
            mEditText.setText(text);
            return this;
        }

        /**
         * Single-line mode is turned off first, since a single-line field would not wrap onto more
         * lines.
         */
        public Builder setMaxLines(int maxLines) {
            mEditText.setSingleLine(false);
            mEditText.setMaxLines(maxLines);
            return this;
        }

        public Builder setMaxLength(int maxLength) {
            mCounter.bindEditText(mEditText, maxLength);
            return this;
        }

        public Builder setOnFinishListener(OnFinishListener onFinishListener) {
            mBuilder.setPositiveButton("确认", onFinishListener);
            return this;
        }

        /**
         * Fills the title and text from the form button and writes any confirmed result back to
         * it, ignoring the validity flag.
         */
        public Builder bindFormButton(final FormButton formButton) {
            setTitle(formButton.getLabel());
            setText(formButton.getText());
            setOnFinishListener(new OnFinishListener() {
                @Override
                public void onFinish(String result, boolean isValid) {
                    formButton.setText(result);
                }
            });
            return this;
        }

        public void show() {
            // 弹出时自动获得焦点并显示键盘
            mEditText.requestFocus();
            AlertDialog dialog = mBuilder.create();
            // Asks the window to show the soft keyboard as soon as the dialog appears, pairing
            // with the focus request above.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            dialog.show();
        }
    }
}
