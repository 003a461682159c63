/*
 * Declares an empty adapter class with no fields or methods.
 */
package com.lanvera.uniqa.adapter;

public class UserFavoriteAdapter {
}
