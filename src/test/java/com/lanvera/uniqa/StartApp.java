/*
 * Prints the category screen's title, its category names in grid order and the cart badge text
 * once the screen has loaded; nothing is asserted.
 */
package com.lanvera.uniqa;

import android.support.v7.widget.RecyclerView;

import com.lanvera.uniqa.ui.category.CategoryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's start command (mvn -B -q test -Dtest=StartApp): starts the stand-in shop server,
 * launches the launcher activity and prints what its screen shows. The default test run leaves it
 * out.
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler_view_category);
        // The adapter is attached only once the categories have loaded, so printing earlier would
        // list no names.
        waitFor(() -> grid.getAdapter() != null);

        System.out.println("Screen: " + text(activity, R.id.text_view_category_title));
        System.out.println("Categories: " + String.join(", ", column(grid, R.id.text_view_category_name)));
        System.out.println("Cart badge: " + text(activity, R.id.tv_cart_increment));
    }
}
