/*
 * A second PlainScreen titled "Refer a Friend", built exactly like ReferMain.
 */
package com.fenvarix.amazinglash.refer;

import com.fenvarix.amazinglash.PlainScreen;

public class ReferMain2 extends PlainScreen {

    public ReferMain2() {
        super("Refer a Friend");
    }
}
