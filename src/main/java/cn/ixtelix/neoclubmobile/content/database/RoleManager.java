/*
 * Stores each team's roles in the SQLite table named by TABLE_NAME, one row per role with its id,
 * its name, its color as an int and the owning team id. saveRoles replaces a team's whole role set
 * inside a transaction. getRoles reads the rows for one team back into RoleModel objects through
 * createModel. The Context overloads only look up the database through DatabaseHelper and
 * delegate.
 */
package cn.ixtelix.neoclubmobile.content.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.ixtelix.neoclubmobile.content.model.ColorModel;
import cn.ixtelix.neoclubmobile.content.model.RoleModel;

import java.util.ArrayList;
import java.util.List;

public class RoleManager extends TableManager<RoleModel> {

	static final String TABLE_NAME = "roles";

	private static final String COL_ID      = "role_id";
	private static final String COL_TEAM_ID = "team_id";
	private static final String COL_NAME    = "name";
	private static final String COL_COLOR   = "color";

	public static RoleManager createInstance() {
		return new RoleManager();
	}

	public RoleManager() {
		super(TABLE_NAME);
	}

	@Override
	public void createTable(SQLiteDatabase database) {
		String sql = "CREATE TABLE roles (_id int PRIMARY_KEY AUTO_INCREMENT,team_id int ,role_id int,name varchar,color int)";
		database.execSQL(sql);
	}

	@Override
	public ContentValues createContentValues(RoleModel role) {
		ContentValues cv = new ContentValues();
		cv.put(COL_ID, role.getId());
		cv.put(COL_NAME, role.getName());
		cv.put(COL_COLOR, role.getColor().rgb());
		return cv;
	}

	public ContentValues createContentValues(RoleModel role, int teamId) {
		ContentValues cv = createContentValues(role);
		cv.put(COL_TEAM_ID, teamId);
		return cv;
	}

	@Override
	public RoleModel createModel(SQLiteDatabase database, Cursor cursor) {
		int id = cursor.getInt(cursor.getColumnIndex(COL_ID));
		String name = cursor.getString(cursor.getColumnIndex(COL_NAME));
		ColorModel color = new ColorModel(cursor.getInt(cursor.getColumnIndex(COL_COLOR)));
		return new RoleModel(id, name, color);
	}

	public void saveRoles(Context context, List<RoleModel> roles, int teamId) {
		saveRoles(DatabaseHelper.getDatabase(context), roles, teamId);
	}

	public void saveRoles(SQLiteDatabase database, List<RoleModel> roles, int teamId) {
		// Delete-then-insert runs in one transaction. If any step throws, setTransactionSuccessful
		// is skipped and endTransaction rolls back, so the old roles stay. An empty list just
		// clears the team.
		try {
			database.beginTransaction();
			removeRoles(database, teamId);
			for(RoleModel role : roles) {
				saveRole(database, role, teamId);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	public void saveRole(SQLiteDatabase database, RoleModel role, int teamId) {
		database.replace(TABLE_NAME, null, createContentValues(role, teamId));
	}

	public List<RoleModel> getRoles(Context context, int teamId) {
		SQLiteDatabase database = DatabaseHelper.getDatabase(context);
		return getRoles(database, teamId);
	}

	public List<RoleModel> getRoles(SQLiteDatabase database, int teamId) {
		// teamId is an int, so the filter is plain text such as team_id=7; when no rows match, the
		// result is an empty list.
		String where = COL_TEAM_ID + "=" + teamId;
		Cursor cursor = database.query(false, TABLE_NAME, null, where, null, null, null, null, null);
		List<RoleModel> result = new ArrayList<>();
		while(cursor.moveToNext()) {
			result.add(createModel(database, cursor));
		}
		cursor.close();
		return result;
	}

	public void removeRoles(SQLiteDatabase database, int teamId) {
		String where = COL_TEAM_ID + "=" + teamId;
		database.delete(TABLE_NAME, where, null);
	}

}
