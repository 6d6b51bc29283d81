package cn.ixtelix.neoclubmobile.content.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Base of the per-table managers. It keeps the table name, and each subclass maps its model to and
 * from a row.
 */
public abstract class TableManager<T> {

    public static final String _ID = "_id";

    private String tableName;

    protected TableManager(String tableName) {
        this.tableName = tableName;
    }

    public abstract void createTable(SQLiteDatabase database);

    public abstract ContentValues createContentValues(T model);

    public abstract T createModel(SQLiteDatabase database, Cursor cursor);

    /**
     * Deletes every row of the table; the table itself stays.
     */
    public void clear(SQLiteDatabase database) {
        database.delete(tableName, null, null);
    }
}
