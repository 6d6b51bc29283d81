/*
 * Caches teams in the teams table, with each row tagged by a type string that callers use as a
 * named slot. saveTeam writes a team under a type, getTeam reads the first team stored under that
 * type, and deleteTeam clears that type. getTeamById looks a row up by team id instead. Rows are
 * written with replace and team_id is UNIQUE, so storing a team whose id already exists overwrites
 * that row, including its type. Reading a team also loads its creator from the users table through
 * UserManager, which in turn queries that user's skills.
 */
package cn.ixtelix.neoclubmobile.content.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.ixtelix.neoclubmobile.content.model.UserModel;
import cn.ixtelix.neoclubmobile.content.model.team.TeamModel;

public class TeamManager extends TableManager<TeamModel> {

    public static final String TABLE_NAME = "teams";

    private static final String COL_TEAM_ID = "team_id";
    private static final String COL_CREATOR_ID = "creator_id";
    private static final String COL_CREATE_DATE = "create_date";
    private static final String COL_NAME = "name";
    private static final String COL_PHOTO_URL = "photo_url";
    static final String COL_LEVEL = "level";
    private static final String COL_CONVERSATION_ID = "conversation_id";
    private static final String COL_CITY = "city";
    private static final String COL_SIZE = "size";
    private static final String COL_INTRO = "intro";
    private static final String COL_PHASE = "phase";
    private static final String COL_FIELD = "field";
    static final String COL_TYPE = "type";

    public static TeamManager createInstance() {
        return new TeamManager();
    }

    private TeamManager() {
        super(TABLE_NAME);
    }

    @Override
    public void createTable(SQLiteDatabase database) {
        StringBuilder sqlBuilder = new StringBuilder();
        // Builds the schema. Column names must match the ones used by createContentValues and
        // createModel. The type column has no field in TeamModel and is filled only by the
        // two-argument createContentValues.
        sqlBuilder.append("CREATE TABLE").append(" ")
                .append(TABLE_NAME)
                .append("(");
        //id
        sqlBuilder.append("_id")
                .append(" int")
                .append(" PRIMARY_KEY")
                .append(" AUTO_INCREMENT")
                .append(",");
        //team id
        sqlBuilder.append(COL_TEAM_ID)
                .append(" int UNIQUE")
                .append(",");
        //creator
        sqlBuilder.append(COL_CREATOR_ID)
                .append(" int")
                .append(", ");
        // create date
        sqlBuilder.append(COL_CREATE_DATE)
                .append(" int")
                .append(",");
        //name
        sqlBuilder.append(COL_NAME)
                .append(" varchar")
                .append(",");
        //photo url
        sqlBuilder.append(COL_PHOTO_URL)
                .append(" varchar")
                .append(",");
        //level
        sqlBuilder.append(COL_LEVEL)
                .append(" int")
                .append(",");

        sqlBuilder.append(COL_CONVERSATION_ID)
                .append(" varchar")
                .append(",");
        //city
        sqlBuilder.append(COL_CITY)
                .append(" varchar")
                .append(",");
        // size
        sqlBuilder.append(COL_SIZE)
                .append(" int")
                .append(",");
        //intro
        sqlBuilder.append(COL_INTRO)
                .append(" varchar")
                .append(",");
        //phase
        sqlBuilder.append(COL_PHASE)
                .append(" varchar")
                .append(",");
        //field
        sqlBuilder.append(COL_FIELD)
                .append(" varchar")
                .append(",");

        // Holds the caller's slot name, which getTeam and deleteTeam compare with a bound = ?
        // argument.
        sqlBuilder.append(COL_TYPE)
                .append(" varchar");

        sqlBuilder.append(")");
        database.execSQL(sqlBuilder.toString());
    }

    @Override
    public ContentValues createContentValues(TeamModel teamModel) {
        ContentValues values = new ContentValues();
        values.put(COL_TEAM_ID, teamModel.getId());
        // When the creator is null, creator_id is left out of the values, so the row written by
        // replace has no creator id.
        if (teamModel.getCreator() != null) {
            values.put(COL_CREATOR_ID, teamModel.getCreator().getId());
        }
        values.put(COL_CREATE_DATE, teamModel.getCreateDate());
        values.put(COL_NAME, teamModel.getName());
        values.put(COL_PHOTO_URL, teamModel.getPhotoUrl());
        values.put(COL_LEVEL, teamModel.getLevel());
        values.put(COL_CONVERSATION_ID, teamModel.getConversationId());
        values.put(COL_CITY, teamModel.getCity());
        values.put(COL_SIZE, teamModel.getSize());
        values.put(COL_INTRO, teamModel.getIntro());
        values.put(COL_PHASE, teamModel.getPhase());
        values.put(COL_FIELD, teamModel.getField());
        return values;
    }

    /**
     * Adds the type tag that getTeam and deleteTeam filter on. saveTeam always goes through this
     * overload.
     */
    public ContentValues createContentValues(TeamModel teamModel, String type) {
        ContentValues values = createContentValues(teamModel);
        values.put(COL_TYPE, type);
        return values;
    }

    @Override
    public TeamModel createModel(SQLiteDatabase database, Cursor cursor) {
        int teamId = cursor.getInt(cursor.getColumnIndex(COL_TEAM_ID));
        // The creator is looked up by the stored creator id on the same database. When no users
        // row matches, creator is null.
        UserModel creator = UserManager.createInstance().findById(database, cursor.getInt(cursor.getColumnIndex(COL_CREATOR_ID)));
        long createDate = cursor.getLong(cursor.getColumnIndex(COL_CREATE_DATE));
        String name = cursor.getString(cursor.getColumnIndex(COL_NAME));
        String photoUrl = cursor.getString(cursor.getColumnIndex(COL_PHOTO_URL));
        String city = cursor.getString(cursor.getColumnIndex(COL_CITY));
        int size = cursor.getInt(cursor.getColumnIndex(COL_SIZE));
        String intro = cursor.getString(cursor.getColumnIndex(COL_INTRO));
        String phase = cursor.getString(cursor.getColumnIndex(COL_PHASE));
        String field = cursor.getString(cursor.getColumnIndex(COL_FIELD));
        int level = cursor.getInt(cursor.getColumnIndex(COL_LEVEL));
        String conversationId = cursor.getString(cursor.getColumnIndex(COL_CONVERSATION_ID));
        // The type column is not read back, and level and conversation id are passed after field
        // to match this constructor's parameter order.
        TeamModel teamModel = new TeamModel(teamId, creator, createDate, name, photoUrl, city, size, intro, phase, field, level, conversationId);
        return teamModel;
    }

    /**
     * Because team_id is UNIQUE, saving team 5 under type A and then under type B leaves one row
     * for team 5 tagged B. getTeam for A then returns null unless another row also carries type A.
     */
    public void saveTeam(Context context, TeamModel team, String type) {
        SQLiteDatabase database = DatabaseHelper.getDatabase(context);
        database.replace(TABLE_NAME, null, createContentValues(team, type));
    }

    public TeamModel getTeam(Context context, String type) {
        SQLiteDatabase database = DatabaseHelper.getDatabase(context);

        StringBuilder whereBuilder = new StringBuilder();
        whereBuilder.append(COL_TYPE)
                .append("=?");
        String where = whereBuilder.toString();

        // The type is passed as a bound selection argument, so it is matched literally and not
        // spliced into the SQL text.
        Cursor cursor = database.query(TABLE_NAME, null, where, new String[]{type}, null, null, null);
        TeamModel team = null;
        // Only the first row of the type is returned. The query has no ORDER BY, so if several
        // rows share a type, which one comes first is not fixed.
        if (cursor.moveToFirst()) {
            team = createModel(database, cursor);
        }
        cursor.close();
        return team;
    }

    public int deleteTeam(Context context, String type) {
        SQLiteDatabase database = DatabaseHelper.getDatabase(context);

        StringBuilder whereBuilder = new StringBuilder();
        whereBuilder.append(COL_TYPE)
                .append("=?");
        String where = whereBuilder.toString();
        // Returns how many rows were deleted, which is 0 when nothing was stored under the type.
        return database.delete(TABLE_NAME, where, new String[]{type});
    }

    public TeamModel getTeamById(Context context, int teamId) {
        SQLiteDatabase db = DatabaseHelper.getDatabase(context);
        StringBuilder sb = new StringBuilder();
        // teamId is an int, so the clause comes out as, for example, team_id=5. The method returns
        // null when no row has that id.
        sb.append(COL_TEAM_ID).append("=")
                .append(teamId);
        String s = sb.toString();
        Cursor c = db.query(TABLE_NAME, null, s, null, null, null, null);
        TeamModel team = null;
        if (c.moveToFirst()) {
            team = createModel(db, c);
        }
        c.close();
        return team;
    }
}
