/*
 * Callbacks through which ItemsPresenter hands loaded product lists back to its view.
 */
package com.lanvera.uniqa.ui.product_list;

import com.lanvera.uniqa.model.Product;

import java.util.ArrayList;

public interface ItemsMvpView {
    public void onGetAllItems(ArrayList<Product> items);
    public void onGetItemsByCategory(ArrayList<Product> products);
    public void onGetItemsBySubCategory(ArrayList<Product> products);

}
