/*
 * Has getters only. user_id keys the orders and address calls, first_name greets the user, and
 * email shows on the profile.
 */
package com.lanvera.uniqa.model;

/**
 * The logged-in user, as the login call returns it and CustomSharedPrefs stores it.
 */
public class User {

    private int user_id;
    private String first_name;
    private String email;

    public int getUser_id() {
        return user_id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getEmail() {
        return email;
    }
}
