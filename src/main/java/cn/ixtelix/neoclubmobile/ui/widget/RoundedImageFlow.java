/*
 * A horizontal row of rounded image items. addImages inflates one item per path, loads the image
 * through ImageLoaderHelper and appends the item; the constructors only set the row's orientation.
 */
package cn.ixtelix.neoclubmobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.util.image.ImageLoaderHelper;

import java.util.List;

public class RoundedImageFlow extends LinearLayout {

    public void addImages(List<String> paths) {
        // Only the first 8 paths are used, so 10 paths add 8 items. Existing children are not
        // removed, so a second call appends after the first.
        for (int i = 0; i < paths.size() && i < 8; i++) {
            addImage(paths.get(i));
        }
    }

    private void addImage(String path) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_rounded_image, this, false);
        ViewHolder holder = new ViewHolder(view);
        ImageLoaderHelper.build().fromOSS(path, "type.70dp").display(holder.image);
        addView(view);
    }

    private void init() {
        setOrientation(HORIZONTAL);
    }

    public RoundedImageFlow(Context context) {
        super(context);
        init();
    }

    public RoundedImageFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundedImageFlow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Binds the inflated item's image view so addImage can load into it, and it is not kept
     * afterwards.
     */
    static class ViewHolder {
        @Bind(R.id.imageView) ImageView image;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
