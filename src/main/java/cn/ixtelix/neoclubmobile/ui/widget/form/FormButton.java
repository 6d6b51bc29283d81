/*
 * A form row that shows a label and either a content value or, when the value is empty, a
 * placeholder. It also has an optional bottom divider and a trailing next image. The constructor
 * inflates the layout, binds the child views, then reads XML attributes in init. The setClickable
 * and setEnabled overrides tie the image and the background to those states, and setText keeps the
 * content and placeholder from showing together.
 */
package cn.ixtelix.neoclubmobile.ui.widget.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;

public class FormButton extends LinearLayout
{
    @Bind(R.id.text_label)           TextView     mLabel;

    @Bind(R.id.vg_container)         ViewGroup    mContainer;
    @Bind(R.id.txt_content)          TextView     mContent;
    @Bind(R.id.txt_placeholder)      TextView     mPlaceHolder;
    @Bind(R.id.divider)              View         mDivider;

    @Bind(R.id.img_next)             ImageView    mNext;

    /**
     * Read from attributes only. init turns the divider on when this is true; otherwise the
     * layout's own divider visibility stays.
     */
    private boolean                               mDividerBottom;

    public FormButton(Context context)
    {
        this(context, null);
    }

    public FormButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_form_button, this);

        // Binding must precede init, which writes into the bound views.
        ButterKnife.bind(this);

        init(context, attrs);
    }

    @Override
    public void setClickable(boolean clickable)
    {
        super.setClickable(clickable);

        // After each call, the next image is visible for true and GONE for false.
        if(clickable)
        {
            if(mNext.getVisibility() != VISIBLE)
            {
                mNext.setVisibility(VISIBLE);
            }
        }
        else
        {
            if(mNext.getVisibility() != GONE)
            {
                mNext.setVisibility(GONE);
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);

        if(enabled)
        {
            // Enabled rows use the clickable white drawable, while disabled rows get a flat gray
            // color.
            mContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.clickable_white));
        }
        else
        {
            mContainer.setBackgroundColor(getResources().getColor(R.color.gray_05));
        }
    }

    private void init(Context context, AttributeSet attrs)
    {
        String labelString = null, textString = null, placeHolderString = null;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FormButton);

        // indices into R.styleable.FormButton
        for(int i = 0; i < array.getIndexCount(); i++)
        {
            // getIndex yields only the attributes actually set in XML, so an unset one keeps the
            // null or false value it had before the loop.
            switch (array.getIndex(i))
            {
                case 0:
                    // Goes through the overridden setEnabled, so false here also switches the
                    // background to gray.
                    setEnabled(array.getBoolean(0, true));
                    break;
                case 1:
                    labelString = array.getString(1);
                    break;
                case 2:
                    textString = array.getString(2);
                    break;
                case 3:
                    mDividerBottom = array.getBoolean(3, false);
                    break;
                case 4:
                    placeHolderString = array.getString(4);
                    break;
                case 5:
                    mNext.setImageDrawable(array.getDrawable(5));
                    break;
            }
        }

        // The TypedArray is recycled once its values have been copied into locals, which are
        // applied afterward.
        array.recycle();


        mLabel.setText(labelString);
        mPlaceHolder.setText(placeHolderString);
        // Routed through setText rather than mContent directly, so a missing text attribute shows
        // the placeholder.
        setText(textString);
        if(mDividerBottom)
        {
            mDivider.setVisibility(VISIBLE);
        }

    }

    public void setText(CharSequence text)
    {
        mContent.setText(text);
        // Null and "" both count as empty: setText("") hides the content and shows the
        // placeholder, and setText("A") does the reverse.
        if(TextUtils.isEmpty(text))
        {
            mContent.setVisibility(GONE);
            mPlaceHolder.setVisibility(VISIBLE);
        }
        else
        {
            mContent.setVisibility(VISIBLE);
            mPlaceHolder.setVisibility(GONE);
        }
    }

    public CharSequence getText()
    {
        // Returns the content view's text, never the placeholder.
        return mContent.getText();
    }

    public CharSequence getLabel()
    {
        return mLabel.getText();
    }

    public void setLabel(String label)
    {
        mLabel.setText(label);
    }

    public void setDividerBottom(boolean hasDivider)
    {
        // Unlike init, this can also hide the divider.
        if(hasDivider)
            mDivider.setVisibility(VISIBLE);
        else
            mDivider.setVisibility(GONE);
    }
}
