/*
 * The Gift Cards screen: a PlainScreen with only its title set.
 */
package com.fenvarix.amazinglash.giftcards;

import com.fenvarix.amazinglash.PlainScreen;

public class GiftcardMain extends PlainScreen {

    public GiftcardMain() {
        super("Gift Cards");
    }
}
