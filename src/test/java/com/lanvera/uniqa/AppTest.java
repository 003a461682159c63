/*
 * Base class for Robolectric tests. Before each test it starts ShopServer and registers Picasso's
 * content provider. The static helpers idle the main looper to drive the app's asynchronous work,
 * log in by writing a User into CustomSharedPrefs, read text from activities and list rows, and
 * fill the local cart through DataSource. waitFor underlies the other helpers, so tests wait until
 * a condition holds instead of sleeping a fixed time.
 */
package com.lanvera.uniqa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanvera.uniqa.database.DataSource;
import com.lanvera.uniqa.model.CartModel;
import com.lanvera.uniqa.model.User;
import com.lanvera.uniqa.util.CustomSharedPrefs;
import com.squareup.picasso.PicassoProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shop.ShopServer;

/** Starts the stand-in shop server afresh for each test and lets the test wait for its replies. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void startShop() throws Exception {
        ShopServer.start();
        // PicassoProvider supplies the context that Picasso.get needs, so activities that load
        // images can run.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Volley delivers replies by posting to the main looper, which Robolectric does not
            // run on its own; idle runs those posted callbacks.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Checked after the condition, so a result that arrives on the last pass still counts;
            // after ten seconds the assertion fails the test with this message.
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Lays out a list, tall enough for every row, and returns its row at this index. */
    public static View row(RecyclerView list, int index) {
        // Exact specs with a height of 20000 pixels let RecyclerView lay out every row at once, so
        // getChildAt can reach rows that would otherwise be off screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.getChildAt(index);
    }

    /** Lays out a list and returns the text of the view with this id in each of its rows. */
    public static List<String> column(RecyclerView list, int id) {
        // Called only so the list gets laid out; the view it returns is not used.
        row(list, 0);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    public static void logIn(int userId, String firstName) {
        // The JSON is written by hand and parsed with Gson so the User fields, which have no
        // setters, get set. The email is firstName in lower case followed by @shop.example.
        CustomSharedPrefs.setLoggedInUser(RuntimeEnvironment.getApplication(),
                new Gson().fromJson("{\"user_id\":" + userId + ",\"first_name\":\"" + firstName + "\",\"email\":\"" + firstName.toLowerCase() + "@shop.example\"}", User.class));
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits until the app starts its next activity, checks which, and returns its intent. */
    public static Intent waitForStart(Class<? extends Activity> expected) throws InterruptedException {
        Intent[] started = new Intent[1];
        // The array lets the lambda keep the intent it saw. getNextStartedActivity removes one
        // start per call, so any earlier start not yet taken is checked first.
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    public static CartModel addToCart(int productId, String name, double price, int qty, String size) {
        CartModel cart = new CartModel();
        // A random cartId keeps two lines of the same product apart in the table.
        cart.setCartId(UUID.randomUUID().toString());
        cart.setProduct_id(productId);
        cart.setProduct_name(name);
        cart.setProduct_price(price);
        cart.setProduct_qty(qty);
        cart.setSize_name(size);
        // Writes straight to the local database through DataSource, so no screen is needed to fill
        // the cart; colour, inventory and user ids stay 0 and the colour name stays null.
        new DataSource(RuntimeEnvironment.getApplication()).addProduct(cart);
        return cart;
    }
}
