/*
 * Feeds a RecyclerView one invoice row per cart entry, showing serial number, name, unit price,
 * quantity and a line subtotal, with VAT and discount fixed at zero. The caller's cart list is
 * held as is and read both here and by InvoiceActivity, which sums the same rows for its totals.
 * Two percentage helpers for VAT and discount are also offered.
 */
package com.lanvera.uniqa.ui.invoice;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvera.uniqa.R;
import com.lanvera.uniqa.model.CartModel;
import com.lanvera.uniqa.ui.CartActivity;

import java.util.ArrayList;

public class InvoiceAdapter extends RecyclerView.Adapter<InvoiceAdapter.RecyclerViewHolder>{

    /**
     * Package-visible so that InvoiceActivity can read the rows. The constructor replaces this
     * empty list with the caller's own list, so later changes to that list are seen here.
     */
    ArrayList<CartModel> carts = new ArrayList<>();
    private Context mContext;
    CartActivity cartActivity;

    public InvoiceAdapter(ArrayList<CartModel> carts, Context context) {
        this.carts = carts;
        mContext=context;
        cartActivity = new CartActivity();
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Inflated with its parent, so the layout params on the row's root in XML are applied.
        View v = inflater.inflate(R.layout.row_invoice, parent, false);

        RecyclerViewHolder recyclerViewHolder = new RecyclerViewHolder(v);

        return recyclerViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {

        // Serial numbers start at 1, so position 0 shows "1".
        holder.textViewFoodSerialNo.setText(Integer.toString(position + 1));
        holder.txtFoodName.setText( carts.get(position).getProduct_name());
        String price = String.valueOf( carts.get(position).getProduct_price());
        double unit_price = carts.get(position).getProduct_price();
        holder.txtFoodPrice.setText(price);
        // Zero VAT and discount, matching the zero totals InvoiceActivity shows.
        holder.textViewVat.setText("0");
        holder.textViewDiscount.setText("0");

        String quantity = String.valueOf( carts.get(position).getProduct_qty());
        int total_item = carts.get(position).getProduct_qty();
        // The subtotal is quantity times unit price, e.g. 3 × 2.5 shows "7.5"; it is recomputed on
        // every bind, not stored.
        String grand_total = String.valueOf(total_item*unit_price);

        holder.textViewQty.setText(quantity);
        holder.textViewSubTotal.setText(grand_total);
    }

    @Override
    public int getItemCount() {
        return carts.size();
    }

    /**
     * Computes qty × price × percentage / 100 in float, e.g. price 100, qty 2 and 15% give 30.0.
     */
    public float calculateVat(float price, int qty, float percentage){
        float vat = (qty*price*percentage)/100;
        return vat;
    }

    /**
     * Same formula as calculateVat, applied to a discount rate.
     */
    public float calculateDiscount(float price, int qty, float percentage){
        float discount = (qty*price*percentage)/100;
        return discount;
    }

    /**
     * Looks up the row's text views once per inflated row, so onBindViewHolder only sets text when
     * a row is reused.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        TextView txtFoodName, textViewQty, textViewVat, textViewDiscount, textViewSubTotal, txtFoodPrice, textViewFoodSerialNo;

        public RecyclerViewHolder(View view) {
            super(view);

            textViewFoodSerialNo = view.findViewById(R.id.text_view_invoice_serial_number);
            txtFoodName = view.findViewById(R.id.text_view_invoice_food_name);
            txtFoodPrice = view.findViewById(R.id.text_view_invoice_food_price);
            textViewVat = view.findViewById(R.id.text_view_invoice_food_vat);
            textViewDiscount = view.findViewById(R.id.text_view_invoice_food_discount);
            textViewQty = view.findViewById(R.id.text_view_invoice_food_qty);
            textViewSubTotal = view.findViewById(R.id.text_view_invoice_food_sub_total);

        }

    }

}
