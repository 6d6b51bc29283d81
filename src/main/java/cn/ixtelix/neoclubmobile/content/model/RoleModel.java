package cn.ixtelix.neoclubmobile.content.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户/职位角色
 *
 */
public class RoleModel implements Parcelable {

    private int id;
    private String name;
    private ColorModel color;

    public RoleModel(int id, String name, ColorModel color) {
        this.id = id;
        this.name = name;
        this.color = color;
    }

    /**
     * A role known only by name and colour, as the users table stores it. Its id is 0.
     */
    public RoleModel(String name, int rgb) {
        this.name = name;
        this.color = new ColorModel(rgb);
    }

    /**
     * The colour travels as its int form, so the role must have a colour.
     */
    protected RoleModel(Parcel in) {
        id = in.readInt();
        name = in.readString();
        color = new ColorModel(in.readInt());
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ColorModel getColor() {
        return color;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(color.rgb());
    }

    public static final Creator<RoleModel> CREATOR = new Creator<RoleModel>() {
        @Override
        public RoleModel createFromParcel(Parcel in) {
            return new RoleModel(in);
        }

        @Override
        public RoleModel[] newArray(int size) {
            return new RoleModel[size];
        }
    };
}
