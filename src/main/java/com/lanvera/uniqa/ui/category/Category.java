/*
 * Nine fixed product category constants with capitalised names.
 */
package com.lanvera.uniqa.ui.category;

public enum Category {
    Shoes,
    Fashions,
    Computers,
    Collections,
    Electronics,
    Books,
    Offices,
    Cellphones,
    Foods
}
