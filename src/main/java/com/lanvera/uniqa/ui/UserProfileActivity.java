/*
 * Reads the stored User once in onCreate and writes the first name and email into the layout. The
 * favourites button opens ItemsActivity with the user id as a text extra. The listener keeps that
 * same user object, so the id it sends is fixed when the screen is created.
 */
package com.lanvera.uniqa.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.lanvera.uniqa.R;
import com.lanvera.uniqa.model.User;
import com.lanvera.uniqa.ui.product_list.ItemsActivity;
import com.lanvera.uniqa.util.CustomSharedPrefs;

/**
 * Shows the logged-in user and opens that user's favourites.
 */
public class UserProfileActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);

        final User user = CustomSharedPrefs.getLoggedInUser(this);
        ((TextView) findViewById(R.id.text_view_profile_name)).setText(user.getFirst_name());
        ((TextView) findViewById(R.id.text_view_profile_email)).setText(user.getEmail());

        findViewById(R.id.button_profile_favourites).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserProfileActivity.this, ItemsActivity.class);
                // The id is sent as a String under USER_ID, such as "7", so the receiver must read
                // it with getStringExtra.
                intent.putExtra("USER_ID", String.valueOf(user.getUser_id()));
                startActivity(intent);
            }
        });
    }
}
