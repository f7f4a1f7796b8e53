/*
 * Reviews screen: a PlainScreen configured only by the title it passes up.
 */
package com.fenvarix.amazinglash.reviews;

import com.fenvarix.amazinglash.PlainScreen;

public class ReviewDetail extends PlainScreen {

    public ReviewDetail() {
        super("Reviews");
    }
}
