/*
 * Stores users in the users table and rebuilds UserModel objects, while SkillManager keeps each
 * user's skills in the separate skills table. save first rewrites the skills (delete, then insert)
 * and then replaces the user row, which is keyed by the UNIQUE user_id. findById reads the row and
 * queries that user's skills on the same database. A role is flattened into a name column and a
 * color column, and it is rebuilt only when the stored name is non-empty. ProfileManager and
 * TeamManager call findById(SQLiteDatabase, int) to attach users to the rows they load.
 */
package cn.ixtelix.neoclubmobile.content.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.ixtelix.neoclubmobile.content.model.RoleModel;
import cn.ixtelix.neoclubmobile.content.model.UserModel;
import cn.ixtelix.neoclubmobile.content.model.user.SkillModel;
import cn.ixtelix.neoclubmobile.util.widget.ColorUtils;

import java.util.List;

public class UserManager extends TableManager<UserModel> {
    public static final String TABLE_NAME = "users";

    private static final String COL_USER_ID = "user_id";
    private static final String COL_MOBILE = "mobile";
    private static final String COL_NAME = "name";
    private static final String COL_PHOTO_URL = "photo_url";
    public static final String COL_LEVEL = "level";
    public static final String COL_ROLE_NAME = "role_name";
    public static final String COL_ROLE_COLOR = "role_color";

    public static UserManager createInstance() {
        return new UserManager();
    }

    private UserManager() {
        super(TABLE_NAME);
    }

    @Override
    public void createTable(SQLiteDatabase database) {
        StringBuilder sqlBuilder = new StringBuilder();
        // The column names here must match the keys used by createContentValues and createModel.
        // Skills have no column because they live in their own table.
        sqlBuilder.append("CREATE TABLE")
                .append(" ")
                .append(TABLE_NAME)
                .append("(");
        //id
        sqlBuilder.append("_id").append(" int")
                .append(" PRIMARY_KEY")
                .append(" AUTO_INCREMENT")
                .append(",");
        // id
        sqlBuilder.append(COL_USER_ID).append(" int UNIQUE")
                .append(",");
        // mobile
        sqlBuilder.append(COL_MOBILE).append(" varchar")
                .append(", ");
        // name
        sqlBuilder.append(COL_NAME).append(" varchar")
                .append(",");
        // photo url
        sqlBuilder.append(COL_PHOTO_URL).append(" varchar")
                .append(",");
        // level
        sqlBuilder.append(COL_LEVEL).append(" int")
                .append(",");
        sqlBuilder.append(COL_ROLE_NAME).append(" varchar")
                .append(",");
        sqlBuilder.append(COL_ROLE_COLOR).append(" int");
        sqlBuilder.append(")");
        database.execSQL(sqlBuilder.toString());
    }

    @Override
    public ContentValues createContentValues(UserModel userModel) {
        ContentValues values = new ContentValues();
        values.put(COL_USER_ID, userModel.getId());
        values.put(COL_MOBILE, userModel.getMobile());
        values.put(COL_NAME, userModel.getName());
        values.put(COL_PHOTO_URL, userModel.getPhotoUrl());
        values.put(COL_LEVEL, userModel.getLevel());
        // A null role leaves both role columns out. They then read back as null, and createModel
        // produces no role.
        if (userModel.getRole() != null) {
            values.put(COL_ROLE_NAME, userModel.getRole().getName());
            values.put(COL_ROLE_COLOR, ColorUtils.rgb(userModel.getRole().getColor()));
        }
        return values;
    }


    @Override
    public UserModel createModel(SQLiteDatabase database, Cursor cursor) {
        int id = cursor.getInt(cursor.getColumnIndex(COL_USER_ID));
        String mobile = cursor.getString(cursor.getColumnIndex(COL_MOBILE));
        String name = cursor.getString(cursor.getColumnIndex(COL_NAME));
        String photoUrl = cursor.getString(cursor.getColumnIndex(COL_PHOTO_URL));
        // Skills are read from the skills table on the same database handle. A SQLiteException
        // there yields an empty list instead of failing the user load.
        List<SkillModel> skills = SkillManager.createInstance().findByUser(database, id);
        int level = cursor.getInt(cursor.getColumnIndex(COL_LEVEL));
        String roleName = cursor.getString(cursor.getColumnIndex(COL_ROLE_NAME));
        int roleColor = cursor.getInt(cursor.getColumnIndex(COL_ROLE_COLOR));

        // A missing or empty role name means no role, and roleColor is then ignored. For example,
        // a user saved with a null role reads back with a null role.
        RoleModel role = TextUtils.isEmpty(roleName) ? null : new RoleModel(roleName, roleColor);

        UserModel userModel = new UserModel(id, mobile, name, photoUrl, skills, level, role);
        return userModel;
    }

    public long save(SQLiteDatabase database, UserModel userModel) {
        // Skills are written before the user row. Outside a transaction, an exception from replace
        // would leave the new skills stored while the user row keeps its old values.
        SkillManager.createInstance().saveAll(database, userModel.getId(), userModel.getSkills());
        ContentValues values = createContentValues(userModel);
        // Returns the row id from replace, or -1 if the write fails.
        return database.replace(TABLE_NAME, null, values);
    }

    public long save(Context context, UserModel userModel) {
        SQLiteDatabase database = DatabaseHelper.getDatabase(context);
        return save(database, userModel);
    }

    /**
     * One transaction covers every user row and every skill rewrite, so an exception anywhere
     * rolls all of them back.
     */
    public void saveAll(Context context, List<UserModel> userModels) {
        SQLiteDatabase database = DatabaseHelper.getDatabase(context);
        database.beginTransaction();
        try {
            for (UserModel user : userModels) {
                save(database, user);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public UserModel findById(Context context, int userId) {
        SQLiteDatabase database = DatabaseHelper.getDatabase(context);
        return findById(database, userId);
    }

    public UserModel findById(SQLiteDatabase database, int userId) {
        StringBuilder whereBuilder = new StringBuilder();
        // userId is an int, so the clause comes out as, for example, user_id=7.
        whereBuilder.append(COL_USER_ID)
                .append("=").append(userId);
        String where = whereBuilder.toString();
        Cursor cursor = database.query(TABLE_NAME, null, where, null, null, null, null);
        UserModel user = null;
        // user_id is UNIQUE, so at most one row matches. With no match, the method returns null.
        if (cursor.moveToFirst()) {
            user = createModel(database, cursor);
        }
        cursor.close();
        return user;
    }
}
