/*
 * A PlainScreen titled Loyalty, with nothing else of its own.
 */
package com.fenvarix.amazinglash.loyalty;

import com.fenvarix.amazinglash.PlainScreen;

public class LoyaltyRegister extends PlainScreen {

    public LoyaltyRegister() {
        super("Loyalty");
    }
}
