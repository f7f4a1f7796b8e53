/*
 * Validates the change-password form held in a ChangePasswordVo and, if it passes, posts the old
 * and new passwords with the salon and slc ids to the change_password endpoint.
 * onChangePasswordClick always runs isValidationSuccess first, and each failed check shows its own
 * alert and stops the flow. When the response status is true, the new password is stored in
 * preferences under "reviewPassword" and the alert goes back from the screen. Otherwise only the
 * server's message is shown. The Vo is read at click time, so it reflects whatever the form holds
 * then.
 */
package com.fenvarix.amazinglash.changepassword;

import android.app.Activity;

import com.fenvarix.amazinglash.constants.Globals;
import com.fenvarix.utilslib.Utils;
import com.fenvarix.utilslib.interfaces.ServiceResponseListener;
import com.fenvarix.utilslib.pojos.NormalResponseVo;
import com.fenvarix.wacclientlib.constants.LibGlobals;
import com.fenvarix.wacclientlib.pojos.ChangePasswordVo;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChangePasswordHandler {

    private final Activity activity;
    /**
     * The same instance that ChangesPassword sets on its layout binding, so the getters return the
     * values entered on that screen.
     */
    private final ChangePasswordVo changePasswordVo;

    public ChangePasswordHandler(Activity activity, ChangePasswordVo changePasswordVo) {
        this.activity = activity;
        this.changePasswordVo = changePasswordVo;
    }

    public void onChangePasswordClick() {
        Utils.log(this, "onChangePasswordClick()");
        Utils.log(this, "changePasswordVo : " + changePasswordVo);
        // A failed check has already shown its alert, so returning quietly here is enough, and no
        // request is sent.
        if (!isValidationSuccess()) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("old_password", changePasswordVo.getOldPassword());
        params.put("new_password", changePasswordVo.getNewPassword());
        // The salon id goes into the body from LibGlobals, while the URL path below carries the id
        // loaded from shared preferences by Globals.
        params.put("salon_id", LibGlobals.getSalonId());
        params.put("slc_id", LibGlobals.getSlcId(activity));

        Utils.makeServiceCall(
                activity,
                "https://api.example/wsuserlogin/change_password/" + Globals.loadSalonIdFromSP(activity),
                params,
                new ServiceResponseListener() {
                    @Override
                    public void onServiceResponse(String response) {
                        Utils.log(this, "ChangePasswordHandler :: response : " + response);
                        NormalResponseVo responseVo = Utils.getSpecificVo(response, NormalResponseVo.class);
                        // On success the new password replaces the stored "reviewPassword" value
                        // before the alert closes the screen, so later reads of that key see the
                        // changed password.
                        if (responseVo.getStatus()) {
                            Utils.savePreferences(activity, "reviewPassword", changePasswordVo.getNewPassword());
                            Utils.showIosAlertAndGoBack(activity, "", responseVo.getMessage());
                        } else {
                            Utils.showIosAlert(activity, "", responseVo.getMessage());
                        }
                    }
                }
        );
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so the user sees one alert at a
     * time. Example: old "abc1", new "abc1", confirm "abc1" passes the empty and confirm checks,
     * then fails at the old-equals-new check.
     */
    private boolean isValidationSuccess() {

        if (LibGlobals.isNullOrEmpty(changePasswordVo.getOldPassword())) {
            Utils.showIosAlert(activity, "", "Please enter old password");
            return false;
        }
        if (LibGlobals.isNullOrEmpty(changePasswordVo.getNewPassword())) {
            Utils.showIosAlert(activity, "", "Please enter new password");
            return false;
        }
        if (LibGlobals.isNullOrEmpty(changePasswordVo.getConfirmPassword())) {
            Utils.showIosAlert(activity, "", "Please enter confirm password");
            return false;
        }
        // String.equals is case-sensitive, so "Pass1" and "pass1" count as a mismatch.
        if (!changePasswordVo.getNewPassword().equals(changePasswordVo.getConfirmPassword())) {
            Utils.showIosAlert(activity, "", "Confirm password doesn't match");
            return false;
        }
        if (changePasswordVo.getOldPassword().equals(changePasswordVo.getNewPassword())) {
            Utils.showIosAlert(activity, "", "Password should not match with old password");
            return false;
        }

        // Password strength is only enforced for these salons
        if (LibGlobals.getSalonId().equals("1324") || LibGlobals.getSalonId().equals("1325")
                || LibGlobals.getSalonId().equals("1435")) {
            // Only the three listed salon ids get the strength rule; every other salon accepts any
            // non-empty new password that passes the checks above.
            if (!isValidPassword(changePasswordVo.getNewPassword())) {
                Utils.showIosAlert(activity, "", "Password must contain at least 8 characters and should include numbers and alphabets");
                return false;
            }
        }

        return true;
    }

    /**
     * The two lookaheads require at least one letter and one digit anywhere. The character class
     * then requires the whole string to use only letters, digits and the listed symbols, with
     * length 8 or more. Examples: "abcd1234" matches; "abcdefgh" fails with no digit; "abc 1234"
     * fails on the space. The pattern is compiled again on every call.
     */
    public boolean isValidPassword(final String password) {
        Pattern pattern;
        Matcher matcher;
        final String PASSWORD_PATTERN = "^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d$@$!%*#?&]{8,}$";
        pattern = Pattern.compile(PASSWORD_PATTERN);

        matcher = pattern.matcher(password);
        return matcher.matches();

    }
}
