/*
 * Holds the server endpoints and the SharedPreferences file and key names that the rest of the app
 * reads. Every endpoint is built by appending a script path to SERVER_PATH when the class loads,
 * so changing the base changes all of them together. The preference constants come in pairs: one
 * names a preferences file and the other names the key stored inside it, as CustomSharedPrefs uses
 * them.
 */
package com.lanvera.uniqa.util;

public class Constants {

    /**
     * Must end with a slash, because each endpoint below is formed by plain concatenation with no
     * separator added.
     */
    public static final String SERVER_PATH =  "https://shop-backend.example/codecanyon/uniqa-full-app/uniqa-admin/public/";

    public static final String USER_REGISTRATION_URL = SERVER_PATH
            + "user_registration.php";
    public static final String USER_LOGIN_URL =
            SERVER_PATH + "user_login.php";

    public static final String GET_ADMOB =
            SERVER_PATH + "json/get_admob.php";

    public static final String USER_REG_SOCIAL_URL =
            SERVER_PATH + "user_registration_social.php";

    public static final String CATEGORY_GRID_URL =
            SERVER_PATH + "json/categories.php";

    public static final String PRODUCT_GRID_URL =
            SERVER_PATH + "json/recent_products.php";

    public static final String PRODUCT_IMAGES =
            SERVER_PATH + "json/product_images.php";

    public static final String PRODUCT_SIZE =
            SERVER_PATH + "json/product_sizes.php";

    public static final String PRODUCT_INVENTORY =
            SERVER_PATH + "json/get_product_inventory.php";

    /**
     * Ends with an open query parameter, so the caller must append the user id, for example
     * GET_ADDRESS + 12 gives "...get_address.php?user_id=12".
     */
    public static final String GET_ADDRESS =
            SERVER_PATH + "json/get_address.php?user_id=";

    public static final String INSERT_ADDRESS =
            SERVER_PATH + "json/insert_address.php";

    public static final String UPDATE_FAVOURITE_PRODUCT =
            SERVER_PATH + "json/insert_favourite.php";

    public static final String GET_FAVOURITE_PRODUCTS =
            SERVER_PATH + "json/get_product_favourites.php";

    public static final String GET_AVG_RATING_PRODUCTS =
            SERVER_PATH + "json/get_product_rating.php";

    public static final String GET_RATING_BY_USER_PRODUCT =
            SERVER_PATH + "json/get_rating_by_user_product.php";

    public static final String INSERT_FAVOURITE_PRODUCT =
            SERVER_PATH + "product_favourite.php";

    public static final String INSERT_RATING_PRODUCT =
            SERVER_PATH + "product_rating.php";

    public static final String INSERT_FCM_TOKEN =
            SERVER_PATH + "json/insert_fcm_token.php";

    public static final String ORDERED_BY_CUSTOMER =
            SERVER_PATH + "json/get_orders_by_user.php";

    public static final String ORDERED_PRODUCT_BY_ORDERID =
            SERVER_PATH + "json/get_ordered_products_by_order_id.php";

    public static final String PATH_TO_PRO_IMAGE =
            SERVER_PATH + "save_profile_image.php";

    /**
     * A folder prefix rather than a script: append an image file name such as
     * PATH_TO_DEFAULT_PROFILE to get a full image address.
     */
    public static final String PATH_TO_PROFILE_IMAGE =
            SERVER_PATH + "images/";

    /**
     * The "_IN" constant is the key, and the plain one is the preferences file name that holds the
     * token.
     */
    public static final String SHARED_PREF_FCMTOKEN_IN = "sharedPreferencesFCMTokenUniqaIn";
    public static final String SHARED_PREF_FCMTOKEN = "sharedPreferencesFCMTokenUniqa";

    /**
     * The same file and key pairing as the token: the "_IN" value is the key inside the file named
     * by SHARED_PREF_CURRENCY.
     */
    public static final String SHARED_PREF_CURRENCY_IN =
            "sharedPreferencesCurrencyInBootic";
    public static final String SHARED_PREF_CURRENCY =
            "sharedPreferencesCurrencyBootic";

    public static final String SHARED_PREF_PROFILEIMAGE_IN =
            "sharedPreferencesProfileImageUniqaIn";
    public static final String SHARED_PREF_PROFILEIMAGE =
            "sharedPreferencesProfileImageUniqa";
    /**
     * A bare file name, with no server prefix, meant to follow the images folder prefix.
     */
    public static final String PATH_TO_DEFAULT_PROFILE = "profile_default.jpg";
    /**
     * This key lives inside the file named by SHARED_PREF_USER and holds the user serialized as
     * JSON.
     */
    public static final String SHARED_PREF_LOGGEDIN_USER = "sharedPreferencesLoggedInUser";
    public static final String SHARED_PREF_USER = "sharedPreferencesUser";
    /**
     * A file and key pair: the favourites file holds one comma-joined string under
     * SHARED_PREF_FAVOURITE_PRODUCTS.
     */
    public static final String SHARED_PREF_FAVOURITE = "sharedPreferencesFavourites";
    public static final String SHARED_PREF_FAVOURITE_PRODUCTS = "sharedPreferencesFavouriteProducts";
    /**
     * A file and key pair: only the remembered email is written under SHARED_PREF_REMEMBER_ME in
     * this file.
     */
    public static final String SHARED_PREF_REMEMBER_EMAIL_PASS = "sharedPreferencesRememberEmailPass";
    public static final String SHARED_PREF_REMEMBER_ME = "sharedPreferencesRememberMe";

    public static final String PATH_TO_BRAINTREE_SERVER =
            SERVER_PATH + "braintree_payment.php";

    public static final String PATH_TO_PAYMENT =
            SERVER_PATH + "new_order.php";

    public static final String PATH_TO_PAYMENT_COMPLETE =
            SERVER_PATH + "new_ordered_product.php";

    /**
     * Folder prefixes for uploaded images, to which an image file name is appended.
     */
    public static final String CATEGORY_IMAGE_URL =
            SERVER_PATH + "uploads/categories/";

    public static final String RECENT_PRODUCT_IMAGE_URL =
            SERVER_PATH + "uploads/recent-products/";
}
