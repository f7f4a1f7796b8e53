/*
 * Holds the old, new and confirmation passwords for two-way binding. Each setter stores its value
 * and then fires notifyPropertyChanged with the matching BR id, so bound views see the change.
 * toString prints only the length of each password.
 */
package com.fenvarix.wacclientlib.pojos;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.fenvarix.wacclientlib.BR;

/**
 * The three password fields of the change-password screen, bound two-way to its EditTexts.
 */
public class ChangePasswordVo extends BaseObservable {

    private String oldPassword;
    private String newPassword;
    private String confirmPassword;

    @Bindable
    public String getOldPassword() {
        return oldPassword;
    }

    /**
     * The value is assigned before the notification, so a listener that reads the getter sees the
     * new value. The other two setters keep the same order.
     */
    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
        notifyPropertyChanged(BR.oldPassword);
    }

    @Bindable
    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
        notifyPropertyChanged(BR.newPassword);
    }

    @Bindable
    public String getConfirmPassword() {
        return confirmPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
        notifyPropertyChanged(BR.confirmPassword);
    }

    /**
     * It is logged, so the passwords show as their lengths only.
     */
    @Override
    public String toString() {
        return "ChangePasswordVo{oldPassword=" + masked(oldPassword) + ", newPassword=" + masked(newPassword)
                + ", confirmPassword=" + masked(confirmPassword) + "}";
    }

    /**
     * Prints null as "null" and any other value as its length, so an eight-character password
     * shows as "(8 chars)".
     */
    private static String masked(String password) {
        return password == null ? "null" : "(" + password.length() + " chars)";
    }
}
