/*
 * Keeps each user's skills in the skills table as rows of skill id, owning user id and name, and
 * rebuilds SkillModel objects from them. Saving replaces everything for a user: saveAll first
 * deletes every row for that user and then inserts the given list, so the stored set ends up
 * matching the list. UserManager calls saveAll while saving a user and findByUser while loading
 * one. These calls run on the database handle, and inside any transaction, that the caller already
 * holds.
 */
package cn.ixtelix.neoclubmobile.content.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import cn.ixtelix.neoclubmobile.content.model.user.SkillModel;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class SkillManager extends TableManager<SkillModel> {

    public static final String TABLE_NAME = "skills";

    public static final String COL_SKILL_ID = "skill_id";
    public static final String COL_USER_ID = "user_id";
    public static final String COL_NAME = "name";

    public static SkillManager createInstance() {
        return new SkillManager(TABLE_NAME);
    }

    private SkillManager(String tableName) {
        super(tableName);
    }

    @Override
    public void createTable(SQLiteDatabase database) {
        StringBuilder sqlBuilder = new StringBuilder();
        sqlBuilder.append("CREATE TABLE ").append(TABLE_NAME).append(" (");
        //id
        sqlBuilder.append("_id")
                .append(" int")
                .append(" PRIMARY_KEY")
                .append(" AUTO_INCREMENT").append(",");
        //skill id
        sqlBuilder.append(COL_SKILL_ID)
                .append(" int").append(",");
        //user id
        sqlBuilder.append(COL_USER_ID)
                .append(" int").append(",");
        //name
        sqlBuilder.append(COL_NAME)
                .append(" varchar");
        sqlBuilder.append(")");
        database.execSQL(sqlBuilder.toString());
    }

    @Override
    public ContentValues createContentValues(SkillModel skillModel) {
        ContentValues values = new ContentValues();
        // SkillModel holds no user id, so this overload leaves user_id unset. The two-argument
        // version below adds it, and save always uses that version.
        values.put(COL_SKILL_ID, skillModel.getId());
        values.put(COL_NAME, skillModel.getName());
        return values;
    }

    public ContentValues createContentValues(SkillModel skillModel, int userId) {
        ContentValues values = createContentValues(skillModel);
        values.put(COL_USER_ID, userId);
        return values;
    }

    @Override
    public SkillModel createModel(SQLiteDatabase database, Cursor cursor) {
        // Only skill id and name are read back. The owning user id stays in the table and is used
        // only for filtering.
        int skillId = cursor.getInt(cursor.getColumnIndex(COL_SKILL_ID));
        String name = cursor.getString(cursor.getColumnIndex(COL_NAME));
        SkillModel skillModel = new SkillModel(skillId, name);
        return skillModel;
    }


    public void saveAll(Context context, int userId, List<SkillModel> skills) {
        SQLiteDatabase database = DatabaseHelper.getDatabase(context);
        saveAll(database, userId, skills);
    }

    public void saveAll(SQLiteDatabase database, int userId, List<SkillModel> skills) {
        // Deleting before inserting means a null or empty list clears the user's skills. It also
        // means saving the same list twice does not create duplicate rows.
        removeByUser(database, userId);
        if (skills != null) {
            for (SkillModel skill : skills) {
                save(database, userId, skill);
            }
        }
    }

    private long save(Context context, int userId, SkillModel skillModel) {
        SQLiteDatabase database = DatabaseHelper.getDatabase(context);
        return save(database, userId, skillModel);
    }

    private long save(SQLiteDatabase database, int userId, SkillModel skillModel) {
        ContentValues values = createContentValues(skillModel, userId);
        // SQLiteDatabase.insert returns the new row id, or -1 if the insert fails.
        return database.insert(TABLE_NAME, null, values);
    }

    public List<SkillModel> findByUser(Context context, int userId) {
        SQLiteDatabase database = DatabaseHelper.getDatabase(context);
        return findByUser(database, userId);
    }

    public List<SkillModel> findByUser(SQLiteDatabase database, int userId) {
        List<SkillModel> skills = new ArrayList<>();
        // A SQLiteException is logged instead of thrown, so on such a failure the caller gets an
        // empty list or whatever rows were read before the error.
        try {
            // userId is an int, so the condition reads like user_id=42.
            Cursor cursor = database.query(TABLE_NAME, null, COL_USER_ID + "=" + userId, null, null, null, null);
            while (cursor.moveToNext()) {
                skills.add(createModel(database, cursor));
            }
            cursor.close();
        } catch (SQLiteException e) {
            Logger.e(e, e.getMessage());
        }
        return skills;
    }


    public void removeByUser(SQLiteDatabase database, int userId)  {
        // A failed delete is logged and swallowed, so saveAll still goes on to insert the new
        // skills.
        try {
            database.delete(TABLE_NAME, COL_USER_ID + "=" + userId, null);
        } catch (SQLiteException e) {
            Logger.e(e, e.getMessage());
        }
    }
}
