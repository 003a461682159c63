/*
 * Shows a two-column grid of products, either for the category named in the launching intent or
 * for a user's favourites, with a search filter, a cart counter and a navigation drawer. For a
 * category, ItemsPresenter fetches the products and calls back onGetAllItems. The activity then
 * joins the product ids, fetches their favourite records, and only builds the adapter in
 * initRecyclerView once that second reply arrives. Favourite changes reported by the adapter are
 * held in changedFavouriteList and posted to the server on each pause. The cart badge is re-read
 * from the local DataSource on menu creation, resume and pause, and is set directly when the
 * adapter reports a click.
 */
package com.lanvera.uniqa.ui.product_list;

import android.app.SearchManager;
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
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.squareup.picasso.Picasso;
import com.lanvera.uniqa.R;
import com.lanvera.uniqa.UserOrderActivity;
import com.lanvera.uniqa.adapter.ItemAdapter;
import com.lanvera.uniqa.database.DataSource;
import com.lanvera.uniqa.model.FavModel;
import com.lanvera.uniqa.model.FavouriteProduct;
import com.lanvera.uniqa.model.Product;
import com.lanvera.uniqa.model.User;
import com.lanvera.uniqa.ui.CartActivity;
import com.lanvera.uniqa.ui.ContactUsActivity;
import com.lanvera.uniqa.ui.LoginActivity;
import com.lanvera.uniqa.ui.UserProfileActivity;
import com.lanvera.uniqa.ui.category.Category;
import com.lanvera.uniqa.ui.category.CategoryActivity;
import com.lanvera.uniqa.ui.full_screen_slider.FullScreenSliderActivity;
import com.lanvera.uniqa.util.CustomSharedPrefs;
import com.lanvera.uniqa.util.GridSpacingItemDecoration;
import com.lanvera.uniqa.util.UtilityClass;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the presenter's view, the adapter's callback target and the search and drawer
 * listener, so the presenter and the adapter both report back into this one instance.
 */
public class ItemsActivity extends AppCompatActivity implements SearchView.OnQueryTextListener,
        NavigationView.OnNavigationItemSelectedListener, ItemAdapter.ItemAdapterCallBack,
        ItemsMvpView, ProductFavourited, ItemAdapter.FavChangeListener {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_cart_increment)
    TextView textViewCart;
    @BindView(R.id.image_button_cart)
    ImageButton imageButtonCart;
    @BindView(R.id.layout_item_list_bottom_menu)
    RelativeLayout relativeLayoutForBottomMenu;

    /**
     * Assigned only in initRecyclerView, so it stays null until a product list has loaded.
     */
    RecyclerView recyclerView;
    /**
     * Null until initRecyclerView runs, which is why onQueryTextChange checks it before filtering.
     */
    ItemAdapter adapter;
    RecyclerView.LayoutManager layoutManager;
    ProgressWheel progressWheel;

    ItemsPresenter presenter;
    private MenuItem searchMenuItem;
    private SearchView searchView;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private DrawerLayout drawerLayout;
    CircleImageView userImage;
    TextView userName;
    User loggedInUser;
    GoogleApiClient mGoogleApiClient;
    ArrayList<FavModel> likedItems, unLikedItems;
    /**
     * Holds the most recent list handed over through onChangeFavourite. Each call replaces it
     * rather than merging, and onPause serialises whatever is here.
     */
    ArrayList<FavouriteProduct> changedFavouriteList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_items);

        // Must come after setContentView, because it looks up the toolbar, cart views and bottom
        // menu in the inflated layout. setSupportActionBar below needs the bound toolbar.
        ButterKnife.bind(this);

        progressWheel = findViewById(R.id.progress_wheel);
        setSupportActionBar(toolbar);

        // Non-null here because the toolbar was installed as the action bar on the previous line.
        getSupportActionBar().setTitle("Menu");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Runs here and again in onResume. The method removes the previous toggle, so the drawer
        // keeps only one listener.
        settingDrawerHeader(this);

        final Intent intentCatName = getIntent();

        // The extras choose the mode. CATEGORY_ID lists that category and USER_ID lists that
        // user's favourites. With neither extra, presenter stays null and nothing loads.
        if(intentCatName.hasExtra("CATEGORY_ID")) {
            String catName = intentCatName.getStringExtra("CATEGORY_ID");

            // The bottom menu stays visible only for the Shoes and Fashions categories, matched
            // against each enum constant's toString.
            if (!catName.equals(Category.Shoes.toString()) && !catName.equals(Category.Fashions.toString())) {
                relativeLayoutForBottomMenu.setVisibility(View.GONE);
            }

            presenter = new ItemsPresenter(this, this, progressWheel);
            presenter.getAllItemsByCategoryName(catName);
            // The cart button gets its click listener only in category mode.
            imageButtonCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ItemsActivity.this, CartActivity.class);
                    startActivity(intent);
                }
            });

        } else if(intentCatName.hasExtra("USER_ID")) {
            // USER_ID travels as a string and is parsed here. A non-numeric value throws
            // NumberFormatException.
            int userId = Integer.parseInt(intentCatName.getStringExtra("USER_ID"));
            presenter = new ItemsPresenter(this, this, progressWheel);
            presenter.getFavProducts(userId);
        }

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
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle gets the first chance at the tap. Only if it does not consume it is
        // the home button treated as back, which finishes the activity.
        if (actionBarDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.partial_item_menu_search_icon, menu);
        final SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        searchMenuItem = menu.findItem(R.id.ic_search);
        // The search field lives in the menu's action view, so it exists only after this
        // inflation.
        searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(this.getComponentName()));
        searchView.setSubmitButtonEnabled(false);
        searchView.setQueryHint("Enter Item Name");
        // Not iconified, so the search field is shown expanded as soon as the menu is built.
        searchView.setIconified(false);
        searchView.setOnQueryTextListener(this);

        searchView.setFocusable(true);
        searchView.setImeOptions(EditorInfo.IME_NULL);

        // The badge is refreshed here as well, since the menu can be rebuilt after the cart
        // changed elsewhere.
        setCurrentValueOfCart();

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void getLikedItems(FavModel favModel) {
        likedItems.add(favModel);
    }

    @Override
    public void getUnLikedItems(FavModel favModel) {
        unLikedItems.add(favModel);
    }

    @Override
    protected void onPause() {
        // Posts the favourite list on every pause, whether or not anything changed. If no change
        // was reported, Gson writes the null list as the text null. The cart count is then re-read
        // from the database.
        updateFavProduct(new Gson().toJson(changedFavouriteList));
        setCurrentValueOfCart();
        super.onPause();
    }

    /**
     * Sends the JSON as the single form field product_favourite in a POST. The reply body is
     * ignored and errors are only logged.
     */
    private void updateFavProduct(final String changedFavouriteJson) {

        String JSON_URL = "https://shop.example/api/json/insert_favourite.php";

        // A new queue is created per call and stopped in whichever listener fires, so each queue
        // serves exactly this one request.
        final RequestQueue queue = Volley.newRequestQueue(ItemsActivity.this);

        //adding request to the queue.. starts here
        StringRequest stringRequest = new StringRequest(Request.Method.POST, JSON_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        queue.stop();

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        queue.stop();
                        Log.d("responseV", String.valueOf(error.getMessage()));
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("product_favourite", changedFavouriteJson);

                return params;
            }
        };


        // The queue's response cache is cleared before the request is queued.
        queue.getCache().clear();
        queue.add(stringRequest);
        //adding request to the queue.. ends here
    }

    /**
     * Second stage of loading. It fetches favourite records for the comma-joined ids (products 3
     * and 7 give "3,7,") and builds the grid only when that reply arrives. On error only a toast
     * is shown and the grid is not built.
     */
    public void getFavProducts(String productIds, final ArrayList<Product> products) {
        String JSON_URL = "https://shop.example/api/json/get_product_favourites.php?product_id=" + productIds;

        final RequestQueue queue = Volley.newRequestQueue(ItemsActivity.this);

        //adding request to the queue.. starts here
        StringRequest stringRequest = new StringRequest(Request.Method.GET, JSON_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        queue.stop();
                        Type listType = new TypeToken<List<FavouriteProduct>>() {
                        }.getType();
                        // The TypeToken carries the generic List type so that Gson can map each
                        // array element to a FavouriteProduct.
                        ArrayList<FavouriteProduct> favProducts = new Gson().fromJson(response, listType);

                        initRecyclerView(products, favProducts);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        queue.stop();
                        Toast.makeText(ItemsActivity.this, "Could not load the favourites", Toast.LENGTH_SHORT).show();
                    }
                });


        queue.getCache().clear();
        queue.add(stringRequest);
        //adding request to the queue.. ends here
    }

    /**
     * Creates a fresh adapter on each call, pairing the products with their favourite records
     * (null when the list was empty). The activity is passed as all three callback targets.
     */
    private void initRecyclerView(final ArrayList<Product> products, final ArrayList<FavouriteProduct> favProducts) {
        recyclerView = findViewById(R.id.recycler_view_item);

        adapter = new ItemAdapter(products, favProducts, CustomSharedPrefs.getLoggedInUser(this), this, this, this);

        layoutManager = new GridLayoutManager(this, 2);

        // Kept equal to the two columns given to the GridLayoutManager above, so the spacing
        // decoration and the layout agree on the column count.
        int spanCount = 2;  //2 columns
        int spacing = getResources().getDimensionPixelSize(R.dimen.spacing);
        boolean includeEdge = true;
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge, 0));

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        adapter.AddItem(products);
        adapter.notifyDataSetChanged();
    }

    /**
     * Reached both after a category load and after the presenter's favourites load. For non-empty
     * results it joins every id followed by a comma and starts the favourite lookup. An empty
     * result skips the lookup, builds an empty grid and shows a toast.
     */
    @Override
    public void onGetAllItems(ArrayList<Product> products) {
        if (products.size() > 0) {

            StringBuilder stringBuilder = new StringBuilder();

            for (Product p : products) {
                stringBuilder.append(p.getId() + ",");

            }

            getFavProducts(stringBuilder.toString(), products);
        } else {
            initRecyclerView(products, null);
            Toast.makeText(this, "No products available!", Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both the cart count and the drawer header can change while another screen is on top, so
        // both are refreshed on every resume.
        setCurrentValueOfCart();
        settingDrawerHeader(this);
    }

    /**
     * Opens a DataSource on each call and shows the stored cart product count.
     */
    private void setCurrentValueOfCart() {
        DataSource dataSource = new DataSource(this);
        long cartSize = dataSource.getCartProductCount();
        textViewCart.setText(Long.toString(cartSize));
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Runs on every keystroke, and the query is lowercased before it reaches the adapter's
        // filter. Before the grid is built there is nothing to filter.
        if (adapter != null) {
            adapter.getFilter().filter(newText.toLowerCase());
            adapter.notifyDataSetChanged();
        }
        return false;
    }

    /**
     * Each run rebuilds the drawer toggle and refreshes the header from the stored user. Detaching
     * the previous toggle first keeps the drawer from collecting stale listeners.
     */
    private void settingDrawerHeader(final Context context) {
        drawerLayout = findViewById(R.id.menu_drawer_layout_category);
        if (actionBarDrawerToggle != null) {
            drawerLayout.removeDrawerListener(actionBarDrawerToggle);
        }
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.open, R.string.closeDrawer);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);

        // Matches the toolbar icon to the drawer's current open or closed state.
        actionBarDrawerToggle.syncState();

        loggedInUser = CustomSharedPrefs.getLoggedInUser(context);
        NavigationView navigationView = findViewById(R.id.nav_views);
        navigationView.setNavigationItemSelectedListener(this);
        View header = navigationView.getHeaderView(0);
        userName = header.findViewById(R.id.nav_text_user_name);
        userImage = header.findViewById(R.id.user_image);

        final MenuItem logoutItem = navigationView.getMenu().findItem(R.id.item_log_out);

        if (loggedInUser != null) {
            userName.setText(loggedInUser.getFirst_name());
        } else {
            userName.setText("No user");
        }
        // Loads the stored profile picture with Picasso when one is set, and otherwise shows the
        // default drawable.
        if (!CustomSharedPrefs.getProfileUrl(this).equals("")) {
            Picasso.get().load(CustomSharedPrefs.getProfileUrl(this)).into(userImage);
        } else {
            userImage.setImageResource(R.drawable.user_default);
        }

        // The click reads the loggedInUser field at click time, as last set by this method. Guests
        // go to login and signed-in users go to their profile.
        header.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (loggedInUser == null) {
                    Intent intentLogin = new Intent(context, LoginActivity.class);
                    startActivity(intentLogin);
                } else {
                    Intent intent = new Intent(context, UserProfileActivity.class);
                    startActivity(intent);
                }
            }
        });

        //Set logout text
        User loggedInUser = CustomSharedPrefs.getLoggedInUser(context);
        // The logout entry's title follows the sign-in state: Logout for a user and Login for a
        // guest.
        if (loggedInUser != null) {
            logoutItem.setTitle("Logout");
        } else {
            logoutItem.setTitle("Login");
        }
    }

    /**
     * Always returns false, so the tapped drawer entry is not shown as selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        final User loggedInUser;
        loggedInUser = CustomSharedPrefs.getLoggedInUser(this);

        //checking item is clicked
        int id = item.getItemId();
        switch (id) {
            case R.id.item_category:
                Intent intentCategory = new Intent(this, CategoryActivity.class);
                startActivity(intentCategory);
                drawerLayout.closeDrawers();

                break;
            case R.id.item_order:
                Intent intentCart = new Intent(this, UserOrderActivity.class);
                startActivity(intentCart);
                drawerLayout.closeDrawers();
                break;
            case R.id.item_contact_us:
                Intent intentContactUs = new Intent(this, ContactUsActivity.class);
                startActivity(intentContactUs);
                drawerLayout.closeDrawers();
                break;
            case R.id.item_log_out:
                // A signed-in user must confirm in a dialog. On yes, the profile URL is blanked
                // and each sign-in provider's session is ended before opening login. Guests go
                // straight to login.
                if (CustomSharedPrefs.getLoggedInUser(this) != null) {

                    final Context activity = this;
                    new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                            .setTitle("Logout")
                            .setMessage("Do you want to logout?")
                            .setIcon(R.drawable.ic_logout)
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                    //Remove profile Url
                                    CustomSharedPrefs.setProfileUrl(activity, "");
                                    // Uses the client built in onStart, so it expects the activity
                                    // to be started when the dialog is answered.
                                    UtilityClass.signOutGoogle(mGoogleApiClient);
                                    UtilityClass.signOutFB();
                                    UtilityClass.signOutEmail(activity);
                                    Intent intentLogin = new Intent(activity, LoginActivity.class);
                                    startActivity(intentLogin);
                                }})
                            .setNegativeButton(android.R.string.no, null).show();

                } else {
                    // Relabels the tapped entry to the login string before leaving.
                    item.setTitle(getString(R.string.string_login));
                    Intent intentLogin = new Intent(this, LoginActivity.class);
                    startActivity(intentLogin);
                }

                break;
            // Without a signed-in user, the profile entry opens FullScreenSliderActivity instead.
            case R.id.item_user_profile:
                if (loggedInUser != null) {
                    Intent intentUserProfile = new Intent(this, UserProfileActivity.class);
                    startActivity(intentUserProfile);
                } else {
                    Intent intentUserProfile = new Intent(this, FullScreenSliderActivity.class);
                    startActivity(intentUserProfile);
                }

                drawerLayout.closeDrawers();
                break;
        }
        return false;
    }

    /**
     * Builds and connects a fresh Google API client on each start, so the drawer's sign-out always
     * has one. onStop disconnects it.
     */
    @Override
    protected void onStart() {

        //setting up the google api client used for sign out
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        mGoogleApiClient.connect();

        super.onStart();
    }

    /**
     * The adapter passes the new cart size directly, so no database read is needed here.
     */
    @Override
    public void onItemClicked(long cartItemListSize) {
        textViewCart.setText(String.valueOf(cartItemListSize));
    }

    /**
     * Unlike the other two list callbacks, there is no empty check. An empty list still sends the
     * favourite lookup with an empty id string.
     */
    @Override
    public void onGetItemsByCategory(ArrayList<Product> products) {
        StringBuilder stringBuilder = new StringBuilder();

        for (Product p : products) {
            stringBuilder.append(p.getId() + ",");

        }

        getFavProducts(stringBuilder.toString(), products);

    }

    /**
     * Same path as onGetAllItems, except that the empty case also stops the progress wheel.
     */
    @Override
    public void onGetItemsBySubCategory(ArrayList<Product> products) {
        if (products.size() > 0) {

            StringBuilder stringBuilder = new StringBuilder();

            for (Product p : products) {
                stringBuilder.append(p.getId() + ",");

            }

            getFavProducts(stringBuilder.toString(), products);
        } else {
            initRecyclerView(products, null);
            progressWheel.stopSpinning();
            Toast.makeText(this, "No products available!", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Replaces the pending list. The next onPause posts whichever list was set last.
     */
    @Override
    public void onChangeFavourite(ArrayList<FavouriteProduct> changedFavouriteList) {
        this.changedFavouriteList = changedFavouriteList;
    }
}
