/*
 * Built through setters and turned into a row by toValues, which writes only the product and user
 * ids.
 */
package com.lanvera.uniqa.model;

import android.content.ContentValues;

import com.lanvera.uniqa.database.DBFavouriteProducts;

/**
 * A favourite kept on the device, one row of the FavProducts table; favId is given by the table.
 */
public class FavModel {

    private int product_id;
    private int user_id;

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    /**
     * Each call returns new ContentValues; an id never set goes in as 0, so set both before
     * inserting.
     */
    public ContentValues toValues() {
        ContentValues values = new ContentValues();
        values.put(DBFavouriteProducts.COLUMN_PRODUCT_ID, product_id);
        values.put(DBFavouriteProducts.COLUMN_USER_ID, user_id);
        return values;
    }
}
