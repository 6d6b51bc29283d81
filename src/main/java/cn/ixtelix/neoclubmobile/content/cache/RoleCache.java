/*
 * Holds the role list in a static field; reads create an empty list when none is set, and clear
 * installs a fresh empty list.
 */
package cn.ixtelix.neoclubmobile.content.cache;

import cn.ixtelix.neoclubmobile.content.model.RoleModel;

import java.util.ArrayList;
import java.util.List;

public class RoleCache {
    private static List<RoleModel>
            content;

    /**
     * Stores the given list itself, so later changes to it show through get and size.
     */
    public static void reset(List<RoleModel> roles) {
        content = roles;
    }

    public static List<RoleModel> getContent() {
        if (content == null) {
            content = new ArrayList<>();
        }
        return content;
    }

    public static RoleModel get(int location) {
        return getContent().get(location);
    }

    public static int size() {
        return getContent().size();
    }

    public static void clear() {
        content = new ArrayList<>();
    }
}
