/*
 * Shows the cart total and places the order, either through Braintree Drop-In or as cash on
 * delivery. The card path is a fixed chain. The button GETs a client token from the payment script
 * and Drop-In opens with it. onActivityResult posts the returned nonce and the shown total back to
 * that script, and its success calls dopayment and opens InvoiceActivity. dopayment posts the
 * order and expects a numeric id. insertOrderedProducts then posts the cart JSON and, on a "true"
 * reply, empties the local cart and opens UserOrderActivity.
 */
package com.lanvera.uniqa.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.android.volley.toolbox.Volley;
import com.braintreepayments.api.dropin.DropInActivity;
import com.braintreepayments.api.dropin.DropInRequest;
import com.braintreepayments.api.dropin.DropInResult;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lanvera.uniqa.R;
import com.lanvera.uniqa.UserOrderActivity;
import com.lanvera.uniqa.database.DataSource;
import com.lanvera.uniqa.model.CartModel;
import com.lanvera.uniqa.ui.category.CategoryActivity;
import com.lanvera.uniqa.ui.invoice.InvoiceActivity;
import com.lanvera.uniqa.ui.invoice.InvoiceAdapter;
import com.lanvera.uniqa.util.CustomSharedPrefs;
import com.lanvera.uniqa.util.UtilityClass;
import com.lanvera.uniqa.util.Utils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CheckOutActivity extends AppCompatActivity {

    Toolbar toolbar;

    /**
     * Set only by a successful token fetch and read by onBraintreeSubmit, so Drop-In opens only
     * after the server has answered.
     */
    private String clientToken;
    /**
     * Lets onActivityResult tell the Drop-In result apart from any other activity result.
     */
    private static final int BRAINTREE_REQUEST_CODE = 4949;

    /**
     * Shared wait dialog: shown by the token fetch and by dopayment, dismissed on any failure or
     * when the ordered products are stored.
     */
    ProgressDialog dialog;
    TextView textViewTotalCost;
    /**
     * Holds the cart total as text, e.g. "44.0"; it is both shown and sent as the amount with the
     * payment nonce.
     */
    String checkoutTotalprice="";


    private static final String PATH_TO_SERVER = "https://shop.example/admin/public/braintree_payment.php";

    DataSource dataSource;


    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow behaves exactly like the back button.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        // Runs on each return to this screen: once the cart is empty, as after a completed order
        // cleared it, the user is sent to CategoryActivity; this activity itself is not finished.
        super.onResume();
        DataSource dbhelper = new DataSource(CheckOutActivity.this);
        if (dbhelper.getAllProducts().size() < 1) {
            Intent intent = new Intent(this, CategoryActivity.class);
            startActivity(intent);
        }


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_out);

        toolbar = findViewById(R.id.tool_bar);
        dialog=new ProgressDialog(CheckOutActivity.this);
        dialog.setTitle("Please Wait");
        dialog.setMessage("Connecting to Server...");
        dialog.setCanceledOnTouchOutside(false);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Checkout");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        dataSource = new DataSource(this);

        textViewTotalCost = findViewById(R.id.text_view_total_cost);
        textViewTotalCost.setText(checkoutTotalprice);

        // Computed once at creation, so later cart changes update neither this text nor the amount
        // sent with the Braintree nonce.
        checkoutTotalprice = String.valueOf(getTotalPrice((ArrayList<CartModel>) dataSource.getAllProducts()));
        textViewTotalCost.setText(UtilityClass.currency() + checkoutTotalprice);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        /**
         *
         * Checkout Button With Paypal
         * */

        Button checkoutBtn = findViewById(R.id.button_paypal_pay);
        checkoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The only caller of getClientTokenFromServer, so each tap starts the whole card
                // chain again.
                getClientTokenFromServer();
            }
        });

    }

    /**
     *
     * PayPal Payment Method
     * */

    public void paypalPay(View view){

    }

    /**
     *
     * Gets the Braintree client token from the server
     * */

    private void getClientTokenFromServer() {
        // The dialog stays up until the token request ends; on success it is dismissed just before
        // Drop-In opens.
        dialog.show();

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(PATH_TO_SERVER, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {

                dialog.dismiss();
                Toast.makeText(CheckOutActivity.this, "Failed to connect to the payment server", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String s) {

                // The whole response body is used unchanged as the client token.
                clientToken = s;
                Toast.makeText(CheckOutActivity.this, "Please Wait...", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                onBraintreeSubmit();

            }
        });
    }

    /**
     *
     * Braintree  setup for Drop IN UI
     * */


    public void onBraintreeSubmit() {


        DropInRequest dropInRequest = new DropInRequest().clientToken(clientToken);

        // The result returns through onActivityResult under BRAINTREE_REQUEST_CODE.
        startActivityForResult(dropInRequest.getIntent(this), BRAINTREE_REQUEST_CODE);



    }


    /**
     *
     * Braintree result and response from onActivityResult() method
     * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == BRAINTREE_REQUEST_CODE) {
            // Only a successful result continues, posting the nonce with checkoutTotalprice; a
            // cancel leaves the user on this screen to try again, and any other code reads the
            // error extra and shows its message.
            if (Activity.RESULT_OK == resultCode) {
                DropInResult result = data.getParcelableExtra(DropInResult.EXTRA_DROP_IN_RESULT);

                String paymentNonce = result.getPaymentMethodNonce().getNonce();

                //send paymentNonce to your server
                /**
                 * Payable Amount
                 * **/
                sendPaymentNonceToServer(paymentNonce, checkoutTotalprice);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // user canceled this operation.
            } else {
                Exception error = (Exception) data.getSerializableExtra(DropInActivity.EXTRA_ERROR);
                Toast.makeText(this, "Payment failed: " + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     *
     * Server response to transaction with paymentNonce
     * */
    private void sendPaymentNonceToServer(String paymentNonce, String amount) {
        // A local dialog that shadows the field and covers only the nonce post; the field is shown
        // again by dopayment.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Waiting for transaction......");

        RequestParams params = new RequestParams();
        params.put("NONCE", paymentNonce);
        params.put("amount", amount);
        dialog.show();
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(PATH_TO_SERVER, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {

                dialog.dismiss();
                Toast.makeText(CheckOutActivity.this, "Failed to create a transaction", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String s) {
                String paymentMethod = "";

                // The success body names the payment method: a body that splits into exactly two
                // parts on underscores, e.g. "credit_card", has each part passed through
                // Utils.capFirstLetter and joined by a space, while any other body is used as is.
                String[] separated = s.split("_");

                if (separated.length == 2) {
                    paymentMethod = Utils.capFirstLetter(separated[0]) + " " + Utils.capFirstLetter(separated[1]);
                }else{
                    paymentMethod = s;
                }

                // dopayment only queues its request, so the invoice adapter below is built from
                // the cart before the ordered-products step can clear it.
                dopayment(paymentMethod);

                Toast.makeText(CheckOutActivity.this, "Payment Successful", Toast.LENGTH_SHORT).show();
                dialog.dismiss();

                // The adapter is placed in InvoiceActivity's static field before that activity
                // starts, handing it the cart contents at payment time.
                InvoiceActivity.adapterInvoice = new InvoiceAdapter((ArrayList<CartModel>) dataSource.getAllProducts(), CheckOutActivity.this);
                Intent intent = new Intent(CheckOutActivity.this, InvoiceActivity.class);
                startActivity(intent);

            }
        });
    }

    /**
     *
     * Sends the ordered products of an order to the server
     * */

    private void insertOrderedProducts(final int orderId, final String orderedProducts) {

        // Posts the order id with the cart JSON built by dopayment; only a reply that trims to
        // "true" counts as success.
        String JSON_URL = "https://shop.example/admin/public/new_ordered_product.php";
        final RequestQueue requestQueue = Volley.newRequestQueue(this);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, JSON_URL,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        requestQueue.stop();
                        Log.d("responsecc" , response);
                        Log.d("responsecc" , orderedProducts);

                        if (response.trim().equals("true")) {
                            Log.d("responsecc" , "xaax");
                            Log.d("responsecc" , response);
                            /**
                             * Delete all cart items
                             * */
                             dataSource.removeAllCartProducts();
                             /**
                             * Go to the user's orders page
                             * */
                             Intent intent = new Intent(CheckOutActivity.this, UserOrderActivity.class);
                             startActivity(intent);
                             Toast.makeText(CheckOutActivity.this, "Your Order has been Successfully Submitted.", Toast.LENGTH_LONG).show();
                             // Dismissing the shared dialog here ends the wait begun in dopayment.
                             dialog.dismiss();

                            } else {
                             dialog.dismiss();
                             Toast.makeText(CheckOutActivity.this, "Failed to submit the ordered products", Toast.LENGTH_LONG).show();
                            }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        requestQueue.stop();
                        dialog.dismiss();
                        Toast.makeText(CheckOutActivity.this, "Failed to submit the ordered products", Toast.LENGTH_LONG).show();
                    }
                })
        {
            @Override
            protected Map<String, String> getParams() {
                // Volley reads getParams when it sends the request, and these pairs form the POST
                // form body.
                Map<String, String> params = new HashMap<>();

                params.put("order_id", String.valueOf(orderId));
                params.put("ordered_product", orderedProducts);


                return params;
            }
        };
        /**
         * Clear the cache so the request is not answered from it
         * */
        requestQueue.getCache().clear();

        requestQueue.add(stringRequest);
    }

    /**
     *
     * Total Price of payment
     * */
    private double getTotalPrice(ArrayList<CartModel> cartList){
        // Sums price times quantity over the rows, e.g. 19.5 × 2 plus 5.0 × 1 gives 44.0; an empty
        // list gives 0.0.
        double totalPrice = 0;
        for (CartModel cm : cartList) {
            totalPrice += cm.getProduct_price() * cm.getProduct_qty();
        }

        return totalPrice;
    }


    /**
     *
     * Payment method for insert id and amount to server
     * */
    public  void dopayment(final String paymentMethod){
        // The dialog stays up through both order requests and is dismissed on failure or in
        // insertOrderedProducts.
        dialog.show();
        // The cart is read once, so the posted product JSON and the order amount come from the
        // same rows.
        final ArrayList<CartModel> cartList = (ArrayList<CartModel>) dataSource.getAllProducts();
        final String orderedProducts = new Gson().toJson(cartList);
        final double finalTotalPrice = getTotalPrice(cartList);


        String JSON_URL = "https://shop.example/admin/public/new_order.php";
        final RequestQueue requestQueue = Volley.newRequestQueue(CheckOutActivity.this);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, JSON_URL,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        requestQueue.stop();

                        // orderId stays 0 when the reply is not a whole number; e.g. " 57 "
                        // becomes 57, while an error text keeps 0. Only a positive id continues to
                        // insertOrderedProducts.
                        int orderId = 0;
                        try {
                            orderId = Integer.parseInt(response.trim());
                        } catch (NumberFormatException e) {
                            Log.d("responsecc", response);
                        }
                        if (orderId > 0) {

                            insertOrderedProducts(orderId, orderedProducts);
                        } else {
                            dialog.dismiss();
                            Toast.makeText(CheckOutActivity.this, "Failed to place the order", Toast.LENGTH_LONG).show();
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        requestQueue.stop();
                        dialog.dismiss();
                        Toast.makeText(CheckOutActivity.this, "Failed to place the order", Toast.LENGTH_LONG).show();
                    }
                })
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("order_method", paymentMethod);
                params.put("order_amount", String.valueOf(finalTotalPrice));
                // The logged-in user is looked up when the request body is built, not when
                // dopayment is called.
                params.put("order_user_id", String.valueOf(CustomSharedPrefs.getLoggedInUser(CheckOutActivity.this).getUser_id()));

                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    public void masterCardPay(View view) {
        Toast.makeText(CheckOutActivity.this, "Master Card Button Clicked.", Toast.LENGTH_SHORT).show();

    }

    public void cashOnDeliveryPay(View view) {
        // Cash on delivery skips Braintree and calls dopayment with a fixed method label, so no
        // InvoiceActivity is opened on this path.
        String paymentMethod = "Cash On Delivery";
        dopayment(paymentMethod);

    }

}
