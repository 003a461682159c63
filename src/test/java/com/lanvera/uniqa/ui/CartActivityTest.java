/*
 * Tests the cart screen: row contents, each row's colour spinner and size radio group, quantity
 * steps bounded by stock, removal, and the checks made before proceeding to shipping. openCart()
 * runs after the cart rows are added, and again whenever a test adds rows later. It waits for the
 * adapter and the first spinner selections before any assertion.
 */
package com.lanvera.uniqa.ui;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanvera.uniqa.AppTest;
import com.lanvera.uniqa.R;
import com.lanvera.uniqa.database.DataSource;
import com.lanvera.uniqa.model.CartModel;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CartActivityTest extends AppTest {

    private CartActivity activity;
    private RecyclerView list;

    private void openCart() throws Exception {
        activity = Robolectric.buildActivity(CartActivity.class).setup().get();
        list = activity.findViewById(R.id.recycler_view_cart);
        waitFor(() -> list.getAdapter() != null);
        // lays the rows out, then lets each colour spinner deliver its first selection
        row(list, 0);
        waitFor(() -> true);
    }

    private String qty(int index) {
        return ((TextView) row(list, index).findViewById(R.id.text_view_qty)).getText().toString();
    }

    @Test
    public void cartRowsShowColoursSizesStockBoundedQuantityAndRemoveAfterConfirm() throws Exception {
        CartModel shoe = addToCart(1, "Running Shoe", 12.5, 1, "");
        addToCart(4, "Laptop", 500.0, 1, "");
        openCart();

        assertEquals(Arrays.asList("Running Shoe", "Laptop"), column(list, R.id.text_view_cart_item_name));
        assertEquals(Arrays.asList("$12.5", "$500.0"), column(list, R.id.text_view_cart_item_price));
        Spinner colours = row(list, 0).findViewById(R.id.spinner_item_color);
        assertEquals(Arrays.asList("Red", "Blue"), Arrays.asList(colours.getAdapter().getItem(0), colours.getAdapter().getItem(1)));
        RadioGroup sizes = row(list, 0).findViewById(R.id.rg_sizes);
        assertEquals(2, sizes.getChildCount());
        // The first of the shoe's two sizes, 40, is checked by default.
        assertEquals("40", ((TextView) sizes.findViewById(sizes.getCheckedRadioButtonId())).getText().toString());
        // The laptop row's colour spinner is hidden entirely.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.spinner_item_color).getVisibility());

        // Five taps from quantity 1: four raise it to 5, and the fifth is refused with the Exceeds
        // Inventory toast, so red size 40 stops at 5.
        for (int i = 0; i < 5; i++) {
            row(list, 0).findViewById(R.id.image_view_increment_qty).performClick();
        }
        assertEquals("5", qty(0));
        assertEquals("Exceeds Inventory", ShadowToast.getTextOfLatestToast());

        // The row and its database entry go only after the confirmation dialog's positive button
        // is pressed.
        row(list, 0).findViewById(R.id.text_view_remove_order).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Item removed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("Laptop"), column(list, R.id.text_view_cart_item_name));
        // A removed cart id has no quantity, so the lookup returns null.
        assertEquals(null, new DataSource(activity).getProductQtyByID(shoe.getCartId()));
    }

    @Test
    public void eachRowKeepsItsOwnSizeQuantityAndStockAcrossRebinds() throws Exception {
        CartModel shoe = addToCart(1, "Running Shoe", 12.5, 1, "");
        addToCart(3, "Denim Jacket", 30.0, 1, "");
        openCart();
        DataSource db = new DataSource(activity);

        // size 41 of the red shoe, while the jacket's spinner was the last to deliver its sizes
        ((RadioGroup) row(list, 0).findViewById(R.id.rg_sizes)).check(41);
        // Radio button ids equal the size values, so checking id 41 selects size 41 and writes it
        // to the shoe's own cart row.
        assertEquals("41", db.getProductSize(shoe.getCartId()));
        row(list, 0).findViewById(R.id.image_view_increment_qty).performClick();
        // The price shows quantity times unit price: 2 × 12.5 = $25.0.
        assertEquals("$25.0", column(list, R.id.text_view_cart_item_price).get(0));

        // Forcing a rebind checks that the quantity, the stored size and the checked button all
        // come back from the row's own data, not from the spinner that reported last.
        list.getAdapter().notifyDataSetChanged();
        row(list, 0);
        waitFor(() -> true);
        assertEquals("2", qty(0));
        assertEquals("41", db.getProductSize(shoe.getCartId()));
        RadioGroup sizes = row(list, 0).findViewById(R.id.rg_sizes);
        assertEquals(41, sizes.getCheckedRadioButtonId());
        // red 41 has two in stock
        row(list, 0).findViewById(R.id.image_view_increment_qty).performClick();
        assertEquals("Exceeds Inventory", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lineAboveItsStockCanBeLowered() throws Exception {
        // Quantity 3 is above the boot's stock, and that must not block lowering it.
        CartModel boot = addToCart(2, "Leather Boot", 40.0, 3, "42");
        openCart();

        row(list, 0).findViewById(R.id.image_view_decrement_qty).performClick();

        // Both the shown and the stored quantity drop to 2; the stored one is held as a string.
        assertEquals("2", qty(0));
        assertEquals("2", new DataSource(activity).getProductQtyByID(boot.getCartId()));
    }

    @Test
    public void proceedingNeedsALoginARowAndQuantitiesWithinStock() throws Exception {
        openCart();
        activity.findViewById(R.id.text_view_order_summary).performClick();
        waitForStart(LoginActivity.class);

        logIn(1, "Alice");
        activity.findViewById(R.id.text_view_order_summary).performClick();
        // Logged in with an empty cart, the summary button only shows a toast.
        assertEquals("Please Add Product to Cart", ShadowToast.getTextOfLatestToast());

        addToCart(1, "Running Shoe", 12.5, 1, "");
        addToCart(2, "Leather Boot", 40.0, 2, "42");
        openCart();
        activity.findViewById(R.id.text_view_order_summary).performClick();
        // The second toast names the failing row by its position counted from 1: the boot at
        // quantity 2 is item 2.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Product quantity of item 2 exceeds inventory.", ShadowToast.getTextOfLatestToast());

        // Lowering the boot to 1 lets proceeding reach the shipping screen.
        row(list, 1).findViewById(R.id.image_view_decrement_qty).performClick();
        activity.findViewById(R.id.text_view_order_summary).performClick();
        waitForStart(Shipping_address.class);
    }

    @Test
    public void proceedingCountsOnlyTheStockOfTheRowsOwnColour() throws Exception {
        logIn(1, "Alice");
        addToCart(1, "Running Shoe", 12.5, 6, "40");
        openCart();
        assertEquals("Red", new DataSource(activity).getProductColor(CartActivity.items.get(0).getCartId()));

        activity.findViewById(R.id.text_view_order_summary).performClick();
        // Quantity 6 exceeds the stock of red size 40; two decrements bring it to 4, which passes.
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("Product quantity of item 1 exceeds inventory.", ShadowToast.getTextOfLatestToast());

        row(list, 0).findViewById(R.id.image_view_decrement_qty).performClick();
        row(list, 0).findViewById(R.id.image_view_decrement_qty).performClick();
        activity.findViewById(R.id.text_view_order_summary).performClick();
        waitForStart(Shipping_address.class);
    }
}
