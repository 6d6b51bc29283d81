/*
 * Picks a background image for a category: ids 1 through 8 each map to a pair of mipmap resources,
 * and the wide flag chooses the wide or regular one of the pair, while any other id gets a plain
 * white drawable instead.
 */
package cn.ixtelix.neoclubmobile.util.image;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import cn.ixtelix.neoclubmobile.R;

public class DrawableUtils {

    /**
     * The switch only settles which resource id to load; the drawable itself is fetched once at
     * the end through the given context.
     */
    public static Drawable getCategoryPhoto(Context context, int categoryId, boolean isWide) {
        // Left unassigned here because every numbered case sets it and the default case returns
        // early, so it is always set by the final lookup.
        int id;
        switch (categoryId) {
            case 1: {
                if (isWide) {
                    id = R.mipmap.bg_category_1_wide;
                } else {
                    id = R.mipmap.bg_category_1;
                }
                break;
            }
            case 2: {
                if (isWide) {
                    id = R.mipmap.bg_category_2_wide;
                } else {
                    id = R.mipmap.bg_category_2;
                }
                break;
            }
            case 3: {
                if (isWide) {
                    id = R.mipmap.bg_category_3_wide;
                } else {
                    id = R.mipmap.bg_category_3;
                }
                break;
            }
            case 4: {
                if (isWide) {
                    id = R.mipmap.bg_category_4_wide;
                } else {
                    id = R.mipmap.bg_category_4;
                }
                break;
            }
            case 5: {
                if (isWide) {
                    id = R.mipmap.bg_category_5_wide;
                } else {
                    id = R.mipmap.bg_category_5;
                }
                break;
            }
            case 6: {
                if (isWide) {
                    id = R.mipmap.bg_category_6_wide;
                } else {
                    id = R.mipmap.bg_category_6;
                }
                break;
            }
            case 7: {
                if (isWide) {
                    id = R.mipmap.bg_category_7_wide;
                } else {
                    id = R.mipmap.bg_category_7;
                }
                break;
            }
            case 8: {
                if (isWide) {
                    id = R.mipmap.bg_category_8_wide;
                } else {
                    id = R.mipmap.bg_category_8;
                }
                break;
            }
            // Covers zero, negative and unknown ids alike, returning a new white ColorDrawable
            // without touching resources.
            default: {
                return new ColorDrawable(Color.WHITE);
            }
        }
        // For example, categoryId 3 with isWide false reaches here with bg_category_3 and returns
        // that image.
        return context.getResources().getDrawable(id);
    }


}
