/*
 * Stand-in for Braintree's drop-in payment screen (billing is not rebuilt). It answers unpaid: it
 * finishes at once with RESULT_CANCELED. Only a test's own call to setNonceForTest makes the next
 * drop-in return that nonce with RESULT_OK.
 */
package com.braintreepayments.api.dropin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class DropInActivity extends Activity {

    public static final String EXTRA_ERROR = "com.braintreepayments.api.dropin.EXTRA_ERROR";

    private static String nonceForTest;

    /**
     * For tests only: the next drop-in pays with this nonce.
     */
    public static void setNonceForTest(String nonce) {
        nonceForTest = nonce;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows no payment screen; the real drop-in waits for the user to choose and enter a
        // payment method.
        if (nonceForTest == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(DropInResult.EXTRA_DROP_IN_RESULT, new DropInResult(nonceForTest)));
            nonceForTest = null;
        }
        finish();
    }
}
