/*
 * Shows the cart rows stored in the local DataSource and checks stock before checkout. On create
 * it reads every cart row into the static items list and requests inventory for their product ids.
 * Only when that reply arrives does it build the CartAdapter from items and the inventory. Tapping
 * the order summary sends a logged-out user to login and warns on an empty cart. Otherwise it
 * rereads the cart, fetches inventory again and opens Shipping_address only if no row's quantity
 * exceeds its matching stock. Each request builds its own Volley queue and stops it in whichever
 * callback runs.
 */
package com.lanvera.uniqa.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvera.uniqa.R;
import com.lanvera.uniqa.adapter.CartAdapter;
import com.lanvera.uniqa.database.DataSource;
import com.lanvera.uniqa.model.CartModel;
import com.lanvera.uniqa.model.ProductInventory;
import com.lanvera.uniqa.model.ProductSize;
import com.lanvera.uniqa.model.User;
import com.lanvera.uniqa.util.CustomSharedPrefs;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CartActivity extends AppCompatActivity {

    TextView textViewOrderSummary;
    DataSource dataSource;

    Toolbar toolbar;
    RecyclerView recyclerView;
    CartAdapter adapter;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Public and static, so the list can be reached from other classes and outlives this instance;
     * the click handler replaces it with a fresh database read before each stock check.
     */
    public static ArrayList<CartModel> items;
    ArrayList<ProductInventory> productInventories;
    ArrayList<ProductSize> sizes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);

        toolbar = findViewById(R.id.tool_bar);
        textViewOrderSummary = findViewById(R.id.text_view_order_summary);

        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("Cart");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = findViewById(R.id.recycler_view_cart);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        dataSource = new DataSource(this);
        // These rows are both the list that is shown and the source of the product ids sent for
        // inventory.
        items = (ArrayList<CartModel>) dataSource.getAllProducts();
        // The adapter is not attached here: the list appears only after the inventory request
        // succeeds, and on failure a toast is shown and the list stays empty.
        getProductInventories(items);

        textViewOrderSummary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                User loggedInuser = CustomSharedPrefs.getLoggedInUser(CartActivity.this);

                if (loggedInuser == null) {
                    Intent intent = new Intent(CartActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
                else if (items.size() < 1) {
                    Toast.makeText(CartActivity.this, "Please Add Product to Cart", Toast.LENGTH_LONG).show();
                }
                else if (items.size() > 0) {
                    /*if total quantity is not more than inventory,then proceed to Shipping Address else show error*/
                    /*first take latest cart list and check*/
                    items = (ArrayList<CartModel>) dataSource.getAllProducts();

                    StringBuilder sb = new StringBuilder();

                    for (CartModel cm : items) {
                        // Ids are joined with a trailing dash, e.g. products 3 and 7 give "3-7-",
                        // the same format getProductInventories sends.
                        sb.append(cm.getProduct_id() + "-");
                    }
                    String JSON_URL = "https://shop.example/admin/public/json/get_product_inventory.php?product_ids=" + sb.toString();
                    final RequestQueue queue = Volley.newRequestQueue(CartActivity.this);

                    StringRequest stringRequest = new StringRequest(Request.Method.GET, JSON_URL,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {

                                    // Stops the queue that was created for this tap alone, since
                                    // every tap builds a new one.
                                    queue.stop();
                                    Type listType = new TypeToken<List<ProductInventory>>() {
                                    }.getType();
                                    productInventories = new Gson().fromJson(response, listType);

                                    ArrayList<CartModel> exceedsProduct = new ArrayList<>();
                                    for (ProductInventory productInventory : productInventories) {
                                        for (CartModel cartModel : items) {
                                            // A cart row matches an inventory row when the size
                                            // names and product ids are equal and the colors are
                                            // equal, or when the inventory color reads "null" in
                                            // any letter case, so that one stock row covers every
                                            // color of that product and size.
                                            if (productInventory.getSize_name().equals(cartModel.getSize_name()) &&
                                                    (productInventory.getProduct_id() == cartModel.getProduct_id()) &&
                                                    (productInventory.getColor_name().equals(cartModel.getColor_name()) || productInventory.getColor_name().toLowerCase().equals("null"))) {
                                                // Rows whose stock is at least the cart quantity
                                                // pass. A cart row with no matching inventory row is
                                                // never added, so it does not block checkout.
                                                if (productInventory.getAvailable_qty() < cartModel.getProduct_qty()) {
                                                    exceedsProduct.add(cartModel);
                                                }
                                            }
                                        }
                                    }
                                    if (exceedsProduct.size() == 0) {
                                        Intent intent = new Intent(CartActivity.this, Shipping_address.class);
                                        startActivity(intent);

                                    } else {
                                        StringBuilder stringBuilder = new StringBuilder();

                                        for (CartModel item : exceedsProduct) {
                                            // Positions are 1-based indexes in items, found with
                                            // indexOf; e.g. exceeding rows at indexes 0 and 2
                                            // build "1,3,", and the substring below cuts the last
                                            // comma to give "1,3".
                                            stringBuilder.append(items.indexOf(item) + 1 + ",");
                                        }

                                        String msg = stringBuilder.toString();
                                        msg = msg.substring(0, msg.length() - 1);

                                        Toast.makeText(CartActivity.this, "Product quantity of item " + msg + " exceeds inventory.", Toast.LENGTH_LONG).show();
                                    }
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {

                                    queue.stop();
                                    Toast.makeText(CartActivity.this, "Could not check the inventory", Toast.LENGTH_LONG).show();
                                }
                            });

                    queue.add(stringRequest);
                }
            }
        });

    }

    /**
     * Builds the dash-joined id list from the given rows, fetches their inventory with a GET, and
     * hands the parsed list to initRecyclerView; this is the only path that attaches the adapter.
     */
    private void getProductInventories(ArrayList<CartModel> items) {
        StringBuilder sb = new StringBuilder();

        for (CartModel cm : items) {
            sb.append(cm.getProduct_id() + "-");
        }
        final String productIds = sb.toString();

        String JSON_URL = "https://shop.example/admin/public/json/get_product_inventory.php?product_ids=" + productIds;
        Log.d("JSON_URL",JSON_URL);
        final RequestQueue queue = Volley.newRequestQueue(this);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, JSON_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Stops the single-request queue built for this call, whichever way the
                        // request ends.
                        queue.stop();
                        Type listType = new TypeToken<List<ProductInventory>>() {}.getType();
                        ArrayList<ProductInventory> pi = new Gson().fromJson(response, listType);

                        initRecyclerView(pi);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        queue.stop();
                        Toast.makeText(CartActivity.this, "Could not load the inventory", Toast.LENGTH_LONG).show();
                    }
                });


        queue.add(stringRequest);
    }

    private void initRecyclerView(ArrayList<ProductInventory> pi) {

        // The layout animation is set before the adapter is attached, so the first layout of the
        // rows plays the slide-from-bottom effect.
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(
                recyclerView.getContext(),
                R.anim.cart_item_animation_slide_from_bottom_layout));

        // The adapter receives the static items list together with the inventory pi fetched for
        // those same rows.
        adapter = new CartAdapter(items, this, pi);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow closes this activity; the event is still passed on to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
