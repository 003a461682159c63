/*
 * Robolectric tests of the launcher's category screen and the screens its navigation drawer
 * reaches. Each test first seeds state through the AppTest helpers, such as cart rows or a
 * logged-in user. It then calls open(), which must run before header() or select() because both
 * read the drawer field that open() sets. Navigation is checked by waiting for the intent of the
 * next started activity rather than by inspecting the new screen.
 */
package com.lanvera.uniqa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvera.uniqa.ui.ContactUsActivity;
import com.lanvera.uniqa.ui.LoginActivity;
import com.lanvera.uniqa.ui.UserProfileActivity;
import com.lanvera.uniqa.ui.category.CategoryActivity;
import com.lanvera.uniqa.ui.full_screen_slider.FullScreenSliderActivity;
import com.lanvera.uniqa.ui.product_list.ItemsActivity;
import com.lanvera.uniqa.util.CustomSharedPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class CategoryActivityTest extends AppTest {

    private CategoryActivity activity;
    private NavigationView drawer;

    /**
     * Runs the full create, start and resume lifecycle, so the drawer and its header view already
     * exist when the lookup runs.
     */
    private void open() {
        activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        drawer = activity.findViewById(R.id.nav_views);
    }

    /**
     * Reads the name in the drawer's first header view, which reflects the login state at the
     * moment open() ran.
     */
    private String header() {
        return ((TextView) drawer.getHeaderView(0).findViewById(R.id.nav_text_user_name)).getText().toString();
    }

    /**
     * Fires the menu item's action as a tap would, with no flags, so the activity's item handling
     * runs without the drawer being opened.
     */
    private void select(int item) {
        drawer.getMenu().performIdentifierAction(item, 0);
    }

    @Test
    public void launcherShowsTheShopsCategoriesAndTheCartBadge() throws Exception {
        addToCart(1, "Running Shoe", 12.5, 1, "");
        open();
        RecyclerView grid = activity.findViewById(R.id.recycler_view_category);
        // The grid gets its adapter only after the categories arrive, so the assertions wait for
        // it instead of reading an empty grid.
        waitFor(() -> grid.getAdapter() != null);

        assertEquals(Arrays.asList("Shoes", "Fashions", "Computers", "Books"), column(grid, R.id.text_view_category_name));
        assertEquals("Category", text(activity, R.id.text_view_category_title));
        // The single cart row of quantity 1 added before opening shows up as the badge text 1.
        assertEquals("1", text(activity, R.id.tv_cart_increment));

        // Tapping the second cell passes that category's name, not a number, as the CATEGORY_ID
        // extra.
        grid.getChildAt(1).performClick();
        assertEquals("Fashions", waitForStart(ItemsActivity.class).getStringExtra("CATEGORY_ID"));
    }

    @Test
    public void backLeavesTheScreenForALoggedInUser() {
        logIn(1, "Alice");
        open();

        activity.onBackPressed();

        assertTrue(activity.isFinishing());
        // Back must finish this screen without launching another one, so no started intent may be
        // pending.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void drawerWhenLoggedOutOffersLoginAndOnboarding() throws Exception {
        open();
        Menu menu = drawer.getMenu();
        // With nobody logged in, the header shows a placeholder and the log-out item is retitled
        // Login.
        assertEquals("No user", header());
        assertEquals("Login", menu.findItem(R.id.item_log_out).getTitle().toString());

        drawer.getHeaderView(0).performClick();
        waitForStart(LoginActivity.class);
        // While logged out, the profile item leads to the onboarding slider instead of the
        // profile, and the log-out item opens login with no confirmation dialog.
        select(R.id.item_user_profile);
        waitForStart(FullScreenSliderActivity.class);
        select(R.id.item_order);
        waitForStart(UserOrderActivity.class);
        select(R.id.item_contact_us);
        waitForStart(ContactUsActivity.class);
        select(R.id.item_category);
        waitForStart(CategoryActivity.class);
        select(R.id.item_log_out);
        waitForStart(LoginActivity.class);
    }

    @Test
    public void drawerWhenLoggedInShowsTheUserAndOpensTheProfile() throws Exception {
        logIn(1, "Alice");
        open();
        assertEquals("Alice", header());
        assertEquals("Logout", drawer.getMenu().findItem(R.id.item_log_out).getTitle().toString());

        // Once logged in, both the header tap and the profile item open the profile screen.
        drawer.getHeaderView(0).performClick();
        waitForStart(UserProfileActivity.class);
        select(R.id.item_user_profile);
        waitForStart(UserProfileActivity.class);
    }

    @Test
    public void logoutAfterConfirmRemovesTheUserAndOpensLogin() throws Exception {
        logIn(1, "Alice");
        CustomSharedPrefs.setProfileUrl(RuntimeEnvironment.getApplication(), "https://shop.example/uploads/alice.png");
        open();

        // Logout asks for confirmation first; the test accepts it by pressing the dialog's
        // positive button.
        select(R.id.item_log_out);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitForStart(LoginActivity.class);
        // Accepting clears both the stored user and the profile picture URL that was set before
        // opening.
        assertNull(CustomSharedPrefs.getLoggedInUser(activity));
        assertEquals("", CustomSharedPrefs.getProfileUrl(activity));
    }

    @Test
    public void onboardingIsFullScreenWithLoginAndSkip() throws Exception {
        FullScreenSliderActivity slider = Robolectric.buildActivity(FullScreenSliderActivity.class).setup().get();
        // The window must carry the no-limits layout flag, which lets the slider draw under the
        // system bars.
        assertTrue((slider.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0);

        slider.findViewById(R.id.login_on_boarding_button).performClick();
        waitForStart(LoginActivity.class);
        slider.findViewById(R.id.skip_on_boarding_button).performClick();
        waitForStart(CategoryActivity.class);
    }

    @Test
    public void contactUsShowsTheShopsDetails() {
        // The contact screen's content root holds one LinearLayout, whose TextView children are
        // read in order.
        ViewGroup content = Robolectric.buildActivity(ContactUsActivity.class).setup().get().findViewById(android.R.id.content);
        LinearLayout details = (LinearLayout) content.getChildAt(0);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < details.getChildCount(); i++) {
            lines.add(((TextView) details.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("UNIQA E-COMMERCE", "Put your address here", "Put your phone number here", "info@shop.example"), lines);
    }
}
