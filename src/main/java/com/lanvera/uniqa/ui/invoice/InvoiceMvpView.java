/*
 * Callbacks that InvoiceActivity implements and passes to InvoicePresenter as its view.
 */
package com.lanvera.uniqa.ui.invoice;

public interface InvoiceMvpView {
    void getServiceCharge(float serviceCharge);
    void onGetPriceInWord(String numberInWord);
}
