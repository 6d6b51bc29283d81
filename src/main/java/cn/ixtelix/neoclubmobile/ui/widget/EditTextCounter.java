/*
 * A TextView that shows a "typed/max" count for one EditText and tracks whether its text fits the
 * limit. bindEditText stores the limit and hooks the field's text and focus callbacks, which drive
 * onEditTextChanged and onEditTextFocusChange; isValid reports the latest result. The counter
 * appears when the field gains focus. It hides on focus loss only while the length is within the
 * limit, so an over-limit count stays visible.
 */
package cn.ixtelix.neoclubmobile.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixtelix.neoclubmobile.R;

public class EditTextCounter extends TextView {

    /**
     * A value of 0 means no limit, and it stays 0 until bindEditText is called.
     */
    private int mMaxLength = 0;
    /**
     * Starts true, so an unbound or untouched counter counts as valid.
     */
    private boolean mLengthValid = true;

    public EditTextCounter(Context context) {
        super(context);
        init();
    }

    public EditTextCounter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextCounter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

    }

    /**
     * With no limit or empty text, the counter is blanked and mLengthValid is set back to
     * true. For example, max 20 and 25 chars shows "25/20" in the alert color.
     */
    private void onEditTextChanged(CharSequence text) {
        if (mMaxLength == 0 || text.length() == 0) {
            setText(null);
            mLengthValid = true;
            return;
        }

        mLengthValid = text.length() <= mMaxLength;
        setText(text.length() + "/" + mMaxLength);
        if (mLengthValid) {
            setTextColor(getResources().getColor(R.color.textColorSecondary));
        } else {
            setTextColor(getResources().getColor(R.color.textColorAlert));
        }
    }

    private void onEditTextFocusChange(boolean focus) {
        // With no limit, the counter is emptied instead of being shown or hidden.
        if (mMaxLength == 0) {
            setText(null);
        } else if (focus) {
            setVisibility(VISIBLE);
        } else if (mLengthValid) {
            setVisibility(GONE);
        }
    }

    public void bindEditText(EditText editText, int maxLength) {
        mMaxLength = maxLength;
        // Only onTextChanged does work, so the count updates on every edit, whether a keystroke or
        // a paste.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                EditTextCounter.this.onEditTextChanged(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // setOnFocusChangeListener replaces any focus listener the EditText already had.
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditTextCounter.this.onEditTextFocusChange(hasFocus);
            }
        });
    }

    public boolean isValid() {
        // With no limit this is always true, whatever mLengthValid holds.
        return mMaxLength == 0 ? true : mLengthValid;
    }
}
