/*
 * Contract through which the presenter delivers fetched categories and its progress wheel back to
 * the screen.
 */
package com.lanvera.uniqa.ui.category;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.lanvera.uniqa.model.CategoryModel;

import java.util.ArrayList;

public interface CategoryMvpView {
    void onGetCategoryList(ArrayList<CategoryModel> categoryModelList , ProgressWheel progressWheel);
}
