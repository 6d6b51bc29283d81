/*
 * Holds the target URL of a banner, exposed through a getter.
 */
package cn.ixtelix.neoclubmobile.content.model.home;

public class BannerLinkModel {
    private String linkUrl;

    public String getLinkUrl() {
        return linkUrl;
    }
}
