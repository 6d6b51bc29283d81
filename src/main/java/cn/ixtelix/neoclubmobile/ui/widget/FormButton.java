/*
 * Form row inflated into this LinearLayout, holding a label, a content text, a trailing arrow icon
 * and an optional bottom divider. The two-argument constructor inflates and binds the views before
 * reading XML attributes, because init writes into those views. Clickability drives the arrow's
 * visibility and the enabled state drives the row background. Empty content text is replaced by a
 * configurable notice.
 */
package cn.ixtelix.neoclubmobile.ui.widget;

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

public class FormButton extends LinearLayout {

    @Bind(R.id.vg_container)
    ViewGroup mContainer;
    @Bind(R.id.text_label)
    TextView mLabel;
    @Bind(R.id.txt_content)
    TextView mContent;
    @Bind(R.id.divider)
    View mDivider;
    @Bind(R.id.img_next)
    ImageView mNext;
    private boolean mDividerBottom;
    /**
     * Shown in place of the content whenever setText gets null or empty text; stays null if the
     * attribute isn't set.
     */
    private String mEmptyNoticeString;
    private String mLabelString;
    private String mTextString;

    public FormButton(Context context) {
        this(context, null);
    }

    public FormButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_form_button, this);
        ButterKnife.bind(this);
        init(context, attrs);
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        // Visibility changes only when it differs: true shows a hidden arrow, false hides it with
        // GONE so it takes no space.
        if (clickable && mNext.getVisibility() != VISIBLE) {
            mNext.setVisibility(VISIBLE);
        } else if (!clickable && mNext.getVisibility() != GONE) {
            mNext.setVisibility(GONE);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) { // Enabled -> white background
            mContainer.setBackgroundDrawable(getResources().getDrawable(R.drawable.clickable_white));
        } else {
            mContainer.setBackgroundColor(getResources().getColor(R.color.gray_05));
        }
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FormButton);
        // getIndexCount covers only attributes present in the XML, so absent ones keep their field
        // defaults; case numbers are positions in the FormButton styleable array. Without the
        // enabled attribute, setEnabled isn't called and the layout's own background stays.
        final int N = array.getIndexCount();
        for (int i = 0; i < N; i++) {
            switch (array.getIndex(i)) {
                case 0:
                    setEnabled(array.getBoolean(0, true));
                    break;
                case 1:
                    mLabelString = array.getString(1);
                    break;
                case 2:
                    mTextString = array.getString(2);
                    break;
                case 3:
                    mDividerBottom = array.getBoolean(3, false);
                    break;
                case 4:
                    mEmptyNoticeString = array.getString(4);
                    break;
                case 5:
                    mNext.setImageDrawable(array.getDrawable(5));
                    break;
            }
        }
        array.recycle();
        // Goes through setText so that an unset or empty text attribute shows the empty notice
        // instead.
        setText(mTextString);
        mLabel.setText(mLabelString);
        if (mDividerBottom) mDivider.setVisibility(VISIBLE);
    }

    public void setText(CharSequence text) {
        if (TextUtils.isEmpty(text)) mContent.setText(mEmptyNoticeString);
        else mContent.setText(text);
    }

    public CharSequence getText() {
        return mContent.getText();
    }

    /**
     * Unlike init, which can only turn the divider on, this also hides it with GONE.
     */
    public void setDividerBottom(boolean hasDivider) {
        if (hasDivider) mDivider.setVisibility(VISIBLE);
        else mDivider.setVisibility(GONE);
    }

}
