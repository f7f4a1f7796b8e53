/*
 * Declares the data-binding contract for the change-password screen: the included header view,
 * available once the layout is mapped, and two variables, the form object holding the three
 * password fields and the handler whose click method submits them. The setters are abstract so the
 * subclass can also mark its dirty flags and schedule a rebind; the getters just return the stored
 * fields.
 */
package com.fenvarix.amazinglash.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract binding for R.layout.changepwd.
 */
public abstract class ChangepwdBinding extends ViewDataBinding {
  @NonNull
  public final com.fenvarix.amazinglash.header.Header header;

  @Bindable
  protected com.fenvarix.wacclientlib.pojos.ChangePasswordVo mChangePasswordVo;

  @Bindable
  protected com.fenvarix.amazinglash.changepassword.ChangePasswordHandler mChangePasswordHandler;

  protected ChangepwdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.fenvarix.amazinglash.header.Header header) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
  }

  public abstract void setChangePasswordVo(@Nullable com.fenvarix.wacclientlib.pojos.ChangePasswordVo changePasswordVo);

  @Nullable
  public com.fenvarix.wacclientlib.pojos.ChangePasswordVo getChangePasswordVo() {
    return mChangePasswordVo;
  }

  public abstract void setChangePasswordHandler(@Nullable com.fenvarix.amazinglash.changepassword.ChangePasswordHandler changePasswordHandler);

  @Nullable
  public com.fenvarix.amazinglash.changepassword.ChangePasswordHandler getChangePasswordHandler() {
    return mChangePasswordHandler;
  }
}
