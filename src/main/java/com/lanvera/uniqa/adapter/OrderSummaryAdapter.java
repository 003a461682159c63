/*
 * Lists the given cart rows with name, quantity and row total, and reports the total of all rows
 * through PriceCallback. Each bind sums every row again and passes that sum to the callback, so
 * the total is delivered once per bound row. With an empty list no row is bound and the callback
 * is never called.
 */
package com.lanvera.uniqa.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvera.uniqa.R;
import com.lanvera.uniqa.model.CartModel;
import com.lanvera.uniqa.util.CartItemListSingleton;
import com.lanvera.uniqa.util.UtilityClass;

import java.util.ArrayList;

public class OrderSummaryAdapter extends RecyclerView.Adapter<OrderSummaryAdapter.RecyclerViewHolder>{

    ArrayList<CartModel> items = new ArrayList<>(), cartItems;
    private Context mContext;
    PriceCallback priceCallback;
    /**
     * Total of every row, worked out again and reported after each bind.
     */
    double sumOfPrice = 0;

    // Constructor
    public OrderSummaryAdapter(ArrayList<CartModel> cartProducts, Context mContext,PriceCallback priceCallback) {
        // Keeps the caller's list itself rather than a copy, so totals follow changes made to that
        // list once rows are bound again.
        this.items = cartProducts;
        this.mContext = mContext;
        cartItems = CartItemListSingleton.getCartItemListSingleton();
        this.priceCallback = priceCallback;

    }

    @Override
    public OrderSummaryAdapter.RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_order_summary, parent, false);
        RecyclerViewHolder recyclerViewHolder = new RecyclerViewHolder(view);
        return recyclerViewHolder;
    }

    @Override
    public void onBindViewHolder(OrderSummaryAdapter.RecyclerViewHolder holder, int position) {
        String name = items.get(position).getProduct_name();
        double price = items.get(position).getProduct_price();
        int quantity = items.get(position).getProduct_qty();

        // Row total is quantity times unit price, for example 3 × 12.5 = 37.5. Every row's total
        // is added, so with rows of 37.5 and 10 the callback sees 47.5 however often a row is bound.
        sumOfPrice = 0;
        for (CartModel item : items) {
            sumOfPrice = sumOfPrice + item.getProduct_qty() * item.getProduct_price();
        }
        priceCallback.getPrice(sumOfPrice);

        holder.textViewItemName.setText(name);
        // Shows the row total, quantity times unit price, after the currency prefix, while the
        // quantity goes in its own view.
        holder.textViewItemPrice.setText(UtilityClass.currency() + (quantity * price));

        holder.textViewItemQuantity.setText(String.valueOf(quantity));
    }

    @Override
    public int getItemCount() {
        // Counts the rows in the list passed to the constructor.
        return items.size();
    }

     /**
      * Static, since it only holds the three text views found in row_item_order_summary.
      */
     static public class RecyclerViewHolder extends RecyclerView.ViewHolder{

        TextView textViewItemName, textViewItemPrice, textViewItemQuantity;

        public RecyclerViewHolder(View itemView) {
            super(itemView);

            textViewItemName = itemView.findViewById(R.id.text_view_order_summary_item_name);
            textViewItemPrice = itemView.findViewById(R.id.text_view_order_summary_item_price);
            textViewItemQuantity = itemView.findViewById(R.id.text_view_order_summary_item_quantity);
        }

    }

    /**
     * Receives the total of every row after each row is bound.
     */
    public interface PriceCallback{
        void getPrice(double price);
    }

}
