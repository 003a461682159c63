/*
 * Lists every cart row from the local DataSource through OrderSummaryAdapter, which reports the
 * price to show through getPrice. It also collects a shipping address. On continue, a non-empty
 * address is posted to INSERT_ADDRESS with the logged-in user's id, and any successful reply opens
 * CheckOutActivity. textViewTotal is found before the adapter is built, because the callback
 * writes into it.
 */
package com.lanvera.uniqa.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lanvera.uniqa.R;
import com.lanvera.uniqa.adapter.OrderSummaryAdapter;
import com.lanvera.uniqa.database.DataSource;
import com.lanvera.uniqa.model.CartModel;
import com.lanvera.uniqa.util.Constants;
import com.lanvera.uniqa.util.CustomSharedPrefs;
import com.lanvera.uniqa.util.UtilityClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Order summary of the cart and the shipping address; the address is sent to the server before
 * checkout opens.
 */
public class Shipping_address extends AppCompatActivity implements OrderSummaryAdapter.PriceCallback {

    TextView textViewTotal;
    EditText editTextAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipping_address);

        textViewTotal = findViewById(R.id.text_view_shipping_total);
        editTextAddress = findViewById(R.id.edit_text_address);

        RecyclerView recyclerView = findViewById(R.id.recycler_view_order_summary);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list from getAllProducts is cast to ArrayList, so it must be one. The activity is
        // passed twice, once as the price callback.
        recyclerView.setAdapter(new OrderSummaryAdapter((ArrayList<CartModel>) new DataSource(this).getAllProducts(), this, this));

        findViewById(R.id.button_shipping_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trim makes an address of only spaces count as empty, and the trimmed text is
                // what gets sent.
                String address = editTextAddress.getText().toString().trim();
                if (address.isEmpty()) {
                    Toast.makeText(Shipping_address.this, "Please enter your shipping address", Toast.LENGTH_SHORT).show();
                } else {
                    insertAddress(address);
                }
            }
        });
    }

    @Override
    public void getPrice(double price) {
        textViewTotal.setText(UtilityClass.currency() + String.valueOf(price));
    }

    private void insertAddress(final String address) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.INSERT_ADDRESS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Any successful reply moves on to checkout, whatever its body; this
                        // activity stays underneath, so back returns to the address form.
                        Intent intent = new Intent(Shipping_address.this, CheckOutActivity.class);
                        startActivity(intent);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The user id is read from the stored login when Volley builds the body, not when
                // the button is pressed, and is sent as text, such as "7".
                params.put("user_id", String.valueOf(CustomSharedPrefs.getLoggedInUser(Shipping_address.this).getUser_id()));
                params.put("address", address);
                return params;
            }
        };

        Volley.newRequestQueue(this).add(stringRequest);
    }
}
