/*
 * Stores one profile per user in the profiles table of the app's SQLite database and rebuilds
 * ProfileModel objects from its rows. Writes go through createContentValues and replace, and
 * user_id is declared UNIQUE, so saving a profile for a user who already has a row overwrites that
 * row. Reads go through findByUserId and createModel, which also loads the owning user from the
 * users table through UserManager on the same database handle. The Context overloads get the
 * database from DatabaseHelper and hand off to the SQLiteDatabase overloads, which is what lets
 * saveAll run many saves inside one transaction.
 */
package cn.ixtelix.neoclubmobile.content.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.ixtelix.neoclubmobile.content.cache.UserCache;
import cn.ixtelix.neoclubmobile.content.model.ProfileModel;
import cn.ixtelix.neoclubmobile.content.model.UserModel;

import java.util.List;

public class ProfileManager extends TableManager<ProfileModel> {

    public static final String TABLE_NAME = "profiles";

    public static final String COL_USER_ID = "user_id";
    public static final String COL_INTRO = "intro";
    public static final String COL_GENDER = "gender";
    public static final String COL_BIRTH = "birth";
    public static final String COL_SCHOOL = "school";
    public static final String COL_DEGREE = "degree";
    public static final String COL_GRADE = "grade";
    public static final String COL_MAJOR = "major";
    public static final String COL_SUBSCRIBE_COUNT = "subscribe_count";
    public static final String COL_LISTENER_COUNT = "listener_count";
    public static final String COL_POST_COUNT = "post_count";
    public static final String COL_TEAM_ID = "team_id";
    public static final String COL_TEAM_NAME = "team_name";

    public static ProfileManager createInstance() {
        return new ProfileManager();
    }

    /**
     * Private, so instances come only from createInstance, and each call returns a new manager
     * bound to TABLE_NAME.
     */
    private ProfileManager() {
        super(TABLE_NAME);
    }

    @Override
    public void createTable(SQLiteDatabase database) {
        // Builds the CREATE TABLE statement one column at a time. createContentValues and
        // createModel find columns through these same constants, so renaming a column here means
        // changing it in all three places.
        StringBuilder sqlBuilder = new StringBuilder();
        sqlBuilder.append("CREATE TABLE ").append(TABLE_NAME).append(" (");
        sqlBuilder.append("_id")
                .append(" int")
                .append(" PRIMARY_KEY")
                .append(" AUTO_INCREMENT")
                .append(",");

        // The UNIQUE constraint on user_id is what makes replace in save overwrite a user's
        // earlier profile instead of adding a second row for that user.
        sqlBuilder.append(COL_USER_ID)
                .append(" int UNIQUE")
                .append(",");

        sqlBuilder.append(COL_INTRO)
                .append(" varchar")
                .append(",");

        sqlBuilder.append(COL_GENDER)
                .append(" int")
                .append(",");

        // SQLite integer columns hold 64-bit values, so the birth value that createModel reads
        // back with getLong fits here.
        sqlBuilder.append(COL_BIRTH)
                .append(" int")
                .append(",");

        sqlBuilder.append(COL_SCHOOL)
                .append(" varchar")
                .append(",");

        sqlBuilder.append(COL_DEGREE)
                .append(" varchar")
                .append(",");

        sqlBuilder.append(COL_GRADE)
                .append(" varchar")
                .append(",");

        sqlBuilder.append(COL_MAJOR)
                .append(" varchar")
                .append(",");

        sqlBuilder.append(COL_SUBSCRIBE_COUNT)
                .append(" int")
                .append(",");

        sqlBuilder.append(COL_LISTENER_COUNT)
                .append(" int")
                .append(",");

        sqlBuilder.append(COL_POST_COUNT)
                .append(" int")
                .append(",");

        sqlBuilder.append(COL_TEAM_ID)
                .append(" int")
                .append(",");

        // This is the last column, so it takes no trailing comma before the closing parenthesis.
        sqlBuilder.append(COL_TEAM_NAME)
                .append(" varchar");
        sqlBuilder.append(")");
        database.execSQL(sqlBuilder.toString());
    }

    @Override
    public ContentValues createContentValues(ProfileModel profileModel) {
        ContentValues values = new ContentValues();
        // The profile must carry a user, because a null user would throw here. Only the user's id
        // is stored, as the key that findByUserId searches on, and the user's own fields are not
        // written by this method.
        values.put(COL_USER_ID, profileModel.getUser().getId());
        values.put(COL_INTRO, profileModel.getIntro());
        values.put(COL_GENDER, profileModel.getGender());
        values.put(COL_BIRTH, profileModel.getBirth());
        values.put(COL_SCHOOL, profileModel.getSchool());
        values.put(COL_DEGREE, profileModel.getDegree());
        values.put(COL_GRADE, profileModel.getGrade());
        values.put(COL_MAJOR, profileModel.getMajor());
        values.put(COL_SUBSCRIBE_COUNT, profileModel.getSubscribeCount());
        values.put(COL_LISTENER_COUNT, profileModel.getListenerCount());
        values.put(COL_POST_COUNT, profileModel.getPostCount());
        values.put(COL_TEAM_ID, profileModel.getTeamId());
        values.put(COL_TEAM_NAME, profileModel.getTeamName());
        return values;
    }

    @Override
    public ProfileModel createModel(SQLiteDatabase database, Cursor cursor) {
        int userId = cursor.getInt(cursor.getColumnIndex(COL_USER_ID));
        // Loads the owner from the users table, including that user's skills. If no users row has
        // this id, user is null, but the model still gets the stored userId.
        UserModel user = UserManager.createInstance().findById(database, cursor.getInt(cursor.getColumnIndex(COL_USER_ID)));
        String intro = cursor.getString(cursor.getColumnIndex(COL_INTRO));
        int gender = cursor.getInt(cursor.getColumnIndex(COL_GENDER));
        long birth = cursor.getLong(cursor.getColumnIndex(COL_BIRTH));
        String school = cursor.getString(cursor.getColumnIndex(COL_SCHOOL));
        String degree = cursor.getString(cursor.getColumnIndex(COL_DEGREE));
        String grade = cursor.getString(cursor.getColumnIndex(COL_GRADE));
        String major = cursor.getString(cursor.getColumnIndex(COL_MAJOR));
        int subscribe = cursor.getInt(cursor.getColumnIndex(COL_SUBSCRIBE_COUNT));

        int listener = cursor.getInt(cursor.getColumnIndex(COL_LISTENER_COUNT));
        int post = cursor.getInt(cursor.getColumnIndex(COL_POST_COUNT));
        int teamId = cursor.getInt(cursor.getColumnIndex(COL_TEAM_ID));
        String teamName = cursor.getString(cursor.getColumnIndex(COL_TEAM_NAME));
        // The constructor arguments must stay in the same order as ProfileModel's constructor.
        // Subscribe, listener and post counts come back exactly as they were last saved.
        ProfileModel profileModel = new ProfileModel(userId, user, intro, gender, birth, school, degree, grade, major, subscribe, listener, post, teamId, teamName);
        return profileModel;
    }

    /**
     * All saves share one transaction. endTransaction commits only if setTransactionSuccessful was
     * reached, so an exception in any save rolls back the whole batch. Unlike save(Context, ...),
     * this path does not pass each user to UserCache.
     */
    public void saveAll(Context context, List<ProfileModel> profileModels) {
        SQLiteDatabase database = DatabaseHelper.getDatabase(context);
        database.beginTransaction();
        try {
            for (ProfileModel profile : profileModels) {
                save(database, profile);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public void save(Context context, ProfileModel profileModel) {
        SQLiteDatabase database = DatabaseHelper.getDatabase(context);
        // Hands the user to UserCache before the profile row is written. The profile row itself
        // keeps only the user id.
        UserCache.putUser(context, profileModel.getUser());
        save(database, profileModel);
    }

    public void save(SQLiteDatabase database, ProfileModel profileModel) {
        ContentValues values = createContentValues(profileModel);
        // replace deletes any row that clashes on the UNIQUE user_id and then inserts the new
        // values. For example, saving a second profile for user 7 still leaves exactly one row for
        // user 7.
        database.replace(TABLE_NAME, null, values);
    }

    public ProfileModel findByUserId(Context context, int userId) {
        SQLiteDatabase database = DatabaseHelper.getDatabase(context);
        return findByUserId(database, userId);
    }

    public ProfileModel findByUserId(SQLiteDatabase database, int userId) {
        StringBuilder whereBuilder = new StringBuilder();
        // userId is an int, so adding it to the clause directly gives a plain condition such as
        // user_id = 7.
        whereBuilder.append(COL_USER_ID)
                .append(" = ").append(userId);
        String where = whereBuilder.toString();
        Cursor cursor = database.query(TABLE_NAME, null, where, null, null, null, null);
        ProfileModel profileModel = null;
        // Only the first matching row is used. With no match, the method returns null instead of
        // throwing.
        if (cursor.moveToFirst()) {
            profileModel = createModel(database, cursor);
        }
        // The cursor is closed before returning. The model has already copied every value it
        // needs, so nothing still depends on the cursor.
        cursor.close();
        return profileModel;

    }


}
