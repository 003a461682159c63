/*
 * Keeps one lazily created cart list for the whole process, so every caller of the getter reads
 * and changes the same list.
 */
package com.lanvera.uniqa.util;

import com.lanvera.uniqa.model.CartModel;

import java.util.ArrayList;

public class CartItemListSingleton {

    public static ArrayList<CartModel> cartItems= null;

    public static ArrayList<CartModel> getCartItemListSingleton(){
        if(cartItems==null){
            cartItems = new ArrayList<>();
        }
        return cartItems;
    }
}
