package com.lanvera.uniqa;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.lanvera.uniqa.ui.category.CategoryActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CategoryActivityTest extends AppTest {

    @Test
    public void launcherShowsTheShopsCategoriesAndTheCartBadge() throws Exception {
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler_view_category);
        waitFor(() -> grid.getAdapter() != null);

        assertEquals(Arrays.asList("Shoes", "Fashions", "Computers", "Books"), column(grid, R.id.text_view_category_name));
        assertEquals("Category", text(activity, R.id.text_view_category_title));
        assertEquals("0", text(activity, R.id.tv_cart_increment));
    }
}
