package cn.ixtelix.neoclubmobile.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.content.res.AppCompatResources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtelix.neoclubmobile.R;

import com.shehabic.droppy.DroppyClickCallbackInterface;
import com.shehabic.droppy.DroppyMenuPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's title bar: a centred title, an optional back item that finishes the bound activity,
 * and left and right slots for text items, icon buttons and popup menus.
 *
 * A bar bound with light = true sits over a header image and fades in with setAlpha: the
 * background and the title take the alpha, while the items stay visible and turn white (or use
 * their light icon) while the bar is mostly transparent.
 */
public class TitleBar extends RelativeLayout {
    private TextView mTitle;
    private ImageView mBack;
    private LinearLayout mLeftContainer;
    private LinearLayout mRightContainer;

    private boolean mLight;
    /**
     * True while a light bar is mostly transparent, so its items are drawn in their light form.
     */
    private boolean mOverHeader;

    private List<Item> mItems = new ArrayList<>();

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_title_bar, this);
        mTitle = (TextView) findViewById(R.id.tb_title);
        mBack = (ImageView) findViewById(R.id.tb_back);
        mLeftContainer = (LinearLayout) findViewById(R.id.tb_left);
        mRightContainer = (LinearLayout) findViewById(R.id.tb_right);

        mBack.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.abc_ic_ab_back_material));
        if (getBackground() == null) {
            setBackgroundColor(getResources().getColor(R.color.titleBarColor));
        }
        updateItems();
    }

    public void bindActivity(Activity activity) {
        bindActivity(activity, true);
    }

    public void bindActivity(Activity activity, boolean showBack) {
        bindActivity(activity, showBack, false);
    }

    /**
     * @param light true for a bar that lies over a header image (see the class comment)
     */
    public void bindActivity(Activity activity, boolean showBack, boolean light) {
        mLight = light;
        setBack(activity, showBack, null);
        showActivityTitle(activity);
        updateItems();
    }

    /**
     * @param onBack runs instead of finishing the activity when back is tapped
     */
    public void bindActivity(Activity activity, boolean showBack, View.OnClickListener onBack) {
        setBack(activity, showBack, onBack);
        showActivityTitle(activity);
    }

    /**
     * Shows the activity's title (its manifest label) unless the code has already set one; a
     * title set later replaces it.
     */
    private void showActivityTitle(Activity activity) {
        if (TextUtils.isEmpty(mTitle.getText())) {
            mTitle.setText(activity.getTitle());
        }
    }

    private void setBack(final Activity activity, boolean showBack, final View.OnClickListener onBack) {
        mBack.setVisibility(showBack ? View.VISIBLE : View.GONE);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBack != null) {
                    onBack.onClick(v);
                } else {
                    activity.finish();
                }
            }
        });
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    public void setTitle(int resId) {
        mTitle.setText(resId);
    }

    public void setTitleTextColor(int color) {
        mTitle.setTextColor(color);
    }

    public void addText(CharSequence text, View.OnClickListener listener) {
        addText(text, listener, false);
    }

    public void addText(int resId, View.OnClickListener listener) {
        addText(getResources().getText(resId), listener, false);
    }

    public void addText(int resId, View.OnClickListener listener, boolean left) {
        addText(getResources().getText(resId), listener, left);
    }

    /**
     * @param left true puts the item in the left slot, after the back item
     */
    public void addText(CharSequence text, View.OnClickListener listener, boolean left) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.title_bar_item_text_size));
        view.setGravity(android.view.Gravity.CENTER);
        int padding = getResources().getDimensionPixelSize(R.dimen.title_bar_item_padding);
        view.setPadding(padding, 0, padding, 0);
        view.setMinWidth(getResources().getDimensionPixelSize(R.dimen.title_bar_height));
        view.setOnClickListener(listener);
        addItem(new Item(view, 0, 0), left);
    }

    public void addButton(int iconRes, View.OnClickListener listener) {
        addButton(iconRes, listener, false);
    }

    public void addButton(int iconRes, View.OnClickListener listener, boolean left) {
        ImageView view = createIconView();
        view.setOnClickListener(listener);
        addItem(new Item(view, iconRes, 0), left);
    }

    public void addMenu(int iconRes, int menuRes, DroppyClickCallbackInterface callback) {
        addMenu(iconRes, 0, menuRes, callback);
    }

    /**
     * Adds an icon on the right that pops up the items of menuRes; callback gets the id of the
     * tapped item.
     *
     * @param iconResLight the icon shown while a light bar lies over its header (0 for none)
     */
    public void addMenu(int iconRes, int iconResLight, final int menuRes,
                        final DroppyClickCallbackInterface callback) {
        ImageView view = createIconView();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DroppyMenuPopup.Builder(getContext(), v)
                        .fromMenu(menuRes)
                        .setOnClick(callback)
                        .triggerOnAnchorClick(false)
                        .build()
                        .show();
            }
        });
        addItem(new Item(view, iconRes, iconResLight), false);
    }

    /**
     * Removes the items added on the left. The back item stays.
     */
    public void removeLeftItems() {
        removeItems(mLeftContainer);
    }

    public void removeRightItems() {
        removeItems(mRightContainer);
    }

    /**
     * On a light bar only the background and the title take the alpha (see the class comment).
     */
    @Override
    public void setAlpha(float alpha) {
        if (!mLight) {
            super.setAlpha(alpha);
            return;
        }
        Drawable background = getBackground();
        if (background != null) {
            background.mutate().setAlpha((int) (alpha * 255));
        }
        mTitle.setAlpha(alpha);
        mOverHeader = alpha < 0.5f;
        updateItems();
    }

    private ImageView createIconView() {
        ImageView view = new ImageView(getContext());
        view.setScaleType(ImageView.ScaleType.CENTER);
        int size = getResources().getDimensionPixelSize(R.dimen.title_bar_height);
        view.setMinimumWidth(size);
        return view;
    }

    private void addItem(Item item, boolean left) {
        TypedValue value = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);
        item.view.setBackgroundResource(value.resourceId);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        (left ? mLeftContainer : mRightContainer).addView(item.view, params);
        mItems.add(item);
        updateItem(item);
    }

    private void removeItems(ViewGroup container) {
        for (int i = mItems.size() - 1; i >= 0; i--) {
            if (mItems.get(i).view.getParent() == container) {
                container.removeView(mItems.remove(i).view);
            }
        }
    }

    private void updateItems() {
        int color = getResources().getColor(mOverHeader ? R.color.white : R.color.primary);
        mBack.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        for (Item item : mItems) {
            updateItem(item);
        }
    }

    private void updateItem(Item item) {
        if (item.view instanceof ImageView) {
            int icon = mOverHeader && item.iconLight != 0 ? item.iconLight : item.icon;
            ((ImageView) item.view).setImageResource(icon);
        } else {
            ((TextView) item.view).setTextColor(
                    getResources().getColor(mOverHeader ? R.color.white : R.color.primary));
        }
    }

    private static class Item {
        View view;
        int icon;
        int iconLight;

        Item(View view, int icon, int iconLight) {
            this.view = view;
            this.icon = icon;
            this.iconLight = iconLight;
        }
    }
}
