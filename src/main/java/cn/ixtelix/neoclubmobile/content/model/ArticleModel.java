/*
 * Holds one news article with its title, subtitle, photo and link URLs and a timestamp, read
 * through getters only. It is Parcelable so it can be passed in intents and bundles.
 */
package cn.ixtelix.neoclubmobile.content.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 资讯文章
 *
 */
public class ArticleModel implements Parcelable {

    private String title;
    private String subtitle;
    private String photoUrl;
    private String linkUrl;
    private long timestamp;

    /**
     * An empty article, used as a placeholder until the real list arrives.
     */
    public ArticleModel() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them: title, subtitle, photoUrl, linkUrl,
     * timestamp. Changing one side alone shifts every later value.
     */
    protected ArticleModel(Parcel in) {
        title = in.readString();
        subtitle = in.readString();
        photoUrl = in.readString();
        linkUrl = in.readString();
        timestamp = in.readLong();
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Zero, because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(photoUrl);
        dest.writeString(linkUrl);
        dest.writeLong(timestamp);
    }

    /**
     * Android uses CREATOR to rebuild articles and arrays of them from a parcel.
     */
    public static final Creator<ArticleModel> CREATOR = new Creator<ArticleModel>() {
        @Override
        public ArticleModel createFromParcel(Parcel in) {
            return new ArticleModel(in);
        }

        @Override
        public ArticleModel[] newArray(int size) {
            return new ArticleModel[size];
        }
    };
}
