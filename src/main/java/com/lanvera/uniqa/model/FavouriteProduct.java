/*
 * Plain bean with a getter and setter for each field; liked is false until it is set, and ids
 * default to 0.
 */
package com.lanvera.uniqa.model;

/**
 * A favourite as the server keeps it; liked tells a new favourite from a removed one.
 */
public class FavouriteProduct {

    private int user_id;
    private int product_id;
    private boolean liked;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }
}
