/*
 * Shows products in a RecyclerView list, with favourite state, favourite count, prices and image,
 * and lets the user search, favourite, open or add to cart a product. Each bind reads
 * favouriteProducts to set the like state and count. Like taps feed a shared list of pending
 * changes, which is passed whole to the hosting context through FavChangeListener. Cart taps write
 * to the shared cart list and the database, then report the stored count through
 * ItemAdapterCallBack. The filter keeps tempItems as the full list and rewrites items with the
 * matches.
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
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.like.LikeButton;
import com.like.OnLikeListener;
import com.squareup.picasso.Picasso;
import com.lanvera.uniqa.R;
import com.lanvera.uniqa.RoundedTransformation;
import com.lanvera.uniqa.database.DataSource;
import com.lanvera.uniqa.model.CartModel;
import com.lanvera.uniqa.model.FavouriteProduct;
import com.lanvera.uniqa.model.Product;
import com.lanvera.uniqa.model.User;
import com.lanvera.uniqa.ui.ItemDetailActivity;
import com.lanvera.uniqa.ui.LoginActivity;
import com.lanvera.uniqa.ui.product_list.ProductFavourited;
import com.lanvera.uniqa.util.CartItemListSingleton;
import com.lanvera.uniqa.util.CustomSharedPrefs;
import com.lanvera.uniqa.util.UtilityClass;

import java.util.ArrayList;
import java.util.UUID;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.RecyclerViewHolder> implements Filterable {

    /**
     * Copy of the last list given to the constructor or AddItem; the filter rebuilds items from it.
     */
    ArrayList<Product> tempItems = new ArrayList<>();

    // Adapter Callback Interface
    public interface ItemAdapterCallBack{
        /**
         * Receives the number of cart products read from the database after each add-to-cart tap.
         */
        public void onItemClicked(long count);
    }

    public interface FavChangeListener {
        /**
         * Receives the whole pending list each time, not only the latest toggle.
         */
        public void onChangeFavourite(ArrayList<FavouriteProduct> favouriteProducts);
    }

    /**
     * Rows shown by the adapter; it is the caller's list itself, so when publishResults clears and
     * refills it, that list changes too.
     */
    ArrayList<Product> items;
    /**
     * Shared cart list from CartItemListSingleton; each add-to-cart tap appends to it besides
     * writing to the database.
     */
    ArrayList<CartModel> cartItems;
    private Context mContext;
    private int lastPosition = -1;
    ItemAdapterCallBack callBack;
    ProductFavourited productFav;
    // Pending favourite toggles sent to FavChangeListener, kept across binds.
    ArrayList<FavouriteProduct> favouriteProducts, changedFavouriteList = new ArrayList<>();
    /**
     * Null means no one is logged in; then like taps open LoginActivity instead of recording a
     * change.
     */
    User loggedInUser;

    FavChangeListener favChangeListener;

    /**
     * Replaces the shown list and resets tempItems to a copy of it, so a later empty query
     * restores these products rather than the old ones.
     */
    public void AddItem(ArrayList<Product> products) {
        items = products;

        if (tempItems != null)
            tempItems.clear();
        tempItems.addAll(products);
        notifyDataSetChanged();
    }

    /**
     * mContext must implement FavChangeListener, or the cast at the end throws ClassCastException;
     * favouriteProducts is looped over on every bind, so it must not be null.
     */
    public ItemAdapter(ArrayList<Product> products, ArrayList<FavouriteProduct> favouriteProducts, User loggedInUser, Context mContext, ItemAdapterCallBack itemAdapterCallBack, ProductFavourited productFavourited) {
        this.items = products;
        tempItems.addAll(products);
        this.favouriteProducts = favouriteProducts;
        this.mContext = mContext;
        cartItems = CartItemListSingleton.getCartItemListSingleton();
        this.callBack = itemAdapterCallBack;
        this.productFav = productFavourited;
        this.loggedInUser = loggedInUser;
        favChangeListener = (FavChangeListener) mContext;
    }


    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_items, parent, false);
        RecyclerViewHolder recyclerViewHolder = new RecyclerViewHolder(view);
        return recyclerViewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
        final Product product = items.get(position);

        // Is Favourite check
        boolean isFav = false;
        int count = 0;
        // count counts entries for this product from every user, while isFav also needs the entry
        // to be the logged-in user's; for example, three entries for product 7, one of them by the
        // logged-in user, give a count of 3 shown as liked.
        for (FavouriteProduct fp : favouriteProducts) {
            if (product.getId() == fp.getProduct_id()) {
                count++;
            }
            if (loggedInUser != null && product.getId() == fp.getProduct_id() && loggedInUser.getUser_id() == fp.getUser_id()) {
                isFav = true;
            }
        }
        holder.imageViewFavorite.setLiked(isFav);
        holder.textViewFavoriteCount.setText(String.valueOf(count));

        holder.textViewItemName.setText(product.getTitle());

        holder.textViewItemPriceCircle.setText(UtilityClass.currency() + String.valueOf(product.getPrice()));

        holder.tvPrevPrice.setText(UtilityClass.currency() + String.valueOf(product.getPrevious_price()));

        //Loading Image from server
        String imageUrl = "https://shop.example/codecanyon/uniqa-full-app/uniqa-admin/public/uploads/recent-products/" + product.getImage_name();

        Picasso.get()
                .load(imageUrl)
                .transform(new RoundedTransformation(
                        (int) mContext.getResources()
                                .getDimension(R.dimen.card_radius_image)
                        , 0, true, false))
                .into(holder.imageViewItem);


        // The listener is set on every bind so its closure refers to the product now shown in this
        // recycled holder.
        holder.imageViewFavorite.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                if (loggedInUser != null) {
                    // The count is read back from the TextView and raised by one, so the shown
                    // number follows each tap without reloading favouriteProducts.
                    int count = Integer.parseInt(String.valueOf(holder.textViewFavoriteCount.getText()).trim());
                    count = count + 1;
                    holder.textViewFavoriteCount.setText(String.valueOf(count));

                    FavouriteProduct newFav = new FavouriteProduct();
                    newFav.setUser_id(loggedInUser.getUser_id());
                    newFav.setProduct_id(product.getId());
                    newFav.setLiked(true);

                    boolean isFindOnUnLiked = false;

                    // A like cancels a pending unlike for the same user and product instead of
                    // being added, so the list holds only net changes; unliking and then liking
                    // product 7 leaves no entry for it. Breaking right after remove stops the
                    // for-each before its iterator looks at the changed list.
                    for (FavouriteProduct f : changedFavouriteList) {
                        if (f.getProduct_id() == newFav.getProduct_id() && f.getUser_id() == newFav.getUser_id() && !f.isLiked()) {
                            changedFavouriteList.remove(f);
                            isFindOnUnLiked = true;
                            break;
                        }
                    }

                    if (!isFindOnUnLiked){
                        changedFavouriteList.add(newFav);
                    }

                    favChangeListener.onChangeFavourite(changedFavouriteList);
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                }
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                if (loggedInUser != null) {
                    int count = Integer.parseInt(String.valueOf(holder.textViewFavoriteCount.getText()).trim());
                    count = count -1;
                    holder.textViewFavoriteCount.setText(String.valueOf(count));

                    FavouriteProduct removeFav = new FavouriteProduct();
                    removeFav.setUser_id(loggedInUser.getUser_id());
                    removeFav.setProduct_id(product.getId());
                    removeFav.setLiked(false);

                    boolean isFindOnLiked = false;

                    // Mirrors the liked case: an unlike cancels a pending like for the same user
                    // and product, otherwise an entry with liked false is queued.
                    for (FavouriteProduct f : changedFavouriteList) {
                        if (f.getProduct_id() == removeFav.getProduct_id() && f.getUser_id() == removeFav.getUser_id() && f.isLiked()) {
                            changedFavouriteList.remove(f);
                            isFindOnLiked = true;
                            break;
                        }
                    }

                    if (!isFindOnLiked){
                        changedFavouriteList.add(removeFav);
                    }

                    favChangeListener.onChangeFavourite(changedFavouriteList);
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });


        holder.buttonAddToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //makeAddtoCart
                CartModel currentCartItem = new CartModel();
                currentCartItem.setProduct_id(product.getId());
                currentCartItem.setProduct_image(product.getImage_name());
                currentCartItem.setProduct_price(product.getPrice());
                currentCartItem.setProduct_name(product.getTitle());

                // The user id is only set when the preferences hold a logged-in user; otherwise it
                // is left unset.
                if (CustomSharedPrefs.getLoggedInUser(mContext) != null)
                    currentCartItem.setUser_id(CustomSharedPrefs.getLoggedInUser(mContext).getUser_id());

                // A quick add always uses quantity 1 with no size or colour, recorded as empty
                // names and zero ids.
                currentCartItem.setProduct_qty(1);
                currentCartItem.setSize_name("");
                currentCartItem.setColor_name("");
                currentCartItem.setColor_id(0);
                currentCartItem.setSize_id(0);

                // Each tap gets its own random cart id, so two taps on one product make two cart
                // entries with different ids.
                String uniqueCartId = UUID.randomUUID().toString();
                currentCartItem.setCartId(uniqueCartId);

                //add data to cartItems
                cartItems.add(currentCartItem);

                //add data to db
                DataSource dataSource = new DataSource(mContext);
                dataSource.addProduct(currentCartItem);
                // The count passed on is read from the database after the insert, not taken from
                // cartItems.
                callBack.onItemClicked(dataSource.getCartProductCount());
                Toast.makeText(mContext, product.getTitle() + " added to your cart.", Toast.LENGTH_SHORT).show();

            }
        });

    }


    /**
     * Non-static so onClick can read the adapter's items and mContext; a tap anywhere on the row
     * opens the product's detail screen.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView textViewItemName, textViewFavoriteCount, textViewItemPriceCircle;
        TextView tvPrevPrice;
        ImageView imageViewItem;
        LikeButton imageViewFavorite;
        ImageButton buttonAddToCart;

        DataSource dataSource;
        User loggedInUser;

        public RecyclerViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);
            textViewItemName = itemView.findViewById(R.id.text_view_item_name);
            textViewItemPriceCircle = itemView.findViewById(R.id.text_view_item_price_circle);
            textViewFavoriteCount = itemView.findViewById(R.id.text_view_favorite_count);
            tvPrevPrice = itemView.findViewById(R.id.tv_prev_price);
            imageViewItem = itemView.findViewById(R.id.image_view_item);
            imageViewFavorite = itemView.findViewById(R.id.image_view_favorite);
            buttonAddToCart = itemView.findViewById(R.id.button_add_to_cart);


            dataSource = new DataSource(mContext);
            loggedInUser = CustomSharedPrefs.getLoggedInUser(mContext);
        }

        @Override
        public void onClick(View v) {
            // The product goes to ItemDetailActivity under the extra key ItemModel, so Product
            // must be a type that an Intent extra can hold.
            int position = getAdapterPosition();
            Product currentItemModel = items.get(position);
            Intent intent = new Intent(mContext, ItemDetailActivity.class);
            intent.putExtra("ItemModel", currentItemModel);
            mContext.startActivity(intent);
        }
    }


    /*
     * In the onCreateViewHolder() method, we are GATHERING the views that display our data.
     * In the onBindViewHolder() method, we are FILLING UP those view holders with the data.
     * We use a separate class so that the views can be reused for new data
     * */
    @Override
    public int getItemCount() {
        // Counts the current, possibly filtered, items rather than tempItems.
        return items.size();
    }

    private void setAnimation(final View viewToAnimate, int position) {
        Animation animation = AnimationUtils.loadAnimation(mContext, android.R.anim.slide_in_left);
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            if (position % 2 == 0) {
                animation.setDuration(1000);
                viewToAnimate.startAnimation(animation);
                lastPosition = position;
            } else {
                animation.setDuration(2000);
                viewToAnimate.startAnimation(animation);
                lastPosition = position;
            }

        }
    }

    /**
     * Filter items
     */


    @Override
    public Filter getFilter() {
        // A new Filter is built on each call; every one of them reads tempItems and writes items.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {


                // An empty query restores every product from tempItems. The matches go to a new
                // list; items itself is only changed in publishResults, on the main thread.
                ArrayList<Product> filtered = new ArrayList<>();
                if (charSequence.toString().isEmpty()) {
                    filtered.addAll(tempItems);

                } else {

                    for (Product product : tempItems) {

                        // The query is compared as typed against the title in lower and upper
                        // case, so "shirt" and "SHIRT" both match a title of "Red Shirt".
                        if (product.getTitle().toLowerCase().contains(charSequence) || product.getTitle().toUpperCase().contains(charSequence) || product.getTitle().toLowerCase().contains(charSequence)) {

                            filtered.add(product);
                        }

                    }

                }


                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;


                return filterResults;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

                // items is cleared and refilled in place rather than reassigned, so tempItems, a
                // separate list, keeps every product for later queries.
                items.clear();
                items.addAll((ArrayList<Product>) filterResults.values);
                notifyDataSetChanged();
            }
        };
    }
}
