/*
 * Maps a role name to its icon resource id; any name outside the six cases gets R.color.none.
 */
package cn.ixtelix.neoclubmobile.util.image;

import cn.ixtelix.neoclubmobile.R;

public class RoleImageUtils {

    public static int parseRoleName(String roleName) {
        int roleIcon;
        // Switching on a null string throws NullPointerException, so roleName must not be null.
        switch (roleName) {
            case "产品":
                roleIcon = R.mipmap.ic_role_product;
                break;
            case "运营":
                roleIcon = R.mipmap.ic_role_operate;
                break;
            case "市场":
                roleIcon =R.mipmap.ic_role_market;
                break;
            case "设计":
                roleIcon =R.mipmap.ic_role_design;
                break;
            case "研发":
                roleIcon =R.mipmap.ic_role_development;
                break;
            case "管理":
                roleIcon =R.mipmap.ic_role_administration;
                break;
            default:
                // Matching is exact, so a name with different spelling or extra spaces also lands
                // here.
                roleIcon =R.color.none;
                break;
        }
        return roleIcon;
    }
}
