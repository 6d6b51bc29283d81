/*
 * Holds the filter criteria for recommended users and compares two of them field by field, with
 * TextUtils.equals treating two null strings as equal.
 */
package cn.ixtelix.neoclubmobile.ui.activity.home;

import android.text.TextUtils;

import java.io.Serializable;

public class RecommendUserFilterInfo implements Serializable{
    public int gender;
    public String province;
    public String category;

    public boolean equals(RecommendUserFilterInfo o){
        return TextUtils.equals(province,o.province)
                &&gender==(o.gender)
                &&TextUtils.equals(category,o.category);
    }
}
