/*
 * Stand-in for Braintree's drop-in request (billing is not rebuilt): opens the stand-in
 * DropInActivity.
 */
package com.braintreepayments.api.dropin;

import android.content.Context;
import android.content.Intent;

public class DropInRequest {

    private String clientToken;

    public DropInRequest clientToken(String clientToken) {
        this.clientToken = clientToken;
        return this;
    }

    public Intent getIntent(Context context) {
        return new Intent(context, DropInActivity.class).putExtra("client_token", clientToken);
    }
}
