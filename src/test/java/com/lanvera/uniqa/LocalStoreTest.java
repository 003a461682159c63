/*
 * Tests the SQLite cart and favourites store behind DataSource, the shared-preference helpers, the
 * network check and two text utilities, all against the Robolectric application context. Cart rows
 * come from the AppTest helper addToCart, while favourites are written directly through
 * DataSource. A fresh DataSource on the application context sees rows that the helper wrote
 * earlier.
 */
package com.lanvera.uniqa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;

import com.lanvera.uniqa.database.DBHelper;
import com.lanvera.uniqa.database.DataSource;
import com.lanvera.uniqa.model.CartModel;
import com.lanvera.uniqa.model.FavModel;
import com.lanvera.uniqa.util.CustomSharedPrefs;
import com.lanvera.uniqa.util.NetworkHelper;
import com.lanvera.uniqa.util.Utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LocalStoreTest extends AppTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Builds a favourite that holds only the user and product ids, the two fields that the delete
     * and lookup calls match on.
     */
    private static FavModel favourite(int userId, int productId) {
        FavModel favourite = new FavModel();
        favourite.setUser_id(userId);
        favourite.setProduct_id(productId);
        return favourite;
    }

    @Test
    public void cartRowsReadBackAsWrittenAndUpdateByCartIdOnly() {
        CartModel first = addToCart(3, "Denim Jacket", 30.0, 1, "M");
        // Two identical rows differ only in cart id, which shows that the updates below touch just
        // the row they name.
        CartModel second = addToCart(3, "Denim Jacket", 30.0, 1, "M");
        DataSource db = new DataSource(app);

        // The quantity is passed as a string, and the colour call takes an extra 2 before the cart
        // id; both calls select the row by the first row's cart id alone.
        db.updateQuantity("4", first.getCartId());
        db.updateProductColor("Blue", 2, first.getCartId());

        List<CartModel> rows = db.getAllProducts();
        // Rows read back in insertion order, the first now at quantity 4 and the second still at
        // 1.
        assertEquals(Arrays.asList(first.getCartId(), second.getCartId()), Arrays.asList(rows.get(0).getCartId(), rows.get(1).getCartId()));
        assertEquals("Denim Jacket", rows.get(0).getProduct_name());
        assertEquals(3, rows.get(0).getProduct_id());
        assertEquals(30.0, rows.get(0).getProduct_price(), 0);
        assertEquals("M", rows.get(0).getSize_name());
        assertEquals(4, rows.get(0).getProduct_qty());
        assertEquals(1, rows.get(1).getProduct_qty());
        assertEquals("Blue", db.getProductColor(first.getCartId()));
        // The second row never had a colour written, so its lookup yields null.
        assertNull(db.getProductColor(second.getCartId()));

        assertTrue(db.removeProductById(first.getCartId()));
        assertEquals(1, db.getCartProductCount());
    }

    @Test
    public void favouritesAreDeletedByUserAndProductTogether() {
        DataSource db = new DataSource(app);
        db.addFavProduct(favourite(1, 5));
        db.addFavProduct(favourite(2, 5));
        db.addFavProduct(favourite(1, 6));

        // Both user 1 and product 5 must match, so user 2's product 5 and user 1's product 6
        // survive.
        assertTrue(db.removeFavItemByUserNProduct("1", "5"));

        assertEquals(Arrays.asList("6"), db.getFavProductIdByUser("1"));
        assertEquals(Arrays.asList("5"), db.getFavProductIdByUser("2"));
        // Copies user 2's favourite ids from the database into preferences, where they read back
        // as a string array.
        CustomSharedPrefs.setFavProductsInPref(app, db, "2");
        assertArrayEquals(new String[]{"5"}, CustomSharedPrefs.getFavProductsInPref(app));
    }

    @Test
    public void everyReadClosesItsCursorAlsoWhenItThrows() throws Exception {
        CartModel cart = addToCart(3, "Denim Jacket", 30.0, 1, "M");
        DataSource db = new DataSource(app);
        List<Cursor> opened = new ArrayList<>();
        // Swaps the private database handle for one opened with a cursor factory that records
        // every cursor it creates, so the test can count and inspect them.
        Field database = DataSource.class.getDeclaredField("mDatabase");
        database.setAccessible(true);
        database.set(db, SQLiteDatabase.openDatabase(app.getDatabasePath(DBHelper.DB_FILE_NAME).getPath(), (sqLiteDatabase, driver, table, query) -> {
            Cursor cursor = new SQLiteCursor(driver, table, query);
            opened.add(cursor);
            return cursor;
        }, SQLiteDatabase.OPEN_READWRITE));

        db.getProductQtyByID(cart.getCartId());
        db.getFavIdByUser("1");
        db.getFavProductIdByUser("1");
        db.getProductSize(cart.getCartId());
        db.getProductColor(cart.getCartId());
        db.getAllProducts();
        // the row's available quantity was never set, so parsing it throws
        assertThrows(NumberFormatException.class, () -> db.getAvailableQty(cart.getCartId()));

        // Seven reads open seven cursors, the one from getAvailableQty included, and each must be
        // closed even though that last read threw.
        assertEquals(7, opened.size());
        for (Cursor cursor : opened) {
            assertTrue(cursor.isClosed());
        }
    }

    @Test
    public void preferencesKeepTheUserAndTheSettings() {
        CustomSharedPrefs.setRememberMeUserInfo(app, "alice@shop.example", "secret1");
        CustomSharedPrefs.setFirebaseToken(app, "token-1");
        CustomSharedPrefs.setProfileUrl(app, "https://shop.example/alice.png");
        CustomSharedPrefs.setCurrency(app, "$");
        logIn(1, "Alice");

        // Only the email of the remember-me pair comes back from its getter.
        assertEquals("alice@shop.example", CustomSharedPrefs.getRememberMeUserInfo(app));
        assertEquals("token-1", CustomSharedPrefs.getFirebaseToken(app));
        assertEquals("https://shop.example/alice.png", CustomSharedPrefs.getProfileUrl(app));
        assertEquals("$", CustomSharedPrefs.getCurrency(app));
        assertEquals("alice@shop.example", CustomSharedPrefs.getLoggedInUserEmail(app));

        CustomSharedPrefs.removeLoggedInUser(app);
        assertNull(CustomSharedPrefs.getLoggedInUser(app));
    }

    @Test
    public void networkCheckFollowsTheConnectionAndUtilsFormatText() {
        assertTrue(NetworkHelper.hasNetworkAccess(app));
        // Clearing Robolectric's active network info makes the check report no access.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(NetworkHelper.hasNetworkAccess(app));

        // capFirstLetter lower-cases the rest of the word, and splitFunc splits on the given
        // separator.
        assertEquals("Credit", Utils.capFirstLetter("cREDIT"));
        assertArrayEquals(new String[]{"credit", "card"}, Utils.splitFunc("credit_card", "_"));
    }
}
