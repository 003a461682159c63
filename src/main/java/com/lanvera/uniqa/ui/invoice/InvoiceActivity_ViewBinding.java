/*
 * Connects InvoiceActivity's toolbar, summary text views and PDF button to the views with matching
 * IDs in its layout, and clears those fields on unbind. ButterKnife.bind(this) in the activity
 * builds this binder with the decor view as the search root. The recycler view is not among these
 * fields; the activity looks it up itself.
 */
package com.lanvera.uniqa.ui.invoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvera.uniqa.R;

public class InvoiceActivity_ViewBinding implements Unbinder {
  private InvoiceActivity target;

  @UiThread
  public InvoiceActivity_ViewBinding(InvoiceActivity target) {
    // The decor view is searched, so the layout must already be set, as onCreate ensures by
    // binding after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceActivity_ViewBinding(InvoiceActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the ID is absent or the view is of
    // another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textViewTotalItem = Utils.findRequiredViewAsType(source, R.id.text_view_invoice_total_item, "field 'textViewTotalItem'", TextView.class);
    target.textViewTotalBill = Utils.findRequiredViewAsType(source, R.id.text_view_invoice_total_bill, "field 'textViewTotalBill'", TextView.class);
    target.textViewTotalVat = Utils.findRequiredViewAsType(source, R.id.text_view_invoice_total_vat, "field 'textViewTotalVat'", TextView.class);
    target.textViewGrandTotal = Utils.findRequiredViewAsType(source, R.id.text_view_invoice_grand_total, "field 'textViewGrandTotal'", TextView.class);
    target.textViewPriceInWord = Utils.findRequiredViewAsType(source, R.id.text_view_price_in_word, "field 'textViewPriceInWord'", TextView.class);
    target.buttonGeneratePdf = Utils.findRequiredViewAsType(source, R.id.button_generate_pdf, "field 'buttonGeneratePdf'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.textViewTotalItem = null;
    target.textViewTotalBill = null;
    target.textViewTotalVat = null;
    target.textViewGrandTotal = null;
    target.textViewPriceInWord = null;
    target.buttonGeneratePdf = null;
  }
}
