/*
 * Persists PostModel objects in the posts table; save tags each row with a type string, so the
 * same post can be stored once per list it appears in. Writing a post also writes its image URLs
 * through PostImageManager. Reading a post rebuilds the author through UserManager and the URLs
 * from the image table. The Context overloads fetch the shared database and pass it to the
 * SQLiteDatabase overloads, which lets saveAll run many saves in one transaction.
 */
package cn.ixtelix.neoclubmobile.content.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.ixtelix.neoclubmobile.content.model.PostModel;
import cn.ixtelix.neoclubmobile.content.model.UserModel;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class PostManager extends TableManager<PostModel> {

    private static final String TABLE_NAME = "posts";
    private static final String COL_POST_ID = "post_id";
    private static final String COL_USER_ID = "user_id";
    private static final String COL_POST_DATE = "post_date";
    private static final String COL_TEXT = "text";
    private static final String COL_REPOST_COUNT = "repost_count";
    private static final String COL_COMMENT_COUNT = "comment_count";
    private static final String COL_LIKE_COUNT = "like_count";
    private static final String COL_HAS_LIKED = "has_liked";
    private static final String COL_TYPE = "type";

    public static PostManager createInstance() {
        return new PostManager();
    }

    private PostManager() {
        super(TABLE_NAME);
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        String sql = "CREATE TABLE " + TABLE_NAME + " (" +
                _ID + " int PRIMARY_KEY AUTO_INCREMENT," +
                COL_POST_ID + " int," +
                COL_USER_ID + " int," +
                COL_POST_DATE + " long," +
                COL_TEXT + " text, " +
                COL_REPOST_COUNT + " int," +
                COL_COMMENT_COUNT + " int," +
                COL_LIKE_COUNT + " int," +
                COL_HAS_LIKED + " boolean," +
                COL_TYPE + " varchar" +
                ")";
        db.execSQL(sql);
    }

    @Override
    public ContentValues createContentValues(PostModel post) {
        ContentValues values = new ContentValues();
        // A post without a user is still written, with no user id, and the error is logged.
        if (post.getUser() != null) {
            values.put(COL_USER_ID, post.getUser().getId());
        } else {
            Logger.e("user is null");
        }
        values.put(COL_POST_ID, post.getId());
        values.put(COL_POST_DATE, post.getPostDate());
        values.put(COL_TEXT, post.getText());
        values.put(COL_REPOST_COUNT, post.getRepostCount());
        values.put(COL_COMMENT_COUNT, post.getCommentCount());
        values.put(COL_LIKE_COUNT, post.getLikeCount());
        // SQLite stores the boolean as the integer 1 or 0, which createModel turns back with != 0.
        values.put(COL_HAS_LIKED, post.isHasLiked());
        return values;
    }

    /**
     * This is the overload save uses; the single-argument form on its own leaves the type column
     * unset.
     */
    public ContentValues createContentValues(PostModel post, String type) {
        ContentValues values = createContentValues(post);
        values.put(COL_TYPE, type);
        return values;
    }

    @Override
    public PostModel createModel(SQLiteDatabase db, Cursor cursor) {
        int id = cursor.getInt(cursor.getColumnIndex(COL_POST_ID));
        int userId = cursor.getInt(cursor.getColumnIndex(COL_USER_ID));
        UserModel user = UserManager.createInstance().findById(db, userId);
        long postDate = cursor.getLong(cursor.getColumnIndex(COL_POST_DATE));
        String text = cursor.getString(cursor.getColumnIndex(COL_TEXT));
        int repostCount = cursor.getInt(cursor.getColumnIndex(COL_REPOST_COUNT));
        int commentCount = cursor.getInt(cursor.getColumnIndex(COL_COMMENT_COUNT));
        int likeCount = cursor.getInt(cursor.getColumnIndex(COL_LIKE_COUNT));
        boolean hasLiked = cursor.getInt(cursor.getColumnIndex(COL_HAS_LIKED)) != 0;
        // Each row also runs an image query on the same database, so reading n posts issues n
        // extra queries besides the user lookups.
        List<String> urlList = PostImageManager.createInstance().getAll(db, id);
        return new PostModel(id, user, postDate, text, repostCount, commentCount, likeCount, hasLiked, urlList);
    }

    public long save(Context context, PostModel post, String type) {
        SQLiteDatabase db = DatabaseHelper.getDatabase(context);
        return save(db, post, type);
    }

    public long save(SQLiteDatabase db, PostModel post, String type) {
        // Clears this post's row for the given type and all its image rows before writing. For
        // example, saving post 7 under "home" twice leaves one "home" row and one set of URLs.
        // Saving it afterwards under "user" keeps the "home" row, adds a "user" row and rewrites
        // the single set of URLs.
        removeById(db, post.getId(), type);
        PostImageManager.createInstance().insertAll(db, post.getPhotoUrl(), post.getId());
        // Returns the new row id, or -1 on error.
        return db.replace(TABLE_NAME, null, createContentValues(post, type));
    }

    public void saveAll(Context context, List<PostModel> posts, String type) {
        SQLiteDatabase db = DatabaseHelper.getDatabase(context);
        // One transaction covers all saves, so a failure rolls back every post and image written
        // so far, and the batch commits once instead of once per post.
        db.beginTransaction();
        try {
            for (PostModel post : posts) {
                save(db, post, type);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public boolean isSaved(Context context, int postId) {
        SQLiteDatabase db = DatabaseHelper.getDatabase(context);
        // Matches the post id under any type.
        Cursor cursor = db.query(TABLE_NAME, null, COL_POST_ID + "=" + postId, null, null, null, null);
        boolean result = cursor.moveToFirst();
        cursor.close();
        return result;
    }

    public List<PostModel> getAllByType(Context context, String type) {
        List<PostModel> result = new ArrayList<>();
        SQLiteDatabase db = DatabaseHelper.getDatabase(context);
        String where = COL_TYPE + "=?";
        String orderBy = COL_POST_DATE + " DESC";
        // Rows of one type, newest post date first.
        Cursor cursor = db.query(TABLE_NAME, null, where, new String[]{type}, null, null, orderBy, null);
        while (cursor.moveToNext()) {
            result.add(createModel(db, cursor));
        }
        cursor.close();
        return result;
    }

    public PostModel findById(Context context, int postId) {
        SQLiteDatabase db = DatabaseHelper.getDatabase(context);
        // Ignores type and builds the model from the first matching row, or returns null when none
        // exists.
        Cursor cursor = db.query(TABLE_NAME, null, COL_POST_ID + "=" + postId, null, null, null, null);
        PostModel result = null;
        if (cursor.moveToNext()) {
            result = createModel(db, cursor);
        }
        cursor.close();
        return result;
    }

    public int removeById(Context context, int postId, String type) {
        SQLiteDatabase db = DatabaseHelper.getDatabase(context);
        return removeById(db, postId, type);
    }

    public int removeById(SQLiteDatabase db, int postId, String type) {
        // Images are keyed by post id alone, so this removes them for every type, while only the
        // given type's post row is deleted.
        PostImageManager.createInstance().removeAll(db, postId);
        String where = COL_POST_ID + "=" + postId + " AND " + COL_TYPE + "=?";
        return db.delete(TABLE_NAME, where, new String[]{type});
    }

    public int removeByType(Context context, String type) {
        SQLiteDatabase db = DatabaseHelper.getDatabase(context);
        // Deletes post rows only; the image table is not touched.
        String where = COL_TYPE + "=?";
        return db.delete(TABLE_NAME, where, new String[]{type});
    }
}
