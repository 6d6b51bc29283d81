/*
 * Keeps lists of user ids grouped by a type string in the user_relations table, one row per id and
 * type. Integer is the model type, so createModel returns just the user id. reset replaces a
 * type's whole list inside one transaction, and save adds a single id. removeByType deletes one id
 * from a type, and getAllByType reads a type's ids back in whatever order the query returns them.
 */
package cn.ixtelix.neoclubmobile.content.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class UserRelationManager extends TableManager<Integer> {

    public static final String TABLE_NAME = "user_relations";

    public static final String COL_USER_ID = "user_id";
    public static final String COL_TYPE = "type";

    public static UserRelationManager createInstance() {
        return new UserRelationManager();
    }

    private UserRelationManager() {
        super(TABLE_NAME);
    }

    @Override
    public void createTable(SQLiteDatabase database) {
        StringBuilder sqlBuilder = new StringBuilder();
        // The schema has only user_id and type besides _id. Both are filled by the two-argument
        // createContentValues.
        sqlBuilder.append("CREATE TABLE ").append(TABLE_NAME).append(" (");
        //id
        sqlBuilder.append("_id")
                .append(" int")
                .append(" PRIMARY_KEY")
                .append(" AUTO_INCREMENT")
                .append(",");
        // user id
        sqlBuilder.append(COL_USER_ID)
                .append(" int")
                .append(",");
        //type
        sqlBuilder.append(COL_TYPE)
                .append(" varchar");
        sqlBuilder.append(")");
        database.execSQL(sqlBuilder.toString());
    }

    @Override
    public ContentValues createContentValues(Integer userId) {
        ContentValues values = new ContentValues();
        values.put(COL_USER_ID, userId);
        return values;
    }

    public ContentValues createContentValues(Integer userId, String type) {
        ContentValues values = createContentValues(userId);
        values.put(COL_TYPE, type);
        return values;
    }

    @Override
    public Integer createModel(SQLiteDatabase database, Cursor cursor) {
        return cursor.getInt(cursor.getColumnIndex(COL_USER_ID));
    }

    public long save(Context context, int userId, String type) {
        SQLiteDatabase database = DatabaseHelper.getDatabase(context);
        return save(database, userId, type);
    }

    public long save(SQLiteDatabase database, int userId, String type) {
        // Returns the row id from replace, or -1 if the write fails.
        return database.replace(TABLE_NAME, null, createContentValues(userId, type));
    }

    /**
     * Clearing and reinserting share one transaction, so an exception part-way leaves the type's
     * old list in place. An empty userIds list leaves the type with no rows at all.
     */
    public void reset(Context context, List<Integer> userIds, String type) {
        SQLiteDatabase database = DatabaseHelper.getDatabase(context);
        database.beginTransaction();
        try {
            clearByType(database, type);
            for (Integer userId : userIds) {
                save(database, userId, type);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    private void clearByType(Context context, String type) {
        SQLiteDatabase database = DatabaseHelper.getDatabase(context);
        clearByType(database, type);
    }

    private void clearByType(SQLiteDatabase database, String type) {
        StringBuilder whereBuilder = new StringBuilder();
        whereBuilder.append(COL_TYPE)
                .append("=?");
        String where = whereBuilder.toString();
        // The type is bound as an argument, so any string, including one with quotes, is matched
        // literally. Only rows of this type are removed.
        database.delete(TABLE_NAME, where, new String[]{type});
    }


    public List<Integer> getAllByType(Context context, String type) {
        SQLiteDatabase database = DatabaseHelper.getDatabase(context);
        StringBuilder whereBuilder = new StringBuilder();
        whereBuilder.append(COL_TYPE)
                .append("=?");
        String where = whereBuilder.toString();

        Cursor cursor = database.query(TABLE_NAME, null, where, new String[]{type}, null, null, null);
        List<Integer> userIds = new ArrayList<>();
        // Each row becomes its user_id. A type that has no rows gives an empty list, not null.
        while (cursor.moveToNext()) {
            userIds.add(createModel(database, cursor));
        }
        cursor.close();
        return userIds;
    }

    public void removeByType(Context context, int userId, String type) {
        SQLiteDatabase database = DatabaseHelper.getDatabase(context);
        StringBuilder whereBuilder = new StringBuilder();
        // Deletes only rows that match both the user id and the type, so the same user listed
        // under other types is kept.
        whereBuilder.append(COL_USER_ID)
                .append("=").append(userId)
                .append(" AND ").append(COL_TYPE)
                .append("=?");
        String where = whereBuilder.toString();
        database.delete(TABLE_NAME, where, new String[]{type});
    }

}
