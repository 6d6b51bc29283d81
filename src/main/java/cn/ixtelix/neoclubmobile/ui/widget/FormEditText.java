/*
 * Labelled text input row inflated into this LinearLayout, with an optional bottom divider and an
 * optional length counter. The constructor inflates and binds before init, which reads the XML
 * attributes into fields and pushes them into the label, hint and input. Clicks and focus on the
 * row are passed on to the input. isValid checks the text against the same maximum length the
 * counter is bound to.
 */
package cn.ixtelix.neoclubmobile.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;

public class FormEditText extends LinearLayout {

    @Bind(R.id.txt_label)
    TextView mLabel;
    @Bind(R.id.et_input)
    EditText mInput;
    @Bind(R.id.etc_counter)
    EditTextCounter mCounter;
    @Bind(R.id.divider)
    View mDivider;

    private String mLabelString;
    private String mHintString;
    private String mTextString;
    private boolean mDividerBottom;
    /**
     * Zero means no limit: isValid always passes and the counter is never bound; only init sets
     * this, from the max length attribute.
     */
    private int mMaxLength = 0;

    public FormEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_form_edit_text, this);
        ButterKnife.bind(this);
        init(context, attrs);
    }

    public void setLabel(CharSequence text) {
        mLabel.setText(text);
    }

    public void setHint(CharSequence text) {
        mInput.setHint(text);
    }

    public void setText(CharSequence text) {
        mInput.setText(text);
    }

    public Editable getText() {
        return mInput.getText();
    }

    /**
     * True whenever no positive max length is set. With a max of 20, 20 characters pass and 21
     * fail.
     */
    public boolean isValid() {
        return mMaxLength <= 0 || getText().length() <= mMaxLength;
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FormEditText);
        // Only attributes present in XML are visited; case numbers are positions in the
        // FormEditText styleable array, and index 0 is not read here.
        final int N = array.getIndexCount();
        for (int i = 0; i < N; i++) {
            switch (array.getIndex(i)) {
                case 1:
                    mLabelString = array.getString(1);
                    break;
                case 2:
                    mHintString = array.getString(2);
                    break;
                case 3:
                    mTextString = array.getString(3);
                    break;
                case 4:
                    mDividerBottom = array.getBoolean(4, false);
                    break;
                case 5:
                    mMaxLength = array.getInteger(5, 0);
                    break;
            }
        }
        array.recycle();
        setHint(mHintString);
        setLabel(mLabelString);
        // Null strings from missing attributes go straight to the setters, which leaves the label,
        // hint and input empty.
        setText(mTextString);
        if (mDividerBottom) mDivider.setVisibility(VISIBLE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mInput.requestFocus();
            }
        });
        // Focus that lands on the row itself is handed on to the input; losing focus does nothing.
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mInput.requestFocus();
                }
            }
        });

        // With mMaxLength 20 the counter is attached to the input with a limit of 20; with 0, no
        // counter is attached.
        if (mMaxLength > 0) {
            mCounter.bindEditText(mInput, mMaxLength);
        }
    }
}
