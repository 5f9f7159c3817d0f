/*
 * Keeps favorite entries in the SQLite table FavoriteImage, each a type and a JSON string stored
 * in the form Share.encodeString gives. The helper and database handle are static, so all
 * DBAdapter objects share them: the constructor replaces the helper, and open() sets db from it.
 * getAllFavoriteImage and insertFavoriteImage open the database themselves. deleteFavoriteImage,
 * exitstFavoriteImage and checkFavoriteImage use db as last set, so open() must come first.
 */
package com.ixlefen.letter.maker.textto.art.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ixlefen.letter.maker.textto.art.images.Share;

public class DBAdapter {

    private static final String TABLE_FAVORITE_IMAGE = "FavoriteImage";
    private static final String I_ID = "id";
    private static final String I_TYPE = "type";
    private static final String I_JSON = "json";


    private static final String DATABASE_NAME = "whatsstatus.sql";
    private static final int DATABASE_VERSION = 1;

    /**
     * Each new DBAdapter overwrites this, so open() and close() act on the helper of the most
     * recently built adapter.
     */
    private static DatabaseHelper DBHelper;

    private static SQLiteDatabase db;

    private final Context context;


    public static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            Log.e("TAG", "constructor in db");
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.e("TAG", "oncreate in db");
            // The prepared database's table, for a database made here when its copy failed.
            db.execSQL("CREATE TABLE " + TABLE_FAVORITE_IMAGE + " (" + I_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + I_TYPE + " TEXT, " + I_JSON + " TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            onCreate(db);
        }
    }

    public DBAdapter open() throws SQLException {
        db = DBHelper.getWritableDatabase();
        return this;
    }

    public DBAdapter(Context ctx) {
        this.context = ctx;
        DBHelper = new DatabaseHelper(this.context);
    }

    public void close() {
        DBHelper.close();
    }


    /**
     * The database stays open; the caller owns the returned cursor and must close it.
     */
    public Cursor getAllFavoriteImage() {
        open();
        String query = "SELECT * FROM " + TABLE_FAVORITE_IMAGE;
        return db.rawQuery(query, null);
    }

    public void deleteFavoriteImage(String id) {
        String[] whereArgs = new String[1];
        whereArgs[0] = id;
        // Binds the text id as an argument against the id column; deletedRows is 0 when nothing
        // matches.
        int deletedRows = db.delete(TABLE_FAVORITE_IMAGE, I_ID + "=?", whereArgs);
        Log.e("TAG", "deleteFavorite :  " + (float) deletedRows);
    }

    /**
     * Returns the new row id as text, or "-1" when the encoded JSON is already stored, the insert
     * fails or any step throws.
     */
    public String insertFavoriteImage(String _type,String _json) {
        ContentValues values = new ContentValues();

        values.put("type", _type);
        long id = -1;
        try {
            values.put("json", Share.encodeString(_json));
            open();
            // The column holds encoded text, so the duplicate check compares the encoded form, not
            // the raw JSON.
            if (!exitstFavoriteImage(Share.encodeString(_json))){
                Log.e("TAG", "Insert  : " + _json.toString());
                id = db.insert(TABLE_FAVORITE_IMAGE, null, values);
                Log.e("TAG", "msg insert Message=================> " + id);
            }
            // Closing the helper also closes db, so methods that do not open the database need
            // open() again afterwards.
            close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return id + "";
    }

    public boolean exitstFavoriteImage(String encodedJson) {
        int id;
        String selectQuery = "SELECT  * FROM " + TABLE_FAVORITE_IMAGE + " where " + I_JSON + "=?";
        Cursor c = db.rawQuery(selectQuery, new String[]{encodedJson});

        if (c.getCount() > 0) {
            id = 1;
        } else {
            id = -1;
        }
        if (c != null)
            c.close();

        boolean result = false;
        if (id > -1) {
            result = true;
        }

        Log.e("TAG", "exitstFavoriteGif :-- " + result);

        return result;
    }


    /**
     * Returns the first column of the first matching row, which is id in the table onCreate
     * builds, or -1 when no row matches.
     */
    public int checkFavoriteImage(String encodedJson) {
        int id;
        String selectQuery = "SELECT  * FROM " + TABLE_FAVORITE_IMAGE + " where " + I_JSON + "=?";
        Cursor c = db.rawQuery(selectQuery, new String[]{encodedJson});

        if (c.getCount() > 0) {
            c.moveToFirst();
            Log.e("TAG", "ID : " + c.getString(0));
            id = c.getInt(0);
        } else {
            id = -1;
        }
        if (c != null)
            c.close();

        Log.e("TAG", "checkFavoriteGif :-- " + id);

        return id;
    }

}
