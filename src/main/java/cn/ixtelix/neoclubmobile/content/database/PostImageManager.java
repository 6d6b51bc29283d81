/*
 * Stores the image URLs of posts, one row per URL tagged with the post id, as the child table of
 * PostManager. The model type is a plain String URL, and a private overload adds the post id when
 * writing. The methods taking a SQLiteDatabase run inside whatever transaction the caller has
 * open, which PostManager uses to write a post and its images together.
 */
package cn.ixtelix.neoclubmobile.content.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class PostImageManager extends TableManager<String> {

    private static final String TABLE_NAME = "post_image";
    private static final String COL_POST_ID = "post_id";
    private static final String COL_IMAGE_URL = "image_url";

    public static PostImageManager createInstance() {
        return new PostImageManager();
    }

    private PostImageManager() {
        super(TABLE_NAME);
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        String sql = "CREATE TABLE " + TABLE_NAME + " (" +
                _ID + " int PRIMARY_KEY AUTO_INCREMENT," +
                COL_POST_ID + " int," +
                COL_IMAGE_URL + " varchar" +
                ")";
        db.execSQL(sql);
    }

    @Override
    public ContentValues createContentValues(String model) {
        ContentValues values = new ContentValues();
        values.put(COL_IMAGE_URL, model);
        return values;
    }

    @Override
    public String createModel(SQLiteDatabase db, Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex(COL_IMAGE_URL));
    }

    private ContentValues createContentValues(String url, int postId) {
        ContentValues values = createContentValues(url);
        values.put(COL_POST_ID, postId);
        return values;
    }

    public void insertAll(SQLiteDatabase db, List<String> urlList, int postId) {
        // Plain inserts with no duplicate check. Callers remove the post's old URLs first, as
        // replaceAll and PostManager.save do.
        for (String url : urlList) {
            db.insert(TABLE_NAME, null, createContentValues(url, postId));
        }
    }

    public List<String> getAll(Context context, int postId) {
        SQLiteDatabase db = DatabaseHelper.getDatabase(context);
        return getAll(db, postId);
    }

    public List<String> getAll(SQLiteDatabase db, int postId) {
        String where = COL_POST_ID + "=" + postId;
        // No ORDER BY, so URLs come back in the table's natural order.
        Cursor cursor = db.query(TABLE_NAME, null, where, null, null, null, null);
        List<String> urlList = new ArrayList<>();
        while (cursor.moveToNext()) {
            urlList.add(createModel(db, cursor));
        }
        cursor.close();
        return urlList;
    }


    public void replaceAll(Context context, List<String> urlList, int postId) {
        SQLiteDatabase db = DatabaseHelper.getDatabase(context);
        // Delete and insert share a transaction, so a failure midway keeps the old URL list
        // instead of leaving it empty or partial.
        db.beginTransaction();
        try {
            removeAll(db, postId);
            insertAll(db, urlList, postId);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void removeAll(SQLiteDatabase db, int postId) {
        String where = COL_POST_ID + "=" + postId;
        db.delete(TABLE_NAME, where, null);
    }
}
