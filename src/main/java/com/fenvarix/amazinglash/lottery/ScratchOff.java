/*
 * The Scratch Off screen: a PlainScreen with only its title set.
 */
package com.fenvarix.amazinglash.lottery;

import com.fenvarix.amazinglash.PlainScreen;

public class ScratchOff extends PlainScreen {

    public ScratchOff() {
        super("Scratch Off");
    }
}
