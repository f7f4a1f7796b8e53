package com.fenvarix.lashsimulator.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract binding for R.layout.dialog_name_and_email.
 */
public abstract class DialogNameAndEmailBinding extends ViewDataBinding {
  @Bindable
  protected com.fenvarix.lashsimulator.ShareOrSaveActivity.NameEmailViewModel mViewModel;

  @Bindable
  protected com.fenvarix.lashsimulator.ShareOrSaveActivity mHandler;

  protected DialogNameAndEmailBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable com.fenvarix.lashsimulator.ShareOrSaveActivity.NameEmailViewModel viewModel);

  @Nullable
  public com.fenvarix.lashsimulator.ShareOrSaveActivity.NameEmailViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setHandler(@Nullable com.fenvarix.lashsimulator.ShareOrSaveActivity handler);

  @Nullable
  public com.fenvarix.lashsimulator.ShareOrSaveActivity getHandler() {
    return mHandler;
  }
}
