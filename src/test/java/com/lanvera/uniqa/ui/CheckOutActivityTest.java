/*
 * Tests shipping and checkout against ShopServer, whose stored lists are read back through
 * ShopServer.data. Before each test, user 1 is logged in and one shoe at 12.5 is in the cart.
 * Orders, addresses and payments are checked in the server's records. Card payment is driven by
 * building the drop-in activity from the intent that checkout started and feeding its result back.
 */
package com.lanvera.uniqa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.braintreepayments.api.dropin.DropInActivity;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.lanvera.uniqa.AppTest;
import com.lanvera.uniqa.R;
import com.lanvera.uniqa.UserOrderActivity;
import com.lanvera.uniqa.database.DataSource;
import com.lanvera.uniqa.ui.category.CategoryActivity;
import com.lanvera.uniqa.ui.invoice.InvoiceActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import shop.ShopServer;

public class CheckOutActivityTest extends AppTest {

    @Before
    public void cartOfOneItemAtTwelveFifty() {
        logIn(1, "Alice");
        addToCart(1, "Running Shoe", 12.5, 1, "40");
    }

    /**
     * Returns the first order the server recorded, so it is valid only after an order was placed.
     */
    private JsonObject order() {
        return ShopServer.data("orders").get(0).getAsJsonObject();
    }

    @Test
    public void shippingAddressShowsTheSummaryTotalAndNeedsAnAddressBeforeCheckout() throws Exception {
        addToCart(3, "Denim Jacket", 30.0, 2, "M");
        Shipping_address activity = Robolectric.buildActivity(Shipping_address.class).setup().get();
        RecyclerView summary = activity.findViewById(R.id.recycler_view_order_summary);
        column(summary, R.id.text_view_order_summary_item_name);
        // The total is the sum of price times quantity: 12.5 × 1 + 30.0 × 2 = 72.5.
        assertEquals("$72.5", text(activity, R.id.text_view_shipping_total));
        // Rebinding the summary rows must not add their prices to the total a second time.
        summary.getAdapter().notifyDataSetChanged();
        column(summary, R.id.text_view_order_summary_item_name);
        assertEquals("$72.5", text(activity, R.id.text_view_shipping_total));

        activity.findViewById(R.id.button_shipping_continue).performClick();
        // Continuing with an empty address shows a toast and records no address.
        assertEquals("Please enter your shipping address", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.edit_text_address)).setText("1 Main Street");
        activity.findViewById(R.id.button_shipping_continue).performClick();
        waitForStart(CheckOutActivity.class);
        assertEquals("1 Main Street", ShopServer.data("addresses").get(0).getAsJsonObject().get("address").getAsString());
        // The address is stored with the logged-in user's id as a string.
        assertEquals("1", ShopServer.data("addresses").get(0).getAsJsonObject().get("user_id").getAsString());
    }

    @Test
    public void cashOnDeliveryPlacesTheOrderWithItsLinesAndClearsTheCart() throws Exception {
        ActivityController<CheckOutActivity> controller = Robolectric.buildActivity(CheckOutActivity.class).setup();
        assertEquals("$12.5", text(controller.get(), R.id.text_view_total_cost));

        controller.get().findViewById(R.id.button_cash_on_delivery).performClick();

        waitForStart(UserOrderActivity.class);
        // The order is recorded with its method, the amount 12.5 as a string, and its lines under
        // ordered_product.
        assertEquals("Cash On Delivery", order().get("order_method").getAsString());
        assertEquals("12.5", order().get("order_amount").getAsString());
        assertEquals("Running Shoe", order().getAsJsonArray("ordered_product").get(0).getAsJsonObject().get("product_name").getAsString());
        // A placed order empties the local cart.
        assertEquals(0, new DataSource(controller.get()).getCartProductCount());
        assertEquals("Your Order has been Successfully Submitted.", ShadowToast.getTextOfLatestToast());

        // Pausing and resuming after submission sends the user back to the category screen.
        controller.pause().resume();
        waitForStart(CategoryActivity.class);
    }

    @Test
    public void cashOnDeliveryReportsOrderedProductsTheServerFailsToTake() throws Exception {
        // the server fails on the orders list when the ordered products are posted
        ShopServer.data("orders").add(JsonNull.INSTANCE);
        CheckOutActivity activity = Robolectric.buildActivity(CheckOutActivity.class).setup().get();

        activity.findViewById(R.id.button_cash_on_delivery).performClick();

        waitFor(() -> "Failed to submit the ordered products".equals(ShadowToast.getTextOfLatestToast()));
        // On failure the progress dialog is dismissed and the cart keeps its single row.
        assertFalse(activity.dialog.isShowing());
        assertEquals(1, new DataSource(activity).getCartProductCount());
    }

    @Test
    public void cardPaymentPlacesTheOrderOnlyWhenTheDropInPays() throws Exception {
        CheckOutActivity activity = Robolectric.buildActivity(CheckOutActivity.class).setup().get();

        activity.findViewById(R.id.button_paypal_pay).performClick();
        Intent dropIn = waitForStart(DropInActivity.class);
        // With no nonce set, the drop-in's result places no order.
        pay(activity, dropIn);
        assertEquals(0, ShopServer.data("orders").size());

        DropInActivity.setNonceForTest("nonce-1");
        // With a nonce set and the server accepting payments, the payment is posted with that
        // nonce and the cart total, and then the invoice opens.
        ShopServer.acceptPayments(true);
        pay(activity, dropIn);
        waitForStart(InvoiceActivity.class);
        JsonObject payment = ShopServer.data("payments").get(0).getAsJsonObject();
        assertEquals("nonce-1", payment.get("NONCE").getAsString());
        assertEquals("12.5", payment.get("amount").getAsString());
        // The order is recorded after the invoice starts, so it is awaited.
        waitFor(() -> ShopServer.data("orders").size() == 1);
        assertEquals("Credit Card", order().get("order_method").getAsString());
        assertEquals(1, InvoiceActivity.adapterInvoice.getItemCount());

        activity.findViewById(R.id.button_master_card).performClick();
        // The master card button answers with a toast.
        assertEquals("Master Card Button Clicked.", ShadowToast.getTextOfLatestToast());
    }

    /** Runs the drop-in stand-in and hands its answer back to the checkout. */
    private static void pay(CheckOutActivity checkout, Intent dropIn) throws Exception {
        DropInActivity payment = Robolectric.buildActivity(DropInActivity.class, dropIn).create().get();
        shadowOf(checkout).receiveResult(dropIn, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        // Lets the checkout's work after the result finish before the caller asserts.
        waitFor(() -> true);
    }
}
