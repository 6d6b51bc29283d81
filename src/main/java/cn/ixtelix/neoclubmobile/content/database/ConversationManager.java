/*
 * Maps ConversationModel objects to rows of the conversations table and back. createTable,
 * createContentValues and createModel define the column layout, which add, getConversations and
 * remove use through the shared database from DatabaseHelper. Each createInstance call returns a
 * new manager that holds no state of its own.
 */
package cn.ixtelix.neoclubmobile.content.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.ixtelix.neoclubmobile.content.model.chat.ConversationModel;

import java.util.ArrayList;
import java.util.List;

public class ConversationManager extends TableManager<ConversationModel> {

    private static final String TABLE_NAME = "conversations";
    private static final String COL_CONVERSATION_ID = "conversation_id";
    private static final String COL_TYPE = "type";
    private static final String COL_FROM = "conv_from";
    private static final String COL_TITLE = "title";
    private static final String COL_PHOTO_URL = "photo_url";
    private static final String COL_MESSAGE = "message";
    private static final String COL_TIMESTAMP = "timestamp";

    public static ConversationManager createInstance() {
        return new ConversationManager();
    }

    private ConversationManager() {
        super(TABLE_NAME);
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        // conversation_id is UNIQUE, which is what lets add replace an existing conversation
        // instead of adding a second row.
        String sql = "CREATE TABLE " + TABLE_NAME + " (" +
                _ID + " int PRIMARY_KEY AUTO_INCREMENT," +
                COL_CONVERSATION_ID + " varchar UNIQUE," +
                COL_TYPE + " int," +
                COL_FROM + " int," +
                COL_TITLE + " varchar," +
                COL_PHOTO_URL + " varchar," +
                COL_MESSAGE + " varchar," +
                COL_TIMESTAMP + " int" +
                ")";
        db.execSQL(sql);
    }

    @Override
    public ContentValues createContentValues(ConversationModel model) {
        ContentValues values = new ContentValues();
        values.put(COL_CONVERSATION_ID, model.getConversationId());
        values.put(COL_TYPE, model.getType());
        values.put(COL_FROM, model.getFrom());
        values.put(COL_TITLE, model.getTitle());
        values.put(COL_PHOTO_URL, model.getPhotoUrl());
        values.put(COL_MESSAGE, model.getMessage());
        values.put(COL_TIMESTAMP, model.getTimestamp());
        return values;
    }

    @Override
    public ConversationModel createModel(SQLiteDatabase db, Cursor cursor) {
        String conversationId = cursor.getString(cursor.getColumnIndex(COL_CONVERSATION_ID));
        int type = cursor.getInt(cursor.getColumnIndex(COL_TYPE));
        int from = cursor.getInt(cursor.getColumnIndex(COL_FROM));
        String title = cursor.getString(cursor.getColumnIndex(COL_TITLE));
        String photoUrl = cursor.getString(cursor.getColumnIndex(COL_PHOTO_URL));
        String message = cursor.getString(cursor.getColumnIndex(COL_MESSAGE));
        // The column is declared int but read as long; SQLite stores integers in up to eight
        // bytes, so values beyond the Java int range survive.
        long timestamp = cursor.getLong(cursor.getColumnIndex(COL_TIMESTAMP));
        return new ConversationModel(conversationId, type, from, title, photoUrl, message, timestamp);
    }

    /**
     * Uses SQLite REPLACE: a row with the same conversation id is deleted and the new one
     * inserted, so saving an updated conversation leaves one row. Returns the new row id, or -1 on
     * error.
     */
    public long add(Context context, ConversationModel model) {
        SQLiteDatabase db = DatabaseHelper.getDatabase(context);
        return db.replace(TABLE_NAME, null, createContentValues(model));
    }

    public List<ConversationModel> getConversations(Context context) {
        List<ConversationModel> conversations = new ArrayList<>();
        SQLiteDatabase db = DatabaseHelper.getDatabase(context);
        // Newest conversation first, by timestamp.
        String orderBy = COL_TIMESTAMP + " DESC";
        Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, orderBy);
        while (cursor.moveToNext()) {
            conversations.add(createModel(db, cursor));
        }
        cursor.close();
        return conversations;
    }

    public int remove(Context context, String conversationId) {
        SQLiteDatabase db = DatabaseHelper.getDatabase(context);
        String where = COL_CONVERSATION_ID + "=?";
        // Returns the number of rows deleted, which is 0 when the id is unknown.
        return db.delete(TABLE_NAME, where, new String[]{String.valueOf(conversationId)});
    }
}
