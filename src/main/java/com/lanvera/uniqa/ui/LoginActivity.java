/*
 * Takes an email and password from two fields, checks both are filled, then posts them with Volley
 * as form parameters to USER_LOGIN_URL. The reply decides the outcome: the text false shows an
 * error, and anything else is parsed by Gson into a User, saved through CustomSharedPrefs, and the
 * screen closes. The request listener and getParams run after login returns, so they only see the
 * final parameters the method captured.
 */
package com.lanvera.uniqa.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.lanvera.uniqa.R;
import com.lanvera.uniqa.model.User;
import com.lanvera.uniqa.util.Constants;
import com.lanvera.uniqa.util.CustomSharedPrefs;

import java.util.HashMap;
import java.util.Map;

/**
 * Email login: the server answers the user, which is stored as the logged-in user, or false.
 */
public class LoginActivity extends AppCompatActivity {

    EditText editTextEmail, editTextPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        editTextEmail = findViewById(R.id.edit_text_email);
        editTextPassword = findViewById(R.id.edit_text_password);
        Button buttonLogin = findViewById(R.id.button_login);

        buttonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the email is trimmed; the password is sent exactly as typed, spaces
                // included.
                String email = editTextEmail.getText().toString().trim();
                String password = editTextPassword.getText().toString();
                // An email of only spaces counts as empty after trim, but a password of spaces
                // passes.
                if (email.isEmpty() || password.isEmpty()) {
                    Toast.makeText(LoginActivity.this, "Please enter your email and password", Toast.LENGTH_SHORT).show();
                } else {
                    login(email, password);
                }
            }
        });
    }

    /**
     * The parameters are final because the anonymous request subclass reads them later, in
     * getParams, when Volley builds the body.
     */
    private void login(final String email, final String password) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.USER_LOGIN_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The server reports bad credentials with the body false; trim lets a
                        // trailing newline still match.
                        if (response.trim().equals("false")) {
                            Toast.makeText(LoginActivity.this, "Wrong email or password", Toast.LENGTH_SHORT).show();
                        } else {
                            // Any other body must be a JSON object with user_id, first_name and
                            // email keys; a missing key leaves 0 or null.
                            User user = new Gson().fromJson(response, User.class);
                            CustomSharedPrefs.setLoggedInUser(LoginActivity.this, user);
                            Toast.makeText(LoginActivity.this, "Welcome " + user.getFirst_name(), Toast.LENGTH_SHORT).show();
                            // Returns to the screen that opened login, now with the user stored.
                            finish();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley sends these as a form-encoded POST body under the keys email and
                // password.
                Map<String, String> params = new HashMap<>();
                params.put("email", email);
                params.put("password", password);
                return params;
            }
        };

        // Each attempt creates its own request queue, so repeated taps each send a separate
        // request.
        Volley.newRequestQueue(this).add(stringRequest);
    }
}
