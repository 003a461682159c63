/*
 * Tests logging in, the profile and the order history against the ShopServer data. Login and order
 * loading wait for the server, so their results are awaited with waitFor, while input checks that
 * need no request are asserted at once.
 */
package com.lanvera.uniqa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonParser;
import com.lanvera.uniqa.AppTest;
import com.lanvera.uniqa.R;
import com.lanvera.uniqa.UserOrderActivity;
import com.lanvera.uniqa.ui.product_list.ItemsActivity;
import com.lanvera.uniqa.util.CustomSharedPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import shop.ShopServer;

public class AccountScreensTest extends AppTest {

    /**
     * Fills both fields and presses the button, so each call replaces whatever the previous
     * attempt typed.
     */
    private void login(LoginActivity activity, String email, String password) {
        ((EditText) activity.findViewById(R.id.edit_text_email)).setText(email);
        ((EditText) activity.findViewById(R.id.edit_text_password)).setText(password);
        activity.findViewById(R.id.button_login).performClick();
    }

    @Test
    public void loginRefusesAnEmptyFieldAndAWrongPasswordThenStoresTheUser() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        login(activity, "alice@shop.example", "");
        // The empty-password toast is asserted without waiting, because the check happens before
        // any request.
        assertEquals("Please enter your email and password", ShadowToast.getTextOfLatestToast());

        login(activity, "alice@shop.example", "wrong");
        // A wrong password leaves no stored user, and its toast appears only after the server
        // answers.
        waitFor(() -> "Wrong email or password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(CustomSharedPrefs.getLoggedInUser(activity));

        login(activity, "alice@shop.example", "secret1");
        // A successful login finishes the activity and stores the user's details.
        waitFor(activity::isFinishing);
        assertEquals("Alice", CustomSharedPrefs.getLoggedInUser(activity).getFirst_name());
    }

    @Test
    public void profileShowsTheUserAndOpensTheirFavourites() throws Exception {
        logIn(2, "Bob");
        UserProfileActivity activity = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        assertEquals("Bob", text(activity, R.id.text_view_profile_name));
        assertEquals("bob@shop.example", text(activity, R.id.text_view_profile_email));

        activity.findViewById(R.id.button_profile_favourites).performClick();

        // The favourites button opens the item list for the user id, which is passed as a string.
        assertEquals("2", waitForStart(ItemsActivity.class).getStringExtra("USER_ID"));
    }

    @Test
    public void ordersListsTheUsersOwnOrdersAndNeedsALogin() throws Exception {
        Robolectric.buildActivity(UserOrderActivity.class).setup();
        // Without a logged-in user, the order screen sends the user to login first.
        waitForStart(LoginActivity.class);

        // Two orders for different users are seeded, and only the one for user 1 may be listed.
        ShopServer.data("orders").add(JsonParser.parseString("{\"order_id\":1,\"order_method\":\"Cash On Delivery\",\"order_amount\":\"12.5\",\"order_user_id\":\"1\"}"));
        ShopServer.data("orders").add(JsonParser.parseString("{\"order_id\":2,\"order_method\":\"Credit Card\",\"order_amount\":\"40.0\",\"order_user_id\":\"2\"}"));
        logIn(1, "Alice");
        ListView orders = Robolectric.buildActivity(UserOrderActivity.class).setup().get().findViewById(R.id.list_view_orders);
        waitFor(() -> orders.getAdapter() != null);
        assertEquals(1, orders.getAdapter().getCount());
        // Each order is shown as its id, method and amount with a dollar sign.
        assertEquals("Order #1 - Cash On Delivery - $12.5", orders.getAdapter().getItem(0));
    }
}
