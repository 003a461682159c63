/*
 * Holds the table name, column names and SQL text for the SQLite table that stores cart rows. The
 * create statement makes cartId the primary key and productId a plain text column, so one product
 * can appear in several rows under different cart ids. ALL_COLUMN lists all thirteen columns in
 * the same order as the create statement, and full-row reads use it as their projection.
 */
package com.lanvera.uniqa.database;

public class DBCartProducts {

    // Database table
    public static final String TABLE_NAME = "cartProducts";

    // Table Columns names
    public static final String COLUMN_ID = "productId";
    /**
     * The primary key of the table, so inserting a second row with an existing cart id fails.
     */
    public static final String COLUMN_CART_ID = "cartId";
    public static final String COLUMN_TITLE = "title";
    /**
     * Stored as REAL; readers get it as text and parse it back to a double.
     */
    public static final String COLUMN_PRICE = "price";
    public static final String COLUMN_IMAGE = "image";
    public static final String COLUMN_QUANTITY = "quantity";
    public static final String COLUMN_USER_ID = "userId";
    /**
     * SQLite matches column names without regard to case, so the mixed-case spelling only has to
     * be used consistently.
     */
    public static final String COLUMN_COLOR_ID = "colorID";
    public static final String COLUMN_SIZE_ID = "sizeId";
    public static final String COLUMN_SIZE_NAME = "sizeName";
    public static final String COLUMN_COLOR_NAME = "colorName";
    public static final String COLUMN_INVENTORY_ID = "inventoryID";
    /**
     * Kept per row next to inventoryID and written together with it.
     */
    public static final String COLUMN_AVAILABLE_QTY = "availableQty";

    /**
     * Order follows SQL_CREATE rather than the constant declarations, with user id before
     * quantity; readers look columns up by name, so the order does not change results.
     */
    public static final String[] ALL_COLUMN = {
            COLUMN_ID,
            COLUMN_CART_ID,
            COLUMN_TITLE,
            COLUMN_PRICE,
            COLUMN_IMAGE,
            COLUMN_USER_ID,
            COLUMN_QUANTITY,
            COLUMN_COLOR_ID,
            COLUMN_SIZE_ID,
            COLUMN_INVENTORY_ID,
            COLUMN_AVAILABLE_QTY,
            COLUMN_COLOR_NAME,
            COLUMN_SIZE_NAME
    };

    // Database creation sql statement
    public static final String SQL_CREATE = "CREATE TABLE "+TABLE_NAME+"("
            + COLUMN_ID + " TEXT, "
            + COLUMN_CART_ID + " TEXT PRIMARY KEY, "
            + COLUMN_TITLE + " TEXT,"
            + COLUMN_PRICE + " REAL,"
            + COLUMN_IMAGE + " TEXT,"
            + COLUMN_USER_ID + " TEXT,"
            + COLUMN_QUANTITY + " INTEGER,"
            + COLUMN_COLOR_ID + " INTEGER,"
            + COLUMN_SIZE_ID + " INTEGER,"
            + COLUMN_INVENTORY_ID + " INTEGER,"
            + COLUMN_AVAILABLE_QTY + " INTEGER,"
            + COLUMN_COLOR_NAME + " TEXT,"
            + COLUMN_SIZE_NAME + " TEXT"
            + ");";

    // Database delete statement
    public static final String SQL_DELETE = "DROP TABLE "+TABLE_NAME;


}
