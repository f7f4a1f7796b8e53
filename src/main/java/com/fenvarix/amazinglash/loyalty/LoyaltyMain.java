package com.fenvarix.amazinglash.loyalty;

import com.fenvarix.amazinglash.PlainScreen;

/**
 * The client's loyalty screen, reached from My Account.
 */
public class LoyaltyMain extends PlainScreen {

    public LoyaltyMain() {
        super("Loyalty");
    }
}
