/*
 * Lists product categories in a RecyclerView, showing each title with a rounded image fetched by
 * Picasso, and opens ItemsActivity for a tapped category. The category list and context come from
 * the constructor. The constructor also takes a callback object whose single method maps a
 * category id to products.
 */
package com.lanvera.uniqa.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lanvera.uniqa.R;
import com.lanvera.uniqa.RoundedTransformation;
import com.lanvera.uniqa.model.CategoryModel;
import com.lanvera.uniqa.model.Product;
import com.lanvera.uniqa.ui.product_list.ItemsActivity;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.RecyclerViewHolder> {

    /**
     * Rows in adapter order; binds read the title, image name and id by position.
     */
    ArrayList<CategoryModel> categories;
    private Context context;
    CategoryAdapterCallback categoryAdapterCallback;

    public CategoryAdapter(ArrayList<CategoryModel> categories,Context context,CategoryAdapterCallback categoryAdapterCallback){
        this.categories = categories;
        this.context = context;
        this.categoryAdapterCallback = categoryAdapterCallback;
    }

    public static class RecyclerViewHolder extends RecyclerView.ViewHolder{
        TextView textViewCatName;
        ImageView imageViewCatIcon;
        public RecyclerViewHolder(View view){
            super(view);
            this.textViewCatName = view.findViewById(R.id.text_view_category_name);
            this.imageViewCatIcon = view.findViewById(R.id.image_view_category_icon);
        }
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_category, parent, false);
        RecyclerViewHolder recyclerViewHolder = new RecyclerViewHolder(view);
        return recyclerViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder recyclerViewHolder, final int position) {

        // Image address is a fixed categories upload folder plus the category's image name.
        String imageUrl =
                "https://shop.example/uploads/categories/"
                        + categories.get(position).getImage_name();

        recyclerViewHolder.textViewCatName.setText(categories.get(position).getTitle());
        // Rounded corners use the card_radius_image dimension.
        Picasso.get()
                .load(imageUrl)
                .transform(new RoundedTransformation((int) context.getResources().getDimension(R.dimen.card_radius_image),0, true, true))
                .into(recyclerViewHolder.imageViewCatIcon);

        // The click handler keeps the position from bind time and reads the id from the list when
        // tapped.
        recyclerViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ItemsActivity.class);
                // The category id travels in the intent under the extra key CATEGORY_ID.
                intent.putExtra("CATEGORY_ID",categories.get(position).getId());
                context.startActivity(intent);
            }
        });

    }



    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Starts at -1 so position 0 animates first.
     */
    private int lastPosition = -1;

    /**
     * Slides in only rows beyond the highest animated position, so rows scrolled back into view
     * are not animated again.
     */
    private void setAnimation(View viewToAnimate, int position)
    {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition)
        {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.category_item_slide_from_top);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    /**
     * Lets the owner supply the products for a category id.
     */
    public interface CategoryAdapterCallback{
        public ArrayList<Product> onGetProductByCategory(String categoryId);
    }

    private int imgCount = 0;

}
