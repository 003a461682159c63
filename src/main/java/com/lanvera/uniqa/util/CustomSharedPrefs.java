/*
 * Reads and writes small pieces of per-user state in private SharedPreferences files: favourite
 * product ids, the remembered email, the logged-in user, the push token, the profile image address
 * and the currency. Each value sits in its own file under the file and key names from Constants.
 * Setters write with commit, so the value is on disk before the call returns. Getters fall back to
 * an empty string when nothing is stored, except the user getter, which relies on Gson to turn
 * that empty string into a User.
 */
package com.lanvera.uniqa.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.lanvera.uniqa.database.DataSource;
import com.lanvera.uniqa.model.User;

import java.util.List;

public class CustomSharedPrefs {

    /**
     * Replaces the stored favourites with the ids that dataSource returns for userId, joined with
     * a trailing comma, for example ["3","7"] becomes "3,7,".
     */
    public static void setFavProductsInPref(Context context, DataSource dataSource, String userId){
        SharedPreferences myPref = context.getSharedPreferences(Constants.SHARED_PREF_FAVOURITE,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPref.edit();

        List<String> favProductList = dataSource.getFavProductIdByUser(userId);

        StringBuilder builder = new StringBuilder();

        for(int i=0; i<favProductList.size(); i++){
            builder.append(favProductList.get(i)).append(",");
        }

        editor.putString(Constants.SHARED_PREF_FAVOURITE_PRODUCTS, builder.toString());
        // commit writes synchronously, so a read straight after this call sees the new list.
        editor.commit();
    }

    public static String[] getFavProductsInPref(Context context){
        SharedPreferences myPref = context.getSharedPreferences(Constants.SHARED_PREF_FAVOURITE,
                Context.MODE_PRIVATE);
        String favProducts = myPref.getString(
                Constants.SHARED_PREF_FAVOURITE_PRODUCTS, "");

        // split drops trailing empty strings, so "3,7," gives ["3","7"], but when nothing is
        // stored "" gives a one-element array holding "" rather than an empty array.
        String[] favProductsArrayId = favProducts.split(",");

        return favProductsArrayId;
    }

    // Set UserInfo in SharePreferences to remember me: the email only, the password is never stored
    public static void setRememberMeUserInfo(Context context, String email, String pass){
        SharedPreferences myPref = context.getSharedPreferences(Constants.SHARED_PREF_REMEMBER_EMAIL_PASS,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPref.edit();

        editor.putString(Constants.SHARED_PREF_REMEMBER_ME, email);
        editor.commit();
    }

    /**
     * Returns "" when no email has been remembered.
     */
    public static String getRememberMeUserInfo(Context context){
        SharedPreferences myPref = context.getSharedPreferences(Constants.SHARED_PREF_REMEMBER_EMAIL_PASS,
                Context.MODE_PRIVATE);
        String rememberInfos = myPref.getString(
                Constants.SHARED_PREF_REMEMBER_ME, "");

        return rememberInfos;
    }

    public static void setLoggedInUser(Context context, User user){
        SharedPreferences myPref = context.getSharedPreferences(Constants.SHARED_PREF_USER,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPref.edit();

        Gson gson = new Gson();
        // The whole User is stored as one JSON string, so any field Gson can serialize survives
        // the round trip in getLoggedInUser.
        String json = gson.toJson(user);

        Log.d("User_Info", json);

        editor.putString(Constants.SHARED_PREF_LOGGEDIN_USER, json);
        editor.commit();
    }

    public static User getLoggedInUser(Context context) {
        SharedPreferences myPref = context.getSharedPreferences(Constants.SHARED_PREF_USER,
                Context.MODE_PRIVATE);
        Gson gson = new Gson();

        String json = myPref.getString(Constants.SHARED_PREF_LOGGEDIN_USER, "");

        // Gson returns null for an empty string, so with no stored user this method returns null.
        User obj =  gson.fromJson(json, User.class);

        return obj;
    }

    /**
     * Dereferences the stored user directly, so setLoggedInUser must have run first; the same
     * holds for getLoggedInUserEmail.
     */
    public static int getLoggedInUserId(Context context) {
        return getLoggedInUser(context).getUser_id();
    }

    public static String getLoggedInUserEmail(Context context) {
        return getLoggedInUser(context).getEmail();
    }

    public static void removeLoggedInUser(Context context) {
        SharedPreferences myPref = context.getSharedPreferences(Constants.SHARED_PREF_USER,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPref.edit();

        // Clears the whole user preferences file, and the logged-in user is the only key this
        // class writes there.
        editor.clear();
        editor.commit();
    }

    public static void setFirebaseToken(Context context, String fcmToken) {
        SharedPreferences myPref = context.getSharedPreferences(Constants.SHARED_PREF_FCMTOKEN,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPref.edit();

        editor.putString(Constants.SHARED_PREF_FCMTOKEN_IN, fcmToken);
        editor.commit();
    }

    /**
     * Returns "" until setFirebaseToken has stored a token.
     */
    public static String getFirebaseToken(Context context) {
        SharedPreferences myPref = context.getSharedPreferences(Constants.SHARED_PREF_FCMTOKEN,
                Context.MODE_PRIVATE);
        String fcmToken = myPref.getString(Constants.SHARED_PREF_FCMTOKEN_IN, "");

        return fcmToken;
    }

    public static void setProfileUrl(Context context, String url){
        SharedPreferences myPref = context.getSharedPreferences(Constants.SHARED_PREF_PROFILEIMAGE,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPref.edit();

        editor.putString(Constants.SHARED_PREF_PROFILEIMAGE_IN, url);
        editor.commit();
    }

    public static String getProfileUrl(Context context) {
        SharedPreferences myPref = context.getSharedPreferences(Constants.SHARED_PREF_PROFILEIMAGE,
                Context.MODE_PRIVATE);
        String url = myPref.getString(Constants.SHARED_PREF_PROFILEIMAGE_IN, "");

        return url;
    }

    public static void setCurrency(Context context, String currency){
        SharedPreferences myPref = context.getSharedPreferences(Constants.SHARED_PREF_CURRENCY,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPref.edit();

        editor.putString(Constants.SHARED_PREF_CURRENCY_IN, currency);
        editor.commit();
    }

    /**
     * Returns "" until setCurrency has stored a value, so callers formatting prices get no symbol
     * in that case.
     */
    public static String getCurrency(Context context) {
        SharedPreferences myPref = context.getSharedPreferences(Constants.SHARED_PREF_CURRENCY,
                Context.MODE_PRIVATE);
        String currency = myPref.getString(Constants.SHARED_PREF_CURRENCY_IN, "");

        return currency;
    }
}
