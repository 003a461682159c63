/*
 * Makes the activity full screen and sets its layout, then ButterKnife.bind fills the two button
 * fields. bind must run before the listeners are attached, or the fields would still be null.
 * Login opens LoginActivity and skip opens CategoryActivity; neither button finishes this screen,
 * so back returns to it.
 */
package com.lanvera.uniqa.ui.full_screen_slider;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvera.uniqa.R;
import com.lanvera.uniqa.ui.LoginActivity;
import com.lanvera.uniqa.ui.category.CategoryActivity;
import com.lanvera.uniqa.util.Utils;

/**
 * Full-screen onboarding for a visitor who is not logged in: log in, or skip to the categories.
 */
public class FullScreenSliderActivity extends AppCompatActivity {

    @BindView(R.id.login_on_boarding_button)
    Button buttonLogin;
    @BindView(R.id.skip_on_boarding_button)
    Button buttonSkip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.makeActivityFullScreen(this);
        setContentView(R.layout.activity_full_screen_slider);
        ButterKnife.bind(this);

        buttonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FullScreenSliderActivity.this, LoginActivity.class));
            }
        });
        buttonSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FullScreenSliderActivity.this, CategoryActivity.class));
            }
        });
    }
}
