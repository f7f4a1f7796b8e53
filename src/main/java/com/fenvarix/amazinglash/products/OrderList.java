package com.fenvarix.amazinglash.products;

import com.fenvarix.amazinglash.PlainScreen;

/**
 * The client's order history, reached from My Account.
 */
public class OrderList extends PlainScreen {

    public OrderList() {
        super("Order History");
    }
}
