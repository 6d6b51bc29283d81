/*
 * A labelled text input row whose hint, initial text, bottom divider and length limit come from
 * XML attributes. init applies those attributes and forwards clicks and focus on the row to the
 * inner input. It attaches the counter only when the limit is positive, and isValid checks the
 * current text against that same limit.
 */
package cn.ixtelix.neoclubmobile.ui.widget.form;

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
import cn.ixtelix.neoclubmobile.ui.widget.EditTextCounter;

public class FormEditText extends LinearLayout
{
    @Bind(R.id.txt_label)            TextView          mLabel;
    @Bind(R.id.et_input)             EditText          mInput;
    @Bind(R.id.etc_counter)          EditTextCounter   mCounter;
    @Bind(R.id.divider)              View              mDivider;

    private String mLabelString;
    private String mHintString;
    private String mTextString;
    /**
     * A value of 0 or below means no limit: isValid always passes and no counter is attached.
     */
    private int    mMaxLength = 0;
    private boolean mDividerBottom;

    /**
     * The only constructor requires an AttributeSet.
     */
    public FormEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_form_edit_text, this);

        ButterKnife.bind(this);

        init(context, attrs);
    }

    public void setLabel(CharSequence text)
    {
        mLabel.setText(text);
    }

    public void setHint(CharSequence text)
    {
        mInput.setHint(text);
    }

    public void setText(CharSequence text)
    {
        mInput.setText(text);
    }

    public Editable getText()
    {
        return mInput.getText();
    }

    public boolean isValid()
    {
        // With a limit of 10, text of 10 characters passes and text of 12 fails. Only the length
        // is checked.
        if(mMaxLength <= 0 || getText().length() <= mMaxLength)
            return true;
        else
            return false;
    }

    private void init(Context context, AttributeSet attrs)
    {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FormEditText);

        // indices into R.styleable.FormEditText
        for(int i = 0; i < array.getIndexCount(); i++)
        {
            // Only attributes present in XML are visited, and index 0 is not handled.
            switch (array.getIndex(i))
            {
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

        // Called even when the attributes were absent, in which case null is passed to the views.
        setHint(mHintString);
        setLabel(mLabelString);
        setText(mTextString);
        if(mDividerBottom)
        {
            mDivider.setVisibility(VISIBLE);
        }

        // Tapping anywhere on the row moves focus into the input.
        this.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mInput.requestFocus();
            }
        });

        // Focus that lands on the row itself is passed on to the input field.
        this.setOnFocusChangeListener(new OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if(hasFocus)
                {
                    mInput.requestFocus();
                }
            }
        });

        // With no limit, the counter is never bound to the input.
        if(mMaxLength > 0)
        {
            mCounter.bindEditText(mInput, mMaxLength);
        }
    }

}
