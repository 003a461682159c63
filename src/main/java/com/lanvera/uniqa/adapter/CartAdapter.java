/*
 * Shows each cart entry as a row with product name, image, total price, quantity buttons, a color
 * spinner and size radio buttons, and stores each change through DataSource keyed by the entry's
 * cart id. For each row, the inventory list given to the constructor is filtered by product id.
 * The distinct color names of those entries feed the spinner. Picking a color rebuilds the size
 * buttons through addRadioButtons from the entries with that color. Checking a size then records
 * the size and the matching inventory entry. Removing a row deletes it from the database, from the
 * adapter's list and from the shared cart list.
 */
package com.lanvera.uniqa.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.lanvera.uniqa.R;
import com.lanvera.uniqa.RoundedTransformation;
import com.lanvera.uniqa.database.DataSource;
import com.lanvera.uniqa.model.CartModel;
import com.lanvera.uniqa.model.ProductInventory;
import com.lanvera.uniqa.util.CartItemListSingleton;
import com.lanvera.uniqa.util.UtilityClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.RecyclerViewHolder> {

    /**
     * Rows shown by the adapter, indexed by adapter position; the remove action deletes from this
     * same list object, so the caller's list shrinks too.
     */
    public ArrayList<CartModel> items;
    public Context mContext;
    /**
     * Shared cart list from CartItemListSingleton; a removed row is also taken out of it so it
     * stays in step with the adapter.
     */
    ArrayList<CartModel> cartItems;
    /**
     * Every inventory entry passed in; each bind keeps only the entries whose product id equals
     * the row's product id.
     */
    ArrayList<ProductInventory> productInv;
    DataSource dataSource;
    /**
     * One field for the whole adapter: each bind and each spinner selection overwrites it, so it
     * holds the latest value from whichever row set it last.
     */
    String selectedColor;
    public CartAdapter(ArrayList<CartModel> items , Context context, ArrayList<ProductInventory> productInventories ){
        this.items = items;
        mContext = context;
        this.productInv = productInventories;
        this.cartItems = CartItemListSingleton.getCartItemListSingleton();
        dataSource = new DataSource(mContext);
    }

    /**
     * Looks up one cart row's views once, so later binds of a recycled row reuse them.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder{
        TextView textViewItemName,textViewItemPrice,textViewQty,textViewRemoveItem;
        ImageView imageViewItem,imageViewIncrementQty,imageViewDecrementQty;
        Spinner spinnerItemColor;
        View spinnerTopBorder;
        RadioGroup rgSizes;
        // This row's sizes and chosen color id, kept per row so one row's spinner can't change another's.
        int selectedColorId=0;
        /**
         * Size id to size name for the currently chosen color; rebuilt on each spinner selection
         * and read by the size listener to turn a checked button id back into a name.
         */
        HashMap<Integer,String> sizeMap;
        public RecyclerViewHolder(View view){
            super(view);
            this.spinnerTopBorder = view.findViewById(R.id.spinner_top_border);
            this.textViewItemName = view.findViewById(R.id.text_view_cart_item_name);
            this.textViewItemPrice = view.findViewById(R.id.text_view_cart_item_price);
            this.textViewQty = view.findViewById(R.id.text_view_qty);
            this.imageViewItem = view.findViewById(R.id.image_view_cart_item);
            this.textViewRemoveItem = view.findViewById(R.id.text_view_remove_order);
            this.imageViewIncrementQty = view.findViewById(R.id.image_view_increment_qty);
            this.imageViewDecrementQty = view.findViewById(R.id.image_view_decrement_qty);
            this.spinnerItemColor = view.findViewById(R.id.spinner_item_color);
            this.rgSizes = view.findViewById(R.id.rg_sizes);



        }
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_cart_items, parent, false);
        RecyclerViewHolder recyclerViewHolder = new RecyclerViewHolder(view);
        return recyclerViewHolder;
    }


    /**
     * Binds one cart entry: filters inventory, fills the color spinner with the stored color
     * preselected, then wires the color, size, quantity and remove listeners, which all write
     * through the local DataSource using the entry's cart id.
     */
    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        final CartModel cart = items.get(position);
        // This row's listeners all use this local DataSource instance.
        final DataSource dataSource = new DataSource(mContext);
        // Color already stored for this cart entry, used below to pick the spinner's starting
        // item.
        String strColor = dataSource.getProductColor(cart.getCartId());
        ArrayList<String> colors = new ArrayList<>();
        final ArrayList<ProductInventory> productInventories = new ArrayList<>();
        for (ProductInventory pInventory : productInv
                ) {
            if (pInventory.getProduct_id() == cart.getProduct_id())
            {
                productInventories.add(pInventory);

                // Records each matching inventory entry for this cart id, in list order, before
                // any color or size is chosen.
                dataSource.updateProductInventory(pInventory.getInventory_id(),pInventory.getAvailable_qty(),cart.getCartId());
            }
        }

        for (ProductInventory productInventory: productInventories
                ) {
            colors.add(productInventory.getColor_name());

        }
        // remove duplicate colors while keeping their order
        Set<String> s = new LinkedHashSet<String>(colors);
        colors.clear();
        colors.addAll(s);

        // Finds the stored color's index in the deduplicated list; when it is absent, iColor stays
        // 0. For colors Red, Blue, Green and stored Blue, iColor becomes 1.
        int i = 0;
        int iColor = 0;
        for (String c: colors
             ) {
            if(c.equals(strColor))
            {
                iColor = i;
                break;
            }
            i++;

        }

        ArrayAdapter<String> adapterColor = new ArrayAdapter<String>(
                mContext, R.layout.spinner_item, colors);
        holder.spinnerItemColor.setAdapter(adapterColor);
        holder.spinnerItemColor.setSelection(iColor);

        // Hides the spinner and its border only when the product has exactly one inventory entry
        // whose color name, ignoring case, is the text null; with two or more entries the spinner
        // stays visible.
        if (productInventories.size() == 1 )
        {
            if (productInventories.get(0).getColor_name().toLowerCase().equals("null"))
            {
                holder.spinnerItemColor.setVisibility(View.GONE);
                holder.spinnerTopBorder.setVisibility(View.GONE);
            }
        }

        selectedColor = holder.spinnerItemColor.getSelectedItem().toString();
        // Size buttons are built only inside this listener, so the sizes shown always come from
        // the selected color.
        holder.spinnerItemColor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Get select item
                holder.sizeMap = new HashMap<>();
                selectedColor = parent.getItemAtPosition(position).toString();
                String storedSize = dataSource.getProductSize(cart.getCartId());

                // Collects size id to name for entries with the selected color. selectedColorId
                // ends as the color id of the last such entry, and keeps its old value if none
                // match.
                for (ProductInventory pi :productInventories
                     ) {
                    if(selectedColor.equals(pi.getColor_name())){
                        holder.sizeMap.put(pi.getSize_id(),pi.getSize_name());
                        holder.selectedColorId = pi.getColor_id();
                    }
                }
                // Replaces the group's buttons with one per size. Each button takes its size id as
                // view id, so check can be called with a size id below.
                holder.rgSizes = addRadioButtons(holder.rgSizes, holder.sizeMap);
                // The first button is checked by default; the size already stored for this row is
                // checked again when this color has it.
                for (Map.Entry<Integer,String> size : holder.sizeMap.entrySet()) {
                    if (size.getValue().equals(storedSize)) {
                        holder.rgSizes.check(size.getKey());
                    }
                }
                // Saves the color name and id for this cart entry after the sizes are rebuilt.
                dataSource.updateProductColor(selectedColor,holder.selectedColorId,cart.getCartId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // checkedId is a size id because addRadioButtons uses size ids as button ids. That lets
        // this listener look up the name in sizeMap and match inventory entries.
        holder.rgSizes.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                dataSource.updateProductSize(holder.sizeMap.get(checkedId),checkedId,cart.getCartId());
                for (ProductInventory p : productInventories
                     ) {
                    // Only entries with both the selected color id and the checked size id are
                    // recorded as this cart entry's inventory.
                    if(holder.selectedColorId == p.getColor_id())
                    {
                        if(checkedId == p.getSize_id()) {
                            dataSource.updateProductInventory(p.getInventory_id(),p.getAvailable_qty(),cart.getCartId());
                        }


                    }
                }

            }
        });


        holder.imageViewIncrementQty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quantity and available stock are read from DataSource rather than the model, so
                // the stored values decide the limit.
                int qty = Integer.parseInt(dataSource.getProductQtyByID(cart.getCartId()));
                int availableQty = dataSource.getAvailableQty(cart.getCartId());
                // Raises the quantity only while stock exceeds it. Price 12.5, quantity 2 and
                // available 3 give quantity 3 and the label currency followed by 37.5; with
                // available 2 the toast shows instead.
                if(availableQty > qty){
                    double productPrice     = cart.getProduct_price();

                    // Pre-increment so the total uses the new quantity.
                    double priceTimesQty    = productPrice * ++qty;

                    holder.textViewItemPrice.setText(UtilityClass.currency()+String.valueOf(priceTimesQty));
                    // Database, model and label are all updated, so later binds and reads agree.
                    dataSource.updateQuantity(String.valueOf(qty),cart.getCartId());
                    cart.setProduct_qty(qty);
                    holder.textViewQty.setText(""+qty);}
                else{
                    Toast.makeText(mContext,"Exceeds Inventory",Toast.LENGTH_SHORT).show();
                }
            }
        });

        holder.imageViewDecrementQty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double productPriced = cart.getProduct_price();

                int qtyd = Integer.parseInt(dataSource.getProductQtyByID(cart.getCartId()));

                double priceTimesQtyd   =0.0;
                // Lowers the quantity whenever the result stays above zero, also from above the
                // available stock. A quantity of 1 never reaches 0, and 4 with 2 available becomes 3.
                if(--qtyd > 0) {
                    // Total is the new quantity times the unit price: quantity 3 at 10.0 becomes 2
                    // and shows 20.0.
                    priceTimesQtyd = qtyd * productPriced;
                    dataSource.updateQuantity(String.valueOf(qtyd),cart.getCartId());
                    cart.setProduct_qty(qtyd);
                    holder.textViewQty.setText(""+qtyd);

                    holder.textViewItemPrice.setText(UtilityClass.currency()+String.valueOf(priceTimesQtyd));
                }

            }
        });

        holder.textViewItemName.setText(cart.getProduct_name());

        // Initial total comes from the model's price and quantity. String.valueOf on a double
        // prints at least one decimal, so 2 at 12.5 shows 25.0.
        holder.textViewItemPrice.setText(UtilityClass.currency()+String.valueOf(cart.getProduct_price() * cart.getProduct_qty()));

        // Image address is a fixed upload folder followed by the product's image file name.
        String imageUrl =
                "https://shop.example/uploads/recent-products/"
                        + cart.getProduct_image();

        // Picasso fetches the image asynchronously and draws it rounded using the card_radius
        // dimension.
        Picasso.get()
                .load(imageUrl)
                .transform(new RoundedTransformation((int) mContext.getResources().getDimension(R.dimen.card_radius),0, true, true))
                .into(holder.imageViewItem);

        holder.textViewQty.setText(String.valueOf(cart.getProduct_qty()));

        // Remove asks for confirmation first; nothing changes on No.
        holder.textViewRemoveItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AppCompatAlertDialogStyle);
                builder.setMessage("Are you sure?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                DataSource dataSource = new DataSource(mContext);
                                // position is the one captured when this row was bound. The cart
                                // id at that index is deleted from the database before the index
                                // is removed from items.
                                dataSource.removeProductById(items.get(position).getCartId());
                                items.remove(position);
                                CartModel removedCartModel = null;
                                // Searches the shared cart list for an entry with the same cart
                                // id; if one is found, the bound cart object is passed to remove.
                                for (CartModel tCart : cartItems) {
                                    if (tCart.getCartId().equals(cart.getCartId())) {
                                        removedCartModel = cart;
                                    }
                                }
                                if (removedCartModel != null) {
                                    cartItems.remove(removedCartModel);
                                }
                                // Full refresh rebinds every row, so the remaining rows get
                                // listeners with their new positions.
                                notifyDataSetChanged();
                                Toast.makeText(mContext, "Item removed", Toast.LENGTH_SHORT).show();
                            }
                        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.show();
            }
        });

    }
    /**
     * Clears the group and adds one button per entry of sizeHash in the map's iteration order,
     * which for a HashMap need not be insertion order. Returns the same group it was given.
     */
    public RadioGroup addRadioButtons(RadioGroup rg, HashMap<Integer,String> sizeHash) {

        // Flags the first button so that only it starts checked.
        int a=1;
        rg.removeAllViews();
        // Outer loop runs exactly once, giving a single pass over the sizes.
        for (int row=0;row<1; row++) {


            for (Map.Entry<Integer,String> entry : sizeHash.entrySet()) {

                int key = entry.getKey(); //size id
                String value = entry.getValue(); //size name

                RadioButton rdbtn = new RadioButton(mContext);

                // Size id becomes the view id, which the check listener and the stored-size lookup
                // rely on.
                rdbtn.setId(key);
                rdbtn.setText(value);
                rdbtn.setChecked(a==1); //first button is checked by default
                a=0;
                // params for radio layout
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,(int)UtilityClass.dpToPx(34,mContext));
                params.setMargins((int) UtilityClass.dpToPx(8,mContext),0,0,0);
                rdbtn.setLayoutParams(params);
                rdbtn.setPadding((int)UtilityClass.dpToPx(8,mContext),0,(int)UtilityClass.dpToPx(8,mContext),0);
                // Transparent button drawable hides the radio circle, leaving the
                // size_radio_button background and the text color state list to show the checked
                // state.
                rdbtn.setButtonDrawable(android.R.color.transparent);
                Drawable d = mContext.getResources().getDrawable(R.drawable.size_radio_button);
                rdbtn.setBackground(d);
                rdbtn.setTextColor(mContext.getResources().getColorStateList(R.color.size_radio_button_text));

                rg.addView(rdbtn);
            }
        }
        return rg;
    }






    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Starts at -1 so that position 0 is greater and animates.
     */
    private int lastPosition = -1;

    /**
     * Animates only positions beyond the highest one animated so far: after 0, 1 and 2, scrolling
     * back to 1 does not animate again.
     */
    private void setAnimation(View viewToAnimate, int position)
    {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition)
        {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.cart_item_animation_slide_from_bottom);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }
}
