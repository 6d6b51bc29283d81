/*
 * Holds one skill as an id and a name, fixed once built. It is Parcelable so skills can be passed
 * in intents or bundles.
 */
package cn.ixtelix.neoclubmobile.content.model.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 技能
 *
 */
public class SkillModel implements Parcelable {

    private int id;
    private String name;

    public SkillModel(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Reads id, then name, the order writeToParcel writes them, so both sides must change
     * together.
     */
    protected SkillModel(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }

    /**
     * CREATOR lets Android rebuild skills and skill arrays from a parcel.
     */
    public static final Creator<SkillModel> CREATOR = new Creator<SkillModel>() {
        @Override
        public SkillModel createFromParcel(Parcel in) {
            return new SkillModel(in);
        }

        @Override
        public SkillModel[] newArray(int size) {
            return new SkillModel[size];
        }
    };
}
