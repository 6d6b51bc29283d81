/*
 * Holds the skill category list and an id-to-tag-icon lookup in static fields shared by the whole
 * process. reset stores a list and marks it loaded, while clear swaps in an empty list and unmarks
 * it. getContent creates an empty list when none is set, so get and size never see null content.
 * The icon map is built on first use.
 */
package cn.ixtelix.neoclubmobile.content.cache;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.content.model.skill.CategoryModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CategoryCache {

    private static List<CategoryModel> content;
    private static boolean loaded;

    public static void reset(List<CategoryModel> categoryList) {
        content = categoryList;
        loaded = true;

    }

    public static boolean isLoaded() {
        return loaded;
    }

    public static List<CategoryModel> getContent() {
        if (content == null) {
            content = new ArrayList<>();
        }
        return content;
    }

    public static CategoryModel get(int location) {
        return getContent().get(location);
    }

    public static int size() {
        return getContent().size();
    }

    public static void clear() {
        content = new ArrayList<>();
        loaded = false;
    }

    private static HashMap<Integer, Integer> imageMap;

    private static void initImageMap() {
        imageMap = new HashMap<>();
        Integer[] imageList = {
                R.mipmap.ic_tag_technology_12dp,
                R.mipmap.ic_tag_market_12dp,
                R.mipmap.ic_tag_operate_12dp,
                R.mipmap.ic_tag_business_12dp,
                R.mipmap.ic_tag_art_12dp,
                R.mipmap.ic_tag_language_12dp,
                R.mipmap.ic_tag_sport_12dp,
                R.mipmap.ic_tag_other_12dp
        };
        // Ids 1 to 8 map to array positions 0 to 7; for example, id 3 gets the third icon.
        for (int i = 1; i <= 8; i++) {
            imageMap.put(i, imageList[i - 1]);
        }
    }

    /**
     * Expects a category id from 1 to 8, since other ids have no entry in the map.
     */
    public static int getCategoryImage(int id) {
        if (imageMap == null) {
            initImageMap();
        }
        return imageMap.get(id);
    }
}
