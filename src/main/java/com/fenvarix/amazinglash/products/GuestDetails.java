package com.fenvarix.amazinglash.products;

import com.fenvarix.amazinglash.PlainScreen;

/**
 * The guest details of a product order, reached after login.
 */
public class GuestDetails extends PlainScreen {

    public GuestDetails() {
        super("Guest Details");
    }
}
