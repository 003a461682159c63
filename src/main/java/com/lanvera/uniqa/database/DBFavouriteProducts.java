/*
 * Defines the SQLite table of favourite products, one row per user and product pair. favId is an
 * auto-incremented integer key that SQLite assigns on insert. The schema puts no unique constraint
 * on productId and userId, so the same pair can be stored more than once.
 */
package com.lanvera.uniqa.database;

public class DBFavouriteProducts {

    // Database table
    public static final String TABLE_NAME = "FavProducts";

    // Table Columns names
    public static final String COLUMN_FAV_ID = "favId";
    /**
     * Stored as text, and matched as a string together with userId when deleting a favourite.
     */
    public static final String COLUMN_PRODUCT_ID = "productId";
    public static final String COLUMN_USER_ID = "userId";

    public static final String[] ALL_COLUMN = {
            COLUMN_FAV_ID,
            COLUMN_PRODUCT_ID,
            COLUMN_USER_ID
    };

    // Database creation sql statement
    public static final String SQL_CREATE = "CREATE TABLE "+TABLE_NAME+"("
            + COLUMN_FAV_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + COLUMN_PRODUCT_ID + " TEXT, "
            + COLUMN_USER_ID + " TEXT"
            + ");";

    // Database delete statement
    public static final String SQL_DELETE = "DROP TABLE "+TABLE_NAME;

}
