/*
 * Loads product lists from the server with Volley and returns them to the view through
 * ItemsMvpView, driving the progress wheel it was given. A category load starts the wheel and
 * parses the JSON with a Gson set to the server's date pattern. A favourites load by user id
 * parses with a plain Gson. Both report through onGetAllItems. Each request gets its own queue,
 * which is stopped in whichever listener runs.
 */
package com.lanvera.uniqa.ui.product_list;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.lanvera.uniqa.model.Product;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ItemsPresenter {
    public ItemsMvpView mvpView;
    /**
     * products is the last list passed to the view. items is loadList's raw parse, which
     * getItemsByCategory iterates, so a category reply must have arrived before that call.
     */
    ArrayList<Product> products, items;
    private Context mContext;
    ProgressWheel progressWheel;

    private Gson gson;

    public ItemsPresenter(ItemsMvpView mvpView, Context context, ProgressWheel progressWheel) {
        this.mvpView = mvpView;
        mContext = context;
        this.progressWheel = progressWheel;
    }

    public void getAllItemsByCategoryName(String catName) {
        loadList(catName);
    }

    /**
     * Stops the wheel on reply or error but does not start it. Results go through onGetAllItems,
     * the same route as a category load, using a Gson without the date pattern set in loadList.
     */
    public void getFavProducts(int userId) {
        String JSON_URL = "https://shop.example/api/json/get_product_favourites.php?user_id=" + userId;

        final RequestQueue queue = Volley.newRequestQueue(mContext);

        //adding request to the queue.. starts here
        StringRequest stringRequest = new StringRequest(Request.Method.GET, JSON_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        queue.stop();
                        progressWheel.stopSpinning();
                        Type listType = new TypeToken<List<Product>>() {
                        }.getType();
                        products = new Gson().fromJson(response, listType);
                        mvpView.onGetAllItems(products);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        queue.stop();
                        progressWheel.stopSpinning();
                        Toast.makeText(mContext, "Could not load the favourites", Toast.LENGTH_SHORT).show();
                    }
                });


        queue.getCache().clear();
        queue.add(stringRequest);
        //adding request to the queue.. ends here
    }

    private void loadList(String catName) {
        // The spinner is started here and stopped when the answer or the error arrives.
        progressWheel.spin();
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Reply dates use a month/day/two-digit-year pattern with a 12-hour clock and an AM/PM
        // marker. Other formats fail to parse.
        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
        gson = gsonBuilder.create();
        // The category name is URL-encoded, so spaces or ampersands in it do not break the query
        // string.
        String JSON_URL = "https://shop.example/api/json/recent_products.php?category=" + Uri.encode(catName);
        final RequestQueue queue = Volley.newRequestQueue(mContext);
        StringRequest request = new StringRequest(Request.Method.GET, JSON_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        queue.stop();
                        items = gson.fromJson(response, new TypeToken<List<Product>>() {
                        }.getType());
                        // The parsed items are copied into a new list, so products and items are
                        // separate lists.
                        products = new ArrayList<>();
                        for (Product item : items) {
                            products.add(item);
                        }
                        mvpView.onGetAllItems(products);
                        progressWheel.stopSpinning();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        queue.stop();
                        progressWheel.stopSpinning();
                        Toast.makeText(mContext, "Could not load the products", Toast.LENGTH_SHORT).show();
                    }
                });

        queue.add(request);
    }

    public void getItemsByCategory(String catName) {
        ArrayList<Product> products = new ArrayList<>();

        for (Product product : items) {

        }

        mvpView.onGetItemsByCategory(products);
    }

    public void getItemsBySubCategory(String subCatName) {
    }
}
