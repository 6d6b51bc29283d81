/*
 * Describes one home banner: its image URL, a type string compared against TYPE_LINK, and JSON
 * data whose shape varies with that type.
 */
package cn.ixtelix.neoclubmobile.content.model.home;

import com.google.gson.JsonObject;

public class BannerModel {

    public static String TYPE_LINK = "link";

    private String photoUrl;
    private String type;
    private JsonObject data;

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getType() {
        return type;
    }

    public JsonObject getData() {
        return data;
    }
}
