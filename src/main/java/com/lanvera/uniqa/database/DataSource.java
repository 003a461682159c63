/*
 * Wraps the database opened by DBHelper and offers insert, update, delete and lookup calls for the
 * cart and favourites tables. The context constructor opens a writable database right away, so
 * every method can use mDatabase without a separate open call; after close, open must run before
 * further use. Cart rows are matched by cart id in every method except updatePrice, which matches
 * by product id. Reads return stored values as text and parse them back into numbers where the
 * caller needs them.
 */
package com.lanvera.uniqa.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanvera.uniqa.model.CartModel;
import com.lanvera.uniqa.model.FavModel;

import java.util.ArrayList;
import java.util.List;

public class DataSource {
    private Context mContext;
    private SQLiteOpenHelper mHelper;
    private SQLiteDatabase mDatabase;

    public DataSource(Context context) {
        mContext = context;
        mHelper = new DBHelper(mContext);
        mDatabase = mHelper.getWritableDatabase();
    }

    /**
     * Leaves every field null; only the context constructor sets up the helper and database that
     * the other methods use.
     */
    public DataSource()
    {

    }

    /**
     * Drops the named table if it exists. DBHelper recreates tables only when the file is first
     * created or upgraded, so a dropped table stays absent until then.
     */
    public void deleteTable(String tablename)
    {
        String str="DROP TABLE IF EXISTS " +tablename;
        mDatabase.execSQL(str);
    }

    /**
     * Reacquires the helper's writable database, needed after close before any further query.
     */
    public void open() {
        mDatabase = mHelper.getWritableDatabase();
    }

    public void close() {
        mHelper.close();
    }

    /**
     * insert returns the new row id, or -1 on failure. Because cartId is the primary key, a row
     * whose cart id is already stored yields -1 and false.
     */
    public boolean addProduct(CartModel cartObj) {
        ContentValues values = cartObj.toValues();
        return mDatabase.insert(DBCartProducts.TABLE_NAME, null, values) > -1;
    }


    /**
     * Returns the quantity as text, or null when no row has this cart id.
     */
    public String getProductQtyByID(String id){
        String[] args = new String[]{id};

        String selectQuery = "SELECT " + DBCartProducts.COLUMN_QUANTITY
                +" FROM " + DBCartProducts.TABLE_NAME
                +" WHERE " + DBCartProducts.COLUMN_CART_ID + "=?";
        Cursor c = mDatabase.rawQuery(selectQuery, args);

        String qtyvalue = null;

        if (c.moveToFirst()) {
            qtyvalue = c.getString(c.getColumnIndex(DBCartProducts.COLUMN_QUANTITY));

        }
        c.close();

        return qtyvalue;
    }

    public boolean updateQuantity(String quantity,String id) {
        String TABLE_NAME = DBCartProducts.TABLE_NAME;
        ContentValues values = new ContentValues();
        // Non-numeric input throws NumberFormatException before anything is written.
        values.put(DBCartProducts.COLUMN_QUANTITY,Integer.parseInt(quantity)); // number values
        String WHERE = DBCartProducts.COLUMN_CART_ID+"=?";
        String[] WHERE_ARGS = {id};
        // True when a row matched; cartId is the key, so at most one row changes.
        return mDatabase.update(TABLE_NAME,values,WHERE,WHERE_ARGS)>0;
    }

    /**
     * Deletes by cart id, not product id; false when no row had that id.
     */
    public boolean removeProductById(String id) {
        String TABLE_NAME = DBCartProducts.TABLE_NAME;
        String WHERE = DBCartProducts.COLUMN_CART_ID+"=?";
        String[] WHERE_ARGS = {id};
        return mDatabase.delete(TABLE_NAME,WHERE,WHERE_ARGS)>0;
    }

    public boolean addFavProduct(FavModel favObj) {
        ContentValues values = favObj.toValues();
        return mDatabase.insert(DBFavouriteProducts.TABLE_NAME, null, values) > -1;
    }

    /**
     * Matches on the auto-incremented favId, as returned by getFavIdByUser.
     */
    public boolean removeFavItemById(String id) {
        String TABLE_NAME = DBFavouriteProducts.TABLE_NAME;
        String WHERE = DBFavouriteProducts.COLUMN_FAV_ID+"=?";
        String[] WHERE_ARGS = {id};
        return mDatabase.delete(TABLE_NAME,WHERE,WHERE_ARGS)>0;
    }

    /**
     * Both conditions must hold, and every matching row is deleted, so duplicate favourites of the
     * pair all go at once.
     */
    public boolean removeFavItemByUserNProduct(String user_id,String prod_id) {
        String TABLE_NAME = DBFavouriteProducts.TABLE_NAME;
        String WHERE = DBFavouriteProducts.COLUMN_USER_ID+"=? AND ";
        WHERE = WHERE + DBFavouriteProducts.COLUMN_PRODUCT_ID+"=?";
        String[] WHERE_ARGS = {user_id,prod_id};
        return mDatabase.delete(TABLE_NAME,WHERE,WHERE_ARGS)>0;
    }

    /**
     * Returns an empty list when the user has no favourites; each favId is read as text and parsed
     * to an int.
     */
    public List<Integer> getFavIdByUser(String userid) {
        List<Integer> favList = new ArrayList<>();

        String[] args = new String[]{
                userid};

        String selectQuery = "SELECT " + DBFavouriteProducts.COLUMN_FAV_ID + " FROM " + DBFavouriteProducts.TABLE_NAME
                +" WHERE " + DBFavouriteProducts.COLUMN_USER_ID + "=?";
        Cursor c = mDatabase.rawQuery(selectQuery, args);

        if (c.moveToFirst()) {
            while (!c.isAfterLast()) {

                int likevalue = Integer.parseInt(c.getString(c
                        .getColumnIndex(DBFavouriteProducts.COLUMN_FAV_ID)));

                favList.add(likevalue);

                // move to next row
                c.moveToNext();
            }

        }
        c.close();
        return favList;
    }

    /**
     * Product ids come back as stored text, one entry per favourite row, so a duplicated pair
     * appears twice.
     */
    public List<String> getFavProductIdByUser(String userid) {
        List<String> favList = new ArrayList<>();

        String[] args = new String[]{
                userid};

        String selectQuery = "SELECT " + DBFavouriteProducts.COLUMN_PRODUCT_ID + " FROM " + DBFavouriteProducts.TABLE_NAME
                +" WHERE " + DBFavouriteProducts.COLUMN_USER_ID + "=?";
        Cursor c = mDatabase.rawQuery(selectQuery, args);

        if (c.moveToFirst()) {
            while (!c.isAfterLast()) {

                String likevalue = c.getString(c
                        .getColumnIndex(DBFavouriteProducts.COLUMN_PRODUCT_ID));

                favList.add(likevalue);

                // move to next row
                c.moveToNext();
            }

        }
        c.close();
        return favList;
    }

    public boolean updatePrice(String totalprice, String id) {
        String TABLE_NAME = DBCartProducts.TABLE_NAME;
        ContentValues values = new ContentValues();
        values.put(DBCartProducts.COLUMN_PRICE,Double.parseDouble(totalprice)); // number values
        // Matches productId rather than cartId, so every cart row of the product gets the new
        // price; for example, two rows of product "7" in different sizes both receive it.
        String WHERE = DBCartProducts.COLUMN_ID+"=?";
        String[] WHERE_ARGS = {id};
        return mDatabase.update(TABLE_NAME,values,WHERE,WHERE_ARGS)>0;
    }

    public boolean updateProductColor(String colorProduct,int color_id, String cart_id) {
        String TABLE_NAME = DBCartProducts.TABLE_NAME;
        ContentValues values = new ContentValues();
        values.put(DBCartProducts.COLUMN_COLOR_NAME,colorProduct);
        values.put(DBCartProducts.COLUMN_COLOR_ID,color_id); // number values
        String WHERE = DBCartProducts.COLUMN_CART_ID+"=?";
        String[] WHERE_ARGS = {cart_id};
        return mDatabase.update(TABLE_NAME,values,WHERE,WHERE_ARGS)>0;
    }

    /**
     * Writes inventory id and available quantity together in one update of the row with this cart
     * id.
     */
    public boolean updateProductInventory(int inventoryId,int availableQty,String id) {
        String TABLE_NAME = DBCartProducts.TABLE_NAME;
        ContentValues values = new ContentValues();
        values.put(DBCartProducts.COLUMN_INVENTORY_ID,inventoryId); // number values
        values.put(DBCartProducts.COLUMN_AVAILABLE_QTY,availableQty); // number values
        String WHERE = DBCartProducts.COLUMN_CART_ID+"=?";
        String[] WHERE_ARGS = {id};
        return mDatabase.update(TABLE_NAME,values,WHERE,WHERE_ARGS)>0;
    }

    public boolean updateProductSize(String sizeProduct,int size_id, String cart_id) {
        String TABLE_NAME = DBCartProducts.TABLE_NAME;
        ContentValues values = new ContentValues();
        values.put(DBCartProducts.COLUMN_SIZE_NAME,sizeProduct);
        values.put(DBCartProducts.COLUMN_SIZE_ID,size_id); // number values
        String WHERE = DBCartProducts.COLUMN_CART_ID+"=?";
        String[] WHERE_ARGS = {cart_id};
        return mDatabase.update(TABLE_NAME,values,WHERE,WHERE_ARGS)>0;
    }


    /**
     * Returns 0 both when no row matches and when the stored quantity is 0. A null stored value
     * makes parseInt throw, and the finally block still closes the cursor.
     */
    public int getAvailableQty(String  id){
        String[] argsqty = new String[]{id};
        String selectQuerysize = "SELECT " + DBCartProducts.COLUMN_AVAILABLE_QTY
                +" FROM " + DBCartProducts.TABLE_NAME
                +" WHERE " + DBCartProducts.COLUMN_CART_ID + "=?";

        Cursor cq = mDatabase.rawQuery(selectQuerysize, argsqty);
        int sizevalue = 0;
        try {
            if (cq.moveToFirst()) {
                sizevalue = Integer.parseInt(cq.getString(cq.getColumnIndex(DBCartProducts.COLUMN_AVAILABLE_QTY)));
            }
        } finally {
            cq.close();
        }
        return sizevalue;
    }

    /**
     * Returns the size name, or null when the row is missing or has no size name.
     */
    public String getProductSize(String id){

        String[] argssize = new String[]{id};
        String selectQuerysize = "SELECT " + DBCartProducts.COLUMN_SIZE_NAME
                +" FROM " + DBCartProducts.TABLE_NAME
                +" WHERE " + DBCartProducts.COLUMN_CART_ID + "=?";

        Cursor c = mDatabase.rawQuery(selectQuerysize, argssize);
        String sizevalue = null;
        if (c.moveToFirst()) {
            sizevalue = c.getString(c.getColumnIndex(DBCartProducts.COLUMN_SIZE_NAME));
        }
        c.close();
        return sizevalue;
    }

    /**
     * Returns the colour name, or null when the row is missing or has no colour name.
     */
    public String getProductColor(String id){

        String[] argscolor = new String[]{id};
        String selectQueryColor = "SELECT " + DBCartProducts.COLUMN_COLOR_NAME
                +" FROM " + DBCartProducts.TABLE_NAME
                +" WHERE " + DBCartProducts.COLUMN_CART_ID + "=?";

        Cursor cc = mDatabase.rawQuery(selectQueryColor, argscolor);
        String colorValue = null;
        if (cc.moveToFirst()) {
            colorValue = cc.getString(cc.getColumnIndex(DBCartProducts.COLUMN_COLOR_NAME));
        }
        cc.close();

        return colorValue;
    }


    /**
     * Reads every cart row with no user filter. moveToNext starts from before the first row, so an
     * empty table yields an empty list. Numeric columns are read as text and parsed, so a row with
     * a null price, quantity, product, colour, size, user or inventory id throws. availableQty is
     * read but not copied onto the model.
     */
    public List<CartModel> getAllProducts() {
        List<CartModel> productsList = new ArrayList<>();

        Cursor cursor = mDatabase.query(DBCartProducts.TABLE_NAME,
                DBCartProducts.ALL_COLUMN,
                null,
                null,
                null,
                null,
                null);

        try {
            while (cursor.moveToNext()) {
                CartModel obj = new CartModel();
                obj.setProduct_name(cursor.getString(cursor.getColumnIndex(DBCartProducts.COLUMN_TITLE)));
                obj.setProduct_price(Double.parseDouble(cursor.getString(cursor.getColumnIndex(DBCartProducts.COLUMN_PRICE))));
                obj.setProduct_qty(Integer.parseInt(cursor.getString(cursor.getColumnIndex(DBCartProducts.COLUMN_QUANTITY))));
                obj.setProduct_image(cursor.getString(cursor.getColumnIndex(DBCartProducts.COLUMN_IMAGE)));
                obj.setProduct_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex(DBCartProducts.COLUMN_ID))));
                obj.setColor_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex(DBCartProducts.COLUMN_COLOR_ID))));
                obj.setSize_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex(DBCartProducts.COLUMN_SIZE_ID))));
                obj.setSize_name(cursor.getString(cursor.getColumnIndex(DBCartProducts.COLUMN_SIZE_NAME)));
                obj.setColor_name(cursor.getString(cursor.getColumnIndex(DBCartProducts.COLUMN_COLOR_NAME)));
                obj.setCartId(cursor.getString(cursor.getColumnIndex(DBCartProducts.COLUMN_CART_ID)));
                obj.setUser_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex(DBCartProducts.COLUMN_USER_ID))));
                obj.setInventory_id(Integer.parseInt(cursor.getString(cursor.getColumnIndex(DBCartProducts.COLUMN_INVENTORY_ID))));
                // Adding cart item to list
                productsList.add(obj);
            }
        } finally {
            cursor.close();
        }

        return productsList;
    }


    /**
     * delete returns the number of rows removed, so an already empty table gives false.
     */
    public boolean removeAllCartProducts()
    {
        String TABLE_NAME = DBCartProducts.TABLE_NAME;
        return mDatabase.delete(TABLE_NAME,null,null)>0;
    }

    /**
     * Counts every cart row, across all users.
     */
    public long getCartProductCount() {
        long cnt  = DatabaseUtils.queryNumEntries(mDatabase, DBCartProducts.TABLE_NAME);
        return cnt;
    }
}
