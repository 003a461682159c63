/*
 * Has getters only, so its fields are filled by reflection. ItemDetailActivity shows the title and
 * both prices and loads the image from RECENT_PRODUCT_IMAGE_URL plus image_name.
 */
package com.lanvera.uniqa.model;

import java.io.Serializable;

/**
 * A product as the server lists it; passed to the detail screen as the "ItemModel" extra.
 */
public class Product implements Serializable {

    private int id;
    private String title;
    private double price;
    /**
     * Shown beside price on the detail screen; it stays 0 when the source gives none.
     */
    private double previous_price;
    private String image_name;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public double getPrice() {
        return price;
    }

    public double getPrevious_price() {
        return previous_price;
    }

    public String getImage_name() {
        return image_name;
    }
}
