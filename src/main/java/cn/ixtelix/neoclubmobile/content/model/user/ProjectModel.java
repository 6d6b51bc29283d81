/*
 * Holds one project from a user's experience: its name, the user's title in it, from and to times,
 * details and photo URLs. It has setters for editing and is Parcelable, and its equality goes by
 * id alone.
 */
package cn.ixtelix.neoclubmobile.content.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 项目经历
 *
 */
public class ProjectModel implements Parcelable {

    private int id;
    private String name;
    //在项目中的角色
    private String title;
    private long fromTime;
    private long toTime;
    private String detail;
    private List<String> photoUrl;

    /**
     * A new project to be filled in and created. It has no id until the server returns it.
     */
    public ProjectModel() {
    }

    /**
     * Reads the fields in writeToParcel's order. createStringArrayList pairs with writeStringList,
     * so a photo list written as null reads back as null.
     */
    protected ProjectModel(Parcel in) {
        id = in.readInt();
        name = in.readString();
        title = in.readString();
        fromTime = in.readLong();
        toTime = in.readLong();
        detail = in.readString();
        photoUrl = in.createStringArrayList();
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getFromTime() {
        return fromTime;
    }

    public void setFromTime(long fromTime) {
        this.fromTime = fromTime;
    }

    public long getToTime() {
        return toTime;
    }

    public void setToTime(long toTime) {
        this.toTime = toTime;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public List<String> getPhotoUrl() {
        return photoUrl;
    }

    /**
     * Stores the given list itself, so later changes to that list show through getPhotoUrl and are
     * what writeToParcel writes.
     */
    public void setPhotoUrl(List<String> photoUrl) {
        this.photoUrl = photoUrl;
    }

    /**
     * Equality uses the id alone, so a copy returned from the edit screen finds and replaces the
     * project in a list.
     */
    @Override
    public boolean equals(Object o) {
        // Two projects not yet saved both have id 0 and so are equal. In a list holding two of
        // them, indexOf finds the first.
        return o instanceof ProjectModel && getId() == ((ProjectModel) o).getId();
    }

    @Override
    public int hashCode() {
        // Returns the id itself, matching equals so that equal projects hash alike in sets and
        // maps.
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeLong(fromTime);
        dest.writeLong(toTime);
        dest.writeString(detail);
        dest.writeStringList(photoUrl);
    }

    public static final Creator<ProjectModel> CREATOR = new Creator<ProjectModel>() {
        @Override
        public ProjectModel createFromParcel(Parcel in) {
            return new ProjectModel(in);
        }

        @Override
        public ProjectModel[] newArray(int size) {
            return new ProjectModel[size];
        }
    };
}
