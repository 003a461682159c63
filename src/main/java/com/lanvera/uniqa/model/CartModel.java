/*
 * Holds one chosen product variant for one user, with its price and quantity: the product, colour,
 * size and inventory row. toValues maps each field to its DBCartProducts column, and the getters
 * feed the screens that read cart lines. Some fields have setters only, so their values go into
 * the row but are never read back from this object.
 */
package com.lanvera.uniqa.model;

import android.content.ContentValues;

import com.lanvera.uniqa.database.DBCartProducts;

/**
 * One cart row. Gson sends it to the server under these field names, and toValues stores it in
 * the cartProducts table.
 */
public class CartModel {

    /**
     * Text key given by the caller; AppTest.addToCart sets a random UUID, so each added line is
     * distinct even for the same product.
     */
    private String cartId;
    private int product_id;
    private String product_name;
    /**
     * Price of one unit, stored as a double in the price column.
     */
    private double product_price;
    private String product_image;
    private int product_qty;
    private int user_id;
    private int color_id;
    private String color_name;
    private int size_id;
    private String size_name;
    /**
     * Matches inventory_id in ProductInventory, the stock row for one colour and size.
     */
    private int inventory_id;

    /**
     * Builds a new ContentValues on each call. Fields never set go in as 0 or null; a line with no
     * colour chosen stores color_id 0 and color_name null.
     */
    public ContentValues toValues() {
        ContentValues values = new ContentValues();
        // product_id goes into COLUMN_ID, while cartId has its own column.
        values.put(DBCartProducts.COLUMN_ID, product_id);
        values.put(DBCartProducts.COLUMN_CART_ID, cartId);
        values.put(DBCartProducts.COLUMN_TITLE, product_name);
        values.put(DBCartProducts.COLUMN_PRICE, product_price);
        values.put(DBCartProducts.COLUMN_IMAGE, product_image);
        values.put(DBCartProducts.COLUMN_USER_ID, user_id);
        values.put(DBCartProducts.COLUMN_QUANTITY, product_qty);
        values.put(DBCartProducts.COLUMN_COLOR_ID, color_id);
        values.put(DBCartProducts.COLUMN_COLOR_NAME, color_name);
        values.put(DBCartProducts.COLUMN_SIZE_ID, size_id);
        values.put(DBCartProducts.COLUMN_SIZE_NAME, size_name);
        values.put(DBCartProducts.COLUMN_INVENTORY_ID, inventory_id);
        return values;
    }

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public double getProduct_price() {
        return product_price;
    }

    public void setProduct_price(double product_price) {
        this.product_price = product_price;
    }

    public String getProduct_image() {
        return product_image;
    }

    public void setProduct_image(String product_image) {
        this.product_image = product_image;
    }

    public int getProduct_qty() {
        return product_qty;
    }

    public void setProduct_qty(int product_qty) {
        this.product_qty = product_qty;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setColor_id(int color_id) {
        this.color_id = color_id;
    }

    public String getColor_name() {
        return color_name;
    }

    public void setColor_name(String color_name) {
        this.color_name = color_name;
    }

    public void setSize_id(int size_id) {
        this.size_id = size_id;
    }

    public String getSize_name() {
        return size_name;
    }

    public void setSize_name(String size_name) {
        this.size_name = size_name;
    }

    public void setInventory_id(int inventory_id) {
        this.inventory_id = inventory_id;
    }
}
