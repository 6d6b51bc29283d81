/*
 * A clickable row with text, an optional left image and an optional bottom divider. After
 * inflating and binding, init reads attributes into fields and then applies only the ones that
 * were set, so the layout defaults stand for the rest. setText and getText work directly on the
 * text view.
 */
package cn.ixtelix.neoclubmobile.ui.widget.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;

public class FormDrawableButton extends RelativeLayout
{

    @Bind(R.id.drawable_left)        ImageView    mImageViewLeft;
    @Bind(R.id.drawable_right)       ImageView    mImageViewRight;
    @Bind(R.id.button_text)          TextView     mButtonTextView;
    @Bind(R.id.divider)              View         mDivider;

    private Drawable                              mDrawableLeft;
    private CharSequence                          mButtonText;
    private boolean                               mDividerBottom;

    public FormDrawableButton(Context context)
    {
        this(context, null);
    }

    public FormDrawableButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_button_group_button, this);

        ButterKnife.bind(this);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs)
    {
        // Runs after the super constructor, so the row ends up clickable regardless of the
        // clickable value in XML.
        setClickable(true);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FormDrawableButton);

        // indices into R.styleable.FormDrawableButton
        for(int i = 0; i < array.getIndexCount(); i++)
        {
            // Only indices 0, 2 and 3 are read; other attributes in the styleable are ignored
            // here.
            switch (array.getIndex(i))
            {
                case 0:
                    mDrawableLeft = array.getDrawable(0);
                    break;
                case 2:
                    // getText keeps any styling in the string resource, which getString would
                    // drop.
                    mButtonText = array.getText(2);
                    break;
                case 3:
                    mDividerBottom = array.getBoolean(3, false);
                    break;
            }
        }

        array.recycle();

        if(mButtonText != null)
            mButtonTextView.setText(mButtonText);

        // The left image becomes visible only when a drawable was given. mImageViewRight is never
        // touched here.
        if(mDrawableLeft != null)
        {
            mImageViewLeft.setImageDrawable(mDrawableLeft);
            mImageViewLeft.setVisibility(VISIBLE);
        }

        if(mDividerBottom)
            mDivider.setVisibility(VISIBLE);
    }

    public void setText(String text)
    {
        mButtonTextView.setText(text);
    }

    public String getText()
    {
        // toString flattens any styled text to plain characters.
        return mButtonTextView.getText().toString();
    }
}
