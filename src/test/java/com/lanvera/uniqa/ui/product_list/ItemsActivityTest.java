/*
 * Drives the product grid of ItemsActivity against the local shop server: each test opens the
 * screen for a category or for a user's favourites and reads the bound rows back. The open helper
 * keeps the controller and the grid, so later steps can click rows or pause the activity. It waits
 * for the adapter because the lists arrive from the server off the main thread. Tests cover prices
 * and favourite counts, empty and failed loads, search filtering, adding to the cart, and how like
 * and unlike taps are gathered and posted when the activity pauses.
 */
package com.lanvera.uniqa.ui.product_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Filter;

import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lanvera.uniqa.AppTest;
import com.lanvera.uniqa.R;
import com.lanvera.uniqa.adapter.ItemAdapter;
import com.lanvera.uniqa.database.DataSource;
import com.lanvera.uniqa.model.Product;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.lanvera.uniqa.ui.ItemDetailActivity;
import com.lanvera.uniqa.ui.LoginActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import shop.ShopServer;

public class ItemsActivityTest extends AppTest {

    /**
     * Kept from the last open call so a test can pause that same activity; favourite changes are
     * checked only after controller.pause().
     */
    private ActivityController<ItemsActivity> controller;
    private RecyclerView grid;

    /**
     * Builds and sets up the activity with one string extra, then waits until the grid has an
     * adapter, since every assertion on rows needs one.
     */
    private ItemsActivity open(String extra, String value) throws Exception {
        controller = Robolectric.buildActivity(ItemsActivity.class, new Intent().putExtra(extra, value)).setup();
        grid = controller.get().findViewById(R.id.recycler_view_item);
        waitFor(() -> grid.getAdapter() != null);
        return controller.get();
    }

    @Test
    public void categoryShowsItsProductsWithPricesAndFavouriteCounts() throws Exception {
        // The test expects the Shoes category to hold exactly these two products, in this order.
        ItemsActivity activity = open("CATEGORY_ID", "Shoes");

        assertEquals(Arrays.asList("Running Shoe", "Leather Boot"), column(grid, R.id.text_view_item_name));
        // A price is shown as a dollar sign before the double's text, so 12.5 gives $12.5 and 40
        // gives $40.0.
        assertEquals(Arrays.asList("$12.5", "$40.0"), column(grid, R.id.text_view_item_price_circle));
        assertEquals(Arrays.asList("$15.0", "$55.0"), column(grid, R.id.tv_prev_price));
        assertEquals(Arrays.asList("1", "1"), column(grid, R.id.text_view_favorite_count));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_item_list_bottom_menu).getVisibility());
    }

    @Test
    public void emptyCategoryToastsAndHidesTheBottomMenu() throws Exception {
        // Books has no products, so the grid stays empty, a toast is shown and the bottom menu is
        // removed from the layout (GONE, not just hidden).
        ItemsActivity activity = open("CATEGORY_ID", "Books");

        assertEquals(0, grid.getAdapter().getItemCount());
        assertEquals("No products available!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_item_list_bottom_menu).getVisibility());
    }

    @Test
    public void searchNarrowsTheGridAndAnEmptyQueryRestoresIt() throws Exception {
        ItemsActivity activity = open("CATEGORY_ID", "Shoes");
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.ic_search).getActionView();

        // Upper-case BOOT must still match Leather Boot, so the search ignores case.
        search.setQuery("BOOT", false);
        waitFor(() -> grid.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("Leather Boot"), column(grid, R.id.text_view_item_name));

        // An empty query must bring back both rows, not leave the grid empty.
        search.setQuery("", false);
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
    }

    @Test
    public void filterChangesTheRowsOnlyWhenItPublishesAndRestoresAnAdapterBuiltWithoutAddItem() throws Exception {
        ItemsActivity activity = open("CATEGORY_ID", "Shoes");
        // Only id and title are set, and Gson leaves every other field at its default.
        ArrayList<Product> products = new Gson().fromJson("[{\"id\":1,\"title\":\"Running Shoe\"},{\"id\":2,\"title\":\"Leather Boot\"}]", new TypeToken<ArrayList<Product>>() {}.getType());
        // Built directly with an empty second list and a null third argument, so the full list was
        // never given through addItem.
        ItemAdapter adapter = new ItemAdapter(products, new ArrayList<>(), null, activity, activity, activity);
        // performFiltering is protected, so reflection is used to call it on this thread without
        // publishing its results.
        Method performFiltering = Filter.class.getDeclaredMethod("performFiltering", CharSequence.class);
        performFiltering.setAccessible(true);

        // the step that runs on the filter's own thread
        performFiltering.invoke(adapter.getFilter(), "boot");
        // Computing the results alone must leave the rows as they were; the count stays 2 until
        // results are published.
        assertEquals(2, adapter.getItemCount());

        // Filter.filter runs performFiltering on a worker thread and publishResults on the main
        // thread, so the test waits for the count to drop to 1.
        adapter.getFilter().filter("boot");
        waitFor(() -> adapter.getItemCount() == 1);
        // The empty query must restore both rows even though the adapter was built without
        // addItem.
        adapter.getFilter().filter("");
        waitFor(() -> adapter.getItemCount() == 2);
    }

    @Test
    public void failedLoadsAreReportedAndSearchWaitsForTheGrid() throws Exception {
        // the server fails on these lists
        ShopServer.data("products").add(JsonNull.INSTANCE);
        ItemsActivity activity = Robolectric.buildActivity(ItemsActivity.class, new Intent().putExtra("CATEGORY_ID", "Shoes")).setup().get();
        waitFor(() -> "Could not load the products".equals(ShadowToast.getTextOfLatestToast()));
        // The spinner must stop after a failed load as well.
        assertFalse(((ProgressWheel) activity.findViewById(R.id.progress_wheel)).isSpinning());
        // A query typed before the grid has an adapter must not fail; the test only needs this
        // call to return.
        activity.onQueryTextChange("Boot");

        // start() reloads shop.json, which drops the null product added above, and keeps the same
        // server running.
        ShopServer.start();
        ShopServer.data("favourites").add(JsonNull.INSTANCE);
        // Products now load, but reading the favourite counts reaches the null favourite and
        // fails.
        Robolectric.buildActivity(ItemsActivity.class, new Intent().putExtra("CATEGORY_ID", "Shoes")).setup();
        // Two toasts in total means this failure added exactly one toast after the first.
        waitFor(() -> ShadowToast.shownToastCount() == 2 && "Could not load the favourites".equals(ShadowToast.getTextOfLatestToast()));

        // With USER_ID, the favourites are looked up by user_id, which also reaches the null row,
        // so a third toast follows.
        activity = Robolectric.buildActivity(ItemsActivity.class, new Intent().putExtra("USER_ID", "2")).setup().get();
        waitFor(() -> ShadowToast.shownToastCount() == 3 && "Could not load the favourites".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(((ProgressWheel) activity.findViewById(R.id.progress_wheel)).isSpinning());
    }

    @Test
    public void addToCartStoresARowAndCountsItInTheBadge() throws Exception {
        ItemsActivity activity = open("CATEGORY_ID", "Shoes");

        // Row 1 is Leather Boot. It becomes the first row of the local cart, and the badge counts
        // 1.
        row(grid, 1).findViewById(R.id.button_add_to_cart).performClick();

        assertEquals("Leather Boot", new DataSource(activity).getAllProducts().get(0).getProduct_name());
        assertEquals("1", text(activity, R.id.tv_cart_increment));
        assertEquals("Leather Boot added to your cart.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void likeChangesTheCountAndIsPostedOnPause() throws Exception {
        // Logged in as user 1, so the posted favourite carries user_id 1.
        logIn(1, "Alice");
        open("CATEGORY_ID", "Shoes");

        row(grid, 0).findViewById(R.id.image_view_favorite).performClick();
        // Row 0 starts at a count of 1, and the tap must show 2 at once, before anything is sent.
        assertEquals("2", column(grid, R.id.text_view_favorite_count).get(0));

        // The pending change is sent only here. The test waits until the server's favourites hold
        // the pair {user 1, product 1}.
        controller.pause();
        waitFor(() -> ShopServer.data("favourites").contains(JsonParser.parseString("{\"user_id\":1,\"product_id\":1}")));
    }

    @Test
    public void unlikeAfterLikeCancelsThePendingChange() throws Exception {
        logIn(1, "Alice");
        ItemsActivity activity = open("CATEGORY_ID", "Shoes");
        View like = row(grid, 0).findViewById(R.id.image_view_favorite);

        // A like followed by an unlike on the same product must leave nothing pending and the
        // count back at 1.
        like.performClick();
        like.performClick();

        assertEquals(0, activity.changedFavouriteList.size());
        assertEquals("1", column(grid, R.id.text_view_favorite_count).get(0));
    }

    @Test
    public void tapsBeforeAndAfterTheGridRebindsAreAllPostedOnPause() throws Exception {
        logIn(2, "Bob");
        ItemsActivity activity = open("CATEGORY_ID", "Shoes");
        // Bob's first tap is on Leather Boot, product 2, in the full grid.
        row(grid, 1).findViewById(R.id.image_view_favorite).performClick();

        SearchView search = (SearchView) ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.ic_search).getActionView();
        search.setQuery("run", false);
        waitFor(() -> grid.getAdapter().getItemCount() == 1);
        // After the search the grid holds only Running Shoe, which user 2 already likes (see
        // usersFavouritesAreListed). So this tap on the rebound row is an unlike of product 1.
        row(grid, 0).findViewById(R.id.image_view_favorite).performClick();

        controller.pause();
        // Both taps must reach the server: product 2 is added and product 1 is removed, so a
        // change made before the rebind is not lost.
        waitFor(() -> ShopServer.data("favourites").contains(JsonParser.parseString("{\"user_id\":2,\"product_id\":2}")));
        assertFalse(ShopServer.data("favourites").contains(JsonParser.parseString("{\"user_id\":2,\"product_id\":1}")));
    }

    @Test
    public void likeWhenLoggedOutOpensLogin() throws Exception {
        open("CATEGORY_ID", "Shoes");

        // With nobody logged in, a like tap must open the login screen instead of counting.
        row(grid, 0).findViewById(R.id.image_view_favorite).performClick();

        waitForStart(LoginActivity.class);
    }

    @Test
    public void usersFavouritesAreListed() throws Exception {
        // USER_ID lists that user's favourite products instead of a category's.
        open("USER_ID", "2");

        assertEquals(Arrays.asList("Running Shoe", "Denim Jacket"), column(grid, R.id.text_view_item_name));
    }

    @Test
    public void tappingAProductOpensItsDetail() throws Exception {
        open("CATEGORY_ID", "Shoes");

        // The click goes on the row itself, not on a button inside it.
        row(grid, 1).performClick();

        Intent detail = waitForStart(ItemDetailActivity.class);
        // The captured intent builds the detail screen, which must show the tapped product's
        // title, price and previous price.
        ItemDetailActivity screen = Robolectric.buildActivity(ItemDetailActivity.class, detail).setup().get();
        assertEquals("Leather Boot", text(screen, R.id.text_view_item_detail_title));
        assertEquals("$40.0", text(screen, R.id.text_view_item_detail_price));
        assertEquals("$55.0", text(screen, R.id.text_view_item_detail_prev_price));
    }
}
