/*
 * Receives a two-button dialog's choice, one method per button.
 */
package com.fenvarix.utilslib.interfaces;

public interface CustomDialogButtonClicksListener {

    void negativeButtonClick();

    void positiveButtonClick();
}
