/*
 * Represents one field tag, an id and a name, plus a selection flag the client toggles. It is
 * Parcelable so tags and their selections survive being written to a parcel.
 */
package cn.ixtelix.neoclubmobile.content.model.team;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 领域标签
 *
 */
public class FieldModel implements Parcelable {

    private int id;
    private String name;
    /**
     * Client-side selection flag. transient keeps it out of the JSON; it still travels in the
     * parcel.
     */
    private transient boolean selected;

    /**
     * Reads id, name and the selection byte in writeToParcel's order. Any non-zero byte reads back
     * as selected.
     */
    protected FieldModel(Parcel in) {
        id = in.readInt();
        name = in.readString();
        selected = in.readByte() != 0;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        // The flag is written as one byte: 1 for selected, 0 otherwise.
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    public static final Creator<FieldModel> CREATOR = new Creator<FieldModel>() {
        @Override
        public FieldModel createFromParcel(Parcel in) {
            return new FieldModel(in);
        }

        @Override
        public FieldModel[] newArray(int size) {
            return new FieldModel[size];
        }
    };
}
