/*
 * Clickable form row inflated into this RelativeLayout, with an optional left icon, a text and an
 * optional bottom divider. The constructor inflates and binds before init, because init copies the
 * XML attributes straight into the bound views. setText and getText then write and read the same
 * text view.
 */
package cn.ixtelix.neoclubmobile.ui.widget;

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

public class FormDrawableButton extends RelativeLayout {

    @Bind(R.id.drawable_left)
    ImageView mImageViewLeft;
    @Bind(R.id.drawable_right)
    ImageView mImageViewRight;
    @Bind(R.id.button_text)
    TextView mButtonTextView;
    @Bind(R.id.divider)
    View mDivider;
    
    private Drawable mDrawableLeft;
    private CharSequence mButtonText;
    private boolean mDividerBottom;

    public FormDrawableButton(Context context) {
        this(context, null);
    }

    public FormDrawableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_button_group_button, this);
        ButterKnife.bind(this);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Clickable by default, so the row takes presses without extra XML.
        setClickable(true);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FormDrawableButton);
        // Only attributes set in XML are visited: index 0 is the left drawable, 2 the text and 3
        // the divider flag, and any other index is ignored.
        final int N = array.getIndexCount();
        for (int i = 0; i < N; i++) {
            switch (array.getIndex(i)) {
                case 0:
                    mDrawableLeft = array.getDrawable(0);
                    break;
                case 2:
                    mButtonText = array.getText(2);
                    break;
                case 3:
                    mDividerBottom = array.getBoolean(3, false);
                    break;
            }
        }
        array.recycle();
        if (mButtonText != null) {
            mButtonTextView.setText(mButtonText);
        }
        // The left icon is shown only when a drawable was supplied; otherwise it keeps the
        // visibility the layout gives it.
        if (mDrawableLeft != null) {
            mImageViewLeft.setImageDrawable(mDrawableLeft);
            mImageViewLeft.setVisibility(VISIBLE);
        }
        if (mDividerBottom) {
            mDivider.setVisibility(VISIBLE);
        }
    }

    public void setText(String text) {
        mButtonTextView.setText(text);
    }

    public String getText() {
        return mButtonTextView.getText().toString();
    }

}
