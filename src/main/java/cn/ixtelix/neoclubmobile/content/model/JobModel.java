/*
 * Parcelable job posting that links a role and a nested team record and carries a salary range
 * interpreted by work style. Instances travel through Parcels with fields read and written in one
 * fixed order. Most fields are mutable through setters, but id and timestamp are not. The nested
 * Request holds the editable fields of a posting, and it refers to the role by id only. Both
 * JobModel and Request render salary text through the shared parseSalaryString.
 */
package cn.ixtelix.neoclubmobile.content.model;

import android.os.Parcel;
import android.os.Parcelable;

public class JobModel implements Parcelable {

    /**
     * Only these two workStyle values produce salary text; any other value makes parseSalaryString
     * return null.
     */
    public static final int TYPE_INTERN = 0;
    public static final int TYPE_FULLTIME = 1;

    private int id;
    private String position;
    private RoleModel role;
    private TeamModel team;
    private int workStyle;
    private int minSalary;
    private int maxSalary;
    private String education;
    private String welfare;
    private String description;
    private String city;
    private long timestamp;
    private boolean hasApplied;

    /**
     * Reads fields in the same order writeToParcel writes them; a change to one method must be
     * mirrored in the other, or later fields are misread.
     */
    protected JobModel(Parcel in) {
        id = in.readInt();
        position = in.readString();
        role = in.readParcelable(RoleModel.class.getClassLoader());
        // TeamModel here resolves to the nested JobModel.TeamModel, not the team-package class
        // used by PostModel.
        team = in.readParcelable(TeamModel.class.getClassLoader());
        workStyle = in.readInt();
        minSalary = in.readInt();
        maxSalary = in.readInt();
        education = in.readString();
        welfare = in.readString();
        description = in.readString();
        city = in.readString();
        timestamp = in.readLong();
        // Any nonzero byte restores hasApplied as true, matching the 1 or 0 written in
        // writeToParcel.
        hasApplied = in.readByte() != 0;
    }

    public int getId() {
        return id;
    }

    public String getPosition() {
        return position;
    }

    public RoleModel getRole() {
        return role;
    }

    public TeamModel getTeam() {
        return team;
    }

    public int getWorkStyle() {
        return workStyle;
    }

    public int getMinSalary() {
        return minSalary;
    }

    public int getMaxSalary() {
        return maxSalary;
    }

    public String getEducation() {
        return education;
    }

    public String getWelfare() {
        return welfare;
    }

    public String getDescription() {
        return description;
    }

    public String getCity() {
        return city;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isHasApplied() {
        return hasApplied;
    }

    /**
     * Setters cover every field except id and timestamp, so edits keep the posting's identity and
     * time.
     */
    public void setPosition(String position) {
        this.position = position;
    }

    public void setRole(RoleModel role) {
        this.role = role;
    }

    public void setTeam(TeamModel team) {
        this.team = team;
    }

    public void setWorkStyle(int workStyle) {
        this.workStyle = workStyle;
    }

    public void setMinSalary(int minSalary) {
        this.minSalary = minSalary;
    }

    public void setMaxSalary(int maxSalary) {
        this.maxSalary = maxSalary;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setWelfare(String welfare) {
        this.welfare = welfare;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setHasApplied(boolean hasApplied) {
        this.hasApplied = hasApplied;
    }

    /**
     * Renders the current workStyle and salary bounds; it returns null when workStyle is neither
     * TYPE_INTERN nor TYPE_FULLTIME.
     */
    public CharSequence getSalaryString() {
        return parseSalaryString(workStyle, minSalary, maxSalary);
    }

    /**
     * Equality depends on the id alone, so an edited copy still equals the original.
     */
    @Override
    public boolean equals(Object o) {
        return o != null && o instanceof JobModel &&
                getId() == ((JobModel) o).getId();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(position);
        dest.writeParcelable(role, flags);
        dest.writeParcelable(team, flags);
        dest.writeInt(workStyle);
        dest.writeInt(minSalary);
        dest.writeInt(maxSalary);
        dest.writeString(education);
        dest.writeString(welfare);
        dest.writeString(description);
        dest.writeString(city);
        dest.writeLong(timestamp);
        dest.writeByte((byte) (hasApplied ? 1 : 0));
    }

    /**
     * Parcelable requires this static CREATOR; it rebuilds jobs through the protected Parcel
     * constructor.
     */
    public static final Creator<JobModel> CREATOR = new Creator<JobModel>() {
        @Override
        public JobModel createFromParcel(Parcel in) {
            return new JobModel(in);
        }

        @Override
        public JobModel[] newArray(int size) {
            return new JobModel[size];
        }
    };

    /**
     * Intern salaries get the 元 unit and full-time salaries get a K suffix, collapsing to one
     * number when the bounds are equal. For example, intern 100 and 100 gives "100元", intern 100
     * and 200 gives "100-200元", full-time 8 and 12 gives "8K-12K", and work style 2 gives null.
     */
    private static CharSequence parseSalaryString(int workStyleType,
            int minSalary,
            int maxSalary) {
        if (workStyleType == JobModel.TYPE_INTERN) {
            return minSalary == maxSalary ?
                    String.format("%d元", minSalary) :
                    String.format("%d-%d元", minSalary, maxSalary);
        } else if (workStyleType == JobModel.TYPE_FULLTIME) {
            return minSalary == maxSalary ?
                    String.format("%dK", minSalary) :
                    String.format("%dK-%dK", minSalary, maxSalary);
        }
        return null;
    }

    /**
     * Mutable holder for the user-editable fields of a posting. It references the role by roleId
     * instead of a RoleModel, and it has no id, team or timestamp. Int fields default to 0, which
     * isSalaryValid treats as unset.
     */
    public static class Request {
        private String position;
        private String city;
        private int roleId;

        private int workStyle;
        private int minSalary;
        private int maxSalary;

        private String education;
        private String welfare;
        private String description;


        public void setPosition(String position) {
            this.position = position;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setRoleId(int roleId) {
            this.roleId = roleId;
        }

        public void setWorkStyle(int workStyle) {
            this.workStyle = workStyle;
        }

        public void setMinSalary(int minSalary) {
            this.minSalary = minSalary;
        }

        public void setMaxSalary(int maxSalary) {
            this.maxSalary = maxSalary;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public void setWelfare(String welfare) {
            this.welfare = welfare;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getPosition() {
            return position;
        }

        public String getCity() {
            return city;
        }

        public int getRoleId() {
            return roleId;
        }

        public int getWorkStyle() {
            return workStyle;
        }

        public int getMinSalary() {
            return minSalary;
        }

        public int getMaxSalary() {
            return maxSalary;
        }

        public String getEducation() {
            return education;
        }

        public String getWelfare() {
            return welfare;
        }

        public String getDescription() {
            return description;
        }

        /**
         * Returns an empty string instead of null when a bound is not positive; if the bounds are
         * valid but workStyle is unknown, the result is still null.
         */
        public CharSequence getSalaryString() {
            return isSalaryValid() ? parseSalaryString(workStyle, minSalary, maxSalary) : "";
        }

        /**
         * Only positivity is checked: min 0 with max 10 fails, and min 20 with max 10 passes,
         * because the order of the bounds is not compared.
         */
        public boolean isSalaryValid() {
            return minSalary > 0 && maxSalary > 0;
        }
    }

    /**
     * Compact team record carried inside a job, with id, name, photo URL, field, phase and
     * auth_status. It is parceled as six fields in a fixed order, and auth_status is exposed as
     * getAuthStatus.
     */
    public static class TeamModel implements Parcelable {
        private int id;
        private String name;
        private String photoUrl;
        private String field;
        private String phase;
        private int auth_status;


        /**
         * Must read the six fields in the order writeToParcel writes them.
         */
        protected TeamModel(Parcel in) {
            id = in.readInt();
            name = in.readString();
            photoUrl = in.readString();
            field = in.readString();
            phase = in.readString();
            auth_status = in.readInt();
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

        public String getField() {
            return field;
        }

        public String getPhase() {
            return phase;
        }

        public int getAuthStatus() {
            return auth_status;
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
            dest.writeString(field);
            dest.writeString(phase);
            dest.writeInt(auth_status);
        }

        /**
         * CREATOR lets readParcelable in JobModel's constructor rebuild this nested team.
         */
        public static final Creator<TeamModel> CREATOR =
                new Creator<TeamModel>() {
                    @Override
                    public TeamModel createFromParcel(Parcel in) {
                        return new TeamModel(in);
                    }

                    @Override
                    public TeamModel[] newArray(int size) {
                        return new TeamModel[size];
                    }
                };
    }
}
