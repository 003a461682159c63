package com.lanvera.uniqa.model;

/**
 * A product size; the cart screen holds a list of them and reads no member.
 */
public class ProductSize {
}
