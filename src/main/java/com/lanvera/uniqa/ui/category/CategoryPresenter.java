/*
 * Fetches the category list over HTTP with Volley, parses the JSON array into CategoryModel
 * objects with Gson, and hands them to the view. The view calls getCategoryList with its progress
 * wheel, and loadList starts that wheel spinning and queues a StringRequest. On success the same
 * wheel goes back to the view, which stops it; on error it is stopped here.
 */
package com.lanvera.uniqa.ui.category;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.lanvera.uniqa.model.CategoryModel;

import java.util.ArrayList;
import java.util.List;

public class CategoryPresenter {

    CategoryMvpView mvpView;
    Context mcontext;
    private Gson gson;

    /**
     * Holds the most recently parsed list and is replaced on each successful response.
     */
    ArrayList<CategoryModel> categoryModelList;
    public CategoryPresenter(CategoryMvpView categoryMvpView, Context context ) {
        this.mvpView = categoryMvpView;
        this.mcontext = context;
    }

    public void getCategoryList( ProgressWheel progressWheel){
        loadList(progressWheel);

    }

    private void loadList(final ProgressWheel progressWheel) {
        progressWheel.spin();
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Dates in the JSON are parsed with this pattern; hh is the 12-hour clock and a is the
        // AM/PM marker, as in "3/7/21 09:15 PM".
        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
        // Gson is rebuilt on each call and kept in a field that the response listener reads.
        gson = gsonBuilder.create();

        String JSON_URL = "https://shop.example/json/categories.php";
        // One queue per call, stopped once its request is answered.
        final RequestQueue requestQueue = Volley.newRequestQueue(mcontext);

        StringRequest stringRequest = new StringRequest(JSON_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        requestQueue.stop();

                        // The TypeToken keeps the element type, so Gson builds CategoryModel
                        // objects rather than generic maps.
                        categoryModelList = gson.fromJson(response, new TypeToken<List<CategoryModel>>(){}.getType());
                        mvpView.onGetCategoryList(categoryModelList, progressWheel);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Errors are logged and shown; the view is not called.
                        requestQueue.stop();
                        // Logged under the tag "FoodList" with the error's text.
                        Log.d("FoodList", error.toString());
                        progressWheel.stopSpinning();
                        Toast.makeText(mcontext, "Could not load the categories", Toast.LENGTH_SHORT).show();
                    }
                });

        // Nothing is sent until the request is added; the listeners fire later.
        requestQueue.add(stringRequest);
    }

}
