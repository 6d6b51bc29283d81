/*
 * Stores skill categories in one SQLite table, tagging each row with a team id and a type string
 * so several per-team lists can share the table; team requirements is the only type defined here.
 * Saving a team's list deletes that team's rows of the type and inserts the new ones inside one
 * transaction. Loading reads the rows matching the same team and type and rebuilds CategoryModel
 * objects from the category id, name and colour columns.
 */
package cn.ixtelix.neoclubmobile.content.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.ixtelix.neoclubmobile.content.model.ColorModel;
import cn.ixtelix.neoclubmobile.content.model.skill.CategoryModel;

import java.util.ArrayList;
import java.util.List;

public class CategoryManager extends TableManager<CategoryModel> {

    private static final String TABLE_NAME = "categories";

    private static final String COL_TEAM_ID = "team_id";
    private static final String COL_CATEGORY_ID = "category_id";
    private static final String COL_NAME = "name";
    private static final String COL_COLOR = "color";
    private static final String COL_TYPE = "type";

    public static final String TYPE_TEAM_REQUIREMENT = "team_requirement";

    /**
     * The constructor is private, so instances come only from this factory, which fixes the table
     * name.
     */
    public static CategoryManager createInstance() {
        return new CategoryManager(TABLE_NAME);
    }

    private CategoryManager(String table) {
        super(table);
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        // String.format fills the team, category, name, colour and type column names in that order
        // after an _id column.
        String sql = "CREATE TABLE %s (_id int PRIMARY_KEY AUTO_INCREMENT," +
                "%s int,%s int,%s varchar,%s int,%s int)";
        db.execSQL(String.format(sql, TABLE_NAME,
                COL_TEAM_ID, COL_CATEGORY_ID, COL_NAME, COL_COLOR, COL_TYPE));
    }

    @Override
    public ContentValues createContentValues(CategoryModel model) {
        ContentValues values = new ContentValues();
        values.put(COL_CATEGORY_ID, model.getId());
        values.put(COL_NAME, model.getName());
        // Colour is stored as the int from ColorModel.rgb and rebuilt with the ColorModel int
        // constructor in createModel.
        values.put(COL_COLOR, model.getColor().rgb());
        return values;
    }

    public ContentValues createContentValues(CategoryModel category,int teamId,String type){
        ContentValues values = createContentValues(category);
        values.put(COL_TEAM_ID,teamId);
        values.put(COL_TYPE,type);
        return values;
    }

    @Override
    public CategoryModel createModel(SQLiteDatabase db, Cursor cursor) {
        CategoryModel model = null;
        int id = cursor.getInt(cursor.getColumnIndex(COL_CATEGORY_ID));
        String name = cursor.getString(cursor.getColumnIndex(COL_NAME));
        ColorModel color = new ColorModel(cursor.getInt(cursor.getColumnIndex(COL_COLOR)));
        model = new CategoryModel(id,name,color);
        return model;
    }

    public void saveTeamRequirements(SQLiteDatabase db,List<CategoryModel> categoryList, int teamId){
        saveAll(db,categoryList,teamId,TYPE_TEAM_REQUIREMENT);
    }

    /**
     * If any insert throws, setTransactionSuccessful is skipped and endTransaction rolls back
     * everything, including the delete, so the old rows remain.
     */
    private void saveAll(SQLiteDatabase db,List<CategoryModel> categoryList, int teamId,String type){
        db.beginTransaction();
        try{
            // Deleting first makes saving a full replace: saving [A, B] over [A, C] for team 5
            // leaves exactly A and B.
            removeAll(db,teamId,type);
            for(CategoryModel category : categoryList){
                db.insert(TABLE_NAME,null,createContentValues(category,teamId,type));
            }
            db.setTransactionSuccessful();
        }finally {
            db.endTransaction();
        }
    }

    public List<CategoryModel> getTeamRequirements(SQLiteDatabase db, int teamId){
        return getAll(db,teamId,TYPE_TEAM_REQUIREMENT);
    }

    private List<CategoryModel> getAll(SQLiteDatabase db, int teamId, String type){
        List<CategoryModel> result = new ArrayList<>();
        // Matches rows by team id and by the quoted type; for team 7 this reads team_id=7 AND
        // type="team_requirement".
        String where = COL_TEAM_ID+"="+teamId+" AND "+COL_TYPE+"=\""+type+"\"";
        Cursor cursor = db.query(TABLE_NAME,null,where,null,null,null,null);
        try{
            while(cursor.moveToNext()){
                result.add(createModel(db,cursor));
            }
        }finally {
            // Closed in finally so the cursor is released even if building a model throws.
            cursor.close();
        }
        return result;
    }

    private void removeAll(SQLiteDatabase db,int teamId,String type){
        String where = COL_TEAM_ID+"="+teamId+" AND "+COL_TYPE+"=\""+type+"\"";
        db.delete(TABLE_NAME,where,null);
    }
}
