/*
 * Change-password screen: it inflates the changepwd layout through data binding and gives one new
 * ChangePasswordVo to both the layout and a ChangePasswordHandler. This lets the handler validate
 * and submit the same object the form fills.
 */
package com.fenvarix.amazinglash.changepassword;

import android.app.Activity;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.fenvarix.amazinglash.R;
import com.fenvarix.amazinglash.databinding.ChangepwdBinding;
import com.fenvarix.wacclientlib.pojos.ChangePasswordVo;

public class ChangesPassword extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ChangepwdBinding binding = DataBindingUtil.setContentView(this, R.layout.changepwd);

        ChangePasswordVo changePasswordVo = new ChangePasswordVo();
        binding.setChangePasswordVo(changePasswordVo);
        // The handler must receive this same Vo instance, or it would not see what the user types.
        binding.setChangePasswordHandler(new ChangePasswordHandler(this, changePasswordVo));
        binding.header.setActivityAndTitle(this, "Change Password");

    }

}
