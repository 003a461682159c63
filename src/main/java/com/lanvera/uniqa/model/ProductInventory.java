/*
 * Has getters only, so its fields are filled by reflection. The ids tie a row to one product,
 * colour and size, and CartModel carries the same inventory, colour and size fields for a chosen
 * row.
 */
package com.lanvera.uniqa.model;

/**
 * One stock row: a product in one colour and size, with the quantity available.
 */
public class ProductInventory {

    private int inventory_id;
    private int product_id;
    private int color_id;
    private String color_name;
    private int size_id;
    private String size_name;
    /**
     * Units in stock for this exact colour and size.
     */
    private int available_qty;

    public int getInventory_id() {
        return inventory_id;
    }

    public int getProduct_id() {
        return product_id;
    }

    public int getColor_id() {
        return color_id;
    }

    public String getColor_name() {
        return color_name;
    }

    public int getSize_id() {
        return size_id;
    }

    public String getSize_name() {
        return size_name;
    }

    public int getAvailable_qty() {
        return available_qty;
    }
}
