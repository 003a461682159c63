/*
 * Only inflates its layout, so the contact details can be edited in the layout and resources
 * without touching this code.
 */
package com.lanvera.uniqa.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lanvera.uniqa.R;

/**
 * The shop's contact details, from string resources.
 */
public class ContactUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
    }
}
