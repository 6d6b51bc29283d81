package cn.ixtelix.neoclubmobile.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtelix.neoclubmobile.R;

/**
 * A button of the bottom tab bar: an icon over a label, and a badge with the unread count.
 * setSelected(true) marks the current tab; it reaches the icon too, so a selector drawable with
 * state_selected shows the selected icon. The icon and label come from android:src and
 * android:text.
 */
public class TabView extends FrameLayout {
    /**
     * The badge text and the view that shows or hides the whole badge.
     */
    public TextView tip;
    public ViewGroup tipContainer;

    private ImageView mIcon;
    private TextView mLabel;

    public TabView(Context context) {
        this(context, null);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_tab_view, this);
        mIcon = (ImageView) findViewById(R.id.tab_icon);
        mLabel = (TextView) findViewById(R.id.tab_label);
        tip = (TextView) findViewById(R.id.tab_tip);
        tipContainer = (ViewGroup) findViewById(R.id.tab_tipContainer);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabView);
        mIcon.setImageDrawable(a.getDrawable(R.styleable.TabView_android_src));
        mLabel.setText(a.getText(R.styleable.TabView_android_text));
        a.recycle();

        mLabel.setTextColor(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[0]},
                new int[]{getResources().getColor(R.color.primary),
                        getResources().getColor(R.color.textColorSecondary)}));

        GradientDrawable badge = new GradientDrawable();
        badge.setColor(getResources().getColor(R.color.textColorAlert));
        badge.setCornerRadius(getResources().getDimension(R.dimen.tab_view_tip_size) / 2);
        tip.setBackgroundDrawable(badge);
    }
}
