/*
 * Parcelable record of an event run by a team, passed between components by writing its fields to
 * a Parcel and reading them back in the same order. The nested SimpleTeamModel is parceled inside
 * it through writeParcelable and readParcelable. Only join can be changed after creation.
 * getStatus derives a display state from the end time and the join flag, and equality and hashing
 * both use the id alone.
 */
package cn.ixtelix.neoclubmobile.content.model;

import android.os.Parcel;
import android.os.Parcelable;

public class EventModel implements Parcelable {

    /**
     * Values returned by getStatus; an event that has ended reports FINISH even when join is true.
     */
    public static final int STATUS_JOIN = 1;
    public static final int STATUS_FINISH = 2;
    public static final int STATUS_VALID = 0;

    private int id;
    private String title;
    private String subtitle;
    private SimpleTeamModel team;
    private String location;
    private int joinNumber;
    private boolean join;                       // 活动是否已加入
    private long fromTime;
    private long toTime;
    private String photoUrl;
    private String detailUrl;

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering or adding a field in
     * one method without the other shifts every later value.
     */
    protected EventModel(Parcel in) {
        id = in.readInt();
        title = in.readString();
        subtitle = in.readString();
        // Uses SimpleTeamModel's class loader so the nested Parcelable's CREATOR can be found when
        // unparceling.
        team = in.readParcelable(SimpleTeamModel.class.getClassLoader());
        location = in.readString();
        joinNumber = in.readInt();
        // The boolean travels as a byte; any nonzero byte reads as true, matching the 1 or 0
        // written below.
        join = in.readByte() != 0;
        fromTime = in.readLong();
        toTime = in.readLong();
        photoUrl = in.readString();
        detailUrl = in.readString();
    }

    public int getId() {
        return id;
    }

    public SimpleTeamModel getTeam() {
        return team;
    }

    public String getLocation() {
        return location;
    }

    public int getJoinNumber() {
        return joinNumber;
    }

    public boolean isJoin() {
        return join;
    }

    public void setJoin(boolean join) {
        this.join = join;
    }

    public long getFromTime() {
        return fromTime;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public long getToTime() {
        return toTime;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    /**
     * Compares toTime with the current time in whole seconds (milliseconds divided by 1000), so
     * toTime must be in epoch seconds. For example, with toTime 1000 and now at second 1001 the
     * result is STATUS_FINISH whatever join says; at second 999 it is STATUS_JOIN if join is true,
     * otherwise STATUS_VALID.
     */
    public int getStatus() {
        return toTime < System.currentTimeMillis() / 1000 ? STATUS_FINISH :
                join ? STATUS_JOIN : STATUS_VALID;
    }

    /**
     * Two events are equal when their ids match, whatever their other fields hold; instanceof also
     * makes a null argument return false.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof EventModel && getId() == ((EventModel) o).getId();
    }

    @Override
    public int hashCode() {
        // Returns the id so that hashCode stays consistent with the id-only equals when events sit
        // in hash sets or maps.
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeParcelable(team, flags);
        dest.writeString(location);
        dest.writeInt(joinNumber);
        // Writes 1 or 0 so that the constructor's nonzero test restores the flag.
        dest.writeByte((byte) (join ? 1 : 0));
        dest.writeLong(fromTime);
        dest.writeLong(toTime);
        dest.writeString(photoUrl);
        dest.writeString(detailUrl);
    }

    /**
     * Parcelable requires this static CREATOR; it rebuilds instances through the protected Parcel
     * constructor and sizes arrays for typed unparceling.
     */
    public static final Creator<EventModel> CREATOR =
            new Creator<EventModel>() {
                @Override
                public EventModel createFromParcel(Parcel in) {
                    return new EventModel(in);
                }

                @Override
                public EventModel[] newArray(int size) {
                    return new EventModel[size];
                }
            };

    /**
     * Minimal team record holding id, name and photo URL, parceled as three fields in the same
     * order on read and write; it overrides neither equals nor hashCode.
     */
    public static class SimpleTeamModel implements Parcelable {
        private int id;
        private String name;
        private String photoUrl;


        protected SimpleTeamModel(Parcel in) {
            id = in.readInt();
            name = in.readString();
            photoUrl = in.readString();
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(name);
            dest.writeString(photoUrl);
        }

        public static final Creator<SimpleTeamModel> CREATOR =
                new Creator<SimpleTeamModel>() {
                    @Override
                    public SimpleTeamModel createFromParcel(Parcel in) {
                        return new SimpleTeamModel(in);
                    }

                    @Override
                    public SimpleTeamModel[] newArray(int size) {
                        return new SimpleTeamModel[size];
                    }
                };
    }
}
