/*
 * Downloads the address carried as the Intent's data URI on the IntentService worker thread,
 * parses the JSON reply with Gson into a list of CategoryModel, and broadcasts that list locally.
 * Receivers registered for the CUSTOM_MESSAGE action find the list under the CUSTOM_PAYLOAD key.
 */
package com.lanvera.uniqa.services;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvera.uniqa.model.CategoryModel;
import com.lanvera.uniqa.util.HttpHelper;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class CustomService extends IntentService {

    // Defines a custom Intent action
    public static final String CUSTOM_MESSAGE = "customMessage";
    // Defines the key for the payload "extra" in an Intent
    public static final String CUSTOM_PAYLOAD = "customPayload";

    public CustomService() {
        super("CustomService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        Uri dataUrl =  intent.getData();

        String urlString = null;
        String returnValues = null;

        urlString = dataUrl.toString();
        try {
            // If the download throws IOException, the stack trace is printed and returnValues
            // stays null; Gson turns a null string into a null list, so the broadcast then carries
            // no categories.
            returnValues = HttpHelper.downloadUrl(urlString);

        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.d("returnValues", String.valueOf(returnValues));

        Gson gson = new Gson();

        // The anonymous TypeToken subclass keeps the generic element type, which Gson needs in
        // order to build CategoryModel objects rather than plain maps.
        Type listType = new TypeToken<ArrayList<CategoryModel>>(){}.getType();

        ArrayList<CategoryModel> productCategories = gson.fromJson(returnValues, listType);

        Intent myIntent = new Intent(CUSTOM_MESSAGE);
        myIntent.putExtra(CUSTOM_PAYLOAD, productCategories);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(myIntent);
    }
}
