/*
 * Has getters only, so its fields are filled by reflection, for example by a JSON parser.
 * Serializable lets it be passed as an Intent extra.
 */
package com.lanvera.uniqa.model;

import java.io.Serializable;

/**
 * A shop category. The id is a name of the Category enum, e.g. "Shoes".
 */
public class CategoryModel implements Serializable {

    private String id;
    private String title;
    private String image_name;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage_name() {
        return image_name;
    }
}
