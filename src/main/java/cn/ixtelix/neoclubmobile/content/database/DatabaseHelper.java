/*
 * Opens the app's single SQLite database and builds or migrates its schema, handing each table's
 * layout to its manager. onCreate builds the current schema in one pass. onUpgrade steps an older
 * file forward version by version. clear empties the managers' tables in one transaction.
 */
package cn.ixtelix.neoclubmobile.content.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * One SQLiteOpenHelper for ixtelix.db, created once and reused by every table manager.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static SQLiteOpenHelper instance;

    private static final String DB_NAME = "ixtelix.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing installs, so a matching
     * oldVersion block must be added along with any createTable change.
     */
    private static final int DB_VERSION = 6;

    public static SQLiteDatabase getDatabase(Context context) {
        // Asks the helper for a writable database on every call; the helper opens it once and
        // returns the same open connection afterwards.
        return getInstance(context).getWritableDatabase();
    }

    public static void clear(Context context) {
        SQLiteDatabase db = DatabaseHelper.getDatabase(context);
        // If any manager's clear throws, setTransactionSuccessful is never reached, so
        // endTransaction rolls back every deletion.
        db.beginTransaction();
        try {
            UserManager.createInstance().clear(db);
            SkillManager.createInstance().clear(db);
            ProfileManager.createInstance().clear(db);
            UserRelationManager.createInstance().clear(db);
            TeamManager.createInstance().clear(db);
            PostManager.createInstance().clear(db);
            ConversationManager.createInstance().clear(db);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static SQLiteOpenHelper getInstance(Context context) {
        // The first caller's context builds the helper; contexts passed later are ignored.
        if (instance == null) {
            instance = new DatabaseHelper(context);
        }
        return instance;
    }

    private DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            createTable(db);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.beginTransaction();
        String sql;
        try {
            if (oldVersion < 2) {
                PostImageManager.createInstance().createTable(db);
            }
            if (oldVersion < 3) {
                sql = "alter table users add level int";
                db.execSQL(sql);
                sql = "alter table teams add level int";
                db.execSQL(sql);
            }
            if (oldVersion < 4) {
                sql = "alter table users add role_name varchar";
                db.execSQL(sql);
                sql = "alter table users add role_color int";
                db.execSQL(sql);

                sql = "alter table profiles add post_count int";
                db.execSQL(sql);
                sql = "alter table profiles add intro int";
                db.execSQL(sql);
                sql = "alter table profiles add team_id int";
                db.execSQL(sql);
                sql = "alter table profiles add team_name int";
                db.execSQL(sql);
            }
            if (oldVersion < 5) {
                sql = "DROP TABLE categories";
                db.execSQL(sql);
                sql = "ALTER TABLE teams ADD type varchar";
                db.execSQL(sql);
            }
            if (oldVersion < 6) {
                sql = "DROP TABLE roles";
                db.execSQL(sql);
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Builds the latest layout directly, which has to match what onUpgrade produces from any older
     * version.
     */
    public void createTable(SQLiteDatabase db) {
        UserManager.createInstance().createTable(db);
        SkillManager.createInstance().createTable(db);
        ProfileManager.createInstance().createTable(db);
        UserRelationManager.createInstance().createTable(db);
        TeamManager.createInstance().createTable(db);
        PostManager.createInstance().createTable(db);
        PostImageManager.createInstance().createTable(db);
        ConversationManager.createInstance().createTable(db);
    }
}
