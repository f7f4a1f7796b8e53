/*
 * Three stored flag key names. As interface fields they are implicitly public static final.
 */
package com.fenvarix.amazinglash.constants;

public interface SpKeys {

    String SHOW_LOYALTY = "loyalty_enabled";
    String IS_NEW_CLIENT = "isNewClient";
    String ALLOW_NEWCLIENTS_ONLINEBOOKING_CORRECT = "allow_newclients_onlinebooking_correct";
}
