/*
 * Checks for a stored login, then fetches that user's orders with a Volley GET and shows one line
 * of text per order in a plain ListView. The listener runs later on the main thread and fills
 * listViewOrders from the JSON array the server returns, so the layout must be set before the
 * request is queued. Without a logged-in user the activity opens LoginActivity and closes without
 * inflating any layout.
 */
package com.lanvera.uniqa;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvera.uniqa.model.User;
import com.lanvera.uniqa.ui.LoginActivity;
import com.lanvera.uniqa.util.Constants;
import com.lanvera.uniqa.util.CustomSharedPrefs;
import com.lanvera.uniqa.util.UtilityClass;

import java.util.ArrayList;

/**
 * Lists the logged-in user's orders; without a user it opens the login screen instead.
 */
public class UserOrderActivity extends AppCompatActivity {

    ListView listViewOrders;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        User user = CustomSharedPrefs.getLoggedInUser(this);
        if (user == null) {
            startActivity(new Intent(this, LoginActivity.class));
            // finish plus return stops the rest of onCreate, so no layout is set and no request is
            // sent when no user is stored.
            finish();
            return;
        }

        setContentView(R.layout.activity_user_order);
        listViewOrders = findViewById(R.id.list_view_orders);

        // The user id goes in as a query parameter; user 7 gives ORDERED_BY_CUSTOMER +
        // "?user_id=7".
        String JSON_URL = Constants.ORDERED_BY_CUSTOMER + "?user_id=" + user.getUser_id();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, JSON_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ArrayList<String> orders = new ArrayList<>();
                        // The body must be a JSON array of objects, each with order_id,
                        // order_method and order_amount; if a key is missing, get returns null and
                        // getAsString throws.
                        for (JsonElement element : JsonParser.parseString(response).getAsJsonArray()) {
                            JsonObject order = element.getAsJsonObject();
                            // A row reads like "Order #12 - card - $49.5", with the amount text
                            // taken as the server sent it.
                            orders.add("Order #" + order.get("order_id").getAsString()
                                    + " - " + order.get("order_method").getAsString()
                                    + " - " + UtilityClass.currency() + order.get("order_amount").getAsString());
                        }
                        // Each response sets a new adapter; an empty array leaves the list empty.
                        listViewOrders.setAdapter(new ArrayAdapter<>(UserOrderActivity.this, android.R.layout.simple_list_item_1, orders));
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });

        Volley.newRequestQueue(this).add(stringRequest);
    }
}
