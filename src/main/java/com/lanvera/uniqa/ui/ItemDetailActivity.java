/*
 * Reads a serialized Product from the intent that started it, writes its title, price and previous
 * price into the layout, and loads its picture with Picasso. Prices print as the currency sign
 * plus the double's text, so 20 shows as "$20.0".
 */
package com.lanvera.uniqa.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lanvera.uniqa.R;
import com.lanvera.uniqa.model.Product;
import com.lanvera.uniqa.util.Constants;
import com.lanvera.uniqa.util.UtilityClass;

/**
 * Shows the product passed as the "ItemModel" extra.
 */
public class ItemDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_detail);

        // The key must match the one the caller passed to putExtra, and the cast fails on any
        // other type.
        Product product = (Product) getIntent().getSerializableExtra("ItemModel");

        ((TextView) findViewById(R.id.text_view_item_detail_title)).setText(product.getTitle());
        ((TextView) findViewById(R.id.text_view_item_detail_price)).setText(UtilityClass.currency() + String.valueOf(product.getPrice()));
        ((TextView) findViewById(R.id.text_view_item_detail_prev_price)).setText(UtilityClass.currency() + String.valueOf(product.getPrevious_price()));

        ImageView imageView = findViewById(R.id.image_view_item_detail);
        // Picasso loads the image off the main thread and sets it on the view when it arrives.
        Picasso.get().load(Constants.RECENT_PRODUCT_IMAGE_URL + product.getImage_name()).into(imageView);
    }
}
