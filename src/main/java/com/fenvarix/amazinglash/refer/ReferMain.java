/*
 * Refer-a-friend screen: a PlainScreen whose only setting is its title.
 */
package com.fenvarix.amazinglash.refer;

import com.fenvarix.amazinglash.PlainScreen;

public class ReferMain extends PlainScreen {

    public ReferMain() {
        super("Refer a Friend");
    }
}
