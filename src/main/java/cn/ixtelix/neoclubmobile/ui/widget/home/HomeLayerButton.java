/*
 * A tile with an icon and a label that inflates its layout into itself, binds the children, and
 * sets both from XML attributes. Click listeners are redirected to the inner container, so taps
 * register on that child rather than on the frame itself.
 */
package cn.ixtelix.neoclubmobile.ui.widget.home;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;

public class HomeLayerButton extends FrameLayout {

    @Bind(R.id.img_icon)
    ImageView mIcon;
    @Bind(R.id.txt_label)
    TextView mLabel;
    @Bind(R.id.vg_container)
    ViewGroup mContainer;

    /**
     * 初始化视图
     * @param attrs 属性
     */
    private void init(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_home_layer_button, this);
        // Binds against this view, whose children now include the layout just inflated, so
        // inflation must come first.
        ButterKnife.bind(this);
        if (attrs != null) {
            TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.HomeLayerButton);
            // 属性下标：0 图标，1 文字
            int iconResId = arr.getResourceId(0, R.color.black_alpha_12);
            String labelSrc = arr.getString(1);
            arr.recycle();
            mIcon.setImageResource(iconResId);
            mLabel.setText(labelSrc);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Overrides the View method so that any caller's listener is attached to mContainer
        // instead of to this frame.
        mContainer.setOnClickListener(l);
    }

    public HomeLayerButton(Context context) {
        super(context);
        init(null);
    }

    public HomeLayerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public HomeLayerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }
}
