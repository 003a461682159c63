/*
 * Opens the local SQLite file and builds the cart and favourites tables from their SQL_CREATE
 * statements when the file is first created. On a version change it drops both tables and
 * recreates them, which discards every stored cart row and favourite.
 */
package com.lanvera.uniqa.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    public final static String DB_FILE_NAME = "uniqua.db";
    /**
     * Raising this number makes onUpgrade run on existing installs, emptying both tables.
     */
    public final static int DB_VERSION = 1;


    public DBHelper(Context context) {
        super(context, DB_FILE_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DBCartProducts.SQL_CREATE);
        db.execSQL(DBFavouriteProducts.SQL_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(DBCartProducts.SQL_DELETE);
        db.execSQL(DBFavouriteProducts.SQL_DELETE);

        // Reuses onCreate so that the rebuilt schema matches a fresh install.
        onCreate(db);
    }
}
