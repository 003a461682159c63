/*
 * Stand-in for Facebook's login manager (sign-in is not rebuilt): no Facebook account is ever
 * logged in here, so logging out has nothing to undo.
 */
package com.facebook.login;

public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logOut() {
    }
}
