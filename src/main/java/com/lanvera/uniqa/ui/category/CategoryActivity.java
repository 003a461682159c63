/*
 * Shows product categories in a two-column grid, with a navigation drawer and a cart badge.
 * onCreate binds the views, builds the drawer header and asks CategoryPresenter to fetch
 * categories. The presenter later calls onGetCategoryList, which attaches a CategoryAdapter. The
 * drawer header and the login/logout menu title are rebuilt in onResume from the stored logged-in
 * user. The cart badge is read from DataSource in onCreate and onRestart, or set directly through
 * onItemClicked. A Google sign-in client is built and connected in onStart and disconnected in
 * onStop, and the logout dialog signs out through that client.
 */
package com.lanvera.uniqa.ui.category;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.squareup.picasso.Picasso;
import com.lanvera.uniqa.R;
import com.lanvera.uniqa.UserOrderActivity;
import com.lanvera.uniqa.adapter.CategoryAdapter;
import com.lanvera.uniqa.adapter.ItemAdapter;
import com.lanvera.uniqa.database.DataSource;
import com.lanvera.uniqa.model.CategoryModel;
import com.lanvera.uniqa.model.Product;
import com.lanvera.uniqa.model.User;
import com.lanvera.uniqa.ui.CartActivity;
import com.lanvera.uniqa.ui.ContactUsActivity;
import com.lanvera.uniqa.ui.LoginActivity;
import com.lanvera.uniqa.ui.UserProfileActivity;
import com.lanvera.uniqa.ui.full_screen_slider.FullScreenSliderActivity;
import com.lanvera.uniqa.util.CustomSharedPrefs;
import com.lanvera.uniqa.util.GridSpacingItemDecoration;
import com.lanvera.uniqa.util.UtilityClass;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Serves as the drawer item listener, the presenter's view and the category adapter's callback
 * target, so it is handed over as `this` in those places.
 */
public class CategoryActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, CategoryMvpView, CategoryAdapter.CategoryAdapterCallback, ItemAdapter.ItemAdapterCallBack {

    @BindView(R.id.image_button_cart)
    ImageButton imageButtonCart;
    @BindView(R.id.tv_cart_increment)
    TextView textViewCart;
    /**
     * Not bound by ButterKnife; it is looked up with findViewById in onCreate.
     */
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.text_view_category_title)
    TextView textViewToolBarTitle;

    private ActionBarDrawerToggle actionBarDrawerToggle;
    private DrawerLayout drawerLayout;
    /**
     * The presenter starts this wheel, and onGetCategoryList or the presenter's error path stops
     * it.
     */
    ProgressWheel progressWheel;

    RecyclerView.LayoutManager layoutManager;
    CategoryAdapter adapter;
    GoogleApiClient mGoogleApiClient;
    /**
     * Refreshed on every settingDrawerHeader call; the header click listener reads this field when
     * the click happens, not when the listener is made.
     */
    User loggedInUser;

    /* navigation view item*/
    TextView userName;
    CircleImageView userImage;

    CategoryPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        ButterKnife.bind(this);
        // Looked up manually after ButterKnife.bind, like recyclerView below.
        progressWheel = findViewById(R.id.progress_wheel);
        setSupportActionBar(toolbar);
        // Replaces the toolbar title with a fixed label.
        textViewToolBarTitle.setText("Category");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Called here and again in onResume, so the header follows login or logout done in other
        // screens.
        settingDrawerHeader(this);

        recyclerView = findViewById(R.id.recycler_view_category);
        /* layout manager for recyclerView to show category in GridView*/
        layoutManager = new GridLayoutManager(this, 2);
        /* start grid spacing */
        int spanCount = 2;
        // Spacing is a dimension resource converted to pixels.
        int spacing = getResources().getDimensionPixelSize(R.dimen.spacing);
        // The span count here must match the GridLayoutManager's 2 columns so the spacing lines up
        // with the real columns.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, true, 0));
        /* end grid spacing*/
        recyclerView.setLayoutManager(layoutManager);
        // Tells RecyclerView that adapter changes do not resize the view itself, which avoids a
        // full relayout.
        recyclerView.setHasFixedSize(true);

        // The activity is passed both as the view that receives results and as the Context for the
        // network queue.
        presenter = new CategoryPresenter(this, this);
        // Returns at once; the list arrives later through onGetCategoryList, and until then the
        // grid has no adapter.
        presenter.getCategoryList(progressWheel);

        // Badge starts from the database count of cart products.
        manageCartBadge();

        imageButtonCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CategoryActivity.this, CartActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the drawer header each time the activity comes back to the foreground.
        settingDrawerHeader(this);
    }

    private void settingDrawerHeader(final Context context) {
        /*Drawer layout*/
        drawerLayout = findViewById(R.id.menu_drawer_layout_category);
        // On repeated calls, the earlier toggle is detached first so toggles do not pile up as
        // drawer listeners.
        if (actionBarDrawerToggle != null) {
            drawerLayout.removeDrawerListener(actionBarDrawerToggle);
        }
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.open, R.string.closeDrawer);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        // Makes the toolbar indicator match the drawer's current open or closed state.
        actionBarDrawerToggle.syncState();
        loggedInUser = CustomSharedPrefs.getLoggedInUser(context);
        NavigationView navigationView = findViewById(R.id.nav_views);
        navigationView.setNavigationItemSelectedListener(this);
        // Index 0 is the first header view of the navigation view.
        View header = navigationView.getHeaderView(0);
        userName = header.findViewById(R.id.nav_text_user_name);
        userImage = header.findViewById(R.id.user_image);

        MenuItem logoutItem = navigationView.getMenu().findItem(R.id.item_log_out);

        if (loggedInUser != null) {
            userName.setText(loggedInUser.getFirst_name());
        } else {
            userName.setText("No user");
        }

        // An empty stored URL means no profile picture, so the default drawable is shown; logout
        // stores an empty URL for this reason.
        if (!CustomSharedPrefs.getProfileUrl(this).equals("")) {
            Picasso.get().load(CustomSharedPrefs.getProfileUrl(this)).into(userImage);
        } else
            userImage.setImageResource(R.drawable.user_default);
        /*On click for Header Start*/
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a logged-in user the header leads to login, otherwise to the profile.
                if (loggedInUser == null) {
                    Intent intentLogin = new Intent(context, LoginActivity.class);
                    startActivity(intentLogin);
                } else {
                    Intent intent = new Intent(context, UserProfileActivity.class);
                    startActivity(intent);
                }
            }
        });
        /*On click for Header end*/
        User user = CustomSharedPrefs.getLoggedInUser(context);
        // The menu item doubles as login or logout depending on whether a user is stored;
        // onNavigationItemSelected makes the same check.
        if (user != null) {
            logoutItem.setTitle("Logout");
        } else {
            logoutItem.setTitle("Login");
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Read fresh on each tap so the choice follows the current stored login.
        User user = CustomSharedPrefs.getLoggedInUser(this);
        switch (item.getItemId()) {
            case R.id.item_user_profile:
                if (user != null) {
                    Intent intentUserProfile = new Intent(CategoryActivity.this, UserProfileActivity.class);
                    startActivity(intentUserProfile);
                } else {
                    // Without a logged-in user the profile entry opens FullScreenSliderActivity
                    // instead.
                    Intent intentUserProfile = new Intent(CategoryActivity.this, FullScreenSliderActivity.class);
                    startActivity(intentUserProfile);
                }
                drawerLayout.closeDrawers();
                break;
            case R.id.item_category:
                // Starts a new instance of this same activity on top of the current one.
                Intent intentCategory = new Intent(CategoryActivity.this, CategoryActivity.class);
                startActivity(intentCategory);
                drawerLayout.closeDrawers();
                break;
            case R.id.item_order:
                Intent intentCart = new Intent(CategoryActivity.this, UserOrderActivity.class);
                startActivity(intentCart);
                drawerLayout.closeDrawers();
                break;
            case R.id.item_log_out:
                // Only a logged-in user gets the confirmation dialog; otherwise the item goes
                // straight to login.
                if (CustomSharedPrefs.getLoggedInUser(CategoryActivity.this) != null) {
                    final Context context = CategoryActivity.this;
                    new AlertDialog.Builder(CategoryActivity.this, R.style.AppCompatAlertDialogStyle)
                            .setTitle("Logout")
                            .setMessage("Do you want to logout?")
                            .setIcon(R.drawable.ic_logout)
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                // Clears the stored picture URL, runs the three sign-out helpers
                                // (the Google one with the client connected in onStart), then
                                // opens login.
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    CustomSharedPrefs.setProfileUrl(context, "");
                                    UtilityClass.signOutGoogle(mGoogleApiClient);
                                    UtilityClass.signOutFB();
                                    UtilityClass.signOutEmail(context);
                                    Intent intentLogin = new Intent(context, LoginActivity.class);
                                    startActivity(intentLogin);
                                }
                            }).setNegativeButton(android.R.string.no, null).show();
                } else {
                    // The title is reset to the login string before the login screen opens.
                    item.setTitle(getString(R.string.string_login));
                    Intent intentLogin = new Intent(CategoryActivity.this, LoginActivity.class);
                    startActivity(intentLogin);
                }
                break;
            case R.id.item_contact_us:
                Intent intentContactUs = new Intent(CategoryActivity.this, ContactUsActivity.class);
                startActivity(intentContactUs);
                drawerLayout.closeDrawers();
                break;
        }
        // Returning false means the tapped item is not shown as selected in the drawer.
        return false;
    }

    @Override
    protected void onStart() {
        // A new client is built and connected on every start, before super.onStart, so the logout
        // dialog always has a client from the current start.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        mGoogleApiClient.connect();
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStart builds and connects a new client each time.
        mGoogleApiClient.disconnect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when returning after a stop, such as coming back from CartActivity, so
        // the badge picks up cart changes made there.
        manageCartBadge();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle gets the first chance at the tap; if it consumes it, nothing else
        // runs.
        if (actionBarDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        // A home tap the toggle did not consume closes this activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /*Manage Cart Count*/
    private void manageCartBadge() {
        // The count is queried from the database on each call rather than cached.
        DataSource dataSource = new DataSource(this);
        long cartSize = dataSource.getCartProductCount();
        // The long count is shown as plain text, for example 3 becomes "3".
        textViewCart.setText(Long.toString(cartSize));
    }

    /*get categories from server*/
    @Override
    public void onGetCategoryList(ArrayList<CategoryModel> categoryModelList, ProgressWheel progressWheel) {
        // A new adapter is built for each result and replaces any earlier one.
        adapter = new CategoryAdapter(categoryModelList, this, this);
        /* binding adapter to recyclerView to show data on recyclerView*/
        recyclerView.setAdapter(adapter);
        // This is the same wheel the presenter started spinning, passed back with the result.
        progressWheel.stopSpinning();
    }


    /*get product List as per category*/
    @Override
    public ArrayList<Product> onGetProductByCategory(String catName) {
        ArrayList<Product> categoryProductList = new ArrayList<>();
        return categoryProductList;
    }

    @Override
    public void onItemClicked(long cartItemListSize) {
        // Shows the size reported by the callback directly, without querying DataSource as
        // manageCartBadge does.
        textViewCart.setText(String.valueOf(cartItemListSize));
    }


}
