/*
 * Callbacks reporting a single product being liked or unliked.
 */
package com.lanvera.uniqa.ui.product_list;

import com.lanvera.uniqa.model.FavModel;

public interface ProductFavourited {
    void getLikedItems(FavModel favModel);
    void getUnLikedItems(FavModel favModel);
}
