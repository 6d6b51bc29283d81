/*
 * A form section header that inflates its own layout into itself, binds the mark, title, hint,
 * icon and hint-container views, and then applies values from XML attributes. Every constructor
 * runs init, so setHint and setOnClickHintContainer always find bound views after construction.
 * When no attributes are given, the layout's own defaults stay as they are.
 */
package cn.ixtelix.neoclubmobile.ui.widget.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;

public class FormTitle extends FrameLayout {

    @Bind(R.id.img_mark)
    ImageView mMark;
    @Bind(R.id.txt_title)
    TextView mTitle;
    @Bind(R.id.txt_hint)
    TextView mHint;
    @Bind(R.id.img_icon)
    ImageView mIcon;
    @Bind(R.id.vg_hintContainer)
    ViewGroup mHintContainer;

    public void setHint(CharSequence hint) {
        mHint.setText(hint);
    }

    /**
     * The listener goes on the hint container rather than on the FormTitle itself.
     */
    public void setOnClickHintContainer(OnClickListener l) {
        mHintContainer.setOnClickListener(l);
    }

    /**
     * 初始化视图
     * @param attrs 自定义属性
     */
    private void init(AttributeSet attrs) {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.widget_form_title, this);
        // Binding must follow inflation, because the fields are looked up among the children just
        // added to this view.
        ButterKnife.bind(this, root);
        if (attrs != null) {
            TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.FormTitle);

            // 属性下标：0 标题，1 提示，2 图标，3 标记
            String title = arr.getString(0);
            String hint = arr.getString(1);
            // With no icon attribute, the blue arrow image is used. With no mark, the lookup
            // returns 0 and the mark view is hidden below.
            int iconResId = arr.getResourceId(2, R.mipmap.ic_next_blue_12dp);
            int markResId = arr.getResourceId(3, 0);

            arr.recycle();

            // An empty or missing title or hint leaves the layout's own text in place.
            if (!TextUtils.isEmpty(title)) {
                mTitle.setText(title);
            }
            if (!TextUtils.isEmpty(hint)) {
                mHint.setText(hint);
            }
            mIcon.setImageResource(iconResId);
            if (markResId == 0) {
                mMark.setVisibility(GONE);
            } else {
                mMark.setImageResource(markResId);
            }
        }
    }

    public FormTitle(Context context) {
        super(context);
        init(null);
    }

    public FormTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public FormTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }
}
